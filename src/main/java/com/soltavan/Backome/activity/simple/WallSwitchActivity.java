/*
 * Controls a two- or three-channel wall switch, with one switch button per channel. The
 * three-channel set is used only when RobotUtils identifies the thing name as ROBOT_SWITCH_3WS.
 * Each toggle sends one channel's on/off state through AwsCommandSender and, if the send reports
 * success, arms a 5 second timeout that shows an offline hint. Device updates arrive as EventBus
 * events with what 8109; when desired and reported channel states agree, the timeout is cancelled.
 * Updates also redraw the buttons, but within 3 seconds of a toggle the redraw is deferred. The
 * shared flags waitingForResponse and needsRefresh track the pending command.
 */
package com.soltavan.Backome.activity.simple;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.model.lambda.QueryAutoBean;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.WallSwitchBtn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WallSwitchActivity extends BaseActivity implements WallSwitchBtn.OnCheckedChangeListener{
    private WallSwitchBtn twoChannelBtn1, twoChannelBtn2, threeChannelBtn1, threeChannelBtn2, threeChannelBtn3;
    private RobotInfo robotInfo;
    /**
     * Decides which button set is shown and updated; init replaces the initial true with the model
     * check.
     */
    private boolean threeChannelMode = true;
    private View deviceNetworkView, networkErrorView;
    /**
     * Main-thread handler that carries only timeoutRunnable.
     */
    private Handler refreshHandler = new Handler();
    private List<List<QueryAutoBean>> channelQueryLists = new ArrayList<>();
    private DelayedTask syncTask;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        // robotInfo is assigned here rather than in init, and init and setupTitleBar use it
        // without a null check.
        if (getIntent() != null && getIntent().getParcelableExtra("intent_bean") != null) {
            robotInfo = getIntent().getParcelableExtra("intent_bean");
            return R.layout.activity_switch_mc;
        } else {
            finish();
        }
        return R.layout.activity_switch_mc;
    }

    private void setupTitleBar(){
        Contact contact = robotInfo.getContact();
        if (contact!=null){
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
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    protected void init() {
        setupTitleBar();
        threeChannelMode = RobotUtils.isModel(robotInfo.getThing_Name(), RobotModel.ROBOT_SWITCH_3WS); // 是否是三路开关
        // The three-channel group is the layout's default; two-channel models hide it and show the
        // two-button group.
        if (!threeChannelMode) {
            findViewById(R.id.switch_mc_rl_three_t).setVisibility(View.GONE);
            findViewById(R.id.switch_mc_rl_two_t).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.robot_not_work)).setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));
        // Fills the buttons from the status carried in the intent before any event arrives.
        updateSwitchStates();
        checkVersion(robotInfo);

        syncTask = new DelayedTask(DelayedTask.defaultDelayMs,robotInfo,"task_type_sync_thing");

    }

    @Override
    protected void findViews() {
        twoChannelBtn1 = findViewById( R.id.switch_mc_two_t_btn1);
        twoChannelBtn2 = findViewById(R.id.switch_mc_two_t_btn2);
        threeChannelBtn1 = findViewById(R.id.switch_mc_three_t_btn1);
        threeChannelBtn2 = findViewById(R.id.switch_mc_three_t_btn2);
        threeChannelBtn3 = findViewById(R.id.switch_mc_three_t_btn3);
        deviceNetworkView = findViewById(R.id.device_network_view);
        networkErrorView = findViewById(R.id.network_error);
    }

    /**
     * Only a send reported as successful starts the wait. needsRefresh is cleared,
     * waitingForResponse is set and the timeout is re-armed, so rapid toggles push the deadline
     * back rather than stacking timeouts.
     */
    private void sendChannelUpdate(HashMap<String,Object> parameters) {
        boolean result = AwsCommandSender.sendWithSubType(robotInfo.getThing_Name(),parameters, false);
        if (result){
            if (syncTask!=null){
                syncTask.submit(true);
            }
            if (refreshHandler!=null){
                needsRefresh = false;
                waitingForResponse = true; // 开始等待响应
                refreshHandler.removeCallbacks(timeoutRunnable); // 移除之前的回调
                refreshHandler.postDelayed(timeoutRunnable, 5000); // 5秒后触发超时处理
            }
        }
    }

    @Override
    public void onCheckedChanged(WallSwitchBtn view, boolean isChecked) {
        // Recorded before sending, so that onEventMainThread can detect an update landing within 3
        // seconds of this toggle and defer the redraw.
        lastSwitchTime = System.currentTimeMillis();
        HashMap<String,Object> parameters = new HashMap<>();
        // The two- and three-channel buttons for the same channel share one key, and each map
        // carries a single channel as "on" or "off".
        switch (view.getId()) {
            case R.id.switch_mc_two_t_btn1:
            case R.id.switch_mc_three_t_btn1:
                parameters.put("channel_1_working_status", isChecked ? "on" : "off");
                sendChannelUpdate(parameters);
                break;
            case R.id.switch_mc_two_t_btn2:
            case R.id.switch_mc_three_t_btn2:
                parameters.put("channel_2_working_status", isChecked ? "on" : "off");
                sendChannelUpdate(parameters);
                break;
            case R.id.switch_mc_three_t_btn3:
                parameters.put("channel_3_working_status", isChecked ? "on" : "off");
                sendChannelUpdate(parameters);
                break;
            default:break;
        }
    }

    /**
     * Second main-thread handler, used only for the deferred redraw, so that onDestroy can clear
     * it wholesale.
     */
    private Handler uiHandler = new Handler();
    private Runnable refreshRunnable = new Runnable() {
        public void run() {
            updateSwitchStates();
        }
    };
    /**
     * Copies channel states from robotInfo's status onto the visible button set. Values become
     * text through +"", so a missing status becomes "null" and leaves its button unchecked; only
     * "on", in any letter case, checks a button.
     */
    private void updateSwitchStates() {
        if (robotInfo == null || robotInfo.getmRobotStatus() == null) {
            return;
        }

        String channel1Status = robotInfo.getmRobotStatus().getChannel_1_working_status()+"";
        String channel2Status = robotInfo.getmRobotStatus().getChannel_2_working_status()+"";
        String channel3Status = robotInfo.getmRobotStatus().getChannel_3_working_status()+"";

        if (threeChannelMode) {
            threeChannelBtn1.setChecked(channel1Status.equalsIgnoreCase("on"));
            threeChannelBtn2.setChecked(channel2Status.equalsIgnoreCase("on"));
            threeChannelBtn3.setChecked(channel3Status.equalsIgnoreCase("on"));
        } else {
            twoChannelBtn1.setChecked(channel1Status.equalsIgnoreCase("on"));
            twoChannelBtn2.setChecked(channel2Status.equalsIgnoreCase("on"));
        }
    }
    /**
     * True from a successful send until a matching update or the timeout.
     */
    private boolean waitingForResponse = false;
    /**
     * Set by the timeout, or by a mismatched update while a command is pending; showOfflineHint
     * reads and resets it.
     */
    private boolean needsRefresh = false;
    /**
     * Fires 5 seconds after the last successful send unless an update with matching desired and
     * reported states cancelled it first.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            waitingForResponse = false; // 停止等待响应
            needsRefresh = true; // 设置需要刷新状态为 true
            showOfflineHint();
        }
    };
    private void showOfflineHint(){
        if (!needsRefresh || waitingForResponse) {
            return; // 如果不需要刷新或者仍然在等待响应，则不显示离线提示
        }
        // The hint is skipped while the network-error view is showing.
        if (networkErrorView == null || networkErrorView.getVisibility() != View.VISIBLE) {
            RobotUtils.showStatusTip(deviceNetworkView, true); // 显示离线提示
        }
        needsRefresh = false; // 重置刷新标志
    }
    private long lastSwitchTime;
    /**
     * EventBus delivery on the main thread. Only events with what 8109 for this robot's thing
     * name, compared ignoring case, are handled, and the event's RobotInfo replaces the one held
     * here.
     */
    public void onEventMainThread(EventBean bean) {
        if (8109 == bean.getWhat()) {
            RobotInfo robotInfo = (RobotInfo) bean.getObj();
            if (this.robotInfo.getThing_Name().equalsIgnoreCase(robotInfo.getThing_Name())) {
                this.robotInfo = robotInfo;
                RobotStatus status = robotInfo.getmRobotStatus();
                if (status != null) {
                    // When the desired state matches the reported state on all three channels (a
                    // two-channel switch has no third: "null" on both sides), the last command
                    // counts as confirmed. The pending timeout is cancelled.
                    if ((status.getChannel_1_working_status() + "").equalsIgnoreCase(robotInfo.getReported_channel_1_working_status())
                        && (status.getChannel_2_working_status() + "").equalsIgnoreCase(robotInfo.getReported_channel_2_working_status())
                        && (status.getChannel_3_working_status() + "").equalsIgnoreCase(robotInfo.getReported_channel_3_working_status() + "")) {
                        waitingForResponse = false;
                        needsRefresh = false;
                        refreshHandler.removeCallbacks(timeoutRunnable);
                    } else {
                        // A mismatch marks a refresh as needed only while a command is pending;
                        // the timeout still decides when the hint appears.
                        needsRefresh = waitingForResponse;
                    }
                    // Example: with a toggle at 0 ms and an update at 1200 ms, the gap is under
                    // 3000, so the redraw is posted 3 seconds later, and any later update replaces
                    // that post. An update at 3500 ms redraws at once.
                    if ((System.currentTimeMillis() - lastSwitchTime) > 3000) {
                        updateSwitchStates();
                    } else {
                        uiHandler.removeCallbacks(refreshRunnable);
                        uiHandler.postDelayed(refreshRunnable, 3000);
                    }
                }
            }
        }
    }

    @Override
    protected void setListener() {
        twoChannelBtn1.setOnCheckedChangeListener(this);
        twoChannelBtn2.setOnCheckedChangeListener(this);
        threeChannelBtn1.setOnCheckedChangeListener(this);
        threeChannelBtn2.setOnCheckedChangeListener(this);
        threeChannelBtn3.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending deferred redraw and the offline timeout, so neither runs after
        // destroy.
        uiHandler.removeCallbacksAndMessages(null);
        refreshHandler.removeCallbacks(timeoutRunnable);
        if (syncTask!=null){
            syncTask.release();
        }
    }

    @Override
    protected void onPause() {
        // The sync job is cancelled while the screen is paused, resubmitted on resume and released
        // on destroy.
        super.onPause();
        if (syncTask!=null){
            syncTask.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (syncTask!=null){
            syncTask.submit(false);
        }
    }

}
