/*
 * Shows one robot's power state on five switch views and toggles it through RobotApi, polling its
 * status on TaskPool every refreshInterval while the screen is resumed. A tap on any switch sends
 * the opposite of its selected state, and a successful command pushes the next poll back a full
 * interval. Each poll copies user right, status and contact status into the shared robotInfo, but
 * redraws the switches only when more than refreshInterval has passed since the last power
 * request. Event-bus events 2104 and 2105 close the screen when this robot's JID is missing from a
 * list or named directly.
 */
package com.soltavan.Backome.activity.simple;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.net.RobotApi;

import java.util.List;

public class ECRobotActivity extends BaseActivity implements View.OnClickListener {
    private RobotInfo robotInfo;
    private TextView sw1Text;
    private TextView sw2Text;
    private TextView sw3Text;
    private TextView sw4Text;
    private TextView usbText;
    private TextView timingText;
    private String thingName;

    // 是否跳过 onResume 后立即刷新一次
    private boolean skipResumeRefresh = false;

    // 上一次请求的时间
    private long lastRequestTime = 0L;

    private void sendPowerCommand(final boolean enable) {
        // Stamped before sending, so polls that finish while the command is in flight skip the
        // redraw.
        lastRequestTime = System.currentTimeMillis();
        TaskPool.submitTask(new ResponseTask<Boolean>() {
            @Override
            public ResponseBean<Boolean> request() {
                RobotApi api = new RobotApi();
                return api.setPower(thingName, enable);
            }

            @Override
            public void onSuccess(ResponseBean<Boolean> responseBean) {
                // Restamped on success, so the quiet window runs from the confirmed change. For
                // example, success at 10000 ms makes a poll returning at 12000 skip the redraw,
                // while the scheduled poll returning near 15200 passes the 5000 ms check.
                lastRequestTime = System.currentTimeMillis();
                scheduleRefresh(true);
            }

            @Override
            public void onFailure(ResponseBean<Boolean> responseBean) {
                // On failure, a toast appears only while isResume is set, and no new poll is
                // scheduled from here; lastRequestTime keeps the send time.
                if (isResume) {
                    ToastUtils.showObjectToast(context, responseBean.getInfo());
                }
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void findViews() {
        sw1Text = (TextView) findViewById(R.id.ec1_txt_sw1);
        sw2Text = (TextView) findViewById(R.id.ec1_txt_sw2);
        sw3Text = (TextView) findViewById(R.id.ec1_txt_sw3);
        sw4Text = (TextView) findViewById(R.id.ec1_txt_sw4);
        usbText = (TextView) findViewById(R.id.ec1_txt_usb);
        timingText = (TextView) findViewById(R.id.ec1_txt_timing);
    }

    @Override
    protected void init() {
        // Title styling applies only when the bean is present; without it, the check below
        // finishes the screen.
        if (getIntent() != null && getIntent().getParcelableExtra("intent_bean") != null) {
            SystemBarUtils.SystemBarConfig systemBarConfig = tintManager.getConfig();
            int statusBarHeight = systemBarConfig.getStatusBarHeight();
            titleView.setTopPaddingHeight(statusBarHeight, R.color.colorPrimaryTrans);
            titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
            titleView.setBackBtn(R.string.back);
        }
        // The home card hands the robot's info; its JID is the account RobotApi addresses.
        robotInfo = getIntent() != null ? (RobotInfo) getIntent().getParcelableExtra("intent_bean") : null;
        if (robotInfo == null) {
            finish();
            return;
        }
        // The same JID that fetchRobotInfo queries; setPower addresses it, and the 2104 and 2105
        // events are matched against it.
        thingName = robotInfo.getContact().getJID();
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_simple_ec1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each switch shows the one power state, so any of them toggles it.
            case R.id.ec1_txt_sw1:
            case R.id.ec1_txt_sw2:
            case R.id.ec1_txt_sw3:
            case R.id.ec1_txt_sw4:
            case R.id.ec1_txt_usb:
                // Selected mirrors the last fetched status, so with the robot on, a tap sends
                // setPower(false).
                sendPowerCommand(!v.isSelected());
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(EventBean bean) {

        if (2104 == bean.getWhat()) {
            // The payload is a list of JIDs; the screen stays only if this one is among them, so
            // an empty list finishes it.
            List<String> thingNames = (List<String>) bean.getObj();
            boolean contains = false;
            for (String thingName : thingNames) {
                // The loop keeps scanning after a match, and contains ends true if any entry is
                // equal.
                contains |= thingName.equals(this.thingName);
            }

            if (!contains) {
                finish();
            }
        }

        else if (2105 == bean.getWhat()) {
            // Checks this.thingName for null first; a payload that is not an equal String never
            // matches.
            if (this.thingName != null && this.thingName.equals(bean.getObj())) {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any queued refresh; a task already running still reaches scheduleRefresh, which
        // posts only while isResume is set.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While skipResumeRefresh is false, each resume fetches with zero delay, restarting the
        // polling chain that onPause cleared.
        if (!skipResumeRefresh) {
            scheduleRefresh(false);
        }
    }

    @Override
    protected void setListener() {
        sw1Text.setOnClickListener(this);
        sw2Text.setOnClickListener(this);
        sw3Text.setOnClickListener(this);
        sw4Text.setOnClickListener(this);
        usbText.setOnClickListener(this);
        timingText.setOnClickListener(this);
    }

    /**
     * 5000 ms, used both as the polling period and as the quiet window after a power request.
     */
    private long refreshInterval = 5 * 1000;
    private boolean isRefreshing = false;
    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity.
     */
    private Handler handler = new Handler();
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            fetchRobotInfo();
        }
    };

    private void scheduleRefresh(boolean delay) {
        if (isResume) {
            // Clearing everything first keeps at most one refresh queued, so a tap and a poll
            // never run two chains side by side.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(refreshRunnable, delay ? refreshInterval : 0);
        }
    }

    public void refreshStatusView() {
        if (robotInfo.getmRobotStatus() != null) {
            resetStatusView();
        } else {
            resetStatusView();
        }
    }

    private void resetStatusView() {
        // A missing status (offline) counts as off.
        boolean isOn = robotInfo.getmRobotStatus() != null && robotInfo.getmRobotStatus().isOn_off();
        sw1Text.setSelected(isOn);
        sw2Text.setSelected(isOn);
        sw3Text.setSelected(isOn);
        sw4Text.setSelected(isOn);
        usbText.setSelected(isOn);
    }

    /**
     * Merges the fetched fields into the existing robotInfo instead of replacing it, so the
     * contact whose JID the requests use stays the same object.
     */
    public void fetchRobotInfo() {
        TaskPool.submitTask(new ResponseTask<RobotInfo>() {

            @Override
            public ResponseBean<RobotInfo> request() {
                RobotApi api = new RobotApi();
                return api.getRobotStatus(robotInfo.getContact().getJID());
            }

            @Override
            public void onSuccess(ResponseBean<RobotInfo> bean) {
                RobotInfo fetchedRobot = bean.getObject();
                robotInfo.setUserRight(fetchedRobot.getUserRight());
                robotInfo.setmRobotStatus(fetchedRobot.getmRobotStatus());
                robotInfo.getContact().setStatus(fetchedRobot.getContact().getStatus());
                if (isResume) {
                    // 如果长时间未更新，刷新界面
                    long sinceLastRequest = System.currentTimeMillis() - lastRequestTime;
                    // For example, a last request at 20000 ms and a result at 24000 give 4000,
                    // which is not over 5000, so only the model changes and the switches wait for
                    // a later poll.
                    if (sinceLastRequest > refreshInterval) {
                        refreshStatusView();
                    }
                }
                // Rescheduled whatever isResume holds; scheduleRefresh applies that check itself.
                scheduleRefresh(true);
            }

            @Override
            public void onFailure(ResponseBean<RobotInfo> bean) {
                // Failures also reschedule, so a failed poll retries after refreshInterval instead
                // of ending the chain.
                scheduleRefresh(true);
            }
        });
    }
}
