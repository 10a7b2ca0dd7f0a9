/*
 * Shows the robot's Wi-Fi details. init reads robotInfo from the intent, remembers its thing name
 * and asks the device to send its network info. The reply arrives as event 8143 on the event bus,
 * and only a reply for the same thing name fills the views.
 */
package com.soltavan.Backome.activity.simple;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotNetworkInfo;
import com.soltavan.Backome.utils.aws.AwsCommandSender;

public class NetworkInfoActivity extends BaseActivity {
    private TextView ipView, macView, nameView, strengthView;
    /**
     * Holds the thing name from init; incoming replies are matched against it, ignoring case.
     */
    private String thingName = "";

    /**
     * Empty or null text leaves whatever the view already shows.
     */
    private void setTextIfNotEmpty(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    @Override
    protected void findViews() {
        ipView = (TextView) findViewById(R.id.wifi_ip);
        macView = (TextView) findViewById(R.id.wifi_mac);
        nameView = (TextView) findViewById(R.id.wifi_name);
        strengthView = (TextView) findViewById(R.id.wifi_strength);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_network_info;
    }

    @Override
    protected void init() {
        Bundle extras = getIntent().getExtras();
        // Without extras, neither the network-info request nor the title bar is set up.
        if (extras == null)
            return;
        RobotInfo robotInfo = (RobotInfo) extras.getParcelable("intent_bean");
        if (robotInfo != null) {
            thingName = robotInfo.getThing_Name();
            AwsCommandSender
                    .notifyAppToDevice(robotInfo.getThing_Name(), robotInfo.getSub_type(),
                            "send_networkinfo");
        }
        titleView.setTitle(R.string.robot_network_info);
        titleView.setLeftImage(R.drawable.img_title_back_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    public void onEventMainThread(EventBean event) {
        if (8143 == event.getWhat()) {
            RobotNetworkInfo networkInfo = (RobotNetworkInfo) event.getObj();
            if (networkInfo == null) {
                return;
            }
            if (networkInfo.getThingName().equalsIgnoreCase(thingName)) {
                setTextIfNotEmpty(ipView, networkInfo.getLocal_ip());
                setTextIfNotEmpty(macView, networkInfo.getMac_addr());
                setTextIfNotEmpty(nameView, networkInfo.getWifi_name());
                String strengthStr = networkInfo.getWifi_strength();
                // Maps the signal value to a level: 0 down to -55 is good, below -55 down to -80
                // is general, and anything else is poor. For example, -60 gives general and a
                // positive 3 gives poor. A null or non-numeric value throws inside the try, so the
                // strength view keeps its old text.
                try {
                    Float strength = Float.valueOf(strengthStr);
                    if (strength <= 0 && strength >= -55) {
                        strengthStr = getString(R.string.wifi_level_good);
                    } else if (strength < -55 && strength >= -80) {
                        strengthStr = getString(R.string.wifi_level_general);
                    } else if (strength < -80 && strength >= -100) {
                        strengthStr = getString(R.string.wifi_level_poor);
                    } else {
                        strengthStr = getString(R.string.wifi_level_poor);
                    }
                    setTextIfNotEmpty(strengthView, strengthStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }
}
