/*
 * Drives a robot vacuum's map screen: it shows the map with markers and virtual walls, and turns
 * button presses and map gestures into commands sent through a VirtualWallPresenter or
 * AwsCommandSender. Robot state arrives through onRobotInfoChanged and onCommandSucceeded, and
 * both end in refreshUi, which redraws buttons, icons, stats and markers from robotInfo. Map JSON
 * arrives through showMapJson. onDestroy stores the map in ValueCache under the robot's thing
 * name, and padRunnable reads it back once layout is done, so the next instance can show it before
 * fresh map data arrives. init reads views that findViews looks up and sets proportion, which
 * every conversion between map view units and robot grid units uses.
 */
package com.soltavan.Backome.activity.simple;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.google.gson.Gson;
import com.yg.mapfactory.model.VisualMapData;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MapActivity;
import com.soltavan.Backome.activity.simple.gyro.GyroCtrlView;
import com.soltavan.Backome.activity.simple.visual.PairCallback;
import com.yg.mapfactory.model.Wall;
import com.soltavan.Backome.activity.simple.visual.TipBarController;
import com.soltavan.Backome.activity.simple.visual.ValueCache;
import com.soltavan.Backome.activity.simple.visual.VirtualWallConstants;
import com.soltavan.Backome.activity.simple.visual.VirtualWallPresenter;
import com.soltavan.Backome.activity.simple.visual.VirtualWallView;
import com.soltavan.Backome.activity.simple.visual.VisualGraphicsView;
import com.soltavan.Backome.activity.simple.gyro.GyroView;
import com.soltavan.Backome.activity.simple.visual.VisualMarkView;
import com.soltavan.Backome.activity.simple.visual.VoidCallback;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.utils.PhotoDoubleTapListener;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import anim.AnimationLock;

/**
 * Serves as the one click listener for the screen's buttons, the pan and zoom listener for the
 * map, the map-built callback for visualMarkView, and the receiver of wall command results.
 */
public   class TabVisualActivity extends MapActivity implements View.OnClickListener,
        OnMatrixChangedListener, VisualMarkView.MapBuildListener, VirtualWallView{
    private PhotoViewAttacher attacher;
    private VisualMarkView visualMarkView;
    private VisualGraphicsView visualGraphicsView;
    private GyroView gyroView;

    private TextView gyro_txt_area;
    private TextView gyro_txt_power;
    private TextView gyro_txt_time;

    private GyroCtrlView ctrlView;
    private RelativeLayout rl_ctrl;
    private RelativeLayout fan_layout;
    private RelativeLayout ll_btn;

    private LinearLayout ll_btn2;

    private TextView gyro_txt_clean;
    private TextView gyro_txt_fan;

    private TextView visual_txt_pointing;
    private TextView visual_line;
    private TextView visual_rectangular;
    private TextView visual_del;
    private RelativeLayout rl_more;
    private TextView visual_txt_more;
    private ImageView visual_iv_arrows;
    private ImageView visual_iv_fan_arrows;

    private View visual_iv_water_arrows;
    private View rl_water;
    private TextView gyro_txt_water_tank_one;
    private TextView gyro_txt_water_tank_two;
    private TextView gyro_txt_water_tank_three;

    /**
     * Scale between map view units and robot grid units, read from visualMarkView in init. Sending
     * divides by it and drawing multiplies by it, so it must be set before any tap, wall or marker
     * is converted.
     */
    private int proportion;
    /**
     * Cleared by the first onMapBuilt, so the map is centered once and later rebuilds keep the
     * user's pan and zoom.
     */
    private boolean firstDrawPending = true;
    /**
     * True while the direction pad is sending a non-stop command. refreshUi then leaves the pad's
     * title in place instead of writing the status text over it.
     */
    private boolean ctrlActive = false;
    /**
     * Built in init from device_network_view and robot_not_work. onRobotInfoChanged and
     * offlineRunnable write messages to it.
     */
    private TipBarController statusBanner;
    private View device_network_view;
    private TextView robot_not_work;


    /**
     * Created at field initialisation, so it posts to the thread that built the activity. onPause
     * clears every callback and message queued on it.
     */
    private Handler handler = new Handler();

    /**
     * Runs after layout because init posts it to visual_txt_more. At that point the button and
     * arrow widths are measured, and the arrow offsets can be computed from them.
     */
    private Runnable padRunnable = new Runnable() {
        @Override
        public void run() {
            // The more arrow's right padding is the space to the container's right edge plus half
            // the width difference. For example, with container 1000, button right 900, button
            // width 200 and arrow width 40, this gives 100 + 80 = 180. The arrow's right edge then
            // sits at 820 and its center at 800, which is the button's center.
            int moreArrowRightPad = (ll_btn2.getWidth() - visual_txt_more.getRight())
                    + (visual_txt_more.getWidth() - visual_iv_arrows.getWidth()) / 2;
            // Mirror of the line above, measured from the left: the button's left edge plus half
            // the width difference puts the fan arrow's center under the fan button's center.
            int fanArrowLeftPad = gyro_txt_fan.getLeft()
                    + (gyro_txt_fan.getWidth() - visual_iv_fan_arrows.getWidth()) / 2;
            visual_iv_arrows.setPadding(0, 0, moreArrowRightPad, 0);
            visual_iv_fan_arrows.setPadding(fanArrowLeftPad, 0, 0, 0);
            // The cached map is drawn only here, after the first layout, not earlier in init.
            loadMapCache();

            // findViewById returns null when the layout lacks these views, so the water arrow is
            // positioned only when both exist.
            if (gyro_txt_yun_mopping != null && visual_iv_water_arrows != null) {
                int left = gyro_txt_yun_mopping.getLeft() + (gyro_txt_yun_mopping.getWidth() - visual_iv_water_arrows.getWidth()) / 2;
                visual_iv_water_arrows.setPadding(left, 0, 0, 0);
            }
        }
    };

    private TextView gyro_txt_yun_mopping;

    /**
     * Mode codes as the rest of the file uses them: 0 none, 1 line wall, 2 rectangle wall, 3
     * delete, 4 pick a point. refreshModeButtons passes the code to the attacher and the graphics
     * view and lights the matching icon.
     */
    private int operatingMode;
    /**
     * showView and hideView ignore calls while this reports locked, and each fade posts it to run
     * 100 ms after its 300 ms animation.
     */
    private AnimationLock animEnd = new AnimationLock();

    /**
     * Receives a tapped point in map view units. It marks the point, drops back to mode 0 so the
     * next tap is not taken as another target, and sends the point as a goto target.
     */
    private PairCallback pointListener = new PairCallback() {
        @Override
        public void onPair(int x, int y) {
            visualMarkView.setPositionPoint(true, x, y);
            operatingMode = 0;
            refreshModeButtons();
            sendGotoPoint(x, y);
        }
    };

    /**
     * Any touch on the map closes the more and fan panels if they are open. The water panel is not
     * touched here.
     */
    private VoidCallback mapTouchListener = new VoidCallback() {
        @Override
        public void call() {
            if (rl_more.getVisibility() == View.VISIBLE) {
                rl_more.setVisibility(View.GONE);
            }
            if (fan_layout.getVisibility() == View.VISIBLE) {
                fan_layout.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Last map shown, whether parsed from JSON or taken from the cache. onDestroy stores it in
     * ValueCache.
     */
    private VisualMapData mapData;
    /**
     * Local guess at whether the robot is cleaning. showStopButton sets it, showStartButton clears
     * it, and the clean button reads it to choose start or stop.
     */
    private boolean cleaning = false;
    /**
     * Created in init. sendCommand and sendMap send through it, and it reports results back
     * through onWallSucceeded and onWallFailed.
     */
    private VirtualWallPresenter ctrlSender;

    /**
     * Turns wall edits made on the graphics view into add or delete commands, using the same grid
     * conversion as goto points.
     */
    private VirtualWallConstants.WallListener wallListener = new VirtualWallConstants.WallListener() {
        @Override
        public void onModeChanged(int wallMode) {

        }

        //添加虚拟墙
        @Override
        public void onWallAdded(int wallMode, Wall line, ArrayList<Wall> lines) {
            // Both axes are offset from getSide_1x, and the array is sent y first, the same order
            // sendGotoPoint uses. For example, with side 100 and proportion 4, a start at (200,
            // 80) gives x1 = 50 and y1 = 80, so the array begins 80, 50.
            int x1 = (int) Math.rint(visualMarkView.getSide_1x() - line.getStartX() / proportion);
            int y1 = (int) Math.rint(visualMarkView.getSide_1x() - line.getStartY() / proportion);
            int x2 = (int) Math.rint(visualMarkView.getSide_1x() - line.getEndX() / proportion);
            int y2 = (int) Math.rint(visualMarkView.getSide_1x() - line.getEndY() / proportion);
            // wallMode 0 is sent as a "Line" wall and any other value as a "Rect" wall.
            if (wallMode == 0) {
                AwsCommandSender.sendVirtualWall(robotInfo.getSub_type(), robotInfo.getThing_Name(), "Line", new int[]{y1, x1, y2, x2}, "add_virtual_wall");
            } else {
                AwsCommandSender.sendVirtualWall(robotInfo.getSub_type(), robotInfo.getThing_Name(), "Rect", new int[]{y1, x1, y2, x2}, "add_virtual_wall");
            }
        }
        //删除虚拟墙
        @Override
        public void onWallDeleted(int wallMode, Wall line, ArrayList<Wall> lines) {
            // Same conversion as onWallAdded, so a deleted wall is described by the same grid
            // numbers it was added with.
            int x1 = (int) Math.rint(visualMarkView.getSide_1x() - line.getStartX() / proportion);
            int y1 = (int) Math.rint(visualMarkView.getSide_1x() - line.getStartY() / proportion);
            int x2 = (int) Math.rint(visualMarkView.getSide_1x() - line.getEndX() / proportion);
            int y2 = (int) Math.rint(visualMarkView.getSide_1x() - line.getEndY() / proportion);
            if (wallMode == 0) {
                AwsCommandSender.sendVirtualWall(robotInfo.getSub_type(), robotInfo.getThing_Name(), "Line", new int[]{y1, x1, y2, x2}, "del_virtual_wall");
            } else {
                AwsCommandSender.sendVirtualWall(robotInfo.getSub_type(), robotInfo.getThing_Name(), "Rect", new int[]{y1, x1, y2, x2}, "del_virtual_wall");
            }
        }
    };

    /**
     * Shows the network error banner with the robot's thing name filled into the string. onPause
     * and onRobotInfoChanged remove it from handler.
     */
    private Runnable offlineRunnable = new Runnable() {
        @Override
        public void run() {
            statusBanner.showMessage(1, String.format(getResources().getString(R.string.net_work_error), robotInfo.getThing_Name()));
        }
    };

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> response) {

    }


    /**
     * Called on every pan or zoom. It passes the same rect and matrix to both overlays, so markers
     * and walls stay aligned with the map.
     */
    @Override
    public void onMatrixChanged(RectF rect, Matrix currentDisplayMatrix) {
        visualMarkView.setMapBounds(rect, currentDisplayMatrix);
        visualGraphicsView.setMapMatrix(rect, currentDisplayMatrix);
    }

    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> robotResponseBean) {
    }

    /**
     * Looks up every view, sets up the listeners this screen handles, then changes which wall and
     * fan options are visible depending on the robot's model.
     */
    @Override
    protected void findViews() {
        visualMarkView = (VisualMarkView) findViewById(R.id.visual_markView);
        visualGraphicsView = (VisualGraphicsView) findViewById(R.id.visual_graphicsView);
        // The graphics view is told to draw delete icons on walls, which delete mode (3) relies
        // on.
        visualGraphicsView.setDrawDelIcon(true);
        gyroView = (GyroView) findViewById(R.id.gyro_gyroView);
        gyro_txt_area = (TextView) findViewById(R.id.gyro_txt_area);
        gyro_txt_power = (TextView) findViewById(R.id.gyro_txt_power);
        gyro_txt_time = (TextView) findViewById(R.id.gyro_txt_time);
        fan_layout = (RelativeLayout) findViewById(R.id.visual_rl_fan);
        rl_ctrl = (RelativeLayout) findViewById(R.id.gyro_parent_ctrl);
        ll_btn = (RelativeLayout) findViewById(R.id.gyro_ll_btn);
        ll_btn2 = (LinearLayout) findViewById(R.id.visual_ll_btn);
        ctrlView = (GyroCtrlView) findViewById(R.id.gyro_ctrlView);
        gyro_txt_clean = (TextView) findViewById(R.id.gyro_txt_clean);
        gyro_txt_fan = (TextView) findViewById(R.id.gyro_txt_fan);
        visual_txt_pointing = (TextView) findViewById(R.id.gyro_txt_pointing);
        visual_line = (TextView) findViewById(R.id.visual_line);
        visual_rectangular = (TextView) findViewById(R.id.visual_rectangular);
        visual_del = (TextView) findViewById(R.id.visual_del);
        rl_more = (RelativeLayout) findViewById(R.id.visual_rl_more);
        visual_txt_more = (TextView) findViewById(R.id.gyro_txt_more);
        visual_iv_arrows = (ImageView) findViewById(R.id.visual_iv_arrows);
        visual_iv_fan_arrows = (ImageView) findViewById(R.id.visual_iv_fan_arrows);
        gyro_txt_yun_mopping = (TextView) findViewById(R.id.gyro_txt_yun_mopping);
        visual_iv_water_arrows = findViewById(R.id.img_water_tank_arrows);
        rl_water = findViewById(R.id.rl_water_tank);
        gyro_txt_water_tank_one = (TextView) findViewById(R.id.gyro_txt_water_tank_one);
        gyro_txt_water_tank_two = (TextView) findViewById(R.id.gyro_txt_water_tank_two);
        gyro_txt_water_tank_three = (TextView) findViewById(R.id.gyro_txt_water_tank_three);
        device_network_view = findViewById(R.id.device_network_view);
        robot_not_work = (TextView) findViewById(R.id.robot_not_work);

        findViewById(R.id.gyro_txt_direction).setOnClickListener(this);
        findViewById(R.id.gyro_txt_back).setOnClickListener(this);
        findViewById(R.id.gyro_closeCtrl).setOnClickListener(this);
        View close = findViewById(R.id.view_fan_close);
        close.setOnClickListener(this);
        findViewById(R.id.view_fan_quiet).setOnClickListener(this);
        findViewById(R.id.visual_fan_strong).setOnClickListener(this);
        findViewById(R.id.visual_clean_z_wet).setOnClickListener(this);
        findViewById(R.id.visual_clean_single).setOnClickListener(this);
        findViewById(R.id.visual_clean_edge).setOnClickListener(this);
        findViewById(R.id.visual_clean_spot).setOnClickListener(this);
        findViewById(R.id.gyro_txt_reset).setOnClickListener(this);
        View normal = findViewById(R.id.view_fan_normal);
        normal.setOnClickListener(this);
        View max = findViewById(R.id.view_fan_max);
        max.setOnClickListener(this);

        // For these models the line and rectangle wall buttons are hidden, so walls cannot be
        // drawn from this screen on them.
        if (RobotUtils.isModel(robotInfo.getThing_Name(),
                RobotModel.ROBOT_EXVAC_680S,
                RobotModel.ROBOT_HXCHIP_T800,
                RobotModel.ROBOT_TESVOR_T8,
                RobotModel.ROBOT_HX_T800S,
                RobotModel.ROBOT_HX_T800T,
                RobotModel.ROBOT_HM800_ROBOT,
                RobotModel.ROBOT_EXVAC_S680S,
                RobotModel.ROBOT_PROLOGIC_T800,
                RobotModel.ROBOT_PROLOGIC_H510)) {
            visual_line.setVisibility(View.GONE);
            visual_rectangular.setVisibility(View.GONE);
        }

        // On this model the fan close option is replaced by the normal and max options.
        if (RobotUtils.isModel(robotInfo.getThing_Name(), RobotModel.ROBOT_HX_T800T)) {
            close.setVisibility(View.GONE);
            normal.setVisibility(View.VISIBLE);
            max.setVisibility(View.VISIBLE);
        }

        // On these models the fan close option is replaced by normal only. max keeps whatever
        // visibility the layout gives it.
        if (RobotUtils.isModel(robotInfo.getThing_Name(),
                RobotModel.ROBOT_HM800_ROBOT,
                RobotModel.ROBOT_EXVAC_S680S,
                RobotModel.ROBOT_HX_T800S)) {
            close.setVisibility(View.GONE);
            normal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setCompoundDrawables draws a drawable at its current bounds, so the bounds are first set to
     * the drawable's minimum size to keep it from drawing at zero size.
     */
    private void setDrawableTop(TextView view, int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The three wall buttons and the pointing button are toggles: pressing the active mode
            // returns to 0, and pressing another mode switches to it. Each change goes through
            // refreshModeButtons.
            case R.id.visual_line:
                if (operatingMode == 1) {
                    // 取消
                    operatingMode = 0;
                    refreshModeButtons();
                } else {
                    // 画线
                    operatingMode = 1;
                    refreshModeButtons();
                }
                break;
            case R.id.visual_rectangular:
                if (operatingMode == 2) {
                    // 取消
                    operatingMode = 0;
                    refreshModeButtons();
                } else {
                    // 矩形
                    operatingMode = 2;
                    refreshModeButtons();
                }
                break;
            case R.id.visual_del:
                if (operatingMode == 3) {
                    // 取消
                    operatingMode = 0;
                    refreshModeButtons();
                } else {
                    // 删除
                    operatingMode = 3;
                    refreshModeButtons();
                }
                break;

            case R.id.gyro_closeCtrl:
                hideCtrlParent();
                break;

            // Opening the direction pad first leaves any drawing mode, so map taps stop creating
            // walls or targets while the pad is up.
            case R.id.gyro_txt_direction:
                operatingMode = 0;
                refreshModeButtons();
                showCtrl();

                break;

            // Each fan option closes the fan panel and then sends one fan_status value. The icon
            // itself changes only when refreshUi reads the new status back.
            case R.id.view_fan_close:
                hideFan();
                sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_STOP.value);
                break;
            case R.id.view_fan_quiet:
                hideFan();
                sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_SOUND_STOP_2.value);
                break;

            case R.id.view_fan_normal:
                hideFan();
                sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
                break;
            case R.id.visual_fan_strong:
                hideFan();
                sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_STRONG.value);
                break;
            case R.id.view_fan_max:
                hideFan();
                sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_MAX.value);
                break;

            // Closes the more panel, centers the map on the view's midpoint, and asks the robot to
            // signal its location.
            case R.id.gyro_txt_reset:
                hideMore();
                centerMap();
                sendCommand(RobotCommand.ROBOT_LOCATION_ALARM.value);
                break;

            // The four clean modes switch the button to stop before the robot confirms. The next
            // refreshUi corrects the button if the robot is not working.
            case R.id.visual_clean_z_wet:
                hideMore();
                showStopButton();
                sendCommand(RobotCommand.ROBOT_CTRL_MODE_PLAN2.value);
                break;
            case R.id.visual_clean_single:
                hideMore();
                showStopButton();
                sendCommand(RobotCommand.ROBOT_CTRL_MODE_ROOM.value);
                break;
            case R.id.visual_clean_edge:
                hideMore();
                showStopButton();
                sendCommand(RobotCommand.ROBOT_CTRL_MODE_EDGE.value);
                break;
            case R.id.visual_clean_spot:
                hideMore();
                showStopButton();
                sendCommand(RobotCommand.ROBOT_CTRL_MODE_SPOT.value);
                break;

            // Going back to the charger closes all three panels, leaves any drawing mode and then
            // sends the charge command.
            case R.id.gyro_txt_back:
                if (rl_more.getVisibility() == View.VISIBLE) {
                    rl_more.setVisibility(View.GONE);
                }
                if (fan_layout.getVisibility() == View.VISIBLE) {
                    fan_layout.setVisibility(View.GONE);
                }
                if (rl_water.getVisibility() == View.VISIBLE) {
                    rl_water.setVisibility(View.GONE);
                }
                operatingMode = 0;
                refreshModeButtons();
                sendCommand(RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value);
                break;

            case R.id.gyro_txt_clean:
                // The toggle follows the local cleaning flag, not the robot's reported state. The
                // button flips before the robot confirms, and the next refreshUi resets it from
                // RobotUtils.isWorking.
                if (cleaning) {
                    showStartButton();

                    sendCommand(RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                } else {
                    showStopButton();
                    sendCommand(RobotCommand.ROBOT_CTRL_MODE_PLAN2.value);
                }
                if (rl_more.getVisibility() == View.VISIBLE) {
                    rl_more.setVisibility(View.GONE);
                }
                if (fan_layout.getVisibility() == View.VISIBLE) {
                    fan_layout.setVisibility(View.GONE);
                }

                if (rl_water != null && rl_water.getVisibility() == View.VISIBLE) {
                    rl_water.setVisibility(View.GONE);
                }
                break;

            // Leaves any drawing mode, then toggles the fan panel open or closed.
            case R.id.gyro_txt_fan:
                operatingMode = 0;
                refreshModeButtons();

                if (fan_layout.getVisibility() == View.VISIBLE) {
                    hideFan();
                } else {
                    showFan();
                }
                break;

            case R.id.gyro_txt_pointing:
                if (operatingMode == 4) {
                    operatingMode = 0;
                    refreshModeButtons();
                } else {
                    operatingMode = 4;
                    refreshModeButtons();
                }
                break;

            case R.id.gyro_txt_more:
                operatingMode = 0;
                refreshModeButtons();

                if (rl_more.getVisibility() == View.VISIBLE) {
                    hideMore();
                } else {
                    showMore();
                }
                break;

            // Returns early when the layout has no water panel, so the other branches never run
            // with a null rl_water.
            case R.id.gyro_txt_yun_mopping:
                if (null == rl_water) {
                    return;
                }
                if (rl_water.getVisibility() == View.VISIBLE) {
                    hideWaterTank();
                } else {
                    showWaterTank();
                }
                break;

            // The three water buttons close the panel and send a level. The _TAB variant is used
            // for the same model list that sendWaterTank uses for its key, so each level value is
            // paired with its key.
            case R.id.gyro_txt_water_tank_one: {
                hideWaterTank();
                if (RobotUtils.isModel(robotInfo.getThing_Name(),
                        RobotModel.ROBOT_TAB_TS60H,
                        RobotModel.ROBOT_EXVAC_680S,
                        RobotModel.ROBOT_HXCHIP_T800,
                        RobotModel.ROBOT_TESVOR_T8,
                        RobotModel.ROBOT_HX_T800S,
                        RobotModel.ROBOT_HX_T800T,
                        RobotModel.ROBOT_HM800_ROBOT,
                        RobotModel.ROBOT_EXVAC_S680S,
                        RobotModel.ROBOT_PROLOGIC_T800,
                        RobotModel.ROBOT_PROLOGIC_H510)) {
                    sendWaterTank(RobotCommand.ROBOT_WATER_TANK_LOW_TAB.value);
                } else {
                    sendWaterTank(RobotCommand.ROBOT_WATER_TANK_LOW.value);
                }
            }
            break;
            case R.id.gyro_txt_water_tank_two:
                hideWaterTank();
                if (RobotUtils.isModel(robotInfo.getThing_Name(),
                        RobotModel.ROBOT_TAB_TS60H,
                        RobotModel.ROBOT_EXVAC_680S,
                        RobotModel.ROBOT_HXCHIP_T800,
                        RobotModel.ROBOT_TESVOR_T8,
                        RobotModel.ROBOT_HX_T800S,
                        RobotModel.ROBOT_HX_T800T,
                        RobotModel.ROBOT_HM800_ROBOT,
                        RobotModel.ROBOT_EXVAC_S680S,
                        RobotModel.ROBOT_PROLOGIC_T800,
                        RobotModel.ROBOT_PROLOGIC_H510)) {
                    sendWaterTank(RobotCommand.ROBOT_WATER_TANK_DEFAULT_TAB.value);
                } else {
                    sendWaterTank(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value);
                }
                break;
            case R.id.gyro_txt_water_tank_three:
                hideWaterTank();
                if (RobotUtils.isModel(robotInfo.getThing_Name(),
                        RobotModel.ROBOT_TAB_TS60H,
                        RobotModel.ROBOT_EXVAC_680S,
                        RobotModel.ROBOT_HXCHIP_T800,
                        RobotModel.ROBOT_TESVOR_T8,
                        RobotModel.ROBOT_HX_T800S,
                        RobotModel.ROBOT_HX_T800T,
                        RobotModel.ROBOT_HM800_ROBOT,
                        RobotModel.ROBOT_EXVAC_S680S,
                        RobotModel.ROBOT_PROLOGIC_T800,
                        RobotModel.ROBOT_PROLOGIC_H510)) {
                    sendWaterTank(RobotCommand.ROBOT_WATER_TANK_HIGH_TAB.value);
                } else {
                    sendWaterTank(RobotCommand.ROBOT_WATER_TANK_HIGH.value);
                }
                break;
        }
    }

    /**
     * The other panels are hidden at once with INVISIBLE, with no fade and keeping their space,
     * and then the water panel fades in. If animEnd is locked, the others are still hidden but the
     * water panel stays as it was.
     */
    private void showWaterTank() {
        if (rl_more != null) {
            rl_more.setVisibility(View.INVISIBLE);
        }
        if (fan_layout != null) {
            fan_layout.setVisibility(View.INVISIBLE);
        }
        showView(rl_water);
    }

    /**
     * Sets the local cleaning flag together with the label and icon, so the next press on the
     * clean button sends a start.
     */
    private void showStartButton() {
        cleaning = false;
        gyro_txt_clean.setText(R.string.start);
        setDrawableTop(gyro_txt_clean, R.drawable.img_start_clean);
    }

    /**
     * Counterpart of showStartButton: it sets cleaning so the next press on the clean button sends
     * a stop.
     */
    private void showStopButton() {
        cleaning = true;
        gyro_txt_clean.setText(R.string.gyro_stop);
        setDrawableTop(gyro_txt_clean, R.drawable.img_stop_clean);
    }

    /**
     * Passes the midpoint's two coordinates from visualMarkView to the attacher. init and
     * onMapBuilt use it for the first centering, and the reset button uses it too.
     */
    private void centerMap() {
        float[] point = visualMarkView.getMidpointDm();
        attacher.l0(point[0], point[1]);
    }

    private void hideWaterTank() {
        hideView(rl_water);
    }

    /**
     * Hides an open more or water panel without animation before fading the fan panel in, so only
     * one of the three panels shows at a time.
     */
    private void showFan() {
        if (rl_more.getVisibility() == View.VISIBLE) {
            rl_more.setVisibility(View.INVISIBLE);
        }
        if (rl_water.getVisibility() == View.VISIBLE) {
            rl_water.setVisibility(View.INVISIBLE);
        }
        showView(fan_layout);
    }

    /**
     * Same exclusion as showFan, applied to the more panel.
     */
    private void showMore() {
        if (fan_layout.getVisibility() == View.VISIBLE) {
            fan_layout.setVisibility(View.INVISIBLE);
        }
        if (rl_water.getVisibility() == View.VISIBLE) {
            rl_water.setVisibility(View.INVISIBLE);
        }
        showView(rl_more);
    }

    /**
     * Keeps the attacher, the graphics view and the four mode icons in step with operatingMode.
     * Each place that changes the mode calls it right after the change.
     */
    private void refreshModeButtons() {
        attacher.J0(operatingMode);
        visualGraphicsView.setOperatingMode(operatingMode);
        setDrawableTop(visual_txt_pointing, operatingMode == 4 ? R.drawable.img_which_pointing_min_on : R.drawable.img_which_pointing_min);
        setDrawableTop(visual_line, operatingMode == 1 ? R.drawable.img_visual_line_min_on : R.drawable.img_visual_line_min);
        setDrawableTop(visual_rectangular, operatingMode == 2 ? R.drawable.img_wall_min_on : R.drawable.img_wall_min);
        setDrawableTop(visual_del, operatingMode == 3 ? R.drawable.img_visual_del_min_on : R.drawable.img_visual_del_min);
    }

    /**
     * Parses map JSON with Gson. On any parse error the trace is printed and both mapData and the
     * view keep their previous map.
     */
    private void loadMapData(String mapData) {
        try {
            VisualMapData data = new Gson().fromJson(mapData, VisualMapData.class);
            this.mapData = data;
            visualMarkView.setData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instanceof test also rejects null, so a missing entry or one holding another type leaves
     * the view empty.
     */
    private void loadMapCache() {
        if (ValueCache.getInstance().getValue(robotInfo.getThing_Name()) instanceof VisualMapData) {
            VisualMapData mapData = (VisualMapData) ValueCache.getInstance().getValue(robotInfo.getThing_Name());
            this.mapData = mapData;
            visualMarkView.setData(mapData);
        }
    }

    /**
     * Redraws everything that depends on robotInfo. The whole body sits in one try, so an
     * exception, such as a null robot status, stops the remaining updates for that call.
     */
    private void refreshUi() {
        try {
            titleView.getIndicatorView().setVisibility(View.INVISIBLE);
            titleView.setTitleVisibility(View.VISIBLE);
            titleView.setSmallTitleVisibility(View.VISIBLE);

            // The status title is skipped while the direction pad is active, so the pad's title
            // stays visible.
            if (!ctrlActive) {
                titleView.setTitle(RobotUtils.getStatusText(robotInfo, context));
            }

            // This is where the clean button is brought back in line with the robot's reported
            // state after a local flip in onClick.
            if (RobotUtils.isWorking(robotInfo)) {
                showStopButton();
            } else {
                showStartButton();
            }
            refreshFanIcon();
            RobotStatus robotStatus = robotInfo.getmRobotStatus();

            // These models report their tank through a separate flag and level field. Their fan
            // button is enabled whenever the fan status is not -1, independent of the tank.
            if (RobotUtils.isModel(robotInfo.getThing_Name(),
                    RobotModel.ROBOT_TAB_TS60H,
                    RobotModel.ROBOT_EXVAC_680S,
                    RobotModel.ROBOT_HXCHIP_T800,
                    RobotModel.ROBOT_TESVOR_T8,
                    RobotModel.ROBOT_HX_T800S,
                    RobotModel.ROBOT_HX_T800T,
                    RobotModel.ROBOT_HM800_ROBOT,
                    RobotModel.ROBOT_EXVAC_S680S,
                    RobotModel.ROBOT_PROLOGIC_T800,
                    RobotModel.ROBOT_PROLOGIC_H510)) {
                boolean hasTank = robotStatus.isHasTabWaterTank();

                gyro_txt_yun_mopping.setEnabled(hasTank);
                gyro_txt_yun_mopping.setAlpha(hasTank ? 1.0f : 0.5f);

                boolean hasFan = robotStatus.getRobotFanStatus() != -1;
                gyro_txt_fan.setEnabled(hasFan);
                gyro_txt_fan.setAlpha(hasFan ? 1.0f : 0.5f);

                setWaterTankIcon(robotStatus.getWater_level_tab());
            } else {
                // Other models count a tank as present when the water level is neither empty nor
                // "None", and the fan button is enabled only when no tank is present. For example,
                // a level of "None" disables the mop button and enables the fan button.
                boolean hasTank = !TextUtils.isEmpty(robotStatus.getWater_level())
                        && !"None".equalsIgnoreCase(robotStatus.getWater_level());

                gyro_txt_yun_mopping.setEnabled(hasTank);
                gyro_txt_yun_mopping.setAlpha(hasTank ? 1.0f : 0.5f);

                gyro_txt_fan.setEnabled(!hasTank);
                gyro_txt_fan.setAlpha(!hasTank ? 1.0f : 0.5f);

                setWaterTankIcon(robotStatus.getWater_level());
            }

            // On these models point picking is allowed only while a planning clean is running, as
            // decided by isPlanningMode.
            if (RobotUtils.isModel(robotInfo.getThing_Name(),
                    RobotModel.ROBOT_EXVAC_680S,
                    RobotModel.ROBOT_HXCHIP_T800,
                    RobotModel.ROBOT_TESVOR_T8,
                    RobotModel.ROBOT_HX_T800S,
                    RobotModel.ROBOT_HX_T800T,
                    RobotModel.ROBOT_HM800_ROBOT,
                    RobotModel.ROBOT_EXVAC_S680S,
                    RobotModel.ROBOT_PROLOGIC_T800,
                    RobotModel.ROBOT_PROLOGIC_H510)) {
                boolean planning = isPlanningMode();
                visual_txt_pointing.setEnabled(planning);//只有规划式清扫时才可以点选，否则不可点
                visual_txt_pointing.setAlpha(planning ? 1.0f : 0.5f);
            }

            // The track is handed to visualMarkView through the same setData used for map data, on
            // every refresh.
            visualMarkView.setData(RobotUtils.getTrack(robotInfo));

            // The clean time is passed as an integer count that updateGyroText splits into
            // quotient and remainder of 60.
            updateGyroText(robotStatus.getClean_area(),
                    robotInfo.getCleanTime(),
                    robotStatus.getRobotPower());
            refreshMarks();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the area, battery and time labels. The battery value goes into a percent format
     * string.
     */
    private void updateGyroText(double cleanArea, int cleanTime, int robotPower) {
        gyro_txt_area.setText(RobotUtils.formatArea(context, cleanArea));
        gyro_txt_power.setText(getString(R.string.percent_d, robotPower));
        // From 60 upward the time is split for the two-part format. For example, 135 passes 2 and
        // 15 to gyro_time2, while 45 passes 45 to gyro_time.
        if (cleanTime >= 60) {
            gyro_txt_time.setText(getString(R.string.gyro_time2, cleanTime / 60, cleanTime % 60));
        } else {
            gyro_txt_time.setText(getString(R.string.gyro_time, cleanTime));
        }
    }

    //显示或隐藏的view
    private void hideFan() {
        hideView(fan_layout);
    }

    private void hideMore() {
        hideView(rl_more);
    }

    private void showCtrl() {
        if (rl_more.getVisibility() == View.VISIBLE) {
            rl_more.setVisibility(View.INVISIBLE);
        }
        ll_btn.setVisibility(View.INVISIBLE);
        showView(rl_ctrl);
    }

    /**
     * Fades a view in over 300 ms. The call does nothing while animEnd reports locked, which
     * includes the visibility change itself.
     */
    private void showView(View view) {
        if (animEnd.isLocked()) {
            return;
        }
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(300);
        view.setAnimation(anim);
        view.setVisibility(View.VISIBLE);
        // animEnd runs 400 ms later, 100 ms after the fade ends.
        view.postDelayed(animEnd, anim.getDuration() + 100);
    }

    /**
     * Fade-out counterpart of showView. It uses GONE, while the show methods hide the other panels
     * with INVISIBLE.
     */
    private void hideView(View view) {
        if (animEnd.isLocked()) {
            return;
        }
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(300);
        view.setAnimation(anim);
        view.setVisibility(View.GONE);
        view.postDelayed(animEnd, anim.getDuration() + 100);
    }

    /**
     * The button row is made visible directly, so it comes back even when hideView skipped the pad
     * because animEnd was locked.
     */
    private void hideCtrlParent() {
        hideView(rl_ctrl);
        ll_btn.setVisibility(View.VISIBLE);
    }

    /**
     * Styles the status bar and title for a see-through header over the map.
     */
    private void setupTint() {
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);

        View content = findViewById(android.R.id.content);
        if (null != content) {
            // Right and bottom padding match the system bar insets, so the content stays clear of
            // the navigation bar.
            content.setPadding(0, 0, config.getPixelInsetRight(), config.getPixelInsetBottom());
        }

        // Top padding equal to the status bar height keeps the title below the status bar.
        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        titleView.setTitleColor(R.color.white);
        titleView.setSmallTitleColor(R.color.white);
        titleView.setSmallTitle(R.string.robot_sw_state);
    }

    /**
     * Sends a single command value, addressed by the robot's thing name and sub type.
     */
    private void sendCommand(String value) {
        ctrlSender.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), value);
    }

    /**
     * Sends a map of key to value through the same presenter, used for fan, water and goto
     * commands.
     */
    private void sendMap(HashMap<String, Object> map) {
        ctrlSender.dispatchCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), map);
    }

    private void sendFanStatus(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("fan_status", code);
        sendMap(map);
    }

    /**
     * Skips the icon update when the robot has no status yet.
     */
    private void refreshFanIcon() {
        RobotStatus status = this.robotInfo.getmRobotStatus();
        if (status != null) {
            setFanIcon(status.getRobotFanStatus());
        }
    }

    /**
     * The key depends on the model, using the same list as the water buttons: water_tank_shift for
     * the listed models and water_level for the rest.
     */
    private void sendWaterTank(String code) {
        HashMap<String, Object> map = new HashMap<>();
        if (RobotUtils.isModel(robotInfo.getThing_Name(),
                RobotModel.ROBOT_TAB_TS60H,
                RobotModel.ROBOT_EXVAC_680S,
                RobotModel.ROBOT_HXCHIP_T800,
                RobotModel.ROBOT_TESVOR_T8,
                RobotModel.ROBOT_HX_T800S,
                RobotModel.ROBOT_HX_T800T,
                RobotModel.ROBOT_HM800_ROBOT,
                RobotModel.ROBOT_EXVAC_S680S,
                RobotModel.ROBOT_PROLOGIC_T800,
                RobotModel.ROBOT_PROLOGIC_H510)) {
            map.put("water_tank_shift", code);
        } else {
            map.put("water_level", code);
        }
        sendMap(map);
    }

    /**
     * Converts a view point to grid units and sends it y first. For example, with side 100 and
     * proportion 4, a tap at (200, 80) sends 80, 50. refreshMarks reverses this to draw the stored
     * point.
     */
    private void sendGotoPoint(float x, float y) {
        HashMap<String, Object> map = new HashMap<>();
        int[] val = {
                (int) Math.rint(visualMarkView.getSide_1x() - y / proportion),
                (int) Math.rint(visualMarkView.getSide_1x() - x / proportion)};
        map.put("goto_point", val);
        sendMap(map);
    }

    /**
     * Matches the status against RobotCommand2 codes. A status matching none of them leaves the
     * current icon unchanged.
     */
    private void setFanIcon(int status) {
        if (status == RobotCommand2.ROBOT_CTRL_SPEED_STOP.code) {
            setDrawableTop(gyro_txt_fan, R.drawable.img_mopping_close);
        } else if (status == RobotCommand2.ROBOT_CTRL_SPEED_SOUND_STOP.code) {
            setDrawableTop(gyro_txt_fan, R.drawable.img_fan_mode);
        } else if (status == RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code) {
            setDrawableTop(gyro_txt_fan, R.drawable.img_visual_normal);
        } else if (status == RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code) {
            setDrawableTop(gyro_txt_fan, R.drawable.img_visual_strong);
        } else if (status == RobotCommand2.ROBOT_CTRL_SPEED_MAX.code) {
            setDrawableTop(gyro_txt_fan, R.drawable.img_fan_max);
        }
    }

    /**
     * Does nothing when the mop button is missing or the level is null, so the last icon stays.
     */
    private void setWaterTankIcon(String status) {
        if (gyro_txt_yun_mopping == null) {
            return;
        }
        if (status == null) {
            return;
        }
        // The plain and _TAB values of each level map to the same icon. Any unknown value falls
        // back to the low icon.
        if (status.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_LOW.value)
                || status.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_LOW_TAB.value)) {
            setDrawableTop(gyro_txt_yun_mopping, R.drawable.img_mopping_mode);
        } else if (status.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value)
                || status.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_DEFAULT_TAB.value)) {
            setDrawableTop(gyro_txt_yun_mopping, R.drawable.img_mopping_mode_normal);
        } else if (status.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_HIGH.value)
                || status.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_HIGH_TAB.value)) {
            setDrawableTop(gyro_txt_yun_mopping, R.drawable.img_mopping_mode_quick);
        } else {
            setDrawableTop(gyro_txt_yun_mopping, R.drawable.img_mopping_mode);
        }
    }

    /**
     * Redraws the walls and the two markers from robotInfo, converting grid values back to view
     * units with the inverse of sendGotoPoint.
     */
    private void refreshMarks() {
        visualGraphicsView.setData(RobotUtils.getWallBean(robotInfo));
        float[] currentPoint = robotInfo.getGoto_point();
        float[] currentChargerPoint = robotInfo.getCharger_point();
        // Index 1 feeds x and index 0 feeds y, matching the y-first order used when sending. For
        // example, with side 100 and proportion 4, a stored point of 80, 50 is drawn at (200, 80).
        // Arrays shorter than two hide the marker.
        if (currentPoint != null && currentPoint.length > 1) {
            visualMarkView.setPositionPoint(true,
                    proportion * (visualMarkView.getSide_1x() - (int) currentPoint[1]),
                    proportion * (visualMarkView.getSide_1x() - (int) currentPoint[0]));
        } else {
            visualMarkView.setPositionPoint(false, 0, 0);
        }

        // The charger marker uses the same conversion and the same length check as the goto
        // marker.
        if (currentChargerPoint != null && currentChargerPoint.length > 1) {
            visualMarkView.setChargePoint(true,
                    proportion * (visualMarkView.getSide_1x() - (int) currentChargerPoint[1]),
                    proportion * (visualMarkView.getSide_1x() - (int) currentChargerPoint[0]));
        } else {
            visualMarkView.setChargePoint(false, 0, 0);
        }
    }

    /**
     * Returns false when there is no robotInfo. Otherwise it compares the working status to two
     * values without regard to case.
     */
    private boolean isPlanningMode() {
        if (null == robotInfo) {
            return false;
        }
        return RobotCommand.ROBOT_CTRL_MODE_PLAN2.value.equalsIgnoreCase(robotInfo.getWorking_status_str())
                || RobotCommand.PLANNING_LOCATION.value.equalsIgnoreCase(robotInfo.getWorking_status_str());
    }

    @Override
    public void onCommandFailed(String json) {

    }

    @Override
    public void onCommandSucceeded(String json) {
        try {
            // The sync task is resubmitted before parsing, so even malformed JSON restarts it. Parse
            // errors are then swallowed.
            if (syncTask != null) {
                syncTask.submit(true);
            }
            JSONObject object = new JSONObject(json);
            RobotUtils.updateRobotInfo(robotInfo, object);
            refreshUi();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sets up the map, its listeners and the default stats, then does a first refreshUi. It relies
     * on the views from findViews and on robotInfo being set.
     */
    @Override
    protected void init() {
        setupTint();

        ctrlSender = new VirtualWallPresenter(this);
        attacher = gyroView.getAttacher();
        attacher.setOnLongClickListener(null);

        visualMarkView.setMapBuildListener(this);
        attacher.T();
        attacher.setOnDoubleTapListener(new PhotoDoubleTapListener(attacher, visualMarkView));
        attacher.setScaleLevels(2, 4, 8);
        attacher.w0(visualMarkView.getFirstPoint());
        attacher.setOnMatrixChangeListener(this);
        // finish() does not return from init, so the remaining setup still runs when the bitmap or
        // buffer could not be prepared.
        if (!gyroView.allocateBitmap(attacher) || !visualMarkView.isBufferReady()) {
            finish();
        }
        // Runs once before the first draw of gyroView, then removes itself.
        gyroView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                attacher.O0(attacher.getMinimumScale(), 0.5F, 0.5F);
                gyroView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels that one draw pass, so the first frame is drawn after
                // the attacher call above.
                return false;
            }
        });
        // Must be read before any tap or wall can be converted, which is why it is set before the
        // graphics view listeners are attached.
        proportion = visualMarkView.getProportion();
        visualGraphicsView.setOnPointListener(pointListener);
        visualGraphicsView.setOnMapTouchListener(mapTouchListener);
        visualGraphicsView.setWallListener(wallListener);
        gyro_txt_area.setText(RobotUtils.formatArea(context, 0));
        gyro_txt_time.setText(getString(R.string.gyro_time, 0));
        gyro_txt_power.setText(getString(R.string.percent_d, 0));
        // Posted so padRunnable runs after layout, when widths are known and the cached map can be
        // drawn.
        visual_txt_more.post(padRunnable);
        statusBanner = new TipBarController(device_network_view, robot_not_work);
        refreshUi();
        checkVersion(robotInfo);
    }

    /**
     * Centers only on the first build. Later builds keep the user's view.
     */
    @Override
    public void onMapBuilt(RectF rectF) {
        if (firstDrawPending) {
            centerMap();
            firstDrawPending = false;
        }
    }

    @Override
    protected String getMapType() {
        return "bv_vs";
    }

    @Override
    protected String getMapTopic() {
        return RobotUtils.getMapTopic(robotInfo.getThing_Name());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_simple_visual_tab;
    }

    /**
     * Stores the current map under the robot's thing name for the next instance, then frees the
     * bitmap and buffers. If no map was loaded, null is stored, and loadMapCache ignores it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ValueCache.getInstance().put(robotInfo.getThing_Name(), mapData);
        gyroView.recycleBitmap();
        visualMarkView.releaseBuffers();
        System.gc();
    }

    /**
     * The back key closes the first open panel, checking the direction pad, then the fan panel,
     * then the more panel. It leaves the screen only when none of these is open, and the water
     * panel is not checked.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rl_ctrl.getVisibility() == View.VISIBLE) {
                hideCtrlParent();
                return true;
            }
            if (fan_layout.getVisibility() == View.VISIBLE) {
                hideFan();
                return true;
            }
            if (rl_more.getVisibility() == View.VISIBLE) {
                hideMore();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears everything queued on handler, so no pending banner update runs while the screen is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Updates the banner with code 3 when the robot is reported online and 2 otherwise, passing
     * the offline text both times, then redraws the UI.
     */
    @Override
    protected void onRobotInfoChanged() {
        RobotStatus status = robotInfo.getmRobotStatus();
        statusBanner.showMessage(RobotUtils.isOnline(robotInfo.getContact()) ? 3 : 2,
                getResources().getString(R.string.s_offline));
        // A pending offlineRunnable is dropped once the path status matches the reported working
        // status.
        if (status.getRobotPathStatus() == robotInfo.getReported_working_status()) {
            handler.removeCallbacks(offlineRunnable);
        }
        refreshUi();
    }

    @Override
    protected void showMapJson(String map) {
        loadMapData(map);
    }

    /**
     * Registers the listeners that findViews leaves out. The mop button is registered only when
     * the layout contains it.
     */
    @Override
    protected void setListener() {
        View moppingView = this.gyro_txt_yun_mopping;
        gyro_txt_clean.setOnClickListener(this);
        visual_txt_pointing.setOnClickListener(this);
        visual_line.setOnClickListener(this);
        visual_rectangular.setOnClickListener(this);
        visual_del.setOnClickListener(this);
        visual_txt_more.setOnClickListener(this);
        gyro_txt_fan.setOnClickListener(this);
        if (moppingView != null) {
            moppingView.setOnClickListener(this);
        }

        gyro_txt_water_tank_one.setOnClickListener(this);
        gyro_txt_water_tank_two.setOnClickListener(this);
        gyro_txt_water_tank_three.setOnClickListener(this);
        ctrlView.setIsAwsRobot(true);
        ctrlView.setOnAwsCtrlListener(new GyroCtrlView.AwsCtrlListener() {
            @Override
            public void onAwsCommand(RobotCommand command) {
                // A stop command clears ctrlActive so refreshUi shows the status title again. Any
                // other command marks the pad as active and shows the control title. The command
                // is sent in both cases.
                if (command.value.equals(RobotCommand.ROBOT_CTRL_STOP.value)) {
                    ctrlActive = false;
                } else {
                    ctrlActive = true;
                    titleView.setTitle(R.string.robot_status_ctrl);
                }
                sendCommand(command.value);
            }
        });
    }

    @Override
    public void onWallSucceeded(String eventType) {

    }

    @Override
    public void onWallFailed(String s) {

    }
}
