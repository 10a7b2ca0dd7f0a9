/*
 * Shows a cleaning robot's live map and track on a zoomable image, along with its power, cleaned
 * area and cleaning time, and sends control and mode commands to it. Robots whose awsRobot flag is
 * false get a Handler loop that calls RobotApi.getGyroMap again one second after each reply while
 * the robot counts as working. Otherwise, robotInfo changes and map JSON from MapActivity
 * (onRobotInfoChanged, showMapJson) drive the drawing. Each frame markView draws comes back
 * through onMapUpdate, which either refits the zoom and reads the area from parsed map data, or
 * hands the map bitmap to ContourProcessor, whose result arrives on areaHandler. Commands go out
 * through VirtualWallPresenter, and its replies in onWallSucceeded update the robot status before
 * refreshStatus redraws the controls.
 */
package com.soltavan.Backome.activity.simple;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.yg.mapfactory.model.ProMapData;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MapActivity;
import com.soltavan.Backome.activity.simple.gyro.GyroCtrlView;
import com.soltavan.Backome.activity.simple.gyro.GyroMarkView;
import com.soltavan.Backome.activity.simple.gyro.GyroView;
import com.soltavan.Backome.activity.simple.visual.VirtualWallPresenter;
import com.soltavan.Backome.activity.simple.visual.VirtualWallView;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.GyroBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.opencv.ContourProcessor;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.PhotoDoubleTapListener;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.net.RobotApi;
import com.soltavan.Backome.view.QwSwitchBtn;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import anim.AnimationLock;

/**
 * Fields such as robotInfo, titleView, tintManager, context, isResume, channelActive and
 * tokenIsRefreshing are not declared here and come from MapActivity or its parents. This class
 * reacts to them through the listener callbacks it implements.
 */
public class GyroM178Activity extends MapActivity implements View.OnClickListener, QwSwitchBtn.OnCheckedChangeListener, GyroMarkView.MapBuildListener, VirtualWallView {
    /**
     * Carries refreshRunnable for the polling loop and is checked for unlockRunnable in
     * onRobotInfoChanged. onPause removes everything posted to it.
     */
    private Handler handler = new Handler();
    /**
     * Rect that markView showed right after the last fitMapToRect. onMapUpdate compares each new
     * frame's rect with it.
     */
    private RectF lastRect;
    /**
     * Last area value written to areaText by updateAreaText. While the robot is working, a frame
     * with zero area keeps this value on screen.
     */
    private double cleanArea;

    /**
     * Last ProMapData parsed successfully. Its clean area feeds updateAreaText on each frame while
     * channelActive is true.
     */
    private ProMapData mapData;

    // views
    private GyroView gyroView;
    private GyroMarkView markView;
    private TextView areaText;
    private TextView powerText;
    private TextView timeText;
    private View cleanRlView;
    private TextView cleanText;
    private TextView stopText;
    private TextView backText;
    private TextView fan1Text;
    private TextView fan2Text;
    private TextView fan3Text;
    private View showCtrlView;
    private View ctrlParentView;
    private View showModeView;
    private View modeParentView;
    private GyroCtrlView ctrlView;
    private QwSwitchBtn jingSwitch;
    private QwSwitchBtn yanSwitch;
    private QwSwitchBtn shuangSwitch;
    private View networkView;
    private TextView notWorkText;
    private View networkErrorView;

    /**
     * Set only as a side effect of computeMapScale during init, and read by fitMapToRect for wide
     * maps. It stays 0 until init has run.
     */
    private int screenWidth;

    // control params
    private HashMap<String, Object> ctrlParams;

    /**
     * PhotoView zoom controller taken from gyroView. The scale limits given to it in init also
     * bound the scale chosen in fitMapToRect.
     */
    private PhotoViewAttacher attacher;

    /**
     * Receives map bitmaps from processMapBitmap and reports the computed area through
     * areaHandler.
     */
    private ContourProcessor contourProcessor;
    private VirtualWallPresenter presenter;

    /**
     * True when the last status code was one of the five codes listed in refreshStatus. The
     * polling loop keeps rescheduling itself only while this is true.
     */
    private boolean working = false;
    /**
     * Status code from the previous online refreshStatus. A change in it while not working
     * triggers one extra immediate poll.
     */
    private int lastWorkStatus = RobotCommand2.ROBOT_WORK_STATUS_WORKING.code;
    /**
     * Makes the first successful poll reset the zoom to the attacher's minimum scale.
     */
    private boolean firstStatusLoad = true;
    private String contactJid;

    private int indicatorClicks = 0;

    /**
     * True from the moment a bitmap is handed to contourProcessor until areaHandler gets the
     * result, so that no second bitmap is submitted while one is being processed.
     */
    private boolean mapBusy = false;
    /**
     * Passed as the track flag to drawTrack on every polled reply.
     */
    private boolean trackEnabled = true;
    /**
     * True until the first onMapUpdate has fitted the map. refreshMapData also passes it to
     * drawTrack, so only the draws before that first frame get true.
     */
    private boolean firstMapFrame = true;

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    public void onCommandSucceeded(String bean) {
        // Resubmits syncTask, if there is one, on any command success.
        if (syncTask != null) {
            syncTask.submit(true);
        }
    }

    @Override
    public void onCommandFailed(String error) {

    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> bean) {

    }

    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> bean) {

    }

    /**
     * Parses the reply to a command. The three switch keys default to "", so a missing key leaves
     * that switch unchanged in the model. Any value matching "on" (ignoring case) sets the switch
     * true, and any other non-empty value sets it false; for example {"edge_clean":"ON"} sets the
     * yan switch true.
     */
    @Override
    public void onWallSucceeded(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            String carefulClean = object.optString("careful_clean","");
            String edgeClean = object.optString("edge_clean","");
            String doubleClean = object.optString("double_clean","");
            String workingStatus = object.optString("working_status");
            if (!TextUtils.isEmpty(carefulClean))
                robotInfo.getmRobotStatus().setJingSwitch(carefulClean.equalsIgnoreCase("on"));
            if (!TextUtils.isEmpty(edgeClean))
                robotInfo.getmRobotStatus().setYanSwitch(edgeClean.equalsIgnoreCase("on"));
            if (!TextUtils.isEmpty(doubleClean))
                robotInfo.getmRobotStatus().setShuangSwitch(doubleClean.equalsIgnoreCase("on"));
            // Status values that RobotUtils ignores end the method after the switch values are
            // stored, so the screen keeps its current controls until the next refreshStatus.
            if (RobotUtils.isIgnoredWorkStatus(workingStatus)) {
                return;
            }
            if (!TextUtils.isEmpty(workingStatus))
                RobotUtils.setWorkingStatus(robotInfo, workingStatus);
            // Passing false lets a changed status code start a poll even when the robot is not
            // working.
            refreshStatus(false);
        } catch (Exception e) {
             // Switch values stored before the exception stay in the model.
             Logger.printTagged("请扫模式返回结果解析出错", e.getMessage());
        }
    }

    @Override
    public void onWallFailed(String errorMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);

        // Event 2104 carries a list of names, and the screen closes unless contactJid is in it.
        // The loop uses |= and does not stop early, and an empty list also closes the screen.
        if (2104 == event.getWhat()) {
            // The cast is unchecked, so getObj() must hold a List of String for this case.
            List<String> list = (List<String>) event.getObj();
            boolean exist = false;
            for (String name : list) {
                exist |= name.equals(contactJid);
            }
            if (!exist) {
                finish();
            }
        } else if (2105 == event.getWhat()) {
            if (contactJid != null && contactJid.equals(event.getObj())) {
                finish();
            }
        }
    }


    /**
     * Posted only by scheduleRefresh, either at once or one second later.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestGyroData();
        }
    };

    /**
     * Sends getGyroMap for contactJid on the TaskPool. Both success and failure post the next poll
     * one second later while working is true, so the loop ends on its own once refreshStatus
     * clears working.
     */
    private void requestGyroData() {

        TaskPool.submitTask(new ResponseTask<GyroBean>() {
            @Override
            public ResponseBean<GyroBean> request() {
                return new RobotApi().getGyroMap(contactJid);
            }

            @Override
            public void onSuccess(ResponseBean<GyroBean> responseBean) {
                try {
                    GyroBean gyroBean = responseBean.getObject();
                    if (firstStatusLoad) {
                        firstStatusLoad = false;
                        attacher.setScale(attacher.getMinimumScale());
                    }
                    if (gyroBean != null) {
                        // -1 is given as the path status here, the same value refreshMapData uses
                        // when robotInfo has no status.
                        markView.drawTrack(gyroBean, trackEnabled, -1);
                        updateTimeText(gyroBean.getTime());
                    }
                    if (working) {
                        // If an earlier line in this block throws, this call is skipped and
                        // polling stops until onResume or refreshStatus calls scheduleRefresh
                        // again.
                        scheduleRefresh(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ResponseBean<GyroBean> responseBean) {
                if (working) {
                    scheduleRefresh(true);
                }
            }
        });
    }

    /**
     * When delayElapsed is true and waitingForDelay is false, the next refreshStatus shows the
     * network status tip once and clears delayElapsed.
     */
    private boolean waitingForDelay = false;
    private boolean delayElapsed = false;

    /**
     * onRobotInfoChanged removes this runnable from handler when the reported path status matches
     * the reported working status.
     */
    private Runnable unlockRunnable = new Runnable() {
        @Override
        public void run() {
            waitingForDelay = false;
            delayElapsed = true;
            refreshStatus(false);
        }
    };

    /**
     * Shared by the control panel and the mode panel, so while either one is animating, clicks
     * that would open or close either panel are ignored.
     */
    private AnimationLock animationLock = new AnimationLock();

    /**
     * Runs on the thread that created the activity. The area comes in the message Bundle under
     * "area". Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler areaHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // Cleared before the text is set so that the next onMapUpdate can submit a new bitmap.
            mapBusy = false;
            areaText.setText(RobotUtils.formatArea(context, bundle.getDouble("area")));
            return false;
        }
    });

    /**
     * Posts nothing unless the screen is resumed and awsRobot is false. Removing the pending
     * runnable first keeps at most one poll queued. The delay is 1000 ms when delay is true and 0
     * otherwise.
     */
    private void scheduleRefresh(boolean delay) {
        if (isResume && !awsRobot) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, delay ? 1_000 : 0);
        }
    }

    @Override
    protected void findViews() {
        gyroView = this.findViewById(R.id.gyro_gyroView);
        markView = this.findViewById(R.id.gyro_markView);
        areaText = this.findViewById(R.id.gyro_txt_area);
        powerText = this.findViewById(R.id.gyro_txt_power);
        timeText = this.findViewById(R.id.gyro_txt_time);
        cleanRlView = this.findViewById(R.id.gyro_rl_clean);
        cleanText = this.findViewById(R.id.gyro_txt_clean);
        stopText = this.findViewById(R.id.gyro_txt_stop);
        backText = this.findViewById(R.id.gyro_txt_back);
        fan1Text = this.findViewById(R.id.gyro_txt_fan1);
        fan2Text = this.findViewById(R.id.gyro_txt_fan2);
        fan3Text = this.findViewById(R.id.gyro_txt_fan3);
        showModeView = this.findViewById(R.id.gyro_showMode);
        showCtrlView = this.findViewById(R.id.gyro_showCtrl);
        modeParentView = this.findViewById(R.id.gyro_parent_mode);
        ctrlParentView = this.findViewById(R.id.gyro_parent_ctrl);
        ctrlView = this.findViewById(R.id.gyro_ctrlView);
        jingSwitch = this.findViewById(R.id.gyro_btn_jingMode);
        yanSwitch = this.findViewById(R.id.gyro_btn_yanMode);
        shuangSwitch = this.findViewById(R.id.gyro_btn_shuangMode);
        networkView = this.findViewById(R.id.device_network_view);
        notWorkText = this.findViewById(R.id.robot_not_work);
        networkErrorView = this.findViewById(R.id.network_error);
    }

    /**
     * Also stores contactJid from robotInfo, so robotInfo must already be set when the base class
     * asks for the layout.
     */
    @Override
    protected int getContentViewId() {

        contactJid = robotInfo.getContact().getJID();
        return R.layout.a_simple_gyro_m178;
    }

    /**
     * Sets up zoom, insets, button spacing and the first status, then starts polling. awsRobot
     * must be read before the scheduleRefresh call at the end, which depends on it.
     */
    @Override
    protected void init() {
        contourProcessor = new ContourProcessor(this, areaHandler);
        markView.setMapBuildListener(this);
        presenter = new VirtualWallPresenter(this);

        awsRobot = robotInfo.getIsAwsRobot();

        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setNavigationBarTintEnabled(false);
        // 内容不占用状态区域
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            // Only the right and bottom system-bar insets are applied, leaving the top free for
            // the title bar's status-bar padding.
            contentView.setPadding(0, 0, config.getPixelInsetRight(), config.getPixelInsetBottom());
        }

        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        titleView.setTitleColor(R.color.white);
        titleView.setSmallTitleColor(R.color.white);
        titleView.setSmallTitle(R.string.robot_sw_state);

        attacher = gyroView.getAttacher();
        attacher.setOnLongClickListener(null);
        attacher.T();
        attacher.setOnDoubleTapListener(new PhotoDoubleTapListener(attacher, markView));

        // computeMapScale returns a value between 0.25 and 1, so the three levels stay in rising
        // order below 2 and 8. It also sets screenWidth, which fitMapToRect needs.
        attacher.setScaleLevels(computeMapScale(), 2.0f, 8.f);
        // Sends every zoom or pan change to markView so that its overlay follows the image.
        attacher.setOnMatrixChangeListener(markView);

        gyroView.allocateBitmap(attacher);
        // Runs once before the first draw: it calls O0 with the minimum scale, removes itself, and
        // returns false, which cancels that draw pass.
        gyroView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                attacher.O0(attacher.getMinimumScale(), .5f, .5f);
                gyroView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        areaText.setText(RobotUtils.formatArea(context, 0.0));
        timeText.setText(getString(R.string.gyro_time, 0));

        ctrlParams = new HashMap<>();

        // Example: a 1080 px wide screen where 72 dp is 189 px gives 1080 - 850.5, truncated to
        // 229. Then margin = 229*72/648 = 25 and padding = 229*36/324 - 25 = 0.
        int width = (int) (getResources().getDisplayMetrics().widthPixels - CommonUtils.dpToPx(context, 72.0F) * 4.5F);
        int margin = (width * 72) / (2 * 324);
        int padding = (width * 36) / 324 - margin;
        ((LinearLayout) cleanRlView.getParent()).setPadding(padding, 0, 0, padding);
        // Each of the six views gets the margin on both sides. Their layout params must be
        // LinearLayout.LayoutParams, or the cast in setViewsMargin throws.
        setViewsMargin(margin, cleanRlView, stopText, backText, fan1Text, fan2Text, fan3Text);

        trackEnabled = true;

        // Forcing skips the status-change poll, and the scheduleRefresh after it replaces any poll
        // this call queued, so only one poll is pending.
        refreshStatus(true);
        scheduleRefresh(false);
        notWorkText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));

        checkVersion(robotInfo);
    }

    private void setViewsMargin(int margin, View... views) {
        for (View v : views) {
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            lParams.leftMargin = margin;
            lParams.rightMargin = margin;
            v.setLayoutParams(lParams);
        }
    }

    @Override
    protected String getMapType() {
        return "yw_es";
    }

    @Override
    protected String getMapTopic() {
        return RobotUtils.getMapTopic(robotInfo.getThing_Name());
    }

    @Override
    protected void setListener() {
        cleanText.setOnClickListener(this);
        stopText.setOnClickListener(this);
        backText.setOnClickListener(this);
        fan1Text.setOnClickListener(this);
        fan2Text.setOnClickListener(this);
        fan3Text.setOnClickListener(this);
        // Both panel backgrounds use this listener, but onClick has no case for their ids, so taps
        // on them are taken and do nothing.
        findViewById(R.id.gyro_parent_ctrl).setOnClickListener(this);
        findViewById(R.id.gyro_parent_mode).setOnClickListener(this);
        showCtrlView.setOnClickListener(this);
        showModeView.setOnClickListener(this);
        findViewById(R.id.gyro_closeCtrl).setOnClickListener(this);
        findViewById(R.id.gyro_closeMode).setOnClickListener(this);

        ctrlView.setIsAwsRobot(true);
        // Each control from ctrlView is sent as a working_status value with no fan value.
        ctrlView.setOnAwsCtrlListener(cmd -> sendCtrlCommand(cmd.value, null));

        jingSwitch.setOnCheckedChangeListener(this);
        yanSwitch.setOnCheckedChangeListener(this);
        shuangSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * The clean, stop and back buttons send a working_status value only; the three fan buttons
     * send a fan_status value only.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gyro_showCtrl:
                showViewAnimated(ctrlParentView);
                break;
            case R.id.gyro_showMode:
                showViewAnimated(modeParentView);
                break;
            case R.id.gyro_txt_back:
                sendCtrlWithType(RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value, null, RobotCommand2.ROBOT_CTRL_CLEAN_CHARGE);
                break;
            case R.id.gyro_txt_clean:
                sendCtrlWithType(RobotCommand.ROBOT_CTRL_MODE_AUTO.value, null, RobotCommand2.ROBOT_CTRL_CLEAN_BEGIN);
                break;
            case R.id.gyro_txt_stop:
                sendCtrlWithType(RobotCommand.ROBOT_CTRL_CLEAN_STOP.value, null, RobotCommand2.ROBOT_CTRL_CLEAN_STOP);
                break;
            case R.id.gyro_txt_fan1:
                sendCtrlWithType(null, RobotCommand.ROBOT_CTRL_SPEED_SOUND_STOP.value, RobotCommand2.ROBOT_CTRL_SPEED_SOUND_STOP);
                break;
            case R.id.gyro_txt_fan2:
                sendCtrlWithType(null, RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value, RobotCommand2.ROBOT_CTRL_SPEED_NORMAL);
                break;
            case R.id.gyro_txt_fan3:
                sendCtrlWithType(null, RobotCommand.ROBOT_CTRL_SPEED_STRONG.value, RobotCommand2.ROBOT_CTRL_SPEED_STRONG);
                break;
            case R.id.gyro_closeCtrl:
                hideViewAnimated(ctrlParentView);
                break;
            case R.id.gyro_closeMode:
                hideViewAnimated(modeParentView);
                break;
        }
    }

    private void sendCtrlWithType(String status, String speed, RobotCommand2 type) {
        sendCtrlCommand(status, speed);
    }

    /**
     * fillCtrlParams clears the shared map first, so keys from an earlier command never go out
     * with this one.
     */
    private void sendCtrlCommand(String status, String speed) {
        fillCtrlParams(status, speed);
        presenter.dispatchCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), ctrlParams);
    }

    /**
     * Reads all three switches, whichever one changed, so every command carries the full on/off
     * set. The title indicator shown here stays until the next refreshStatus hides it.
     */
    @Override
    public void onCheckedChanged(QwSwitchBtn view,boolean checked) {

        boolean jing = jingSwitch.isChecked();
        boolean yan = yanSwitch.isChecked();
        boolean shuang = shuangSwitch.isChecked();

        showIndicatorTitle();
        HashMap<String, Object> ctrl = new HashMap<>();
        ctrl.put("careful_clean", jing ? "on" : "off");
        ctrl.put("edge_clean", yan ? "on" : "off");
        ctrl.put("double_clean", shuang ? "on" : "off");
        presenter.dispatchCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), ctrl);
    }

    /**
     * Ignored when animationLock.isLocked() returns true. The lock is posted to the view 400 ms later
     * (300 ms duration plus 100).
     */
    private void showViewAnimated(View view) {
        if (animationLock.isLocked()) {
            return;
        }
        // The Y offset runs from one view height below to zero, so the panel slides up into place.
        Animation ctlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        ctlAnimation.setDuration(300);
        view.setAnimation(ctlAnimation);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(animationLock, ctlAnimation.getDuration() + 100);
    }

    private void hideViewAnimated(View view) {
        if (animationLock.isLocked()) {
            return;
        }
        // The Y offset runs from zero to one view height, so the panel slides down out of view.
        Animation ctlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        ctlAnimation.setDuration(300);
        view.setAnimation(ctlAnimation);
        view.setVisibility(View.GONE);
        view.postDelayed(animationLock, ctlAnimation.getDuration() + 100);
    }

    /**
     * Always restores the plain title. A non-null RobotStatus counts as online and enables the
     * controls; when offline, the power shows 0 and any open panel is closed.
     */
    private void refreshStatus(boolean force) {
        titleView.getIndicatorView().setVisibility(View.INVISIBLE);
        titleView.setTitleVisibility(View.VISIBLE);
        titleView.setSmallTitleVisibility(View.VISIBLE);
        if (delayElapsed && !waitingForDelay) {
            delayElapsed = false;
            // The tip is shown only when the network error view is missing or not visible.
            if (networkErrorView == null || networkErrorView.getVisibility() != View.VISIBLE) {
                RobotUtils.showStatusTip(networkView, true);
            }
        }
        titleView.setTitle(RobotUtils.getDisplayName(robotInfo));
        RobotStatus status = robotInfo.getmRobotStatus();
        boolean online = status != null;
        setViewsEnabled(online, cleanText, stopText, backText,
                fan1Text, fan2Text, fan3Text,
                showModeView, showCtrlView);

        if (online) {
            powerText.setText(getString(R.string.percent_d, status.getRobotPower()));
            jingSwitch.setChecked(status.isJingSwitch());
            yanSwitch.setChecked(status.isYanSwitch());
            shuangSwitch.setChecked(status.isShuangSwitch());
            boolean lastWorking = working;
            working = (RobotCommand2.ROBOT_WORK_STATUS_WORKING.code == status.getRobotStatus() ||
                    RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code == status.getRobotStatus() ||
                    RobotCommand2.ROBOT_WORK_STATUS_WORK_OVER.code == status.getRobotStatus() ||
                    RobotCommand2.ROBOT_WORK_STATUS_LOWPOWER.code == status.getRobotStatus() ||
                    RobotCommand2.ROBOT_WORK_STATUS_ERROR.code == status.getRobotStatus());

            // Moving from not working to working restarts the polling loop at once.
            if (!lastWorking && working) {
                scheduleRefresh(false);
            }
            // Example: the status goes from the working code to an idle code. lastWorking is true
            // and working is false, so the first check fails, but the code changed, so one
            // immediate poll runs. Its reply does not reschedule because working is false, so the
            // final track is drawn once.
            if (!force && (!working && lastWorkStatus != status.getRobotStatus())) {
                scheduleRefresh(false);
            }
            lastWorkStatus = status.getRobotStatus();
        } else {
            powerText.setText(getString(R.string.percent_d, 0));
            if (ctrlParentView.getVisibility() == View.VISIBLE) {
                hideViewAnimated(ctrlParentView);
            }
            if (modeParentView.getVisibility() == View.VISIBLE) {
                hideViewAnimated(modeParentView);
            }
        }
    }

    /**
     * Clearing all callbacks stops the polling loop and drops any pending unlockRunnable.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tokenIsRefreshing) {
            return;
        }
        // Skipped while tokenIsRefreshing is true. scheduleRefresh also posts only when isResume
        // is true.
        scheduleRefresh(false);
    }

    /**
     * Null or unparsable JSON leaves mapData and the view as they were, and parse errors are only
     * printed.
     */
    private void parseMapData(String json) {
        try {
            ProMapData data = GsonProvider.getGson().fromJson(json, ProMapData.class);
            if (data != null) {
                mapData = data;
                updateTimeText(data.getClean_time_s());
                markView.setData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: 3725 s gives 62 minutes, and since that is at least 3600 s, gyro_time2 gets 1 and
     * 2. 59 s gives gyro_time with 0.
     */
    private void updateTimeText(int seconds) {
        int minutes = seconds / 60;
        String timeString;
        if (seconds >= 3600) {
            timeString = getString(R.string.gyro_time2, minutes / 60, minutes % 60);
        } else {
            timeString = getString(R.string.gyro_time, minutes);
        }
        timeText.setText(timeString);
    }

    /**
     * A positive area is shown directly. With zero or less, the value stays as it is if the robot
     * is working and an area is already known; otherwise it is num * 0.0256, for example 500 gives
     * 12.8.
     */
    private void updateAreaText(int area, int num) {
        double areaDouble;
        if (area > 0) {
            areaDouble = area;
            cleanArea = areaDouble;
        } else {
            if (robotInfo.getmRobotStatus() != null &&
                    RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus()) &&
                    cleanArea != 0) {
                return;
            } else {
                areaDouble = num * 0.0256;
                cleanArea = areaDouble;
            }
        }
        areaText.setText(RobotUtils.formatArea(context, areaDouble));
    }

    private void setViewsEnabled(boolean enabled, View... views) {
        for (View v : views) {
            v.setEnabled(enabled);
        }
    }

    /**
     * Empty or null values are left out, so each command carries only the keys its button
     * supplies.
     */
    private void fillCtrlParams(String workingStatus, String speed) {
        ctrlParams.clear();
        if (speed != null && !TextUtils.isEmpty(speed)) {
            ctrlParams.put("fan_status", speed);
        }
        if (workingStatus != null && !TextUtils.isEmpty(workingStatus)) {
            ctrlParams.put("working_status", workingStatus);
        }
    }

    /**
     * Called with map JSON by the base class, and only parses it; drawing follows from
     * markView.setData.
     */
    @Override
    protected void showMapJson(String json) {
        parseMapData(json);
    }

    /**
     * Set from robotInfo in init. When true, it stops the polling loop and enables refreshMapData.
     */
    private boolean awsRobot;

    /**
     * Works only when awsRobot is true and channelActive is false. It builds the track from
     * robotInfo and fits the map once its point count goes from none to some. The time then comes
     * from robotInfo rather than from the map data.
     */
    private void refreshMapData() {
        if (awsRobot && !channelActive) {
            GyroBean bean = RobotUtils.getGyroBean(robotInfo);
            int lastPointNum = markView.getPointNum();
            RobotStatus status = robotInfo.getmRobotStatus();
            markView.drawTrack(bean, firstMapFrame, status != null ? status.getRobotPathStatus() : -1);
            if (lastPointNum <= 0 && bean.getPointNum() > 0) {
                fitMapToRect();
            }
            updateTimeText(robotInfo.getCleanTime());
        }
    }

    @Override
    protected void onRobotInfoChanged() {
        // A path status equal to the reported working status cancels the pending unlockRunnable
        // before the status is redrawn.
        if (robotInfo.getmRobotStatus() != null && robotInfo.getmRobotStatus().getRobotPathStatus() == robotInfo.getReported_working_status()) {
            handler.removeCallbacks(unlockRunnable);
        }
        refreshStatus(false);
        refreshMapData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open control panel is closed before the mode panel. The key is taken even when
        // animationLock makes the hide do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ctrlParentView.getVisibility() == View.VISIBLE) {
                hideViewAnimated(ctrlParentView);
                return true;
            }
            if (modeParentView.getVisibility() == View.VISIBLE) {
                hideViewAnimated(modeParentView);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMapError() {

    }

    /**
     * The first frame always fits the map. Later, when channelActive is true, an unchanged rect
     * (no zoom or pan since the last fit) fits again and the area comes from mapData. Otherwise
     * the bitmap goes to contourProcessor unless one is already being processed.
     */
    @Override
    public void onMapUpdate(RectF rect, int num) {
        if (firstMapFrame) {
            fitMapToRect();
            firstMapFrame = false;
        }
        if (channelActive) {
            if (lastRect != null && lastRect.equals(rect)) {
                fitMapToRect();
            }
            if (mapData != null) {
                updateAreaText(mapData.getClean_area_m2(), num);
            }
        } else {
            if (!mapBusy) {
                processMapBitmap();
            }
        }
    }

    /**
     * Fits the map's bounding rect to the screen width when it is wider than tall, and to the view
     * height otherwise, in both cases minus a border allowance. It then passes the rect centre,
     * converted to view coordinates, to l0.
     */
    private void fitMapToRect() {
        Rect mapRect = markView.getCurrentRect();
        int thickness = markView.getThickness();
        int proportion = markView.getProportion();
        int height = markView.getHeight();
        // The division comes first: thickness 9 with proportion 4 gives 4 * 4 = 16, not 18. For a
        // 400x300 rect on a 1080 px screen with distance 20, the scale is 1060 / 400 = 2.65.
        int distance = thickness / 2 * proportion;
        height = height - distance;
        float scale;
        if (mapRect.width() > mapRect.height()) {
            scale = (float) (screenWidth - distance) / mapRect.width();
        } else {
            scale = (float) (height) / mapRect.height();
        }
        // Keeps scale no greater than getMaximumScale() and no smaller than getMinimumScale()
        // before it is applied.
        if (scale > attacher.getMaximumScale()) {
            scale = attacher.getMaximumScale();
        }
        if (scale < attacher.getMinimumScale()) {
            scale = attacher.getMinimumScale();
        }
        attacher.O0(scale, .5f, .5f);
        Point rectCenter = new Point(mapRect.centerX(), mapRect.centerY());
        float[] center = markView.pointToView(rectCenter);
        attacher.l0(center[0], center[1]);
        // Snapshot of the shown rect, checked by onMapUpdate. While the user has not zoomed or
        // panned (the next frame comes with the same rect), the map is fitted again.
        lastRect = new RectF(markView.getRectF());
    }

    /**
     * refreshStatus undoes this by hiding the indicator and showing both titles again.
     */
    private void showIndicatorTitle() {
        indicatorClicks++;
        titleView.getIndicatorView().setVisibility(View.VISIBLE);
        titleView.setTitleVisibility(View.GONE);
        titleView.setSmallTitleVisibility(View.GONE);
    }

    /**
     * Example: a 1080x2340 screen with side 2000 gives 0.54. Side 5000 gives 0.216, raised to
     * 0.25, and side 800 gives 1.35, lowered to 1. Side 0 divides by float zero, which gives
     * Infinity, lowered to 1.
     */
    private float computeMapScale() {
        int markViewSide = markView.getSide();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        float screenScale = Math.min(screenWidth, screenHeight) / (float) markViewSide;
        if (screenScale < .25f) {
            screenScale = .25f;
        }
        if (screenScale > 1) {
            screenScale = 1;
        }
        return screenScale;
    }

    /**
     * mapBusy is set before submitting, and only areaHandler clears it, so nothing more is
     * submitted until a result message arrives.
     */
    private void processMapBitmap() {
        Bitmap bitmap = markView.getMapBitmap();
        if (bitmap != null && contourProcessor != null) {
            mapBusy = true;
            contourProcessor.calculateArea(bitmap, 0);
        }
    }
}
