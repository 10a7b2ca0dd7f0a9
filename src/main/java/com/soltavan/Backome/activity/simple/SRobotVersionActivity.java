/*
 * Shows a robot's firmware version and lets the user start an upgrade when one is offered. init
 * reads the robot, any cached version-check reply and the current version string from the intent
 * extras; without a cached reply it shows a loading dialog and asks VersionChecker for one, and
 * onCheckSuccess stores the reply and redraws the text. Tapping the check text runs checkUpdate,
 * which uses canUpdate either to open SRobotVersionStateActivity with the same three extras or to
 * explain why not. Robot-info events keep the button colour in step with canUpdate, and a
 * DelayedTask is submitted in onResume, cancelled in onPause and released in onDestroy.
 */
package com.soltavan.Backome.activity.simple;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.model.lambda.CheckVersionResponse;
import com.soltavan.Backome.model.lambda.UpVersionRequestInfo;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.DialogUtils;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.dialog.CustomDialog;

import org.json.JSONObject;

public class SRobotVersionActivity extends BaseActivity implements VersionCheckCallback {

    /**
     * Created in init with this activity passed as its callback; requestUpgradeInfo is its only
     * caller here.
     */
    private VersionChecker presenter;

    private RobotInfo robotInfo;
    /**
     * Version-check reply, taken from the intent or from onCheckSuccess; null means no reply yet,
     * which checkUpdate treats the same as already being up to date.
     */
    private CheckVersionResponse versionResponse;
    /**
     * Sync-state task created at the end of init; it stays null when init closes the screen early,
     * which is why the lifecycle methods check it.
     */
    private DelayedTask syncTask;
    /**
     * Version string shown to the user; it starts as the intent value (empty if missing) and is
     * replaced only by a non-empty current version from a check reply.
     */
    private String currentVersion;

    private ImageView icon;
    private TextView infoText;

    private View versionView;
    private TextView versionText, sizeText;

    private TextView checkText;

    @Override
    protected int getContentViewId() {
        return R.layout.a_robot_version;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Decides whether an upgrade may start now. The robot's contact must be online and not
     * blocked, and its status must be known. Models that report upgrade progress or appear in the
     * list below also need charging, or the stop status with power above 50 (51 passes, 50 fails).
     * BV models need charging only, and any other model passes.
     */
    private boolean canUpdate(){
        if(RobotUtils.isOnline(robotInfo.getContact())
                && !RobotUtils.isContactBlocked(robotInfo.getContact())) {
            RobotStatus status = robotInfo.getmRobotStatus();
            if(status == null) {
                return false;
            }
            if(RobotUtils.supportsUpgradeProgress(robotInfo.getThing_Name()) ||
                    RobotUtils.isModel(robotInfo.getThing_Name(),
                            RobotModel.ROBOT_TY_X500,
                            RobotModel.ROBOT_TY_X500BLTS,
                            RobotModel.ROBOT_TESVOR_X500A,
                            RobotModel.ROBOT_EXVAC_660,
                            RobotModel.ROBOT_PUCRC_660,
                            RobotModel.ROBOT_HG_T500,
                            RobotModel.ROBOT_ROMASS_X500,
                            RobotModel.ROBOT_HX_X506,
                            RobotModel.ROBOT_ROB_RACUUM8,
                            RobotModel.ROBOT_DEALDIG_ROB,
                            RobotModel.ROBOT_ZEGLINT_D5,
                            RobotModel.ROBOT_CONCEPT_3000,
                            RobotModel.ROBOT_X500_PLUS,
                            RobotModel.ROBOT_PUCRC_S,
                            RobotModel.ROBOT_7NEEBO_GREY,
                            RobotModel.ROBOT_RJ_DUEL3,
                            RobotModel.ROBOT_UBOT_660,
                            RobotModel.ROBOT_TY_V300S,
                            RobotModel.ROBOT_ORFELD_X500,
                            RobotModel.ROBOT_ORFELD_X503,
                            RobotModel.ROBOT_YUBOT_M1,
                            RobotModel.ROBOT_ANNEW_A2MAX,
                            RobotModel.ROBOT_TY_X500PRO,
                            RobotModel.ROBOT_TESVOR_X500PA,
                            RobotModel.ROBOT_TY_X500PRO2,
                            RobotModel.ROBOT_IKS_C24784,
                            RobotModel.ROBOT_MERC_KX500W,
                            RobotModel.ROBOT_770_ROBOT,
                            RobotModel.ROBOT_NEASTVOR_X5,
                            RobotModel.ROBOT_EXVAC_ST660,
                            RobotModel.ROBOT_IKS_C24514,
                            RobotModel.ROBOT_EXVAC_ST660S,
                            RobotModel.ROBOT_SUHOO_T5,
                            RobotModel.ROBOT_DEENKEE_700,
                            RobotModel.ROBOT_NEATSVOR_V3,
                            RobotModel.ROBOT_PETVAC_360,
                            RobotModel.ROBOT_INSE_E5,
                            RobotModel.ROBOT_NEATSVOR_X5,
                            RobotModel.ROBOT_RS_X500,
                            RobotModel.ROBOT_HX_X500T,
                            RobotModel.ROBOT_HX_X500S,
                            RobotModel.ROBOT_GADNIC_Z970,
                            RobotModel.ROBOT_TESVOR_M1,
                            RobotModel.ROBOT_TESVOR_M1A,
                            RobotModel.ROBOT_PUCRC_675,
                            RobotModel.ROBOT_CONCEPT_CODE,
                            RobotModel.ROBOT_NEATSVOR_X500,
                            RobotModel.ROBOT_STECH_RB001,
                            RobotModel.ROBOT_NEATSVOR_X520,
                            RobotModel.ROBOT_HX_X500TA,
                            RobotModel.ROBOT_SCHBOT_STS8S
                    )
            ){
                int robotStatus=status.getRobotStatus();
                int robotPower=status.getRobotPower();
                // Allowed when ready, or when stopped with more than 50% power
                if(RobotUtils.isCharging(robotInfo)||(robotStatus==RobotCommand2.ROBOT_CTRL_CLEAN_STOP.code && robotPower>50)){
                    return  true;
                }else {
                    return  false;
                }
            }
            else if (RobotUtils.isBvModel(robotInfo.getThing_Name())) {
                return RobotUtils.isCharging(robotInfo);
            }else {
                return true;
            }
        }else{
            return false;
        }
    }

    /**
     * Runs when the check text is tapped. An offered upgrade opens the state screen when canUpdate
     * allows it and otherwise shows the reason; a missing reply, or one without the upgrade flag,
     * shows the already-newest dialog with currentVersion.
     */
    private void checkUpdate(){
        if(versionResponse != null && versionResponse.isUpgrade_Flag()){
            if(canUpdate()){
                openUpdateState();
            }else{
                DialogUtils.showSimpleDialog(context, getResources().getString(R.string.can_not_update), getCannotUpdateReason());
            }
        }else{
            new CustomDialog(context).setSingleButtonDismiss()
                    .setMessageText(getString(R.string.dialog_robot_newest, currentVersion))
                    .show();
        }
    }

    /**
     * BV models get their own text because for them canUpdate only requires charging.
     */
    private String getCannotUpdateReason(){
        if (RobotUtils.isBvModel(robotInfo.getThing_Name())) {
            return getResources().getString(R.string.can_not_update_reson_bv);
        } else {
            return getResources().getString(R.string.can_not_update_reson);
        }
    }

    /**
     * The keys intent_str, intent_bean and intent_robot_bean are the ones
     * SRobotVersionStateActivity reads. Request code 1000 is what onActivityResult matches to
     * close this screen when that activity returns RESULT_OK.
     */
    private void openUpdateState(){
        Bundle bundle = new Bundle();
        bundle.putString("intent_str", currentVersion);
        bundle.putParcelable("intent_bean", robotInfo);
        bundle.putParcelable("intent_robot_bean", versionResponse);
        ActivityNavigator.startForResult(context, SRobotVersionStateActivity.class, bundle, 1000);
    }

    /**
     * Asks for version info by the robot's sub type and thing name.
     */
    private void requestUpgradeInfo() {
        UpVersionRequestInfo requestInfo = new UpVersionRequestInfo();
        requestInfo.setSubType(robotInfo.getSub_type());
        requestInfo.setThing_Name(robotInfo.getThing_Name());
        presenter.checkVersion(requestInfo);
    }

    /**
     * Does nothing while no reply is held. With an upgrade on offer it shows the version panel
     * with the old and new versions and hides the size text; otherwise it only rewrites the info
     * line.
     */
    private void showVersionInfo() {
        if (versionResponse != null) {
            if (versionResponse.isUpgrade_Flag()) {
                versionView.setVisibility(View.VISIBLE);
                sizeText.setVisibility(View.GONE);
                infoText.setText(getString(R.string.version_old, currentVersion));
                versionText.setText(getString(R.string.version_new, versionResponse.getUpgrade_Version()));

            } else {
                infoText.setText(getString(R.string.version_is_new, currentVersion));
            }
        }
    }


    @Override
    public void onCheckSuccess(CheckVersionResponse checkVersionResponse) {
        LoadingDialogHelper.dismissLoadingDialog();

        try {
            versionResponse = checkVersionResponse;
            if (!TextUtils.isEmpty(versionResponse.getCurrent_Version())) {
                currentVersion = versionResponse.getCurrent_Version();
            }
            showVersionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckFailed(CheckVersionResponse checkVersionResponse) {
        LoadingDialogHelper.dismissLoadingDialog();
    }


    @Override
    protected void findViews() {
        icon = (ImageView) findViewById(R.id.checkVersion_img_icon);
        infoText = (TextView) findViewById(R.id.checkVersion_txt_info);

        versionView = findViewById(R.id.checkVersion_view_version);
        versionText = (TextView) findViewById(R.id.checkVersion_txt_version);
        sizeText = (TextView) findViewById(R.id.checkVersion_txt_size);

        checkText = (TextView) findViewById(R.id.checkVersion_txt_check);
    }

    @Override
    protected void setListener() {
        checkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
    }

    @Override
    protected void init() {
        titleView.setBackBtn(R.string.back);
        titleView.setTitle(R.string.title_check_version);
        // The presenter is created before the extras check, so it exists even when the screen
        // closes at once.
        presenter = new VersionChecker(this);
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }

        robotInfo = getIntent().getExtras().getParcelable("intent_bean");
        versionResponse = getIntent().getExtras().getParcelable("intent_robot_bean");
        currentVersion = getIntent().getExtras().getString("intent_str", "");

        // Shows the up-to-date wording first; showVersionInfo overwrites it when a reply says an
        // upgrade exists.
        infoText.setText(getString(R.string.version_is_new, currentVersion));
        // Accent colour when canUpdate holds and a muted colour otherwise; onEventMainThread
        // repeats this whenever the robot is updated.
        if(canUpdate()){
            checkText.setBackgroundResource(R.color.colorAccent);
        }else{
            checkText.setBackgroundResource(R.color.robot_note_title_txt_color);
        }

        // A reply passed in by the caller avoids a fresh request; otherwise the loading dialog
        // stays up until onCheckSuccess or onCheckFailed dismisses it.
        if(versionResponse != null){
            showVersionInfo();
        }else{
            LoadingDialogHelper.showLoadingById(context, R.string.process_loading, true);
            requestUpgradeInfo();
        }

        syncTask = new DelayedTask(DelayedTask.longDelayMs, robotInfo, "task_type_sync_state");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the code openUpdateState uses, and the state screen sets RESULT_OK only from its
        // success action, so this screen closes only after a confirmed upgrade.
        if (1000 == requestCode && RESULT_OK == resultCode) {
            finish();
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
        if (syncTask != null) {
            syncTask.release();
        }
    }

    /**
     * Event 8109 carries a RobotInfo and 8121 a JSON string. Events for other robots are ignored:
     * 8109 is matched by thing name without regard to case, and 8121 by an exact match.
     */
    public void onEventMainThread(EventBean bean) {
        if (8109 == bean.getWhat()) {
            RobotInfo updatedRobot = (RobotInfo) bean.getObj();
            if (robotInfo.getThing_Name().equalsIgnoreCase(updatedRobot.getThing_Name())) {
                // Replacing robotInfo lets canUpdate see the new online, status and power values.
                robotInfo = updatedRobot;
                if(canUpdate()){
                    checkText.setBackgroundResource(R.color.colorAccent);
                }else{
                    checkText.setBackgroundResource(R.color.robot_note_title_txt_color);
                }
            }
        } else if (8121 == bean.getWhat()) {
            String message = (String) bean.getObj();
            try {
                JSONObject jsonObject = new JSONObject(message);
                if (jsonObject.optString("thing_name").equals(robotInfo.getThing_Name())) {
                    // Only a held reply of upgrade type patch triggers a fresh version request,
                    // and onCheckSuccess redraws from its reply.
                    if (versionResponse != null && "patch".equalsIgnoreCase(versionResponse.getUpgrade_Type())) {
                        requestUpgradeInfo();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancelling here and resubmitting in onResume keeps the sync task running only while the
        // screen is in the foreground.
        if (syncTask != null) {
            syncTask.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (syncTask != null) {
            syncTask.submit(false);
        }
    }
}
