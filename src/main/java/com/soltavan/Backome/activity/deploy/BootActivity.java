/*
 * Shows the boot picture and text for the scanned device, then lets the user continue to
 * DeployActivity. getContentViewId reads the scan id, extra info and BLE flag from the launching
 * intent; when there are no extras, the screen is finished, though the layout id is still
 * returned. RobotUtils.showBootImage chooses what to display from the scan id. The write button
 * passes the id and info on under the same intent_str and intent_str3 keys.
 */
package com.soltavan.Backome.activity.deploy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.RobotUtils;

/**
 * 用于显示机器人开机画面。
 */
public class BootActivity extends CloseActivity {

    private String scanId;
    private String scanInfo;
    private ImageView bootImage;
    private TextView bootText;
    private boolean supportsBle;

    @Override
    protected void findViews() {
        bootImage = findViewById(R.id.boot_img);
        bootText = findViewById(R.id.boot_text);
    }

    @Override
    protected int getContentViewId() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            scanId = getIntent().getExtras().getString("intent_str");
            scanInfo = getIntent().getExtras().getString("intent_str3");
            // A missing support_ble extra reads as false.
            supportsBle = getIntent().getExtras().getBoolean("support_ble");
        } else {
            finishNoAnim();
        }
        return R.layout.a_boot;
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.title_boot);
        titleView.setBackBtn(R.string.back);
        RobotUtils.showBootImage(context, scanId, bootImage, bootText);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.boot_btn_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("intent_str", scanId);
                bundle.putString("intent_str3", scanInfo);
                ActivityNavigator.start(context, DeployActivity.class, bundle);
            }
        });
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

}
