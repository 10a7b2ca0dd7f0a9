/*
 * Presents a map preview with a title, a description and two buttons, styled by BtmDialogStyle2.
 * The constructor sets the layout, and initViews binds the views and picks a map theme from the
 * robot's sub type, so robotInfo must be non-null at construction. Callers then chain the setters,
 * each of which returns this. setMapData parses the map text with MapRenderer and passes the
 * result to the WholeMapView.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.map.theme.MapThemeDefault;
import com.yg.mapfactory.MapRenderer;
import com.yg.mapfactory.model.MapBean;
import com.yg.mapfactory.view.WholeMapView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.BorderTextView;

public class MapUpdateDialog extends Dialog {
    private Context context;
    private BorderTextView leftButton;
    private BorderTextView rightButton;
    private WholeMapView mapView;
    private TextView descriptionText;
    private TextView titleText;
    private RobotInfo robotInfo;

    public MapUpdateDialog(Context context, RobotInfo robotInfo) {
        super(context, R.style.BtmDialogStyle2);
        this.context = context;
        this.robotInfo = robotInfo;
        setContentView(R.layout.dialog_map_update);
        initViews();
    }

    private void initViews() {
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        mapView = findViewById(R.id.whole_map_view);
        descriptionText = findViewById(R.id.tv_description);
        titleText = findViewById(R.id.tv_title);
        // Only the ROBOT_X5EP_EZICOM model switches to MapThemeDefault; other models keep the
        // view's own theme.
        if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_X5EP_EZICOM)) {
            mapView.setMapTheme(new MapThemeDefault());
        }


        // The close icon dismisses the dialog without calling either button listener.
        findViewById(R.id.iv_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public MapUpdateDialog setDescription(String s) {
        descriptionText.setText(s);
        return this;
    }

    public MapUpdateDialog setLeftButton(String leftButtonText, View.OnClickListener clickListener) {

        leftButton.setText(leftButtonText);
        // Both buttons close the dialog before calling the caller's listener. A null listener only
        // closes it.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (clickListener != null) {
                    clickListener.onClick(v);
                }

            }
        });
        return this;
    }

    public MapUpdateDialog setMapData(String mapRepresent, String mapType) {
        // The same mapType is used for both parsing and loading, so it must match the format of
        // mapRepresent.
        MapBean mapBean = MapRenderer.parseMapBean(mapRepresent, mapType);
        mapView.loadMap(mapBean, mapType);

        return this;
    }

    public MapUpdateDialog setRightButton(String rightButtonText, View.OnClickListener click) {

        rightButton.setText(rightButtonText);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (click != null) {
                    click.onClick(v);
                }

            }
        });
        return this;
    }

    public MapUpdateDialog setTitleText(String s) {
        titleText.setText(s);
        return this;
    }
}
