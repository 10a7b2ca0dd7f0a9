/*
 * Shows one cleaning record: its stored area and time figures, plus the map drawn for it. init
 * reads a RobotInfo and a HistoryMapData from the launching bundle, fills in the figures and
 * styles the title bar. For certain robot models it also swaps in another map theme and colour
 * set. It then picks the map type string, which loadMapData and drawMap share through a field. The
 * map is fetched by the record's file name, Base64-decoded, decompressed, read as UTF-8 JSON,
 * parsed for that map type and handed to the WholeMapView.
 */
package com.soltavan.Backome.activity.record;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.yg.mapfactory.MapRenderer;
import com.yg.mapfactory.model.MapBean;
import com.yg.mapfactory.view.WholeMapView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.HistoryMapData;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.SpecifyHistoryMapResponse;
import com.soltavan.Backome.utils.DeflateUtils;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.view.GrdtView;

import app.map.theme.MapThemeDefault;
import app.map.theme.MapThemeDrawables;

public class MapDetailActivity extends BaseActivity {

    private RobotInfo robotInfo;

    private WholeMapView mapView;
    private TextView cleanTimeText, cleanAreaText, areaUnitText, timeUnitText, areaSubscriptText, timeSubscriptText;
    private GrdtView backgroundView;

    private HistoryMapData historyMapData;
    /**
     * Map type string passed to both MapRenderer.parseMapBean and WholeMapView.loadMap; init sets
     * it before loadMapData runs, so the parser and the view get the same value.
     */
    private String mapType;

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }


    /**
     * Shows a cancelable loading dialog and asks CloudApi for the map file named in the record.
     * The dialog is dismissed as soon as a response arrives, and the map is drawn only on success.
     */
    private void loadMapData() {
        LoadingDialogHelper.showLoadingTextCancelable(this, "", true, true);
        new CloudApi().getHistoryMap(robotInfo, historyMapData.getFileName(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                LoadingDialogHelper.dismissLoadingDialog();
                if (baseResponse.success()) {
                    // getData is serialized back to JSON and parsed again so the untyped payload
                    // becomes a SpecifyHistoryMapResponse.
                    SpecifyHistoryMapResponse response = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(baseResponse.getData()), SpecifyHistoryMapResponse.class);
                    drawMap(response);
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_map_detail;
    }

    @Override
    protected void findViews() {
        mapView = findViewById(R.id.map_view);
        cleanAreaText = (TextView) findViewById(R.id.tv_clean_area);
        cleanTimeText = (TextView) findViewById(R.id.tv_clean_time);

        areaUnitText = (TextView) findViewById(R.id.tv_area_unit);
        timeUnitText = (TextView) findViewById(R.id.tv_time_unit);

        areaSubscriptText = (TextView) findViewById(R.id.tv_area_subscript);
        timeSubscriptText = (TextView) findViewById(R.id.tv_time_subscript);
        backgroundView = findViewById(R.id.view_bg);
    }

    /**
     * Used for Bv models: switches the map to the MapThemeDrawables theme and sets the background
     * gradient and the colours of all six figure labels. It also replaces the back icon and title
     * colour that setupTitleBar applied, so it must run after setupTitleBar.
     */
    private void applyDarkTheme() {
        mapView.setMapTheme(new MapThemeDrawables());

        backgroundView.setColors(0xFFFCFAFA, 0xFFC8D0D9);
        cleanTimeText.setTextColor(0xFF3E414E);
        cleanAreaText.setTextColor(0xFF3E414E);
        areaUnitText.setTextColor(0xFF3E414E);
        timeUnitText.setTextColor(0xFF3E414E);
        areaSubscriptText.setTextColor(0xFF3E414E);
        timeSubscriptText.setTextColor(0xFF3E414E);

        titleView.setBackBtnImg(R.drawable.img_title_back3);
        titleView.setTitleColor(R.color.black);
    }

    /**
     * Used for the X5EP Ezicom model: only the map theme and the background gradient change, the
     * title bar keeps setupTitleBar's styling, and the map type stays yw_ls.
     */
    private void applyLightTheme() {
        mapView.setMapTheme(new MapThemeDefault());
        backgroundView.setColors(0xFF3051C0, 0xFF2399C7);
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no robot or record to show, so the screen closes at once.
        if (bundle == null) {
            finish();
            return;
        }

        // These keys match the ones RecordDetailActivity puts in the bundle when a list row is
        // tapped.
        robotInfo = bundle.getParcelable("intent_bean");
        historyMapData = bundle.getParcelable("intent_bean2");

        showStats(historyMapData);
        setupTitleBar();

        // yw_ls is the default map type; only Bv models switch to bv_ls, and the X5EP Ezicom
        // branch changes styling alone.
        mapType = "yw_ls";
        if (RobotUtils.isBvModel(robotInfo.getThing_Name())) {
            mapType = "bv_ls";
            applyDarkTheme();
        } else if (RobotUtils.isModel(robotInfo.getThing_Name(), RobotModel.ROBOT_X5EP_EZICOM)) {
            applyLightTheme();
        }

        // Must come after mapType is chosen, because drawMap reads it when the response arrives.
        loadMapData();
    }

    private void showStats(HistoryMapData record) {
        if (record == null) {
            return;
        }
        cleanAreaText.setText(String.valueOf(record.getCleanArea()));
        cleanTimeText.setText(String.valueOf(record.getCleanTime()));
    }

    private void setupTitleBar() {
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();

        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);

        View content = findViewById(android.R.id.content);
        if (content != null) {
            // Pads the content view on the right and bottom by the system bar insets, so the
            // content ends where those insets begin.
            content.setPadding(0, 0, config.getPixelInsetRight(), config.getPixelInsetBottom());
        }

        // The title view gets top padding equal to the status bar height, so its contents start
        // below the status bar.
        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        titleView.setTitleColor(R.color.white);
        titleView.setTitle(R.string.the_map);
    }

    @Override
    protected void setListener() {

    }

    private void drawMap(SpecifyHistoryMapResponse response) {
        if (response == null) {
            return;
        }
        try {
            // The steps must run in this order: Base64 text becomes compressed bytes,
            // DeflateUtils.decompress turns them into JSON bytes, and those are read as UTF-8 text
            // for the parser.
            byte[] compressed = Base64.decode(response.getMap_Data(), Base64.DEFAULT);
            byte[] jsonBytes = DeflateUtils.decompress(compressed);
            String jsonStr = new String(jsonBytes, "UTF-8");
            MapBean mapBean = MapRenderer.parseMapBean(jsonStr, mapType);

            mapView.loadMap(mapBean, mapType);

        } catch (Exception e) {
            // Any decode, decompress or parse failure is only logged, and the map view is left
            // unchanged.
            e.printStackTrace();
        }
    }
}
