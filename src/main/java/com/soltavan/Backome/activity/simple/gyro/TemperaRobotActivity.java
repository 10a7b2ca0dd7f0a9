/*
 * Shows a thermostat's room temperature, target temperature and power state, and lets the user
 * switch power or change the target. The screen has a main mode and an adjust mode. Tapping a
 * temperature swaps the title bars and hides the main controls; plus and minus then move the
 * unsent targetTemp in 0.5 steps, Complete sends it with sendTargetTemp, and Cancel restores
 * savedTemp. Power taps go through sendPowerCommand, which updates the stored status and views as
 * soon as the send succeeds. Device updates arrive as event 8109 and redraw the views through
 * refreshTask.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.SRobotDetailActivity;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.TitleView;
import com.soltavan.Backome.websocket.WsCommandSender;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 温控器
 */
public class TemperaRobotActivity extends BaseActivity implements View.OnClickListener {
    private TitleView secondTitleView;
    private TextView currentTemp;
    private TextView adjustTemp;
    private TextView addButton;
    private TextView subtractButton;
    private TextView desireTemp;
    private RelativeLayout switchLayout;
    private TextView switchText;
    private RelativeLayout adjustLayout;
    private TextView currentTempSecondary;


    private RobotInfo robotInfo;
    /**
     * Local power flag that the switch click reads to choose between sending "off" and "on";
     * setPowerState keeps it in step.
     */
    private boolean powerOn = false;

    /**
     * Runs refreshTask when it is posted from onEventMainThread; a message with what 110 shows a
     * toast.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 110) {
                Toast.makeText(context, "110", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Last target that was loaded or sent successfully; Cancel copies it back into targetTemp.
     */
    double savedTemp;
    private Runnable refreshTask = new Runnable() {
        public void run() {
            // Reads robotInfo when it runs, so it shows the newest update rather than the one that
            // scheduled it. It returns without touching the views if there is no status.
            RobotStatus status = robotInfo.getmRobotStatus();
            if (status == null) {
                return;
            }
            String power = robotInfo.getTemper_status();
            double airTemp = status.getAir_tem();
            double targetTemp = status.getSet_tem();
            boolean isPoweredOn = "on".equalsIgnoreCase(power);

            setPowerState(isPoweredOn);
            if (isPoweredOn) {
                showTemp(desireTemp, targetTemp);
                showTemp(adjustTemp, targetTemp);
            } else {
                desireTemp.setText("OFF");
                showTemp(adjustTemp, targetTemp);
            }
            showAirTemp(airTemp);
        }
    };

    @Override
    protected void findViews() {
        currentTemp = (TextView) findViewById(R.id.temper_current);
        currentTempSecondary = (TextView) findViewById(R.id.temper_current_2);
        adjustTemp = (TextView) findViewById(R.id.temper_adjust);
        addButton = (TextView) findViewById(R.id.temper_adjust_add);
        subtractButton = (TextView) findViewById(R.id.temper_adjust_subtract);
        desireTemp = (TextView) findViewById(R.id.temper_desire);
        adjustLayout = (RelativeLayout) findViewById(R.id.temper_adjust_rl);
        switchLayout = (RelativeLayout) findViewById(R.id.temper_switch);
        switchText = (TextView) findViewById(R.id.temper_switch_text);
        secondTitleView = (TitleView) findViewById(R.id.view_title_2);
    }


    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    protected int getContentViewId() {
        // With no robot extra the activity finishes, but an int layout id is still returned.
        if (getIntent() == null || getIntent().getParcelableExtra("intent_bean") == null) {
            finish();
        }
        return R.layout.activity_tempera_robot;
    }


    @Override
    protected void init() {
        initTitleBars();
        robotInfo = getIntent().getParcelableExtra("intent_bean");
        // The adjust panel starts hidden; the early return below leaves the labels untouched when
        // there is no status.
        adjustLayout.setVisibility(View.GONE);
        if (robotInfo == null || robotInfo.getmRobotStatus() == null) {
            return;
        }
        RobotStatus status = robotInfo.getmRobotStatus();
        double airTemp = status.getAir_tem();
        double setTemp = status.getSet_tem();
        powerOn = "on".equalsIgnoreCase(robotInfo.getTemper_status());
        // Both the editable target and the saved target start at the device's set temperature, so
        // Cancel before any Complete returns to it.
        targetTemp = setTemp;
        savedTemp = setTemp;
        if (powerOn) {
            showTemp(desireTemp, setTemp);
            showTemp(adjustTemp, setTemp);
        } else {
            desireTemp.setText("OFF");
            showTemp(adjustTemp, setTemp);
        }
        showAirTemp(airTemp);
        setPowerState(powerOn);
    }

    private void initTitleBars() {
        // The main bar keeps back and a "more" button; the second bar, used in adjust mode, holds
        // Cancel and Complete.
        titleView.setBackgroundAndLine(R.color.white, false);
        titleView.setTitle(getString(R.string.tempera_controller));
        titleView.setTitleColor(R.color.black);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back_2);
        titleView.setRightImage(R.drawable.select_robot_more, moreListener);


        secondTitleView.setTitleColor(R.color.black);
        secondTitleView.setBackgroundAndLine(R.color.white, false);
        secondTitleView.setTitle(getString(R.string.tempera_controller));
        secondTitleView.setLeftText(getString(R.string.cancel), cancelListener);
        secondTitleView.setLeftTxtColor(getResources().getColor(R.color.black));
        secondTitleView.setRightTextWithColor(getString(R.string.complete), completeListener, getResources().getColor(R.color.black));

        switchTitleBar(true);
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    protected void setListener() {
        switchLayout.setOnClickListener(this);
        desireTemp.setOnClickListener(this);
        currentTemp.setOnClickListener(this);
        addButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
    }


    /**
     * Target being edited in adjust mode; it is sent to the device only when Complete is pressed.
     */
    double targetTemp = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.temper_current:
            case R.id.temper_desire:
                // Enters adjust mode: swaps the title bars, shows the current target, and shows
                // the adjust panel and the secondary room-temperature label in place of the main
                // controls.
                switchTitleBar(false);
                showTemp(adjustTemp, targetTemp);
                setControlsVisibility(View.GONE, View.VISIBLE);
                break;
            case R.id.temper_switch:
                if (powerOn) {
                    sendPowerCommand("off", true);
                } else {
                    sendPowerCommand("on", true);
                }
                break;
            case R.id.temper_adjust_add:
                // The compound assignment stores the new target and passes it on, e.g. 22.0
                // becomes 22.5 and is shown as a half-degree value; this method applies no limit.
                showTemp(adjustTemp, targetTemp += 0.5);
                break;
            case R.id.temper_adjust_subtract:
                showTemp(adjustTemp, targetTemp -= 0.5);
                break;
        }
    }
    private void sendPowerCommand(String command, boolean isHighPriority) {
        // The power state is read back from the built map's working_status key, so the local
        // status and views match what was actually sent.
        HashMap<String, Object> commands = new WsCommandSender().buildWorkingStatus(command);
        boolean success = AwsCommandSender.sendWithSubType(robotInfo.getThing_Name(), commands, isHighPriority);
        if (success) {
            try {
                JSONObject object = new JSONObject(commands);
                String status = object.optString("working_status");
                Logger.printTagged("控制结果:", status);
                robotInfo.getmRobotStatus().setOn_off(status.equalsIgnoreCase("on"));
                if (status.equalsIgnoreCase("on")) {
                    setPowerState(true);
                    // Turning on copies the adjust label, which holds the last formatted target,
                    // into the main label.
                    desireTemp.setText(adjustTemp.getText());
                } else {
                    setPowerState(false);
                    desireTemp.setText("OFF");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendTargetTemp(double temperature, boolean isHighPriority) {
        HashMap<String, Object> commands = new HashMap<>();
        // the device expects the temperature in half-degree steps
        commands.put("set_tem", temperature * 2.0);
        boolean success = AwsCommandSender.sendWithSubType(robotInfo.getThing_Name(), commands, isHighPriority);
        // The dialog opened by completeListener is closed whether or not the send succeeded. On
        // failure the screen stays in adjust mode, so the user can retry or cancel.
        LoadingDialogHelper.dismissLoadingDialog();
        if (success) {
            LoadingDialogHelper.dismissLoadingDialog();
            setControlsVisibility(View.VISIBLE, View.GONE);
            showTemp(desireTemp, targetTemp);
            // A successful send makes the new target the one Cancel returns to.
            savedTemp = targetTemp;
            switchTitleBar(true);
        }
    }

    /**
     * mainVisibility applies to the main-mode views and adjustVisibility to the adjust-mode views.
     * Callers pass one VISIBLE and one GONE.
     */
    private void setControlsVisibility(int mainVisibility, int adjustVisibility) {
        desireTemp.setVisibility(mainVisibility);
        currentTemp.setVisibility(mainVisibility);
        switchLayout.setVisibility(mainVisibility);
        adjustLayout.setVisibility(adjustVisibility);
        currentTempSecondary.setVisibility(adjustVisibility);
    }
    private void switchTitleBar(boolean showMain) {
        if (showMain) {
            titleView.setVisibility(View.VISIBLE);
            secondTitleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.GONE);
            secondTitleView.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener moreListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("intent_bean", robotInfo);
            ActivityNavigator.start(context, SRobotDetailActivity.class, bundle);
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Discards the edit by restoring the last saved target, then returns to main mode.
            targetTemp = savedTemp;
            showTemp(adjustTemp, targetTemp);
            setControlsVisibility(View.VISIBLE, View.GONE);
            switchTitleBar(true);
        }
    };

    private void setPowerState(boolean on) {
        switchText.setSelected(on);
        powerOn = on;
    }


    private void showAirTemp(double airTemp) {
        // Room temperature is shown with the raw double text on both the main and the adjust-mode
        // labels, e.g. 23.5 becomes "23.5" inside the temper_num format.
        currentTemp.setText(String.format(context.getResources().getString(R.string.temper_num), "" + airTemp));
        currentTempSecondary.setText(String.format(context.getResources().getString(R.string.temper_num), "" + airTemp));
    }


    /**
     * Splits the decimal text of temp at the point and picks a format from the first fractional
     * digit. For example, 22.5 gives "22" in the temper_point format, while 23.0 gives "23" in
     * temper_num. A fraction not starting with 5, such as 22.25, keeps only the integer part.
     */
    private void showTemp(TextView textView, double temp) {
        String value = String.valueOf(temp);
        String[] parts = value.split("\\.");
        String intPart = parts[0];
        String decimalPart = parts[1];
        if (intPart == null) {
            textView.setText("0");
        } else {
            if (decimalPart != null && decimalPart.startsWith("5")) {
                textView.setText(String.format(context.getResources().getString(R.string.temper_point), intPart));
            } else {
                textView.setText(String.format(context.getResources().getString(R.string.temper_num), intPart));
            }
        }
    }

    private View.OnClickListener completeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the loading dialog that sendTargetTemp closes after the send.
            LoadingDialogHelper.showLoadingText(context, "loading...", false);
            sendTargetTemp(targetTemp, false);
        }
    };

    public void onEventMainThread(EventBean event) {
        switch (event.getWhat()) {
            case 8109:
                Logger.printTagged("温控器的话题", "已接受");
                RobotInfo newRobot = (RobotInfo) event.getObj();
                if (robotInfo.getThing_Name().equalsIgnoreCase(newRobot.getThing_Name())) {
                    robotInfo = newRobot;
                    // Dropping pending posts before scheduling means a burst of updates gives one
                    // redraw, 3 seconds after the last update.
                    messageHandler.removeCallbacksAndMessages(null);
                    messageHandler.postDelayed(refreshTask, 3000);
                }
                break;
            default:
                break;
        }
    }
}
