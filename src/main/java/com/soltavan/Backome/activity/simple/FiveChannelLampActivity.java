/*
 * Shows and controls a lamp that has a white mode and a colour mode, and sends each user change to
 * the device as a small state map through AwsCommandSender. Picker releases, seek bar releases and
 * button taps build maps that go through sendShadowUpdate or sendColorUpdate. A successful send
 * queues a sync on syncTask and starts a 5 s timer. Status events arrive in onEventMainThread,
 * replace robotInfo and compare the desired status with the reported values; refreshLampState then
 * redraws every control from robotInfo. The flags waitingForResponse and awaitingReport, shared by
 * the senders, the timer and the event handler, decide whether refreshLampState shows the device
 * status tip.
 */
package com.soltavan.Backome.activity.simple;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.SquareColorPickerView;
import com.soltavan.Backome.view.SquareColorPickerView2;

import java.util.HashMap;

public class FiveChannelLampActivity extends BaseActivity implements View.OnClickListener {
    private RobotInfo robotInfo;

    private Button whiteButton;
    private Button colourfulButton;

    private SquareColorPickerView colorWheel;
    private SquareColorPickerView2 temperaturePicker;
    private LinearLayout colorBrightnessLayout;
    private LinearLayout brightnessLayout;
    private LinearLayout saturationLayout;
    private ImageButton powerButton;
    private SeekBar brightnessSeekBar;
    private SeekBar saturationSeekBar;
    private SeekBar colorBrightnessSeekBar;
    private View deviceNetworkView;
    private View networkErrorView;
    private TextView robotNotWorkText;
    /**
     * Set only by setWhiteMode; onClick uses it to ignore taps on the mode that is already active,
     * and updatePowerIcon uses it to pick the "on" icon.
     */
    private boolean isWhiteMode = true;
    /**
     * Last power state shown; the power button flips it before the command goes out, and
     * refreshLampState overwrites it from the robot status.
     */
    private boolean isPowerOn = true;

	/* ================= Color state ================= */
    private static final int MIN_WHITE_VALUE = 8;

    private Handler uiHandler = new Handler();
    /**
     * Last picked colour; sendColorUpdate keeps its hue and saturation and replaces its value with
     * brightness. While it is exactly white, releasing the colour brightness bar sends nothing.
     */
    private int lampColor = Color.WHITE; // ARGB
    /**
     * Mirrors brightnessSeekBar (0-255) and is raised to MIN_WHITE_VALUE before it is sent.
     */
    private int whiteValue;
    // color
    private int saturation;              // 0-100
    /**
     * Mirrors colorBrightnessSeekBar, and refreshLampState rewrites it from the reported RGB.
     */
    private int brightness;              // 0-100 (color)
    /**
     * Scratch output for Color.colorToHSV in sendColorUpdate, reused on each send instead of a new
     * array.
     */
    private final float[] hsvBuffer = {0f, 0f, 0f};

    // ================= Shadow sync =================
    private DelayedTask syncTask;

    /**
     * True from a successful send until a matching report arrives or the 5 s timer fires.
     */
    private boolean waitingForResponse = false;
    /**
     * Marks an unconfirmed command; refreshLampState shows the status tip when this is true and
     * waitingForResponse is false, then clears it.
     */
    private boolean awaitingReport = false;
    private Handler timeoutHandler = new Handler();
    /**
     * Each successful send removes and reposts this runnable, so the 5 s count starts from the
     * latest command; when it fires, the flags make the following refreshLampState show the tip.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            waitingForResponse = false;
            awaitingReport = true;
            refreshLampState();
        }
    };

    /**
     * Enum wire values used as the working_status and working_mode entries; refreshLampState
     * compares the reported mode with them ignoring case.
     */
    private static final String ROBOT_ON_VALUE = RobotCommand.ROBOT_IS_ON.value;
    private static final String ROBOT_OFF_VALUE = RobotCommand.ROBOT_IS_OFF.value;
    private static final String WORKING_MODE_WHITE_VALUE = RobotCommand.ROBOT_MODE_WHITE.value;
    private static final String WORKING_MODE_COLOR_VALUE = RobotCommand.ROBOT_MODE_COLOR.value;

    /**
     * Sends only the keys present in stateMap. On failure nothing changes: no timer starts, and
     * any UI change already made stays until the next refresh.
     */
    private void sendShadowUpdate(HashMap<String, Object> stateMap) {
        boolean success = AwsCommandSender.sendWithSubType(robotInfo.getThing_Name(), stateMap, false);
        if (success) {
            // syncTask is null until init creates it; the timer still runs without it.
            if (syncTask != null) syncTask.submit(true);
            if (timeoutHandler != null) {
                awaitingReport = false;
                waitingForResponse = true;
                timeoutHandler.removeCallbacks(timeoutRunnable);
                timeoutHandler.postDelayed(timeoutRunnable, 5_000);
            }
        }
    }

    /**
     * Only the finger-up callback sends, so one drag yields one command rather than one per move.
     */
    private void initColorWheel() {
        SquareColorPickerView colorPicker = findViewById(R.id.five_channel_lamp_colorPickerView);
        colorPicker.setOnColorPickerChangeListener(new SquareColorPickerView.ColorWheelListener() {
            @Override
            public void onStartTrackingTouch(SquareColorPickerView colorPickerView) {
                // no action needed
            }

            @Override
            public void onStopTrackingTouch(SquareColorPickerView colorPickerView, int color) {
                // The field is set first because sendColorUpdate reads lampColor rather than
                // taking the colour as a parameter.
                lampColor = color;
                sendColorUpdate();
            }

            @Override
            public void onColorChanged(SquareColorPickerView colorPickerView, int color) {
                // no action needed
            }
        });
    }

    private void initTemperaturePicker() {
        SquareColorPickerView2 picker = findViewById(R.id.five_channel_lamp_colorPickerView2);
        picker.setOnColorPickerChangeListener(new SquareColorPickerView2.TemperatureListener() {
            @Override
            public void onColorChanged(SquareColorPickerView2 colorPickerView, int percent) {
            }

            @Override
            public void onStartTrackingTouch(SquareColorPickerView2 colorPickerView) {
            }

            @Override
            public void onStopTrackingTouch(SquareColorPickerView2 colorPickerView, int percent) {
                // The white level is read from the bar, and the same floor applies. A bar at 3
                // sends 8.
                int whiteLutValue = brightnessSeekBar.getProgress();
                if (whiteLutValue < MIN_WHITE_VALUE) whiteLutValue = MIN_WHITE_VALUE;

                HashMap<String, Object> stateMap = new HashMap<>();
                stateMap.put("working_mode", WORKING_MODE_WHITE_VALUE);
                // The colour keys are put with null values, so the message carries the full set of
                // lamp fields with only the white ones filled; sendColorUpdate does the reverse.
                stateMap.put("color_red_value", null);
                stateMap.put("color_green_value", null);
                stateMap.put("color_blue_value", null);

                stateMap.put("color_saturation", null);
                stateMap.put("white_value", whiteLutValue);
                stateMap.put("color_temperature", percent);

                sendShadowUpdate(stateMap);
            }
        });
    }

    /**
     * The maxima are set before any setProgress call (init runs this before refreshLampState).
     * Otherwise a reported white value above SeekBar's default maximum of 100 would be clipped.
     */
    private void initSeekBars() {
        saturationSeekBar.setMax(100);
        brightnessSeekBar.setMax(255);//light
        colorBrightnessSeekBar.setMax(100);//color

        // The colour bar starts full until refreshLampState loads the reported colour.
        colorBrightnessSeekBar.setProgress(100);

        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also runs for programmatic setProgress, so saturation follows the values
                // loaded in refreshLampState.
                saturation = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only saturation is sent; mode and colour are left as they are on the device.
                HashMap<String, Object> stateMap = new HashMap<>();
                stateMap.put("color_saturation", saturation);
                sendShadowUpdate(stateMap);
            }
        });

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                whiteValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The floor raises the field but not the bar: a drag to 3 leaves the bar at 3 and
                // sends 8.
                if (whiteValue < MIN_WHITE_VALUE) whiteValue = MIN_WHITE_VALUE;
                HashMap<String, Object> stateMap = new HashMap<>();
                stateMap.put("white_value", whiteValue);
                sendShadowUpdate(stateMap);
            }
        });

        // This bar feeds brightness, the HSV value (0-100) that sendColorUpdate uses. It sits in
        // colorBrightnessLayout, which is shown only in colour mode.
        colorBrightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brightness = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // While lampColor is exactly white (its initial value, or a reported 255,255,255),
                // nothing is sent. The new brightness is still used at the next colour wheel
                // release.
                if (Color.WHITE != lampColor) {
                    sendColorUpdate();
                }
            }
        });

    }

    /**
     * Called from init, from the timeout and from every status event for this thing, so it must
     * only redraw and never send.
     */
    private void refreshLampState() {
        // Only the timeout reaches this branch. Events set awaitingReport only while
        // waitingForResponse is true, and the send paths clear it.
        if (awaitingReport && !waitingForResponse) {
            // The tip is skipped while the network error view is visible.
            if (networkErrorView == null || networkErrorView.getVisibility() != View.VISIBLE) {
                RobotUtils.showStatusTip(deviceNetworkView, true);
            }
            awaitingReport = false;
        }

        // The "" + turns the mode into a String. A mode matching neither value leaves the mode
        // controls unchanged.
        String workingMode = "" + robotInfo.getmRobotStatus().getWorking_mode();
        if (workingMode.equalsIgnoreCase(WORKING_MODE_WHITE_VALUE)) {
            setWhiteMode(true);
        } else if (workingMode.equalsIgnoreCase(WORKING_MODE_COLOR_VALUE)) {
            setWhiteMode(false);
        }

        updatePowerIcon(robotInfo.getmRobotStatus().isOn_off());

        // Each setProgress fires the bars' listeners, which update saturation, whiteValue and
        // brightness to match.
        saturationSeekBar.setProgress(robotInfo.getmRobotStatus().getColor_saturation());
        brightnessSeekBar.setProgress(robotInfo.getmRobotStatus().getWhite_value_new());
        // Indices 1 to 3 of getLampColor are read as red, green and blue.
        int r = robotInfo.getmRobotStatus().getLampColor()[1];
        int g = robotInfo.getmRobotStatus().getLampColor()[2];
        int b = robotInfo.getmRobotStatus().getLampColor()[3];
        lampColor = Color.rgb(r, g, b);
        float[] hsv = {0f, 0f, 0f};
        Color.RGBToHSV(r, g, b, hsv);
        // Brightness is the HSV value scaled to 0-100: a report of (128,0,0) gives V = 128/255 ≈
        // 0.502, so brightness is 50.
        brightness = (int) (hsv[2] * 100f);
        if (brightness > 100) {
            brightness = 100;
        }
        colorBrightnessSeekBar.setProgress(brightness);
    }

    private void initTitleBar() {
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setLeftImage(R.drawable.img_title_back_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Merges the hue and saturation of lampColor with brightness as the HSV value and sends the
     * resulting RGB in colour mode. Example: pure red with brightness 50 becomes HSV (0, 1, 0.5),
     * which is red at about half of 255 with green and blue 0.
     */
    private void sendColorUpdate() {
        // The floor of 1 keeps V above zero, because V = 0 gives black whatever the hue; the field
        // itself is raised as well.
        if (brightness < 1) {
            brightness = 1;
        }
        float v = brightness / 100f;
        Color.colorToHSV(lampColor, hsvBuffer);
        float[] hsv = new float[]{hsvBuffer[0], hsvBuffer[1], v};

        int newColor = Color.HSVToColor(hsv);
        HashMap<String, Object> stateMap = new HashMap<>();
        stateMap.put("working_mode", WORKING_MODE_COLOR_VALUE);
        stateMap.put("color_red_value", Color.red(newColor));
        stateMap.put("color_green_value", Color.green(newColor));
        stateMap.put("color_blue_value", Color.blue(newColor));
        // Saturation comes from the bar, not from the colour's own HSV saturation, and is sent as
        // a separate key.
        stateMap.put("color_saturation", saturationSeekBar.getProgress());

        // The white keys are nulled, mirroring the temperature picker's message.
        stateMap.put("white_value", null);
        stateMap.put("color_temperature", null);
        boolean success = AwsCommandSender.sendWithSubType(robotInfo.getThing_Name(), stateMap, false);
        // The success handling matches sendShadowUpdate: queue a sync and restart the 5 s timer.
        if (success) {
            if (syncTask != null) syncTask.submit(true);
            if (timeoutHandler != null) {
                awaitingReport = false;
                waitingForResponse = true;
                timeoutHandler.removeCallbacks(timeoutRunnable);
                timeoutHandler.postDelayed(timeoutRunnable, 5_000);
            }
        }
    }

    /**
     * Changes only the UI and sends nothing. INVISIBLE keeps each hidden view's space, so the
     * layout does not shift between modes. The power icon is redrawn at the end because the "on"
     * icon depends on the mode.
     */
    private void setWhiteMode(boolean enableWhite) {
        whiteButton.setBackgroundResource(enableWhite ? R.drawable.five_lamp_left : R.color.trans);
        whiteButton.setTextColor(getResources().getColor(enableWhite ? R.color.white : R.color.gray_five_lamp));
        colourfulButton.setBackgroundResource(enableWhite ? R.color.trans : R.drawable.five_lamp_right);
        colourfulButton.setTextColor(getResources().getColor(enableWhite ? R.color.gray_five_lamp : R.color.white));
        colorWheel.setVisibility(enableWhite ? View.INVISIBLE : View.VISIBLE);
        temperaturePicker.setVisibility(enableWhite ? View.VISIBLE : View.INVISIBLE);
        saturationLayout.setVisibility(enableWhite ? View.INVISIBLE : View.VISIBLE);
        brightnessLayout.setVisibility(enableWhite ? View.VISIBLE : View.INVISIBLE);
        colorBrightnessLayout.setVisibility(enableWhite ? View.INVISIBLE : View.VISIBLE);
        isWhiteMode = enableWhite;
        updatePowerIcon(isPowerOn);
    }

    /**
     * Both modes share the "off" icon. Storing isOn lets a later setWhiteMode redraw the icon
     * correctly.
     */
    private void updatePowerIcon(boolean isOn) {
        if (isOn) {
            powerButton.setImageResource(isWhiteMode ? R.drawable.btn_white_on : R.drawable.btn_colours_on);
        } else {
            powerButton.setImageResource(R.drawable.btn_colours_off);
        }
        isPowerOn = isOn;
    }


    @Override
    protected void findViews() {
        whiteButton = findViewById(R.id.five_channel_lamp_btn_white);
        colourfulButton = findViewById(R.id.five_channel_lamp_btn_colourful);
        temperaturePicker = findViewById(R.id.five_channel_lamp_colorPickerView2);
        colorWheel = findViewById(R.id.five_channel_lamp_colorPickerView);//颜色盘
        saturationLayout = findViewById(R.id.five_channel_lamp_ll_saturation);
        powerButton = findViewById(R.id.five_channel_lamp_btn_sw);
        saturationSeekBar = findViewById(R.id.five_channel_lamp_sb_saturation);
        brightnessSeekBar = findViewById(R.id.five_channel_lamp_sb_brightness);
        brightnessLayout = findViewById(R.id.five_channel_lamp_ll_brightness);
        colorBrightnessLayout = findViewById(R.id.five_channel_lamp_ll_brightness2);//亮度控制
        colorBrightnessSeekBar = findViewById(R.id.five_channel_lamp_sb_brightness2);//亮度条
        deviceNetworkView = findViewById(R.id.device_network_view);
        robotNotWorkText = findViewById(R.id.robot_not_work);
        networkErrorView = findViewById(R.id.network_error);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        // robotInfo comes from the "intent_bean" parcelable extra. When the extra is absent,
        // finish() is called but the layout id is still returned.
        if (getIntent() == null || getIntent().getParcelableExtra("intent_bean") == null) {
            finish();
        } else {
            robotInfo = getIntent().getParcelableExtra("intent_bean");
        }
        return R.layout.activity_five_channel_lamp;
    }

    @Override
    protected void init() {
        // The seek bars are set up before refreshLampState so their maxima are in place. syncTask
        // is created last.
        tintManager.setStatusBarTintResource(R.color.status_bar_gray);
        initSeekBars();
        refreshLampState();
        initTitleBar();
        initColorWheel();
        initTemperaturePicker();
        robotNotWorkText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));
        checkVersion(robotInfo);
        // syncTask is given the thing and a task type. Sends call submit(true), onResume calls
        // submit(false), onPause cancels it and onDestroy releases it.
        syncTask = new DelayedTask(DelayedTask.defaultDelayMs, robotInfo, "task_type_sync_thing");
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void setListener() {
        whiteButton.setOnClickListener(this);
        colourfulButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.five_channel_lamp_btn_white:
                // A tap on the active mode does nothing. Otherwise the UI switches first and only
                // working_mode is sent.
                if (!isWhiteMode) {
                    setWhiteMode(true);
                    HashMap<String, Object> stateMap = new HashMap<>();
                    stateMap.put("working_mode", WORKING_MODE_WHITE_VALUE);
                    sendShadowUpdate(stateMap);
                }
                break;

            case R.id.five_channel_lamp_btn_colourful:
                if (isWhiteMode) {
                    setWhiteMode(false);
                    HashMap<String, Object> stateMap = new HashMap<>();
                    stateMap.put("working_mode", WORKING_MODE_COLOR_VALUE);
                    sendShadowUpdate(stateMap);
                }
                break;

            case R.id.five_channel_lamp_btn_sw:
                // The power state toggles from the state shown and the icon flips before sending;
                // if the next status disagrees, refreshLampState sets it back.
                boolean newPowerState = !isPowerOn;
                updatePowerIcon(newPowerState);
                HashMap<String, Object> stateMap = new HashMap<>();
                stateMap.put("working_status", newPowerState ? ROBOT_ON_VALUE : ROBOT_OFF_VALUE);
                sendShadowUpdate(stateMap);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (syncTask != null) syncTask.release();
        // Removing the timer stops timeoutRunnable from redrawing views after the activity is
        // destroyed.
        if (timeoutHandler != null) timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Handles events whose what is 8109 and whose RobotInfo names the same thing (ignoring case);
     * other events are ignored.
     */
    public void onEventMainThread(EventBean eventBean) {
        if (8109 == eventBean.getWhat()) {
            RobotInfo receivedRobotInfo = (RobotInfo) eventBean.getObj();
            if (robotInfo.getThing_Name().equalsIgnoreCase(receivedRobotInfo.getThing_Name())) {
                // robotInfo is replaced before the comparison, so each pair compares the received
                // object's desired status with its own reported_ values.
                robotInfo = receivedRobotInfo;
                boolean reportedOn = receivedRobotInfo.getReported_lamp_status().equalsIgnoreCase("on");

                boolean reportedMatches = robotInfo.getmRobotStatus().isOn_off() == reportedOn &&
                        robotInfo.getmRobotStatus().getLampColor()[1] == receivedRobotInfo.getReported_red_value() &&
                        robotInfo.getmRobotStatus().getLampColor()[2] == receivedRobotInfo.getReported_green_value() &&
                        robotInfo.getmRobotStatus().getLampColor()[3] == receivedRobotInfo.getReported_blue_value() &&
                        robotInfo.getmRobotStatus().getWhite_value_new() == receivedRobotInfo.getReported_white_value_new() &&
                        ("" + robotInfo.getmRobotStatus().getWorking_mode()).equalsIgnoreCase(receivedRobotInfo.getReported_working_mode()) &&
                        robotInfo.getmRobotStatus().getColor_saturation() == receivedRobotInfo.getReported_color_saturation();

                // A full match confirms the command and stops the timer. A mismatch during a wait
                // marks awaitingReport and leaves the timer to show the tip; a mismatch with no
                // send pending clears it. The controls are redrawn in every case.
                if (reportedMatches) {
                    waitingForResponse = false;
                    awaitingReport = false;
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                } else {
                    if (waitingForResponse) {
                        awaitingReport = true;
                    } else {
                        awaitingReport = false;
                    }
                }
                refreshLampState();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancel pending sync tasks
        if (syncTask != null) syncTask.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Request sync when coming back to the activity
        if (syncTask != null) syncTask.submit(false);
    }
}
