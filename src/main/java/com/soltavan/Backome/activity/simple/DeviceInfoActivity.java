/*
 * Shows the hardware platform of the RobotInfo passed in the launch intent under "intent_bean",
 * and sets the title with a back button that finishes the screen. When the network info row is
 * tapped, it forwards that same RobotInfo under the same key.
 */
package com.soltavan.Backome.activity.simple;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.ActivityNavigator;

public class DeviceInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvPlatformVersion;
    /**
     * Set only in init; it stays null when the intent has no extras or no bean, and is then
     * forwarded as null.
     */
    private RobotInfo mRobotInfo;

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void findViews() {
        mTvPlatformVersion = (TextView) findViewById(R.id.tv_platform_version);
        findViewById(R.id.robot_network_info).setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, init returns here, before the title and back button are set.
        if (bundle == null) {
            return;
        }
        mRobotInfo = (RobotInfo) bundle.getParcelable("intent_bean");
        if (mRobotInfo != null) {
            mTvPlatformVersion.setText(mRobotInfo.getHardware_platform());
        }
        titleView.setTitle(R.string.device_info);
        titleView.setLeftImage(R.drawable.img_title_back_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.robot_network_info:{
                // 跳转到机器人的网络信息界面
                Bundle bundle = new Bundle();
                // Reuses the "intent_bean" key, so NetworkInfoActivity receives the bean the same
                // way this screen did.
                bundle.putParcelable("intent_bean", mRobotInfo);
                ActivityNavigator.start(context, NetworkInfoActivity.class, bundle);
                break;
            }
        }
    }
}
