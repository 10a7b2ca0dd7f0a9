/*
 * Drives the final step of sending Wi-Fi settings to a robot: it posts the settings to the device,
 * animates a progress bar and waits for the robot's name to show up. A background task posts
 * `postBody` up to four times. Two paths end the wait, both on the main thread. A broadcast or
 * EventBus event whose name contains the SSID switches to a short fill-to-100% animation, which
 * ends in the success view. If none arrives within the slow animation's 53 seconds, or every post
 * fails, the error view is shown. The `completed` flag, shared by all these paths, makes sure only
 * the first outcome takes effect.
 */
package com.soltavan.Backome.activity.zcopy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.net.WifiConfigApi;
import com.soltavan.Backome.view.DeployProgressBar;
import com.soltavan.Backome.view.dialog.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DeploySimpleEnd2ActivityCopy extends CloseActivity {
    private String postBody;
    private String ssid;
    private CustomDialog cancelDialog;
    private TextView progressText;
    private RelativeLayout.LayoutParams progressLayoutParams;
    private DeployProgressBar progressBar;
    private View connectingLayout, resultLayout;
    private ImageView stateImage;
    private TextView stateText, overButton;
    private View hintView;
    /**
     * Time the slow progress phase began; each tick works out its percentage from the time since
     * this moment rather than by counting ticks.
     */
    private long startTime;
    /**
     * Time the fast final phase began, together with the percentage shown at that moment in
     * `startProgress`; the final tick needs both.
     */
    private long phaseStartTime;
    private int progressWidth;
    private int startProgress = 0;
    /**
     * Set by event 2108 when the SSID is already in the reported name list; while true, event 2110
     * cannot end the wait.
     */
    private boolean deviceFound = false;
    /**
     * True only once the success view is shown; it decides whether the over button goes home or
     * posts event 2025 and closes.
     */
    private boolean connected = false;
    /**
     * Set as soon as any outcome is chosen; it stops slow ticks, failure retries and further
     * matches from acting again.
     */
    private boolean completed = false;
    private final int MSG_PROGRESS = 100;
    private final int MSG_FINAL_PROGRESS = 101;
    /**
     * The slow bar crosses 0 to 100% over this many milliseconds; when it runs out, the error view
     * is shown.
     */
    private final long progressDuration = 53000L;
    /**
     * Length in milliseconds of the quick fill from the current percentage to 100% after a match.
     */
    private final long finalDuration = 500;


    @Override
    protected int getContentViewId() {
        return R.layout.a_deploy_simple_end2;
    }

    @Override
    protected void findViews() {
        progressText = (TextView) findViewById(R.id.deploySimple_txt_progress);
        progressLayoutParams = (RelativeLayout.LayoutParams) progressText.getLayoutParams();
        progressBar = (DeployProgressBar) findViewById(R.id.deploySimple_progress);
        connectingLayout = findViewById(R.id.deploySimple_ll_state1);
        resultLayout = findViewById(R.id.deploySimple_ll_state2);
        stateImage = (ImageView) findViewById(R.id.deploySimple_img_state);
        stateText = (TextView) findViewById(R.id.deploySimple_txt_state);
        overButton = (TextView) findViewById(R.id.deploySimple_btn_over);
        hintView = findViewById(R.id.deploySimple_ll_hint);
    }

    @Override
    protected void init() {

        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        postBody = getIntent().getExtras().getString("intent_str");
        ssid = getIntent().getExtras().getString("intent_str2");
        // Only the part before the first slash is kept for matching, e.g. "Robot/5G" becomes
        // "Robot".
        if (ssid.contains("/")) {
            ssid = ssid.substring(0, ssid.indexOf("/"));
        }

        titleView.setTitle(R.string.title_sw_config3);
        cancelDialog = new CustomDialog(context)
                .setMessageText(getString(R.string.dialog_title_connect_cancel))
                .setLeftButtonDismiss(getString(R.string.cancel), null)
                .setRightButtonDismiss(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming the cancel dialog returns to the home activity with
                        // CLEAR_TOP, which drops the activities stacked above it.
                        DeploySimpleEnd2ActivityCopy.this.startActivity(new Intent(
                                context, CloseActivity.homeActivityClass)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        closePending = false;
                    }
                });
        // The post runs in parallel with the progress animation; neither waits for the other.
        checkConnection(1);

        //设置进度条
        progressWidth = CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(context, 104);
        progressBar.setProgress(0);//当前进度
        // The percentage label follows the bar: its left margin is 36dp plus the filled share of
        // `progressWidth` (screen width minus 104dp).
        progressLayoutParams.leftMargin = CommonUtils.dpToPx(context, 36) + (progressWidth * progressBar.getProgress()) / 100;
        progressText.setText(getString(R.string.percent_d, 0));
        progressText.setLayoutParams(progressLayoutParams);
        startTime = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(MSG_PROGRESS, 100);//开启进度条
    }

    /**
     * Each attempt sleeps one second on the worker thread, then posts the settings to the device's
     * local address. Which endpoint is used depends on `RobotUtils.usesSetWifiCommand(ssid)`.
     */
    private void checkConnection(int attempt) {
        if (isFinish) {
            return;
        }
        TaskPool.submitTask(new ResponseTask<Boolean>() {
            @Override
            public ResponseBean<Boolean> request() {
                CommonUtils.sleepQuietly(1000);
                if (RobotUtils.usesSetWifiCommand(ssid)) {
                    return new WifiConfigApi().postAck(postBody,
                            "http://192.168.4.1/config?command=setwifi", null);
                } else {
                    return new WifiConfigApi().postAck(
                            postBody, "http://192.168.99.1", null);
                }
            }

            // A successful post does not finish the screen; success comes only from seeing the
            // robot's name through an event or broadcast.
            @Override
            public void onSuccess(ResponseBean<Boolean> result) {
            }

            @Override
            public void onFailure(ResponseBean<Boolean> result) {
                if (completed) {
                    return;
                }
                // Attempts 1 to 4 run, so three failures are retried and the fourth shows the
                // error. No retry or error follows once an outcome is already chosen.
                if (attempt > 3) {
                    showConnectError();
                } else {
                    checkConnection(attempt + 1);
                }
            }
        });
    }

    private void showConnectError() {
        finishProgressUi();
        stateImage.setImageResource(R.drawable.img_deploy_conn_error);
        stateText.setText(R.string.swConfig_hint8);
        hintView.setVisibility(View.VISIBLE);
        overButton.setText(R.string.swConfig_hint9);
    }

    private void showConnectSuccess() {
        finishProgressUi();
        stateImage.setImageResource(R.drawable.img_deploy_conn_ok);
        stateText.setText(R.string.swConfig_hint7);
        connected = true;
    }

    /**
     * Shared by both outcomes. It stops all pending ticks, swaps the connecting layout for the
     * result layout and closes an open cancel dialog. The dialog is closed only while the activity
     * is still alive.
     */
    private void finishProgressUi() {
        completed = true;
        handler.removeCallbacksAndMessages(null);
        connectingLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        overButton.setVisibility(View.VISIBLE);
        if (cancelDialog.isShowing() && !isFinish) {
            cancelDialog.dismiss();
        }
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void bindCloseButton() {

    }

    @Override
    protected void bindBackButton() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is raised here and lowered in `onDestroy`, so it stays true only while this
        // screen exists.
        MainActivity.sendPresenceEnabled = true;
        EventBus.getDefault().post(new EventBean(2107));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
        MainActivity.sendPresenceEnabled = false;
    }

    @Override
    protected void setListener() {
        overButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connected) {
                    startActivity(new Intent(context, CloseActivity.homeActivityClass)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    closePending = false;
                } else {
                    EventBus.getDefault().post(new EventBean(2025));
                    finish();
                }

            }
        });

        findViewById(R.id.deploySimple_txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.show();
            }
        });
    }

    /**
     * All three events use a case-insensitive substring match of a robot name against the SSID.
     * Events 2110 and 2109 start the final fill only while nothing is completed yet.
     */
    public void onEventMainThread(EventBean event) {
        if (2108 == event.getWhat()) {
            List<String> robotNames = (List<String>) event.getObj();
            deviceFound = false;
            for (String name : robotNames) {
                // The loop does not break, so `deviceFound` ends up true if any name matches.
                if (name.toUpperCase().contains(ssid.toUpperCase())) {
                    deviceFound = true;
                }
            }
            Logger.logInfoObject("deploy:isHave:" + deviceFound);
        }else if (2110 == event.getWhat()) {
            List<String> robotNames = (List<String>) event.getObj();
            if (!completed && !deviceFound) {
                for (String name : robotNames) {
                    if (name.toUpperCase().contains(ssid.toUpperCase())) {
                        Logger.logInfoObject("deploy:ok:2");
                        completed = true;
                        startProgress = progressBar.getProgress();
                        phaseStartTime = System.currentTimeMillis();
                        // Pending slow ticks are dropped before the final phase starts, so the two
                        // animations never interleave.
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(MSG_FINAL_PROGRESS);
                    }
                }
            }
        }else if (2109 == event.getWhat()) {
            String robotName = (String) event.getObj();
            if (!completed && robotName.toUpperCase().contains(ssid.toUpperCase())) {
                Logger.logInfoObject("deploy:ok:3");
                completed = true;
                startProgress = progressBar.getProgress();
                phaseStartTime = System.currentTimeMillis();
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(MSG_FINAL_PROGRESS);
            }
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and does nothing, so the user can leave only through the cancel
        // dialog or the over button.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (MSG_PROGRESS == msg.what && !completed) {
                long time = System.currentTimeMillis() - startTime;
                if (time < progressDuration) {
                    // For example, 26500 ms into the wait gives 26500*100/53000 = 50%.
                    int progress = (int) (time * 100 / progressDuration);
                    progressBar.setProgress(progress);
                    progressLayoutParams.leftMargin = CommonUtils.dpToPx(context, 36) + (progressWidth * progressBar.getProgress()) / 100;
                    progressText.setText(getString(R.string.percent_d, progress));
                    progressText.setLayoutParams(progressLayoutParams);
                    handler.sendEmptyMessageDelayed(MSG_PROGRESS, 100);
                } else {
                    showConnectError();
                }
            } else if (MSG_FINAL_PROGRESS == msg.what) {
                long time = System.currentTimeMillis() - phaseStartTime;
                if (time < finalDuration) {
                    // The fill covers the rest of the range linearly, e.g. starting at 40%, 250 ms
                    // in gives 250*60/500+40 = 70%. Final ticks do not check `completed`, since it
                    // is already true once this phase starts.
                    int progress = (int) (time * (100 - startProgress) / finalDuration) + startProgress;
                    progressBar.setProgress(progress);
                    progressLayoutParams.leftMargin = CommonUtils.dpToPx(context, 36) + (progressWidth * progressBar.getProgress()) / 100;
                    progressText.setText(getString(R.string.percent_d, progress));
                    progressText.setLayoutParams(progressLayoutParams);
                    // Final ticks run every 40 ms instead of every 100 ms, so the short fill looks
                    // smooth.
                    handler.sendEmptyMessageDelayed(MSG_FINAL_PROGRESS, 40);
                } else {
                    showConnectSuccess();
                }
            }
            return true;
        }
    });

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equals("com_soltavan_backome_robot_add")) {
            // The `intent_str2` extra of the add broadcast holds the new robot's name. Its match
            // against the SSID is the third way the wait can succeed.
            if (intent.getStringExtra("intent_str2").toUpperCase().contains(ssid.toUpperCase())
                    && !completed) {
                Logger.logInfoObject("deploy:ok:1");
                completed = true;
                startProgress = progressBar.getProgress();
                phaseStartTime = System.currentTimeMillis();
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(MSG_FINAL_PROGRESS);
            }
        }
    }
}
