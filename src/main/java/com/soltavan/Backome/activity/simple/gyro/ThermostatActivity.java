/*
 * Shows one thermostat device and sends its controls. It reads a RobotInfo from the launching
 * intent and copies its status into local fields, and every view is drawn from those fields.
 * Power, lock, auto/hand and the temperature stepper each call sendControlCommand. That method
 * sends a single key, updates the fields before any reply comes back, and starts a 5 s timeout.
 * Status events replace robotInfo, and refreshFromRobotInfo compares the desired values with the
 * reported ones to clear or flag a pending command. A separate 10 s poll asks TemperatureSchedule
 * for a threshold, which drives the auto-mode heat icon.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.SRobotDetailActivity;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.TitleView;
import com.soltavan.Backome.view.slide.LockImgButton;
import com.soltavan.Backome.view.slide.LockStateListener;
import com.soltavan.Backome.view.slide.PowerImgButton;
import com.soltavan.Backome.view.slide.PowerStateListener;
import com.soltavan.Backome.view.slide.SlideActionListener;
import com.soltavan.Backome.view.slide.SnappingStepper;

import java.util.HashMap;

/**
 * setListener registers this activity as the stepper's value listener and as the timing image's
 * click listener, so the slide callbacks and onClick below both run here.
 */
public class ThermostatActivity extends BaseActivity implements View.OnClickListener, SlideActionListener {


    private TitleView titleBar;
    private TextView temperatureText;
    private TextView floorTempText;
    private ImageView timingImage;
    private ImageView autoRotorImage;
    private ImageView settingImage;
    private TextView statusText;
    private RobotInfo robotInfo;
    private Switch autoSwitch;
    private SnappingStepper temperatureStepper;
    private TextView setTempText;
    private ImageView logoImage;
    private TextView modeHintText;
    private TextView autoLabel, manualLabel;
    private LinearLayout controlLayout;
    private RelativeLayout onLayout;
    private TextView offLabel;
    private RelativeLayout upperLayout, lowerLayout;
    private TemperatureSchedule schedule;
    private ImageView lineImage;
    private ImageView manualRotorImage;
    private RelativeLayout animParentLayout;
    private ImageView secondLogoImage;
    private TipTextView tipView;
    private LockImgButton lockButton;
    private PowerImgButton powerButton;
    private View deviceNetworkView, networkErrorView;
    private ObjectAnimator autoSpinAnimator, manualSpinAnimator;
    /**
     * Static, so every instance shares it, and each init call replaces it with a new interpolator.
     */
    private static LinearInterpolator linearInterpolator;

    /**
     * The local status copy read by every refresh method: safeLock is "on"/"off", workMode is
     * "auto"/"hand", and controlMode is "inter", "outer" or "double".
     */
    private String safeLock;
    private String controlMode;
    private String workMode;
    private double airTemperature, setTemperature, floorTemperature, heatThreshold;
    /**
     * suppressListener is true only while refreshAllViews applies the power state, because
     * applyAutoHandMode calls autoSwitch.setChecked, which would otherwise send a work-mode
     * command.
     */
    private boolean powerOn, suppressListener;
    /**
     * Only onSlideEnded writes this field.
     */
    private double stepTemperature = 5.0;
    /**
     * Either 0 or 1. init sets it to 1 for the listed models, and the heat-icon checks add it to
     * the measured temperature.
     */
    private int heatOffset = 0;
    /**
     * The stepper maximum in "outer" mode: 90 by default, or 35 for the models matched in init.
     */
    private double outerMaxTemp = 90.0;
    private DelayedTask syncTask;
    /**
     * Set when a command is not confirmed, either by the 5 s timeout or by a status mismatch while
     * a command is pending.
     */
    private boolean timedOut;

    /**
     * Handles messages with what == 16 by re-applying the mode layout and temperature text. It
     * also hosts commandTimeoutRunnable.
     */
    private Handler commandHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 16) {
                applyModeLayout();
                refreshTemperatureText();
            }
        }
    };
    /**
     * Runs retryRunnable 3 s after a matching 8123 event. onDestroy clears it.
     */
    private Handler delayHandler = new Handler();
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshAllViews();
        }
    };
    Runnable pollRunnable = new Runnable() // 10秒轮询用到的Runnable
    {
        @Override
        public void run() {
            // The chain stops here if schedule is null. Otherwise it re-arms itself every 10 s
            // until onStop clears the handler.
            if (schedule != null) {
                heatThreshold = schedule.updateAndGetTemperature(statusText);
                refreshHeatIconsStatic();
                schedulePoll(true);
            }

        }
    };
    /**
     * Asks the schedule to refresh into statusText. schedule is not null-checked here, so this
     * relies on init having built it.
     */
    Runnable retryRunnable = new Runnable() {

        @Override
        public void run() {
            schedule.refresh(statusText);
        }
    };
    /**
     * Carries only the pollRunnable chain. schedulePoll and onStop clear it.
     */
    Handler pollHandler = new Handler(); // 用于10秒轮询
    /**
     * True from the moment a command is sent until a status update matches every reported value or
     * the 5 s timeout fires.
     */
    private boolean commandPending = false;
    /**
     * When 5 s pass without confirmation, the flags are reset and every view is redrawn from the
     * local fields.
     */
    private Runnable commandTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            commandPending = false;
            timedOut = true;
            refreshAllViews();
        }
    }; // 指令超时检测


    /**
     * 控制按钮显示隐藏
     *
     * @param show
     */
    private void setControlLayoutVisible(boolean show) {
        // INVISIBLE keeps the layout's space, so the surrounding views do not shift while the
        // stepper is dragged.
        controlLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 指令成功后本地更新UI
     */
    private void onCommandSuccess(int commandType, String switchState, String workMode, String safeLock, double temperature, String controlMode) {
        // Command codes are shared with sendControlCommand: 1 power, 2 auto/hand, 3 lock, 4
        // temperature, 5 control mode. Each case stores the new value, restarts the timeout and
        // redraws only the affected part. Any other code changes nothing.
        switch (commandType) {
            case 1: // 电源
                this.powerOn = switchState.equals("on");
                startCommandTimeout();
                showTip(getResources().getString(powerOn ? R.string.sw_open : R.string.sw_close));
                refreshAllViews();
                break;
            case 4: // 温度
                this.setTemperature = temperature;
                startCommandTimeout();
                // The stepper already shows the dragged value, so only the heat icons are redrawn,
                // and the manual rotor spins (state 2).
                updateHeatIcons(2);
                break;
            case 3: // 锁
                this.safeLock = safeLock;
                startCommandTimeout();
                refreshLockState();
                // Any value other than exactly "on" shows the lock-closed tip.
                showTip(getResources().getString(this.safeLock.equals("on") ? R.string.save_lock_open : R.string.save_lock_close));
                break;
            case 2: // 自动/手动
                this.workMode = workMode;
                startCommandTimeout();
                applyWorkModeUi();
                break;
            case 5: // 控制模式
                this.controlMode = controlMode;
                startCommandTimeout();
                refreshAllViews();
                break;
        }
    }

    /**
     * 工作模式跳转监听（顶部设置按钮
     */
    private void initTitleActions() {
        // Before opening the detail screen, the local controlMode is written into robotInfo's
        // status, so the parcelled bean carries the latest value.
        titleBar.setRightImage(R.drawable.thermostat_setting2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("control_mode", controlMode);
                if (controlMode != null)
                    robotInfo.getmRobotStatus().setControl_mode(controlMode);
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, SRobotDetailActivity.class, bundle);
            }
        });
        titleBar.setLeftImage(R.drawable.img_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 根据controlMode动态切换不同模式（内/外/双模
     */
    private void applyModeLayout() {
        // A null mode leaves every layout as it was.
        if (controlMode == null) {
            return;
        }
        // The value is trimmed, so " double" still matches. Any value not listed leaves the layout
        // unchanged. For example, "double" shows both readings at text size 60, while "inter"
        // shows only the air reading at 86.
        switch (controlMode.trim()) {
            case "inter":
                temperatureStepper.setMaxValue(35);
                upperLayout.setVisibility(View.VISIBLE);
                lowerLayout.setVisibility(View.GONE);
                lineImage.setVisibility(View.GONE);
                temperatureText.setTextSize(86);
                break;
            case "outer":
                // In "outer" mode the maximum comes from outerMaxTemp: 90, or 35 for the models
                // matched in init.
                temperatureStepper.setMaxValue(outerMaxTemp);
                upperLayout.setVisibility(View.GONE);
                lowerLayout.setVisibility(View.VISIBLE);
                lineImage.setVisibility(View.GONE);
                floorTempText.setTextSize(86);
                break;
            case "double":
                temperatureStepper.setMaxValue(35);
                upperLayout.setVisibility(View.VISIBLE);
                lowerLayout.setVisibility(View.VISIBLE);
                lineImage.setVisibility(View.VISIBLE);
                temperatureText.setTextSize(60);
                floorTempText.setTextSize(60);
                break;
        }
    }

    /**
     * 发送指令后调度超时Handler（5s
     */
    private void startCommandTimeout() {
        if (commandHandler != null) {
            // 超时开始之前要清理一下，
            timedOut = false;
            commandPending = true;
            // Removing any earlier timeout first means only one is pending, so each new command
            // restarts the full 5000 ms window.
            commandHandler.removeCallbacks(commandTimeoutRunnable);
            commandHandler.postDelayed(commandTimeoutRunnable, 5000L); // 设置5000ms超时
        }

    }

    /**
     * 在此处决定立即刷新还是延时刷新（delayed为true时延时10s，否则立即）
     * boolean决定延时的时间
     */
    private void schedulePoll(boolean delayed) {
        // Clearing everything pending first keeps a single poll chain, even when onResume and
        // pollRunnable both schedule.
        pollHandler.removeCallbacksAndMessages(null);
        pollHandler.postDelayed(pollRunnable, delayed ? 10000L : 0L);
    }

    /**
     * 收到设备状态后更新本地状态并刷新UI
     * 状态与上报值一致时取消超时检测；否则若有待确认的指令，则标记为timedOut
     */
    private void refreshFromRobotInfo() {
        // The same field copy as init, but taken from the bean that arrived with the latest status
        // event.
        RobotStatus status = robotInfo.getmRobotStatus();
        String tempStatus = robotInfo.getTemper_status();
        airTemperature = status.getAir_tem();
        setTemperature = status.getSet_tem();
        // As in init, a null getTemper_status() reads as off.
        powerOn = "on".equalsIgnoreCase(tempStatus);
        controlMode = status.getControl_mode();
        safeLock = status.getSafe_lock();
        floorTemperature = status.getFloor_tem();
        workMode = status.getWorkmode();
        // Confirmation needs all five values to match their reported counterparts. set_tem uses
        // exact double equality, so 22.0 against 22.0 matches while 22.0 against 22.5 does not.
        // The strings are compared ignoring case.
        if (setTemperature == robotInfo.getReported_set_tem()
                && powerOn == robotInfo.getReported_temper_status().equalsIgnoreCase("on")
                && controlMode.equalsIgnoreCase(robotInfo.getReported_control_mode())
                && safeLock.equalsIgnoreCase(robotInfo.getReported_safe_lock())
                && workMode.equalsIgnoreCase(robotInfo.getReported_workmode())){
            commandPending = false;
            timedOut = false;
            commandHandler.removeCallbacks(commandTimeoutRunnable);
        } else {
            // A mismatch counts as a timeout only if a command is still pending. A mismatch with
            // nothing pending just clears the flag.
            if (commandPending) {
                timedOut = true;
            } else {
                timedOut = false;
            }
        }
        refreshAllViews();
    }

    /**
     * @param rotorState:指明是哪一个模式
     *                                                                                                                                        更新旋转图标
     */
    private void updateHeatIcons(int rotorState) {
        // controlMode must be non-null here, because it is trimmed without a guard.
        switch (controlMode.trim()) {
            case "inter":
                // Example in "inter" mode with heatOffset 1 and air 20.0: a stepper value of 22
                // exceeds 21, so the heat drawable is shown. A threshold of 21 gives 21 < 21,
                // which is false, so the auto icon shows the background colour.
                manualRotorImage.setImageResource((temperatureStepper.getValue() > airTemperature + heatOffset) ? R.drawable.thermostat_heat : R.color.def_layout_bg);
                autoRotorImage.setImageResource((airTemperature + heatOffset < heatThreshold) ? R.drawable.thermostat_heat : R.color.def_layout_bg);
                break;
            case "outer":
                manualRotorImage.setImageResource((temperatureStepper.getValue() > floorTemperature + heatOffset) ? R.drawable.thermostat_heat : R.color.def_layout_bg);
                autoRotorImage.setImageResource((floorTemperature + heatOffset < heatThreshold) ? R.drawable.thermostat_heat : R.color.def_layout_bg);
                break;
            case "double":
                // In double mode with a positive offset, only the air reading is used. With offset
                // 0, either reading below the target lights the icon.
                if (heatOffset > 0) {
                    manualRotorImage.setImageResource((temperatureStepper.getValue() > airTemperature + heatOffset) ? R.drawable.thermostat_heat : R.color.def_layout_bg);
                    autoRotorImage.setImageResource((airTemperature + heatOffset < heatThreshold) ? R.drawable.thermostat_heat : R.color.def_layout_bg);
                    break;
                }
                manualRotorImage.setImageResource((temperatureStepper.getValue() > floorTemperature || temperatureStepper.getValue() > airTemperature) ? R.drawable.thermostat_heat : R.color.def_layout_bg);
                autoRotorImage.setImageResource((floorTemperature < heatThreshold || airTemperature < heatThreshold) ? R.drawable.thermostat_heat : R.color.def_layout_bg);
                break;
        }
        // Spinning starts whichever icon is drawn, even if it is only the background colour.
        animateRotor(rotorState);
    }

    /**
     * 根据当前控制模式更新自动模式下的加热图标，并启动其旋转动画
     */
    private void refreshHeatIconsStatic() {
        if(controlMode == null)
            return;
        switch (controlMode.trim()) {
            case "inter":
                autoRotorImage.setImageResource((airTemperature + heatOffset < heatThreshold) ? R.drawable.thermostat_heat : R.color.def_layout_bg);
                break;
            case "outer":
                // The extra heatOffset == 0 term means that, for offset-1 models, the auto icon in
                // "outer" mode always shows the background colour.
                autoRotorImage.setImageResource((floorTemperature + heatOffset < heatThreshold && heatOffset == 0) ? R.drawable.thermostat_heat : R.color.def_layout_bg);
                break;
            case "double":
                if (heatOffset > 0) {
                    autoRotorImage.setImageResource((airTemperature + heatOffset < heatThreshold) ? R.drawable.thermostat_heat : R.color.def_layout_bg);
                    break;
                }
                autoRotorImage.setImageResource((floorTemperature < heatThreshold || airTemperature < heatThreshold) ? R.drawable.thermostat_heat : R.color.def_layout_bg);
                break;
        }
        // This path only touches the auto icon, so it always spins rotor 1.
        animateRotor(1);
    }

    /**
     * @param tip 显示的信息
     */
    private void showTip(String tip) {
        // The tip is placed by titleView's height, a field of the base activity, and not by
        // titleBar.
        tipView.setTitleHeight(titleView.getHeight());
        tipView.setText(tip);
        tipView.show();

    }

    /**
     * @param rotorState: 1 auto 2 manul
     *                                                                                           根据状态启动图标的旋转动画
     */
    private void animateRotor(int rotorState) {
        // The isStarted checks stop repeated refreshes from resetting the spin to 0°. Rotor states
        // other than 1 and 2 are ignored.
        switch (rotorState) {
            case 1:
                if (!autoSpinAnimator.isStarted())
                    autoSpinAnimator.start();
                break;
            case 2:
                if (!manualSpinAnimator.isStarted())
                    manualSpinAnimator.start();
                break;
        }
    }

    /**
     * 控件显示数值更新
     */
    private void syncStepperValue() {
        // While the user is dragging, incoming values are skipped, so a status update does not
        // move the stepper under the finger.
        if (!temperatureStepper.isDragging()) {
            temperatureStepper.setValue(setTemperature);
            temperatureStepper.scrollToValue(setTemperature);
        }
    }

    /**
     * 根据powerOn判定电源开启/关闭：修改View的可见性及自动/手动开关的可用状态
     * 电源开启时再根据workMode更新界面
     */
    private void applyPowerState() {
        if(powerOn){
            powerButton.setCheck(true);
            autoSwitch.setEnabled(true);
            offLabel.setVisibility(View.GONE);
            applyAutoHandMode();
        } else {
            powerButton.setCheck(false);
            autoSwitch.setEnabled(false);
            // Powering off hides the stepper, the auto area and the manual rotor. The auto rotor's
            // visibility is left as it was.
            temperatureStepper.setVisibility(View.INVISIBLE);
            onLayout.setVisibility(View.INVISIBLE);
            manualRotorImage.setVisibility(View.INVISIBLE);
            offLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据workMode更新自动/手动开关、图标及文字颜色
     */
    private void applyAutoHandMode() {
        if (workMode == null) {
            return;
        }
        // An unchecked switch means auto and a checked one means hand. setChecked fires
        // onCheckedChanged, which is why refreshAllViews sets suppressListener around this call.
        switch (workMode) {
            case "auto":
                autoSwitch.setChecked(false);
                manualRotorImage.setVisibility(View.GONE);
                updateHeatIcons(1);
                onLayout.setVisibility(View.VISIBLE);
                temperatureStepper.setVisibility(View.INVISIBLE);
                autoLabel.setTextColor(getResources().getColor(R.color.thermostat_txt_orange));
                manualLabel.setTextColor(getResources().getColor(R.color.thermostat_txt));
                break;
            case "hand":
                autoSwitch.setChecked(true);
                manualRotorImage.setVisibility(View.VISIBLE);
                updateHeatIcons(2);
                onLayout.setVisibility(View.INVISIBLE);
                temperatureStepper.setVisibility(View.VISIBLE);
                autoLabel.setTextColor(getResources().getColor(R.color.thermostat_txt));
                manualLabel.setTextColor(getResources().getColor(R.color.thermostat_txt_orange));
                break;
        }
    }

    /**
     * 根据workMode更新图标及文字颜色（不改变开关状态）
     */
    private void applyWorkModeUi() {
        // Unlike applyAutoHandMode, the switch is not touched and workMode is not null-checked.
        // The only caller is onCommandSuccess case 2, where workMode comes from the switch as
        // "hand" or "auto".
        switch (workMode) {
            case "auto":
                manualRotorImage.setVisibility(View.GONE);
                updateHeatIcons(1);
                onLayout.setVisibility(View.VISIBLE);
                temperatureStepper.setVisibility(View.INVISIBLE);
                autoLabel.setTextColor(getResources().getColor(R.color.thermostat_txt_orange));
                manualLabel.setTextColor(getResources().getColor(R.color.thermostat_txt));
                break;
            case "hand":
                manualRotorImage.setVisibility(View.VISIBLE);
                updateHeatIcons(2);
                onLayout.setVisibility(View.INVISIBLE);
                temperatureStepper.setVisibility(View.VISIBLE);
                autoLabel.setTextColor(getResources().getColor(R.color.thermostat_txt));
                manualLabel.setTextColor(getResources().getColor(R.color.thermostat_txt_orange));
                break;
        }
    }

    /**
     * 刷新全部界面：气温、锁、控制模式布局、目标气温、电源及自动/手动状态
     */
    private void refreshAllViews() {
        // applyModeLayout sets the stepper maximum before syncStepperValue sets its value.
        refreshTemperatureText();
        refreshLockState();
        applyModeLayout();
        syncStepperValue();
        // Only the power and auto/hand step can fire the switch listener, so only that step is
        // wrapped.
        suppressListener = true;
        applyPowerState();
        suppressListener = false;
    }

    /**
     * 根据转过来的值更新锁的状态及UI
     */
    private void refreshLockState()
    {
        if (safeLock == null) {
            return;
        }
        // Anything but exactly "off" shows as locked, so "OFF" or "on" both check the button.
        lockButton.setCheck(!safeLock.equals("off"));
    }

    /**
     * 更新气温（内外运行）
     */
    private void refreshTemperatureText() {
        // The raw double is concatenated into the temper_num format, so 21.5 is shown as "21.5".
        temperatureText.setText(String.format(context.getResources().getString(R.string.temper_num), "" + airTemperature));
        floorTempText.setText(String.format(context.getResources().getString(R.string.temper_num), "" + floorTemperature));
    }

    /**
     * 显示橙色背景的自定义Toast
     */
    private void showToast(String tip) {
        // The padding and the 160 px top offset are raw pixels, not dp.
        Toast toast = new Toast(this);
        TextView tipView = new TextView(this);
        tipView.setBackgroundResource(R.drawable.shape_bg_toast_orange);
        tipView.setTextColor(getResources().getColor(R.color.white));
        tipView.setTextSize(16);
        tipView.setText(tip);
        tipView.setPadding(56, 18, 56, 18);
        toast.setGravity(Gravity.TOP, 0, 160);
        toast.setView(tipView);
        toast.show();
    }

    /**
     * 发送指令
     *
     * @param commandType   指令类型（power/to/safe/）
     * @param switchState   电源
     * @param workMode      自动/手动
     * @param safeLock      锁
     * @param temperature   温度
     * @param controlMode   控制模式
     * @param allowDelay
     */
    public void sendControlCommand(int commandType, String switchState, String workMode,
                                   String safeLock, double temperature, String controlMode, boolean allowDelay) {
        // Each command sends exactly one key. An unknown commandType sends an empty map.
        HashMap<String, Object> commandMap = new HashMap<String, Object>();
        switch (commandType) {
            case 1:
                commandMap.put("working_status", switchState);
                break;
            case 4:
                // The stepper value is doubled before sending, so 22.5 goes out as 45.0.
                // onCommandSuccess keeps the undoubled value locally.
                commandMap.put("set_tem", 2.0 * temperature);
                break;
            case 3:
                commandMap.put("safe_lock", safeLock);
                break;
            case 2:
                commandMap.put("workmode", workMode);
                break;
            case 5:
                commandMap.put("control_mode", controlMode);
                break;
        }
        // When sending reports success, a sync is scheduled and the UI is updated as if the device
        // had already applied the change.
        boolean sent = AwsCommandSender.sendWithSubType(this.robotInfo.getThing_Name(), commandMap, allowDelay);
        if (sent) {
            if (syncTask != null) {
                syncTask.submit(true);
            }
            onCommandSuccess(commandType, switchState, workMode, safeLock, temperature, controlMode);
        } else switch (commandType) {
            case 1:
                refreshAllViews();
                break;
            case 3:
                refreshLockState();
                break;
        }
    }

    @Override
    protected void findViews() {
        this.titleBar = (TitleView) findViewById(R.id.view_title);
        this.timingImage = (ImageView) findViewById(R.id.thermostat_iv2);
        this.autoRotorImage = (ImageView) findViewById(R.id.thermostat_iv4_anim);
        this.settingImage = (ImageView) findViewById(R.id.thermostat_iv5_setting);
        this.statusText = (TextView) findViewById(R.id.thermostat_tv1);
        this.autoSwitch = (Switch) findViewById(R.id.thermostat_sw1_auto);
        this.temperatureStepper = (SnappingStepper) findViewById(R.id.thermostat_stepperCustom);
        this.setTempText = (TextView) findViewById(R.id.thermostat_tv4);
        this.logoImage = (ImageView) findViewById(R.id.thermostat_iv6_logo);
        this.modeHintText = (TextView) findViewById(R.id.thermostat_tv3);
        this.temperatureText = (TextView) findViewById(R.id.thermostat_tv2_temperature);
        this.autoLabel = (TextView) findViewById(R.id.thermostat_tv5_auto);
        this.manualLabel = (TextView) findViewById(R.id.thermostat_tv6_manual);
        this.controlLayout = (LinearLayout) findViewById(R.id.thermostat_ll_c);
        this.onLayout = (RelativeLayout) findViewById(R.id.thermostat_rl8_on);
        this.offLabel = (TextView) findViewById(R.id.thermostat_tv9_off);
        this.upperLayout = (RelativeLayout) findViewById(R.id.thermostat_rl_a);
        this.lowerLayout = (RelativeLayout) findViewById(R.id.thermostat_rl_b);
        this.floorTempText = (TextView) findViewById(R.id.thermostat_tv8_temperature);
        this.lineImage = (ImageView) findViewById(R.id.thermostat_iv8_line);
        this.manualRotorImage = (ImageView) findViewById(R.id.thermostat_iv4_anim2);
        this.animParentLayout = (RelativeLayout) findViewById(R.id.thermostat_rl9_animparent);
        this.secondLogoImage = (ImageView) findViewById(R.id.thermostat_iv7_logo);
        this.tipView = (TipTextView) findViewById(R.id.tv_tips);
        this.lockButton = (LockImgButton) findViewById(R.id.thermostat_lb);
        this.powerButton = (PowerImgButton) findViewById(R.id.thermostat_pb);
        this.deviceNetworkView = findViewById(R.id.device_network_view);
        this.networkErrorView = findViewById(R.id.network_error);
    }

    @Override
    public void onSlideMoved(View v, double offset) {
        // Only the stepper's id is handled, and slide events from other views are ignored.
        switch (v.getId()) {
            case R.id.thermostat_stepperCustom:
                // During a drag, the set-temperature text is hidden and the animation area and
                // controls are shown. onActionDown reverses this on the next touch.
                setTempText.setVisibility(View.INVISIBLE);
                animParentLayout.setVisibility(View.VISIBLE);
                setControlLayoutVisible(true);
                // This sends offset, the value the drag has reached.
                sendControlCommand(4, "", "", "", offset, "", false);
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        // Without an intent_bean, finish is called, but the same layout id is still returned.
        if (getIntent() != null && getIntent().getParcelableExtra("intent_bean") != null) {
            return R.layout.activity_thermostat;
        } else {
            finish();
            return R.layout.activity_thermostat;
        }
    }

    @Override
    protected boolean useEventBus() {
        // Turning this on is what routes EventBean posts to onEventMainThread.
        return true;
    }

    @Override
    protected void init() {
        initTitleActions();
        // Each rotor turns 0–360° in 6 s, repeats forever, and uses a linear interpolator, giving
        // a steady spin.
        autoSpinAnimator = ObjectAnimator.ofFloat(autoRotorImage, "rotation", 0f, 360f);
        manualSpinAnimator = ObjectAnimator.ofFloat(manualRotorImage, "rotation", 0f, 360f);
        linearInterpolator = new LinearInterpolator();
        autoSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        autoSpinAnimator.setDuration(6000);
        autoSpinAnimator.setInterpolator(linearInterpolator);
        manualSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        manualSpinAnimator.setDuration(6000);
        manualSpinAnimator.setInterpolator(linearInterpolator);
        // init dereferences robotInfo without a check, so it relies on the bean that
        // getContentViewId tested.
        robotInfo = getIntent().getParcelableExtra("intent_bean");
        // These models get a 35° outer maximum and a +1 offset in the heat-icon comparisons.
        if (RobotUtils.isModel(robotInfo.getThing_Name(), RobotModel.ROBOT_CK_001, RobotModel.ROBOT_CK_002, RobotModel.ROBOT_CK_002S, RobotModel.ROBOT_CK_005)) {
            outerMaxTemp = 35d;
            heatOffset = 1;
        }
        final RobotStatus status = robotInfo.getmRobotStatus();
        airTemperature = status.getAir_tem();
        setTemperature = status.getSet_tem();
        // A null or missing temper status reads as off, because the call is made on the "on"
        // literal.
        powerOn = "on".equalsIgnoreCase(robotInfo.getTemper_status());
        controlMode = status.getControl_mode();
        safeLock = status.getSafe_lock();
        floorTemperature = status.getFloor_tem();
        workMode = status.getWorkmode();
        this.titleBar.setTitle(robotInfo.getContact().getmNickName());
        // This first refresh runs before the schedule exists, so heatThreshold is still 0.
        refreshAllViews();
        // pollRunnable does nothing until this field is set.
        this.schedule = new TemperatureSchedule(this, robotInfo);
        schedule.refresh(statusText);
        ((TextView) findViewById(R.id.robot_not_work)).setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));
        checkVersion(robotInfo);
        // The sync task is submitted in onResume and after each sent command, cancelled in
        // onPause, and released in onDestroy.
        syncTask = new DelayedTask(DelayedTask.defaultDelayMs, robotInfo, "task_type_sync_thing");
    }

    @Override
    public void onActionDown(View v) {
        switch (v.getId()) {
            case R.id.thermostat_stepperCustom:
                // The display is restored only if a previous slide hid it, so a plain tap on the
                // stepper leaves the views alone.
                if (setTempText.getVisibility() == View.INVISIBLE) {
                    setTempText.setVisibility(View.VISIBLE);
                    setControlLayoutVisible(false);
                    animParentLayout.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.thermostat_iv2:
                // The timing screen receives the same robotInfo bean under the same key.
                Intent intent = new Intent(this, TctTimingActivity.class);
                intent.putExtra("intent_bean", robotInfo);
                startActivity(intent);
                overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (syncTask != null) {
            syncTask.release();
        }
        // Clears the pending timeout and retry so they cannot redraw after destroy. The poll chain
        // was already stopped in onStop.
        commandHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        if (autoSpinAnimator != null) {
            autoSpinAnimator.cancel();
        }
        if (manualSpinAnimator != null) {
            manualSpinAnimator.cancel();
        }
    }

    public void onEventMainThread(EventBean event) {
        // Four event codes are handled: 8109 replaces the device bean, 2101 renames the title,
        // 8123 schedules a schedule refresh, and 8124 reads the schedule's threshold.
        if (8109 == event.getWhat()) {
            Logger.printTagged("温控器的话题", "已接受");
            RobotInfo info = (RobotInfo) event.getObj();
            // Thing names are compared ignoring case, so events for other devices are dropped.
            if (robotInfo.getThing_Name().equalsIgnoreCase(info.getThing_Name())) {
                this.robotInfo = info;
                refreshFromRobotInfo();
            }
        } else if (2101 == event.getWhat()) {
            // A rename applies only when the event's JID equals this device's contact JID exactly.
            String jid = event.getBundle().getString("intent_str");
            String newName = event.getBundle().getString("intent_str2");
            if (robotInfo.getContact().getJID().equals(jid)) {
                titleBar.setTitle(newName);
            }
        } else if (8123 == event.getWhat()) {
            String deviceId = (String) event.getObj();
            if (robotInfo.getThing_Name().equalsIgnoreCase(deviceId)) {
                // Clears everything pending on delayHandler, so repeated events within 3 s lead to
                // a single schedule.refresh.
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler.postDelayed(retryRunnable, 3000L);
            }
        }  else if (8124 == event.getWhat()) {
            String deviceId = (String) event.getObj();
            if (robotInfo.getThing_Name().equalsIgnoreCase(deviceId)) {
                // Takes the threshold the schedule already holds and only redraws the auto heat
                // icon.
                heatThreshold = schedule.getTemperature();
                refreshHeatIconsStatic();
            }
        }

    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing cancels the sync, and onResume submits it again with false.
        if (syncTask != null) {
            syncTask.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the base activity reports a token refresh, neither the poll nor the sync starts.
        if (tokenIsRefreshing) {
            return;
        }
        // false runs the first poll at once. Every later poll then re-arms itself every 10 s.
        schedulePoll(false);
        if (syncTask != null) {
            syncTask.submit(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the handler here breaks the self-rearming chain, because pollRunnable only
        // re-posts when it actually runs.
        pollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSlideEnded(View v, double value) {
        switch (v.getId()) {
            case R.id.thermostat_stepperCustom:
                // When the drag ends, the value is shown, for example 22.5 as "22.5°".
                setTempText.setText(value + "°");
                stepTemperature = value;
                break;
        }
    }

    @Override
    protected void setListener() {
        timingImage.setOnClickListener(this);
        temperatureStepper.setOnValueChangeListener(this);
        autoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Programmatic setChecked calls made during refreshAllViews stop here, so they
                // send no command.
                if (suppressListener) return;
                // Checked sends "hand" and unchecked sends "auto", matching applyAutoHandMode.
                sendControlCommand(2, "", isChecked ? "hand" : "auto", "", 0, "", false);
                // The label colours change at once, whether or not the send succeeds. A failed
                // auto/hand send does not redraw them.
                autoLabel.setTextColor(getResources().getColor(isChecked ? R.color.thermostat_txt : R.color.thermostat_txt_orange));
                manualLabel.setTextColor(getResources().getColor(isChecked ? R.color.thermostat_txt_orange : R.color.thermostat_txt));
            }
        });
        lockButton.setLockListener(new LockStateListener() {
            @Override
            public void onUnlocked(View v) {
                // Unlocking sends safe_lock "off" and locking sends "on", both through command
                // code 3.
                sendControlCommand(3, "", "", "off", 0, "", false);
            }

            @Override
            public void onLocked(View v) {
                sendControlCommand(3, "", "", "on", 0, "", false);
            }
        });
        powerButton.setPowerListener(new PowerStateListener() {
            @Override
            public void onPowerOn(View v) {
                // Both power callbacks send command 1, with "on" or "off" as working_status.
                sendControlCommand(1, "on", "", "", 0, "", false);
            }

            @Override
            public void onPowerOff(View v) {
                sendControlCommand(1, "off", "", "", 0, "", false);
            }
        });
    }

}
