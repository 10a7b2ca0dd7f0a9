/*
 * Remote-control screen for a set-top box attached to a robot device. Each button press becomes a
 * two-entry control map, a ctrl_mode and a ctrl_value, which VirtualWallPresenter dispatches for
 * the robot's thing name and sub-type. Most buttons send mode "0" with a numeric key code as text;
 * the setting and browser buttons send their own mode with value "0". The menu and number tabs
 * only swap which button panel is visible. A DelayedTask sync job follows the screen's lifecycle
 * and is resubmitted after each command the presenter reports as succeeded.
 */
package com.soltavan.Backome.activity.simple;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.visual.VirtualWallPresenter;
import com.soltavan.Backome.activity.simple.visual.VirtualWallView;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.view.TitleView;

import java.util.HashMap;

public class STBoxActivity extends BaseActivity implements View.OnClickListener, VirtualWallView {
    private TitleView titleBar;
    /**
     * Single reused command map: sendControlCommand clears and refills it for each press, so it
     * holds only ctrl_mode and ctrl_value when handed to the presenter.
     */
    private HashMap<String, Object> controlParams;
    private LinearLayout keyboardLayout;
    private RelativeLayout menuLayout;
    private TextView menuButton, numberButton;
    /**
     * Device this screen controls, read from the "intent_bean" extra in init; its thing name and
     * sub-type address every command.
     */
    private RobotInfo robotInfo;
    /**
     * Sync job for the robot, created in init. It is submitted on resume and after each succeeded
     * command, cancelled on pause and released on destroy.
     */
    private DelayedTask syncTask;
    /**
     * Presenter that sends commands and reports results back through this activity's
     * VirtualWallView callbacks.
     */
    private VirtualWallPresenter controller;
    // 设备控制
    private static final int KEY_DIGIT_0 = 7;
    /**
     * Together with KEY_DIGIT_0 above, the digit codes run from 7 to 16, one per button 0 to 9.
     * Each is sent as its decimal string in ctrl_value with mode "0".
     */
    private static final int KEY_DIGIT_1 = 8;
    private static final int KEY_DIGIT_2 = 9;
    private static final int KEY_DIGIT_3 = 10;
    private static final int KEY_DIGIT_4 = 11;
    private static final int KEY_DIGIT_5 = 12;
    private static final int KEY_DIGIT_6 = 13;
    private static final int KEY_DIGIT_7 = 14;
    private static final int KEY_DIGIT_8 = 15;
    private static final int KEY_DIGIT_9 = 16;

    // 跳转
    private static final String SETTING_MODE = "2002";
    /**
     * Like SETTING_MODE above, this value goes in ctrl_mode rather than ctrl_value and is paired
     * with value "0", instead of the "0" mode that key presses use.
     */
    private static final String BROWSER_MODE = "2003";
    /**
     * Navigation and editing key codes; like the digits they travel as decimal strings, so KEY_OK
     * goes out as "23".
     */
    private static final int KEY_HOME = 3;
    private static final int KEY_MENU = 82;
    private static final int KEY_BACK = 4;
    private static final int KEY_OK = 23;
    private static final int KEY_UP = 19;
    private static final int KEY_DOWN = 20;
    private static final int KEY_LEFT = 21;
    private static final int KEY_RIGHT = 22;
    private static final int KEY_DELETE = 67;
    public static final int KEY_WELL = 18;
    // 功能
    private static final int KEY_POWER = 26;
    /**
     * Function key codes from here down. The play button sends KEY_PLAY_PAUSE (85), and the
     * channel buttons send 87 for up and 88 for down.
     */
    private static final int KEY_MUTE = 164;
    private static final int KEY_VOLUME_UP = 24;
    private static final int KEY_VOLUME_DOWN = 25;
    private static final int KEY_PLAY_PAUSE = 85;
    private static final int KEY_PLAY = 126;
    private static final int KEY_PAUSE = 127;
    private static final int KEY_ENTER = 66;
    private static final int KEY_ESCAPE = 111;
    private static final int KEY_CHANNEL_DOWN = 88;
    private static final int KEY_CHANNEL_UP = 87;
    private static final int KEY_FAST_FORWARD = 90;
    private static final int KEY_REWIND = 89;

    private boolean initialized = false;

    /**
     * Sets up the screen's own title bar, found in findViews: white title text on a transparent
     * background and a back image that closes the activity. titleBar must already be assigned when
     * this runs.
     */
    private void setupTitleBar() {
        titleBar.setRightImage(R.drawable.thermostat_setting2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        titleBar.setTitleColor(R.color.white);
        titleBar.setTitle(R.string.set_top_box);
        titleBar.setBackgroundAndLine(R.color.trans, false);
        titleBar.setLeftImage(R.drawable.img_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void findViews() {
        titleBar = findViewById(R.id.view_title);
        keyboardLayout = findViewById(R.id.box_rl_key_board);
        menuLayout = findViewById(R.id.box_rl_menu);

        // Every command button shares this activity as its click listener, so onClick dispatches
        // on the view id; the menu and number tabs get their listeners in setListener.
        findViewById(R.id.box_btn_arabic_0).setOnClickListener(this);
        findViewById(R.id.box_btn_arabic_1).setOnClickListener(this);
        findViewById(R.id.box_btn_arabic_2).setOnClickListener(this);
        findViewById(R.id.box_btn_arabic_3).setOnClickListener(this);
        findViewById(R.id.box_btn_arabic_4).setOnClickListener(this);
        findViewById(R.id.box_btn_arabic_5).setOnClickListener(this);
        findViewById(R.id.box_btn_arabic_6).setOnClickListener(this);
        findViewById(R.id.box_btn_arabic_7).setOnClickListener(this);
        findViewById(R.id.box_btn_arabic_8).setOnClickListener(this);
        findViewById(R.id.box_btn_arabic_9).setOnClickListener(this);
        findViewById(R.id.box_btn_well).setOnClickListener(this);
        findViewById(R.id.box_btn_up).setOnClickListener(this);
        findViewById(R.id.box_btn_down).setOnClickListener(this);
        findViewById(R.id.box_btn_left).setOnClickListener(this);
        findViewById(R.id.box_btn_right).setOnClickListener(this);
        findViewById(R.id.box_btn_ok).setOnClickListener(this);
        findViewById(R.id.box_btn_back).setOnClickListener(this);
        findViewById(R.id.box_btn_del).setOnClickListener(this);
        findViewById(R.id.box_btn1_mute).setOnClickListener(this);
        findViewById(R.id.box_btn_volume_subtract).setOnClickListener(this);
        findViewById(R.id.box_btn_volume_add).setOnClickListener(this);
        findViewById(R.id.box_btn_play).setOnClickListener(this);
        findViewById(R.id.box_btn_home).setOnClickListener(this);
        findViewById(R.id.box_btn_power).setOnClickListener(this);
        findViewById(R.id.box_btn_channel_add).setOnClickListener(this);
        findViewById(R.id.box_btn_channel_subtract).setOnClickListener(this);
        findViewById(R.id.box_btn_setting).setOnClickListener(this);
        findViewById(R.id.box_btn_browser).setOnClickListener(this);

        menuButton = findViewById(R.id.box_btn_menu);
        numberButton = findViewById(R.id.box_btn_numb);
    }

    @Override
    protected int getContentViewId() {
        Intent intent = getIntent();
        if (intent != null && intent.getParcelableExtra("intent_bean") != null){
            return R.layout.activity_stbox2;
        } else {
            // finish() only marks the activity to close, so a layout id is still returned on both
            // paths for the caller to inflate.
            finish();
        }
        return R.layout.activity_stbox2;
    }

    @Override
    protected void init() {
        setupTitleBar();
        // Reads the same extra that getContentViewId checked; later commands dereference robotInfo
        // without a null check.
        robotInfo = getIntent().getParcelableExtra("intent_bean");
        controlParams = new HashMap<>();
        // The status-bar and navigation-bar sizes from the tint manager drive the padding below.
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setNavigationBarTintEnabled(false);
        // Pads the content by the right and bottom system-bar insets, and pads the title view by
        // the status-bar height, so controls stay clear of the bars while the status bar is
        // tinted.
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setPadding(0, 0, config.getPixelInsetRight(), config.getPixelInsetBottom());
        }
        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);
        checkVersion(robotInfo);
        // Passing this activity as the view routes onCommandSucceeded and the other
        // VirtualWallView callbacks back here. The controller must exist before any button press
        // reaches sendControlCommand.
        controller = new VirtualWallPresenter(this);
        // Created after robotInfo is set, because the task is built with the robot it syncs.
        syncTask = new DelayedTask(DelayedTask.defaultDelayMs, robotInfo, "task_type_sync_thing");
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> bean) {
    }

    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> responses) {
    }

    /**
     * Builds and dispatches one command. Example: digit 5 arrives as mode "0" and value "12", so
     * the map holds ctrl_mode="0" and ctrl_value="12" for the robot's thing name and sub-type.
     * Clearing first keeps entries from a previous press out of the map.
     */
    private void sendControlCommand(String mode, String value) {
        controlParams.clear();
        controlParams.put("ctrl_mode", mode);
        controlParams.put("ctrl_value", value);
        controller.dispatchCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), controlParams);
    }

    @Override
    public void onClick(View view) {
        // Each key button maps to exactly one command, and the play button sends the combined
        // play/pause code.
        switch (view.getId()) {
            case R.id.box_btn_back:
                sendControlCommand("0", String.valueOf(KEY_BACK));
                break;
            case R.id.box_btn_home:
                sendControlCommand("0", String.valueOf(KEY_HOME));
                break;
            case R.id.box_btn_left:
                sendControlCommand("0", String.valueOf(KEY_LEFT));
                break;
            case R.id.box_btn_power:
                sendControlCommand("0", String.valueOf(KEY_POWER));
                break;
            case R.id.box_btn_right:
                sendControlCommand("0", String.valueOf(KEY_RIGHT));
                break;
            case R.id.box_btn_down:
                sendControlCommand("0", String.valueOf(KEY_DOWN));
                break;
            case R.id.box_btn_ok:
                sendControlCommand("0", String.valueOf(KEY_OK));
                break;
            case R.id.box_btn_up:
                sendControlCommand("0", String.valueOf(KEY_UP));
                break;
            case R.id.box_btn_well:
                sendControlCommand("0", String.valueOf(KEY_WELL));
                break;
            case R.id.box_btn_browser:
                // Browser and setting send a mode of their own with value "0"; all other keys
                // share mode "0" and differ only in value.
                sendControlCommand(BROWSER_MODE, "0");
                break;
            case R.id.box_btn_setting:
                sendControlCommand(SETTING_MODE, "0");
                break;
            case R.id.box_btn_channel_add:
                sendControlCommand("0", String.valueOf(KEY_CHANNEL_UP));
                break;
            case R.id.box_btn_channel_subtract:
                sendControlCommand("0", String.valueOf(KEY_CHANNEL_DOWN));
                break;
            case R.id.box_btn_del: // 删除
                sendControlCommand("0", String.valueOf(KEY_DELETE));
                break;
            // Tab switch that acts only when the menu panel is hidden, so tapping the already
            // selected tab changes nothing. It highlights this tab, clears the other tab's
            // background and swaps panel visibility; no command is sent.
            case R.id.box_btn_menu:
                if (menuLayout.getVisibility() == View.INVISIBLE) {
                    menuButton.setBackgroundResource(R.drawable.box_btn_bg_select4);
                    numberButton.setBackgroundResource(R.color.trans);
                    keyboardLayout.setVisibility(View.INVISIBLE);
                    menuLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Mirror of the menu case for the number keypad.
            case R.id.box_btn_numb:
                if (keyboardLayout.getVisibility() == View.INVISIBLE) {
                    menuButton.setBackgroundResource(R.color.trans);
                    numberButton.setBackgroundResource(R.drawable.box_btn_bg_select5);
                    menuLayout.setVisibility(View.INVISIBLE);
                    keyboardLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.box_btn_play:
                sendControlCommand("0", String.valueOf(KEY_PLAY_PAUSE));
                break;
            case R.id.box_btn_volume_subtract:
                sendControlCommand("0", String.valueOf(KEY_VOLUME_DOWN));
                break;
            case R.id.box_btn_volume_add:
                sendControlCommand("0", String.valueOf(KEY_VOLUME_UP));
                break;
            case R.id.box_btn_arabic_0: // 0
                sendControlCommand("0", String.valueOf(KEY_DIGIT_0));
                break;
            case R.id.box_btn_arabic_1: // 1
                sendControlCommand("0", String.valueOf(KEY_DIGIT_1));
                break;
            case R.id.box_btn_arabic_2: // 2
                sendControlCommand("0", String.valueOf(KEY_DIGIT_2));
                break;
            case R.id.box_btn_arabic_3: // 3
                sendControlCommand("0", String.valueOf(KEY_DIGIT_3));
                break;
            case R.id.box_btn_arabic_4: // 4
                sendControlCommand("0", String.valueOf(KEY_DIGIT_4));
                break;
            case R.id.box_btn_arabic_5: // 5
                sendControlCommand("0", String.valueOf(KEY_DIGIT_5));
                break;
            case R.id.box_btn_arabic_6: // 6
                sendControlCommand("0", String.valueOf(KEY_DIGIT_6));
                break;
            case R.id.box_btn_arabic_7: // 7
                sendControlCommand("0", String.valueOf(KEY_DIGIT_7));
                break;
            case R.id.box_btn_arabic_8: // 8
                sendControlCommand("0", String.valueOf(KEY_DIGIT_8));
                break;
            case R.id.box_btn_arabic_9: // 9
                sendControlCommand("0", String.valueOf(KEY_DIGIT_9));
                break;
            case R.id.box_btn1_mute: // 静音
                sendControlCommand("0", String.valueOf(KEY_MUTE));
                break;
            default:break;
        }
    }

    @Override
    public void onCommandSucceeded(String message) {
        // Resubmits the sync job after a command the presenter reports as succeeded; the null
        // check covers a callback that arrives before init has created the task.
        if (syncTask!=null){
            syncTask.submit(true);
        }
    }

    @Override
    public void onCommandFailed(String message) {
    }

    @Override
    public void onWallSucceeded(String message) {
    }

    @Override
    public void onWallFailed(String message) {
    }

    /**
     * Releases the sync job once the screen is gone; onPause and onResume below cancel and
     * resubmit it as the screen leaves and returns to the foreground.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (syncTask!=null){
            syncTask.release();
        }
    }

    @Override
    protected void onPause() {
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

    /**
     * Only the two tab buttons are wired here. They are assigned in findViews, which must run
     * first.
     */
    @Override
    protected void setListener(){
        menuButton.setOnClickListener(this);
        numberButton.setOnClickListener(this);
    }

}
