/*
 * Runs and tracks a robot firmware upgrade opened from SRobotVersionActivity. init swaps the
 * passed robot for the copy held by RobotInfoManager, turns off notifications and sends the
 * enable-upgrade command. Robot-info events then refresh the percentage and status text and the
 * per-stage timing in UpgradeStatus, which timeoutChecker polls against an eight-minute limit. A
 * JSON result event, or a version check without an upgrade flag, moves the screen to its result
 * state, after which the action text either returns RESULT_OK or retries. Every onResume requests
 * version info again, and a patch result can lead to an offer of the follow-up upgrade.
 */
package com.soltavan.Backome.activity.simple;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import robotstore.RobotInfoManager;

import com.airbnb.lottie.LottieAnimationView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.CheckVersionResponse;
import com.soltavan.Backome.model.lambda.UpVersionRequestInfo;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.DialogUtils;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.NotificationHelper;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.websocket.WsCommandSender;

import org.json.JSONException;
import org.json.JSONObject;

public class SRobotVersionStateActivity extends BaseActivity implements VersionCheckCallback {

    private VersionChecker presenter;

    private RobotInfo robotInfo;
    /**
     * Version-check reply that startUpgrade acts on; it is replaced by a newer reply only when the
     * user accepts the patch dialog.
     */
    private CheckVersionResponse response;
    private DelayedTask syncTask;
    private String currentVersion;

    private TextView updateText;
    private LottieAnimationView loadingAnimation;
    private ImageView stateImage;
    private View checkView;
    private TextView actionText;
    private TextView timeText;

    /**
     * The three flags drive the screen. upgradeSucceeded picks success or error in
     * showResultState, resultReceived stops progress updates and stage timing once an outcome is
     * known, and finished controls what onDestroy does.
     */
    private boolean upgradeSucceeded = false;
    /**
     * Starts true and becomes false only when the patch dialog's update button is chosen. Only
     * then does onDestroy re-enable notifications, release syncTask and post the updating
     * notification.
     */
    private boolean finished = true;
    private boolean resultReceived = false;
    /**
     * 8 × 60 × 1000 = 480000 ms, the time one upgrade stage may run before timeoutChecker warns.
     */
    private final int timeoutMillis = 8 * 60 * 1000;

    @Override
    protected int getContentViewId() {
        return R.layout.a_robot_version_state;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    private void requestUpgradeInfo() {
        UpVersionRequestInfo requestInfo = new UpVersionRequestInfo();
        requestInfo.setSubType(robotInfo.getSub_type());
        requestInfo.setThing_Name(robotInfo.getThing_Name());
        presenter.checkVersion(requestInfo);
    }


    private Handler handler = new Handler();
    // Periodically shows a timeout dialog once an upgrade stage has run too long
    private Runnable timeoutChecker = new Runnable() {
        @Override
        public void run() {
            // A start time of 0 means no stage is being timed. For a stage timed from t, the
            // dialog appears once more than 480000 ms have passed; the reset clears the timing so
            // the dialog does not repeat until updateTimeoutState starts timing again.
            if (UpgradeStatus.upgradeStartTime != 0 && System.currentTimeMillis() - UpgradeStatus.upgradeStartTime > timeoutMillis) {
                DialogUtils.showSimpleDialog(context,
                        getResources().getString(R.string.upgrade_time_out),
                        getResources().getString(R.string.upgrade_time_out_r));
                UpgradeStatus.reset();
            }
            // Reposts itself every 3 s. onPause removes it, and onResume clears the handler before
            // restarting it after 5 s, so only one chain runs.
            handler.postDelayed(this, 1000 * 3);
        }
    };

    private void showUpdatingState() {
        loadingAnimation.playAnimation();
        loadingAnimation.setVisibility(View.VISIBLE);
        stateImage.setVisibility(View.INVISIBLE);
        checkView.setVisibility(View.INVISIBLE);
        updateText.setText(R.string.version_update_ing2);
    }

    /**
     * Offers the next upgrade after a patch. Confirming adopts the new reply, clears the outcome
     * flags, marks the run unfinished, restarts the upgrade and resets the stage timing; cancel
     * only closes the dialog.
     */
    private void showPatchSuccessDialog(final CheckVersionResponse checkVersionResponse) {
        final CustomDialog dialog = new CustomDialog(context, R.layout.dialog_custom_white);
        dialog.setMessageStyled(R.string.patch_upgrade_success, R.drawable.shape_bg_share);
        dialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(getString(R.string.go_update_version), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                response = checkVersionResponse;
                upgradeSucceeded = false;
                resultReceived = false;
                finished = false;
                showUpdatingState();
                startUpgrade();
                UpgradeStatus.reset();
                updateTimeoutState();
            }
        });
        dialog.show();
    }

    private void showUpgradeFailed() {
        DialogUtils.showSimpleDialog(context,
                getResources().getString(R.string.already_update_failed),
                getResources().getString(R.string.upgrade_time_out_r));
    }

    /**
     * checkView, which holds the action text, is shown only for robots where RobotUtils allows
     * version checks; the remaining-time text is always hidden here.
     */
    private void showResultState() {
        loadingAnimation.pauseAnimation();
        loadingAnimation.setVisibility(View.INVISIBLE);
        stateImage.setVisibility(View.VISIBLE);
        if (RobotUtils.isVersionCheckSupported(robotInfo)) {
            checkView.setVisibility(View.VISIBLE);
        }
        actionText.setText(upgradeSucceeded ? R.string.complete : R.string.swConfig_hint9);
        stateImage.setImageResource(upgradeSucceeded ? R.drawable.img_robot_sw_ok : R.drawable.img_robot_sw_error);
        updateText.setText(upgradeSucceeded ? R.string.version_update_yes : R.string.version_update_no);
        timeText.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends the enable command only when the reply offers an upgrade. For models that report
     * progress it also sets UpgradeStatus.upgrading unless the robot already reports upgrading,
     * and updateTimeoutState needs that flag before it times any stage.
     */
    private void startUpgrade() {
        if (response == null) {
            return;
        }
        if (response.isUpgrade_Flag()) {
            new WsCommandSender().enableUpgradePackage(robotInfo.getThing_Name(), robotInfo.getSub_type());
            if (RobotUtils.supportsUpgradeProgress(robotInfo.getThing_Name()) && !RobotUtils.isUpgrading(robotInfo)) {
                UpgradeStatus.upgrading = true;
            }
        }
    }

    /**
     * Times each upgrade stage separately. Once a result is in, the timing is reset. While the
     * robot is upgrading and upgrading is set, the start time is taken on the first call and again
     * whenever getUpgradingPart changes, so a part change 300 s into the run restarts the 480000
     * ms window. When the robot stops upgrading, a running timer is reset.
     */
    private void updateTimeoutState() {
        if (resultReceived) {
            UpgradeStatus.reset();
            return;
        }
        if (RobotUtils.isUpgrading(robotInfo)) {
            if (!resultReceived && UpgradeStatus.upgrading) {
                if (UpgradeStatus.upgradeStartTime == 0) {
                    UpgradeStatus.upgradeStartTime = System.currentTimeMillis();
                    UpgradeStatus.upgradeStage = UpgradeStatus.getUpgradingPart(robotInfo);
                } else if (UpgradeStatus.upgradeStage != UpgradeStatus.getUpgradingPart(robotInfo)) {
                    UpgradeStatus.upgradeStartTime = System.currentTimeMillis();
                    UpgradeStatus.upgradeStage = UpgradeStatus.getUpgradingPart(robotInfo);
                }
            }
        } else if (UpgradeStatus.upgradeStartTime != 0) {
            UpgradeStatus.reset();
        }
    }

    /**
     * Shows the robot's percentage and status text only while it is upgrading and no result has
     * arrived; BV models flagged by isPercentageHidden keep the percentage hidden.
     */
    private void refreshRemainingTime(boolean refresh) {
        if (RobotUtils.isUpgrading(robotInfo) && !resultReceived) {
            timeText.setText(String.format(getString(R.string.percent_d), robotInfo.getCurrent_status_percentage()));
            if(RobotUtils.isBvModel(robotInfo.getThing_Name()) && RobotUtils.isPercentageHidden(robotInfo)){
                timeText.setVisibility(View.INVISIBLE);
            }else{
                timeText.setVisibility(View.VISIBLE);
            }

            updateText.setText(RobotUtils.getUpgradeStatusText(robotInfo, context));
        }
    }

    /**
     * After success, RESULT_OK lets SRobotVersionActivity close as well. After failure it retries
     * with the same reply and clears resultReceived so that progress updates show again.
     */
    private void onActionClick() {
        if (upgradeSucceeded) {
            setResult(RESULT_OK);
            finish();
        } else {
            resultReceived = false;
            showUpdatingState();
            startUpgrade();
        }
    }

    @Override
    public void onCheckSuccess(CheckVersionResponse checkVersionResponse) {
        try {
            LoadingDialogHelper.dismissLoadingDialog();
            if (!checkVersionResponse.isUpgrade_Flag()) {
                finished = true;
                resultReceived = true;
                upgradeSucceeded = true;
                showResultState();
                updateTimeoutState();
            } else {
                if (resultReceived && "patch".equalsIgnoreCase(response.getUpgrade_Type())) {
                    showPatchSuccessDialog(checkVersionResponse);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckFailed(CheckVersionResponse checkVersionResponse) {

    }


    @Override
    protected void findViews() {
        updateText = (TextView) findViewById(R.id.checkVersion_txt_update);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.checkVersion_loading);
        stateImage = (ImageView) findViewById(R.id.checkVersion_img_state);
        checkView = findViewById(R.id.checkVersion_view_check);
        actionText = (TextView) findViewById(R.id.checkVersion_txt_check);
        timeText = (TextView) findViewById(R.id.txt_time_remaining);
    }

    @Override
    protected void setListener() {
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick();
            }
        });
    }

    @Override
    protected void init() {
        titleView.setBackBtn(R.string.back);
        titleView.setTitle(R.string.title_check_version);
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }

        Bundle bundle = getIntent().getExtras();
        robotInfo = bundle.getParcelable("intent_bean");
        // The intent copy is used only for its thing name, and the manager's current copy replaces
        // it; if the lookup gives null, the screen closes below.
        if (robotInfo != null) {
            robotInfo = RobotInfoManager.getInstance().getRobotInfo(robotInfo.getThing_Name());
        }
        response = bundle.getParcelable("intent_robot_bean");
        currentVersion = bundle.getString("intent_str", "");
        if (robotInfo != null) {
            // Notifications stay off while this screen tracks the upgrade; onDestroy turns them
            // back on only when finished is false.
            NotificationHelper.notifyEnabled = false;
            startUpgrade();
            presenter = new VersionChecker(this);
            syncTask = new DelayedTask(DelayedTask.longDelayMs, robotInfo, "task_type_sync_state");
        }else{
            finishNoAnim();
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!finished) {
            NotificationHelper.notifyEnabled = true;
            if (syncTask != null) {
                syncTask.release();
            }
            NotificationHelper.notifyUpgradeStatus(robotInfo.getContact().getJID(), getString(R.string.version_update_ing));
        }
    }

    /**
     * 8121 carries a JSON result string, 8109 a RobotInfo, and 2004 has no payload used here;
     * robot-specific events are matched by thing name.
     */
    public void onEventMainThread(EventBean bean) {
        if (8121 == bean.getWhat()) {
            String message = (String) bean.getObj();
            try {
                Logger.printTagged("升级结果：",message);
                JSONObject jsonObject = new JSONObject(message);
                if (jsonObject.optString("thing_name").equals(robotInfo.getThing_Name())) {
                    String result = jsonObject.optString("upgrade_result");
                    // Local value taken from the event, separate from the currentVersion field.
                    String currentVersion = jsonObject.optString("current_version");
                    String errorMessage = jsonObject.optString("Response");
                    finished = true;
                    resultReceived = true;
                    // Any result other than success, compared without regard to case, counts as
                    // failure unless the patch rule below applies.
                    upgradeSucceeded = result.equalsIgnoreCase("success");
                    // A patch counts as done when the robot reports the patch's target version.
                    // The fresh version request then lets onCheckSuccess, which sees
                    // resultReceived set, offer the next upgrade.
                    if ("patch".equalsIgnoreCase(response.getUpgrade_Type()) && currentVersion.equalsIgnoreCase(response.getUpgrade_Version())) {
                        upgradeSucceeded = true;
                        LoadingDialogHelper.showLoading(context);
                        requestUpgradeInfo();
                    }

                    // A disk space error in the Response text adds a failure dialog on top of the
                    // error state.
                    if (!upgradeSucceeded && errorMessage.contains("DiskSpaceError")) {
                        showUpgradeFailed();
                    }

                    showResultState();
                    // resultReceived is already true at this point, so this call resets the stage
                    // timing.
                    updateTimeoutState();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (8109 == bean.getWhat()) {
            RobotInfo updatedRobot = (RobotInfo) bean.getObj();
            if (robotInfo.getThing_Name().equalsIgnoreCase(updatedRobot.getThing_Name())) {
                // Adopting the event's robot feeds new progress into the text and into the stage
                // timing.
                robotInfo = updatedRobot;
                refreshRemainingTime(false);
                updateTimeoutState();
            }
        } else if (2004 == bean.getWhat()) {
            refreshRemainingTime(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (syncTask != null) {
            syncTask.cancel();
        }

        // Removes timeoutChecker along with anything else posted to this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshRemainingTime(true);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(timeoutChecker, 1000 * 5);

        if (syncTask != null) {
            syncTask.submit(false);
        }

        // Each resume checks the version again, so an upgrade that finished while the screen was
        // hidden shows as success when the reply lacks the upgrade flag.
        requestUpgradeInfo();
    }
}
