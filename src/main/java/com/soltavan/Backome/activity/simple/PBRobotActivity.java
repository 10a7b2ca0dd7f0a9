/*
 * Shows a two-state power switch for the robot passed in the intent and sends on/off commands to
 * it. A click goes through sendPowerCommand, which updates the cached status optimistically, marks
 * a command as pending and arms a 5000 ms timeout. Status reports arriving as 8109 events either
 * confirm the state and cancel that timeout, or leave it running. refreshStatus turns the cached
 * status into view visibility, and shows a one-shot network tip after a command has timed out.
 * Events 2104 and 2105 close the screen when this robot's contact is no longer listed or is named
 * directly.
 */
package com.soltavan.Backome.activity.simple;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.robot.DeviceBespokeActivity;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.websocket.WsCommandSender;

import java.util.HashMap;
import java.util.List;

public class PBRobotActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced wholesale by each matching 8109 sync event. refreshStatus reads the switch state
     * from its status.
     */
    private RobotInfo robot;
    /**
     * Used as the target of power commands and to match the contact IDs carried by 2104 and 2105
     * events.
     */
    private String contactJid;

    private View closeView;
    private View openView;
    private View parentOffView;
    private View parentOnView;
    private View bespokeOpenView;
    private View bespokeCloseView;
    private View networkErrorView;
    private View networkView;

    /**
     * Built in init for this robot. It is submitted with true after each sent command and with
     * false on resume, cancelled in onPause and released in onDestroy.
     */
    private DelayedTask syncTask;
    private Handler handler = new Handler();
    private long lastActionTime = 0;
    private long timeoutMillis = 3000;
    private boolean isOn = false;
    private boolean isAwsRobot = false;
    /**
     * True from a successful send until a report matches or commandTimeout fires. While it is
     * true, refreshStatus holds back the network tip.
     */
    private boolean commandPending = false;
    /**
     * Requests the network tip. refreshStatus shows it only once commandPending is false, then
     * clears it.
     */
    private boolean networkHintPending = false;

    // Fires when no matching status report arrived after a power command
    private Runnable commandTimeout = new Runnable() {
        @Override
        public void run() {
            // Clearing commandPending first lets the refreshStatus call below act on
            // networkHintPending and show the tip in this same pass.
            commandPending = false;
            networkHintPending = true;
            refreshStatus();
        }
    };



    @Override
    protected int getContentViewId() {
        return R.layout.a_simple_pb;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void findViews() {
        closeView = findViewById(R.id.pb_view_close);
        openView = findViewById(R.id.pb_view_open);
        parentOnView = findViewById(R.id.pb_parent_on);
        parentOffView = findViewById(R.id.pb_parent_off);
        bespokeOpenView = findViewById(R.id.pb_bespoke_open);
        bespokeCloseView = findViewById(R.id.pb_bespoke_close);
        networkView = findViewById(R.id.device_network_view);
        networkErrorView = findViewById(R.id.network_error);
    }

    @Override
    protected void init() {
        // Without the robot extra there is nothing to control, so the screen closes before any
        // field is read.
        if (getIntent() == null
                || getIntent().getParcelableExtra("intent_bean") == null) {
            finish();
            return;
        }
        robot = getIntent().getParcelableExtra("intent_bean");
        contactJid = robot.getContact().getJID();
        isAwsRobot = robot.getIsAwsRobot();
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);
        View rootView = this.findViewById(android.R.id.content);
        if (rootView != null) {
            // Pads the content root by the navigation bar size so the switch views sit above it.
            rootView.setPadding(0, 0, config.getNavigationBarWidth(), config.getNavigationBarHeight());
        }
        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);

        // The bespoke entry views are made visible only when RobotUtils reports support; otherwise
        // they keep the layout's visibility.
        if (RobotUtils.supportsBespoke(robot)) {
            bespokeOpenView.setVisibility(View.VISIBLE);
            bespokeCloseView.setVisibility(View.VISIBLE);
        }

        // Runs before syncTask is created, which is fine because refreshStatus does not use it.
        refreshStatus();
        TextView offlineText = (TextView) findViewById(R.id.robot_not_work);
        offlineText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robot)));
        checkVersion(robot);
        syncTask = new DelayedTask(DelayedTask.defaultDelayMs, robot, "task_type_sync_thing");
    }

    @Override
    protected void setListener() {
        closeView.setOnClickListener(this);
        openView.setOnClickListener(this);
        bespokeOpenView.setOnClickListener(this);
        bespokeCloseView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pb_view_open:
                // isOn is set after sendPowerCommand, overriding the value its refreshStatus call
                // derived. So the switch shows the requested state even when the robot status is
                // null or the send returned false.
                sendPowerCommand("on");
                isOn = true;
                updateSwitchViews();
                break;
            case R.id.pb_view_close:
                sendPowerCommand("off");
                isOn = false;
                updateSwitchViews();
                break;
            // Both bespoke views open the same screen, passing the robot under the same
            // "intent_bean" key.
            case R.id.pb_bespoke_open:
            case R.id.pb_bespoke_close:
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_bean", robot);
                ActivityNavigator.start(context, DeviceBespokeActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (syncTask != null) {
            syncTask.release();
        }
    }

    public void onEventMainThread(EventBean message) {
        // The payload is a list of contact IDs, and the screen stays only if contactJid is among
        // them. An empty list leaves isOwner false and closes the screen.
        if (2104 == message.getWhat()) {
            List<String> ids = (List<String>) message.getObj();
            boolean isOwner = false;
            for (String id : ids) {
                isOwner |= id.equals(contactJid);
            }
            if (!isOwner) {
                finish();
            }
            return;
        } else if (2105 == message.getWhat()) {
            if (contactJid != null && contactJid.equals(message.getObj())) {
                finish();
            }
            return;
        } else if (8109 == message.getWhat()) {
            RobotInfo synced = (RobotInfo) message.getObj();
            // Only reports for the same thing name, compared case-insensitively, are taken.
            if (robot.getThing_Name().equalsIgnoreCase(synced.getThing_Name())) {
                robot = synced;
                // This compares two fields of the incoming object: its reported socket state and
                // its own status flag, where a null status counts as off. Example: reported "on"
                // with isOn_off false is a mismatch. While a command is pending, the tip is only
                // queued and the timeout keeps running; otherwise any queued tip is dropped. When
                // the two agree, both flags clear and the timeout is cancelled.
                boolean reportedOn = synced.getReported_sock1_status().equals("on");
                if ((synced.getmRobotStatus() != null && synced.getmRobotStatus().isOn_off()) != reportedOn) {
                    if (commandPending) {
                        networkHintPending = true;
                    } else {
                        networkHintPending = false;
                    }
                } else {
                    commandPending = false;
                    networkHintPending = false;
                    handler.removeCallbacks(commandTimeout);
                }
                refreshStatus();
            }
        }
    }

    /**
     * Only a send that returns true changes state. In that case the sync task is kicked, the
     * cached status (if present) is set to the requested state, and the timeout is re-armed.
     */
    private void sendPowerCommand(String state) {
        WsCommandSender wsCommandSender = new WsCommandSender();
        HashMap<String, Object> dataMap = wsCommandSender.buildWorkingStatus(state);
        boolean requestSent = AwsCommandSender.sendWithSubType(contactJid, dataMap, false);
        if (requestSent) {
            if (syncTask != null) {
                syncTask.submit(true);
            }
            if (robot.getmRobotStatus() != null) {
                robot.getmRobotStatus().setOn_off(state.equalsIgnoreCase("on"));
            }
            if (handler != null) {
                networkHintPending = false;
                commandPending = true;
                // Removing before posting keeps at most one pending timeout, so a second click
                // restarts the 5000 ms window.
                handler.removeCallbacks(commandTimeout);
                handler.postDelayed(commandTimeout, 5000);
            }
            refreshStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (syncTask != null) {
            syncTask.cancel();
        }
        // This also drops a pending commandTimeout. commandPending then stays true until a
        // matching 8109 report arrives, which keeps the network tip from showing.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the token is being refreshed, the sync task is not resubmitted.
        if (tokenIsRefreshing) {
            return;
        }
        if (syncTask != null) {
            syncTask.submit(false);
        }
    }

    private void updateSwitchViews() {
        parentOnView.setVisibility(isOn ? View.VISIBLE : View.INVISIBLE);
        parentOffView.setVisibility(isOn ? View.INVISIBLE : View.VISIBLE);
        titleView.setBackBtnImg(isOn ? R.drawable.img_title_back3 : R.drawable.img_title_back2);
    }

    public void refreshStatus() {
        RobotStatus robotStatus = robot.getmRobotStatus();
        // The off-side view is enabled only when a status exists. With no status, the switch falls
        // back to off below.
        parentOffView.setEnabled(robotStatus != null);
        if (networkHintPending && !commandPending) {
            // The tip is skipped while the network error view is visible, but the request is
            // cleared either way, so it shows at most once per timeout.
            if (networkErrorView == null || networkErrorView.getVisibility() != View.VISIBLE) {
                RobotUtils.showStatusTip(networkView, true);
            }
            networkHintPending = false;
        }
        if (robotStatus != null) {
            isOn = robotStatus.isOn_off();
            updateSwitchViews();
        } else {
            isOn = false;
            updateSwitchViews();
        }
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }
}
