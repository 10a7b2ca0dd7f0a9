/*
 * Drives a lamp device's on/off state and color from a color wheel, a brightness bar and four
 * preset buttons, and keeps the screen in step with the device. User input goes through the shared
 * ColorPicker model into onColorChanged, which fills lampColors and calls sendLampState. That
 * method turns the four slots into red, green and blue levels plus an on/off status and hands them
 * to the VirtualWallPresenter. A successful reply comes back through onCommandSucceeded, is
 * written into the robot's status and is redrawn by refreshLampUi. Device state also arrives from
 * a 5-second poll for robots without the AWS flag and from event 8109 for the others; one Handler
 * carries the poll and resync runnables and is cleared on pause.
 */
package com.soltavan.Backome.activity.simple;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.robot.DeviceBespokeActivity;
import com.soltavan.Backome.activity.simple.visual.VirtualWallPresenter;
import com.soltavan.Backome.activity.simple.visual.VirtualWallView;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.net.RobotApi;
import com.soltavan.Backome.view.LampView;
import com.soltavan.Backome.view.color.ColorPicker;
import com.soltavan.Backome.view.color.ColorPickerView;
import com.soltavan.Backome.view.color.ValueView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LampRobotActivity extends BaseActivity implements View.OnClickListener, ColorPicker.ColorChangeListener, VirtualWallView {
    private VirtualWallPresenter commandSender;
    private View openText;
    private View closeLayout;
    private View colorLayout;
    private View openLayout;
    private LampView lampView;
    private ImageView whiteButton;
    private ImageView redButton;
    private ImageView greenButton;
    private ImageView blueButton;
    private ImageView selectedButton;
    private ColorPickerView colorPickerView;
    private ValueView valueView;
    private View bespokeOpenView;
    private View bespokeCloseView;

    /**
     * Preset ARGB colors for the white, red, green and blue buttons, in that order; the click
     * listener and refreshLampUi index them 0 to 3.
     */
    private int[] presetColors = new int[]{0xffffffff, 0xffff0000, 0xff00ff00, 0xff0000ff};
    /**
     * Current channel levels, each 0 to 255, stored as white, red, green, blue at indexes 0 to 3;
     * onColorChanged and onCommandSucceeded set either the white slot or the color slots, never
     * both non-zero.
     */
    private int[] lampColors = new int[4];
    private ColorPicker colorModel = new ColorPicker();
    private boolean lampOn = false;
    private boolean awsRobot = false;
    private RobotInfo robotInfo;
    private String robotJid;
    private Handler handler = new Handler();
    /**
     * Time of the last command sent; pollStatus skips redrawing until refreshIntervalMs has passed
     * since it, so a poll reply does not overwrite a color the user just picked.
     */
    private long lastCommandTime = 0;
    /**
     * Used both as the poll period and as the quiet window after a command.
     */
    private long refreshIntervalMs = 5000;
    private DelayedTask syncTask;
    private View networkView;
    private TextView robotNotWorkText;
    private View networkErrorView;

    private View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays 0 for any other view id, but setListener attaches this listener only to the
            // four preset buttons.
            int colorValue = 0;
            switch (v.getId()) {
                case R.id.lamp_view_w:
                    colorValue = presetColors[0];
                    break;
                case R.id.lamp_view_r:
                    colorValue = presetColors[1];
                    break;
                case R.id.lamp_view_g:
                    colorValue = presetColors[2];
                    break;
                case R.id.lamp_view_b:
                    colorValue = presetColors[3];
                    break;
                default:
                    break;
            }
            // Re-enables the previous preset and disables the tapped one, so the disabled button
            // marks the current choice.
            if (null != selectedButton)
                selectedButton.setEnabled(true);
            selectedButton = (ImageView) v;
            selectedButton.setEnabled(false);

            // The brightness is read before setColor and written back after it, so switching
            // presets keeps the current level.
            float brightness = colorModel.getValue();
            colorModel.setColor(colorValue,LampRobotActivity.this);
            colorModel.setValue(brightness,LampRobotActivity.this,-1);
            // Called directly with writeSide 1 and type 1 so the change is sent to the device;
            // with the white button selected this takes the white-brightness path.
            onColorChanged(colorModel, 1, 1);
        }
    };
    /**
     * Together with stateMismatch, decides in refreshLampUi whether to show the status tip: the
     * tip is shown once when a mismatch is flagged and no reply is awaited.
     */
    private boolean waitingForAck = false;
    private boolean stateMismatch = false;
    /**
     * When run, stops waiting for a reply and flags a mismatch, so the refresh it triggers shows
     * the status tip.
     */
    private Runnable resyncRunnable = new Runnable() {
        @Override
        public void run() {
            waitingForAck = false;
            stateMismatch = true;
            refreshLampUi(true);
        }
    };
    /**
     * pollStatus reschedules this from both of its callbacks, so one post keeps the loop going
     * until the handler is cleared.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            pollStatus();
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.a_simple_lamp;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void findViews() {
        openText = findViewById(R.id.lamp_txt_open);
        closeLayout = findViewById(R.id.lamp_ll_close);
        colorLayout = findViewById(R.id.lamp_ll_color);
        openLayout = findViewById(R.id.lamp_ll_open);
        bespokeOpenView = findViewById(R.id.lamp_bespoke_open);
        bespokeCloseView = findViewById(R.id.lamp_bespoke_close);

        lampView = (LampView) findViewById(R.id.lamp_view_lamp);
        selectedButton = whiteButton = (ImageView) findViewById(R.id.lamp_view_w);
        redButton = (ImageView) findViewById(R.id.lamp_view_r);
        greenButton = (ImageView) findViewById(R.id.lamp_view_g);
        blueButton = (ImageView) findViewById(R.id.lamp_view_b);
        colorPickerView = (ColorPickerView) findViewById(R.id.lamp_colorPickerView);
        valueView = (ValueView) findViewById(R.id.lamp_valueView);
        colorPickerView.setColorPicker(colorModel);
        valueView.setColorPicker(colorModel);
        colorModel.addColorChangeListener(this);

        networkView = findViewById(R.id.device_network_view);
        robotNotWorkText = (TextView) findViewById(R.id.robot_not_work);
        networkErrorView = findViewById(R.id.network_error);
    }

    @Override
    protected void init() {
        // Without the robot passed as the intent_bean extra there is nothing to control, so the
        // screen closes.
        if (null == getIntent() || null == getIntent().getParcelableExtra("intent_bean")) {
            finish();
            return;
        }
        robotInfo = getIntent().getParcelableExtra("intent_bean");
        robotJid = robotInfo.getContact().getJID();
        awsRobot = robotInfo.getIsAwsRobot();
        commandSender = new VirtualWallPresenter(LampRobotActivity.this);

        // Pads the content by the right and bottom insets and tints the title area under the
        // status bar.
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setPadding(0, 0, config.getPixelInsetRight(), config.getPixelInsetBottom());
        }
        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        titleView.setBackBtn(R.string.back);

        // The schedule entry points stay hidden unless the robot supports scheduling.
        if (RobotUtils.supportsBespoke(robotInfo)) {
            bespokeOpenView.setVisibility(View.VISIBLE);
            bespokeCloseView.setVisibility(View.VISIBLE);
        }
        // The first draw uses the status carried in the intent, before any poll or event arrives.
        refreshLampUi(true);

        robotNotWorkText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));
        checkVersion(robotInfo);
        // Created here and then driven from onResume, onPause, onCommandSucceeded and onDestroy.
        syncTask = new DelayedTask(DelayedTask.defaultDelayMs, robotInfo, "task_type_sync_thing");
    }

    private void scheduleStatusPoll(boolean withDelay) {
        // Polls run only while resumed; onPause clears the handler and onResume restarts the loop
        // with no delay.
        if (!isResume) return;
        // Clearing all callbacks keeps a single poll pending, but it also drops a pending
        // resyncRunnable.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(pollRunnable, withDelay ? refreshIntervalMs : 0);
    }

    /**
     * Fetches the robot by JID on a pool thread and merges user right, contact status and, for
     * non-AWS robots, the device status into robotInfo.
     */
    public void pollStatus() {
        TaskPool.submitTask(new ResponseTask<RobotInfo>() {
            @Override
            public ResponseBean<RobotInfo> request() {
                return new RobotApi().getRobotInfo(robotInfo.getContact().getJID());
            }

            @Override
            public void onSuccess(ResponseBean<RobotInfo> responseBean) {
                RobotInfo fetchedRobot = responseBean.getObject();
                robotInfo.setUserRight(fetchedRobot.getUserRight());
                if (!robotInfo.getIsAwsRobot()) {
                    robotInfo.setmRobotStatus(fetchedRobot.getmRobotStatus());
                }
                robotInfo.getContact().setStatus(fetchedRobot.getContact().getStatus());
                // Redraws only when resumed and more than 5000 ms have passed since the last
                // command; for example, a reply 3 s after a tap is merged but not drawn.
                if (isResume && System.currentTimeMillis() - lastCommandTime > refreshIntervalMs) {
                    refreshLampUi(true);
                }
                // Success and failure both reschedule with the 5-second delay, so the loop
                // survives errors.
                scheduleStatusPoll(true);
            }

            @Override
            public void onFailure(ResponseBean<RobotInfo> responseBean) {
                scheduleStatusPoll(true);
            }
        });
    }

    @Override
    protected void setListener() {
        openText.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        bespokeOpenView.setOnClickListener(this);
        bespokeCloseView.setOnClickListener(this);

        whiteButton.setOnClickListener(colorClickListener);
        redButton.setOnClickListener(colorClickListener);
        greenButton.setOnClickListener(colorClickListener);
        blueButton.setOnClickListener(colorClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Turning on resends the last stored levels with status on.
            case R.id.lamp_txt_open:
                openLayout.setVisibility(View.INVISIBLE);
                colorLayout.setVisibility(View.VISIBLE);
                lampOn = true;
                sendLampState(true, lampColors[0], lampColors[1], lampColors[2], lampColors[3]);
                break;
            // Turning off sends the same levels with status off, so they are kept for the next
            // turn-on.
            case R.id.lamp_ll_close:
                openLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.INVISIBLE);
                lampOn = false;
                sendLampState(false, lampColors[0], lampColors[1], lampColors[2], lampColors[3]);
                break;
            // Both schedule views open the same schedule screen with the current robotInfo.
            case R.id.lamp_bespoke_open:
            case R.id.lamp_bespoke_close:
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, DeviceBespokeActivity.class, bundle);
                break;
            default:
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

    /**
     * Only red, green and blue are sent; a non-zero white level goes out as that value on all
     * three channels, so white 200 becomes r=g=b=200, which onCommandSucceeded reads back as
     * white.
     */
    private void sendLampState(boolean on, int white, int red, int green, int blue) {
        lastCommandTime = System.currentTimeMillis();
        int b = blue, r = red, g = green, w = white;
        if (w != 0) {
            b = r = g = w;
        }
        // When all three channels are below 10, each channel equal to the highest is raised to 10,
        // because weight is 10 minus that maximum. For example, r=5, g=0, b=0 gives weight 5 and
        // sends r=10, g=0, b=0, and all zeros raise every channel to 10.
        if (b < 10 && g < 10 && r < 10) {
            // 权重
            int weight = 10 - Math.max(Math.max(b, g), r);
            if (weight + b == 10) b = 10;
            if (weight + r == 10) r = 10;
            if (weight + g == 10) g = 10;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("color_blue_value", b);
        params.put("color_green_value", g);
        params.put("color_red_value", r);
        params.put("working_status", on ? "on" : "off");
        commandSender.dispatchCommand(robotJid, robotInfo.getSub_type(), params);
    }

    /**
     * Runs on the main thread for bus events: 2104 closes the screen when its JID list lacks this
     * robot, 2105 when it names this robot's JID, and 8109 carries reported lamp state.
     */
    public void onEventMainThread(EventBean evt) {
        if (2104 == evt.getWhat()) {
            boolean exist = false;
            // The object is cast unchecked to a list of JID strings; matches are ORed, so
            // duplicates do no harm.
            for (String jid : (List<String>) evt.getObj()) {
                exist |= jid.equals(robotJid);
            }
            if (!exist) {
                finish();
            }
        } else if (2105 == evt.getWhat()) {
            if (null != robotJid && robotJid.equals(evt.getObj())) {
                finish();
            }
        } else if (8109 == evt.getWhat()) {
            Logger.printTagged("灯的话题", "已接受");
            RobotInfo received = (RobotInfo) evt.getObj();
            // Only events whose thing name matches this robot, ignoring case, are applied.
            if (robotInfo.getThing_Name().equalsIgnoreCase(received.getThing_Name())) {

                robotInfo = received;
                // Compares the on/off flag and the four stored levels with the reported ones. A
                // difference while waitingForAck is set flags a mismatch; agreement clears both
                // flags and cancels the pending resync.
                if (robotInfo.getmRobotStatus().isOn_off() != received.getReported_lamp_status().equalsIgnoreCase("on")
                        || robotInfo.getmRobotStatus().getLampColor()[0] != received.getReported_white_value()
                        || robotInfo.getmRobotStatus().getLampColor()[1] != received.getReported_red_value()
                        || robotInfo.getmRobotStatus().getLampColor()[2] != received.getReported_green_value()
                        || robotInfo.getmRobotStatus().getLampColor()[3] != received.getReported_blue_value()) {

                    if (waitingForAck)

                    {
                        stateMismatch = true;
                    } else {

                        stateMismatch = false;
                    }
                } else {
                    waitingForAck = false;
                    stateMismatch = false;
                    handler.removeCallbacks(resyncRunnable);
                }

                // Redraws from robotInfo whether or not the state matched.
                refreshLampUi(true);

            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the sync task and clears the handler, which stops the poll loop and any
        // pending resync.
        if (null != syncTask) {
            syncTask.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the token is refreshing, neither the sync task nor polling is restarted here.
        if (tokenIsRefreshing) {
            return;
        }
        if (null != syncTask) {
            syncTask.submit(false);
        }
        // Only robots without the AWS flag are polled; the others get their state from event 8109.
        if (!awsRobot) {
            scheduleStatusPoll(false);
        }
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    public void onColorChanged(ColorPicker picker, int writeSide, int type) {
        // Every change repaints the lamp preview, but only writeSide 1 sends a command.
        lampView.setColor(picker.getColor());
        if (1 == writeSide) {
            // In white mode the 0 to 1 brightness is scaled to 0 to 255 and truncated, so 0.5
            // gives 127, and the color slots are zeroed.
            if (1 == type && selectedButton == whiteButton) {
                lampColors[0] = (int) (picker.getValue() * 255);
                lampColors[3] = 0;
                lampColors[2] = 0;
                lampColors[1] = 0;
                Logger.printTagged("白模式：", lampColors[1]+"---"+lampColors[2]+"---"+lampColors[3]+"---"+lampColors[0]+"----"+picker.getValue());

            } else {
                // Type 0 leaves preset mode by re-enabling the preset button; the color slots then
                // come from the picker color and white is cleared.
                if (type == 0) {
                    if (null != selectedButton)
                        selectedButton.setEnabled(true);
                    selectedButton = null;
                }
                int color = picker.getColor();
                lampColors[0] = 0;
                lampColors[1] = Color.red(color);
                lampColors[2] = Color.green(color);
                lampColors[3] = Color.blue(color);
                Logger.printTagged("其他模式：", lampColors[1]+"---"+lampColors[2]+"---"+lampColors[3]+"---"+lampColors[0]+"----"+color);
            }
            // Every sent color change also turns the lamp on.
            sendLampState(true, lampColors[0], lampColors[1], lampColors[2], lampColors[3]);
        }
    }

    @Override
    public void onCommandSucceeded(String response) {
        try {
            // The sync task is resubmitted on each successful command before the reply is parsed.
            if (null != syncTask) syncTask.submit(true);
            JSONObject obj = new JSONObject(response);
            // Fields missing from the reply read as empty or 0, which stores the lamp as off with
            // all levels 0.
            String workingStatus = obj.optString("working_status");
            robotInfo.getmRobotStatus().setOn_off(workingStatus.equalsIgnoreCase("on"));
            int r = obj.optInt("color_red_value");
            int g = obj.optInt("color_green_value");
            int b = obj.optInt("color_blue_value");
            // For example, r=g=b=200 is stored as white 200 with the color slots 0, while r=200,
            // g=0, b=0 stays red 200 with white 0.
            int w;
            // equal channels are stored as white brightness
            if (r == g && r == b) {
                w = r;
                r = 0;
                g = 0;
                b = 0;
            } else {
                w = 0;
            }
            robotInfo.getmRobotStatus().setLampColor(0, w);
            robotInfo.getmRobotStatus().setLampColor(1, r);
            robotInfo.getmRobotStatus().setLampColor(2, g);
            robotInfo.getmRobotStatus().setLampColor(3, b);
            refreshLampUi(true);
        } catch (JSONException e) {
            // A malformed reply is only logged; whatever was stored before the failing parse stays
            // as it is.
            e.printStackTrace();
        }
    }

    @Override
    public void onCommandFailed(String error) {
    }

    /**
     * Redraws from robotInfo's status; passing false would update only the on/off layouts and
     * leave the color untouched.
     */
    public void refreshLampUi(boolean colorStatus) {
        RobotStatus robotStatus = robotInfo.getmRobotStatus();
        // The on button works only once a status is known.
        openText.setEnabled(robotStatus != null);

        // A flagged mismatch shows the status tip once, unless the network error view is already
        // visible, and is then cleared.
        if (stateMismatch && !waitingForAck) {
            if (null == networkErrorView || networkErrorView.getVisibility() != View.VISIBLE)
                RobotUtils.showStatusTip(networkView, true);
            stateMismatch = false;
        }
        if (null != robotStatus) {
            lampOn = robotStatus.isOn_off();
            openLayout.setVisibility(lampOn ? View.INVISIBLE : View.VISIBLE);
            colorLayout.setVisibility(lampOn ? View.VISIBLE : View.INVISIBLE);
            if (colorStatus) {
                lampColors[0] = robotStatus.getLampColor()[0];
                lampColors[1] = robotStatus.getLampColor()[1];
                lampColors[2] = robotStatus.getLampColor()[2];
                lampColors[3] = robotStatus.getLampColor()[3];
                // No color slot or a single non-zero one selects the matching preset with that
                // slot as brightness, so red 128 selects the red button at about 0.5. Mixed colors
                // set the wheel directly and deselect every preset.
                if (lampColors[1] == 0 && lampColors[2] == 0 && lampColors[3] == 0) {
                    applyPresetColor(whiteButton, presetColors[0], lampColors[0]);
                } else if (lampColors[1] != 0 && lampColors[2] == 0 && lampColors[3] == 0) {
                    applyPresetColor(redButton, presetColors[1], lampColors[1]);
                } else if (lampColors[2] != 0 && lampColors[1] == 0 && lampColors[3] == 0) {
                    applyPresetColor(greenButton, presetColors[2], lampColors[2]);
                } else if (lampColors[3] != 0 && lampColors[1] == 0 && lampColors[2] == 0) {
                    applyPresetColor(blueButton, presetColors[3], lampColors[3]);
                } else {
                    colorModel.setColor(Color.argb(255, lampColors[1], lampColors[2], lampColors[3]),this);
                    lampView.setColor(Color.argb(255, lampColors[1], lampColors[2], lampColors[3]));
                    if (null != selectedButton) selectedButton.setEnabled(true);
                    selectedButton = null;
                }
            }
        } else {
            // With no status, the lamp is shown as off.
            lampOn = false;
            openLayout.setVisibility(View.VISIBLE);
            colorLayout.setVisibility(lampOn ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Makes the given button the only disabled preset, sets the model to its color with level/255
     * as brightness, and repaints the preview from the result.
     */
    private void applyPresetColor(ImageView button, int color, int level) {
        if (null != selectedButton) selectedButton.setEnabled(true);
        selectedButton = button;
        selectedButton.setEnabled(false);
        colorModel.setColor(color,this);
        colorModel.setValue(level / 255.0f, this, -1);
        lampView.setColor(colorModel.getColor());
    }

    @Override
    public void onWallSucceeded(String response) {

    }

    @Override
    public void onWallFailed(String response) {

    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> response) {

    }

    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> response) {

    }
}
