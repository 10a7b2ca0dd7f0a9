/*
 * Waits for the phone to join the robot's own access point, then hands off to
 * SmarkAndApDeployActivity. While the page is resumed, a connectivity broadcast receiver and a
 * one-second polling runnable both call checkConnectedAndFinish. Returning from the system Wi-Fi
 * settings opened by the manual button (request 1010) also hands off. The connected flag lets each
 * path trigger the hand-off at most once. init also chooses the network-name hint and either shows
 * the manual button or plays a video, depending on the robot model.
 */
package com.soltavan.Backome.activity.deploy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.activity.newversion3.SmarkAndApDeployActivity;
import com.soltavan.Backome.configs.ServerUrls;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.SmarkDeployBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.RobotUtils;

public class DeploySimpleConnActivity extends CloseActivity {
    private SmarkDeployBean deployBean;
    /**
     * Set to true immediately before each call to launchSmarkDeploy, so a later broadcast, poll or
     * activity result does nothing.
     */
    private boolean connected = false;
    /**
     * Read from the intent_bl extra, defaulting to false, and forwarded unchanged under the same
     * key.
     */
    private boolean bluetoothFlag = false;
    private ImageView wifiNameImage;
    private TextView wifiNameText;
    private Button manualButton;
    private VideoView videoView;
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the page is not resumed are ignored. onResume performs
            // its own check to catch up.
            if (isResume) {
                checkConnectedAndFinish();
            }
        }
    };
    private Handler handler = new Handler();
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // When not resumed, the runnable neither checks nor reschedules, which ends the loop.
            // onPause also removes pending posts.
            if (isResume) {
                checkConnectedAndFinish();
                handler.postDelayed(pollRunnable, 1000);
            }
        }
    };

    /**
     * 检测已连接并结束页面
     */
    private void checkConnectedAndFinish() {
        // Runs only the first time the robot access point is detected. Later calls return without
        // effect.
        if (RobotUtils.isConnectedToRobotAp(context) && !connected) {
            connected = true;

            launchSmarkDeploy();
            finish();
        }
    }

    /**
     * 启动Smart页面
     */
    private void launchSmarkDeploy() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_bean", deployBean);
        // AP_WIFI_CONFIG is always true from this page. It is sent alongside the deploy bean and
        // the Bluetooth flag.
        bundle.putBoolean("AP_WIFI_CONFIG", true);
        bundle.putBoolean("intent_bl", bluetoothFlag);
        ActivityNavigator.start(context, SmarkAndApDeployActivity.class, bundle);

        finishNoAnim();
    }

    @Override
    protected void findViews() {
        wifiNameImage = findViewById(R.id.deploy_img_wifiName);
        wifiNameText = findViewById(R.id.deploy_txt_wifiName);
        manualButton = findViewById(R.id.deploySimple_manual_btn);
        videoView = findViewById(R.id.video_view);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_deploy_simple_conn;
    }

    @Override
    protected void init() {
        // Registered in init and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            registerReceiver(connectivityReceiver, intentFilter , Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver, intentFilter);
        }

        // Without extras the page finishes without setting the title, hint or video.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
        } else {
            deployBean = getIntent().getExtras().getParcelable("intent_bean");
            bluetoothFlag = getIntent().getExtras().getBoolean("intent_bl", false);

            titleView.setTitle(R.string.title_sw_config2);
            titleView.setBackBtn(R.string.back);

            String robotJid = deployBean.robotJid;

            // Applies to Smark robots that are none of types A, B or C, and to type D robots.
            // These get a fixed image and the hint3 text with "HAIER" replaced by "ROBOT". ERC_284
            // shows only that hint. Other models append the "or" string and a fixed network name.
            if ((RobotUtils.isSmarkRobot(robotJid) && !RobotUtils.isRobotTypeA(robotJid) && !RobotUtils.isRobotTypeB(robotJid) && !RobotUtils.isRobotTypeC(robotJid))
                    || RobotUtils.isRobotTypeD(robotJid)
            ) {
                if (null != wifiNameImage) {
                    wifiNameImage.setImageResource(R.drawable.img_robot_go_wifi3);
                }
                String hint = context.getString(R.string.swConfig_hint3).replace("HAIER", "ROBOT");
                if (RobotUtils.isModel(robotJid, RobotModel.ROBOT_ERC_284)) {
                    if (null != wifiNameImage) {
                        wifiNameText.setText(hint);
                    }
                } else {
                    if (null != wifiNameImage) {
                        wifiNameText.setText(hint + getString(R.string.or) + "SMART_DEVICE###");
                    }
                }
            } else {
                // Other robots get their icon and name text from showRobotIcon first.
                RobotUtils.showRobotIcon(context, robotJid, wifiNameImage, wifiNameText);
                // Reads back the text that showRobotIcon just set and appends the same alternative
                // network name.
                String hint = wifiNameText.getText().toString() + getString(R.string.or) + "SMART_DEVICE###";
                if (null != wifiNameImage) {
                    wifiNameText.setText(hint);
                }
            }

            // ERC_284 shows the image and the manual settings button and hides the video
            // container. Every other model plays the video instead, and the manual button keeps
            // its layout visibility.
            if (RobotUtils.isModel(robotJid, RobotModel.ROBOT_ERC_284)) {
                wifiNameImage.setVisibility(View.VISIBLE);
                manualButton.setVisibility(View.VISIBLE);
                findViewById(R.id.rl_video_view).setVisibility(View.GONE);
            } else {
                playVideo();
            }
        }
    }

    private void playVideo() {
        // The video is streamed from the URL returned by ServerUrls, with a MediaController
        // attached for playback controls.
        videoView.setVideoPath(ServerUrls.getVideoUrl());
        MediaController controller = new MediaController(this);
        videoView.setMediaController(controller);
        controller.setMediaPlayer(videoView);
        videoView.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from request 1010 hands off, provided it has not already happened. The result
        // code, the intent data and the actual connection state are not examined.
        if(requestCode == 1010 && !connected){
            connected = true;
            launchSmarkDeploy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checks at once on resume. The polling loop then takes over after its first one-second
        // delay.
        checkConnectedAndFinish();

        handler.postDelayed(pollRunnable, 1000);
    }

    @Override
    protected void setListener() {
        manualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(intent, 1010);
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
