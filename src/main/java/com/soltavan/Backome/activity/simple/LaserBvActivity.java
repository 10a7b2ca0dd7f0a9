/*
 * Drives a robot-vacuum control screen built around a laser map. It shows cleaning stats, fan and
 * water levels and the start, pause and charge buttons, and it turns map gestures into robot
 * commands. Robot state arrives through onEventMainThread and through command replies, is merged
 * into robotInfo, and refreshStatusViews redraws the screen from it. Map editing runs through
 * operatingMode: a button enters a mode with setOperatingMode, the user draws on mapView, then
 * onStartClicked or the point button checks the shape and sends it through ZoneSender or
 * VirtualWallPresenter before returning to mode 0. Map data comes over a websocket or from timed
 * cloud re-uploads and is held in laserData, which is shared with other screens through ValueCache
 * keyed by thingName.
 */
package com.soltavan.Backome.activity.simple;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import anim.AnimationLock;
import app.geometry.WallGeometry;

import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.MapRenderer;
import com.yg.mapfactory.model.LaserBvData;
import com.yg.mapfactory.model.MapBean;
import com.yg.mapfactory.model.Partition;
import com.yg.mapfactory.model.Wall;
import com.yg.mapfactory.view.MapViewListener;
import com.yg.mapfactory.view.WholeMapView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.bv.SelectCleanActivity;
import com.soltavan.Backome.activity.simple.visual.LaserHintView;
import com.soltavan.Backome.activity.simple.visual.ValueCache;
import com.soltavan.Backome.activity.simple.visual.VirtualWallPresenter;
import com.soltavan.Backome.activity.simple.visual.VirtualWallView;
import com.soltavan.Backome.activity.simple.visual.ZoneCallback;
import com.soltavan.Backome.activity.simple.visual.ZonePoints;
import com.soltavan.Backome.activity.simple.visual.ZoneSender;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.groupchat.utils.GroupChatManager;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.model.UncompressedMapData;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.DialogUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.StatusBarUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.websocket.WsCommandSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the callback target for both presenters. Successful command and wall replies go to
 * handleRobotReply, and the failure callbacks do nothing.
 */
public class LaserBvActivity extends BaseActivity implements View.OnClickListener, ZoneCallback, VirtualWallView {

    /**
     * Request codes passed to ActivityNavigator.startForResult. Only REQUEST_PART_EDIT is checked
     * in onActivityResult, so a result from the select-clean screen triggers nothing here.
     */
    private static final int REQUEST_PART_EDIT = 2;
    private static final int REQUEST_SELECT_CLEAN = 3;
    private View nonOperateView;
    private TextView areaTextView;
    private TextView powerTextView;
    private TextView timeTextView;
    private TextView cleanButton;
    private TextView adjustButton;
    private View adjustPanel;
    private WholeMapView mapView;
    private TextView mapEditView;
    /**
     * ARGB ints used as text colours: selectedColor marks the active fan or water level in
     * setTopIcon, and normalColor marks the others.
     */
    private int selectedColor = -11561241;
    private int normalColor = -8487554;
    private int blackColor = Color.BLACK;
    private TextView inaccessibleView;
    private TextView lineView;
    private LinearLayout visualBtnLayout;
    private TextView rectangularView;
    private TextView backButton;
    /**
     * Current map-edit mode, kept in step with mapView by setOperatingMode. In the code below, 0
     * means no editing, 1 submits laser wall lines, 4 picks a goto point, 5 submits forbidden
     * zones, 6 submits planning rectangles, 7 submits mop-forbidden zones and 8 selects
     * partitions.
     */
    private int operatingMode;
    private View wallOperateView;
    private TextView pointingView;
    private View leftBtnLayout;
    private TextView pointingHintView;
    private View fanAdjustView;
    private SeekBar fanSeekBar;
    private View waterAdjustView;
    private SeekBar waterSeekBar;
    private View pointLayout;
    private LaserHintView hintView;
    private RobotInfo robotInfo;
    private TextView fanLevel1View;
    private TextView fanLevel2View;
    private TextView fanLevel3View;
    private TextView fanLevel4View;
    private TextView waterLevel1View;
    private TextView waterLevel2View;
    private TextView waterLevel3View;
    private TextView mopForbiddenView;
    private View adjustArrowsView;
    private VirtualWallPresenter robotCommander;
    private String thingName;
    private View networkView;
    private LaserBvData laserData;
    private ImageView fanWaterIcon;
    private TextView robotNotWorkView;
    private TextView partCleanView;
    private View waterLayout;
    private View fanLayout;
    private ZoneSender zoneCalculator;
    /**
     * Last goto point sent, in map coordinates. onCleanToggle treats (0,0) as "no point" and then
     * skips re-sending it when a paused location plan resumes.
     */
    private Point gotoPoint = new Point();
    private TextView fanWaterText;
    /**
     * Remembers which planned job the user paused, so that the next start press resumes that job
     * instead of starting a normal clean; onCleanToggle resets it to Normal after resuming.
     */
    private PlanState planState = PlanState.Normal;
    private View addAreaView;
    /**
     * Receives map-view events: zoom changes, touches and the shape limit being hit.
     */
    private MapViewListener mapViewListener = new MapViewListener() {
        @Override
        public void onPlanChanged(MapDrawState info) {
            // Once the map is zoomed to at least 1.1, or on 0.2.4-or-later firmware, the line tool
            // button is shown. Nothing here hides it again, so it stays visible after zooming back
            // out.
            if (info.getScale() >= 1.1 || isVersion024) {
                lineView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTouchDown() {
            // Any touch on the map closes the adjust panel at once and slides away whichever
            // bottom panels are open, so the drawing gesture is not covered.
            adjustPanel.setVisibility(View.GONE);
            if (fanLayout.getVisibility() == View.VISIBLE) {
                slideOutToBottom(fanLayout);
            }
            if (waterLayout.getVisibility() == View.VISIBLE) {
                slideOutToBottom(waterLayout);
            }
            if (leftBtnLayout.getVisibility() == View.VISIBLE) {
                slideOutToBottom(leftBtnLayout);
            }
        }

        @Override
        public void onLimitReached(int count) {
            // A count of 0 means no more shapes can be added, so the same hint as a refused
            // add-area press is shown.
            if (count == 0) {
                hintView.setMessage(getResources().getString(R.string.hint_add_rect))
                        .show();
            }
        }
    };
    /**
     * Handles the pause/stop dialog shown by onCleanToggle while a rectangle plan, location plan
     * or partition clean is running.
     */
    private DialogUtils.DialogOptionCallback planListener = new DialogUtils.DialogOptionCallback() {
        @Override
        public void onPause() {
            // The plan kind is read from robotInfo before any command is sent, so a later start
            // press can resume the same kind of plan through planState.
            if (isPlanningRect()) {
                planState = PlanState.PausePlanRect;
            } else if (isPlanningLocation()) {
                planState = PlanState.PausePlanLocation;
            } else {
                planState = PlanState.Normal;
            }
            showStartButton();

            // Newer firmware and partition cleaning accept a true pause; older firmware receives a
            // clean-stop instead.
            if (isVersion024 || isSelectCleaning()) {
                robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_PAUSE.value);
            } else {
                robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
            }
        }

        @Override
        public void onStop() {
            // Stop throws away any paused plan, so the next start press begins a normal clean.
            planState = PlanState.Normal;
            showStartButton();
            if (isPlanningRect()) {
                if (isVersion024) {
                    robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP2.value);
                } else {
                    // On older firmware the stop is sent together with an empty rectangle (count
                    // 0, empty x and y arrays), so the robot also drops the stored planning area.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("working_status", RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                    params.put("planning_rect_point_num", 0);
                    params.put("planning_rect_x", new int[0]);
                    params.put("planning_rect_y", new int[0]);
                    robotCommander.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
                }
            } else if (isPlanningLocation()) {
                if (isVersion024) {
                    robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP2.value);
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("working_status", RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                    params.put("goto_point", new int[0]);
                    robotCommander.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
                }
            } else if (isSelectCleaning()) {
                // Partition cleaning is stopped with an empty selected_zone list whatever the
                // firmware, the same way showSelectCleanConfirm does it.
                HashMap<String, Object> params = new HashMap<>();
                params.put("working_status", RobotCommand.ROBOT_CTRL_CLEAN_STOP2.value);
                params.put("selected_zone", new int[0]);
                robotCommander.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
            } else {
                if (isVersion024) {
                    robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_PAUSE.value);
                } else {
                    robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                }
            }
        }
    };
    /**
     * isCleaningRunning follows the clean button: showPauseButton sets it and showStartButton
     * clears it. isStopShown follows the back button in the same way for the stop and charge
     * labels.
     */
    private boolean isTitleSet = false;
    private boolean isCleaningRunning = false;
    private boolean isStopShown = false;
    /**
     * Hides the network status tip. onEventMainThread removes it from delayHandler once a status
     * report matches the robot's path status, and onPause clears all of delayHandler.
     */
    private Runnable hideNetworkRunnable = new Runnable() {
        @Override
        public void run() {
            RobotUtils.hideStatusTip(networkView);
        }
    };
    /**
     * Firmware flags set in init from the robot's software version; isVersion024 chooses between
     * the two command styles and isVersion025 turns on websocket map requests.
     */
    private boolean isVersion024;
    private Handler delayHandler = new Handler();
    private boolean isVersion025;

    /**
     * Puts all four fan level views back to their unselected icons and colour, so exactly one can
     * be highlighted afterwards.
     */
    private void resetFanIcons() {
        setTopIcon(fanLevel1View, R.drawable.img_hm_fan_t1, normalColor);
        setTopIcon(fanLevel2View, R.drawable.img_hm_fan_t2, normalColor);
        setTopIcon(fanLevel3View, R.drawable.img_hm_fan_t3, normalColor);
        setTopIcon(fanLevel4View, R.drawable.img_hm_fan_t4, normalColor);
    }

    private void refreshFanStatus() {
        RobotStatus robotStatus = robotInfo.getmRobotStatus();
        if (robotStatus != null) {
            applyFanStatus(robotStatus.getRobotFanStatus());
        }
    }

    /**
     * Redraws the fan controls from a status code. A code with no fan dims the panel to half
     * opacity and disables the seek bar. The chosen level's icon is also copied to fanWaterIcon.
     * Stop and sound-stop both select level 1. Normal selects level 2 but leaves the bar at 0,
     * strong moves it to 50 and max to 100. Any code that matches no branch leaves every level
     * unselected with the bar at 0.
     */
    private void applyFanStatus(int fanStatus) {
        fanAdjustView.setAlpha(fanStatus == RobotCommand2.ROBOT_HAS_NONE_FAN.code ? 0.5f : 1);
        fanSeekBar.setEnabled(fanStatus != RobotCommand2.ROBOT_HAS_NONE_FAN.code);
        fanSeekBar.setFocusable(fanStatus != RobotCommand2.ROBOT_HAS_NONE_FAN.code);

        resetFanIcons();

        if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_STOP.code) {
            setSeekProgress(fanSeekBar, 0);
            setTopIcon(fanLevel1View, R.drawable.img_hm_fan_t1_c, selectedColor);
            fanWaterIcon.setImageResource(R.drawable.img_hm_fan_t1_c);
        } else if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_SOUND_STOP.code) {
            setSeekProgress(fanSeekBar, 0);
            setTopIcon(fanLevel1View, R.drawable.img_hm_fan_t1_c, selectedColor);
            fanWaterIcon.setImageResource(R.drawable.img_hm_fan_t1_c);
        } else if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code) {
            setSeekProgress(fanSeekBar, 0);
            setTopIcon(fanLevel2View, R.drawable.img_hm_fan_t2_c, selectedColor);
            fanWaterIcon.setImageResource(R.drawable.img_hm_fan_t2_c);
        } else if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code) {
            setSeekProgress(fanSeekBar, 50);
            setTopIcon(fanLevel3View, R.drawable.img_hm_fan_t3_c, selectedColor);
            fanWaterIcon.setImageResource(R.drawable.img_hm_fan_t3_c);
        } else if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_MAX.code) {
            setSeekProgress(fanSeekBar, 100);
            setTopIcon(fanLevel4View, R.drawable.img_hm_fan_t4_c, selectedColor);
            fanWaterIcon.setImageResource(R.drawable.img_hm_fan_t4_c);
        } else {
            setSeekProgress(fanSeekBar, 0);
        }
    }

    private DelayedTask syncTask;

    /**
     * Parses a map JSON string and loads it only if it parses as a LaserBvData. Any other bean
     * type, or a parse exception, leaves both laserData and the view unchanged.
     */
    private void loadLaserMap(String json) {
        try {
            MapBean mapBean = MapRenderer.parseMapBean(json, "bv_ls");
            if (mapBean instanceof LaserBvData) {
                LaserBvData bvData = (LaserBvData) mapBean;
                this.laserData = bvData;
                this.mapView.loadMap(bvData, "bv_ls");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts all three water level views back to their unselected icons and colour.
     */
    private void resetWaterIcons() {
        setTopIcon(waterLevel1View, R.drawable.img_hm_water_t1, normalColor);
        setTopIcon(waterLevel2View, R.drawable.img_hm_water_t2, normalColor);
        setTopIcon(waterLevel3View, R.drawable.img_hm_water_t3, normalColor);
    }

    private void refreshWaterStatus() {
        RobotStatus robotStatus = robotInfo.getmRobotStatus();
        if (robotStatus != null) {
            applyWaterLevel(robotStatus.getWater_level());
        }
    }

    /**
     * Redraws the water controls from the reported level string, comparing without regard to case.
     * A null string returns before any view changes. The no-tank value dims and disables the
     * panel. Off and low both select level 1, default selects level 2 at 50, high selects level 3
     * at 100, and any other string only moves the bar to 0.
     */
    private void applyWaterLevel(String waterLevelStr) {
        if (waterLevelStr == null) return;

        resetWaterIcons();

        waterAdjustView.setAlpha(waterLevelStr.equalsIgnoreCase(RobotCommand.ROBOT_HAS_NONE_TANK.value) ? 0.5f : 1);
        waterAdjustView.setEnabled(!waterLevelStr.equalsIgnoreCase(RobotCommand.ROBOT_HAS_NONE_TANK.value)
        );
        waterSeekBar.setEnabled(!waterLevelStr.equalsIgnoreCase(RobotCommand.ROBOT_HAS_NONE_TANK.value));
        waterSeekBar.setFocusable(!waterLevelStr.equalsIgnoreCase(RobotCommand.ROBOT_HAS_NONE_TANK.value));

        if (waterLevelStr.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_OFF.value)) {
            setSeekProgress(waterSeekBar, 0);
            setTopIcon(waterLevel1View, R.drawable.img_hm_water_t1_c, selectedColor);
            fanWaterIcon.setImageResource(R.drawable.img_hm_water_t1_c);
        } else if (waterLevelStr.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_LOW.value)) {
            setSeekProgress(waterSeekBar, 0);
            setTopIcon(waterLevel1View, R.drawable.img_hm_water_t1_c, selectedColor);
            fanWaterIcon.setImageResource(R.drawable.img_hm_water_t1_c);
        } else if (waterLevelStr.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value)) {
            setSeekProgress(waterSeekBar, 50);
            setTopIcon(waterLevel2View, R.drawable.img_hm_water_t2_c, selectedColor);
            fanWaterIcon.setImageResource(R.drawable.img_hm_water_t2_c);
        } else if (waterLevelStr.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_HIGH.value)) {
            setSeekProgress(waterSeekBar, 100);
            setTopIcon(waterLevel3View, R.drawable.img_hm_water_t3_c, selectedColor);
            fanWaterIcon.setImageResource(R.drawable.img_hm_water_t3_c);
        } else {
            setSeekProgress(waterSeekBar, 0);
        }
    }

    /**
     * Switches the edit mode in the field and in mapView together, then sets up the panels for it.
     * Every branch first calls hideOperateViews, which shows visualBtnLayout again. The show
     * methods then hide it for modes 1 and 4 to 8, so the bottom buttons appear only in mode 0 or
     * an unknown mode.
     */
    private void setOperatingMode(int newMode) {
        operatingMode = newMode;
        mapView.setOperatingMode(newMode);
        // The pointing hint is shown only while mode 4 (goto point) is active.
        pointingHintView.setVisibility(newMode == 4 ? View.VISIBLE : View.GONE);
        switch (newMode) {
            // Line mode and partition mode use the wall panel without the add-area button.
            // Rectangle-type modes 5 to 7 show that button, because checkAddAreaReady needs it to
            // add another shape.
            case 8:
            case 1:
                hideOperateViews();
                showWallOperate(false);
                break;
            case 5:
            case 6:
            case 7:
                hideOperateViews();
                showWallOperate(true);
                break;
            case 4:
                hideOperateViews();
                showPointPanel();
                break;
            case 0:
            default:
                hideOperateViews();
        }
    }

    /**
     * Animated progress exists only from API 24 (N); older devices jump straight to the value.
     */
    private void setSeekProgress(SeekBar seekBar, int progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            seekBar.setProgress(progress, true);
        } else {
            seekBar.setProgress(progress);
        }

    }

    /**
     * Rebuilds the status area from robotInfo. It runs after every command reply and every
     * robot-info event, so anything shown here is overwritten by the next report.
     */
    private void refreshStatusViews() {
        titleView.getIndicatorView().setVisibility(View.INVISIBLE);
        titleView.setTitleVisibility(View.VISIBLE);

        if (!isTitleSet) {
            titleView.setTitle(RobotUtils.getDisplayName(robotInfo));
        }

        // While the robot reports relocation, the nonOperateView overlay is shown. It has a click
        // listener, which takes taps before they reach the controls under it.
        boolean isRelocation = RobotCommand.ROBOT_RELOCATION.value.equalsIgnoreCase(robotInfo.getWorking_status_str());
        nonOperateView.setVisibility(isRelocation ? View.VISIBLE : View.GONE);

        RobotStatus status = robotInfo.getmRobotStatus();
        if (status != null) {
            // The stats are refreshed only when a status object exists; otherwise the values from
            // the last report, or the zeros from init, stay on screen.
            showCleanStats(status.getClean_area(), status.getCleanTime(), status.getRobotPower());
        }

        // The clean button and the back button are chosen independently: the first from the
        // working status, the second from whether the robot is heading to charge.
        if (isCleaning()) {
            showPauseButton();
        } else {
            showStartButton();
        }

        if (isGoingCharge()) {
            showStopButton();
        } else {
            showChargeButton();
        }
        refreshFanStatus();
        refreshWaterStatus();
    }

    /**
     * Does nothing while animationGate is locked, so a second panel animation cannot start over a
     * running one. The gate is posted to run 400 ms later (300 ms animation plus 100 ms).
     */
    private void fadeInView(View view) {
        if (animationGate.isLocked()) {
            return;
        }
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        view.setAnimation(animation);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(animationGate, animation.getDuration() + 100L);
    }

    /**
     * Puts the back button back into charge mode; the next press in onClick sends the go-charge
     * command.
     */
    private void showChargeButton() {
        backButton.setText(R.string.charge);
        setLeftIcon(backButton, R.drawable.img_bv_back_charge, blackColor);
        isStopShown = false;
    }

    /**
     * Confirms replacing a running clean with map editing: Confirm sends a clean-stop and then
     * opens the partition editor, and Cancel only closes the dialog.
     */
    private void showNewCleanConfirm() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageStyled(R.string.hint_new_clean, R.drawable.shape_bg_share);
        dialog.setLeftButtonWithColor(getString(R.string.cancel), R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setRightButtonWithColor(getString(R.string.confirm), R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The stop is sent before the editor opens, so the robot is not cleaning while its
                // partitions are edited.
                robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP2.value);
                openPartEditor();
            }
        });
        dialog.show();
    }

    /**
     * Confirms replacing a running clean with partition selection. Confirm stops the robot with an
     * empty selected_zone list and then enters mode 8 so the user can pick rooms.
     */
    private void showSelectCleanConfirm() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageStyled(R.string.hint_new_clean, R.drawable.shape_bg_share);
        dialog.setLeftButtonWithColor(getString(R.string.cancel), R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setRightButtonWithColor(getString(R.string.confirm), R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                HashMap<String, Object> params = new HashMap<>();
                params.put("working_status", RobotCommand.ROBOT_CTRL_CLEAN_STOP2.value);
                params.put("selected_zone", new int[0]);
                robotCommander.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
                setOperatingMode(8);
            }
        });
        dialog.show();
    }

    /**
     * Sets the clean button to "start" and clears isCleaningRunning, so the next press goes to the
     * start branch of onCleanToggle.
     */
    private void showStartButton() {
        isCleaningRunning = false;
        cleanButton.setText(R.string.start);
        setLeftIcon(cleanButton, R.drawable.img_bv_clean, blackColor);
    }

    private void showStopButton() {
        backButton.setText(R.string.gyro_stop);
        setLeftIcon(backButton, R.drawable.img_clean_stop, blackColor);
        isStopShown = true;
    }

    /**
     * Merges a JSON reply into robotInfo and redraws. A parse or update exception is printed and
     * swallowed, which leaves the previous state on screen.
     */
    private void handleRobotReply(String payload) {
        Logger.printTagged(getClass().getSimpleName(), "控制机器人：" + payload);
        try {
            JSONObject object = new JSONObject(payload);
            RobotUtils.updateRobotInfo(robotInfo, object);
            refreshStatusViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the clean button to "stop" and marks cleaning as running, so the next press goes to the
     * pause/stop branch of onCleanToggle.
     */
    private void showPauseButton() {
        isCleaningRunning = true;
        cleanButton.setText(R.string.gyro_stop);
        setLeftIcon(cleanButton, R.drawable.img_clean_stop, blackColor);
    }

    /**
     * The view is set to GONE at once and the fade plays over it. Like fadeInView, it is skipped
     * while the gate is locked, in which case the view stays visible.
     */
    private void fadeOutView(View view) {
        if (animationGate.isLocked()) {
            return;
        }
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        view.setAnimation(animation);
        view.setVisibility(View.GONE);
        view.postDelayed(animationGate, animation.getDuration() + 100L);
    }

    /**
     * Slides the view up from one full height below its place (from 1 to 0 of its own height) over
     * 300 ms. It is skipped while the gate is locked.
     */
    private void slideInFromBottom(View view) {
        if (animationGate.isLocked()) {
            return;
        }
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        animation.setDuration(300);
        view.setAnimation(animation);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(animationGate, animation.getDuration() + 100L);
    }

    /**
     * Called when the adjust button is pressed again and on back key; touches on the map hide the
     * panel without animation instead.
     */
    private void hideAdjustPanel() {
        fadeOutView(adjustPanel);
    }

    /**
     * Shown when the map has no image info, no partitions, or cannot be edited, so partition
     * features cannot start.
     */
    private void showPartUnusableDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageStyled(R.string.hint_part_unusable, R.drawable.shape_bg_share);
        dialog.setSingleButtonWithColor(getString(R.string.dialog_know), R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Puts back the default layout: the edit panels become INVISIBLE (they keep their space), the
     * bottom buttons return, and the fan and water controls are redrawn from the last reported
     * status.
     */
    private void hideOperateViews() {
        wallOperateView.setVisibility(View.INVISIBLE);
        pointLayout.setVisibility(View.INVISIBLE);
        visualBtnLayout.setVisibility(View.VISIBLE);
        refreshFanStatus();
        refreshWaterStatus();
    }

    /**
     * A 200 ms slide-in that does not check the gate, so it always runs, even in the middle of
     * another animation, and then posts the gate like the other animations.
     */
    private void slideInFromBottomFast(View view) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        animation.setDuration(200);
        view.setAnimation(animation);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(animationGate, animation.getDuration() + 100L);
    }

    /**
     * Slides the view down by its own height and sets it GONE at once. It is skipped while the
     * gate is locked, so a quick second close may leave the view visible.
     */
    private void slideOutToBottom(View view) {
        if (animationGate.isLocked()) {
            return;
        }
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f
        );
        animation.setDuration(300);
        view.setAnimation(animation);
        view.setVisibility(View.GONE);
        view.postDelayed(animationGate, animation.getDuration() + 100L);
    }

    /**
     * Clears every pending message on idleHandler before posting idleRunnable again in 5 s, so
     * there is never more than one idle check waiting.
     */
    private void restartIdleTimer() {
        idleHandler.removeCallbacksAndMessages(null);
        idleHandler.postDelayed(idleRunnable, 5000L);
    }

    /**
     * A 200 ms slide-out that does not check the gate, used when leaving edit modes so the panel
     * is always hidden.
     */
    private void slideOutToBottomFast(View view) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f
        );
        animation.setDuration(200);
        view.setAnimation(animation);
        view.setVisibility(View.GONE);
        view.postDelayed(animationGate, animation.getDuration() + 100L);
    }

    /**
     * Sends only the fan_status key through the wall command channel; the displayed level is
     * updated separately by the caller.
     */
    private void sendFanStatus(String level) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fan_status", level);
        robotCommander.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
    }

    /**
     * Asks the robot over the websocket to upload its map; the result comes back as an event, and
     * onEventMainThread loads it.
     */
    private void requestLaserMap() {
        new WsCommandSender().beginUploadMap(robotInfo.getThing_Name(), robotInfo.getSub_type());
    }

    /**
     * Places laserData in ValueCache under thingName before launching, because the editor receives
     * only thingName in "intent_str" and must read the map from the cache.
     */
    private void openPartEditor() {
        ValueCache.getInstance().put(thingName, laserData);

        Bundle bundle = new Bundle();
        bundle.putString("intent_str", thingName);
        ActivityNavigator.startForResult(context, BvPartEditActivity.class, bundle, REQUEST_PART_EDIT);
    }

    /**
     * Same hand-off as openPartEditor, for the select-clean screen.
     */
    private void openSelectClean() {
        ValueCache.getInstance().put(thingName, laserData);

        Bundle bundle = new Bundle();
        bundle.putString("intent_str", thingName);
        ActivityNavigator.startForResult(context, SelectCleanActivity.class, bundle, REQUEST_SELECT_CLEAN);
    }

    /**
     * Runs three checks in order before sending the zones. With no map it also leaves the mode.
     * When the charger or the robot lies inside a drawn zone it only shows a hint and stays in
     * mode 5, so the user can move the zone and press start again.
     */
    private void submitForbiddenZone() {
        // 检测情况1：没有地图
        if (!mapView.hasMapContent()) {
            hintView.setMessage(getResources().getString(R.string.hint_no_map))
                    .show();
            slideOutToBottomFast(wallOperateView);
            setOperatingMode(0);
            return;
        }

        // 检测情况2：禁区包含充电桩
        ArrayList<Wall> wallList = mapView.getForbiddenList();
        PointF pointF = mapView.getChargerPointF();

        if (WallGeometry.isPointInAnyWall(wallList, pointF)) {
            hintView.setMessage(getResources().getString(R.string.forbidden_hint1))
                    .show();
            return;
        }
        // 检测情况3：禁区包含扫地机位置
        pointF = mapView.getRobotPointF();
        if (WallGeometry.isPointInAnyWall(wallList, pointF)) {
            hintView.setMessage(getResources().getString(R.string.forbidden_hint2))
                    .show();
            return;
        }

        // The presenter turns the view-space walls into map coordinates using the current image
        // info and sends them. A non-null result is written back into laserData, so the cached map
        // shows the new zones when another screen or a later visit reads it.
        ZonePoints forbiddenZone = zoneCalculator.sendForbiddenZone(wallList, thingName, mapView.getImgInfo());

        if (forbiddenZone != null && laserData != null) {
            laserData.setForbidden_zone_x(forbiddenZone.getFloatXs());
            laserData.setForbidden_zone_y(forbiddenZone.getFloatYs());
        }
        slideOutToBottomFast(wallOperateView);
        setOperatingMode(0);
    }

    private void resetOperateMode() {
        setOperatingMode(0);
    }

    private void clearPendingMapState() {

    }

    /**
     * Sends the drawn lines as laser walls and, on success, writes the returned coordinates into
     * laserData. No checks run first, unlike the zone submitters.
     */
    private void submitLaserWallLine() {
        ZonePoints zonePoints = zoneCalculator.sendLaserWall(mapView.getLineList(), thingName, mapView.getImgInfo());

        if (zonePoints != null && laserData != null) {
            laserData.setLaser_wall_line_x(zonePoints.getFloatXs());
            laserData.setLaser_wall_line_y(zonePoints.getFloatYs());
        }
    }

    /**
     * Restores the map another screen, or the last onDestroy, put in ValueCache for this
     * thingName. A missing entry or one of another type leaves the view empty.
     */
    private void loadLocalMapData() {
        Object cached = ValueCache.getInstance().getValue(thingName);
        if (cached instanceof LaserBvData) {
            LaserBvData bvData = (LaserBvData) cached;
            this.laserData = bvData;
            this.mapView.loadMap(bvData, "bv_ls");
        }
    }

    /**
     * Shows the add-rectangle hint when the map view's check for the current mode is false:
     * addPlanningRect for 6, addMopForbiddenArea for 7, addInaccessibleArea for 5. Other modes
     * do nothing.
     */
    private void checkAddAreaReady() {
        switch (operatingMode) {
            case 6:
                if (!mapView.addPlanningRect()) {
                    hintView.setMessage(getResources().getString(R.string.hint_add_rect))
                            .show();
                }
                break;
            case 7:
                if (!mapView.addMopForbiddenArea()) {
                    hintView.setMessage(getResources().getString(R.string.hint_add_rect))
                            .show();
                }
                break;
            case 5:
                if (!mapView.addInaccessibleArea()) {
                    hintView.setMessage(getResources().getString(R.string.hint_add_rect))
                            .show();
                }
                break;
        }
    }

    /**
     * Returns a new list holding only the checked partitions, in their original order. A null
     * input gives an empty list, so callers can test size() without a null check.
     */
    private ArrayList<Partition> filterCheckedPartitions(ArrayList<Partition> list) {
        ArrayList<Partition> selected = new ArrayList<>();
        if (list == null) return selected;

        for (Partition p : list) {
            if (p.isChecked) {
                selected.add(p);
            }
        }
        return selected;
    }

    /**
     * Runs the submit step for the current mode. Modes 1, 6 and 8 close the panel here. Modes 5
     * and 7 leave closing to their submitters, which keep the panel open when a check fails. Mode
     * 4 and mode 0 are not handled here.
     */
    private void onStartClicked() {
        switch (operatingMode) {
            case 1:
                slideOutToBottomFast(wallOperateView);
                submitLaserWallLine();
                setOperatingMode(0);
                break;
            case 6:
                slideOutToBottomFast(wallOperateView);
                submitPlanningRect();
                setOperatingMode(0);
                break;
            case 5:
                submitForbiddenZone();
                break;
            case 8:
                // Partition mode needs at least one checked room. With none it shows a toast and
                // stays in mode 8; otherwise it sends the room ids, leaves the mode and clears the
                // checks on the map.
                List<Partition> partitions = filterCheckedPartitions(mapView.getPartitionList());
                if (partitions.size() > 0) {
                    slideOutToBottomFast(wallOperateView);
                    sendSelectedZones(partitions);
                    setOperatingMode(0);
                    mapView.resetPartitions();
                } else {
                    Toast.makeText(context, R.string.plan_part_uncheck, Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                submitMopForbiddenZone();
                break;
        }
    }

    /**
     * Makes the unit suffix a half-size superscript. It searches, in order, for the last "min",
     * "㎡", "ft²" or "%", so "12.5㎡" gives index 4 and only "㎡" is styled. When none is found the
     * index stays 0 and the whole string is styled. Null or empty input becomes "" with an empty
     * span.
     */
    private SpannableString buildSuperscriptTitle(String src) {
        if (TextUtils.isEmpty(src)) {
            src = "";
        }
        SpannableString span = new SpannableString(src);
        SuperscriptSpan sup = new SuperscriptSpan();
        int last = 0;
        if (src.toLowerCase().contains("min")) {
            last = src.toLowerCase().lastIndexOf("min");
        } else if (src.toLowerCase().contains("㎡")) {
            last = src.toLowerCase().lastIndexOf("㎡");
        } else if (src.toLowerCase().contains("ft²")) {
            last = src.toLowerCase().lastIndexOf("ft²");
        } else if (src.toLowerCase().contains("%")) {
            last = src.toLowerCase().lastIndexOf("%");
        }

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
        span.setSpan(sup, last, src.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(sizeSpan, last, src.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Asks the cloud service to have the robot upload its map again, using the stored login key.
     * showLoading is passed on and controls whether a loading indicator is shown.
     */
    private void syncMapToCloud(boolean showLoading) {
        String token = TApplication.getLoginKey();
        AwsCommandSender.sendMapReupload(robotInfo.getThing_Name(), robotInfo.getSub_type(), token, showLoading);
    }

    /**
     * Sets up a transparent title bar with dark status-bar icons, padded by the status bar height.
     * The right image opens the robot detail screen with the current robotInfo.
     */
    private void initTitleBar() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarDarkMode(this, true);
        titleView.setTopPaddingHeight(CommonUtils.getStatusBarHeight(context), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back3);
        titleView.setTitleColor(R.color.black);
        titleView.setRightImage(R.drawable.img_laser_setting_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SRobotDetailActivity.class);
                intent.putExtra("intent_bean", robotInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * Same three checks and write-back as submitForbiddenZone, but for the mop-forbidden list,
     * which goes to laserData's mop fields.
     */
    private void submitMopForbiddenZone() {
        // 检测情况1：没有地图
        if (!mapView.hasMapContent()) {
            hintView.setMessage(getResources().getString(R.string.hint_no_map))
                    .show();
            slideOutToBottomFast(wallOperateView);
            setOperatingMode(0);
            return;
        }

        // 检测情况2：禁区包含充电桩
        ArrayList<Wall> wallList = mapView.getMopForbiddenList();
        PointF pointF = mapView.getChargerPointF();

        if (WallGeometry.isPointInAnyWall(wallList, pointF)) {
            hintView.setMessage(getResources().getString(R.string.forbidden_hint1))
                    .show();
            return;
        }
        // 检测情况3：禁区包含扫地机位置
        pointF = mapView.getRobotPointF();
        if (WallGeometry.isPointInAnyWall(wallList, pointF)) {
            hintView.setMessage(getResources().getString(R.string.forbidden_hint2))
                    .show();
            return;
        }

        ZonePoints zonePoints = zoneCalculator.sendMopForbiddenZone(wallList, thingName, mapView.getImgInfo());
        if (zonePoints != null && laserData != null) {
            laserData.setMop_forbidden_zone_x(zonePoints.getFloatXs());
            laserData.setMop_forbidden_zone_y(zonePoints.getFloatYs());
        }
        slideOutToBottomFast(wallOperateView);
        setOperatingMode(0);
    }

    /**
     * Sends only the water_level key; the displayed level is updated by the caller.
     */
    private void sendWaterLevel(String level) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("water_level", level);
        robotCommander.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
    }

    /**
     * True only when the map view has a non-empty partition list; the partition-clean button needs
     * this before it enters mode 8.
     */
    private boolean hasPartitions() {
        ArrayList<Partition> partitions = mapView.getPartitionList();
        return partitions != null && partitions.size() > 0;
    }

    /**
     * Toggles cleaning from the clean button. While running, a planned or partition job opens the
     * pause/stop dialog, and a plain clean is stopped at once (pause on newer firmware,
     * clean-stop2 on older). While stopped, it resumes a paused plan recorded in planState or
     * starts a normal clean. The button label changes before any reply arrives.
     */
    private void onCleanToggle() {
        if (isCleaningRunning) {
            if (isPlanningRect() || isPlanningLocation() || isSelectCleaning()) {
                DialogUtils.showOptionDialog(this, R.string.pause, R.string.stop_planning_rect, planListener);
            } else {
                showStartButton();
                if (isVersion024) {
                    robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_PAUSE.value);
                } else {
                    robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP2.value);
                }
            }
        } else {
            showPauseButton();
            switch (planState) {
                // A paused rectangle plan resumes with a start-up status on newer firmware and
                // with the planning-rect command on older firmware. planState then returns to
                // Normal, so the next start is a normal clean.
                case PausePlanRect:
                    if (isVersion024) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("working_status", RobotCommand.ROBOT_CTRL_START_UP.value);
                        robotCommander.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
                    } else {
                        robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.PLANNING_RECT.value);
                    }
                    planState = PlanState.Normal;
                    break;
                case PausePlanLocation:
                    if (isVersion024) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("working_status", RobotCommand.ROBOT_CTRL_START_UP.value);
                        robotCommander.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
                    } else {
                        // The location plan is re-sent on older firmware only when a goto point is
                        // stored. At (0,0) nothing is sent, even though the button already shows
                        // "stop".
                        if (gotoPoint.x != 0 || gotoPoint.y != 0) {
                            int[] point = new int[]{gotoPoint.x, gotoPoint.y};
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("working_status", RobotCommand.PLANNING_LOCATION.value);
                            params.put("goto_point", point);
                            robotCommander.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
                        }
                    }
                    planState = PlanState.Normal;
                    break;
                case Normal:
                default:
                    if (isVersion024) {
                        robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_START_UP.value);
                    } else {
                        robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
                    }
                    break;
            }
        }

        // Closes the adjust panel without animation so it does not cover the new state.
        if (adjustPanel.getVisibility() == View.VISIBLE) {
            adjustPanel.setVisibility(View.GONE);
        }
    }

    private void showAdjustPanel() {
        if (adjustPanel != null) {
            fadeInView(adjustPanel);

        }
    }

    /**
     * Shows the goto-point panel at once and hides the bottom buttons under it.
     */
    private void showPointPanel() {
        slideInFromBottomFast(pointLayout);
        visualBtnLayout.setVisibility(View.INVISIBLE);
    }

    private void showWallOperate(boolean visible) {
        addAreaView.setVisibility(visible ? View.VISIBLE : View.GONE);
        slideInFromBottomFast(wallOperateView);
        visualBtnLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds selected_zone as a list of one-key maps, one {"room_id": id} per partition, in the
     * order given.
     */
    private void sendSelectedZones(List<Partition> partitions) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        for (Partition partition : partitions) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("room_id", partition.roomZoneInfoBean.getRoom_id());
            list.add(map);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("selected_zone", list);
        robotCommander.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
    }

    private void submitPlanningRect() {
        ZonePoints zonePoints = zoneCalculator.sendPlanningRect(mapView.getRectList(), thingName, mapView.getImgInfo(), isVersion024);

        if (zonePoints != null && laserData != null) {
            laserData.setPlanning_rect_x(zonePoints.getFloatXs());
            laserData.setPlanning_rect_y(zonePoints.getFloatYs());
        }
    }

    /**
     * Turns a touch point on the view into map coordinates and sends it as the goto target. Each
     * axis is divided by the zoom count and then offset by the touch point and cursor: x=300,
     * count=2, touchPoint.x=50 and cursor.x=10 give round(150-50-10)=90. Without image info
     * nothing is sent.
     */
    private void sendGotoPoint(PointF pointF) {
        int[] point = new int[2];
        MapDrawState mapInfo = mapView.getImgInfo();
        if (mapInfo == null) {
            return;
        }
        Point touchPoint = mapInfo.getTouchPoint();
        int visualZoom = mapInfo.getCount();
        PointF cursor = mapInfo.getCursor();
        try {
            HashMap<String, Object> params = new HashMap<>();
            point[0] = Math.round(pointF.x / visualZoom - touchPoint.x - cursor.x);
            point[1] = Math.round(pointF.y / visualZoom - touchPoint.y - cursor.y);
            // Older firmware also needs a planning-location working status; newer firmware takes
            // goto_point alone.
            if (!isVersion024) {
                params.put("working_status", RobotCommand.PLANNING_LOCATION.value);
            }
            params.put("goto_point", point);
            robotCommander.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
            // gotoPoint is stored after dispatch so that a paused location plan can be resumed. If
            // laserData is null, the exception from the next line is caught after the command has
            // already been sent and gotoPoint updated.
            gotoPoint.set(point[0], point[1]);
            laserData.setGoto_point(new float[]{point[0], point[1]});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False when there is no status yet; otherwise it compares the reported robot status with the
     * go-charge code.
     */
    private boolean isGoingCharge() {
        RobotStatus status = robotInfo.getmRobotStatus();
        if (status == null) return false;
        return robotInfo.getmRobotStatus().getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code;
    }

    /**
     * False when there is no status yet; otherwise RobotUtils decides whether the reported status
     * counts as working.
     */
    private boolean isCleaning() {
        RobotStatus status = robotInfo.getmRobotStatus();
        if (status == null) {
            return false;
        }
        return RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus());
    }

    private int mapRequestCount;

    /**
     * Compares the working-status string with the select-clean value, ignoring case; a null string
     * gives false.
     */
    private boolean isSelectCleaning() {
        return RobotCommand.SELECT_CLEAN.value.equalsIgnoreCase(robotInfo.getWorking_status_str());
    }

    private long lastMapTime;
    /**
     * With reset=true it only posts mapRequestRunnable 15 s ahead. With false it does that and
     * also requests a re-upload at once with loading shown. The runnable calls this again with
     * true, so re-uploads repeat every 15 s until onStop removes the callbacks.
     */
    private void scheduleMapRequest(boolean reset) {
        if (reset) {
            mapRequestHandler.postDelayed(mapRequestRunnable, 15000L);
        } else {
            scheduleMapRequest(true);
            syncMapToCloud(true);
        }
    }

    /**
     * Fills the three stat views, each with its unit suffix styled by buildSuperscriptTitle.
     */
    private void showCleanStats(double area, int timeInMin, int battery) {
        areaTextView.setText(buildSuperscriptTitle(RobotUtils.formatArea(context, area)));

        powerTextView.setText(buildSuperscriptTitle(getString(R.string.percent_d, battery)));

        // Shows whole hours by integer division: 135 minutes gives 2 and 60 gives 1, while
        // anything under 60 shows 0.
        if (timeInMin >= 60) {
            timeTextView.setText(buildSuperscriptTitle(getString(R.string.gyro_time, timeInMin / 60)));
        } else {
            timeTextView.setText(buildSuperscriptTitle(getString(R.string.gyro_time, 0)));
        }
    }

    /**
     * Always uses the normal icon and colour, because useDark is passed as false.
     */
    private void setLeftIcon(TextView tv, int normalIcon, int textColor) {
        applyButtonStyle(tv, normalIcon, textColor, false, 0, 0);
    }

    private void applyButtonStyle(TextView button, int normalIcon, int normalColor, boolean useDark, int darkIcon, int darkColor) {
        Drawable icon = getResources().getDrawable(useDark ? darkIcon : normalIcon);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        button.setCompoundDrawables(icon, null, null, null);
        button.setTextColor(useDark ? darkColor : normalColor);
    }

    /**
     * Null views are skipped, and the icon is placed above the text.
     */
    private void setTopIcon(TextView tv, int icon, int color) {
        if (tv == null) return;
        Drawable drawable = getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setTextColor(color);
    }

    @Override
    public void onCommandFailed(String err) {

    }

    /**
     * Only the XPRO model uses the combined fan/water icon, so for other models this does nothing;
     * fanWaterText may be absent from the layout, hence the null check.
     */
    void showFanWaterIcon() {
        if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_BOT_XPRO)) {
            fanWaterIcon.setVisibility(View.VISIBLE);
            if (fanWaterText != null) {
                fanWaterText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onWallSucceeded(String payload) {
        handleRobotReply(payload);
    }

    void hideFanWaterIcon() {
        if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_BOT_XPRO)) {
            fanWaterIcon.setVisibility(View.GONE);
            if (fanWaterText != null) {
                fanWaterText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCommandSucceeded(String payload) {
        // A successful command also submits the sync task before the reply is applied.
        if (syncTask != null) {
            syncTask.submit(true);
        }
        handleRobotReply(payload);
    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> responseBean) {

    }

    /**
     * Binds views and click listeners, then adjusts the controls by robot model. Reading robotInfo
     * here relies on getContentViewId having set it.
     */
    @Override
    protected void findViews() {
        this.pointingHintView = findViewById(R.id.tv_hint_pointing);
        (this.nonOperateView = findViewById(R.id.rl_non_operate)).setOnClickListener(this);
        this.mapView = findViewById(R.id.whole_map_view);
        this.areaTextView = findViewById(R.id.gyro_txt_area);
        this.powerTextView = findViewById(R.id.gyro_txt_power);
        this.timeTextView = findViewById(R.id.gyro_txt_time);
        this.visualBtnLayout = findViewById(R.id.visual_ll_btn);
        this.cleanButton = findViewById(R.id.gyro_txt_clean);
        this.pointingView = findViewById(R.id.gyro_txt_pointing);
        this.lineView = findViewById(R.id.visual_line);
        this.rectangularView = findViewById(R.id.visual_rectangular);
        this.networkView = findViewById(R.id.device_network_view);
        this.robotNotWorkView = findViewById(R.id.robot_not_work);
        this.inaccessibleView = findViewById(R.id.visual_inaccessible);
        (this.backButton = findViewById(R.id.gyro_txt_back)).setOnClickListener(this);
        (this.adjustButton = findViewById(R.id.gyro_txt_adjust)).setOnClickListener(this);
        this.adjustPanel = findViewById(R.id.rl_adjust);
        this.fanAdjustView = findViewById(R.id.feng_adjust_view);
        this.fanSeekBar = findViewById(R.id.progress_fen);
        this.waterAdjustView = findViewById(R.id.water_adjust_view);
        this.waterSeekBar = findViewById(R.id.progress_water);
        this.adjustArrowsView = findViewById(R.id.img_adjust_arrows);
        (this.mopForbiddenView = findViewById(R.id.tv_mop_forbidden)).setOnClickListener(this);
        (this.hintView = findViewById(R.id.laser_hint_view)).setTitleVisible(false);
        this.fanLevel1View = findViewById(R.id.tv_fan_t1);
        this.fanLevel2View = findViewById(R.id.tv_fan_t2);
        this.fanLevel3View = findViewById(R.id.tv_fan_t3);
        this.fanLevel4View = findViewById(R.id.tv_fan_t4);
        this.fanLevel1View.setOnClickListener(this);
        this.fanLevel2View.setOnClickListener(this);
        this.fanLevel3View.setOnClickListener(this);
        this.fanLevel4View.setOnClickListener(this);
        this.waterLevel1View = findViewById(R.id.tv_water_t1);
        this.waterLevel2View = findViewById(R.id.tv_water_t2);
        this.waterLevel3View = findViewById(R.id.tv_water_t3);
        this.waterLevel1View.setOnClickListener(this);
        this.waterLevel2View.setOnClickListener(this);
        this.waterLevel3View.setOnClickListener(this);
        this.wallOperateView = findViewById(R.id.ll_wall_operate);
        this.pointLayout = findViewById(R.id.point_ll);
        this.leftBtnLayout = findViewById(R.id.ll_left_btn);
        findViewById(R.id.ib_exit).setOnClickListener(this);
        (this.addAreaView = findViewById(R.id.ib_add_ib_area)).setOnClickListener(this);
        findViewById(R.id.ib_start).setOnClickListener(this);
        findViewById(R.id.ib_point_exit).setOnClickListener(this);
        findViewById(R.id.ib_point_start).setOnClickListener(this);
        findViewById(R.id.iv_left_btn).setOnClickListener(this);
        findViewById(R.id.gyro_txt_reset).setOnClickListener(this);
        (this.mapEditView = findViewById(R.id.tv_map_edit)).setOnClickListener(this);
        this.fanWaterIcon = findViewById(R.id.iv_fan_water);
        this.fanWaterText = findViewById(R.id.tv_fan_water);
        this.fanWaterIcon.setOnClickListener(this);
        this.fanLayout = findViewById(R.id.ll_fan);
        this.waterLayout = findViewById(R.id.ll_water);
        // For the models in this list, the adjust button row is hidden in favour of the fan/water
        // icon, and the inaccessible-area and pointing tools are shown.
        if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_HX_X580T, RobotModel.ROBOT_NSVOR_X600PRO, RobotModel.ROBOT_YG_BVTS2900, RobotModel.ROBOT_YG_BVTS1500, RobotModel.ROBOT_EXVAC_890,
                RobotModel.ROBOT_HX_X700T, RobotModel.ROBOT_JQ_36U1, RobotModel.ROBOT_HX_X580S, RobotModel.ROBOT_NEATSVOR_X600, RobotModel.ROBOT_LIBOS_LBS20, RobotModel.ROBOT_WEBBER_X580, RobotModel.ROBOT_HX_X700S,
                RobotModel.ROBOT_SIMUM_6, RobotModel.ROBOT_EXVAC_880S, RobotModel.ROBOT_EXVAC_880, RobotModel.ROBOT_TESVOR_S6,
                RobotModel.ROBOT_TESVOR_S7, RobotModel.ROBOT_S6_TURBO, RobotModel.ROBOT_NEATSVOR_S600, RobotModel.ROBOT_EXVAC895_XTC)) {
            fanWaterIcon.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_adjust_btn).setVisibility(View.GONE);
            inaccessibleView.setVisibility(View.VISIBLE);
            pointingView.setVisibility(View.VISIBLE);
        }

        // These models have a fourth fan level, so its view is shown.
        if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_JQ_36U1, RobotModel.ROBOT_HX_X580T, RobotModel.ROBOT_NSVOR_X600PRO, RobotModel.ROBOT_YG_BVTS2900, RobotModel.ROBOT_YG_BVTS1500, RobotModel.ROBOT_EXVAC_890,
                RobotModel.ROBOT_HX_X700T, RobotModel.ROBOT_S6_TURBO)) {
            fanLevel4View.setVisibility(View.VISIBLE);
        }

        // XPRO uses its own layout: the fan/water icon and text replace the adjust button, the
        // first fan level is hidden, and levels 2 and 4 are relabelled.
        if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_BOT_XPRO)) {
            fanWaterIcon.setVisibility(View.VISIBLE);
            if (fanWaterText != null) {
                fanWaterText.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.rl_adjust_btn).setVisibility(View.GONE);
            fanLevel1View.setVisibility(View.GONE);
            fanLevel2View.setText(R.string.clean_normal);
            fanLevel4View.setVisibility(View.VISIBLE);
            fanLevel4View.setText(R.string.master_strong);
        }

        (this.partCleanView = findViewById(R.id.tv_part_clean)).setOnClickListener(this);

    }

    @Override
    protected int getContentViewId() {
        // Reads robotInfo and thingName from the intent and chooses the XPRO layout for that
        // model. Without an intent bean it calls finish but still returns the default layout, and
        // robotInfo stays null.
        if (getIntent() != null && getIntent().getParcelableExtra("intent_bean") != null) {
            robotInfo = getIntent().getParcelableExtra("intent_bean");
            thingName = robotInfo.getThing_Name();
            if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_BOT_XPRO)) {
                return R.layout.a_bv_laser_bop_xpro;
            }
            return R.layout.a_bv_laser;
        } else {
            finish();
        }
        return R.layout.a_bv_laser;
    }

    /**
     * Sets up state after the views are bound: firmware flags, presenters, map limits and initial
     * stats. The version flags must be set before refreshStatusViews and the map loading below,
     * because both branch on them.
     */
    @Override
    protected void init() {
        initTitleBar();

        String softwareVersion = robotInfo.getSoltavan_software_version();
        isVersion024 = RobotUtils.isVersionAtLeast(softwareVersion, "0.2.4");
        isVersion025 = RobotUtils.isVersionAtLeast(softwareVersion, "0.2.5");

        robotCommander = new VirtualWallPresenter(this);
        zoneCalculator = new ZoneSender(this);
        mapView.setMaximums(5, 5, 5);
        mapView.setMapViewListener(mapViewListener);
        showCleanStats(0, 0, 0);
        // Posted so that it runs after layout, when adjustButton has a position and width to
        // measure.
        adjustArrowsView.post(paddingRunnable);
        checkVersion(robotInfo);
        robotNotWorkView.setText(String.format(getResources()
                .getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));
        refreshStatusViews();

        // Firmware 0.2.5 or later asks the robot for a fresh map over the websocket. Older
        // firmware shows the cached map from ValueCache instead, unless it is 0.2.4.
        if (isVersion025) {
            requestLaserMap();
        }
        if (isVersion024) {
            clearPendingMapState();
        } else {
            loadLocalMapData();
        }

        // Created last. Callers test it for null, because command replies can arrive before init
        // finishes.
        syncTask = new DelayedTask(DelayedTask.defaultDelayMs, robotInfo, "task_type_sync_thing");
    }

    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> data) {

    }

    /**
     * Only a return from the partition editor is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PART_EDIT) {
            clearPendingMapState();
        }
    }

    /**
     * Routes every button click. Each map-tool button toggles its mode off when it is already
     * active. Otherwise it checks that a map exists and that the robot is idle before calling
     * mapView.refreshData and entering the mode. Level buttons close their panel, send the new
     * level, and update the display at once without waiting for a reply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_btn:
                slideInFromBottom(leftBtnLayout);
                break;
            case R.id.tv_water_t1:
                slideOutToBottom(waterLayout);
                showFanWaterIcon();
                // The command is sent first and the display is then drawn from the same value, so
                // the UI shows the choice before the robot confirms it.
                sendWaterLevel(RobotCommand.ROBOT_WATER_TANK_LOW.value);
                applyWaterLevel(RobotCommand.ROBOT_WATER_TANK_LOW.value);
                break;
            case R.id.tv_water_t2:
                slideOutToBottom(waterLayout);
                showFanWaterIcon();
                sendWaterLevel(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value);
                applyWaterLevel(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value);
                break;
            case R.id.tv_water_t3:
                slideOutToBottom(waterLayout);
                showFanWaterIcon();
                sendWaterLevel(RobotCommand.ROBOT_WATER_TANK_HIGH.value);
                applyWaterLevel(RobotCommand.ROBOT_WATER_TANK_HIGH.value);
                break;
            case R.id.tv_fan_t1:
                slideOutToBottom(fanLayout);
                showFanWaterIcon();
                sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_SOUND_STOP_2.value);
                // The fan value is converted to its numeric code with parseFanStatus, because
                // applyFanStatus compares codes while the command takes the string form.
                applyFanStatus(RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_SOUND_STOP_2.value));
                break;
            case R.id.tv_fan_t2:
                slideOutToBottom(fanLayout);
                showFanWaterIcon();
                sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
                applyFanStatus(RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value));
                break;
            case R.id.tv_fan_t3:
                slideOutToBottom(fanLayout);
                showFanWaterIcon();
                sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_STRONG.value);
                applyFanStatus(RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_STRONG.value));
                break;
            case R.id.tv_fan_t4:
                slideOutToBottom(fanLayout);
                showFanWaterIcon();
                sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_MAX.value);
                applyFanStatus(RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_MAX.value));
                break;
            case R.id.iv_fan_water:
                // With no status yet the click returns. When the robot reports no water tank, the
                // fan panel opens instead of the water panel.
                RobotStatus status = robotInfo.getmRobotStatus();
                if (status == null) return;
                if (RobotCommand.ROBOT_HAS_NONE_TANK.value.equalsIgnoreCase(status.getWater_level())) {
                    slideInFromBottom(fanLayout);
                    break;
                }
                slideInFromBottom(waterLayout);
                break;
            case R.id.tv_part_clean:
                // A second press leaves partition mode. Entering it needs image info and
                // partitions, and a working robot is first stopped through a confirm dialog.
                if (operatingMode == 8) {
                    resetOperateMode();
                    break;
                }
                if (mapView.getImgInfo() == null || !hasPartitions()) {
                    showPartUnusableDialog();
                    break;
                }
                if (RobotUtils.isWorking(robotInfo)) {
                    showSelectCleanConfirm();
                    break;
                }
                setOperatingMode(8);
                break;
            case R.id.tv_mop_forbidden:
                slideOutToBottom(leftBtnLayout);

                // Mop-forbidden, inaccessible and line tools check for a map before checking
                // whether the robot is busy. The pointing tool checks busy first, so when both
                // apply the two buttons show different hints.
                if (operatingMode == 7) {
                    setOperatingMode(0);
                    break;
                }
                if (!mapView.hasMapContent()) {
                    hintView.setMessage(getResources().getString(R.string.hint_no_map))
                            .show();
                    break;
                }
                if (RobotUtils.isWorking(robotInfo) || RobotUtils.isRobotBusy(robotInfo)) {
                    hintView.setMessage(getResources().getString(R.string.hint_robot_running))
                            .show();
                    break;
                }
                mapView.refreshData();
                setOperatingMode(7);
                break;
            case R.id.tv_map_edit:
                // Leaving partition mode first means the editor never opens while rooms are being
                // selected on this screen.
                if (operatingMode == 8) {
                    resetOperateMode();
                }
                //判断地图是否可以编辑
                if (laserData == null || !laserData.isCan_edit_zone_info()) {
                    showPartUnusableDialog();
                    break;
                }
                //判断地图正在清扫
                if (isCleaning()) {
                    showNewCleanConfirm();
                    break;
                }
                //打开地图编辑界面
                openPartEditor();
                break;
            case R.id.ib_point_start:
                // Without a chosen point the mode and panel stay open so the user can tap the map.
                // After sending, planState is reset, so a later start does not resume an older
                // paused plan.
                PointF pointF = mapView.getGoToPoint();
                if (pointF == null) {
                    //提醒用户请选择一个点
                    hintView.setMessage(getResources().getString(R.string.hint_no_point))
                            .show();
                    return;
                }
                slideOutToBottomFast(pointLayout);
                sendGotoPoint(pointF);
                setOperatingMode(0);
                planState = PlanState.Normal;
                break;
            case R.id.ib_start:
                onStartClicked();
                break;
            case R.id.ib_exit:
                // Both exit buttons close their panel with the fast slide, which ignores the
                // animation gate, and then return to mode 0 without sending anything.
                slideOutToBottomFast(wallOperateView);
                resetOperateMode();
                break;
            case R.id.ib_point_exit:
                slideOutToBottomFast(pointLayout);
                resetOperateMode();
                break;
            case R.id.ib_add_ib_area:
                // Asks mapView to add another shape for the current mode; checkAddAreaReady shows
                // the hint when it refuses.
                checkAddAreaReady();
                break;
            case R.id.gyro_txt_reset:
                // Fits the map to the view and sends the location-alarm command at the same time.
                slideOutToBottom(leftBtnLayout);
                mapView.fitMapToView();
                robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_LOCATION_ALARM.value);
                break;
            case R.id.visual_inaccessible:
                slideOutToBottom(leftBtnLayout);
                if (operatingMode == 5) {
                    setOperatingMode(0);
                    break;
                }
                if (!mapView.hasMapContent()) {
                    hintView.setMessage(getResources().getString(R.string.hint_no_map))
                            .show();
                    break;
                }
                if (RobotUtils.isWorking(robotInfo) || RobotUtils.isRobotBusy(robotInfo)) {
                    hintView.setMessage(getResources().getString(R.string.hint_robot_running))
                            .show();
                    break;
                }
                mapView.refreshData();
                setOperatingMode(5);
                break;
            case R.id.visual_line:
                slideOutToBottom(leftBtnLayout);
                if (operatingMode == 1) {
                    setOperatingMode(0);
                    break;
                }
                if (!mapView.hasMapContent()) {
                    hintView.setMessage(getResources().getString(R.string.hint_no_map))
                            .show();
                    break;
                }
                if (RobotUtils.isWorking(robotInfo) || RobotUtils.isRobotBusy(robotInfo)) {
                    hintView.setMessage(getResources().getString(R.string.hint_robot_running))
                            .show();
                    break;
                }
                mapView.refreshData();
                setOperatingMode(1);
                break;
            case R.id.visual_rectangular:
                slideOutToBottom(leftBtnLayout);
                if (operatingMode == 6) {
                    setOperatingMode(0);
                    break;
                }
                if (!mapView.hasMapContent()) {
                    hintView.setMessage(getResources().getString(R.string.hint_no_map))
                            .show();
                    break;
                }
                if (RobotUtils.isWorking(robotInfo) || RobotUtils.isRobotBusy(robotInfo)) {
                    hintView.setMessage(getResources().getString(R.string.hint_robot_running))
                            .show();
                    break;
                }
                mapView.refreshData();
                setOperatingMode(6);
                break;
            case R.id.gyro_txt_adjust:
                // The adjust button toggles the panel with a fade in either direction.
                if (adjustPanel.getVisibility() == View.VISIBLE) {
                    hideAdjustPanel();
                } else {
                    showAdjustPanel();
                }
                break;
            case R.id.gyro_txt_pointing:
                slideOutToBottom(leftBtnLayout);
                if (operatingMode == 4) {
                    resetOperateMode();
                    break;
                }
                if (RobotUtils.isWorking(robotInfo) || RobotUtils.isRobotBusy(robotInfo)) {
                    hintView.setMessage(getResources().getString(R.string.hint_robot_running))
                            .show();
                    break;
                }
                if (!mapView.hasMapContent()) {
                    hintView.setMessage(getResources().getString(R.string.hint_no_map))
                            .show();
                    break;
                }
                mapView.refreshData();
                setOperatingMode(4);
                break;
            case R.id.gyro_txt_back:
                if (adjustPanel.getVisibility() == View.VISIBLE) {
                    adjustPanel.setVisibility(View.GONE);
                }
                // The mode is set directly, so mapView and the panels are not reset here, unlike
                // setOperatingMode.
                operatingMode = 0;
                // The back button alternates: showing "stop", it stops the charge run (pause on
                // newer firmware, clean-stop on older) and goes back to "charge"; showing
                // "charge", it sends the charge command and changes to "stop".
                if (isStopShown) {
                    showChargeButton();
                    if (isVersion024) {
                        robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_PAUSE.value);
                    } else {
                        robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                    }
                } else {
                    showStopButton();
                    robotCommander.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value);
                }
                break;
            case R.id.gyro_txt_clean:
                onCleanToggle();
                break;
            default:
        }
    }

    /**
     * Caches laserData under thingName so a later visit or another screen can reload the map,
     * stops the idle checks, and releases the sync task.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ValueCache.getInstance().put(thingName, laserData);
        idleHandler.removeCallbacksAndMessages(null);
        if (syncTask != null) {
            syncTask.release();
        }
    }

    /**
     * Handles bus events by code. 2104 carries a list of thing names, 2105 a single thing name,
     * 8109 a new RobotInfo, 8146 a thing name whose map is cleared, and 8125 uncompressed map
     * data.
     */
    public void onEventMainThread(EventBean bean) {
        if (2104 == bean.getWhat()) {
            List<String> thingNames = (List<String>) bean.getObj();
            boolean exist = false;
            // The whole list is scanned. An empty list, or one without this thingName, closes the
            // screen.
            for (String name : thingNames) {
                exist |= name.equals(thingName);
            }
            if (!exist) {
                finish();
            }
        } else if (2105 == bean.getWhat()) {
            if (thingName != null && thingName.equals(bean.getObj())) {
                finish();
            }
        } else if (8109 == bean.getWhat()) {
            RobotInfo newInfo = (RobotInfo) bean.getObj();
            // Only updates for this robot are applied, matched by thing name without regard to
            // case. The new object replaces robotInfo completely before the status views are
            // redrawn.
            if (robotInfo.getThing_Name().equalsIgnoreCase(newInfo.getThing_Name())) {
                this.robotInfo = newInfo;

                RobotStatus status = robotInfo.getmRobotStatus();
                if (status != null) {
                    Logger.printTagged("控制机器人2:", "当前状态：" + status.getRobotPathStatus() + "---上报状态：" + newInfo.getReported_working_status());

                    // A report whose working status equals the current path status cancels the
                    // pending network-tip hide.
                    if (status.getRobotPathStatus() == newInfo.getReported_working_status()) {
                        delayHandler.removeCallbacks(hideNetworkRunnable);
                    }
                    // The water and fan values are copied into the status only when they report no
                    // tank or no fan; other reported levels are not copied here.
                    String waterLevel = newInfo.getReported_water_level();
                    if (!TextUtils.isEmpty(waterLevel) && waterLevel.equalsIgnoreCase(RobotCommand.ROBOT_HAS_NONE_TANK.value)) {
                        status.setWater_level(waterLevel);
                    }

                    int fanStatus = newInfo.getReported_fan_status();
                    if (fanStatus == RobotCommand2.ROBOT_HAS_NONE_FAN.code) {
                        status.setRobotFanStatus(fanStatus);
                    }
                }
                refreshStatusViews();
            }
        } else if (8146 == bean.getWhat()) {
            // Drops both the drawn map and laserData, so onDestroy then caches null for this
            // thing.
            String thingName = (String) bean.getObj();
            if (robotInfo.getThing_Name().equalsIgnoreCase(thingName)) {
                mapView.clearMap();
                laserData = null;
            }
        } else if (8125 == bean.getWhat()) {
            UncompressedMapData uncompressedMapData = (UncompressedMapData) bean.getObj();
            if (uncompressedMapData == null) {
                return;
            }
            if (robotInfo.getThing_Name().equalsIgnoreCase(uncompressedMapData.getThingName())) {
                // A fresh map restarts the 5-second idle window and the retry count; the idle
                // check keeps running.
                lastMapTime = System.currentTimeMillis();
                mapRequestCount = 0;
                loadLaserMap(uncompressedMapData.getJsonMapData());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open adjust panel and uses up the key; a second back goes to the
        // normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && adjustPanel != null && adjustPanel.getVisibility() == View.VISIBLE) {
            hideAdjustPanel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears delayed network-tip work and cancels the sync task; the map timers keep running until
     * onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        delayHandler.removeCallbacksAndMessages(null);
        if (syncTask != null) {
            syncTask.cancel();
        }
    }

    @Override
    public void onResume() {
        // Group-chat state is read before super.onResume runs. On 0.2.5 or later firmware the
        // 5-second idle map check starts; otherwise the 15-second cloud re-upload loop starts with
        // an immediate upload.
        boolean inGroupChat = GroupChatManager.getInstance().isInGroupChat();
        super.onResume();
        if (syncTask != null) {
            syncTask.submit(false);
        }
        if (isVersion025) {
            restartIdleTimer();
        } else {
            scheduleMapRequest(false);
        }

        if (!inGroupChat && isVersion024) {
            clearPendingMapState();
        }
    }

    @Override
    protected void onStop() {
        // Stops both map loops; onResume starts the right one again.
        super.onStop();
        mapRequestHandler.removeCallbacksAndMessages(null);
        idleHandler.removeCallbacksAndMessages(null);
    }

    /**
     * True only when the robot is working and its path status is planning-location; with no
     * robotInfo or status it returns false.
     */
    public boolean isPlanningLocation() {
        if (robotInfo != null && robotInfo.getmRobotStatus() != null) {
            return robotInfo.getmRobotStatus().getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_WORKING.code
                    && robotInfo.getmRobotStatus().getRobotPathStatus() == RobotCommand2.PLANNING_LOCATION.code;
        }
        return false;
    }

    /**
     * True only when the robot is working and its path status is planning-rect.
     */
    public boolean isPlanningRect() {
        if (robotInfo != null && robotInfo.getmRobotStatus() != null) {
            return robotInfo.getmRobotStatus().getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_WORKING.code
                    && robotInfo.getmRobotStatus().getRobotPathStatus() == RobotCommand2.PLANNING_RECT.code;
        }
        return false;
    }

    @Override
    protected void setListener() {
        this.cleanButton.setOnClickListener(this);
        this.pointingView.setOnClickListener(this);
        this.lineView.setOnClickListener(this);
        this.rectangularView.setOnClickListener(this);
        this.inaccessibleView.setOnClickListener(this);
        // Takes every touch on the adjust overlay and turns ACTION_DOWN into a click. Returning
        // true keeps touches from reaching the views beneath it.
        findViewById(R.id.rl_adjust_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.performClick();
                }
                return true;
            }
        });
        waterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.printTagged("水箱：", "当前位置" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.printTagged("seekBar滑动状态：", "-----start_tracking_touch------===" + seekBar.getProgress());

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the bar snaps to one of three steps and sends the matching level:
                // below 25 gives low at 0, above 75 gives high at 100, and anything else,
                // including exactly 25 or 75, gives default at 50. A release at 60 sends default
                // and snaps to 50.
                int realProgress = seekBar.getProgress();
                Logger.printTagged("seekBar滑动状态：", "-----onStopTrackingTouch------===" + seekBar.getProgress());
                if (realProgress < 25) {
                    sendWaterLevel(RobotCommand.ROBOT_WATER_TANK_LOW.value);
                    setSeekProgress(seekBar, 0);
                } else if (realProgress > 75) {
                    sendWaterLevel(RobotCommand.ROBOT_WATER_TANK_HIGH.value);
                    setSeekProgress(seekBar, 100);
                } else {
                    sendWaterLevel(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value);
                    setSeekProgress(seekBar, 50);
                }
            }
        });


        fanSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.printTagged("seekBar滑动状态：", "-----start_tracking_touch------===" + seekBar.getProgress());

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.printTagged("seekBar滑动状态：", "-----onStopTrackingTouch------===" + seekBar.getProgress());

                int realProgress = seekBar.getProgress();
                // Same three steps as the water bar, but the bottom step sends normal speed, so
                // the fan bar cannot select stop or sound-stop.
                if (realProgress < 25) {
                    setSeekProgress(seekBar, 0);
                    sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
                } else if (realProgress > 75) {
                    sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_MAX.value);
                    setSeekProgress(seekBar, 100);
                } else {
                    sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_STRONG.value);
                    setSeekProgress(seekBar, 50);
                }
            }
        });
    }

    @Override
    public void onWallFailed(String msg) {

    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected boolean tintBar() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Which planned job was paused; it is set by planListener and read by onCleanToggle.
     */
    private enum PlanState {
        Normal, PausePlanLocation, PausePlanRect
    }

    // Places the adjust arrow under the left quarter of the adjust button.
    private Runnable paddingRunnable = new Runnable() {
        @Override
        public void run() {
            int[] location = new int[2];
            adjustButton.getLocationInWindow(location);
            // The padding starts a quarter of the button's width from its left edge: a button at
            // x=40 that is 200 wide gives left padding 90.
            int left = location[0] + adjustButton.getWidth() / 4;
            adjustArrowsView.setPadding(left, 0, 0, 0);
        }
    };

    private Handler idleHandler = new Handler();
    // While cleaning, requests the map again if none arrived for 5 seconds (at most 10 times in a row).
    private Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            // The map request is skipped when the robot is not working, when a map arrived in the
            // last 5 s, or after 10 requests without a map. The timer is restarted in every case.
            if (robotInfo.getmRobotStatus() != null
                    && RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus())
                    && System.currentTimeMillis() - lastMapTime > 5000L) {
                Logger.logInfo("look-----清扫中，但超过5秒没收到地图");
                if (mapRequestCount < 10) {
                    mapRequestCount++;
                    requestLaserMap();
                    Logger.logInfo("look-----清扫中，但超过5秒没收到地图--发送请求");
                }
            }
            restartIdleTimer();
        }
    };
    /**
     * Timer for the 15-second cloud re-upload loop started by scheduleMapRequest; onStop removes
     * its callbacks.
     */
    private Handler mapRequestHandler = new Handler();
    /**
     * Posts the next run 15 s ahead before asking for an upload without a loading indicator, so
     * the loop keeps going by itself.
     */
    private Runnable mapRequestRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleMapRequest(true);
            syncMapToCloud(false);
        }
    };
    // Blocks overlapping panel animations until it is run after the animation ends.
    private AnimationLock animationGate = new AnimationLock();
}
