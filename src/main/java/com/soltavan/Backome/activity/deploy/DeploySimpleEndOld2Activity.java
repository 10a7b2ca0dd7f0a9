/*
 * Shows the final step of an older robot deployment flow: it posts the configuration body to the
 * robot, then waits for the robot to appear online while a 53-second progress bar fills. The POST
 * is tried up to four times, and its success result is ignored; only presence reports decide
 * success. Three sources can report the robot: EventBus events 2109 and 2110 and a robot-add
 * broadcast, each matched by case-insensitive substring against the target name. The first match
 * sets finished, cancels the timer and animates the bar to 100 in half a second before the success
 * screen. Reaching the deadline or running out of retries shows the error screen instead.
 */
package com.soltavan.Backome.activity.deploy;

import android.content.Context;
import android.content.Intent;
import android.net.Network;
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

public class DeploySimpleEndOld2Activity extends CloseActivity {

    /**
     * Handler what values for the timed bar and for the closing success animation.
     */
    private final int progressMessage = 100, successMessage = 101;
    /**
     * Bar value at the moment success was detected; the success animation starts from here.
     */
    private int startProgressValue = 0;
    /**
     * The bar fills linearly over progressDurationMs, after which the run counts as failed.
     */
    private final long progressDurationMs = 53000, successDurationMs = 500;

    private RelativeLayout.LayoutParams progressParams;
    private TextView percentText;
    /**
     * Track width in pixels, used to place the percent label along the bar.
     */
    private int barWidth;

    private View connectingView, hintView, resultView;
    private ImageView stateImage;
    private TextView stateText, overButton;
    private DeployProgressBar progressBar;

    private String postBody, targetName;
    private CustomDialog cancelDialog;

    /**
     * robotFound records whether the target was online in the last 2108 list. finished stops the
     * bar and blocks any further success or error handling. connected is set only on the success
     * screen.
     */
    private boolean robotFound = false, connected = false, finished = false;
    private long startTime, successTime;

    @Override
    protected int getContentViewId() {
        return R.layout.a_deploy_simple_endold2;
    }

    @Override
    protected void findViews() {
        percentText = findViewById(R.id.deploySimple_txt_progress);
        // These layout params are kept and changed in place on every bar update.
        progressParams = (RelativeLayout.LayoutParams) percentText.getLayoutParams();
        progressBar = findViewById(R.id.deploySimple_progress);
        connectingView = findViewById(R.id.deploySimple_ll_state1);
        resultView = findViewById(R.id.deploySimple_ll_state2);
        stateImage = findViewById(R.id.deploySimple_img_state);
        stateText = findViewById(R.id.deploySimple_txt_state);
        overButton = findViewById(R.id.deploySimple_btn_over);
        hintView = findViewById(R.id.deploySimple_ll_hint);
    }

    @Override
    protected void init() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        // targetName is cut at its first slash, so a value like name/res matches only on name.
        postBody = getIntent().getExtras().getString("intent_str");
        targetName = getIntent().getExtras().getString("intent_str2");
        if (targetName.contains("/")) {
            targetName = targetName.substring(0, targetName.indexOf("/"));
        }

        titleView.setTitle(R.string.title_sw_config3);
        // Confirming the cancel dialog goes to the home screen whatever the progress.
        cancelDialog = new CustomDialog(context).setMessageText(getString(R.string.dialog_title_connect_cancel)).setLeftButtonDismiss(
                getString(R.string.cancel), null).setRightButtonDismiss(getString(R.string.complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CloseActivity.homeActivityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                closePending = false;
            }
        });

        // The retry count starts at 1; onFailure sets the limit.
        sendConfigRequest(1);

        // The percent label sits 36 dp in, plus the filled share of a bar 104 dp narrower than the
        // screen; with an 800 px bar at 50 percent it moves 400 px past that inset.
        barWidth = CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(context, 104);
        progressBar.setProgress(0);
        progressParams.leftMargin = CommonUtils.dpToPx(context, 36) + (barWidth * progressBar.getProgress() / 100);
        percentText.setText(getString(R.string.percent_d, 0));
        percentText.setLayoutParams(progressParams);
        startTime = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(progressMessage, 100);
    }

    @Override
    protected void bindBackButton() {

    }

    @Override
    protected void bindCloseButton() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setListener() {
        overButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // connected is true only after showConnectOk; otherwise event 2025 is posted and
                // this screen closes.
                if (connected) {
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

        findViewById(R.id.deploySimple_txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static flag stays set for this screen's lifetime and is cleared again in onDestroy.
        MainActivity.sendPresenceEnabled = true;
        EventBus.getDefault().post(new EventBean(2107));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        // Removing messages keeps the timer from touching views after destroy.
        handler.removeCallbacksAndMessages(null);
        MainActivity.sendPresenceEnabled = false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    public void onEventMainThread(EventBean bean) {
        if (2108 == bean.getWhat()) {
            // Each 2108 list rebuilds robotFound from scratch: it is true if any online id
            // contains the target name, ignoring case.
            List<String> online = (List<String>) bean.getObj();
            robotFound = false;
            for (String jid : online) {
                if (jid.toUpperCase().contains(targetName.toUpperCase())) {
                    robotFound = true;
                }
            }
            Logger.logInfoObject("deploy:isHave:" + robotFound);
        } else if (2110 == bean.getWhat()) {
            List<String> online = (List<String>) bean.getObj();
            // A match in a 2110 list counts only when the target was not online in the last 2108
            // list, so a robot that was online beforehand is not taken as the result.
            if (!finished && !robotFound) {
                for (String jid : online) {
                    if (jid.toUpperCase().contains(targetName.toUpperCase())) {
                        Logger.logInfoObject("deploy:ok:2");
                        finished = true;
                        // Captures the current bar value and time so the success animation runs
                        // from here to 100; pending timer ticks are dropped first.
                        startProgressValue = progressBar.getProgress();
                        successTime = System.currentTimeMillis();
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(successMessage);
                    }
                }
            }
        } else if (2109 == bean.getWhat()) {
            String jid = (String) bean.getObj();
            // A single id reported by 2109 succeeds on the same case-insensitive substring match.
            if (!finished && jid.toUpperCase().contains(targetName.toUpperCase())) {
                Logger.logInfoObject("deploy:ok:3");
                finished = true;
                startProgressValue = progressBar.getProgress();
                successTime = System.currentTimeMillis();
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(successMessage);
            }
        }
    }

    @Override
    protected void onReceive(Context c, Intent intent) {
        super.onReceive(c, intent);
        if (intent.getAction().equals("com_soltavan_backome_robot_add")) {
            // The broadcast's intent_str2 extra is matched the same way; finished lets only the
            // first of the three success paths act.
            if (intent.getStringExtra("intent_str2").toUpperCase().contains(targetName.toUpperCase()) && !finished) {
                Logger.logInfoObject("deploy:ok:1");
                finished = true;
                startProgressValue = progressBar.getProgress();
                successTime = System.currentTimeMillis();
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(successMessage);
            }
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Timer ticks stop once finished is set. At 26500 ms elapsed the bar shows 26500 * 100
            // / 53000 = 50 percent.
            if (progressMessage == msg.what && !finished) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed < progressDurationMs) {
                    int newProgress = (int) (elapsed * 100 / progressDurationMs);
                    progressBar.setProgress(newProgress);
                    progressParams.leftMargin = CommonUtils.dpToPx(context, 36) + (barWidth * progressBar.getProgress() / 100);
                    percentText.setText(getString(R.string.percent_d, newProgress));
                    percentText.setLayoutParams(progressParams);
                    handler.sendEmptyMessageDelayed(progressMessage, 100);
                } else {
                    // Reaching progressDurationMs without a success report counts as failure.
                    showConnectError();
                }
            } else if (successMessage == msg.what) {
                // Success animation in 40 ms steps: starting from 50, at 250 ms the bar shows 250
                // * 50 / 500 + 50 = 75, and from 500 ms the success screen appears.
                long elapsed = System.currentTimeMillis() - successTime;
                if (elapsed < successDurationMs) {
                    int newProgress = (int) (elapsed * (100 - startProgressValue) / successDurationMs) + startProgressValue;
                    progressBar.setProgress(newProgress);
                    progressParams.leftMargin = CommonUtils.dpToPx(context, 36) + (barWidth * progressBar.getProgress() / 100);
                    percentText.setText(getString(R.string.percent_d, newProgress));
                    percentText.setLayoutParams(progressParams);
                    handler.sendEmptyMessageDelayed(successMessage, 40);
                } else {
                    showConnectOk();
                }
            }
            return true;
        }
    });

    private void stopProgress() {
        // Shared by both outcomes: swaps the connecting view for the result view and closes the
        // cancel dialog if it is still open and the activity is not finishing.
        finished = true;
        handler.removeCallbacksAndMessages(null);
        connectingView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        overButton.setVisibility(View.VISIBLE);
        if (cancelDialog.isShowing() && !isFinish) {
            cancelDialog.dismiss();
        }
    }

    private void showConnectError() {
        stopProgress();
        stateImage.setImageResource(R.drawable.img_deploy_conn_error);
        stateText.setText(R.string.swConfig_hint8);
        hintView.setVisibility(View.VISIBLE);
        overButton.setText(R.string.swConfig_hint9);
    }

    private void showConnectOk() {
        stopProgress();
        stateImage.setImageResource(R.drawable.img_deploy_conn_ok);
        stateText.setText(R.string.swConfig_hint7);
        connected = true;
    }

    private void sendConfigRequest(int retry) {
        // No request is sent once the activity is finishing.
        if (isFinish) {
            return;
        }
        Network network = WifiConfigApi.findWifiNetwork(context);
        TaskPool.submitTask(new ResponseTask<Boolean>() {
            @Override
            public ResponseBean<Boolean> request() {
                CommonUtils.sleepQuietly(1000L);
                // After a one-second wait, the target name decides which of the two robot
                // endpoints gets the body.
                if (RobotUtils.usesSetWifiCommand(targetName)) {
                    return new WifiConfigApi().postAck(postBody, "http://192.168.4.1/config?command=setwifi", network);
                } else {
                    return new WifiConfigApi().postAck(postBody, "http://192.168.99.1", network);
                }
            }

            // A successful POST changes nothing; success is decided only by the presence reports.
            @Override
            public void onSuccess(ResponseBean<Boolean> bean) {

            }

            @Override
            public void onFailure(ResponseBean<Boolean> bean) {
                // A failure that arrives after success or timeout is ignored. Retries run for
                // retry 1 to 3, so at most four requests are sent before the error screen.
                if (finished) {
                    return;
                }
                if (retry > 3) {
                    showConnectError();
                } else {
                    sendConfigRequest(retry + 1);
                }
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
