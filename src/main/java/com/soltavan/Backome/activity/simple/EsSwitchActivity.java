/*
 * Drives a wall switch with channels 1 to 3 plus either channel 4 or a USB channel, chosen by the
 * robot model, and a master switch that is checked while any channel switch is checked. Each
 * channel toggle sends one "channel_*_working_status" key with "on" or "off" through
 * AwsCommandSender, and the master sends all four keys in one map; a successful send submits
 * syncTask. Status arrives as event 8109 carrying a RobotInfo, which replaces robotInfo when the
 * thing name matches. It is applied to the switches at once, or 3000 ms later if a user toggle
 * happened within the last 3000 ms. syncTask is cancelled on pause and destroy and submitted again
 * on resume.
 */
package com.soltavan.Backome.activity.simple;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.utils.zbar.TextCodec;
import com.soltavan.Backome.view.QwSwitchBtn;
import com.soltavan.Backome.view.WallSwitchBtn;
import com.soltavan.Backome.view.dialog.CustomDialog;

import java.util.HashMap;

public class EsSwitchActivity extends BaseActivity implements WallSwitchBtn.OnCheckedChangeListener, View.OnClickListener {
    private WallSwitchBtn channel1Switch;
    private WallSwitchBtn channel2Switch;
    private WallSwitchBtn channel3Switch;
    private WallSwitchBtn channel4Switch;
    private WallSwitchBtn usbSwitch;
    private QwSwitchBtn mainSwitch;
    private View deviceNetworkView;
    private TextView switch1Label;
    private TextView switch2Label;
    private TextView switch3Label;
    private TextView switch4Label;
    private View networkErrorView;
    private CustomDialog dialog;
    private RobotInfo robotInfo;
    /**
     * Overwritten in init: true only for the ROBOT_PLUG01_BR model, which uses channel 4; any
     * other model uses the USB channel.
     */
    private boolean useChannel4 = true; // 默认使用通道 4
    /**
     * Compared against a 3000 ms window in onEventMainThread to hold back incoming status right
     * after a toggle.
     */
    private long lastUserToggleTime;        // 记录用户最后操作的时间戳
    private Handler handler = new Handler();
    /**
     * Only used for delayedStatusRefresh, and cleared in onDestroy.
     */
    private Handler delayHandler = new Handler();
    /**
     * Created in init with the current robotInfo; it is submitted with true after a successful
     * send and with false on resume.
     */
    private DelayedTask syncTask;
    private Runnable delayedStatusRefresh = new Runnable() {
        @Override
        public void run() {
            // Reads robotInfo when it runs, so a deferred refresh shows the newest event's state
            // rather than the state at the time it was posted.
            refreshChannelStates();
        }
    };

    // 总开关监听
    private QwSwitchBtn.OnCheckedChangeListener mainSwitchListener = new QwSwitchBtn.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(QwSwitchBtn switchButton, boolean isChecked) {
            // Every visible channel follows the master, then one map carries all four keys. For
            // example, turning the master off with useChannel4 false sends channels 1 to 3 and
            // channel_usb as "off".
            setAllChannels(isChecked);
            HashMap<String, Object> reportedAttrs = new HashMap<>();
            reportedAttrs.put("channel_1_working_status", isChecked ? "on" : "off");
            reportedAttrs.put("channel_2_working_status", isChecked ? "on" : "off");
            reportedAttrs.put("channel_3_working_status", isChecked ? "on" : "off");
            if (useChannel4) {
                reportedAttrs.put("channel_4_working_status", isChecked ? "on" : "off");
            } else {
                reportedAttrs.put("channel_usb_working_status", isChecked ? "on" : "off");
            }

            sendChannelStates(reportedAttrs);
        }
    };

    /**
     * 是否正在进行用户操作
     */
    private boolean isUserBusy = false;

    /**
     * 是否需要更新 UI
     */
    private boolean pendingUiUpdate = false;

    /**
     * 延迟处理 UI 更新
     */
    private Runnable pendingUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing isUserBusy before setting the flag lets showDeviceNetworkViewIfPending pass
            // its check in the same call.
            isUserBusy = false;
            pendingUiUpdate = true;
            showDeviceNetworkViewIfPending();     // 尝试更新 UI
        }
    };

    /**
     * 有待更新且用户未操作时，在网络错误视图未显示的情况下显示设备网络视图
     */
    private void showDeviceNetworkViewIfPending() {
        if (pendingUiUpdate && !isUserBusy) {
            // A visible network error view takes precedence, so the status tip is shown only when
            // that view is absent or not visible.
            if (networkErrorView == null || networkErrorView.getVisibility() != View.VISIBLE) {
                RobotUtils.showStatusTip(deviceNetworkView, true);
            }
            // Reset only inside the check, so while isUserBusy is true the update stays pending
            // for a later call.
            pendingUiUpdate = false;
        }
    }

    @Override
    public void onClick(View v) {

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
        // Removes a queued deferred refresh so it cannot touch the switches after destroy.
        delayHandler.removeCallbacksAndMessages(null);
        if (syncTask != null) {
            syncTask.cancel();       // 取消定时任务
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (syncTask != null) {
            syncTask.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (syncTask != null) {
            // Sync restarts on each resume; the null check covers a resume before init has built
            // the task.
            syncTask.submit(false);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void findViews() {
        channel1Switch = (WallSwitchBtn) findViewById(R.id.sw_wall_btn1);
        channel2Switch = (WallSwitchBtn) findViewById(R.id.sw_wall_btn2);
        channel3Switch = (WallSwitchBtn) findViewById(R.id.sw_wall_btn3);
        channel4Switch = (WallSwitchBtn) findViewById(R.id.sw_wall_btn4);
        usbSwitch = (WallSwitchBtn) findViewById(R.id.sw_wall_btn_usb);
        mainSwitch = (QwSwitchBtn) findViewById(R.id.sw_wall_sw);
        deviceNetworkView = findViewById(R.id.device_network_view);
        switch1Label = (TextView) findViewById(R.id.switch_1);
        switch2Label = (TextView) findViewById(R.id.switch_2);
        switch3Label = (TextView) findViewById(R.id.switch_3);
        switch4Label = (TextView) findViewById(R.id.switch_4);
        networkErrorView = findViewById(R.id.network_error);
    }

    @Override
    protected int getContentViewId() {
        // robotInfo is captured here, before init and the listeners read it; without the bean, the
        // activity calls finish yet still returns the same layout.
        if (getIntent() == null || getIntent().getParcelableExtra("intent_bean") == null) {
            finish();
        } else {
            robotInfo = (RobotInfo) getIntent().getParcelableExtra("intent_bean");
            return R.layout.activity_switch_wall;
        }
        return R.layout.activity_switch_wall;
    }

    private void initTitle() {
        Contact contact = robotInfo.getContact();
        if (contact != null) {
            titleView.setTitle(contact.getmNickName());
        }
        titleView.setLeftImage(R.drawable.img_title_back_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void init() {
        initTitle();

        useChannel4 = RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_PLUG01_BR);
        // Only the channel-4 case changes visibility; otherwise the USB and channel-4 views keep
        // their inflated visibility.
        if (useChannel4) {
            channel4Switch.setVisibility(View.VISIBLE);
            usbSwitch.setVisibility(View.GONE);
            findViewById(R.id.sw_wall_view4).setVisibility(View.VISIBLE);
            findViewById(R.id.sw_wall_view_usb).setVisibility(View.GONE);
        }

        String errMsg = getResources().getString(R.string.net_work_error);
        // The net_work_error string is a format pattern, filled with the robot's display name.
        errMsg = String.format(errMsg, RobotUtils.getDisplayName(robotInfo));
        ((TextView) findViewById(R.id.robot_not_work)).setText(errMsg);

        // Applies the status carried in the intent's bean before any 8109 event arrives.
        refreshChannelStates();

        checkVersion(robotInfo);

        // Built here but not submitted; the first submission comes from onResume or from a
        // successful send.
        syncTask = new DelayedTask(DelayedTask.defaultDelayMs, robotInfo,
                "task_type_sync_thing");
    }

    @Override
    protected void setListener() {
        channel1Switch.setOnCheckedChangeListener(this);
        channel2Switch.setOnCheckedChangeListener(this);
        channel3Switch.setOnCheckedChangeListener(this);
        channel4Switch.setOnCheckedChangeListener(this);
        usbSwitch.setOnCheckedChangeListener(this);
        // The master has its own listener because it sends every channel at once, while the
        // channel switches share this activity's handler.
        mainSwitch.setOnCheckedChangeListener(mainSwitchListener);
    }

    public void onEventMainThread(EventBean eventBean) {
        // 状态更新
        if (8109 == eventBean.getWhat()) {
            RobotInfo robotInfo = (RobotInfo) eventBean.getObj();
            // Thing names are compared ignoring case; events for other robots are dropped.
            if (this.robotInfo.getThing_Name().equalsIgnoreCase(robotInfo.getThing_Name())) {
                this.robotInfo = robotInfo;
                // robotInfo is replaced even when the new status is null, but the switches are
                // redrawn only when a status is present.
                if (robotInfo.getmRobotStatus() != null) {
                    // 用户操作后 3 秒内不立即刷新状态，延迟刷新
                    long curTimeMillis = System.currentTimeMillis();
                    // For example, a toggle at 10000 ms and an event at 11500 give 1500, so the
                    // refresh is posted for 14500; an event at 13500 gives 3500 and refreshes
                    // immediately.
                    if (curTimeMillis - lastUserToggleTime > 3000) {
                        refreshChannelStates();
                    } else {
                        // Removing first keeps one pending refresh, and each new event inside the
                        // window pushes it back by another 3000 ms.
                        delayHandler.removeCallbacks(delayedStatusRefresh);
                        delayHandler.postDelayed(delayedStatusRefresh, 3000);
                    }
                }
            }
        }
    }

    private void refreshChannelStates() {
        // With no status, the switches keep their current state.
        if (robotInfo.getmRobotStatus() == null) {
            return;
        }

        // String concatenation turns a null field into "null", which is not "on", so a missing
        // channel reads as off.
        String channel1 = robotInfo.getmRobotStatus().getChannel_1_working_status() + "";
        String channel2 = robotInfo.getmRobotStatus().getChannel_2_working_status() + "";
        String channel3 = robotInfo.getmRobotStatus().getChannel_3_working_status() + "";
        String channel4 = robotInfo.getmRobotStatus().getChannel_4_working_status() + "";
        String channelUsb = robotInfo.getmRobotStatus().getChannel_usb_working_status() + "";

        // 更新开关状态
        channel1Switch.setChecked(channel1.equalsIgnoreCase("on"));
        channel2Switch.setChecked(channel2.equalsIgnoreCase("on"));
        channel3Switch.setChecked(channel3.equalsIgnoreCase("on"));

        // Only the fourth switch in use is updated; the hidden one is not touched here.
        if (useChannel4) {
            channel4Switch.setChecked(channel4.equalsIgnoreCase("on"));
        } else {
            usbSwitch.setChecked(channelUsb.equalsIgnoreCase("on"));
        }

        // The master is recomputed after the channels so it reflects the states just applied.
        syncMasterCheckbox();
    }

    // 同步主开关状态（根据子开关状态决定主开关是否开启）
    private void syncMasterCheckbox() {
        // Any single checked switch turns the master on; all five are read, including the hidden
        // one.
        mainSwitch.setChecked(channel1Switch.isChecked() || channel2Switch.isChecked()
                || channel3Switch.isChecked() || channel4Switch.isChecked()
                || usbSwitch.isChecked());
    }

    private void setAllChannels(boolean isEnabled) {
        channel1Switch.setChecked(isEnabled);
        channel2Switch.setChecked(isEnabled);
        channel3Switch.setChecked(isEnabled);
        if (useChannel4) {
            channel4Switch.setChecked(isEnabled);
        } else {
            usbSwitch.setChecked(isEnabled);
        }
    }

    private void sendChannelStates(HashMap<String, Object> attributes) {
        // 发送指令
        boolean result = AwsCommandSender.sendWithSubType(
                robotInfo.getThing_Name(), attributes, false);

        // The boolean from sendWithSubType gates the sync: a failed send leaves syncTask
        // unsubmitted.
        if (result && syncTask != null) {
            syncTask.submit(true);
        }
    }

    /**
     * 实现通道状态更改监听
     */
    @Override
    public void onCheckedChanged(WallSwitchBtn switchBtn, boolean isChecked) {
        // Stamped on every change, which opens the 3000 ms window that delays incoming status
        // updates.
        lastUserToggleTime = System.currentTimeMillis();
        HashMap<String, Object> attributes = new HashMap<>();
        // Each switch sends only its own key; for example, switching sw_wall_btn2 off sends
        // {"channel_2_working_status": "off"}.
        switch (switchBtn.getId()) {
            case R.id.sw_wall_btn1:
                attributes.put("channel_1_working_status", isChecked ? "on" : "off");
                sendChannelStates(attributes);
                break;
            case R.id.sw_wall_btn2:
                attributes.put("channel_2_working_status", isChecked ? "on" : "off");
                sendChannelStates(attributes);
                break;
            case R.id.sw_wall_btn3:
                attributes.put("channel_3_working_status", isChecked ? "on" : "off");
                sendChannelStates(attributes);
                break;
            case R.id.sw_wall_btn4:
                attributes.put("channel_4_working_status", isChecked ? "on" : "off");
                sendChannelStates(attributes);
                break;
            case R.id.sw_wall_btn_usb:
                attributes.put("channel_usb_working_status", isChecked ? "on" : "off");
                sendChannelStates(attributes);
                break;
            default:
                // Unrecognised ids send nothing, but the master is still recomputed below.
                break;
        }
        // Keeps the master in line with the channels after each single toggle.
        syncMasterCheckbox();
    }

    @NonNull
    private String decodeBase64Text(String base64String) {
        // Returns "" for null or empty input instead of decoding.
        if (TextUtils.isEmpty(base64String)) return "";

        base64String = TextCodec.decode(base64String);
        // The TextCodec result is Base64-decoded with Base64.DEFAULT, and the bytes are turned
        // into a String using the platform default charset.
        byte[] data = Base64.decode(base64String.getBytes(), Base64.DEFAULT);

        return new String(data);
    }

    /**
     * 文本非空时设置到控件上
     *
     */
    private void setTextIfNotEmpty(TextView textView, String data) {
        // Null or empty data leaves the view's current text unchanged.
        if (!TextUtils.isEmpty(data)) {
            textView.setText(data);
        }
    }
}
