/*
 * Polls every second whether the device is joined to the robot's access point and, once it is,
 * opens the config screen with the bundle passed to start, marked with AP_WIFI_CONFIG, then stops.
 * The polling flag and this Handler's queue are shared state: stop clears both, while pause and
 * cancel only empty the queue, so resume starts polling again only if stop has not run since
 * start.
 */
package com.soltavan.Backome.activity.deploy;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.soltavan.Backome.activity.config.ConfigActivity;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.RobotUtils;

/**
 * 每秒轮询检测当前连接是否为机器人AP，连接成功后自动跳转到配网界面
 */
public class ApWifiConfigPoller {
    private Context context;
    private Handler handler = new Handler();
    private boolean polling = false;
    private Runnable pollTask;
    private Bundle pendingBundle; // 跳转时要携带的数据
    
    public ApWifiConfigPoller(Context context) {
        this.context = context;
        
        pollTask = new Runnable() {
            @Override
            public void run() {
                // If navigation calls stop during this run, one more run is still posted below;
                // that run finds polling false and ends the loop.
                if (polling) {
                    checkConnectionAndNavigate();
                    handler.postDelayed(this, 1000); // 1秒后再检查
                }
            }
        };
    }
    
    public void start(Bundle bundle) {
        this.pendingBundle = bundle;
        polling = true;
        // Clears any queued run first, so calling start twice does not leave two loops running
        // side by side.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(pollTask, 1000);
    }
    
    public void stop() {
        polling = false;
        handler.removeCallbacksAndMessages(null);
    }
    
    public void pause() {
        handler.removeCallbacksAndMessages(null);
    }
    
    public void resume() {
        if (!polling) return;
        // 立即检查一次连接状态
        checkConnectionAndNavigate();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(pollTask, 1000);
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    private void checkConnectionAndNavigate() {
        if (RobotUtils.isConnectedToRobotAp(context)) {
            navigateToConfig();
        }
    }
    
    private void navigateToConfig() {
        // If start was given a null bundle, nothing opens and polling goes on.
        if (pendingBundle == null) return;
        
        // 设置AP_WIFI_CONFIG标志
        pendingBundle.putBoolean("AP_WIFI_CONFIG", true);
        ActivityNavigator.start(context, ConfigActivity.class, pendingBundle);
        stop();
    }
}
