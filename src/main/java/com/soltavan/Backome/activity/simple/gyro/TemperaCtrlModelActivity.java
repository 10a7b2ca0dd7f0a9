/*
 * Lets the user pick one of three thermostat control modes ("inter", "outer", "double") and waits
 * for the device to report the chosen mode. Tapping a row calls switchMode, which stores the
 * target in syncingMode and sends a control_mode command through AwsCommandSender while a loading
 * dialog is shown. Robot updates arrive as event 8109, replace robotInfo, and syncPendingMode
 * compares the reported mode with the target. When they match, finishWithResult hides the dialog,
 * redraws the check icons and stores result 8114 with currentModel. The DelayedTask is submitted
 * in onResume, cancelled in onPause and released in onDestroy.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.TitleView;

import java.util.HashMap;

import org.json.JSONObject;

public class TemperaCtrlModelActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout interLayout;
    private RelativeLayout outerLayout;
    private RelativeLayout doubleLayout;
    private TitleView titleBar;
    private ImageView controllerIcon1;
    private ImageView controllerIcon2;
    private ImageView controllerIcon3;

    private RobotInfo robotInfo;
    /**
     * Mode shown as selected. It starts from the caller's control_mode extra and changes as soon
     * as a command carrying control_mode is sent successfully, before the device confirms it.
     */
    private String currentModel;

    /**
     * Sync task created in init with the long delay and the sync-state type; it runs while the
     * screen is resumed.
     */
    private DelayedTask syncHelper;
    /**
     * True only while the dialog opened by showLoading is up, so hideLoading dismisses it at most
     * once per showLoading.
     */
    private boolean isSyncing;
    /**
     * Mode this screen asked for and is still waiting to see in the device status; empty means
     * nothing is pending.
     */
    private String syncingMode;

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_temper_ctrl;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void findViews() {
        titleBar = (TitleView) findViewById(R.id.view_title);
        interLayout = (RelativeLayout) findViewById(R.id.tempera_ctrl_rl1);
        outerLayout = (RelativeLayout) findViewById(R.id.tempera_ctrl_rl2);
        doubleLayout = (RelativeLayout) findViewById(R.id.tempera_ctrl_rl3);
        controllerIcon1 = (ImageView) findViewById(R.id.tempera_ctrl_iv1);
        controllerIcon2 = (ImageView) findViewById(R.id.tempera_ctrl_iv2);
        controllerIcon3 = (ImageView) findViewById(R.id.tempera_ctrl_iv3);
    }

    @Override
    protected void init() {
        syncingMode = "";
        titleBar.setTitle(getResources().getString(R.string.thermostat_model));
        titleBar.setLeftImage(R.drawable.img_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Bundle extras = getIntent().getExtras();
        // A missing control_mode gives an empty string, which matches no case in updateModeViews,
        // so no icon is changed.
        currentModel = extras.getString("control_mode","");
        robotInfo = extras.getParcelable("intent_bean");

        updateModeViews();

        Intent intent = new Intent();
        intent.putExtra("currentModel",currentModel);
        // Setting the result now means that leaving with the back button still hands the starting
        // mode back to the caller under code 8114.
        setResult(8114,intent);
        syncHelper = new DelayedTask(DelayedTask.longDelayMs, robotInfo, "task_type_sync_state");
    }

    /**
     * On a successful send the dialog stays open and currentModel takes the map's control_mode, if
     * any; finishWithResult closes the dialog later. On a failed send the dialog closes at once
     * and currentModel is left alone.
     */
    public void sendControl(HashMap<String, Object> commands, boolean isHighPriority) {
        showLoading();
        boolean success = AwsCommandSender.sendWithSubType(robotInfo.getThing_Name(), commands, isHighPriority);
        if (success) {
            try {
                // Reading through JSONObject gives an empty string when control_mode is absent, so
                // maps without that key leave currentModel unchanged.
                JSONObject object = new JSONObject(commands);
                String controlMode = object.optString("control_mode");
                if (!TextUtils.isEmpty(controlMode)) {
                    currentModel = controlMode;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            hideLoading();
        }
    }

    private void hideLoading() {
        if (isSyncing) {
            LoadingDialogHelper.dismissLoadingDialog();
            isSyncing = false;
        }
    }

    private void switchMode(String newMode){
        // Tapping the mode that is already current sends nothing and shows no dialog.
        if(!currentModel.equals(newMode)){
            HashMap<String,Object> map = new HashMap<>();
            map.put("control_mode",newMode);
            syncingMode = newMode;  //考本页面操作 "目标模式"
            sendControl(map,false);
        }
    }

    //检测模式同步完成
    private void syncPendingMode() {
        RobotStatus status = robotInfo.getmRobotStatus();
        if (status == null) {
            return;
        }
        //模式已同步
        if (!syncingMode.equals("") && status.getControl_mode().trim().equals(syncingMode)) {
            syncingMode = "";
            finishWithResult();
        }
    }

    private void updateModeViews() {
        // A known mode makes exactly one of the three icons visible; any other value leaves their
        // visibility as it was.
        switch (currentModel){
            case "inter":
                controllerIcon1.setVisibility(View.VISIBLE);
                controllerIcon2.setVisibility(View.INVISIBLE);
                controllerIcon3.setVisibility(View.INVISIBLE);
                break;
            case "outer":
                controllerIcon1.setVisibility(View.INVISIBLE);
                controllerIcon2.setVisibility(View.VISIBLE);
                controllerIcon3.setVisibility(View.INVISIBLE);
                break;
            case "double":
                controllerIcon1.setVisibility(View.INVISIBLE);
                controllerIcon2.setVisibility(View.INVISIBLE);
                controllerIcon3.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void finishWithResult() {
        hideLoading();
        updateModeViews();
        Intent intent = new Intent();
        intent.putExtra("currentModel",currentModel);
        setResult(8114,intent);
    }

    public void onEventMainThread(EventBean event) {
        switch (event.getWhat()) {
            case 8109:
                Logger.printTagged("温控器的话题", "已接受");
                RobotInfo newRobot = (RobotInfo) event.getObj();
                // Updates for other devices are ignored; thing names are compared
                // case-insensitively.
                if (robotInfo.getThing_Name().equalsIgnoreCase(newRobot.getThing_Name())) {
                    robotInfo = newRobot;
                    syncPendingMode();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        interLayout.setOnClickListener(this);
        outerLayout.setOnClickListener(this);
        doubleLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tempera_ctrl_rl1:
                switchMode("inter");
                break;
            case R.id.tempera_ctrl_rl2:
                switchMode("outer");
                break;
            case R.id.tempera_ctrl_rl3:
                switchMode("double");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (syncHelper != null) {
            syncHelper.release();
        }
        // Closes a dialog still open from an unconfirmed command when the screen is destroyed.
        hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (syncHelper != null) {
            syncHelper.submit(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (syncHelper != null) {
            syncHelper.cancel();
        }
    }

    private void showLoading() {
        LoadingDialogHelper.showLoadingTextCancelable(this, "", true, true);
        isSyncing = true;
    }
}
