/*
 * Lets the user pick rooms on a robot's laser map and sends a selected-zone cleaning command.
 * getContentViewId looks up the robot's RobotInfo and the map data cached under the robot ID from
 * the intent; init then sets up the title bar, the VirtualWallPresenter, the tank flag and the map
 * view. Tapping a checked partition opens its detail dialog, and the perform button gathers the
 * checked partitions into a request sent through the presenter under a loading indicator.
 * onWallSucceeded closes the screen, while onWallFailed only hides the indicator so the user can
 * try again.
 */
package com.soltavan.Backome.activity.bv;

import android.text.TextUtils;
import android.view.View;

import app.map.theme.MapThemeDrawables;
import com.yg.mapfactory.model.LaserBvData;
import com.yg.mapfactory.model.Partition;
import com.yg.mapfactory.view.MapViewListener;
import com.yg.mapfactory.view.WholeMapView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.visual.ValueCache;
import com.soltavan.Backome.activity.simple.visual.VirtualWallPresenter;
import com.soltavan.Backome.activity.simple.visual.VirtualWallView;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.view.dialog.PartDetailDialog;
import robotstore.RobotInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCleanActivity extends BaseActivity implements View.OnClickListener, VirtualWallView {

    private WholeMapView mapView;

    private RobotInfo robotInfo;

    /**
     * Set to "bv_ls" in init and passed to loadMap together with laserData.
     */
    private String mapType;
    /**
     * Stays null when the cache holds no LaserBvData for this robot; loadMap then receives null.
     */
    private LaserBvData laserData;
    private VirtualWallPresenter presenter;
    /**
     * True when the reported water level is empty or matches ROBOT_HAS_NONE_TANK ignoring case; it
     * is only handed on to PartDetailDialog.
     */
    private boolean noTank;

    @Override
    protected int getContentViewId() {
        // The same intent extra keys both the robot store lookup and the map cache lookup.
        String robotID = getIntent().getStringExtra("intent_str");
        robotInfo = RobotInfoManager.getInstance().getRobotInfo(robotID);
        Object value = ValueCache.getInstance().getValue(robotID);
        if(value instanceof LaserBvData) {
            laserData = (LaserBvData) value;
        }
        return R.layout.a_select_clean;
    }

    @Override
    protected void findViews() {
        mapView = (WholeMapView) findViewById(R.id.map_view);

        findViewById(R.id.rl_cancel).setOnClickListener(this);
        findViewById(R.id.rl_perform).setOnClickListener(this);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        setupTitleBar();
        mapView.setMapTheme(new MapThemeDrawables());

        mapType = "bv_ls";
        presenter = new VirtualWallPresenter(this);
        String waterLevel = robotInfo.getReported_water_level();
        if(TextUtils.isEmpty(waterLevel) || RobotCommand.ROBOT_HAS_NONE_TANK.value.equalsIgnoreCase(waterLevel)) {
            noTank = true;
        }

        initMapView();
    }

    private void sendCleanCommand(String thingName, HashMap<String, Object> map) {
        // The indicator stays up until onWallSucceeded or onWallFailed dismisses it; the command
        // uses robotInfo's thing name and subtype.
        LoadingDialogHelper.showIndicatorLoading(context);
        presenter.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), map);
    }

    /**
     * 过滤选中的分区
     */
    private ArrayList<Partition> filterCheckedPartitions(ArrayList<Partition> list) {
        // Keeps list order and returns an empty list for null; three partitions with only the
        // second checked yield a one-element list.
        ArrayList<Partition> result = new ArrayList<>();
        if (list == null) return result;
        for (Partition partition : list) {
            if (partition.isChecked) {
                result.add(partition);
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.rl_perform:
                List<Partition> list = filterCheckedPartitions(mapView.getPartitionList());
                // With nothing checked the button does nothing: no command and no loading
                // indicator.
                if (list.size() > 0) {
                    submitSelectedZones(list);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化地图绑定监听
     */
    private void initMapView() {
        mapView.setOperatingMode(8);
        mapView.loadMap(laserData, mapType);
        mapView.setMapViewListener(new MapViewListener() {
            @Override
            public void onPartitionSelected(Partition partition) {
                // The dialog opens only for partitions reported as checked; unchecked ones are
                // ignored.
                if (partition.isChecked) {
                    showPartitionDialog(partition);
                }
            }

        });
    }

    /**
     * 配置标题栏样式
     */
    private void setupTitleBar() {
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();

        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        // With tint off, the transparent title bar, padded on top by the status-bar height, fills
        // the status-bar area instead.
        tintManager.setStatusBarTintEnabled(false);

        final View view = findViewById(android.R.id.content);
        if (view != null) {
            // Pads the content only on the right and bottom by the system bar insets, leaving the
            // top to the title's own padding.
            view.setPadding(0, 0, config.getPixelInsetRight(), config.getPixelInsetBottom());
        }

        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);

        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back3);
        titleView.setTitleColor(R.color.black);

        titleView.setTitle(R.string.select_part_clean);
    }

    /**
     * 发送选区清扫指令
     */
    private void submitSelectedZones(List<Partition> list) {
        final List<HashMap<String, Object>> result = new ArrayList<>();

        for (Partition partition : list) {
            // This is the partition's own map, so adding room_id also changes that partition's
            // params; partitions without params are skipped.
            HashMap<String, Object> idMap = partition.paramsSelectClean;
            if (idMap == null) {
                continue;
            }
            //记录选区清扫的房间id
            idMap.put("room_id", partition.roomZoneInfoBean.getRoom_id());
            result.add(idMap);
        }

        final HashMap<String, Object> request = new HashMap<>();
        // Two checked partitions, one without params, give selected_zone with a single map; if all
        // are skipped an empty list is still sent.
        request.put("selected_zone", result);

        sendCleanCommand(robotInfo.getThing_Name(), request);
    }

    /**
     * 显示分区调整的弹窗
     */
    private void showPartitionDialog(Partition partition) {
        PartDetailDialog dialog = new PartDetailDialog(context, partition, noTank);
        dialog.show();
    }

    @Override
    public void onWallSucceeded(String result) {
        LoadingDialogHelper.dismissLoadingDialog();
        // Success closes the screen, while failure below only hides the indicator and stays.
        finish();
    }

    @Override
    public void onWallFailed(String result) {
        LoadingDialogHelper.dismissLoadingDialog();
    }

    /**
     * The remaining callbacks come from VirtualWallView and take no action on this screen.
     */
    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> info) {

    }

    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> info) {

    }

    @Override
    public void onCommandSucceeded(String result) {

    }

    @Override
    public void onCommandFailed(String result) {

    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}
