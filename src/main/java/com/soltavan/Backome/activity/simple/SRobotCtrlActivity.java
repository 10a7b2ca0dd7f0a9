/*
 * Runs a simplified control screen for a robot vacuum. It picks a layout and a set of visible
 * buttons for each robot model, sends cleaning, fan and water commands, and shows the status the
 * robot reports back. Commands take one of two paths. For robots flagged as AWS, buildParams fills
 * one shared map and VirtualWallPresenter dispatches it. For all other robots, a RobotCommand2
 * goes through RobotApi on a TaskPool task. getContentViewId loads robotInfo and jid, and init and
 * setListener then read them. Status events with code 8109 replace robotInfo, and refreshUi
 * redraws the status views from it.
 */
package com.soltavan.Backome.activity.simple;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.visual.VirtualWallPresenter;
import com.soltavan.Backome.activity.simple.visual.VirtualWallView;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.DialogUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.net.RobotApi;
import com.soltavan.Backome.view.AbstractSCtrlView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the view to VirtualWallPresenter in init. The VirtualWallView callbacks at the end of
 * the class receive that presenter's results.
 */
public class SRobotCtrlActivity extends BaseActivity implements View.OnClickListener, VirtualWallView {
    private View bgView;
    private View stateView;
    private LottieAnimationView stateAnimation;
    private TextView stateText;
    private TextView batteryText;
    //Z字、定点、沿边
    private TextView zModeText;
    private TextView spotModeText;
    private TextView edgeModeText;

    private TextView autoModeText;
    private TextView strongModeText;
    private TextView chargeModeText;
    private TextView speedText;
    private TextView cleanText;
    //暂停、开始
    private TextView stopText;
    private TextView moppingText;
    private TextView fanModeText; //风机切换
    private View deviceNetworkView;
    private View networkErrorView;
    private TextView mopText;

    /**
     * Created in init and used by every AWS command sent through sendAwsCommandWithWater.
     */
    private VirtualWallPresenter presenter;
    /**
     * One map is reused for every AWS command. buildParams clears it and refills it before each
     * dispatch, so no keys carry over between commands. It is null until init runs.
     */
    private HashMap<String, Object> commandParams;
    /**
     * onDestroy clears its queue and then sets it to null. finishNoAnim therefore checks for null
     * before clearing it.
     */
    private Handler handler = new Handler();
    /**
     * Recomputed in refreshUi only for the models that have a speed toggle. The speed button sends
     * the opposite level, so with the default of true the first tap asks for the strong speed.
     */
    private boolean normalSpeed = true;//是否普通风速

    /**
     * Set only by showStartState and showStopState. toggleCleanStop reads it to decide whether the
     * button sends stop or start.
     */
    private boolean cleaning; //标记是否在清扫状态
    /**
     * When true, a status event whose path and reported statuses disagree keeps showNetworkView
     * set. refreshUi shows the network tip only while this flag is false.
     */
    private boolean waitingRefresh = false;
    /**
     * A one-shot request to show the network tip. refreshUi clears it after acting on it, so the
     * tip is not shown again on every redraw.
     */
    private boolean showNetworkView = false;
    private RobotInfo robotInfo;
    private String jid;
    /**
     * Ends any wait and forces the network tip on the next redraw. resetNetworkState removes it
     * from the handler.
     */
    private Runnable networkTimeoutTask = new Runnable() {
        @Override
        public void run() {
            //执行超时动作
            waitingRefresh = false;
            showNetworkView = true;
            refreshUi();
        }
    };
    /**
     * Built at the end of init with robotInfo and the "task_type_sync_thing" type. It is cancelled
     * in onPause, submitted with false in onResume, submitted with true after an AWS command
     * succeeds, and released in onDestroy.
     */
    private DelayedTask delayedTask;

    /**
     * Redraws every status-driven view from the current robotInfo. It is called from init, from
     * status events, from onWallSucceeded and from the network timeout. Because it only reads
     * state, it can run any number of times.
     */
    public void refreshUi() {
        String stateStr =  RobotUtils.getStatusText(robotInfo,context);
        stateText.setText(stateStr);
        // The tip is skipped when the full network error view is already visible. The flag is
        // cleared either way.
        if (showNetworkView && !waitingRefresh) {
            if (networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE) {
                //已显示
            } else {
                RobotUtils.showStatusTip(deviceNetworkView, true);
            }
            //防止导致多次刷新界面，重置标记为false
            showNetworkView = false;
        }
        // Cleared first so that a missing status, or a negative power reading, leaves the battery
        // blank instead of showing a stale value.
        batteryText.setText("");
        RobotStatus robotStatus = robotInfo.getmRobotStatus();
        if (robotStatus != null) {

            // A negative power value is treated as unknown. A value of 0 still prints as a
            // percentage.
            if (robotInfo.getmRobotStatus().getRobotPower() >= 0) {
                batteryText.setText(getString(R.string.percent_d, robotInfo.getmRobotStatus().getRobotPower()));
            }
            // These models have a fan-speed toggle. Any fan status other than the strong code
            // counts as normal speed. For example, the strong code gives normalSpeed false, the
            // strong label and the fan1 icon.
            if (RobotUtils.isModel(jid,
                    RobotModel.ROBOT_SW_R9, RobotModel.ROBOT_BL_03, RobotModel.ROBOT_CD_20,
                    RobotModel.ROBOT_TAB_QT550, RobotModel.ROBOT_TAB_QT560, RobotModel.ROBOT_TAB_QT710,
                    RobotModel.ROBOT_ZOHO_Q6, RobotModel.ROBOT_XJH_009C, RobotModel.ROBOT_MAMIBOT_280,
                    RobotModel.ROBOT_HX_K100S, RobotModel.ROBOT_VALUBOT_K100, RobotModel.ROBOT_SW_R73, RobotModel.ROBOT_MAMIBOT_280P)){
                normalSpeed = RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code != robotStatus.getRobotFanStatus();
                int resId;
                //这些机器有静音模式
                if (RobotUtils.isModel(jid, RobotModel.ROBOT_TAB_QT550, RobotModel.ROBOT_TAB_QT560, RobotModel.ROBOT_TAB_QT710, RobotModel.ROBOT_HX_K100S, RobotModel.ROBOT_VALUBOT_K100, RobotModel.ROBOT_MAMIBOT_280, RobotModel.ROBOT_MAMIBOT_280P)) {
                    resId = normalSpeed ? R.string.gyro_clean_quiet : R.string.clean_strong;//安静(静音)/强力 一般模式
                    speedText.setCompoundDrawablesWithIntrinsicBounds(0, normalSpeed ? R.drawable.select_sw_fan3 : R.drawable.select_sw_fan1, 0, 0);
                } else if (RobotUtils.isModel(jid, RobotModel.ROBOT_ZOHO_Q6)) {
                    // On this model the label stays "fan" at both levels, and only the icon
                    // changes.
                    resId = R.string.fan;
                    speedText.setCompoundDrawablesWithIntrinsicBounds(0, normalSpeed ? R.drawable.select_sw_fan2 : R.drawable.select_sw_fan1, 0, 0);
                } else {
                    resId = normalSpeed ? R.string.clean_normal : R.string.clean_strong;//标准/强力 一般模式
                    speedText.setCompoundDrawablesWithIntrinsicBounds(0, normalSpeed ? R.drawable.select_sw_fan2 : R.drawable.select_sw_fan1, 0, 0);
                }
                speedText.setText(getString(resId));
                // The mode label is appended only while the robot is working at strong speed,
                // giving text in the form "state(strong)". At normal speed the plain state text
                // stays.
                if (RobotCommand2.ROBOT_WORK_STATUS_WORKING.code == robotStatus.getRobotStatus() && !normalSpeed) {
                    stateText.setText(stateStr + "(" +getString(resId) + ")");
                }
            }
            // Runs for every model. updateFanIcon returns at once when the layout has no fan-mode
            // view.
            updateFanIcon(robotStatus.getRobotFanStatus());

            //拖地或回充时禁用风速切换
            if(RobotUtils.isModel(jid, RobotModel.ROBOT_VALUBOT_K100)){
                // The text working status is compared, ignoring case, with the mopping and charge
                // values. The speed button is disabled while either one matches.
                boolean moppingOrCharging = RobotCommand.ROBOT_CTRL_MODE_MOPPING.value.equalsIgnoreCase(robotInfo.getWorking_status_str())||RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value.equalsIgnoreCase(robotInfo.getWorking_status_str());
                speedText.setEnabled(!moppingOrCharging);
            }
            // Only this model uses the toggling start/stop button and the highlighted mode icons.
            // Working or heading to charge shows the stop state and sets cleaning to true.
            if(RobotUtils.isModel(jid, RobotModel.ROBOT_LRSX_01)){
                if (isWorkingOrCharging()) {
                    showStopState();
                } else {
                    showStartState();
                }
                updateModeButtons();
            }

        }
        // The background is set from robotInfo even when no status has arrived yet.
        bgView.setBackgroundResource(RobotUtils.getBackgroundRes(robotInfo));
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delayedTask != null) {
            delayedTask.release();
        }
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Three codes are handled: 2104 carries a list of held robots, 2105 carries a removed robot's
     * jid, and 8109 carries a fresh RobotInfo. All other codes are ignored.
     */
    public void onEventMainThread(EventBean eventBean) {
        switch (eventBean.getWhat()) {
            case 2104:
                // Like the other device screens: 2104 lists the robots still held, and the screen
                // closes when its robot is not among them.
                List<String> heldJids = (List<String>) eventBean.getObj();
                boolean held = false;
                for (String heldJid : heldJids) {
                    // The bitwise OR keeps scanning the whole list. The result is true when any
                    // entry equals jid, and false for an empty list.
                    held = held | heldJid.equals(jid);
                }
                if (!held) {
                    finish();
                }
                break;
            case 2105:
                // jid is null when getContentViewId found no robot in the intent, so the null
                // check comes first.
                if (jid != null && jid.equals(eventBean.getObj())) {
                    finish();
                }
                break;
            case 8109:
                RobotInfo robotInfo = (RobotInfo) eventBean.getObj();
                // Updates for other robots are ignored. The match is on thing name and ignores
                // case.
                if (this.robotInfo.getThing_Name().equalsIgnoreCase(robotInfo.getThing_Name())) {
                    this.robotInfo = robotInfo;
                    // When the path status and the reported working status disagree,
                    // showNetworkView follows waitingRefresh. When they agree, all waiting state
                    // is cleared and the timeout is removed.
                    if (robotInfo.getmRobotStatus().getRobotPathStatus() != robotInfo.getReported_working_status()) {
                        if (waitingRefresh) {
                            showNetworkView = true;
                        } else {
                            showNetworkView = false;
                        }
                    } else {
                        resetNetworkState();
                    }
                    refreshUi();
                    // Any matching update ends the loading animation that sendRobotCommand started
                    // on success.
                    hideLoading();
                }
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (delayedTask != null) {
            delayedTask.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (delayedTask != null) {
            delayedTask.submit(false);
        }
    }

    @Override
    protected void findViews() {
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        bgView = findViewById(R.id.sw_rl_bg);
        stateView = findViewById(R.id.sw_rl_state);
        stateAnimation = findViewById(R.id.sw_animation_state);
        stateText = findViewById(R.id.sw_txt_state);
        batteryText = findViewById(R.id.sw_txt_battery);
        zModeText = findViewById(R.id.sw_txt_z);
        spotModeText = findViewById(R.id.sw_txt_spot);
        edgeModeText = findViewById(R.id.sw_txt_edge);
        //自动、强力、充电
        autoModeText = findViewById(R.id.sw_txt_auto);
        strongModeText = findViewById(R.id.sw_txt_strong);
        chargeModeText = findViewById(R.id.sw_txt_charge);
        //风速、清扫
        speedText = findViewById(R.id.sw_txt_speed);
        cleanText = findViewById(R.id.sw_txt_clean);
        //停止/开始清扫、拖地
        stopText = findViewById(R.id.sw_txt_stop);
        moppingText = findViewById(R.id.sw_txt_mopping);
        fanModeText = findViewById(R.id.tv_fan_mode);

        deviceNetworkView = findViewById(R.id.device_network_view);
        networkErrorView = findViewById(R.id.network_error);
        mopText = findViewById(R.id.tv_mop);
    }

    @Override
    public void finishNoAnim() {
        super.finishNoAnim();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getContentViewId() {
        if (getIntent() == null || getIntent().getParcelableExtra("intent_bean") == null) {
            finish();
            return R.layout.a_simple_wifi;
        }
        robotInfo = getIntent().getParcelableExtra("intent_bean");
        jid = robotInfo.getContact().getJID();
        if (RobotUtils.isModel(jid, RobotModel.ROBOT_TAB_QT550, RobotModel.ROBOT_TAB_QT560, RobotModel.ROBOT_TAB_QT710, RobotModel.ROBOT_HX_K100S, RobotModel.ROBOT_VALUBOT_K100, RobotModel.ROBOT_MAMIBOT_280, RobotModel.ROBOT_MAMIBOT_280P)) {
            //布局三个按钮竖向排列
            return R.layout.a_simple_wifi4;
        }
        if (RobotUtils.isModel(jid, RobotModel.ROBOT_WOTN_H330, RobotModel.ROBOT_HX_X505, RobotModel.ROBOT_PREVAC_650)) {
            return R.layout.a_simple_wifi3;
        }
        if (RobotUtils.isModel(jid, RobotModel.ROBOT_PUREATIC_V5)) {
            return R.layout.a_simple_wifi7;
        }
        if (RobotUtils.isModel(jid, RobotModel.ROBOT_SW_R9, RobotModel.ROBOT_BL_03, RobotModel.ROBOT_CD_20, RobotModel.ROBOT_ZOHO_Q6, RobotModel.ROBOT_XJH_009C, RobotModel.ROBOT_SW_R73)) {
            // Only screens exactly 540 pixels wide get the dedicated variant. Every other width
            // uses the regular layout.
            if (540 == getResources().getDisplayMetrics().widthPixels) {
                return R.layout.a_simple_wifi2_w540;
            }
            return R.layout.a_simple_wifi2;
        }
        if (RobotUtils.isModel(jid, RobotModel.ROBOT_HB_J320)) {
            return R.layout.a_simple_wifi5;
        }
        if (RobotUtils.isModel(jid, RobotModel.ROBOT_TAB_T360, RobotModel.ROBOT_CLYMEN_Q8,
                RobotModel.ROBOT_CLYMEN_Q9, RobotModel.ROBOT_SP_8000)) {
            return R.layout.a_simple_wifi6;
        }
        if(RobotUtils.isModel(jid,RobotModel.ROBOT_TESVOR_V302)){
            return R.layout.a_simple_wifi8;
        }
        if(RobotUtils.isModel(jid,RobotModel.ROBOT_LRSX_01)){
            return R.layout.a_simple_wifi9;
        }
        return R.layout.a_simple_wifi;
    }

    @Override
    protected void init() {
        if (robotInfo == null) {
            return;
        }
        // Makes the status bar transparent. The content is padded right and bottom by the
        // navigation bar size, and the title is padded top by the status bar height, so the
        // controls stay clear of the system bars.
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setPadding(0, 0, config.getNavigationBarWidth(), config.getNavigationBarHeight());
        }
        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        // Spacing comes from the room left after 4.5 items of 68dp each. For example, 1080 px wide
        // at density 3 gives an itemWidth of 204 and a space of 1080 - 918 = 162. The margin is
        // then 162*72/2/346 = 16, and the padding is 162*58/346 - 16 = 27 - 16 = 11, using integer
        // division from left to right.
        int width = getResources().getDisplayMetrics().widthPixels;
        int itemWidth = CommonUtils.dpToPx(context, 68.0F);
        int space = (int) (width - itemWidth * (5 - 0.5f));
        int margin = space * 72 / 2 / 346;
        int padding = space * 58 / 346 - margin;
        // The bottom-left inset on the mode row's parent is skipped for the two models whose
        // layouts arrange that row differently.
        if(!RobotUtils.isModel(jid,RobotModel.ROBOT_LRSX_01,RobotModel.ROBOT_TESVOR_V302)){
            ((LinearLayout) zModeText.getParent()).setPadding(padding, 0, 0, padding);
        }
        presenter = new VirtualWallPresenter(this);

        // One params object is shared by all mode buttons. Each button gets the fixed itemWidth
        // and the same margin on both sides.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        if(!RobotUtils.isModel(jid,RobotModel.ROBOT_HB_J320, RobotModel.ROBOT_TAB_T360,
                RobotModel.ROBOT_CLYMEN_Q8, RobotModel.ROBOT_CLYMEN_Q9,RobotModel.ROBOT_SP_8000,RobotModel.ROBOT_LRSX_01)){
            applyLayoutParams(layoutParams, zModeText, spotModeText, edgeModeText, autoModeText, strongModeText, chargeModeText, speedText);
        }
        // Which buttons are hidden depends on the model. The final else covers every model not
        // listed and hides the strong and speed buttons.
        if (RobotUtils.isModel(jid, RobotModel.ROBOT_TAB_QT550, RobotModel.ROBOT_TAB_QT560, RobotModel.ROBOT_TAB_QT710,
                RobotModel.ROBOT_MAMIBOT_280, RobotModel.ROBOT_MAMIBOT_280P)) {
            CommonUtils.hideViews(strongModeText);
        } else if(RobotUtils.isModel(jid,RobotModel.ROBOT_HXS_G1,RobotModel.ROBOT_HRL_B7)){
            CommonUtils.hideViews(spotModeText,speedText);
        }
        else {
            if (RobotUtils.isModel(jid, RobotModel.ROBOT_WOTN_H330, RobotModel.ROBOT_PUREATIC_V5, RobotModel.ROBOT_HX_X505, RobotModel.ROBOT_PREVAC_650)) {
                applyLayoutParams(layoutParams,stopText);
                if(RobotUtils.isModel(jid,RobotModel.ROBOT_HX_X505,RobotModel.ROBOT_PREVAC_650)){
                    zModeText.setText(getString(R.string.plan_clean));
                }
                CommonUtils.hideViews(autoModeText,strongModeText, speedText,cleanText);
            } else if (RobotUtils.isModel(jid, RobotModel.ROBOT_SW_R9, RobotModel.ROBOT_CD_20, RobotModel.ROBOT_SW_R73)) {
                CommonUtils.hideViews(strongModeText);
            } else if (RobotUtils.isModel(jid, RobotModel.ROBOT_ZOHO_Q6)) {
                speedText.setText(R.string.fan);
                CommonUtils.hideViews(strongModeText);
            }else if(RobotUtils.isModel(jid,RobotModel.ROBOT_XJH_009C)){
                CommonUtils.hideViews(strongModeText,autoModeText);
            } else if(RobotUtils.isModel(jid,RobotModel.ROBOT_HX_K100S,RobotModel.ROBOT_VALUBOT_K100)){
                CommonUtils.hideViews(autoModeText);
                CommonUtils.hideViews(strongModeText);
                //自动模式改为整房
                zModeText.setText(getString(R.string.auto_clean));
            }else if(RobotUtils.isModel(jid,RobotModel.ROBOT_BL_03)){
                CommonUtils.hideViews(strongModeText,zModeText,edgeModeText,speedText);
            }else {
                CommonUtils.hideViews(strongModeText, speedText);
            }
        }
        // The mop button is made visible only for this model, and only when its layout contains
        // the view.
        if(RobotUtils.isModel(jid,RobotModel.ROBOT_VALUBOT_K100)&&null!=mopText){
            mopText.setVisibility(View.VISIBLE);
        }

        refreshUi();
        commandParams = new HashMap<>();
        // Preloads the map with the auto working status and normal fan speed. Every send clears
        // the map again before filling it.
        buildParams(RobotCommand.ROBOT_CTRL_MODE_AUTO.value, RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value,null);

        ((TextView) findViewById(R.id.robot_not_work)).setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));
        checkVersion(robotInfo);
        // Created last, after robotInfo is known to be non-null.
        delayedTask = new DelayedTask(DelayedTask.defaultDelayMs, robotInfo, "task_type_sync_thing");
    }

    @Override
    protected void setListener() {
        if (zModeText != null) {
            zModeText.setOnClickListener(this);
        }
        if (spotModeText != null) {
            spotModeText.setOnClickListener(this);
        }
        if (edgeModeText != null) {
            edgeModeText.setOnClickListener(this);
        }
        if (autoModeText != null) {
            autoModeText.setOnClickListener(this);
        }
        if (strongModeText != null) {
            strongModeText.setOnClickListener(this);
        }
        if (chargeModeText != null) {
            chargeModeText.setOnClickListener(this);
        }
        if (speedText != null) {
            speedText.setOnClickListener(this);
        }
        if (cleanText != null) {
            cleanText.setOnClickListener(this);
        }
        if (stopText != null) {
            stopText.setOnClickListener(this);
        }
        if (moppingText != null) {
            moppingText.setOnClickListener(this);
        }
        if (fanModeText != null) {
            fanModeText.setOnClickListener(this);
        }
        // Only these models have the sw_ctrl view in their layouts. AWS robots get a listener that
        // sends only a working status, and all other robots get one that sends a RobotCommand2.
        // Exactly one of the two is wired.
        if (RobotUtils.isModel(jid,
                RobotModel.ROBOT_SW_R9, RobotModel.ROBOT_BL_03,
                RobotModel.ROBOT_CD_20, RobotModel.ROBOT_WOTN_H330, RobotModel.ROBOT_ZOHO_Q6,
                RobotModel.ROBOT_HB_J320, RobotModel.ROBOT_TAB_T360,
                RobotModel.ROBOT_PUREATIC_V5, RobotModel.ROBOT_XJH_009C, RobotModel.ROBOT_CLYMEN_Q8,
                RobotModel.ROBOT_CLYMEN_Q9, RobotModel.ROBOT_HX_X505,RobotModel.ROBOT_SP_8000, RobotModel.ROBOT_SW_R73,
                RobotModel.ROBOT_PREVAC_650, RobotModel.ROBOT_LRSX_01,RobotModel.ROBOT_TESVOR_V302)) {
            AbstractSCtrlView ctrlView = findViewById(R.id.sw_ctrl);
            if (robotInfo.getIsAwsRobot()) {
                ctrlView.setIsAwsRobot(true);
                ctrlView.setOnAwsCtrlListener(new AbstractSCtrlView.OnAwsCtrlListener() {
                    @Override
                    public void onAwsCommand(RobotCommand event) {
                        sendAwsCommand(event.value,null);
                    }
                });
            } else {
                ctrlView.setOnCtrlListener(new AbstractSCtrlView.OnCtrlListener() {
                    @Override
                    public void onCommand(RobotCommand2 event) {
                        sendRobotCommand(event);
                    }
                });
            }

        }
        if(null!=mopText ){
            mopText.setOnClickListener(this);
        }
        // The water level buttons (low, default, high) beside the mop button.
        for (int id : new int[]{R.id.tv_mop_t1, R.id.tv_mop_t2, R.id.tv_mop_t3}) {
            if (findViewById(id) != null) {
                findViewById(id).setOnClickListener(this);
            }
        }
    }

    /**
     * sw_txt_auto   : 自动
     * sw_txt_charge : 自动充电
     * sw_txt_clean  : 自动清扫
     * sw_txt_edge   : 沿边清扫
     * sw_txt_mopping: 拖地
     * sw_txt_speed  : 清扫模式
     * sw_txt_spot   : 定点清扫
     * sw_txt_stop   : 开始/结束清扫
     * sw_txt_strong : 强力清扫
     * sw_txt_z      : Z字清扫
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fan_mode:
                DialogUtils.showFanModeDialog(context,this);
                break;
            case R.id.view_fan_normal:
                sendAwsCommand(null,RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
                // The icon updates at once, without waiting for a reply. parseFanStatus turns the
                // text value into the code that updateFanIcon compares against.
                updateFanIcon(RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value));
                break;
            case R.id.view_fan_strong:
                sendAwsCommand(null, RobotCommand.ROBOT_CTRL_SPEED_STRONG.value);
                updateFanIcon(RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_STRONG.value));
                break;
            case R.id.sw_txt_z:
                if(robotInfo.getIsAwsRobot()){
                    //整房用自动代替
                    if(RobotUtils.isModel(jid,
                            RobotModel.ROBOT_HX_X505, RobotModel.ROBOT_PREVAC_650, RobotModel.ROBOT_LRSX_01,RobotModel.ROBOT_TESVOR_V302, RobotModel.ROBOT_HX_K100S,RobotModel.ROBOT_VALUBOT_K100)){
                        sendAwsCommand(RobotCommand.ROBOT_CTRL_MODE_AUTO.value,null);
                    } else {
                        sendAwsCommand(RobotCommand.ROBOT_CTRL_MODE_Z.value,null);
                    }
                } else {
                    sendRobotCommand(RobotCommand2.ROBOT_CTRL_MODE_Z);
                }
                break;
            case R.id.sw_txt_spot:
            // The strong button sends the same spot/fixed command as the spot button.
            case R.id.sw_txt_strong:
                if(robotInfo.getIsAwsRobot()){
                    sendAwsCommand(RobotCommand.ROBOT_CTRL_MODE_SPOT.value,null);
                }else {
                    sendRobotCommand(RobotCommand2.ROBOT_CTRL_MODE_FIXED);
                }
                break;
            case R.id.sw_txt_edge:
                if(robotInfo.getIsAwsRobot()){
                    sendAwsCommand(RobotCommand.ROBOT_CTRL_MODE_EDGE.value,null);
                }else {
                    sendRobotCommand(RobotCommand2.ROBOT_CTRL_MODE_EDGE);
                }
                break;
            case R.id.sw_txt_auto:
                if(robotInfo.getIsAwsRobot()){
                    sendAwsCommand(RobotCommand.ROBOT_CTRL_MODE_AUTO.value,null);
                }else {
                    sendRobotCommand(RobotCommand2.ROBOT_CTRL_MODE_AUTO);
                }
                break;
            case R.id.sw_txt_charge:
                if(robotInfo.getIsAwsRobot()){
                    sendAwsCommand(RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value,null);
                }else {
                    sendRobotCommand(RobotCommand2.ROBOT_CTRL_CLEAN_CHARGE);
                }
                break;
            case R.id.sw_txt_speed:
                if(robotInfo.getIsAwsRobot()){
                    // Sends the level opposite to the current one. normalSpeed true asks for
                    // strong, and false asks for normal.
                    sendAwsCommand(null,(normalSpeed ? RobotCommand.ROBOT_CTRL_SPEED_STRONG : RobotCommand.ROBOT_CTRL_SPEED_NORMAL).value);
                }else {
                    sendRobotCommand(normalSpeed ? RobotCommand2.ROBOT_CTRL_SPEED_STRONG : RobotCommand2.ROBOT_CTRL_SPEED_NORMAL);
                }
                break;
            case R.id.sw_txt_clean:
                if(robotInfo.getIsAwsRobot()){

                    if(RobotUtils.isModel(jid, RobotModel.ROBOT_TAB_QT550, RobotModel.ROBOT_TAB_QT560, RobotModel.ROBOT_TAB_QT710,
                            RobotModel.ROBOT_MAMIBOT_280, RobotModel.ROBOT_MAMIBOT_280P)){
                        //QT550系列清扫发送Z字格指令
                        sendAwsCommand(RobotCommand.ROBOT_CTRL_MODE_Z.value,null);
                    } else {
                        sendAwsCommand(RobotCommand.ROBOT_CTRL_MODE_AUTO.value,null);
                    }
                }else {
                    sendRobotCommand(RobotCommand2.ROBOT_CTRL_CLEAN_BEGIN);
                }
                break;
            case R.id.sw_txt_stop:
                // This model toggles between start and stop. Every other model always sends stop.
                if (RobotUtils.isModel(jid, RobotModel.ROBOT_LRSX_01)) {
                    toggleCleanStop();
                } else if(robotInfo.getIsAwsRobot()){
                    sendAwsCommand(RobotCommand.ROBOT_CTRL_CLEAN_STOP.value, null);
                }else {
                    sendRobotCommand(RobotCommand2.ROBOT_CTRL_CLEAN_STOP);
                }
                break;
            case R.id.sw_txt_mopping:
                if (robotInfo.getIsAwsRobot()) {
                    sendAwsCommand(RobotCommand.ROBOT_CTRL_MODE_MOPPING.value,null);
                } else {
                    sendRobotCommand(RobotCommand2.ROBOT_CTRL_MODE_MOPPING);
                }
                break;
            case R.id.tv_mop_t1:
                // The water level is sent on its own, with no working status or fan key in the
                // map.
                sendAwsCommandWithWater(null,null,RobotCommand.ROBOT_WATER_TANK_LOW.value);
                break;
            case R.id.tv_mop_t2:
                sendAwsCommandWithWater(null,null,RobotCommand.ROBOT_WATER_TANK_DEFAULT.value);
                break;
            case R.id.tv_mop_t3:
                sendAwsCommandWithWater(null,null,RobotCommand.ROBOT_WATER_TANK_HIGH.value);
                break;
            case R.id.tv_mop:
                // Sends mopping through the AWS path without checking getIsAwsRobot.
                sendAwsCommand(RobotCommand.ROBOT_CTRL_MODE_MOPPING.value,null);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the map, then adds only the values that are non-null and non-empty. For example,
     * buildParams(null, "x", null) leaves only fan_status in the map.
     */
    private void buildParams(String workingStatus, String fanStatus,String waterLevel) {
        commandParams.clear();
        if (fanStatus != null &&!TextUtils.isEmpty(fanStatus)) {
            commandParams.put("fan_status", fanStatus);
        }
        if (workingStatus != null &&!TextUtils.isEmpty(workingStatus)) {
            commandParams.put("working_status", workingStatus);
        }
        if(!TextUtils.isEmpty(waterLevel)){
            commandParams.put("water_level", waterLevel);
        }
    }

    /**
     * setCompoundDrawables uses the drawable's existing bounds, so the bounds are set to its
     * minimum size first. Otherwise the icon could draw with zero size.
     */
    private void setTopDrawable(TextView textView, int imgId) {
        if (textView == null) {
            return;
        }
        Drawable drawable = getResources().getDrawable(imgId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * The selected icon variants are used only for LRSX_01 while it is working. Every other
     * combination gets the plain icons. Any status other than the strong code shows the normal
     * icon.
     */
    private void updateFanIcon(int status){
        if(fanModeText==null){
            return;
        }
        //lrsx_01只有正常和强力两种风机
        if(robotInfo.getmRobotStatus()!=null&&RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus())&&RobotUtils.isModel(jid,RobotModel.ROBOT_LRSX_01)){
            if(status==RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code){
                setTopDrawable(fanModeText,R.drawable.img_fan_strong_selected_104);
            }else if(status==RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code){
                setTopDrawable(fanModeText,R.drawable.img_fan_normal_selected_104);
            }else {
                setTopDrawable(fanModeText,R.drawable.img_fan_normal_selected_104);
            }
        }else {
            if(status==RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code){
                setTopDrawable(fanModeText,R.drawable.img_fan_strong_104);
            }else if(status==RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code){
                setTopDrawable(fanModeText,R.drawable.img_fan_normal_104);
            }else {
                setTopDrawable(fanModeText,R.drawable.img_fan_normal_104);
            }
        }
    }

    /**
     * Applies the same params object to each view and skips any that are null.
     */
    private void applyLayoutParams(LinearLayout.LayoutParams params, View... views){
        for(View v:views){
            if(v!=null){
                v.setLayoutParams(params);
            }
        }
    }
    /**
     * Returns false when no status is known. It returns true for a working status or the go-charge
     * code.
     */
    private boolean isWorkingOrCharging(){
        boolean ret =false;
        if(robotInfo.getmRobotStatus()==null){
            return ret;
        }
        ret = RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus())||
                robotInfo.getmRobotStatus().getRobotStatus()==RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code;
        return ret;
    }
    /**
     * Resets all four mode icons and then highlights at most one, chosen by path status. Both
     * charge codes highlight the charge button. The auto path status highlights the Z button,
     * because the Z button sends auto for this model.
     */
    private void updateModeButtons() {
        if (robotInfo == null || robotInfo.getmRobotStatus() == null) {
            return;
        }
        int status = robotInfo.getmRobotStatus().getRobotPathStatus();
        resetModeButtons();
        if(status==RobotCommand2.ROBOT_CTRL_CLEAN_CHARGE.code||status==RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code){
            setTopDrawable(chargeModeText, R.drawable.img_sw_back_selected);
        } else if (status == RobotCommand2.ROBOT_CTRL_MODE_AUTO.code) {
            setTopDrawable(zModeText, R.drawable.img_sw_z_selected);
        } else if (status == RobotCommand2.ROBOT_CTRL_MODE_FIXED.code) {
            setTopDrawable(spotModeText, R.drawable.img_sw_spot_selected);
        } else if (status == RobotCommand2.ROBOT_CTRL_MODE_EDGE.code) {
            setTopDrawable(edgeModeText, R.drawable.img_sw_edge_selected);
        }
    }
    private void resetModeButtons() {
        setTopDrawable(zModeText, R.drawable.img_sw_z_no);
        setTopDrawable(spotModeText, R.drawable.img_sw_spot_no);
        setTopDrawable(edgeModeText, R.drawable.img_sw_edge_no);
        setTopDrawable(chargeModeText, R.drawable.img_sw_back_no);
    }

    /**
     * Switches the button before any reply arrives. refreshUi later sets it again from the
     * reported status through isWorkingOrCharging. Starting sends auto on the AWS path and Z
     * otherwise.
     */
    private void toggleCleanStop() {
        if (cleaning) {
            if (robotInfo.getIsAwsRobot()) {
                sendAwsCommand(RobotCommand.ROBOT_CTRL_CLEAN_STOP.value,null);
            } else {
                sendRobotCommand(RobotCommand2.ROBOT_CTRL_CLEAN_STOP);
            }
            showStartState();
        } else {
            if (robotInfo.getIsAwsRobot()) {
                sendAwsCommand(RobotCommand.ROBOT_CTRL_MODE_AUTO.value,null);
            } else {
                sendRobotCommand(RobotCommand2.ROBOT_CTRL_MODE_Z);
            }
            showStopState();
        }
    }

    /**
     * Marks the robot as not cleaning, so the next tap on this button starts a clean.
     */
    private void showStartState() {
        cleaning = false;
        stopText.setText(R.string.start_clean);
        setTopDrawable(stopText, R.drawable.img_sw_start_clean);
    }

    /**
     * Marks the robot as cleaning, so the next tap on this button sends stop.
     */
    private void showStopState() {
        cleaning = true;
        stopText.setText(R.string.gyro_stop);
        setTopDrawable(stopText, R.drawable.img_stop_clean_selected);
    }

    /**
     * Swaps the status view for the animation. Play is called only when the animation is not
     * already running, so repeated calls do not restart it.
     */
    private void showLoading() {
        stateView.setVisibility(View.GONE);
        stateAnimation.setVisibility(View.VISIBLE);
        if(!stateAnimation.isAnimating()){
            stateAnimation.playAnimation();
        }
    }
    /**
     * Restores the status view and pauses the animation. The animation stays paused rather than
     * reset.
     */
    private void hideLoading() {
        stateView.setVisibility(View.VISIBLE);
        stateAnimation.setVisibility(View.GONE);
        stateAnimation.pauseAnimation();
    }

    /**
     * Clears both network flags and cancels any pending timeout, so the tip will not appear from
     * an earlier wait.
     */
    private void resetNetworkState() {
        waitingRefresh = false;
        showNetworkView = false;
        handler.removeCallbacks(networkTimeoutTask);
    }
    private void sendAwsCommand(String workingMode, String fanLevel){
        sendAwsCommandWithWater(workingMode,fanLevel,null);
    }
    /**
     * The map is rebuilt first, so only this command's keys are sent along with the thing name and
     * sub type.
     */
    private void sendAwsCommandWithWater(String workingMode, String fanLevel, String waterLevel) {
        buildParams(workingMode, fanLevel,waterLevel);
        presenter.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), commandParams);
    }

    /**
     * request calls sendSubCommand with the jid. On success the loading animation starts and runs
     * until a matching 8109 event hides it. On failure the message is toasted only while isResume
     * is true, and loading is always hidden.
     */
    private void sendRobotCommand(RobotCommand2 command) {
        TaskPool.submitTask(new ResponseTask<String>() {

            @Override
            public void onFailure(ResponseBean<String> bean) {
                if (isResume) {
                    ToastUtils.showObjectToast(context, bean.getInfo());
                }
                hideLoading();
            }

            @Override
            public void onSuccess(ResponseBean<String> bean) {
                //发送成功，显示loading
                showLoading();
            }

            @Override
            public ResponseBean<String> request() {
                return new RobotApi().sendSubCommand(jid, command);
            }

        });
    }

    @Override
    public void onCommandSucceeded(String s) {
        if (delayedTask != null) {
            delayedTask.submit(true);
        }
    }

    @Override
    public void onCommandFailed(String s) {

    }

    @Override
    public void onWallSucceeded(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String workingStatus = jsonObject.optString("working_status");
            if (RobotUtils.isEmpty(workingStatus)) {
                return;
            }
            RobotUtils.setWorkingStatus(robotInfo,workingStatus);
            String fanStatus = jsonObject.optString("fan_status");

            int fanLevel = RobotUtils.parseFanStatus(fanStatus);
            Logger.printTagged("风力状态",fanStatus+"----"+fanLevel);
            robotInfo.getmRobotStatus().setRobotFanStatus(fanLevel);
            refreshUi();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void onWallFailed(String s) {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> bean) {

    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> bean) {

    }
}
