/*
 * Builds a screen for creating or editing a scheduled task for a robot or smart device: the user
 * picks a local time, repeat weekdays, an on/off action and, for color lamps, an RGB color, and
 * then saves the task to the cloud. init reads the device and an optional existing task from the
 * intent extras. For an existing task it converts the stored UTC time and days to local time and
 * seeds the channel type, on/off state and color from its "state" map. Dialog, popup and
 * activity-result callbacks write the shared fields hour, minute, weekDays, openState and colors,
 * and set changed. Saving converts back to UTC, builds the command map with buildCmdParams, and
 * calls addTask or modifyTask depending on whether a task was passed in. Back and the title's left
 * button show a save prompt when there are unsaved edits.
 */
package com.soltavan.Backome.activity.robot;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.AutoTask;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.WeekTimeUtils;
import com.soltavan.Backome.view.color.ColorPicker;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.view.dialog.OpenCloseDialog;
import com.soltavan.Backome.view.dialog.RepeatDialog;
import com.soltavan.Backome.view.dialog.TimeWheelDialog;
import com.soltavan.Backome.view.popup.BespokeDeletePopup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DeviceBespokeAddActivity extends BaseActivity
        implements View.OnClickListener,
        RepeatDialog.RepeatListener,
        TimeWheelDialog.TimeListener,
        BespokeDeletePopup.OnDeleteListener,
        OpenCloseDialog.StateListener {

    /**
     * Action the task performs. init sets it to OPEN and applyStateFromTask may overwrite it; it
     * drives both the action label and the on/off value written by buildCmdParams.
     */
    private OpenCloseDialog.SwitchState openState;
    /**
     * Task being edited, or null when creating one; onSaveClicked uses it to choose between
     * updating and adding.
     */
    private AutoTask autoTask;

    /**
     * True once a time exists, either loaded from the task or picked; the delete popup clears it.
     * It enables the save button and is part of the unsaved-change check.
     */
    private boolean timeSet;
    /**
     * Local-time hour and minute; they are converted to UTC only when a task is sent.
     */
    private int hour;
    private int minute;

    private View openTimeRow;
    private TextView openTimeText;
    private TextView openTimeText2;
    private TextView disturbTimeText;

    private OpenCloseDialog actionDialog;
    private View actionRow;
    private TextView actionText;

    private View colorRow;
    private View colorView;

    private View repeatRow;
    private RepeatDialog repeatDialog;
    private TextView repeatText;

    /**
     * Repeat days, defaulting to the seven values 1..7. The list is refilled in place rather than
     * replaced, and it is passed to RepeatDialog when init builds that dialog.
     */
    private List<Integer> weekDays = new ArrayList<>(
            Arrays.asList(1, 2, 3, 4, 5, 6, 7)
    );

    private TimeWheelDialog openDialog;

    private CustomDialog saveDialog;

    /**
     * Popup for clearing the chosen time; its onDelete position 0 stands for the open-time row.
     */
    private BespokeDeletePopup timePopup = new BespokeDeletePopup();

    /**
     * Set by each user edit callback; back navigation prompts to save only when this is true and
     * timeSet or modified also holds.
     */
    private boolean changed = false;

    private RobotInfo robotInfo;

    private boolean unusedFlag;

    private View openRow;
    private View lineView;
    private View openCloseLayout;
    private View disturbLayout;

    /**
     * Switch channel the command targets: 0 adds no channel key, 1 to 4 a single channel (4 also
     * covers USB), and -1 every channel of the model. detectChannelType derives it only for an
     * existing task.
     */
    private int channelType = 0;
    /**
     * Only its size is read: any entry enables the save button.
     */
    private ArrayList<Integer> selectedItems = new ArrayList<>();

    private boolean modified;

    private ColorPicker colorPicker = new ColorPicker();
    /**
     * Layout is {brightness, red, green, blue}, each meant for 0..255. The array is sent to the
     * color activity and replaced by its four-element result.
     */
    private int[] colors = {255, 255, 255, 255};
    /**
     * Order white, red, green, blue matches the branches in applyColorToView.
     */
    private int[] presetColors = {
            android.graphics.Color.WHITE,
            android.graphics.Color.RED,
            android.graphics.Color.GREEN,
            android.graphics.Color.BLUE
    };

    @Override
    protected int getContentViewId() {
        return R.layout.a_device_bespoke_add;
    }

    @Override
    protected void findViews() {
        // The disturb row gets its click listener here, while the other rows get theirs in
        // setListener.
        openRow = findViewById(R.id.bespoke_rl_open);
        actionRow = findViewById(R.id.bespoke_rl_action);
        repeatRow = findViewById(R.id.bespoke_rl_repeat);
        lineView = findViewById(R.id.bespoke_view_line);
        openTimeRow = findViewById(R.id.bespoke_rl_openTime);
        colorRow = findViewById(R.id.bespoke_rl_color);
        colorView = findViewById(R.id.bespoke_view_color);
        openTimeText = findViewById(R.id.bespoke_txt_openTime);
        openTimeText2 = findViewById(R.id.bespoke_txt_openTime2);
        actionText = findViewById(R.id.bespoke_txt_action);
        repeatText = findViewById(R.id.bespoke_txt_repeatTime);
        disturbTimeText = findViewById(R.id.tv_disturb_time);
        openCloseLayout = findViewById(R.id.ll_open_close);
        disturbLayout = findViewById(R.id.ll_disturb);
        findViewById(R.id.rl_disturb).setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Without extras there is no device to schedule for, so the screen closes and no view
        // setup runs.
        if (getIntent() == null || getIntent().getExtras() == null){
            finishNoAnim();
            return;
        }
        robotInfo = getIntent().getExtras().getParcelable("intent_bean");
        autoTask = getIntent().getExtras().getParcelable("intent_bean2");
        channelType = getIntent().getExtras().getInt("intent_type");
        // Brightness starts at 0. With the default RGB of 255,255,255, applyColorToView takes the
        // white preset and uses this entry as its brightness.
        colors[0] = 0;

        titleView.setTitle(R.string.bespoke_add);
        titleView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prompts only after an edit, and only when a time is set or modified holds;
                // otherwise it leaves directly.
                if ((timeSet || modified) && changed) {
                    if (!saveDialog.isShowing())
                        saveDialog.show();
                } else {
                    finish();
                }
            }
        });
        titleView.setRightText(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSaveClicked();
            }
        });
        // Shows the default seven days; the block below replaces them when a task is loaded.
        repeatText.setText(RobotUtils.formatWeekDays(weekDays, context, " "));
        openState = OpenCloseDialog.SwitchState.OPEN;

        if (autoTask != null) {
            // Stored times are in UTC. convertTime returns the local hour and minute, plus at
            // index 2 a day offset, which is passed as the shift for the stored repeat-day
            // strings.
            int[] localTime = WeekTimeUtils.convertTime(
                    Integer.parseInt(autoTask.getTimer_hour()),
                    Integer.parseInt(autoTask.getTimer_minute()),
                    WeekTimeUtils.getTimeZone(WeekTimeUtils.getUtcZoneId()),
                    WeekTimeUtils.getLocalTimeZone());
            hour = localTime[0];
            minute = localTime[1];
            weekDays.clear();
            List<Integer> days = WeekTimeUtils.stringsToInts(
                    WeekTimeUtils.shiftStringDays(autoTask.getWeek_repeat(), localTime[2]));
            weekDays.addAll(days);
            repeatText.setText(RobotUtils.formatWeekDays(weekDays, context, " "));
            timeSet = true;
            updateTimeViews(openTimeText, openTimeText2, openTimeRow, true, hour, minute);
            // Must run while autoTask is set: it reads the task's state map to decide which switch
            // channels later commands will address.
            detectChannelType();
            titleView.setTitle(R.string.bespoke_update);
            // Overwrites the OPEN default set above with the on/off state stored in the task.
            applyStateFromTask(autoTask);
        }

        // Dialogs are built after any task has been loaded, so RepeatDialog receives the loaded
        // days rather than the defaults.
        repeatDialog = new RepeatDialog(context, this, weekDays);
        openDialog = new TimeWheelDialog(context, this);
        actionDialog = new OpenCloseDialog(context, this);

        timePopup.initPopup(context, this);
        saveDialog = new CustomDialog(context).setMessage(R.string.dialog_title_save)
                .setLeftButton(getString(R.string.noSave), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setRightButton(getString(R.string.save), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSaveClicked();
                    }
                });
        updateRightButton();
        // Shows the color row for color lamps and seeds colors from the task's state before the
        // view is tinted.
        loadColorFromState();
        updateActionText();

        // Models without a selectable action: hide the action row
        if (RobotUtils.isNoActionType(robotInfo.getSub_type())
                || RobotUtils.isNoActionType(robotInfo.getContact().getJID())
                || RobotUtils.isModel(robotInfo.getContact().getJID(),
                RobotModel.ROBOT_YF_810,
                RobotModel.ROBOT_MT_930,
                RobotModel.ROBOT_MT_910A)
                || RobotUtils.isNoActionType(robotInfo.getContact().getJID())
                || RobotUtils.isModel(robotInfo.getContact().getJID(),
                RobotModel.ROBOT_YG_BVLS,
                RobotModel.ROBOT_YG_BVTS,
                RobotModel.ROBOT_HX_X700,
                RobotModel.ROBOT_HX_X580,
                RobotModel.ROBOT_BOT_XPRO,
                RobotModel.ROBOT_HX_X580T,
                RobotModel.ROBOT_NSVOR_X600PRO,
                RobotModel.ROBOT_YG_BVTS1500,
                RobotModel.ROBOT_YG_BVTS2900,
                RobotModel.ROBOT_EXVAC_890,
                RobotModel.ROBOT_JQ_36U1,
                RobotModel.ROBOT_HX_X700T,
                RobotModel.ROBOT_HX_X580S,
                RobotModel.ROBOT_HX_X700S,
                RobotModel.ROBOT_NEATSVOR_X600,
                RobotModel.ROBOT_SIMUM_6,
                RobotModel.ROBOT_EXVAC_880S,
                RobotModel.ROBOT_LIBOS_LBS20,
                RobotModel.ROBOT_WEBBER_X580,
                RobotModel.ROBOT_BL_03,
                RobotModel.ROBOT_EXVAC_880,
                RobotModel.ROBOT_TESVOR_S6,
                RobotModel.ROBOT_TESVOR_S7,
                RobotModel.ROBOT_S6_TURBO,
                RobotModel.ROBOT_NEATSVOR_S600,
                RobotModel.ROBOT_EXVAC895_XTC)) {
            actionRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void setListener() {
        openRow.setOnClickListener(this);
        actionRow.setOnClickListener(this);
        repeatRow.setOnClickListener(this);
        openTimeRow.setOnClickListener(this);
        colorRow.setOnClickListener(this);

        // onClick disables the time row while the popup is shown; re-enabling it on dismiss keeps
        // a second popup from being opened over the first.
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                openTimeText.setEnabled(true);
                openTimeRow.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bespoke_rl_open:
                // Index 0 identifies the open time; onTimeSelected acts only on index 0.
                openDialog.setTime(0, hour, minute);
                if (!openDialog.isShowing())
                    openDialog.show();
                break;

            case R.id.bespoke_rl_action:
                actionDialog.setState(openState);
                if (!actionDialog.isShowing())
                    actionDialog.show();
                break;

            case R.id.bespoke_rl_color:
                Bundle bundle = new Bundle();
                bundle.putIntArray("colors", colors);
                // 1000 is the request code that onActivityResult matches to accept the returned
                // colors.
                ActivityNavigator.startForResult(context, DeviceBespokeColorActivity.class, bundle, 1000);
                break;

            case R.id.bespoke_rl_repeat:
                if (!repeatDialog.isShowing()) {
                    repeatDialog.show();
                }
                break;

            case R.id.bespoke_rl_openTime:
                openTimeText.setEnabled(false);
                openTimeRow.setEnabled(false);
                timePopup.setPosition(0);
                // The negative y offset lifts the popup above the text by its height plus 45dp,
                // and x moves it 2.5dp left.
                timePopup.showAsDropDown(openTimeText,
                        -CommonUtils.dpToPx(context,2.5f),
                        -openTimeText.getHeight() - CommonUtils.dpToPx(context, 45.f));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && 1000 == requestCode) {
            int[] colorArray = data.getIntArrayExtra("colors");
            // Only a four-element array matches the colors layout; otherwise the current color is
            // kept.
            if (colorArray != null && colorArray.length == 4) {
                changed = true;
                colors = colorArray;
                applyColorToView();
            }
        }
    }

    @Override
    public void onDelete(int position) {
        changed = true;
        // Position 0 is the open time; other positions only mark the screen as changed.
        if (position == 0) {
            timeSet = false;
            hour = 0;
            minute = 0;
            updateTimeViews(openTimeText, openTimeText2, openTimeRow, false, 0, 0);
        }
    }

    void updateActionText() {
        if (openState == OpenCloseDialog.SwitchState.OPEN){
            actionText.setText(R.string.open);
        }else {
            actionText.setText(R.string.bespoke_off);
        }
    }

    @Override
    public void onStateSelected(OpenCloseDialog.SwitchState state) {
        changed = true;
        openState = state;
        updateActionText();
    }

    public void putWorkingStatus(HashMap<String, Object> cmd, String status) {
        cmd.put("working_status", status);
    }

    /**
     * Switches send on/off for their channels, the other on/off devices as working_status. Color
     * lamps send both the RGB values and on/off.
     */
    public HashMap<String, Object> buildCmdParams(){
        // OPEN maps to 1. Switches then write "on"/"off" per channel, plain on/off devices and
        // color lamps write working_status, and other robots get the AUTO mode value or the
        // CLEAN_STOP value. The branches are tested in order, so a sub-type matched as a switch
        // never reaches the color-lamp branch.
        HashMap<String, Object> cmd = new HashMap<>();
        int status = (openState == OpenCloseDialog.SwitchState.OPEN ? 1 : 0);
        if(RobotUtils.isSwitchDevice(robotInfo.getSub_type())){
            putChannelStatus(cmd, (status!= 0 ? "on" : "off"));
        }else if(RobotUtils.isOnOffDevice(robotInfo.getSub_type())
                || RobotUtils.isOnOffDevice(robotInfo.getSub_type())){
            putWorkingStatus(cmd, (status!= 0 ? "on" : "off"));
        } else if (RobotUtils.isColorLamp(robotInfo.getSub_type())){
            fillColorValues(cmd);
            putWorkingStatus(cmd, (status!= 0 ? "on" : "off"));
        }else {
            putWorkingStatus(cmd, (status!= 0 ? RobotCommand.ROBOT_CTRL_MODE_AUTO.value : RobotCommand.ROBOT_CTRL_CLEAN_STOP.value));
        }

        return cmd;
    }

    private void addTask(){
        // convertToUtc returns the UTC hour, minute and a day offset used to shift the repeat
        // days. Values are sent unpadded, so 9 becomes "9".
        int[] utcTime = WeekTimeUtils.convertToUtc(hour, minute);
        String hourStr = "" + utcTime[0];
        String minuteStr = "" + utcTime[1];
        List<String> utcDays = WeekTimeUtils.shiftDays(weekDays, utcTime[2]);

        HashMap<String, Object> cmd = buildCmdParams();
        CloudApi cloud = new CloudApi();
        // The callback dismisses the loading dialog shown by onSaveClicked in both outcomes. On
        // success it sets RESULT_OK, posts an EventBean and closes; on failure it shows a toast
        // and keeps the screen open so the user can retry.
        cloud.addAutoTask(robotInfo.getThing_Name(), hourStr, minuteStr, utcDays, cmd, new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                LoadingDialogHelper.dismissLoadingDialog();
                if (baseResponse.success()){
                    setResult(RESULT_OK);
                    EventBus.getDefault().post(new EventBean(8127));
                    finish();
                }else {
                    ToastUtils.showResToast(context, R.string.toast_hand_error);
                }
            }
        });
    }

    private void modifyTask(){
        int[] utcTime = WeekTimeUtils.convertToUtc(hour, minute);
        String hourStr = "" + utcTime[0];
        String minuteStr = "" + utcTime[1];
        List<String> utcDays = WeekTimeUtils.shiftDays(weekDays, utcTime[2]);

        HashMap<String, Object> cmd = buildCmdParams();
        CloudApi cloud = new CloudApi();
        // Same flow as addTask, but the existing task is addressed by its auto_id; this is reached
        // only when autoTask is non-null.
        cloud.updateAutoTask(robotInfo.getThing_Name(), autoTask.getAuto_id(), hourStr, minuteStr, utcDays, cmd, new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                LoadingDialogHelper.dismissLoadingDialog();
                if (baseResponse.success()){
                    setResult(RESULT_OK);
                    EventBus.getDefault().post(new EventBean(8127));
                    finish();
                }else {
                    ToastUtils.showResToast(context, R.string.toast_hand_error);
                }
            }
        });
    }

    @Override
    public void onTimeSelected(int index, int h, int m) {
        changed = true;
        // Only index 0, the open time, updates state, but any selection marks the screen as
        // changed.
        if (index == 0) {
            timeSet = true;
            hour = h;
            minute = m;
            updateTimeViews(openTimeText, openTimeText2, openTimeRow, true, h, m);
        }
    }

    @Override
    public void onDaysSelected(List<Integer> days) {
        changed = true;
        // The list is refilled in place so that every holder of weekDays sees the new days.
        weekDays.clear();
        weekDays.addAll(days);
        repeatText.setText(RobotUtils.formatWeekDays(weekDays, context, " "));
        updateRightButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back while the prompt is shown; the isShowing check stops repeated presses from
        // stacking dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK && (timeSet || modified) && changed) {
            if (!saveDialog.isShowing())
                saveDialog.show();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void updateTimeViews(TextView timeText, TextView notSetText,
                                 View timeRow, boolean visible, int hour, int minute) {
        // The text is set even when hidden, so a deleted time leaves 0 and 0 formatted in the
        // view.
        timeText.setText(getString(R.string.time_semicolon, hour, minute));
        // INVISIBLE rather than GONE keeps the row's space, so the time text and the not-set text
        // swap in place.
        timeRow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        notSetText.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        updateRightButton();
    }

    private void updateRightButton() {
        titleView.setRightBtnEnable(modified || timeSet || selectedItems.size() > 0);
    }

    private void putChannelStatus(HashMap<String, Object> cmd, String status) {
        Logger.logTaggedVerbose("修改预约的请求-222-",":" + channelType);
            // With -1, every channel of a known multi-channel model is written; for example,
            // PLUG02_BR gets channels 1 to 3 plus USB rather than channel 4. Case 0, the value for
            // new tasks, and -1 on other models add no key.
            switch (channelType) {
                case -1:
                    if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_SWITCH_2WS)) {
                        cmd.put("channel_1_working_status", status);
                        cmd.put("channel_2_working_status", status);
                    } else if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_SWITCH_3WS)) {
                        cmd.put("channel_1_working_status", status);
                        cmd.put("channel_2_working_status", status);
                        cmd.put("channel_3_working_status", status);
                    } else if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_PLUG01_BR)) {
                        cmd.put("channel_1_working_status", status);
                        cmd.put("channel_2_working_status", status);
                        cmd.put("channel_3_working_status", status);
                        cmd.put("channel_4_working_status", status);
                    }
                    else if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_PLUG02_BR)) {
                        cmd.put("channel_1_working_status", status);
                        cmd.put("channel_2_working_status", status);
                        cmd.put("channel_3_working_status", status);
                        cmd.put("channel_usb_working_status", status);
                    }
                    break;
                case 1:
                    cmd.put("channel_1_working_status", status);
                    break;
                case 2:
                    cmd.put("channel_2_working_status", status);
                    break;
                case 3:
                    cmd.put("channel_3_working_status", status);
                    break;
                case 4:
                    // detectChannelType folds the USB key into 4, so for PLUG02_BR channel 4 means
                    // USB.
                    if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_PLUG02_BR)) {
                        cmd.put("channel_usb_working_status", status);
                    } else {
                        cmd.put("channel_4_working_status", status);
                    }
                    break;
            }
    }

    private void detectChannelType() {
        // Sets channelType from the channel keys of the stored state. The last key present wins,
        // and more than one becomes -1: only channel_2 gives 2, and channel_1 plus USB gives -1.
        // With no keys, the current value is kept.
        HashMap<String, Object> map = getStateMap();
        if (map == null) {
            return;
        }
        Object channel1 = map.get("channel_1_working_status");
        Object channel2 = map.get("channel_2_working_status");
        Object channel3 = map.get("channel_3_working_status");
        Object channel4 = map.get("channel_4_working_status");
        Object channelUsB = map.get("channel_usb_working_status");
        int count = 0;
        if (channel1 != null) {
            count++;
            channelType = 1;
        }
        if (channel2 != null) {
            count++;
            channelType = 2;
        }
        if (channel3 != null) {
            count++;
            channelType = 3;
        }
        if (channel4 != null || channelUsB != null) {
            count++;
            channelType = 4;
        }
        if (count > 1) {
            channelType = -1;
        }
    }

    private HashMap<String, Object> getStateMap() {
        // The state map is the stored command's "state" entry; a new task or a task without a
        // command yields null, and callers then skip their setup.
        if (autoTask == null) {
            return null;
        }
        HashMap<String, HashMap<String, Object>> cmdContent =
                autoTask.getCmd_content();
        if (cmdContent != null) {
            return cmdContent.get("state");
        }
        return null;
    }

    private void applyStateFromTask(AutoTask task) {
        HashMap<String, HashMap<String, Object>> contentMap = task.getCmd_content();
        if (contentMap == null) {
            return;
        }
        HashMap<String, Object> map = contentMap.get("state");
        if (map == null) {
            return;
        }
        // containsValue looks at every value in the map, so a switch task with channel_1 "off" and
        // channel_2 "on" is read as OPEN.
        if (map.containsValue("on") || map.containsValue(RobotCommand.ROBOT_CTRL_MODE_AUTO.value)) {
            openState = OpenCloseDialog.SwitchState.OPEN;
        } else {
            openState = OpenCloseDialog.SwitchState.CLOSE;
        }
    }

    private void loadColorFromState() {
        // Non-color and mono lamps leave the color row in its layout state and skip the rest.
        if (!RobotUtils.isColorLamp(robotInfo.getContact().getJID())
                || RobotUtils.isMonoLamp(robotInfo.getContact().getJID())) {
            return;
        }
        colorRow.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = getStateMap();
        if (map == null) {
            return;
        }
        Object red = map.get("color_red_value");
        Object green = map.get("color_green_value");
        Object blue = map.get("color_blue_value");

        // Each present value is cast to Integer; a missing key keeps the current entry, which is
        // 255 by default.
        if (red != null) {
            colors[1] = (Integer) red;
        }
        if (green != null) {
            colors[2] = (Integer) green;
        }
        if (blue != null) {
            colors[3] = (Integer) blue;
        }
        applyColorToView();
    }

    private void applyColorToView() {
        int red = colors[1];
        int green = colors[2];
        int blue = colors[3];
        // Worked cases: (255,255,255) gives white at brightness colors[0]; (0,0,200) gives the
        // blue preset at brightness 200; (200,100,0) gives that exact RGB color with no brightness
        // scaling.
        if (red == green && green == blue) {
            applyColorWithBrightness(presetColors[0], colors[0]);
        } else if (green == 0 && blue == 0) {
            applyColorWithBrightness(presetColors[1], red);
        } else if (red == 0 && blue == 0) {
            applyColorWithBrightness(presetColors[2], green);
        } else if (red == 0 && green == 0) {
            applyColorWithBrightness(presetColors[3], blue);
        } else {
            int color = android.graphics.Color.argb(255, red, green, blue);
            colorPicker.setColor(color, null);
            colorView.setBackground(
                    CommonUtils.createOvalDrawableWithStroke(
                            colorPicker.getColor(),
                            CommonUtils.dpToPx(context, 1.5f), 0xFFE0E0E0));
        }
    }

    private void applyColorWithBrightness(int color, int brightness) {
        colorPicker.setColor(color, null);
        // Brightness is scaled to 0..1, so 128 gives about 0.502.
        colorPicker.setValue(brightness / 255.f, null, -1);
        colorView.setBackground(
                CommonUtils.createOvalDrawableWithStroke(
                        colorPicker.getColor(),
                        CommonUtils.dpToPx(context, 1.5f), 0xFFE0E0E0));
    }

    private void fillColorValues(HashMap<String, Object> cmd) {
        int blue = colors[3];
        int red = colors[1];
        int green = colors[2];
        // Applies only when all three values are below 10. The largest value, and any value tied
        // with it, is raised to 10: (3,0,5) has a largest value of 5, color = 5, and 5 + 5 == 10,
        // so the map gets red 3, green 0, blue 10.
        if (blue < 10 && green < 10 && red < 10) {
            int color = (blue > green ? blue : green) > red ? (blue > green ? blue : green) : red;
            color = 10 - color;
            if (color + blue == 10) {
                blue = 10;
            }
            if (color + red == 10) {
                red = 10;
            }
            if (color + green == 10) {
                green = 10;
            }
        }
        cmd.put("color_blue_value", blue);
        cmd.put("color_red_value", red);
        cmd.put("color_green_value", green);
    }

    private void onSaveClicked(){
        // The loading dialog is shown before the request and is dismissed in the add or update
        // callback.
        LoadingDialogHelper.showLoadingById(context, R.string.process_loading, true);
        if(autoTask != null){
            modifyTask();
        }else {
            addTask();
        }
    }

    /**
     * Maps each day to (day % 7 + 1) and sorts the result, unless all seven days are given.
     */
    private List<Integer> normalizeWeekDays(List<Integer> resource) {
        // A seven-day list and null are returned as given. Otherwise [1,7] becomes [2,1] and is
        // sorted to [1,2].
        List<Integer> target = resource;
        if (target != null && target.size() != 7) {
            target = new ArrayList<>();
            for (Integer i : resource) {
                target.add(i % 7 + 1);
            }
            Collections.sort(target);
        }
        return target;
    }
}
