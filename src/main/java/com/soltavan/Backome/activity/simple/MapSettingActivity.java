/*
 * Lets the user turn the robot's save-map setting on or off and clear its stored map. Each action
 * sends a single-key command through AwsCommandSender for the thing name in robotInfo. robotInfo
 * comes from the launching intent in getContentViewId, and init uses it to set the switch's
 * starting state. Both commands reuse the params map and clear it first, so only the current key
 * is sent.
 */
package com.soltavan.Backome.activity.simple;

import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.activity.simple.visual.ValueCache;
import com.soltavan.Backome.view.QwSwitchBtn;
import com.soltavan.Backome.view.dialog.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MapSettingActivity extends BaseActivity implements View.OnClickListener {
    private RobotInfo robotInfo;
    private QwSwitchBtn switchSaveMap;

    /**
     * Shared by both commands; each caller clears it before putting in its one key.
     */
    private HashMap<String, Object> params = new HashMap<>();

    /**
     * The loading dialog is dismissed right after the send call returns, and an error toast is
     * shown only when sending fails.
     */
    private void sendSaveMapCommand(HashMap<String, Object> params) {
        boolean sendMqttResult = AwsCommandSender.sendWithSubType(robotInfo.getThing_Name(), params, false);
        LoadingDialogHelper.dismissLoadingDialog();
        if (!sendMqttResult) {
            ToastUtils.showResToast(context, R.string.toast_hand_error);
        }
    }

    /**
     * When the send succeeds, this thing name's cached map is removed from ValueCache, so
     * MapManagementActivity's init no longer finds it there. Event 8146 with the thing name is
     * then posted before the success toast.
     */
    private void sendClearMapCommand(HashMap<String, Object> params) {
        boolean sendMqttResult = AwsCommandSender.sendWithSubType(
                robotInfo.getThing_Name(), params, false);
        LoadingDialogHelper.dismissLoadingDialog();
        if (sendMqttResult) {
            ValueCache.getInstance().remove(robotInfo.getThing_Name());
            EventBus.getDefault().post(new EventBean(8146,
                    robotInfo.getThing_Name()));
            ToastUtils.showResToast(context, R.string.clear_success);
        } else {
            ToastUtils.showResToast(context, R.string.toast_hand_error);
        }
    }

    @Override
    protected void findViews() {
        findViewById(R.id.rl_clear_map).setOnClickListener(this);
        switchSaveMap = (QwSwitchBtn) findViewById(R.id.sb_save_map);
    }

    @Override
    protected int getContentViewId() {
        if (getIntent().getExtras() != null) {
            robotInfo = getIntent().getExtras().getParcelable("intent_bean");
        }
        return R.layout.a_map_setting;
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.map_setting);
        titleView.setBackBtn(R.string.back);
        // Only the value "on", ignoring case, checks the switch; any other value, or none, leaves
        // it unchecked.
        boolean openSaveMap = "on".equalsIgnoreCase(robotInfo.getSave_map());
        switchSaveMap.setChecked(openSaveMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clear_map:
                showClearMapDialog();
                break;
        }
    }

    @Override
    protected void setListener() {
        // Every change to the switch sends the new state as save_map with the value on or off.
        switchSaveMap.setOnCheckedChangeListener(new QwSwitchBtn.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(QwSwitchBtn switchBtn, boolean checked) {
                params.clear();
                params.put("save_map", checked ? "on" : "off");
                sendSaveMapCommand(params);
            }
        });
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    public void showClearMapDialog() {
        final CustomDialog dialog = new CustomDialog(context)
                .setMessageText(context.getString(R.string.hint_clear_map));
        dialog.setLeftButton(getResources().getString(R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog shown here is closed inside sendClearMapCommand once the send
                // call returns.
                LoadingDialogHelper.showLoadingTextCancelable(context, "", true, true);
                params.clear();
                params.put("working_status", RobotCommand.ROBOT_CLEAR_MAP.value);
                sendClearMapCommand(params);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.show();
    }
}
