/*
 * Runs the control screen for a laser-mapping robot. It shows the live map, area, time and battery
 * figures, and buttons for cleaning, return-to-charge, fan, water, joystick, and the map editing
 * modes (walls, forbidden zones, planning rectangles, go-to point, partition choice). Commands go
 * out through a VirtualWallPresenter, using sendCommandJson for single command strings and
 * dispatchWallCommand for key/value payloads, and through a ZoneSender for drawn shapes. Replies
 * come back through the view callbacks and EventBus events; each is merged into the shared
 * robotInfo, and then refreshTitleAndStatus redraws the screen. When the software is 1.4.0 or
 * newer, a 5 s watchdog asks for the map again over the websocket; older robots are polled through
 * AWS every 15 s.
 */
package com.soltavan.Backome.activity.simple;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.MapRenderer;
import com.yg.mapfactory.model.LaserMapData;
import com.yg.mapfactory.model.MapBean;
import com.yg.mapfactory.model.Partition;
import com.yg.mapfactory.view.MapViewListener;
import com.yg.mapfactory.view.WholeMapView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.gyro.GyroCtrlView;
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

import anim.AnimationLock;
import app.map.theme.MapThemeDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import static com.soltavan.Backome.enums.RobotModel.*;

/**
 * Handles clicks for every button wired in findViews and setListener, and is passed as `this` to
 * the presenter and the ZoneSender created in init, so command results come back to the callback
 * methods below.
 */
public class LaserVisualActivity extends BaseActivity implements View.OnClickListener, ZoneCallback, VirtualWallView {
    /**
     * Request code for MapManagementActivity; onActivityResult resets the pause state for it
     * whatever the result code is.
     */
    private static final int REQUEST_MAP_MANAGER = 1;
    /**
     * Request code for PartEditActivity; onActivityResult refreshes for it without reading the
     * result.
     */
    private static final int REQUEST_PART_EDIT = 2;

    // 地图操作模式
    private static final int MODE_LINE = 1;
    /**
     * Mode values are stored in operatingMode and forwarded unchanged to mapView.setOperatingMode;
     * 0 means no edit mode, and setOperatingMode then shows the main button row.
     */
    private static final int MODE_POINTING = 4;
    private static final int MODE_INACCESSIBLE = 5;
    private static final int MODE_RECTANGULAR = 6;
    private static final int MODE_SELECT_PARTITION = 8;

    // 事件类型
    private static final int MSG_DEVICE_LIST = 2104;
    /**
     * Values compared with EventBean.getWhat() in onEventMainThread to route each bus event.
     */
    private static final int MSG_REMOVE_LS_MAP = 2105;
    private static final int MSG_REFRESH_LASER_MAP_INFO = 8109;
    private static final int MSG_CLEAR_MAP_INFO = 8146;
    private static final int MSG_GET_LASER_MAP_DATA = 8125;

    private RobotInfo robotInfo;
    private String thingName;

    private TextView cleanBtn;
    private TextView pointingBtn;
    private WholeMapView mapView;
    private TextView fanBtn;
    private TextView directionBtn;
    private ImageView fanArrowsView;
    private TextView fanQuietBtn;
    private TextView fanNormalBtn;
    private TextView fanStrongBtn;
    private TextView spotCleanBtn;
    private TextView fanComfortBtn;
    private TextView areaText;
    private TextView powerText;
    private TextView timeText;
    private View waterTankView;
    private TextView waterBtn;
    private TextView waterTankOneText;
    private TextView waterTankTwoText;
    private TextView waterTankThreeText;
    private RelativeLayout fanLayout;
    private RelativeLayout gyroParentLayout;
    private GyroCtrlView gyroCtrlView;
    private LinearLayout buttonLayout;
    private View networkView;
    private TextView lineBtn;
    // 禁区按钮
    private TextView inaccessibleBtn;
    // 禁区布局
    private View inaccessibleLayout;

    private TextView rectBtn;
    private TextView moreBtn;
    private TextView backBtn;
    private TextView deleteBtn;
    private View rectLayout;
    private View wallLayout;
    private TextView partCleanBtn;
    private View pointLayout;

    private HorizontalScrollView laserScrollView;

    // 更多布局
    private RelativeLayout moreLayout;

    /**
     * Latest accepted map. It is null until handleMapMessage takes the first LaserMapData, and it
     * is replaced only by a map whose timestamp is not older. The save methods copy edited
     * coordinates into it, and it is handed to the child screens through ValueCache.
     */
    private LaserMapData laserMapData;

    private LinearLayout rightView;
    private TextView partEditBtn;
    private LaserHintView hintView;

    /**
     * Created in init with this activity as its view, so any click or runnable that sends a
     * command needs init to have run first.
     */
    private VirtualWallPresenter commandSender;

    /**
     * Sends drawn shapes for the current MapDrawState and returns ZonePoints; their float
     * coordinates are copied into laserMapData when both are non-null.
     */
    private ZoneSender mapCalculator;

    // 是否开始控制
    private boolean isControlling = false;
    // 当前地图操作模式
    private int operatingMode;
    // 清扫按钮是否显示为停止
    private boolean isCleaning = false;

    /**
     * Last go-to target in map coordinates, set by sendGotoPoint. handleCleanToggle resends it
     * when resuming a paused navigation, and treats (0,0) as no target.
     */
    private Point gotoPoint = new Point();


    private TextView mapManagerBtn;
    /**
     * Counts watchdog re-requests since the last map arrived. It is capped at 10 in
     * mapTimeoutRunnable and reset to 0 when a map for this robot arrives.
     */
    private int mapRetryCount;

    /**
     * Records which planned task the user paused through pauseCallback.onPause, so the next start
     * tap resumes that task instead of starting an auto clean.
     */
    private enum PauseState {
        Normal, // 普通状态
        PausePlanLocation,// 暂停了导航
        PausePlanRect // 暂停了选框清洁
    }

    /**
     * Set back to Normal on stop, on return from map management, on map clear and when a new go-to
     * point is sent.
     */
    private PauseState pauseState = PauseState.Normal;

    /**
     * Compares the textual working status without regard to case; a relocating robot blocks every
     * click and dims several buttons.
     */
    private boolean isRelocating() {
        return RobotCommand.ROBOT_RELOCATION.value.equalsIgnoreCase(robotInfo.getWorking_status_str());
    }
    /**
     * Returns false when no status object exists. Otherwise it is true for any working status or
     * for going to charge; it decides between the stop and start button faces, and whether part
     * editing must first confirm a stop.
     */
    private boolean isBusyStatus() {
        if (robotInfo.getmRobotStatus() == null) {
            return false;
        }

        return RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus()) ||
                robotInfo.getmRobotStatus().getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code;
    }



    /**
     * 选择打扫模式
     */
    private boolean isSelectClean() {
        // Uses the status string, while isPlanningRect and isPlanningLocation compare numeric
        // codes from the status object.
        return RobotCommand.SELECT_CLEAN.value.equalsIgnoreCase(
                robotInfo.getWorking_status_str());
    }

    /**
     * Text color for unselected options and all main buttons.
     */
    private int normalColor = Color.WHITE;
    /**
     * Text color for the highlighted fan or water option on models other than X5EP.
     */
    private int highlightColor = 0xFFF76380;
    /**
     * Text color for the highlighted option on the X5EP model, which also uses its own icons.
     */
    private int x5epColor = 0xFF23FFFF;

    /**
     * Set in getContentViewId; findViews compares it to decide whether the x8/x5ep-only views such
     * as the more panel and partition buttons exist.
     */
    private int layoutId;
    /**
     * Set in init; when true, a robot refresh event also syncs the map and pushes wall data to the
     * map view.
     */
    private boolean isVersion10 = false;
    /**
     * Remembers that refreshTitleAndStatus itself showed the status tip, so it only hides a tip it
     * showed.
     */
    private boolean networkTipShown;
    private boolean isVersion11;


    /**
     * Runs statusRefreshRunnable and holds networkErrorRunnable; onPause clears everything on it.
     */
    private Handler networkHandler = new Handler();

    /**
     * Drives the 15 s AWS map polling used when the software is older than 1.4.0; cleared in
     * onStop.
     */
    private Handler awsHandler = new Handler();
    // 每15秒请求一次地图
    private Runnable awsRefreshRunnable = new Runnable() {
        // Polls the map for robots on older software.
        @Override
        public void run() {
            // Rescheduling before sending keeps the 15 s loop running even if sendMap throws.
            scheduleAwsRefresh(true);
            String key = TApplication.getLoginKey();
            AwsCommandSender.sendMap(robotInfo.getSub_type(), robotInfo.getThing_Name(), key);
        }
    };

    /**
     * One-shot status request; unlike the map loops it does not reschedule itself.
     */
    private Runnable statusRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Asks the presenter to fetch the robot's state by thing name.
            commandSender.onReceive(robotInfo.getThing_Name());
        }
    };


    /**
     * 方向盘发消息 0.25s
     */
    private Handler ctrlHandler = new Handler();
    /**
     * Repeats the last joystick command every 250 ms while isControlling is true; a stop command
     * clears the flag, so the chain ends on its next run.
     */
    private Runnable ctrlRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing first keeps a single repeat chain, because onAwsCommand also posts this
            // runnable.
            ctrlHandler.removeCallbacks(ctrlRunnable);
            if (isControlling) {
                commandSender.sendCommandJson(robotInfo.getThing_Name(),
                        robotInfo.getSub_type(), lastCtrlCommand);
                ctrlHandler.postDelayed(ctrlRunnable, 250);
            }
        }
    };
    // 发送最后一次命令
    private String lastCtrlCommand;

    /**
     * Holds the map watchdog, which scheduleMapTimeout re-posts every 5 s; onStop and onDestroy
     * clear it.
     */
    private Handler mapTimeoutHandler = new Handler();
    private Runnable mapTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Only a robot in a working status is expected to stream maps, so other states are not
            // checked.
            if (robotInfo.getmRobotStatus() != null
                    && RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus())) {
                long currentTime = System.currentTimeMillis();
                // Example: the last map came at 10 000 ms and the check runs at 15 500 ms; the gap
                // is 5 500, which is over 5000, so a request is sent.
                if (currentTime - lastMapTime > 5000) {
                    Logger.logVerbose("look-----清扫中，但超过5秒没收到地图");
                    // After ten unanswered requests it stops sending, but keeps checking, until a
                    // map for this robot resets the count.
                    if (mapRetryCount < 10) {
                        mapRetryCount++;
                        requestMapData();
                        Logger.logVerbose("look-----清扫中，但超过5秒没收到地图--发送请求");
                    }
                }
            }
            // The watchdog re-arms itself every 5 s whatever the status, until it is cancelled by
            // onStop or onDestroy.
            scheduleMapTimeout();
        }
    };

    /**
     * 上次地图时间
     */
    private long lastMapTime;

    /**
     * Receives map view events and keeps the side buttons and panels consistent with the map
     * state.
     */
    private MapViewListener mapViewListener = new MapViewListener() {
        @Override
        public void onPlanChanged(MapDrawState imgInfo) {
            // A changed plan can change hasMapContent, which isOperationBlocked reads for the
            // right column's dimming.
            updateRightViewAlpha();
        }

        @Override
        public void onTouchDown() {
            // Touching the map closes any open popup panel and restores the main button row.
            hideOtherPanels(null);
        }

        // Result 0 gets the same hint as a failed add from the panel buttons; other results are
        // ignored.
        @Override
        public void onLimitReached(int result) {
            if (result == 0) {
                showHint(R.string.hint_add_rect);
            }
        }
    };



    /**
     * 软件版本是否不低于1.4.0
     */
    private boolean isVersion14;
    /**
     * Holds the robot-not-working or status text shown inside the network tip view.
     */
    private TextView notWorkText;
    /**
     * Posted as a Runnable 100 ms after each panel animation's duration; showAnimated and
     * hideAnimated return early while isLocked() reports true.
     */
    private AnimationLock animationLock = new AnimationLock();

    /**
     * Reads layoutId and robotInfo, so it depends on getContentViewId having run first. Views that
     * exist only in some layouts are looked up inside the layoutId check.
     */
    @Override
    protected void findViews() {
        // The map view used by every edit mode and by map loading.
        mapView = findViewById(R.id.whole_map_view);
        areaText = (TextView) findViewById(R.id.gyro_txt_area);
        powerText = (TextView) findViewById(R.id.gyro_txt_power);
        timeText = (TextView) findViewById(R.id.gyro_txt_time);
        fanLayout = (RelativeLayout) findViewById(R.id.visual_rl_fan);
        gyroParentLayout = (RelativeLayout) findViewById(R.id.gyro_parent_ctrl);
        buttonLayout = (LinearLayout) findViewById(R.id.visual_ll_btn);

        gyroCtrlView = (GyroCtrlView) findViewById(R.id.gyro_ctrlView);

        cleanBtn = (TextView) findViewById(R.id.gyro_txt_clean);

        fanBtn = (TextView) findViewById(R.id.gyro_txt_fan);

        // 水箱布局
        waterBtn = (TextView) findViewById(R.id.gyro_txt_water);
        // Water panel with three level options; its visibility toggles with the water button.
        waterTankView = findViewById(R.id.rl_water_tank);
        waterTankOneText = (TextView) findViewById(R.id.gyro_txt_water_tank_one);
        waterTankTwoText = (TextView) findViewById(R.id.gyro_txt_water_tank_two);
        waterTankThreeText = (TextView) findViewById(R.id.gyro_txt_water_tank_three);


        pointingBtn = (TextView) findViewById(R.id.gyro_txt_pointing);
        lineBtn = (TextView) findViewById(R.id.visual_line);
        rectBtn = (TextView) findViewById(R.id.visual_rectangular);

        deleteBtn = (TextView) findViewById(R.id.visual_del);

        fanArrowsView = (ImageView) findViewById(R.id.visual_iv_fan_arrows);


        // Tip view shown and hidden through RobotUtils.showStatusTip and hideStatusTip.
        networkView = findViewById(R.id.device_network_view);

        directionBtn = (TextView) findViewById(R.id.gyro_txt_direction);

        // 无法工作文本提示
        notWorkText = (TextView) findViewById(R.id.robot_not_work);

        // 禁区按钮
        inaccessibleBtn = (TextView) findViewById(R.id.visual_inaccessible);

        // 禁区布局
        inaccessibleLayout = findViewById(R.id.inaccessible_ll);

        // rect布局
        rectLayout = findViewById(R.id.rect_ll);

        // wall布局
        wallLayout = findViewById(R.id.wall_ll);

        // point布局
        pointLayout = findViewById(R.id.point_ll);


        // Right-side column of edit buttons, dimmed as one when isOperationBlocked is true.
        rightView = (LinearLayout) findViewById(R.id.ll_right_view);
        backBtn = (TextView) findViewById(R.id.gyro_txt_back);
        backBtn.setOnClickListener(this);
        // Close button of the joystick panel.
        findViewById(R.id.gyro_closeCtrl).setOnClickListener(this);

        fanQuietBtn = (TextView) findViewById(R.id.visual_fan_quiet);
        fanQuietBtn.setOnClickListener(this);
        fanNormalBtn = (TextView) findViewById(R.id.visual_fan_normal);
        fanNormalBtn.setOnClickListener(this);
        fanStrongBtn = (TextView) findViewById(R.id.visual_fan_strong);
        fanStrongBtn.setOnClickListener(this);
        fanComfortBtn = (TextView) findViewById(R.id.btn_fan_comfort);
        // The comfort option is absent in some layouts, so it is wired only when found.
        if (fanComfortBtn != null) {
            fanComfortBtn.setOnClickListener(this);
        }

        // Forbidden-zone panel: exit, add area, save.
        findViewById(R.id.ib_exit).setOnClickListener(this);
        findViewById(R.id.ib_add_ib_area).setOnClickListener(this);
        findViewById(R.id.ib_start).setOnClickListener(this);

        // Planning-rectangle panel: exit, add rectangle, save.
        findViewById(R.id.ib_rect_exit).setOnClickListener(this);
        findViewById(R.id.ib_rect_add).setOnClickListener(this);
        findViewById(R.id.ib_rect_start).setOnClickListener(this);


        // Shared wall panel, used for both line walls and partition choice.
        findViewById(R.id.wall_exit).setOnClickListener(this);
        findViewById(R.id.wall_start).setOnClickListener(this);

        hintView = (LaserHintView) findViewById(R.id.laser_hint_view);

        // Go-to point panel: exit, start.
        findViewById(R.id.ib_point_exit).setOnClickListener(this);
        findViewById(R.id.ib_point_start).setOnClickListener(this);

        // 定点清扫
        spotCleanBtn = (TextView) findViewById(R.id.tv_spot_clean);
        spotCleanBtn.setOnClickListener(this);

        // Button strip scrolled back to its left end before the fan panel opens.
        laserScrollView = (HorizontalScrollView) findViewById(R.id.laser_scroll_view);

        // Only these two layouts contain the more panel and the partition, map-manager and reset
        // buttons. With other layouts these fields stay null, which is why later code checks them.
        if (layoutId == R.layout.a_simple_laser_x8 || layoutId == R.layout.a_simple_laser_x5ep) {
            partEditBtn = (TextView) findViewById(R.id.tv_part_edit);
            partEditBtn.setOnClickListener(this);
            // 更多按钮
            moreLayout = (RelativeLayout) findViewById(R.id.visual_rl_more);
            moreBtn = (TextView) findViewById(R.id.gyro_txt_more);
            moreBtn.setOnClickListener(this);

            // 分区清扫
            partCleanBtn = (TextView) findViewById(R.id.tv_part_clean);
            partCleanBtn.setOnClickListener(this);

            //地图管理
            final String software = robotInfo.getSoltavan_software_version();
            final String micro = robotInfo.getVendor_firmware_version();

            boolean showMapManager = RobotUtils.isVersionAtLeast(software, "1.3.5");

            final boolean showPartition = RobotUtils.isVersionAtLeast(micro, "3.03.21");

            // The map manager button shows only when both the software and the firmware checks
            // pass.
            if(showMapManager && showPartition){
                mapManagerBtn = (TextView) findViewById(R.id.tv_map_manager);
                mapManagerBtn.setVisibility(View.VISIBLE);
                mapManagerBtn.setOnClickListener(this);
            }


            // 复位
            boolean showReset = RobotUtils.isVersionAtLeast(software, "1.2.4");
            // The reset button is shown when the software check for 1.2.4 passes; otherwise it
            // stays as the layout defines it.
            if (showReset) {
                View resetBtn = findViewById(R.id.tv_reset);
                resetBtn.setVisibility(View.VISIBLE);
                resetBtn.setOnClickListener(this);
            }

            //区域清扫
            final boolean showRegionClean = RobotUtils.isVersionAtLeast(software, "1.4.0")
                    && RobotUtils.isVersionAtLeast(micro, "4.0.17");


            // Partition clean and edit are hidden unless both the software and firmware checks
            // pass.
            if(!showRegionClean){
                partEditBtn.setVisibility(View.GONE);
                partCleanBtn.setVisibility(View.GONE);
            }

            // This model hides the water button.
            if (RobotUtils.isModel(thingName, ROBOT_XS_R20)) {
                waterBtn.setVisibility(View.GONE);
            }

            // These models relabel the normal fan option as standard.
            if (RobotUtils.isModel(thingName, ROBOT_IQLEAN_LR01, ROBOT_XS_X8TEST, ROBOT_XS_X8BLTS, ROBOT_XS_X8)) {
                fanNormalBtn.setText(R.string.gyro_clean_standard);
            }

            // X8Test隐藏分区清扫、分区编辑、地图管理、定点和定点清扫
            if (RobotUtils.isModel(robotInfo.getSub_type(), ROBOT_XS_X8TEST)) {
                // The map manager button is null unless both its version checks passed, so each
                // hide is null-guarded.
                if (partCleanBtn != null) {
                    partCleanBtn.setVisibility(View.GONE);
                }
                if (partEditBtn != null) {
                    partEditBtn.setVisibility(View.GONE);
                }
                if (mapManagerBtn != null) {
                    mapManagerBtn.setVisibility(View.GONE);
                }
                if (pointingBtn != null) {
                    pointingBtn.setVisibility(View.GONE);
                }
                if (spotCleanBtn != null) {
                    spotCleanBtn.setVisibility(View.GONE);
                }
            }
        }
    }




    /**
     * Created at the end of init. It is submitted with true after each successful command, with
     * false on resume, cancelled on pause and released on destroy.
     */
    private DelayedTask syncTask;

    /**
     * Reads the robot from the intent extra and picks the layout by model, recording the choice in
     * layoutId for findViews.
     */
    @Override
    protected int getContentViewId() {
        if (getIntent() != null && getIntent().getParcelableExtra("intent_bean") != null) {
            robotInfo = getIntent().getParcelableExtra("intent_bean");
            thingName = robotInfo.getThing_Name();

            // Every model in this list uses the x8 layout with the more panel.
            if (RobotUtils.isModel(thingName, ROBOT_XS_X8, ROBOT_XS_X8TEST, ROBOT_IQLEAN_LR01, ROBOT_XS_X8BLTS, ROBOT_XS_R20S, ROBOT_RVC66_PRO, ROBOT_XS_R30, ROBOT_TW_R30, ROBOT_RAPIDO_R8S, ROBOT_KT_577, ROBOT_RAPIDO_R7S, ROBOT_XS_X8PR0, ROBOT_RAPIDO_RR8, ROBOT_RJ_XONEW, ROBOT_RJ_XONEB, ROBOT_OKAMI_U100, ROBOT_43657321_542, ROBOT_RV_W75019, ROBOT_ASWING_X8UV, ROBOT_P_LASERBOT, ROBOT_KURUMI_KV03, ROBOT_KV03_LASER, ROBOT_RAPDIO_RR8, ROBOT_XS_R20, ROBOT_HIKING_X8PRO,ROBOT_X_STYLEW,ROBOT_X_STYLEB)) {
                layoutId = R.layout.a_simple_laser_x8;
                return R.layout.a_simple_laser_x8;
            } else if (RobotUtils.isModel(thingName, ROBOT_X5EP_EZICOM)) {
                layoutId = R.layout.a_simple_laser_x5ep;
                return R.layout.a_simple_laser_x5ep;
            }
            // Any other model gets the basic visual laser layout.
            layoutId = R.layout.a_simple_visual_laser;
            return R.layout.a_simple_visual_laser;
        }
        // With no robot extra the screen finishes, but still returns the default layout so content
        // can be set; robotInfo stays null in that case.
        finish();
        layoutId = R.layout.a_simple_visual_laser;
        return R.layout.a_simple_visual_laser;
    }

    /**
     * The presenter and the zone sender are created before anything that can send. The version
     * flags are set before refreshTitleAndStatus and onResume read them. syncTask is built last.
     */
    @Override
    protected void init() {
        initTitleBar();
        commandSender = new VirtualWallPresenter(this);

        mapCalculator = new ZoneSender(this);

        // 版本是否不低于1.0 / 1.1
        isVersion10 = RobotUtils.isVersionAtLeast(robotInfo.getVersion_info(), "1.0");
        isVersion11 = RobotUtils.isVersionAtLeast(robotInfo.getVersion_info(), "1.1");

        // Chooses the map refresh path: websocket watchdog when true, AWS polling when false.
        isVersion14 = RobotUtils.isVersionAtLeast(robotInfo.getSoltavan_software_version(), "1.4.0");

        mapView.setMapViewListener(mapViewListener);


        // Posting defers the arrow padding until after layout, because view widths read before
        // layout are 0.
        if (fanArrowsView != null)
            fanArrowsView.post(paddingRunnable);

        // Only this model gets the default map theme; others keep the view's own theme.
        if (RobotUtils.isModel(robotInfo.getThing_Name(), ROBOT_X5EP_EZICOM)) {
            mapView.setMapTheme(new MapThemeDefault());
        }

        checkVersion(robotInfo);

        // Prefills the not-working text with the robot's display name; refreshTitleAndStatus
        // replaces it when a status detail exists.
        notWorkText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));

        // Draws the first state; it requires robotInfo to carry a status object.
        refreshTitleAndStatus();

        // Newer software gets an immediate websocket map request; older software gets its map from
        // the AWS loop started in onResume.
        if (isVersion14) {
            requestMapData();
        }

        refreshData();

        syncTask = new DelayedTask(DelayedTask.defaultDelayMs, robotInfo, "task_type_sync_thing");
    }

    private void refreshData() {

    }

    /**
     * Keeps the checked partitions in their original order; a null list gives an empty list, which
     * handleWallStart reports as nothing selected.
     */
    private ArrayList<Partition> filterCheckedPartitions(ArrayList<Partition> partitionList) {
        ArrayList<Partition> partitions = new ArrayList<>();
        if (partitionList == null)
            return partitions;

        for (Partition partition : partitionList) {
            if (partition.isChecked) {
                partitions.add(partition);
            }
        }
        return partitions;
    }

    /**
     * 打开分区编辑
     */
    private void openPartEdit() {
        // The map object goes through ValueCache keyed by thing name; the Bundle carries only the
        // name, which the child screen uses as the key.
        ValueCache.getInstance().put(thingName, laserMapData);
        Bundle bundle = new Bundle();
        bundle.putString("intent_str", thingName);
        ActivityNavigator.startForResult(context, PartEditActivity.class, bundle, REQUEST_PART_EDIT);
    }


    // 初始化顶部标题内容
    private void initTitleBar() {
        // Transparent status bar with light icons; the title view is padded by the status bar
        // height so it sits below it.
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarDarkMode(this, false);
        titleView.setTopPaddingHeight(CommonUtils.getStatusBarHeight(context), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        titleView.setTitleColor(R.color.white);

        // The settings icon opens the robot detail screen with the current robotInfo as a parcel.
        titleView.setRightImage(R.drawable.img_laser_setting, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, SRobotDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void setListener() {
        cleanBtn.setOnClickListener(this);
        pointingBtn.setOnClickListener(this);
        lineBtn.setOnClickListener(this);
        rectBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        fanBtn.setOnClickListener(this);
        directionBtn.setOnClickListener(this);
        inaccessibleBtn.setOnClickListener(this);

        waterBtn.setOnClickListener(this);

        waterTankOneText.setOnClickListener(this);
        waterTankTwoText.setOnClickListener(this);
        waterTankThreeText.setOnClickListener(this);

        // The joystick reports through onAwsCommand below instead of sending on its own.
        gyroCtrlView.setIsAwsRobot(true);

        gyroCtrlView.setOnAwsCtrlListener(new GyroCtrlView.AwsCtrlListener() {
            @Override
            public void onAwsCommand(RobotCommand command) {
                // A stop command clears isControlling, which ends the repeat chain. Any other
                // command marks control as active and sets the control title, which
                // refreshTitleAndStatus leaves alone while controlling.
                if (command.value.equals(RobotCommand.ROBOT_CTRL_STOP.value)) {
                    isControlling = false;
                } else {
                    isControlling = true;
                    titleView.setTitle(R.string.robot_status_ctrl);
                }
                // Cancel any pending repeat, send now, remember the command, and repeat in 250 ms.
                // Example: forward at t=0 sends at 0, 250, 500 ms and so on until a stop arrives.
                ctrlHandler.removeCallbacks(ctrlRunnable);
                commandSender.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), command.value);
                lastCtrlCommand = command.value;
                ctrlHandler.postDelayed(ctrlRunnable, 250);
            }
        });
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> responseBean) {

    }


    /**
     * Replaces robotInfo wholesale and redraws; any exception is only logged, so the screen keeps
     * its previous state.
     */
    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> bean) {
        try {
            robotInfo = bean.getObject();

            refreshTitleAndStatus();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both branches act whatever the result code, including cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_MAP_MANAGER:
                // 重置暂停状态
                pauseState = PauseState.Normal;
                refreshData();
                return;
            case REQUEST_PART_EDIT:
                // 编辑分区，不处理
                refreshData();
                return;
        }

    }

    @Override
    protected boolean tintBar() {
        return false;
    }

    /**
     * Sleeping blocks every button except clean, with a hibernation hint. Relocating then blocks
     * all buttons, clean included.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (RobotUtils.isSleeping(robotInfo) && v.getId() != R.id.gyro_txt_clean) {
            showHintPair(R.string.robot_status_sleep, R.string.hint_robot_hibernating);
            return;
        }

        if (isRelocating()) {
            showHint(R.string.non_operate);
            return;
        }

        switch (v.getId()) {
            // Any edit mode is cleared before the more panel toggles.
            case R.id.gyro_txt_more:
                setOperatingMode(0);
                if (moreLayout.getVisibility() == View.VISIBLE) {
                    hideMoreLayout();
                } else {
                    showMorePanel();
                }

                break;
            case R.id.gyro_txt_back:
                // Closes the fan and water panels and clears the edit mode before sending
                // return-to-charge.
                if (fanLayout.getVisibility() == View.VISIBLE) {
                    fanLayout.setVisibility(View.GONE);
                }
                if (waterTankView.getVisibility() == View.VISIBLE) {
                    waterTankView.setVisibility(View.GONE);
                }
                setOperatingMode(0);

                // 命令回充
                commandSender.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value);
                break;

            case R.id.gyro_closeCtrl:
                hideGyroCtrl();
                break;
            case R.id.gyro_txt_clean:
                // 执行开始清扫命令
                handleCleanToggle();
                break;
            case R.id.gyro_txt_direction:
                // The joystick cannot open while cleaning or charging; each case gets its own
                // hint.
                if (RobotUtils.isWorking(robotInfo)) {
                    showHint(R.string.robot_is_running);
                    return;
                }

                if(RobotUtils.isCharging(robotInfo)){
                    showHint(R.string.hint_robot_charging);
                    return;
                }

                setOperatingMode(0);
                showDirectionPanel();
                break;
            case R.id.gyro_txt_fan:
                setOperatingMode(0);
                if (fanLayout.getVisibility() == View.VISIBLE) {
                    hideFanLayout();
                } else {
                    showFanPanel();
                }
                break;
            case R.id.gyro_txt_water:
                if (waterTankView.getVisibility() == View.VISIBLE) {
                    hideWaterLayout();
                } else {
                    showWaterPanel();
                }
                break;
            case R.id.gyro_txt_pointing:
                // Panels close first whatever happens next.
                hideOtherPanels(null);

                // Tapping the active mode's button again turns it off.
                if (operatingMode == MODE_POINTING) {
                    resetMode();
                    return;
                }

                // Checked apart from isOperationBlocked, which also covers working but returns
                // without a hint; this check gives the user a reason.
                if (RobotUtils.isWorking(robotInfo)) {
                    showHint(R.string.robot_is_running);
                    return;
                }

                // Also refuses with no map content, stopped status, location alarm or relocation,
                // silently.
                if (isOperationBlocked()) {
                    return;
                }

                // The map view refreshes before the mode switch.
                mapView.refreshData();
                setOperatingMode(MODE_POINTING);
                break;
            // Same toggle-and-guard sequence as pointing, for forbidden zones.
            case R.id.visual_inaccessible:

                hideOtherPanels(null);

                if (operatingMode == MODE_INACCESSIBLE) {
                    resetMode();
                    return;
                }

                if (RobotUtils.isWorking(robotInfo)) {
                    showHint(R.string.robot_is_running);
                    return;
                }

                if (isOperationBlocked()) {
                    return;
                }

                mapView.refreshData();

                setOperatingMode(MODE_INACCESSIBLE);


                break;

            // Same toggle-and-guard sequence, for line walls, which use the shared wall panel.
            case R.id.visual_line:// 激光墙
                hideOtherPanels(null);
                if (operatingMode == MODE_LINE) {
                    resetMode();
                    return;
                }

                if (RobotUtils.isWorking(robotInfo)) {
                    showHint(R.string.robot_is_running);
                    return;
                }

                if (isOperationBlocked()) {
                    return;
                }

                mapView.refreshData();

                setOperatingMode(MODE_LINE);
                break;

            // Same toggle-and-guard sequence, for planning rectangles.
            case R.id.visual_rectangular:

                hideOtherPanels(null);

                if (operatingMode == MODE_RECTANGULAR) {
                    resetMode();
                    return;
                }

                if (RobotUtils.isWorking(robotInfo)) {
                    showHint(R.string.robot_is_running);
                    return;
                }

                if (isOperationBlocked()) {
                    return;
                }

                mapView.refreshData();

                setOperatingMode(MODE_RECTANGULAR);
                break;


            // fan
            case R.id.visual_fan_quiet:
                // Fan options close the panel, which also refreshes the icons, then send the
                // choice under the fan_status key.
                hideFanLayout();
                sendFanSpeed(RobotCommand.ROBOT_CTRL_SPEED_SOUND_STOP_2.value);
                break;
            case R.id.visual_fan_normal:
                hideFanLayout();
                sendFanSpeed(RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
                break;
            case R.id.visual_fan_strong:
                hideFanLayout();
                sendFanSpeed(RobotCommand.ROBOT_CTRL_SPEED_STRONG.value);

                break;
            case R.id.btn_fan_comfort:
                hideFanLayout();
                sendFanSpeed(RobotCommand.ROBOT_CTRL_SPEED_COMFORT.value);
                break;
            // Leaves forbidden-zone mode without sending the drawn areas.
            case R.id.ib_exit:
                slideOutView(inaccessibleLayout);
                resetMode();
                break;
            case R.id.ib_add_ib_area://禁区 添加
            {
                // A false return gets the same add-limit hint used by onLimitReached.
                if (!mapView.addInaccessibleArea()) {
                    showHint(R.string.hint_add_rect);

                }
            }
            break;
            case R.id.ib_start://禁区 保存
            {
                // 保存视图数据
                slideOutView(inaccessibleLayout);

                // Sends the drawn zones while the view still holds them, then leaves the mode.
                saveForbiddenZone();


                setOperatingMode(0);
            }
            break;
            case R.id.ib_rect_exit:
                // Leaves rectangle mode without sending.
                slideOutView(rectLayout);
                resetMode();
                break;
            case R.id.ib_rect_add:// 规划矩形
            {
                // A false return from the map view gets the add-limit hint.
                if (!mapView.addPlanningRect()) {
                    showHint(R.string.hint_add_rect);
                }
            }
            break;
            case R.id.ib_rect_start://规划矩形 保存

            {
                slideOutView(rectLayout);
                // Sends the drawn rectangles, then leaves the mode.
                saveRectPlan();
                setOperatingMode(0);
            }
            break;
            case R.id.wall_exit://墙 完成视图编辑
            {
                slideOutView(wallLayout);
                // The mode is copied before resetMode sets the field to 0, so the partition case
                // can still be seen and its checked partitions cleared.
                int operatingMode = this.operatingMode;
                resetMode();
                if (operatingMode == MODE_SELECT_PARTITION) {
                    mapView.resetPartitions();
                }
            }
            break;
            case R.id.wall_start:// 开始分区清扫
                // The meaning of the wall panel's start button depends on the current mode.
                handleWallStart();
                break;
            case R.id.gyro_txt_water_tank_one:
                // Water options close the panel and send the level under the water_level key.
                hideWaterLayout();
                sendWaterLevel(RobotCommand.ROBOT_WATER_TANK_LOW.value);
                break;
            case R.id.gyro_txt_water_tank_two:
                hideWaterLayout();
                sendWaterLevel(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value);
                break;
            case R.id.gyro_txt_water_tank_three:
                hideWaterLayout();
                sendWaterLevel(RobotCommand.ROBOT_WATER_TANK_HIGH.value);
                break;
            case R.id.tv_spot_clean:
                // 定点清扫命令
                commandSender.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_SPOT.value);
                hideMoreLayout();
                break;
            case R.id.ib_point_exit:
                // Leaves pointing mode without sending.
                slideOutView(pointLayout);
                resetMode();
                break;
            case R.id.ib_point_start:
            {
                // Null means no point was placed; the panel then stays open with a hint.
                PointF goToPoint = mapView.getGoToPoint();

                if (goToPoint == null) {
                    showHint(R.string.hint_no_point);

                } else {
                    slideOutView(pointLayout);

                    sendGotoPoint(goToPoint);
                    setOperatingMode(0);
                    // A new target replaces any paused navigation, so the next start tap does not
                    // resume the old one.
                    pauseState = PauseState.Normal;
                }
            }
            break;
            case R.id.tv_part_edit:
                // Editing requires a map that allows zone editing. A busy robot first gets a
                // dialog that stops it; otherwise the editor opens directly.
                if (laserMapData != null && laserMapData.isCan_edit_zone_info()) {
                    // 机器人忙碌时先确认停止
                    if (isBusyStatus()) {
                        showNewCleanDialog();
                        return;
                    }
                    openPartEdit();
                } else {
                    showPartUnusableDialog();
                }
                break;
            case R.id.tv_map_manager:
            {
                // The map goes through ValueCache like part editing, plus the map type string also
                // passed to MapRenderer.parseMapBean.
                ValueCache.getInstance().put(thingName, laserMapData);
                Bundle bundle = new Bundle();
                bundle.putString("intent_str", thingName);
                bundle.putString("intent_str2", "yw_ls");
                ActivityNavigator.startForResult(context, MapManagementActivity.class, bundle, REQUEST_MAP_MANAGER);
            }
            break;
            case R.id.tv_part_clean:// 分区清扫
                hideOtherPanels(null);

                // Toggles off when partition mode is already active.
                if (operatingMode == MODE_SELECT_PARTITION) {
                    resetMode();
                    return;
                }

                // Needs a map, permission to select zones, and at least one partition in the map
                // view; otherwise the unusable dialog shows.
                if (laserMapData == null || !(laserMapData.isCan_select_zone_clean()) || !hasPartitions()) {
                    showPartUnusableDialog();
                    return;
                }

                // A working robot gets a dialog that stops it before entering partition mode.
                if (RobotUtils.isWorking(robotInfo)) {
                    showNewCleanSelectDialog();
                    return;
                }

                setOperatingMode(MODE_SELECT_PARTITION);
                break;

            case R.id.tv_reset:
                // Refits the map and sends the location-alarm command.
                mapView.fitMapToView();
                commandSender.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_LOCATION_ALARM.value);
                hideMoreLayout();
                break;
        }
    }


    /**
     * isCleaning mirrors the button face set by updateStartButton and updateStopButton. A
     * stop-face tap stops, or for a planned task offers pause or stop. A start-face tap flips the
     * face at once, then resumes according to pauseState.
     */
    private void handleCleanToggle() {
        if (isCleaning) {
            // 正在规划矩形、导航或分区清扫时，让用户选择暂停或停止
            if (isPlanningRect() || isPlanningLocation() || isSelectClean()) {
                DialogUtils.showOptionDialog(this, R.string.pause, R.string.stop_planning_rect, pauseCallback);
            } else {
                // Any other activity is stopped directly, and the button flips before the reply
                // arrives.
                updateStartButton();
                commandSender.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
            }
        } else {

            updateStopButton();

            switch (pauseState) {

                case PausePlanLocation:
                    // 恢复规划导航
                    if (!(gotoPoint.x == 0 && gotoPoint.y == 0)) {
                        int[] goTo = new int[]{gotoPoint.x, gotoPoint.y};

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("working_status", RobotCommand.PLANNING_LOCATION.value);
                        params.put("goto_point", goTo);
                        // Resumes navigation with the same payload shape as sendGotoPoint.
                        commandSender.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
                    }
                    pauseState = PauseState.Normal;
                    break;

                case PausePlanRect:
                    // 恢复规划矩形
                    commandSender.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.PLANNING_RECT.value);
                    pauseState = PauseState.Normal;
                    break;

                default:
                    // With no app-side pause, a robot paused by itself continues; otherwise a new
                    // auto clean starts.
                    if (isPaused()) {
                        commandSender.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CONTINUE_CLEAN.value);
                    } else {
                        commandSender.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
                    }
                    break;
            }
        }

        // Starting or stopping also closes the fan and water panels without animation.
        if (fanLayout.getVisibility() == View.VISIBLE) {
            fanLayout.setVisibility(View.GONE);
        }
        if (waterTankView.getVisibility() == View.VISIBLE) {
            waterTankView.setVisibility(View.GONE);
        }
    }

    /**
     * Single-button notice shared by part edit and part clean when partitions cannot be used.
     */
    private void showPartUnusableDialog() {
        final CustomDialog dialog = new CustomDialog(LaserVisualActivity.this);
        dialog.setMessageStyled(R.string.hint_part_unusable, R.drawable.shape_bg_share);
        dialog.setSingleButtonWithColor(getString(R.string.dialog_know),R.color.black,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }


    /**
     * Only line mode and partition mode use the wall panel's start button; in other modes it does
     * nothing.
     */
    private void handleWallStart() {
        // wallLayout主要用来线墙、选框清扫、取消
        switch (operatingMode) {
            case MODE_LINE:
                // 保存墙
                slideOutView(wallLayout);
                // Panel out, walls sent, mode cleared.
                saveLineWalls();
                setOperatingMode(0);
                break;
            case MODE_SELECT_PARTITION:
                // 分区清扫
                ArrayList<Partition> partitionList = filterCheckedPartitions(mapView.getPartitionList());
                // An empty selection keeps the panel open with a hint. Otherwise the zones are
                // sent, the mode is cleared and the partitions are unchecked.
                if (partitionList.size() > 0) {
                    slideOutView(wallLayout);
                    sendSelectedZones(partitionList);
                    setOperatingMode(0);
                    mapView.resetPartitions();
                } else {
                    showHint(R.string.hint_part_unselected);
                }
                break;
        }
    }

    /**
     * Stores the mode, passes it to the map view, sets each mode button's icon to its on variant
     * only when its mode matches, and then shows the matching panel.
     */
    private void setOperatingMode(int mode) {

        operatingMode = mode;

        mapView.setOperatingMode(mode);
        setTopDrawable(pointingBtn, mode == MODE_POINTING ?
                R.drawable.img_which_pointing_min_on :
                R.drawable.img_which_pointing_min, normalColor);

        setTopDrawable(lineBtn, mode == MODE_LINE ?
                R.drawable.img_visual_line_min_on :
                R.drawable.img_visual_line_min, normalColor);
        setTopDrawable(rectBtn, mode == MODE_RECTANGULAR ?
                R.drawable.img_wall_min_on :
                R.drawable.img_wall_min, normalColor);

        setTopDrawable(inaccessibleBtn, mode == MODE_INACCESSIBLE ?
                R.drawable.img_inaccessible_area_checked :
                R.drawable.img_inaccessible_area, normalColor);

        // partCleanBtn is null in layouts without it; setTopDrawable ignores null.
        setTopDrawable(partCleanBtn, mode == MODE_SELECT_PARTITION ?
                R.drawable.img_plan_partition_checked :
                R.drawable.img_plan_partition, normalColor);


        // Every branch hides all edit panels first, so at most one slides in; mode 0 leaves only
        // the main row visible.
        switch (mode) {
            case MODE_LINE:
            case MODE_SELECT_PARTITION:
                hideAllControlPanels();
                showWallPanel();
                break;
            case MODE_INACCESSIBLE:// 禁区
                hideAllControlPanels();
                showInaccessiblePanel();
                break;
            case MODE_POINTING:
                hideAllControlPanels();
                showPointPanel();
                break;
            case MODE_RECTANGULAR: // 规划矩形
                hideAllControlPanels();
                showRectPanel();
                break;
            default:
                hideAllControlPanels();
                break;
        }
    }

    /**
     * INVISIBLE keeps the panels' layout space, while the slide-out helper uses GONE.
     */
    private void hideAllControlPanels() {
        wallLayout.setVisibility(View.INVISIBLE);
        rectLayout.setVisibility(View.INVISIBLE);
        inaccessibleLayout.setVisibility(View.INVISIBLE);
        pointLayout.setVisibility(View.INVISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    private void showWallPanel() {
        slideInView(wallLayout);
        buttonLayout.setVisibility(View.INVISIBLE);
    }

    private void showInaccessiblePanel() {
        slideInView(inaccessibleLayout);
        buttonLayout.setVisibility(View.INVISIBLE);
    }

    private void showPointPanel() {
        slideInView(pointLayout);
        buttonLayout.setVisibility(View.INVISIBLE);
    }

    private void showRectPanel() {
        slideInView(rectLayout);
        buttonLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Moves the view down by its own height over 200 ms. The visibility changes at once and the
     * animation plays on the view; the lock runnable follows at 300 ms.
     */
    private void slideOutView(View view) {
        TranslateAnimation slideOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slideOut.setDuration(200);
        view.setAnimation(slideOut);
        view.setVisibility(View.GONE);
        view.postDelayed(animationLock, slideOut.getDuration() + 100);
    }

    /**
     * Starts one view-height below and slides up into place over 200 ms.
     */
    private void slideInView(View view) {
        TranslateAnimation slideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideIn.setDuration(200);
        view.setAnimation(slideIn);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(animationLock, slideIn.getDuration() + 100);
    }

    /**
     * Closes other popups and edit panels, fades the water panel in, and marks the current level.
     */
    private void showWaterPanel() {
        hideOtherPanels(waterTankView);
        hideAllControlPanels();
        showAnimated(waterTankView);
        refreshWaterStatus();
    }

    /**
     * Hides the main row, which hideGyroCtrl restores.
     */
    private void showDirectionPanel() {
        hideOtherPanels(gyroParentLayout);
        buttonLayout.setVisibility(View.INVISIBLE);
        showAnimated(gyroParentLayout);
    }

    /**
     * Closes other popups and fades in the more panel.
     */
    private void showMorePanel() {
        hideOtherPanels(moreLayout);
        showAnimated(moreLayout);

    }

    /**
     * Scrolls the strip back to its left end, fades the fan panel in, and marks the current speed.
     */
    private void showFanPanel() {
        hideOtherPanels(fanLayout);
        laserScrollView.fullScroll(View.FOCUS_LEFT);
        showAnimated(fanLayout);
        refreshFanStatus();
    }

    // 当前状态是否不能编辑地图
    private boolean isOperationBlocked() {
        return RobotUtils.isWorking(robotInfo)
                || !mapView.hasMapContent()
                || RobotCommand.ROBOT_WORK_STATUS_STOP.value.equalsIgnoreCase(
                robotInfo.getWorking_status_str())
                || RobotCommand.ROBOT_LOCATION_ALARM.value.equalsIgnoreCase(
                robotInfo.getWorking_status_str())
                || isRelocating()
                ;
    }

    /**
     * Same as setOperatingMode(0): icons to off, edit panels hidden, main row shown.
     */
    private void resetMode() {
        setOperatingMode(0);
    }


    /**
     * Case-insensitive match on the textual working status; it picks the start label and
     * continue-versus-auto on start.
     */
    private boolean isPaused() {
        return RobotCommand.ROBOT_PAUSE.value.equalsIgnoreCase(robotInfo.getWorking_status_str());
    }


    /**
     * Dims to 0.5 alpha and disables buttons by robot state. It requires a non-null status object.
     */
    private void updateButtons() {
        final boolean robotUnavailable = isRobotUnavailable();

        // Sleeping or relocating dims and disables map manager, part edit and part clean together.
        float alpha = robotUnavailable ? 0.5f : 1.0f;

        if (mapManagerBtn != null) {
            mapManagerBtn.setAlpha(alpha);
            mapManagerBtn.setEnabled(!robotUnavailable);
        }
        // 分区编辑
        if (partEditBtn != null) {
            partEditBtn.setAlpha(alpha);
            partEditBtn.setEnabled(!robotUnavailable);
        }

        if (partCleanBtn != null) {
            partCleanBtn.setAlpha(alpha);
            partCleanBtn.setEnabled(!robotUnavailable);
        }

        final RobotStatus robotStatus = robotInfo.getmRobotStatus();
        // 是否有水箱
        boolean noWaterTank = TextUtils.isEmpty(robotStatus.getWater_level())
                || "None".equalsIgnoreCase(robotStatus.getWater_level());
        boolean hasWaterTank = !noWaterTank;

        // 充电中不能回充
        boolean canCharge = !RobotUtils.isCharging(robotInfo);
        // 无水箱或指定机型时可以调节风量
        boolean canSetFan = noWaterTank || RobotUtils.isModel(thingName, ROBOT_XS_R20S, ROBOT_RVC66_PRO, ROBOT_RAPIDO_R7S, ROBOT_XS_R30, ROBOT_TW_R30,ROBOT_X_STYLEW,ROBOT_X_STYLEB);
        int workingStatus = robotStatus.getRobotStatus();
        // Spot cleaning is enabled only in the standby or stopped codes.
        boolean canSpotClean = workingStatus == RobotCommand2.ROBOT_WORK_STATUS_STANDBY.code
                || workingStatus == RobotCommand2.ROBOT_CTRL_CLEAN_STOP.code;
        spotCleanBtn.setAlpha(canSpotClean ? 1.0f : 0.5f);
        spotCleanBtn.setEnabled(canSpotClean);


        // Relocation overrides the water, charge and fan results, disabling all three.
        if (isRelocating()) {
            hasWaterTank = false;
            canCharge = false;
            canSetFan = false;
        }

        // Clean is only dimmed while relocating, not disabled; onClick blocks it instead.
        cleanBtn.setAlpha(isRelocating() ? 0.5f : 1f);
        fanBtn.setAlpha(canSetFan ? 1.0f : 0.5f);
        fanBtn.setEnabled(canSetFan);
        waterBtn.setEnabled(hasWaterTank);
        waterBtn.setAlpha(hasWaterTank ? 1.0f : 0.5f);
        backBtn.setAlpha(canCharge ? 1.0f : 0.5f);
        backBtn.setEnabled(canCharge);

        if (moreBtn != null) {
            moreBtn.setAlpha(isRelocating() ? 0.5f : 1f);
        }
    }

    /**
     * 设置tv的图标【切为图标】
     */
    private void setTopDrawable(TextView textView, int resId, int color) {
        if (textView == null)
            return;
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setTextColor(color);
    }

    // 刷新送风
    private void refreshFanStatus() {
        RobotStatus robotStatus = robotInfo.getmRobotStatus();

        if (robotStatus != null) {
            updateFanIcons(robotStatus.getRobotFanStatus());
        }
    }

    // 显示送风图标
    private void updateFanIcons(int robotFanStatus) {
        if (fanBtn == null)
            return;
        resetFanIcons();

        boolean isX5ep = RobotUtils.isModel(thingName, ROBOT_X5EP_EZICOM);

        if (robotFanStatus == RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code) {
            setTopDrawable(fanBtn, R.drawable.img_visual_normal, normalColor);
            setTopDrawable(fanNormalBtn,
                    isX5ep ? R.drawable.img_fan_q_x5ep : R.drawable.img_x6_fan_q3,
                    isX5ep ? x5epColor : highlightColor);
        } else if (robotFanStatus == RobotCommand2.ROBOT_CTRL_SPEED_SOUND_STOP.code) {
            setTopDrawable(fanBtn, R.drawable.img_fan_mode, normalColor);
            setTopDrawable(fanQuietBtn,
                    isX5ep ? R.drawable.img_fan_c_x5ep : R.drawable.img_x6_fan_c3,
                    isX5ep ? x5epColor : highlightColor);
        } else if (robotFanStatus == RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code) {
            setTopDrawable(fanBtn, R.drawable.img_visual_strong, normalColor);
            setTopDrawable(fanStrongBtn,
                    isX5ep ? R.drawable.img_fan_s_x5ep : R.drawable.img_x6_fan_s3,
                    isX5ep ? x5epColor : highlightColor);
        } else if (robotFanStatus == RobotCommand2.ROBOT_CTRL_SPEED_COMFORT.code) {
            setTopDrawable(fanBtn, R.drawable.img_fan_comfort, normalColor);
            setTopDrawable(fanComfortBtn, R.drawable.img_fan_comfort_c, highlightColor);
        } else {
            setTopDrawable(fanBtn, R.drawable.img_fan_mode, normalColor);
        }
    }

    /**
     * Plain icons in normal color for all four fan options; the comfort option may be null.
     */
    private void resetFanIcons() {
        setTopDrawable(fanNormalBtn, R.drawable.img_visual_normal, normalColor);
        setTopDrawable(fanQuietBtn, R.drawable.img_fan_mode, normalColor);
        setTopDrawable(fanStrongBtn, R.drawable.img_visual_strong, normalColor);
        setTopDrawable(fanComfortBtn, R.drawable.img_fan_comfort, normalColor);
    }

    /**
     * Plain icons for the three water options.
     */
    private void resetMopIcons() {
        setTopDrawable(waterTankOneText, R.drawable.img_mopping_mode, normalColor);
        setTopDrawable(waterTankTwoText, R.drawable.img_mopping_mode_normal, normalColor);
        setTopDrawable(waterTankThreeText, R.drawable.img_mopping_mode_quick, normalColor);
    }

    // 设置水箱图标
    private void refreshWaterStatus() {
        RobotStatus robotStatus = robotInfo.getmRobotStatus();

        if (robotStatus != null) {
            updateWaterIcons(robotStatus.getWater_level());
        }
    }

    /**
     * A null level leaves the icons as they are. The level string is compared without regard to
     * case against the same command values the water options send.
     */
    private void updateWaterIcons(String waterLevel) {
        if (waterBtn == null)
            return;
        if (waterLevel == null)
            return;
        resetMopIcons();

        boolean isX5ep = RobotUtils.isModel(thingName, ROBOT_X5EP_EZICOM);

        if (waterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_LOW.value)) {
            setTopDrawable(waterBtn, R.drawable.img_mopping_mode, normalColor);
            setTopDrawable(waterTankOneText,
                    isX5ep ? R.drawable.img_water_one_x5ep : R.drawable.img_x6_water_one3,
                    isX5ep ? x5epColor : highlightColor);
        } else if (waterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value)) {
            setTopDrawable(waterBtn, R.drawable.img_mopping_mode_normal, normalColor);
            setTopDrawable(waterTankTwoText,
                    isX5ep ? R.drawable.img_water_two_x5ep : R.drawable.img_x6_water_two3,
                    isX5ep ? x5epColor : highlightColor);
        } else if (waterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_HIGH.value)) {
            setTopDrawable(waterBtn, R.drawable.img_mopping_mode_quick, normalColor);
            setTopDrawable(waterTankThreeText,
                    isX5ep ? R.drawable.img_water_three_x5ep : R.drawable.img_x6_water_three3,
                    isX5ep ? x5epColor : highlightColor);
        } else {
            setTopDrawable(waterBtn, R.drawable.img_mopping_mode, normalColor);
        }
    }

    // 刷新标题和机器人状态
    private void refreshTitleAndStatus() {
        titleView.getIndicatorView().setVisibility(View.INVISIBLE);
        titleView.setTitleVisibility(View.VISIBLE);
        // While the joystick is in use, the control title set in onAwsCommand is kept.
        if (!isControlling) {
            titleView.setTitle(RobotUtils.getDisplayName(robotInfo));
        }

        // 设置机器人状态描述
        String statusDetail = RobotUtils.getStatusDetail(robotInfo, context);

        // A non-empty detail updates the text and shows the tip in non-error style if it is
        // hidden. An empty detail hides the tip only if this method showed it.
        if (!TextUtils.isEmpty(statusDetail)) {
            notWorkText.setText(statusDetail);
            if (networkView.getVisibility() != View.VISIBLE) {
                RobotUtils.showStatusTip(networkView, false);
                networkTipShown = true;
            }
        } else if (networkTipShown && networkView.getVisibility() == View.VISIBLE) {
            RobotUtils.hideStatusTip(networkView);
            networkTipShown = false;
        }

        updateRightViewAlpha();

        RobotStatus robotStatus = robotInfo.getmRobotStatus();

        // Needs a non-null status object; its area, time and power feed the figures row.
        updateCleanStats(robotStatus.getClean_area(), robotStatus.getCleanTime(), robotStatus.getRobotPower());

        // Busy means working or going to charge, and shows the stop face; anything else shows the
        // start face.
        if (isBusyStatus()) {
            updateStopButton();
        } else {
            updateStartButton();
        }


        updateButtons();

        refreshWaterStatus();

        refreshFanStatus();
    }

    // 更新清扫信息：面积、时间、电量
    private void updateCleanStats(double cleanArea, int cleanTime, int robotPower) {
        areaText.setText(RobotUtils.formatArea(context, cleanArea));

        powerText.setText(getString(R.string.percent_d, robotPower));

        if (cleanTime >= 60) {
            timeText.setText(getString(R.string.gyro_time2, cleanTime / 60, cleanTime % 60));
        } else {
            timeText.setText(getString(R.string.gyro_time, cleanTime));
        }
    }

    /**
     * 显示开始按钮[清洁||开始]
     */
    private void updateStartButton() {
        isCleaning = false;

        if (isPaused()) {
            cleanBtn.setText(R.string.clean_clean);
        } else {
            cleanBtn.setText(R.string.start);
        }
        setTopDrawable(cleanBtn, R.drawable.img_start_clean, normalColor);
    }

    /**
     * 显示停止按钮
     */
    private void updateStopButton() {
        isCleaning = true;
        cleanBtn.setText(R.string.gyro_stop);
        setTopDrawable(cleanBtn, R.drawable.img_stop_clean, normalColor);
    }

    /**
     * 刷新方向按钮和右侧按钮的透明度
     */
    private void updateRightViewAlpha() {
        boolean canNotClean = RobotUtils.isWorking(robotInfo) || RobotUtils.isCharging(robotInfo);
        directionBtn.setAlpha(canNotClean ? 0.5f : 1.0f);
        rightView.setAlpha(isOperationBlocked() ? 0.5f : 1.0f);
    }

    /**
     * 休眠或重定位中时机器人不可用
     */
    private boolean isRobotUnavailable() {
        return RobotUtils.isSleeping(robotInfo) || isRelocating();
    }

    @Override
    public void onCommandFailed(String response) {

    }

    /**
     * Triggers a sync through syncTask, then merges the reply into robotInfo.
     */
    @Override
    public void onCommandSucceeded(String response) {
        if (syncTask != null) {
            syncTask.submit(true);
        }

        handleControlResponse(response);
    }


    /**
     * Payload commands reply through here and merge the same way as plain commands.
     */
    @Override
    public void onWallSucceeded(String data) {
        handleControlResponse(data);
    }

    @Override
    public void onWallFailed(String data) {

    }


    /**
     * 处理控制命令的结果
     */
    private void handleControlResponse(String data) {
        Logger.printTagged(getClass().getSimpleName(), "控制机器人：" + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            RobotUtils.updateRobotInfo(robotInfo, jsonObject);
            refreshTitleAndStatus();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Centers each panel arrow under its button by left padding: left + (buttonWidth - arrowWidth)
     * / 2. Example: left 200, width 120, arrow 20 gives 200 + 50 = 250.
     */
    private Runnable paddingRunnable = new Runnable() {
        @Override
        public void run() {
            // 风量箭头
            int arrowLeft = fanBtn.getLeft();
            int w = fanBtn.getWidth();
            int iw = fanArrowsView.getWidth();

            arrowLeft = arrowLeft + (w - iw) / 2;
            fanArrowsView.setPadding(arrowLeft, 0, 0, 0);

            // The water arrow is looked up here, and its result is used without a null check.
            View waterTankArrowView = findViewById(R.id.img_water_tank_arrows);

            w = waterBtn.getWidth();
            iw = waterTankArrowView.getWidth();

            arrowLeft = waterBtn.getLeft();
            arrowLeft = arrowLeft + (w - iw) / 2;
            waterTankArrowView.setPadding(arrowLeft, 0, 0, 0);


            View moreArrowsView = findViewById(R.id.more_view_arrows);


            // The more button and its arrow exist only in some layouts.
            if (moreBtn != null && moreArrowsView != null) {
                w = moreBtn.getWidth();
                iw = moreArrowsView.getWidth();

                arrowLeft = moreBtn.getLeft();
                arrowLeft = arrowLeft + (w - iw) / 2;
                moreArrowsView.setPadding(arrowLeft, 0, 0, 0);
            }


        }
    };


    /**
     * ----------------------开启定时器-获取地图-----------
     */

    private void scheduleMapTimeout() {
        mapTimeoutHandler.removeCallbacksAndMessages(null);
        mapTimeoutHandler.postDelayed(mapTimeoutRunnable, 5000);
    }

    /**
     * A new websocket sender is made per request; the map arrives later as an EventBus event.
     */
    private void requestMapData() {
        new WsCommandSender().beginUploadMap(robotInfo.getThing_Name(), robotInfo.getSub_type());
    }


    /**
     * false posts at once, true waits 15 s; any queued run is dropped first, so only one remains.
     */
    private void scheduleAwsRefresh(boolean delayed) {
        awsHandler.removeCallbacks(awsRefreshRunnable);
        awsHandler.postDelayed(awsRefreshRunnable, delayed ? 15 * 1000 : 0);
    }

    /**
     * Posts only while the activity is resumed, immediately or after 3 s.
     */
    private void scheduleStatusRefresh(boolean delayed) {
        if (isResume) {
            networkHandler.removeCallbacks(statusRefreshRunnable);
            networkHandler.postDelayed(statusRefreshRunnable, delayed ? 3 * 1000 : 0);
        }
    }


    /**
     * Sends the drawn lines. On success the coordinates are mirrored into laserMapData, so screens
     * opened through ValueCache see them before the next map arrives.
     */
    private void saveLineWalls() {
        ZonePoints zonePoints = mapCalculator.sendLaserWall(mapView.getLineList(), thingName, mapView.getImgInfo());
        if (zonePoints != null && laserMapData != null) {
            laserMapData.setLaser_wall_line_x(zonePoints.getFloatXs());
            laserMapData.setLaser_wall_line_y(zonePoints.getFloatYs());
        }
    }

    /**
     * Same send-and-mirror step for forbidden zones.
     */
    private void saveForbiddenZone() {
        ZonePoints zonePoints = mapCalculator.sendForbiddenZone(mapView.getForbiddenList(), thingName, mapView.getImgInfo());
        if (zonePoints != null && laserMapData != null) {
            laserMapData.setForbidden_zone_x(zonePoints.getFloatXs());
            laserMapData.setForbidden_zone_y(zonePoints.getFloatYs());
        }
    }

    /**
     * Same send-and-mirror step for planning rectangles, with false as the last argument.
     */
    private void saveRectPlan() {
        ZonePoints zonePoints = mapCalculator.sendPlanningRect(mapView.getRectList(), thingName, mapView.getImgInfo(), false);
        if (zonePoints != null && laserMapData != null) {
            laserMapData.setPlanning_rect_x(zonePoints.getFloatXs());
            laserMapData.setPlanning_rect_y(zonePoints.getFloatYs());
        }
    }

    /**
     * Converts a view point to map coordinates, sends a planning-location payload, and records the
     * target for resuming. With no draw state it returns without sending.
     */
    private void sendGotoPoint(PointF pointF) {
        MapDrawState imgInfo = mapView.getImgInfo();
        if (imgInfo == null) {
            return;
        }

        int[] dest = new int[2];

        Point tp = imgInfo.getTouchPoint();

        int count = imgInfo.getCount();

        PointF cursor = imgInfo.getCursor();

        // 视图坐标换算为地图坐标
        try {
            HashMap<String, Object> params = new HashMap<>();
            // Map coordinate = view / count - touchPoint - cursor, rounded. Example: x=300,
            // count=2, tp.x=40, cursor.x=10.4 gives 150 - 40 - 10.4 = 99.6, which rounds to 100.
            dest[0] = Math.round(pointF.x / count - tp.x - cursor.x);
            dest[1] = Math.round(pointF.y / count - tp.y - cursor.y);
            params.put("working_status", RobotCommand.PLANNING_LOCATION.value);
            params.put("goto_point", dest);
            commandSender.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
            // If laserMapData is null the next line throws. The exception is caught after the
            // command was sent and gotoPoint was set.
            gotoPoint.set(dest[0], dest[1]);
            laserMapData.setGoto_point(new float[]{dest[0], dest[1]});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the fan choice as a single-key payload.
     */
    private void sendFanSpeed(String speed) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fan_status", speed);
        commandSender.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
    }

    /**
     * Sends the water level as a single-key payload.
     */
    private void sendWaterLevel(String level) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("water_level", level);
        commandSender.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
    }

    /**
     * Builds one map per partition holding its room_id. Example: rooms 3 and 5 give selected_zone
     * [{room_id:3},{room_id:5}] with status SELECT_CLEAN.
     */
    private void sendSelectedZones(List<Partition> partitionList) {
        List<HashMap<String, Object>> selectedZone = new ArrayList<>();

        for (Partition partition : partitionList) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("room_id", partition.roomZoneInfoBean.getRoom_id());
            selectedZone.add(item);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("working_status", RobotCommand.SELECT_CLEAN.value);
        params.put("selected_zone", selectedZone);

        commandSender.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
    }

    /**
     * False for a null or empty partition list.
     */
    private boolean hasPartitions() {
        ArrayList<Partition> partitionList = mapView.getPartitionList();
        return partitionList != null && partitionList.size() > 0;
    }

    /**
     * Turns on bus delivery to onEventMainThread.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Routes bus events by what-code. Device list and map removal can close the screen, and the
     * other codes update the robot, clear the map or load map data only for this robot.
     */
    public void onEventMainThread(EventBean info) {
        if (MSG_DEVICE_LIST == info.getWhat()) {
            // Finishes when this robot is not in the device list; an empty list also finishes.
            List<String> thingNames = (List<String>) info.getObj();
            boolean isExist = false;
            for (String name : thingNames) {
                isExist |= name.equals(thingName);
            }

            if (!isExist) {
                finish();
            }
        } else if (MSG_REMOVE_LS_MAP == info.getWhat()) {
            if (thingName != null && thingName.equals(info.getObj())) {
                finish();
            }
        }else if (MSG_REFRESH_LASER_MAP_INFO == info.getWhat()) {
            // Only a refresh for the same thing name replaces robotInfo.
            RobotInfo updatedRobot = (RobotInfo) info.getObj();

            if (robotInfo.getThing_Name().equalsIgnoreCase(updatedRobot.getThing_Name())) {
                robotInfo = updatedRobot;


                // When the path status equals the reported working status, a pending network-error
                // tip is cancelled.
                if (updatedRobot.getmRobotStatus().getRobotPathStatus() == updatedRobot.getReported_working_status()) {
                    networkHandler.removeCallbacks(networkErrorRunnable);
                }


                // Syncs the map record and pushes wall data into the view only for version 1.0 and
                // above.
                if (isVersion10) {
                    saveLaserMap();
                    mapView.setWallData(laserMapData);
                }

                refreshTitleAndStatus();
            }
        }else if (MSG_CLEAR_MAP_INFO == info.getWhat()) {
            String currentThingName = (String) info.getObj();

            if (robotInfo.getThing_Name().equalsIgnoreCase(currentThingName)) {
                // Clearing the map also drops any paused task.
                mapView.clearMap();
                pauseState = PauseState.Normal;
            }
        } else if (MSG_GET_LASER_MAP_DATA == info.getWhat()) {
            // Null data is ignored. For this robot, the receive time and the retry count are reset
            // before the map is parsed.
            UncompressedMapData mapData = (UncompressedMapData) info.getObj();
            if (mapData == null)
                return;

            if (robotInfo.getThing_Name().equalsIgnoreCase(mapData.getThingName())) {
                lastMapTime = System.currentTimeMillis();
                mapRetryCount = 0;
                // The timeout watchdog keeps running; lastMapTime restarts its 5 s window.

                handleMapMessage(mapData.getJsonMapData());
            }
        }
    }


    /**
     * Reply-type notifications are skipped; everything else is parsed as a map. optString returns
     * "" for a missing key, so the switch never sees null.
     */
    private void handleMapMessage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String notifyInfo = jsonObject.optString("notify_info");
            Logger.logTaggedVerbose("look------", notifyInfo);
            switch (notifyInfo) {
                case "zone_cmd_rsp":
                case "select_hismap":
                case "map_info_set_rsp":
                    // 非地图数据，不处理
                    return;
            }
            MapBean mapBean = MapRenderer.parseMapBean(data, "yw_ls");
            // Only LaserMapData is kept. The first map compares against 0, and equal timestamps
            // reload. Example: current 120 and incoming 118 is dropped, while 120 is accepted.
            if (mapBean instanceof LaserMapData) {
                int currentStamp = 0;
                if (laserMapData != null) {
                    currentStamp = laserMapData.getTimeStamp();
                }

                if (((LaserMapData) mapBean).getTimeStamp() >= currentStamp) {
                    laserMapData = (LaserMapData) mapBean;
                    saveLaserMap();
                    mapView.loadMap(laserMapData, "yw_ls");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Syncs the current map with the robot record through RobotUtils.
     */
    private void saveLaserMap() {
        RobotUtils.syncMapData(laserMapData, robotInfo);
    }


    /**
     * Stops status refresh and sync; the map watchdog and the AWS loop keep going until onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        networkHandler.removeCallbacksAndMessages(null);
        if (syncTask != null) {
            syncTask.cancel();
        }
    }

    @Override
    public void onResume() {
        // The group chat state is read before super.onResume runs.
        boolean inGroupChat = GroupChatManager.getInstance().isInGroupChat();

        super.onResume();

        if(syncTask!=null){
            syncTask.submit(false);
        }

        // Requests status at once, then starts whichever map refresh path matches the software
        // version, also at once.
        scheduleStatusRefresh(false);
        if (isVersion14) {
            scheduleMapTimeout();
        } else {
            scheduleAwsRefresh(false);
        }

        // refreshData is skipped while in group chat.
        if (!inGroupChat) {
            refreshData();
        }
    }

    /**
     * Stops joystick repeats, AWS polling and the map watchdog.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ctrlHandler.removeCallbacksAndMessages(null);
        awsHandler.removeCallbacksAndMessages(null);
        mapTimeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watchdog is cleared again here as well; syncTask is released.
        mapTimeoutHandler.removeCallbacksAndMessages(null);
        if (syncTask != null)
            syncTask.release();
        System.gc();
    }


    /**
     * Back closes the first visible popup in a fixed order (joystick, fan, water, more) and
     * consumes the key; otherwise the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gyroParentLayout.getVisibility() == View.VISIBLE) {
                hideGyroCtrl();
                return true;
            }

            if (fanLayout.getVisibility() == View.VISIBLE) {
                hideFanLayout();
                return true;
            }

            if (waterTankView.getVisibility() == View.VISIBLE) {
                hideWaterLayout();
                return true;
            }

            if (moreLayout!=null&&moreLayout.getVisibility() == View.VISIBLE) {
                hideMoreLayout();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Shows the tip in error style with the network error text, unless the tip is already visible.
     */
    private Runnable networkErrorRunnable = new Runnable() {
        @Override
        public void run() {
            if (networkView.getVisibility() != View.VISIBLE) {
                notWorkText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));
                RobotUtils.showStatusTip(networkView, true);
            }
        }
    };


    /**
     * Fades the panel out and re-marks the current speed.
     */
    private void hideFanLayout() {
        hideAnimated(fanLayout);
        refreshFanStatus();
    }

    /**
     * Fades the joystick out and restores the main row hidden by showDirectionPanel.
     */
    private void hideGyroCtrl() {
        hideAnimated(gyroParentLayout);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * On confirm, sends stop and opens the partition editor without waiting for a reply; cancel
     * only closes the dialog.
     */
    private void showNewCleanDialog() {
        final CustomDialog dialog = new CustomDialog(LaserVisualActivity.this);
        dialog.setMessageStyled(R.string.hint_new_clean, R.drawable.shape_bg_share);
        dialog.setLeftButtonWithColor(getString(R.string.cancel),R.color.black,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setRightButtonWithColor(getString(R.string.confirm),R.color.black,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        commandSender.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                        openPartEdit();
                    }
                });
        dialog.show();
    }

    /**
     * On confirm, sends stop and enters partition mode at once.
     */
    private void showNewCleanSelectDialog() {
        final CustomDialog dialog = new CustomDialog(LaserVisualActivity.this);
        dialog.setMessageStyled(R.string.hint_new_clean, R.drawable.shape_bg_share);
        dialog.setLeftButtonWithColor(getString(R.string.cancel),R.color.black,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setRightButtonWithColor(getString(R.string.confirm),R.color.black, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        commandSender.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                        setOperatingMode(MODE_SELECT_PARTITION);
                    }
                });
        dialog.show();
    }

    /**
     * Fades the panel out and re-marks the current level.
     */
    private void hideWaterLayout() {
        hideAnimated(waterTankView);
        refreshWaterStatus();
    }

    /**
     * The more panel can be null; hideAnimated returns on null.
     */
    private void hideMoreLayout() {
        hideAnimated(moreLayout);
    }


    /**
     * 渐隐隐藏视图
     */

    private void hideAnimated(final View view) {
        // Does nothing for a null view or while locked. The view goes GONE at once while the 300
        // ms fade plays, and the lock runnable follows 100 ms after the fade.
        if (view == null||animationLock.isLocked())
            return;

        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);

        view.setAnimation(animation);
        view.setVisibility(View.GONE);
        view.postDelayed(animationLock, animation.getDuration() + 100);
    }

    /**
     * 渐显显示视图
     */
    private void showAnimated(final View view) {
        // Mirror of hideAnimated: fades in over 300 ms with the same null and lock guards.
        if (view == null||animationLock.isLocked())
            return;
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        view.setAnimation(animation);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(animationLock, animation.getDuration() + 100);
    }

    /**
     * Hides every popup except currentView, or all of them when null. Water, fan and more become
     * INVISIBLE and the joystick GONE; the main row returns and the fan and water icons are
     * re-marked.
     */
    private void hideOtherPanels(View currentView) {

        if (currentView != waterTankView)
            if (waterTankView.getVisibility() == View.VISIBLE) {
                waterTankView.setVisibility(View.INVISIBLE);
            }

        if (currentView != fanLayout)
            if (fanLayout.getVisibility() == View.VISIBLE) {
                fanLayout.setVisibility(View.INVISIBLE);
            }

        if (currentView != gyroParentLayout)
            if (gyroParentLayout.getVisibility() == View.VISIBLE) {
                gyroParentLayout.setVisibility(View.GONE);
            }

        if (currentView != moreLayout&&moreLayout!=null)
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.INVISIBLE);
            }


        buttonLayout.setVisibility(View.VISIBLE);

        refreshFanStatus();

        refreshWaterStatus();
    }

    /**
     * Shows the hint view with a custom title.
     */
    private void showHintPair(@StringRes int titleRes, @StringRes int msgRes) {
        hintView.setTitleRes(titleRes).setMessageRes(msgRes).show();
    }

    /**
     * Shows the hint view with the fixed unable-to-operate title.
     */
    private void showHint(@StringRes int msgRes) {
        hintView.setTitleRes(R.string.unable_to_operate).setMessageRes(msgRes).show();
    }


    // 停止清扫
    private DialogUtils.DialogOptionCallback pauseCallback = new DialogUtils.DialogOptionCallback() {
        // Stop clears any pause and flips to the start face. Planned tasks send stop with their
        // own field emptied (no rectangle points, empty goto_point, empty selected_zone); other
        // activity gets a plain stop.
        @Override
        public void onStop() {

            pauseState = PauseState.Normal;

            updateStartButton();

            if (isPlanningRect()) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("working_status", RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                params.put("planning_rect_point_num", 0);

                params.put("planning_rect_x", new int[0]);
                params.put("planning_rect_y", new int[0]);
                commandSender.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
            } else if (isPlanningLocation()) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("working_status", RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                params.put("goto_point", new int[0]);
                commandSender.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
            } else if (isSelectClean()) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("working_status", RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                params.put("selected_zone", new int[0]);
                commandSender.dispatchWallCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
            } else {
                commandSender.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
            }

        }


        // 暂停清扫
        @Override
        public void onPause() {

            // Remembers the paused rectangle or navigation task for resuming from the app.
            // Partition cleaning gets a real pause, with pauseState Normal, so the next start
            // continues it. Other tasks are stopped; example: pausing a rectangle plan sends stop,
            // and the next start sends PLANNING_RECT.
            if (isPlanningRect()) {
                pauseState = PauseState.PausePlanRect;
            } else if (isPlanningLocation()) {
                pauseState = PauseState.PausePlanLocation;
            } else {
                pauseState = PauseState.Normal;
            }

            updateStartButton();

            if (isSelectClean()) {
                commandSender.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_PAUSE.value);
            } else {
                commandSender.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
            }

        }
    };


    /**
     * Null-safe check that the numeric status is working and the path status is rectangle
     * planning.
     */
    public boolean isPlanningRect() {
        return robotInfo != null
                && robotInfo.getmRobotStatus() != null
                && robotInfo.getmRobotStatus().getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_WORKING.code
                && (robotInfo.getmRobotStatus().getRobotPathStatus()
                == RobotCommand2.PLANNING_RECT.code);
    }



    /**
     * Null-safe check that the numeric status is working and the path status is location planning.
     */
    public boolean isPlanningLocation() {
        return robotInfo != null
                && robotInfo.getmRobotStatus() != null
                && robotInfo.getmRobotStatus().getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_WORKING.code
                && (robotInfo.getmRobotStatus().getRobotPathStatus()
                == RobotCommand2.PLANNING_LOCATION.code);
    }


}
