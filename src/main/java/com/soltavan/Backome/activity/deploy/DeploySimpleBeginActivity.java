/*
 * Shows the robot's icon and a confirm button for starting setup, while triggering a Wi-Fi scan
 * every second as long as the page is in the foreground. The deploy bean is read from the intent
 * in getContentViewId so that init can use its robotJid. The confirm button routes to
 * SmarkAndApDeployActivity or DeploySimpleConnActivity depending on RobotUtils.isSmarkRobot, and
 * event code 2025 closes the page without animation.
 */
package com.soltavan.Backome.activity.deploy;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.activity.newversion3.SmarkAndApDeployActivity;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.SmarkDeployBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.RobotUtils;

public class DeploySimpleBeginActivity extends CloseActivity {
    private Handler handler = new Handler();
    private SmarkDeployBean deployBean;
    private WifiManager wifiManager;
    private ImageView configImage;
    private TextView configText;
    /**
     * Starts a scan only while Wi-Fi is enabled, then reschedules itself 1000 ms later until
     * isFinish is set. The lifecycle methods cancel pending runs.
     */
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            if (wifiManager.isWifiEnabled()) {
                wifiManager.startScan();
            }

            if (!isFinish) {
                handler.postDelayed(scanRunnable, 1000L);
            }
        }
    };

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    /**
     * 跳转至连接页面
     */
    private void navigateConn() {
        // Clears the scan loop before navigating away. onResume starts it again if the user comes
        // back.
        handler.removeCallbacksAndMessages(null);

        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_bean", deployBean);
        if (RobotUtils.isSmarkRobot(deployBean.robotJid)) {
            ActivityNavigator.start(context, SmarkAndApDeployActivity.class, bundle);
        } else {
            ActivityNavigator.start(context, DeploySimpleConnActivity.class, bundle);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread because useEventBus returns true. Event codes other than 2025
     * are ignored.
     */
    public void onEventMainThread(EventBean bean) {
        switch (bean.getWhat()) {
            case 2025:
                finishNoAnim();
                break;
        }
    }

    @Override
    protected void findViews() {
        TextView compatText = findViewById(R.id.deploySimple_txt_compat);
        compatText.setText("");
        TextView confirmActive = findViewById(R.id.deploySimple_btn_next);
        confirmActive.setText(R.string.confim_active);
        configImage = findViewById(R.id.config_img);
        configText = findViewById(R.id.config_text);
    }

    @Override
    protected int getContentViewId() {
        // The bean is read here, before init runs, because init passes deployBean.robotJid to
        // showRobotIcon.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
        } else {
            deployBean = getIntent().getExtras().getParcelable("intent_bean");
        }
        return R.layout.a_deploy_simple_begin;
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.title_sw_config);
        titleView.setBackBtn(R.string.back);

        RobotUtils.showRobotIcon(context,deployBean.robotJid,configImage,configText);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Running the runnable directly performs the first scan immediately rather than after a
        // one-second delay.
        scanRunnable.run();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Removing pending posts before run keeps a single repeating chain. Without it, the chain
        // from init and the one from onResume would both keep rescheduling.
        handler.removeCallbacksAndMessages(null);
        scanRunnable.run();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops scanning while the page is not visible.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.deploySimple_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateConn();
            }
        });
    }
}
