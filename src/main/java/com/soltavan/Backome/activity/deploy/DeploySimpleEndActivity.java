/*
 * Drives the final step of a simple robot Wi-Fi deployment as a state machine held in the stage
 * field. Wi-Fi is checked first, and location services where scans need them. It then keeps
 * scanning until the phone joins the robot's hotspot, posts the deployment body to the robot over
 * that network, and switches the phone to the deployed Wi-Fi. One Handler sequences it all on the
 * main thread: scan requests, a 100 ms progress tick that enforces each stage's deadline, and a
 * one-second animation between stages. Scan-result broadcasts feed back into the hotspot search,
 * and the first outcome reached shows a success or an error screen with a single button.
 */
package com.soltavan.Backome.activity.deploy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.DeployBean;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.WifiConnectUtils;
import com.soltavan.Backome.utils.WifiQrUtils;
import com.soltavan.Backome.utils.net.WifiConfigApi;
import com.soltavan.Backome.view.dialog.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DeploySimpleEndActivity extends CloseActivity {

    /**
     * Request codes match the two settings dialogs handled in onActivityResult; the message codes
     * are the what values the handler switches on.
     */
    private final int enableWifiRequestCode = 100, locationRequestCode = 101, scanMessage = 200, progressMessage = 201, animateMessage = 202;
    /**
     * Stage 1 may last phaseOneMs, and stage 2 gets phaseTwoMs minus phaseOneMs, which is 15000
     * ms. totalMs is only the divisor that maps elapsed time to a 0-100 progress value.
     */
    private final int scanIntervalMs = 1000, phaseOneMs = 25000, phaseTwoMs = 40000, totalMs = 100000;

    private ImageView stateImage;
    private TextView stateText, overButton;
    private View hintView;

    private DeployBean deployBean;
    private WifiManager wifiManager;
    private CustomDialog waitDialog;

    /**
     * Reset at each stage change and again when an inter-stage animation ends, so the animation
     * and each stage deadline measure from their own start.
     */
    private long startTime;
    // stage: 0 idle, 1 looking for the robot hotspot, 2 sending the config, 3 config accepted,
    // 4 back on the deployed Wi-Fi, 5 done, -1 failed, -2 destroyed
    private int progress = 0, stage = 0;

    @Override
    protected int getContentViewId() {
        // The receiver is registered here and unregistered in onDestroy; scan-result broadcasts
        // are what advance the hotspot search in stage 1.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From Android O on, the receiver is registered as not exported, so broadcasts sent by
        // other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(wifiReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wifiReceiver, intentFilter);
        }
        return R.layout.a_deploy_simple_end;
    }

    @Override
    protected void findViews() {
        stateImage = findViewById(R.id.deploySimple_img_state);
        stateText = findViewById(R.id.deploySimple_txt_state);
        overButton = findViewById(R.id.deploySimple_btn_over);
        hintView = findViewById(R.id.deploySimple_ll_hint);
    }

    @Override
    protected void init() {
        // Without the deployment extras there is nothing to send, so the screen closes at once and
        // deployBean stays unset.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }


        deployBean = getIntent().getExtras().getParcelable("intent_bean");
        titleView.setTitle(R.string.title_sw_config3);
        waitDialog = new CustomDialog(context);
        waitDialog.setCancelable(false);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Entry into the flow: Wi-Fi first, then the scan and location check, then startProgress.
        ensureWifiEnabled();
    }

    @Override
    protected void bindBackButton() {

    }

    @Override
    protected void bindCloseButton() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the flow can only be left through the result button.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setListener() {
        overButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stage 5 is set only by showSendOk, so only a successful run goes to the home
                // screen; any other state posts event 2025 and closes this screen.
                if (stage == 5) {
                    Intent intent = new Intent(context, CloseActivity.homeActivityClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    closePending = false;
                } else {
                    EventBus.getDefault().post(new EventBean(2025));
                    finish();
                }
            }
        });
    }

    /**
     * If Wi-Fi is off, a settings dialog is shown and the flow resumes from onActivityResult with
     * enableWifiRequestCode.
     */
    private void ensureWifiEnabled() {
        boolean isEnabled = wifiManager.isWifiEnabled();
        if (!isEnabled) {
            WifiConnectUtils.showWifiSettingsDialog(this, waitDialog, enableWifiRequestCode);
        } else {
            ensureWifiScan();
        }
    }

    private void ensureWifiScan() {
        List<ScanResult> results = wifiManager.getScanResults();
        // On Android M and later, an empty scan list with location services off sends the user to
        // location settings, and a scan is started meanwhile; in every other case progress starts
        // directly.
        boolean needScanResult = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (results == null || results.isEmpty());
        if (needScanResult && !WifiQrUtils.isLocationEnabled(context)) {
            WifiConnectUtils.showLocationServiceDialog(this, waitDialog, locationRequestCode);
            wifiManager.startScan();
        } else {
            startProgress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from Wi-Fi settings only continues if Wi-Fi is now on; otherwise the dialog
        // stays open.
        if (requestCode == enableWifiRequestCode) {
            if (wifiManager.isWifiEnabled()) {
                waitDialog.dismiss();
                ensureWifiScan();
            }
        } else if (requestCode == locationRequestCode) {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            // Either location now being on or the background scan having produced results is
            // enough to go on.
            boolean ready = WifiQrUtils.isLocationEnabled(context)
                    || (scanResults != null && !scanResults.isEmpty());
            if (ready) {
                waitDialog.dismiss();
                startProgress();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wifiReceiver);
        // Dropping queued messages stops the scan loop and the deadline ticks. Stage -2 turns late
        // scan results and network callbacks into no-ops, because those check for stage 1 or 2.
        handler.removeCallbacksAndMessages(null);
        stage = -2;
    }


    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each finished scan re-checks the list for the robot hotspot; the connectivity action
            // is only logged.
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                onScanResults(wifiManager.getScanResults());
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                Logger.logInfoObject("onReceive:CONNECTIVITY_ACTION");
            }
        }
    };

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // The scan started here ends in a SCAN_RESULTS_AVAILABLE broadcast, which calls
                // onScanResults again.
                case scanMessage:
                    wifiManager.startScan();
                    break;
                case progressMessage: {
                    // Ticks every 100 ms while a stage is within its deadline. In stage 1 at 10000
                    // ms elapsed, progress is 10000 * 100 / 100000 = 10; in stage 2 at 5000 ms it
                    // is (5000 + 25000) * 100 / 100000 = 30.
                    int elapsed = (int) (System.currentTimeMillis() - startTime);
                    if (stage == 1 && elapsed <= phaseOneMs) {
                        updateProgress(elapsed * 100 / totalMs);
                        handler.sendEmptyMessageDelayed(progressMessage, 100);
                    } else if (stage == 2 && elapsed <= phaseTwoMs - phaseOneMs) {
                        updateProgress((elapsed + phaseOneMs) * 100 / totalMs);
                        handler.sendEmptyMessageDelayed(progressMessage, 100);
                    } else {
                        if (stage == 4) {
                            showSendOk();
                        } else {
                            showSendError();
                        }
                    }
                    break;
                }
                case animateMessage: {
                    // Moves progress linearly from arg1 to arg2 over one second in 60 ms steps;
                    // from 10 to 25, at 500 ms it gives 500 * 15 / 1000 + 10 = 17.
                    int elapsed = (int) (System.currentTimeMillis() - startTime);
                    if (elapsed < 1000) {
                        int newProgress = elapsed * (msg.arg2 - msg.arg1) / 1000 + msg.arg1;
                        updateProgress(newProgress);
                        handler.sendMessageDelayed(handler.obtainMessage(animateMessage, msg.arg1, msg.arg2), 60);
                    } else {
                        // When the animation ends, the stage's work begins on a fresh clock. Stage
                        // 2 sends the config and starts its deadline; stage 3 switches to the
                        // deployed Wi-Fi, and the next tick then sees stage 4.
                        if (stage == 2) {
                            startTime = System.currentTimeMillis();
                            handler.sendEmptyMessageDelayed(progressMessage, 100);
                            sendConfigRequest();
                        } else if (stage == 3) {
                            sendConfig();
                            startTime = System.currentTimeMillis();
                            handler.sendEmptyMessageDelayed(progressMessage, 100);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            return true;
        }
    });

    private void updateProgress(int newProgress) {
        progress = newProgress;
    }

    private void startProgress() {
        // Guards against a second start, since both ensureWifiScan and onActivityResult can reach
        // this method.
        if (stage != 0) {
            return;
        }
        stage = 1;
        startTime = System.currentTimeMillis();
        handler.removeMessages(progressMessage);
        if (!isFinish) {
            handler.sendEmptyMessageDelayed(progressMessage, 100);
        }
        // Checks the current results at once instead of waiting for the first broadcast.
        onScanResults(wifiManager.getScanResults());
    }

    private void onScanResults(List<ScanResult> results) {
        // Broadcasts keep arriving after stage 1 ends; this guard turns them into no-ops.
        if (stage != 1) {
            return;
        }
        boolean alreadyAccess = RobotUtils.isConnectedToRobotAp(context);
        // Proceeds if the phone is already on the robot's access point or if joining the hotspot
        // matching robotJid succeeds; otherwise it schedules another scan one second later.
        if (alreadyAccess || WifiConnectUtils.connectHotspotBySsid(results, wifiManager, deployBean.robotJid)) {
            advanceStage(2, 25);
        } else if (!isFinish) {
            handler.sendEmptyMessageDelayed(scanMessage, scanIntervalMs);
        }
    }

    private void advanceStage(int nextStage, int targetProgress) {
        // A repeated request for the current stage is ignored, so its animation is not restarted.
        if (stage == nextStage) {
            return;
        }
        stage = nextStage;
        startTime = System.currentTimeMillis();
        // The deadline tick is removed, so no stage can time out during the one-second animation;
        // the animation's end restarts it.
        handler.removeMessages(progressMessage);
        handler.removeMessages(animateMessage);
        handler.sendMessageDelayed(handler.obtainMessage(animateMessage, progress, targetProgress), 60);
    }

    private void sendConfigRequest() {
        if (stage != 2) {
            return;
        }
        // The Wi-Fi Network is looked up before the task is submitted and passed to postAck.
        Network network = WifiConfigApi.findWifiNetwork(context);
        TaskPool.submitTask(new ResponseTask<Boolean>() {
            @Override
            public ResponseBean<Boolean> request() {
                // Waits a second before each POST; the robot's id then picks one of the two
                // endpoints.
                CommonUtils.sleepQuietly(1000L);
                if (RobotUtils.usesSetWifiCommand(deployBean.robotJid)) {
                    return new WifiConfigApi().postAck(deployBean.postBody, "http://192.168.4.1/config?command=setwifi", network);
                } else {
                    return new WifiConfigApi().postAck(deployBean.postBody, "http://192.168.99.1", network);
                }
            }

            @Override
            public void onSuccess(ResponseBean<Boolean> bean) {
                // A late answer after a timeout or destroy must not revive the flow.
                if (stage != 2) {
                    return;
                }
                advanceStage(3, 40);
            }

            @Override
            public void onFailure(ResponseBean<Boolean> bean) {
                // Retries with no count. The loop ends once stage leaves 2, through the guard at
                // the top of this method.
                Logger.logInfoObject("onFail:" + bean.getInfo());
                sendConfigRequest();
            }
        });
    }

    /**
     * Stage 4 marks that the deployed Wi-Fi has been requested; the next progress tick treats it
     * as success.
     */
    private void sendConfig() {
        WifiConnectUtils.connectDeployedWifi(deployBean, wifiManager);
        stage = 4;
    }

    private void showSendError() {
        // Only the first outcome is shown, because a visible button marks a run that has already
        // ended.
        if (overButton.getVisibility() == View.VISIBLE) {
            return;
        }
        showOverButton();
        stage = -1;
        stateImage.setImageResource(R.drawable.img_deploy_send_error);
        stateText.setText(R.string.deploy_connect_send_error);
        overButton.setText(R.string.swConfig_hint9);
    }

    private void showSendOk() {
        if (overButton.getVisibility() == View.VISIBLE) {
            return;
        }
        showOverButton();
        stage = 5;
        stateImage.setImageResource(R.drawable.img_deploy_send_ok);
        stateText.setText(R.string.deploy_connect_send_ok);
    }

    /**
     * Clearing every queued message stops scans, ticks and animations before the result is shown.
     */
    private void showOverButton() {
        handler.removeCallbacksAndMessages(null);
        overButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}
