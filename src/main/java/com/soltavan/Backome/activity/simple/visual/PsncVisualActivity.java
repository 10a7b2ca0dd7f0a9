/*
 * Runs the Android screen for one robot's map. It draws the cleaning track, the go-to and charger
 * markers and the virtual walls, and it lets the user start or stop cleaning, pick a cleaning
 * mode, send the robot home, tap a target point or draw line and rectangle walls. Robot state
 * comes in through onRobotInfoUpdated, command callbacks and event-bus events, and flows into
 * markView, graphicsView and the title and status texts. User actions go out as commands through
 * commandSender or AwsCommandSender. The shared robotInfo and opMode tie these paths together.
 * Incoming refreshes are held back 3 s after a touch or control press so that the latest server
 * data does not overwrite the user's change.
 */
package com.soltavan.Backome.activity.simple.visual;

import com.soltavan.Backome.activity.simple.gyro.GyroView;
import com.yg.mapfactory.model.Wall;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anim.AnimationLock;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.gyro.GyroCtrlView;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.GyroBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.model.WallBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.DoubleTapZoomListener;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Visual map screen.
 * <p>
 * Displays the robot's map, track and virtual walls and provides buttons for
 * cleaning modes, charging, pointing and drawing virtual walls.
 */
public class PsncVisualActivity extends BaseActivity implements View.OnClickListener,
        com.github.chrisbanes.photoview.OnMatrixChangedListener, VirtualWallView {

    // Whether the activity has been finished
    boolean finished = false;
    /**
     * Kept between visits through ValueCache under the thing name. onDestroy stores it,
     * loadHistoricalMap reads it back, a matching map event replaces it, and the history-map
     * button passes it on.
     */
    private MapData historicalMap;
    /**
     * Stays true until the first onRobotInfoUpdated call completes, so only that first update
     * passes true to markView.setTrackData.
     */
    private boolean firstLoad = true;
    /**
     * Set as a side effect of computeMapScale, which init calls. centerMap uses it to fit wide
     * rectangles, so it is 0 until init has run.
     */
    private int screenWidth;
    /**
     * Copied from the latest robot-info event and consumed by refreshMapRunnable, which can run up
     * to 3 s after the event arrived.
     */
    private float[] gotoPoint;
    private float[] chargerPoint;
    private EvMarkView markView;
    private VisualGraphicsView graphicsView;
    private com.github.chrisbanes.photoview.PhotoViewAttacher photoAttacher;
    /**
     * Scale between robot map units and markView coordinates, read from markView in init.
     * sendGotoLocation divides tap coordinates by it, and marker drawing multiplies map
     * coordinates by it.
     */
    private int proportion;
    /**
     * Sends robot commands and reports their results back through the onWall* and onCommand*
     * callbacks of this class.
     */
    private VirtualWallPresenter commandSender;
    /**
     * Virtual wall data from the latest robot-info event. refreshMapRunnable applies it later, so
     * a pending user edit is not replaced at once.
     */
    private WallBean wallData;

    private GyroView gyroView;
    /**
     * Current operating mode: 0 is default, 1 is line wall drawing, 2 is
     * rectangle drawing, 4 is pointing
     */
    private int opMode;
    // Whether the network error hint should be shown on the next refresh
    private boolean showNetError;
    // Whether the network error hint is held back
    private boolean pendingNetError;
    private TextView areaText, powerText, timeText;
    private LinearLayout btnBar;
    private TextView cleanButton;
    private RelativeLayout ctrlLayout, btnLayout, moreLayout, cleanModeLayout;
    private GyroCtrlView ctrlView;
    private TextView pointingText;
    private TextView lineButton;
    private TextView rectButton;
    private TextView moreButton;
    private ImageView arrowsImage;
    private TextView cleanModeText;
    private View cleanModeArrows;
    private View networkView;
    private TextView moppingButton;
    private TextView robotNotWorkText;
    private boolean cleaning;
    private TextView backButton;
    private TextView zWetButton;
    private TextView spotButton;
    private TextView edgeButton;
    private RobotInfo robotInfo;
    private String thingName;
    private TextView directionButton;
    /**
     * Timestamps of the last map edit and the last control command. onEventMainThread compares
     * them with now to defer map and button refreshes for 3000 ms after the user acts.
     */
    private long lastTouchTime;
    private long lastCtrlTime;
    /**
     * True while a remote-control move is active. In that state refreshUi leaves the control title
     * in place instead of restoring the robot name.
     */
    private boolean ctrlActive = false;
    private String savedTitle;

    /**
     * Task that syncs the robot's state
     */
    private DelayedTask syncTask;

    /**
     * Each of these handlers holds one kind of deferred refresh, so each refresh can be cancelled
     * on its own. onDestroy clears all three.
     */
    private Handler stateHandler = new Handler();
    private Handler mapHandler = new Handler();
    private Handler handler3 = new Handler();

    /**
     * Fades a view in over 300 ms. A null view is ignored.
     */
    private void showView(View v) {
        if (v == null) {
            return;
        }
        // Ignore while a previous animation is still running
        if (animEndRunnable.isLocked()) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        v.setAnimation(animation);
        v.setVisibility(View.VISIBLE);
        // The runnable is posted 400 ms later, that is, 300 ms of animation plus 100 ms.
        v.postDelayed(animEndRunnable, animation.getDuration() + 100);
    }

    /**
     * Changes only the button and the cleaning flag. Callers send the matching command themselves,
     * as onClick does right after.
     */
    private void showStartState() {
        cleaning = false;
        cleanButton.setText(R.string.start_clean);
        setTopDrawable(cleanButton, R.drawable.img_psnc_start);
    }

    private void showStopState() {
        cleaning = true;
        cleanButton.setText(R.string.gyro_stop);
        isCharging();
        setTopDrawable(cleanButton, R.drawable.img_psnc_stop);
    }

    /**
     * Receives the point tapped in pointing mode in view coordinates. It marks the point, returns
     * to mode 0 and sends the point as a go-to target.
     */
    private PairCallback pointListener = new PairCallback() {

        @Override
        public void onPair(int x, int y) {
            lastTouchTime = System.currentTimeMillis();
            markView.setChargePoint(true, x, y);
            // Set mode to non-draw mode and update cursor
            opMode = 0;
            applyOpMode();
            sendGotoLocation(x, y);
        }
    };
    /**
     * Any touch on the map closes the more and clean-mode menus at once.
     */
    private VoidCallback mapTouchListener = new VoidCallback() {
        @Override
        public void call() {
            resetBottomButtons();
        }
    };
    /**
     * A type of 0 means line walls, and any other type means rectangles. Each callback sends the
     * whole current list for that type, not just the one wall that changed, and then leaves
     * drawing mode.
     */
    private VirtualWallConstants.WallListener wallListener = new VirtualWallConstants.WallListener() {
        @Override
        public void onWallAdded(int type, Wall begin, ArrayList<Wall> lines) {
            if (finished) {
                return;
            }
            lastTouchTime = System.currentTimeMillis();
            if (type == 0) {
                // Set mode to non-draw mode and update cursor
                opMode = 0;
                applyOpMode();
                sendLineWall(lines);
            } else {
                // Passing true adds the planning working_status to the rectangle command.
                // Deletions pass false and send only the remaining rectangles.
                sendRectWall(lines, true);
                // Set mode to non-draw mode and update cursor
                opMode = 0;
                applyOpMode();
            }
            updateDrawButtons();
        }

        @Override
        public void onWallDeleted(int type, Wall line, ArrayList<Wall> lines) {
            if (finished) {
                return;
            }
            lastTouchTime = System.currentTimeMillis();
            if (type == 0) {
                sendLineWall(lines);
            } else {
                sendRectWall(lines, false);
            }
            // Set mode to non-draw mode and update cursor
            opMode = 0;
            applyOpMode();
            updateDrawButtons();
        }

        @Override
        public void onModeChanged(int mode) {

        }
    };

    /**
     * Encodes the line walls relative to markView's side and proportion and sends them as a point
     * count plus encoded x and y values. If encodeWalls returns null, nothing is sent.
     */
    private void sendLineWall(ArrayList<Wall> lines) {
        ZonePoints points = GeometryUtils.encodeWalls(lines, markView.getSide_1x(), proportion);
        if (points != null) {
            HashMap<String, Object> commands = new HashMap<>();
            commands.put("virtual_wall_line_point_num", points.getPointCount());
            commands.put("virtual_wall_line_x", points.getEncodedX());
            commands.put("virtual_wall_line_y", points.getEncodedY());
            commandSender.dispatchWallCommand(thingName, robotInfo.getSub_type(), commands);
        }
    }

    /**
     * Sends rectangle walls in the same encoded form as sendLineWall, under the rectangle keys. If
     * encoding yields null, nothing is sent.
     */
    private void sendRectWall(ArrayList<Wall> lines, boolean isAdd) {
        ZonePoints points = GeometryUtils.encodeWalls(lines, markView.getSide_1x(), proportion);
        if (points != null) {
            HashMap<String, Object> commands = new HashMap<>();
            if (isAdd) {
                commands.put("working_status", RobotCommand.PLANNING_RECT.value);
            }
            commands.put("virtual_wall_rect_point_num", points.getPointCount());
            commands.put("virtual_wall_rect_x", points.getEncodedX());
            commands.put("virtual_wall_rect_y", points.getEncodedY());
            commandSender.dispatchWallCommand(thingName, robotInfo.getSub_type(), commands);
        }
    }

    @Override
    public void onWallFailed(String data) {
    }

    /**
     * Applies the working and fan status echoed back after a wall command, then redraws the title
     * and buttons. A JSON error is printed and leaves robotInfo unchanged.
     */
    @Override
    public void onWallSucceeded(String data) {
        try {
            JSONObject json = new JSONObject(data);
            String workingStatus = json.optString("working_status");
            RobotUtils.setWorkingStatus(robotInfo, workingStatus);
            // A missing fan_status is read as an empty string before RobotUtils parses it.
            int fanStatus = RobotUtils.parseFanStatus(json.optString("fan_status", ""));
            robotInfo.getmRobotStatus().setRobotFanStatus(fanStatus);
            refreshUi();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Resubmits the sync task, merges the returned state into robotInfo and refreshes the UI. On a
     * JSON error the final refreshUi still runs with the old state.
     */
    @Override
    public void onCommandSucceeded(String state) {
        try {
            if (syncTask != null) {
                syncTask.submit(true);
            }
            JSONObject json = new JSONObject(state);
            RobotUtils.updateRobotInfo(robotInfo, json);
            refreshUi();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        refreshUi();
    }

    @Override
    public void onCommandFailed(String state) {
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    /**
     * Fades a view out and sets it GONE at once. A null view is ignored, and the same 400 ms post
     * as showView follows.
     */
    private void hideView(final View v) {
        if (v == null) {
            return;
        }
        // Ignore while a previous animation is still running
        if (animEndRunnable.isLocked()) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        v.setAnimation(animation);
        v.setVisibility(View.GONE);
        v.postDelayed(animEndRunnable, animation.getDuration() + 100);
    }


    /**
     * Closes both menus instantly and restores their icons. Unlike the hide* helpers it does not
     * animate, so it also works while a fade is running.
     */
    private void resetBottomButtons() {
        setTopDrawable(moreButton, R.drawable.img_psnc_more);
        setTopDrawable(cleanModeText, R.drawable.img_psnc_mopping);
        moreLayout.setVisibility(View.GONE);
        cleanModeLayout.setVisibility(View.GONE);
    }

    private void hideCleanModeMenu() {
        setTopDrawable(cleanModeText, R.drawable.img_psnc_mopping);
        hideView(cleanModeLayout);
    }

    private void hideCtrlPanel() {
        hideView(ctrlLayout);
        btnLayout.setVisibility(View.VISIBLE);
    }

    private void hideMorePanel() {
        setTopDrawable(moreButton, R.drawable.img_psnc_more);
        hideView(moreLayout);
    }

    /**
     * Example: on a 1080x1920 screen with a map side of 2000, min is 1080 and the scale is 0.54. A
     * side of 5000 gives 0.216, raised to 0.25, and a side of 800 gives 1.35, lowered to 1.
     */
    private float computeMapScale() {
        // Base scale: the smaller screen side over the map side, kept within [0.25, 1]
        int side = markView.getSide();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int min = screenWidth < screenHeight ? screenWidth : screenHeight;
        float scale = 1.0f * min / side;
        if (scale < 0.25) {
            scale = 0.25f;
        }
        if (scale > 1) {
            scale = 1.0f;
        }
        return scale;
    }

    /**
     * The instanceof test also fails when the cache holds nothing, so historicalMap stays null.
     * The map is shown only while historyEnabled is set.
     */
    private void loadHistoricalMap() {
        if (ValueCache.getInstance().getValue(robotInfo.getThing_Name()) instanceof MapData) {
            historicalMap = (MapData) ValueCache.getInstance().getValue(robotInfo.getThing_Name());
            if (historyEnabled) {
                markView.setHistoricalMapData(historicalMap);
            }
        }
    }

    /**
     * Converts a view tap into map units with the axes swapped. Both x and y are ints, so x /
     * proportion uses integer division. Example: side_1x 400, proportion 2, x 300, y 100 gives loc
     * [350, 250]. A y of 101 gives the same 350.
     */
    private void sendGotoLocation(int x, int y) {
        HashMap<String, Object> commands = new HashMap<>();
        int[] loc = new int[2];
        loc[0] = (int) Math.rint(markView.getSide_1x() - (y / proportion));
        loc[1] = (int) Math.rint(markView.getSide_1x() - (x / proportion));
        commands.put("working_status", "PlanningLocation");
        commands.put("goto_point", loc);
        commandSender.dispatchWallCommand(thingName, robotInfo.getSub_type(), commands);
    }

    /**
     * Looks up every widget and wires the click listeners for buttons that have no field or that
     * setListener does not cover. Both methods register onClick for their buttons.
     */
    @Override
    protected void findViews() {
        markView = (EvMarkView) findViewById(R.id.visual_markView);
        graphicsView = (VisualGraphicsView) findViewById(R.id.visual_graphicsView);
        gyroView = (GyroView) findViewById(R.id.gyro_gyroView);
        areaText = (TextView) findViewById(R.id.gyro_txt_area);
        powerText = (TextView) findViewById(R.id.gyro_txt_power);
        timeText = (TextView) findViewById(R.id.gyro_txt_time);
        ctrlLayout = (RelativeLayout) findViewById(R.id.gyro_parent_ctrl);
        btnLayout = (RelativeLayout) findViewById(R.id.gyro_ll_btn);
        btnBar = (LinearLayout) findViewById(R.id.visual_ll_btn);
        ctrlView = (GyroCtrlView) findViewById(R.id.gyro_ctrlView);
        cleanButton = (TextView) findViewById(R.id.gyro_txt_clean);
        pointingText = (TextView) findViewById(R.id.gyro_txt_pointing);
        lineButton = (TextView) findViewById(R.id.visual_line);
        rectButton = (TextView) findViewById(R.id.visual_rectangular);
        moreLayout = (RelativeLayout) findViewById(R.id.visual_rl_more);
        moreButton = (TextView) findViewById(R.id.gyro_txt_more);
        arrowsImage = (ImageView) findViewById(R.id.visual_iv_arrows);
        cleanModeText = (TextView) findViewById(R.id.clean_mode);
        cleanModeLayout = (RelativeLayout) findViewById(R.id.rl_clean_mode);
        cleanModeArrows = findViewById(R.id.visual_clean_mode_arrows);
        networkView = findViewById(R.id.device_network_view);
        moppingButton = (TextView) findViewById(R.id.visual_clean_mopping);
        findViewById(R.id.gyro_closeCtrl).setOnClickListener(this);
        backButton = (TextView) findViewById(R.id.gyro_txt_back);
        zWetButton = (TextView) findViewById(R.id.visual_clean_z_wet);
        spotButton = (TextView) findViewById(R.id.visual_clean_spot);
        edgeButton = (TextView) findViewById(R.id.visual_clean_edge);
        findViewById(R.id.gyro_txt_reset).setOnClickListener(this);
        backButton.setOnClickListener(this);
        edgeButton.setOnClickListener(this);
        spotButton.setOnClickListener(this);
        moppingButton.setOnClickListener(this);
        cleanModeText.setOnClickListener(this);
        robotNotWorkText = (TextView) findViewById(R.id.robot_not_work);
        directionButton = (TextView) findViewById(R.id.gyro_txt_direction);
        findViewById(R.id.btn_history_map).setOnClickListener(this);
    }

    /**
     * Registers onClick for the remaining buttons and routes direction-pad commands from ctrlView
     * to the robot.
     */
    @Override
    protected void setListener() {
        directionButton.setOnClickListener(this);
        zWetButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        pointingText.setOnClickListener(this);
        lineButton.setOnClickListener(this);
        rectButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        ctrlView.setIsAwsRobot(true);
        ctrlView.setOnAwsCtrlListener(new GyroCtrlView.AwsCtrlListener() {
            @Override
            public void onAwsCommand(RobotCommand command) {
                if (finished) {
                    return;
                }
                // A stop command clears ctrlActive, so refreshUi can show the robot name again.
                // Any other command keeps the control title until a stop arrives.
                if (command.value.equals(RobotCommand.ROBOT_CTRL_STOP.value)) {
                    ctrlActive = false;
                } else {
                    ctrlActive = true;
                    savedTitle = RobotUtils.getDisplayName(robotInfo);
                    titleView.setTitle(R.string.robot_status_ctrl);
                }
                commandSender.sendCommandJson(thingName, robotInfo.getSub_type(), command.value);
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Reads the robot from the intent extra. Without it, the activity marks itself finished and
     * calls finish, and onResume then skips its robot queries. The layout id is returned in both
     * cases.
     */
    @Override
    protected int getContentViewId() {
        if (getIntent() == null || getIntent().getParcelableExtra("intent_bean") == null) {
            finished = true;
            finish();
        }
        if (!finished) {
            robotInfo = getIntent().getParcelableExtra("intent_bean");
            thingName = robotInfo.getThing_Name();
        }
        return R.layout.a_simple_visual_psnc;
    }

    /**
     * Releases handlers, bitmaps and the sync task after the base class tears down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Caches the historical map under the thing name so loadHistoricalMap can restore it the
        // next time this screen opens.
        ValueCache.getInstance().put(thingName, historicalMap);
        handler3.removeCallbacksAndMessages(null);
        stateHandler.removeCallbacksAndMessages(null);
        mapHandler.removeCallbacksAndMessages(null);
        gyroView.recycleBitmap();
        markView.resetBitmaps();
        if (syncTask != null) {
            syncTask.release();
        }
        System.gc();
    }

    /**
     * Sets up the zoomable map, sizes the scale levels from the screen, and hooks up the listeners
     * for the overlay, walls and taps. It then fills default status texts and creates the sync
     * task.
     */
    @Override
    protected void init() {
        // Set status bar color
        applySystemBars();
        commandSender = new VirtualWallPresenter(this);
        photoAttacher = gyroView.getAttacher();
        photoAttacher.setOnLongClickListener(null);
        markView.setIfDrawBorder(false);
        markView.setThresholds(0xAC, 0xD5, 0xFD, 0xFF);
        markView.setPositioningIcon(R.drawable.img_positioning2, true);
        photoAttacher.T();
        photoAttacher
                .setOnDoubleTapListener(new DoubleTapZoomListener(photoAttacher, markView));
        float baseScale = computeMapScale();
        photoAttacher.setScaleLevels(baseScale, 2.0f, 8.0f);
        photoAttacher.w0(markView.getFirstPoint());
        photoAttacher.setOnMatrixChangeListener(this);
        // If the map bitmap cannot be allocated or markView is not ready, the screen closes before
        // any further listeners or data are set up.
        if (!gyroView.allocateBitmap(photoAttacher) || !markView.isReady()) {
            finish();
            return;
        }
        // Runs once, just before the first draw. It removes itself and then calls photoAttacher.O0
        // with the minimum scale and 0.5f, 0.5f, as centerMap does with its own scale.
        gyroView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        photoAttacher.O0(photoAttacher.getMinimumScale(), 0.5f, 0.5f);
                        gyroView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // By Android's pre-draw contract, returning false cancels this single draw
                        // pass. The next pass draws with the new matrix.
                        return false;
                    }
                });
        // For this robot model, the line and rectangle wall buttons are hidden, the history-map
        // button is shown, and loaded historical maps are no longer pushed to markView.
        if (RobotUtils.isModel(thingName, RobotModel.ROBOT_BL_N0W)) {
            historyEnabled = false;
            findViewById(R.id.rl_visual_line).setVisibility(View.GONE);
            findViewById(R.id.rl_visual_rectangular).setVisibility(View.GONE);
            findViewById(R.id.rl_history_map).setVisibility(View.VISIBLE);
        }
        proportion = markView.getProportion();
        graphicsView.setOnPointListener(pointListener);
        graphicsView.setOnMapTouchListener(mapTouchListener);
        graphicsView.setWallListener(wallListener);
        graphicsView.setDrawDelIcon(true);
        areaText.setText(RobotUtils.formatArea(context, 0));
        timeText.setText(getString(R.string.gyro_time, 0));
        powerText.setText(getString(R.string.percent_d, 0));
        // Posting to markView defers the padding math until after layout, so the buttons report
        // real widths instead of 0.
        markView.post(layoutArrowsRunnable);
        if (isRobotWorking()) {
            showStopState();
        }
        checkVersion(robotInfo);
        refreshUi();
        loadHistoricalMap();
        // Created last. onResume, onPause and onDestroy check it for null because it may not exist
        // yet.
        syncTask = new DelayedTask(DelayedTask.defaultDelayMs, robotInfo, "task_type_sync_thing");
    }

    // update the transformation matrix of the image
    @Override
    public void onMatrixChanged(RectF rect, Matrix matrix) {
        // Both views get the same rectangle and matrix, so the walls and markers stay aligned with
        // the zoomed and panned map.
        markView.onMatrixChanged(rect, matrix);
        graphicsView.setMapMatrix(rect, matrix);
    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> response) {
        // After robot info loads, the next status query is scheduled 3000 ms out, and only if the
        // activity is resumed.
        postQueryStatus(true);
    }

    /**
     * Applies a fresh robot state. It redraws the track and map, updates the texts and buttons,
     * places the go-to and charger markers and reloads the walls. Any exception is printed, which
     * can leave the update partly applied.
     */
    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> result) {
        try {
            RobotInfo robotInfo = result.getObject();
            // Only the status object is copied into the field. Map, point and wall data are read
            // from the response's own RobotInfo.
            this.robotInfo.setmRobotStatus(robotInfo.getmRobotStatus());
            byte[] gx = robotInfo.getBigAvatar();
            byte[] gy = robotInfo.getSmallAvatar();
            String map_data = robotInfo.getMap_data();
            // The track is redrawn if both avatar byte arrays are present or if map data is
            // non-empty. Otherwise the previous map stays.
            if ((gx != null && gy != null) || !TextUtils.isEmpty(map_data)) {
                GyroBean gyro = new GyroBean();
                gyro.setPointX(gx);
                gyro.setPointY(gy);
                gyro.setTime(robotInfo.getmRobotStatus().getCleanTime());
                gyro.setPointNum(robotInfo.getmRobotStatus().getPointNum());
                gyro.setClean_area(robotInfo.getmRobotStatus().getClean_area());
                gyro.setDrawTrack(robotInfo.isDrawTrack());
                gyro.setRobotPoint(robotInfo.getRobotPoint());
                int oldPointNum = markView.getPointNum();
                MapData mapData = new MapData().populate(map_data, robotInfo.getFull_map_version(), robotInfo.getUl_pos(), robotInfo.getDr_pos());
                markView.setTrackData(gyro, firstLoad, robotInfo.getmRobotStatus().getRobotStatus(), mapData);
                // Centers the map only when track points first appear, that is, when the old count
                // is 0 or below and the new count is above 0. Later updates leave the user's zoom
                // alone.
                if (oldPointNum <= 0 && gyro.getPointNum() > 0) {
                    centerMap();
                }
            }
            updateStatusTexts(robotInfo.getmRobotStatus().getClean_area(), robotInfo.getmRobotStatus().getCleanTime(),
                    robotInfo.getmRobotStatus().getRobotPower());
            if (isRobotWorking()) {
                showStopState();
            }
            float[] goto_point = robotInfo.getGoto_point();
            // This is the inverse of sendGotoLocation. Example: side_1x 400, proportion 2 and
            // goto_point [350, 250] give view x 2*(400-250)=300 and y 2*(400-350)=100.
            if (goto_point != null && goto_point.length > 1) {
                markView.setChargePoint(true, proportion * (markView.getSide_1x() - goto_point[1]),
                        proportion * (markView.getSide_1x() - goto_point[0]));
            } else {
                markView.setChargePoint(false, 0, 0);
            }
            float[] charger_point = robotInfo.getCharger_point();
            // The charger point is drawn through setRobotPoint, using the same swapped-axis
            // conversion as the go-to point. An array shorter than 2 hides the marker.
            if (charger_point != null && charger_point.length > 1) {
                markView.setRobotPoint(true, proportion * (markView.getSide_1x() - charger_point[1]),
                        proportion * (markView.getSide_1x() - charger_point[0]));
            } else {
                markView.setRobotPoint(false, 0, 0);
            }
            // refresh virtual walls
            WallBean wallData = RobotUtils.getWallBean(robotInfo);
            graphicsView.setData(wallData);
            firstLoad = false;
            // The title and buttons are refreshed only while resumed.
            if (isResume) {
                refreshUi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches every button on this screen. Each branch that changes opMode calls applyOpMode
     * right after, so the zoom layer and graphicsView agree.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_history_map:
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                bundle.putParcelable("intent_bean2", historicalMap);
                ActivityNavigator.start(context, HistoricalMapActivity.class, bundle);
                break;
            case R.id.clean_mode:
                // Set mode to non-draw mode and update cursor
                opMode = 0;
                applyOpMode();
                if (cleanModeLayout.getVisibility() == View.VISIBLE) {
                    hideCleanModeMenu();
                } else {
                    showMoppingMode();
                }
                break;
            case R.id.gyro_closeCtrl:
                hideCtrlPanel();
                break;
            // Marks the local status as going to charge before sending the command. This lets
            // isCharging and isRobotWorking reflect the change before the robot reports back.
            case R.id.gyro_txt_back:
                lastCtrlTime = System.currentTimeMillis();
                resetBottomButtons();
                if (robotInfo != null && robotInfo.getmRobotStatus() != null) {
                    robotInfo.getmRobotStatus().setRobotStatus(RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code);
                }
                // Set mode to non-draw mode and update cursor
                opMode = 0;
                applyOpMode();
                showStopState();
                commandSender.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value);
                resetBottomButtons();
                break;
            // Toggles on the local cleaning flag, not on the reported status. The 3 s lastCtrlTime
            // holdoff stops incoming events from flipping the button back right away.
            case R.id.gyro_txt_clean:
                lastCtrlTime = System.currentTimeMillis();
                if (cleaning) {
                    showStartState();
                    commandSender.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                } else {
                    showStopState();
                    commandSender.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
                }
                resetBottomButtons();
                break;
            // Refused while the robot works or goes to charge. The running tip is shown and no
            // menu state changes.
            case R.id.gyro_txt_direction:
                if (isRobotWorking()) {
                    if (robotNotWorkText != null) {
                        robotNotWorkText.setText(R.string.robot_is_running);
                    }
                    RobotUtils.showStatusTip(networkView, true);
                    return;
                }
                resetBottomButtons();
                // Set mode to non-draw mode and update cursor
                opMode = 0;
                applyOpMode();
                showDirectionPanel();
                break;
            case R.id.gyro_txt_more:
                // Set mode to non-draw mode and update cursor
                opMode = 0;
                applyOpMode();
                if (moreLayout.getVisibility() == View.VISIBLE) {
                    hideMorePanel();
                } else {
                    showMorePanel();
                }
                break;
            // Tapping again leaves pointing mode. Otherwise mode 4 is entered and the next map tap
            // sends a go-to target.
            case R.id.gyro_txt_pointing:
                if (opMode == 4) {
                    opMode = 0;
                    applyOpMode();
                } else {
                    opMode = 4;
                    applyOpMode();
                }
                resetBottomButtons();
                break;
            // Recenters on the mapped area and sends the location alarm command.
            case R.id.gyro_txt_reset:
                resetBottomButtons();
                centerMap();
                commandSender.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_LOCATION_ALARM.value);
                break;
            case R.id.visual_clean_edge:
                resetBottomButtons();
                showStopState();
                lastCtrlTime = System.currentTimeMillis();
                commandSender.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_EDGE.value);
                break;
            case R.id.visual_clean_mopping:
                resetBottomButtons();
                showStopState();
                lastCtrlTime = System.currentTimeMillis();
                commandSender.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_MOPPING.value);
                break;
            case R.id.visual_clean_spot:
                resetBottomButtons();
                showStopState();
                lastCtrlTime = System.currentTimeMillis();
                commandSender.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_SPOT.value);
                break;
            // This button sends the same auto mode command as starting a clean.
            case R.id.visual_clean_z_wet:
                resetBottomButtons();
                showStopState();
                lastCtrlTime = System.currentTimeMillis();
                commandSender.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
                break;
            // If the line limit or map-research check fails, the tap is ignored with no tip,
            // unlike the rectangle checks below.
            case R.id.visual_line:
                if (!canDrawLine()) {
                    return;
                }
                if (opMode == 1) {
                    opMode = 0;
                    applyOpMode();
                } else {
                    opMode = 1;
                    applyOpMode();
                }
                resetBottomButtons();
                break;
            // Refused in order: while the robot works, when graphicsView rejects another
            // rectangle, or silently when map research is not done. Only after all three checks
            // does the mode toggle between 2 and 0.
            case R.id.visual_rectangular:
                if (isRobotWorking()) {
                    if (robotNotWorkText != null) {
                        robotNotWorkText.setText(R.string.robot_is_running);
                    }
                    RobotUtils.showStatusTip(networkView, true);
                    return;
                }
                if (!graphicsView.canAddRect(1)) {
                    if (robotNotWorkText != null) {
                        robotNotWorkText.setText(R.string.robot_rect_limit);
                    }
                    RobotUtils.showStatusTip(networkView, true);
                    return;
                }
                if (!isMapResearchDone()) {
                    return;
                }
                if (opMode == 2) {
                    opMode = 0;
                    applyOpMode();
                } else {
                    opMode = 2;
                    applyOpMode();
                }
                resetBottomButtons();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Back closes the first open panel, checked in the order control, more, clean mode, and
     * consumes the key. With all three closed, the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ctrlLayout.getVisibility() == View.VISIBLE) {
                hideCtrlPanel();
                return true;
            } else if (moreLayout.getVisibility() == View.VISIBLE) {
                hideMorePanel();
                return true;
            } else if (cleanModeLayout.getVisibility() == View.VISIBLE) {
                hideCleanModeMenu();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts an immediate status query, the periodic map request and the sync task. It also asks
     * older robot software for a history map if none is loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skip when the activity was opened without a robot
        if (!finished) {
            RobotUtils.setCurrentThingName(robotInfo.getThing_Name());
            checkOldVersionSync();
            postQueryStatus(false);
            postSendCommand(false);
            if (syncTask != null) {
                syncTask.submit(false);
            }
        }
    }

    /**
     * Cancels pending status queries and the sync task while paused. The periodic map request is
     * stopped separately in onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        queryHandler.removeCallbacksAndMessages(null);
        if (syncTask != null) {
            syncTask.cancel();
        }
    }

    /**
     * Handles bus events by code. Unknown codes are ignored.
     */
    public void onEventMainThread(EventBean event) {
        if (2104 == event.getWhat()) {
            List<String> thingNames = (List<String>) event.getObj();
            boolean found = false;
            // Uses a non-short-circuit OR, so found ends up true if any name equals thingName. An
            // empty list leaves it false and closes the screen.
            for (String name : thingNames) {
                found = found | name.equals(thingName);
            }
            if (!found) {
                finish();
            }
        } else if (2105 == event.getWhat()) {
            // Closes the screen when the event names this robot.
            if (thingName != null && thingName.equals(event.getObj())) {
                finish();
            }
        } else if (event.getWhat() == 8109) {
            // Only events for the same thing name, compared ignoring case, are applied. The
            // event's RobotInfo replaces the field outright.
            RobotInfo info = (RobotInfo) event.getObj();
            if (robotInfo.getThing_Name().equalsIgnoreCase(info.getThing_Name())) {
                this.robotInfo = info;
                RobotStatus status = info.getmRobotStatus();
                // When the reported path status differs from the reported working status, the
                // error flag follows pendingNetError. When they match, both flags clear and any
                // pending clearNetErrRunnable is dropped.
                if (status.getRobotPathStatus() != info.getReported_working_status()) {
                    if (pendingNetError) {
                        showNetError = true;
                    } else {
                        showNetError = false; // reset network error
                    }
                } else {
                    pendingNetError = false;
                    showNetError = false; // reset network error
                    queryHandler.removeCallbacks(clearNetErrRunnable);
                }
                markView.setIfDrawBorder(false);
                GyroBean bean = RobotUtils.getGyroBean(info);
                int pointNum = markView.getPointNum();
                String mapKey = info.getMap_data();
                MapData data = new MapData().populate(mapKey, info.getFull_map_version(), info.getUl_pos(), info.getDr_pos());
                markView.setTrackData(bean, false, status.getRobotPathStatus(), data);
                if (bean != null && pointNum <= 0 && bean.getPointNum() > 0) {
                    centerMap();
                }
                updateStatusTexts(status.getClean_area(), info.getCleanTime(), status.getRobotPower());
                gotoPoint = info.getGoto_point();
                chargerPoint = info.getCharger_point();
                wallData = RobotUtils.getWallBean(info);
                // The walls and markers refresh at once unless the map was touched within 3000 ms.
                // Example: a touch at t and an event at t+1000 reschedule the refresh to t+4000,
                // and only the latest one stays pending.
                if (System.currentTimeMillis() - lastTouchTime > 3000) {
                    mapHandler.post(refreshMapRunnable);
                } else {
                    mapHandler.removeCallbacks(refreshMapRunnable);
                    mapHandler.postDelayed(refreshMapRunnable, 3000);
                }
                // Same holdoff for the start/stop button, measured from the last control command,
                // so an optimistic button state is kept for 3 s.
                if (System.currentTimeMillis() - lastCtrlTime > 3000) {
                    if (isRobotWorking()) {
                        showStopState();
                    } else {
                        showStartState();
                    }
                } else {
                    stateHandler.removeCallbacks(refreshStateRunnable);
                    stateHandler.postDelayed(refreshStateRunnable, 3000);
                }
                refreshUi();
            }
        } else if (event.getWhat() == 8133) {
            // Accepts the map only if its getPathData value equals this robot's thing name,
            // ignoring case. Otherwise the event is dropped.
            MapData data = (MapData) event.getObj();
            if (data != null && robotInfo.getThing_Name().equalsIgnoreCase(data.getPathData())) {
                historicalMap = data;
                if (historyEnabled) {
                    markView.setHistoricalMapData(data);
                }
            }
        }
    }

    /**
     * Runs only when no historical map is held and the robot's software version is below the given
     * threshold. It then requests the history map through AwsCommandSender.
     */
    private void checkOldVersionSync() {
        if(historicalMap!=null){
            return;
        }
        if (!RobotUtils.isVersionAtLeast(robotInfo.getSoltavan_software_version(), "1.2.0")) {
            String loginKey = TApplication.getLoginKey();
            AwsCommandSender.requestHistoryMap(robotInfo.getSub_type(), robotInfo.getThing_Name(), loginKey);
        }
    }

    /**
     * Deferred start/stop button update, queued by onEventMainThread during the control holdoff.
     */
    private Runnable refreshStateRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRobotWorking()) {
                showStopState();
            } else {
                showStartState();
            }
        }
    };
    /**
     * Deferred map refresh. It applies the walls and markers cached by the last robot-info event,
     * using the same conversion as onRobotInfoUpdated.
     */
    private Runnable refreshMapRunnable = new Runnable() {
        @Override
        public void run() {
            graphicsView.setData(wallData);
            if (gotoPoint != null && gotoPoint.length > 1) {
                markView.setChargePoint(true, proportion * (markView.getSide_1x() - gotoPoint[1]),
                        proportion * (markView.getSide_1x() - gotoPoint[0]));
            } else {
                markView.setChargePoint(false, 0, 0);
            }
            if (chargerPoint != null && chargerPoint.length > 1) {
                markView.setRobotPoint(true, proportion * (markView.getSide_1x() - chargerPoint[1]),
                        proportion * (markView.getSide_1x() - chargerPoint[0]));
            } else {
                markView.setRobotPoint(false, 0, 0);
            }
            refreshUi();
        }
    };

    /**
     * The button bar becomes INVISIBLE rather than GONE, so it keeps its space while the control
     * panel fades in. hideCtrlPanel makes it visible again.
     */
    private void showDirectionPanel() {
        if (moreLayout.getVisibility() == View.VISIBLE) {
            moreLayout.setVisibility(View.GONE);
        }
        btnLayout.setVisibility(View.INVISIBLE);
        showView(ctrlLayout);
    }

    private void showMorePanel() {
        resetBottomButtons();
        setTopDrawable(moreButton, R.drawable.img_psnc_more_open);
        showView(moreLayout);
    }

    /**
     * Fits the mapped rectangle to the screen. Example: thickness 10 and proportion 2 give
     * halfThickDp 10. A 300x200 rectangle is wider than tall, so the scale is
     * (screenWidth-10)/300. A taller one uses (view height-10)/rect height.
     */
    private void centerMap() {
        Rect rect = markView.getCurrentRect();
        int thickness = markView.getThickness();
        int proportion = markView.getProportion();
        int height = markView.getHeight();
        int halfThickDp = (thickness / 2) * proportion;
        height -= halfThickDp;
        float scale;
        if (rect.width() > rect.height()) {
            scale = (float) (screenWidth - halfThickDp) / rect.width();
        } else {
            scale = (float) height / rect.height();
        }
        // Clamped to getMaximumScale() from above and then to getMinimumScale() from below, so
        // getMinimumScale() wins if the two bounds cross.
        if (scale > photoAttacher.getMaximumScale()) {
            scale = photoAttacher.getMaximumScale();
        }
        if (scale < photoAttacher.getMinimumScale()) {
            scale = photoAttacher.getMinimumScale();
        }
        photoAttacher.O0(scale, 0.5f, 0.5f);
        // The rectangle's center goes through markView.mapToView, and the resulting pair goes to
        // photoAttacher.l0 after the scale call.
        Point point = new Point(rect.centerX(), rect.centerY());
        float[] viewCenter = markView.mapToView(point);
        photoAttacher.l0(viewCenter[0], viewCenter[1]);
    }

    /**
     * The charge button shows its checked icon while the status is go-to-charge.
     */
    private void updateChargeButton() {
        setTopDrawable(backButton, isCharging() ?
                R.drawable.img_psnc_charge_checked :
                R.drawable.img_psnc_charge);
    }

    private boolean isCharging() {
        return robotInfo != null && robotInfo.getmRobotStatus() != null && robotInfo.getmRobotStatus().getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code;
    }

    /**
     * Rebuilds the title, the one-shot network tip and the state of the draw, mode and charge
     * buttons from robotInfo. Many callbacks call it after they change state.
     */
    private void refreshUi() {
        titleView.getIndicatorView().setVisibility(View.INVISIBLE);
        titleView.setTitleVisibility(View.VISIBLE);
        titleView.setSmallTitleVisibility(View.VISIBLE);
        // The subtitle shows map_research only while research is incomplete and the robot is
        // working. Every other case shows robot_sw_state.
        titleView.setSmallTitle(isMapResearchDone() ? getResources().getString(R.string.robot_sw_state) :
                getResources().getString(isRobotWorking() ? R.string.map_research : R.string.robot_sw_state));
        if (!ctrlActive) {
            titleView.setTitle(RobotUtils.getDisplayName(robotInfo));
        }
        // The tip is shown once and the flag cleared, so it appears again only after another event
        // sets it.
        if (showNetError && !pendingNetError) {
            if (robotNotWorkText != null) {
                robotNotWorkText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));
            }
            RobotUtils.showStatusTip(networkView, true);
            showNetError = false;
        }
        updateDrawButtons();
        updateModeButtons();
        updateChargeButton();
    }

    /**
     * min arrives in seconds. Example: 7500 becomes 125 minutes, which is at least 60, so
     * gyro_time2 is filled with 2 and 5. A value of 1800 gives gyro_time with 30.
     */
    private void updateStatusTexts(double area, int min, int power) {
        areaText.setText(RobotUtils.formatArea(context, area));
        powerText.setText(getString(R.string.percent_d, power));
        min /= 60; // seconds to minutes
        if (min >= 60) {
            timeText.setText(getString(R.string.gyro_time2, min / 60, min % 60));
        } else {
            timeText.setText(getString(R.string.gyro_time, min));
        }
    }

    /**
     * All mode icons are reset first. While the status is working, the icon for the current path
     * mode is then checked: fixed mode maps to the spot button and auto mode to the z-wet button.
     */
    private void updateModeButtons() {
        if (robotInfo == null || robotInfo.getmRobotStatus() == null) {
            return;
        }
        int status = robotInfo.getmRobotStatus().getRobotStatus();
        int mode = robotInfo.getmRobotStatus().getRobotPathStatus();
        if (status == RobotCommand2.ROBOT_WORK_STATUS_WORKING.code) {
            resetModeButtons();
            if (mode == RobotCommand2.ROBOT_CTRL_MODE_MOPPING.code) {
                setTopDrawable(moppingButton, R.drawable.img_mopping_yg2_checked);
            } else if (mode == RobotCommand2.ROBOT_CTRL_MODE_AUTO.code) {
                setTopDrawable(zWetButton, R.drawable.img_plan_clean2_checked);
            } else if (mode == RobotCommand2.ROBOT_CTRL_MODE_FIXED.code) {
                setTopDrawable(spotButton, R.drawable.img_spot_clean2_checked);
            } else if (mode == RobotCommand2.ROBOT_CTRL_MODE_EDGE.code) {
                setTopDrawable(edgeButton, R.drawable.img_edge_clean2_checked);
            }
        } else {
            resetModeButtons();
        }
    }

    private void resetModeButtons() {
        setTopDrawable(moppingButton, R.drawable.img_mopping_yg2);
        setTopDrawable(zWetButton, R.drawable.img_plan_clean2);
        setTopDrawable(spotButton, R.drawable.img_spot_clean2);
        setTopDrawable(edgeButton, R.drawable.img_edge_clean2);
    }

    /**
     * setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
     * size first. Otherwise the icon would have empty bounds. A null view is ignored.
     */
    private void setTopDrawable(TextView textView, int id) {
        if (textView == null) {
            return;
        }
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Closes the other menu first so only the clean-mode menu is open, then marks its icon
     * checked.
     */
    private void showMoppingMode() {
        resetBottomButtons();
        setTopDrawable(cleanModeText, R.drawable.img_psnc_mopping_checked);
        showView(cleanModeLayout);
    }

    /**
     * Example: btnBar width 1080, moreButton right edge 1080 and width 216, arrow width 40 give
     * right padding 0+(216-40)/2=88. This places the arrow centered under the button.
     */
    private Runnable layoutArrowsRunnable = new Runnable() {
        @Override
        public void run() {
            // Shift arrow via padding to center to control button
            int right = btnBar.getWidth() - moreButton.getRight() + (moreButton.getWidth() - arrowsImage.getWidth()) / 2;
            arrowsImage.setPadding(0, 0, right, 0);
            right = cleanModeText.getLeft() + (cleanModeText.getWidth() - cleanModeArrows.getWidth()) / 2;
            cleanModeArrows.setPadding(right, 0, 0, 0);
        }
    };
    /**
     * Shows the network tip on the next refresh. Nothing in this class posts it, and
     * onEventMainThread removes it from queryHandler.
     */
    private Runnable clearNetErrRunnable = new Runnable() {
        @Override
        public void run() {
            pendingNetError = false;
            showNetError = true;
            refreshUi();
        }
    };

    /**
     * Going to charge also counts as working, so driving, direction control and rectangle drawing
     * stay blocked while the robot heads home.
     */
    private boolean isRobotWorking() {
        RobotStatus rs = robotInfo.getmRobotStatus();
        if (rs == null) {
            return false;
        }
        return RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus()) || robotInfo.getmRobotStatus().getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code;
    }

    private Handler queryHandler = new Handler();

    /**
     * Does nothing unless the activity is resumed.
     */
    private void postQueryStatus(boolean delayed) {
        if (!isResume) {
            return;
        }
        // Removing first keeps at most one query pending, and nothing is queued while the activity
        // is not resumed. The delay is 3000 ms when delayed is true and zero otherwise.
        queryHandler.removeCallbacks(queryRunnable);
        queryHandler.postDelayed(queryRunnable, delayed ? 3000L : 0L);
    }

    private Handler delayHandler = new Handler();

    /**
     * Posts without removing an earlier post. onStop clears delayHandler, which ends the repeating
     * chain.
     */
    private void postSendCommand(boolean delayed) {
        delayHandler.postDelayed(awsRunnable, delayed ? 15000L : 0L);
    }

    /**
     * Reschedules itself 15000 ms ahead before it sends, so the map is requested every 15 s until
     * onStop.
     */
    private Runnable awsRunnable = new Runnable() {
        @Override
        public void run() {
            postSendCommand(true);
            String loginKey = TApplication.getLoginKey();
            AwsCommandSender.sendMap(robotInfo.getSub_type(), robotInfo.getThing_Name(), loginKey);
        }
    };

    /**
     * Runs the status query for this thing name through commandSender.
     */
    private Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            commandSender.onReceive(thingName);
        }
    };

    /**
     * Lines need completed map research and graphicsView.canAddLine(4). Unlike rectangles, they do
     * not need the robot to be idle.
     */
    private boolean canDrawLine() {
        return isMapResearchDone() && graphicsView.canAddLine(4);
    }

    private boolean isMapResearchDone() {
        return robotInfo != null && robotInfo.getmRobotStatus() != null && robotInfo.getmRobotStatus().isMap_research_completed();
    }

    /**
     * Mirrors the three checks the rectangle button performs in onClick, and is used here only to
     * dim that button.
     */
    private boolean canDrawRectangle() {
        return !isRobotWorking() && isMapResearchDone() && graphicsView.canAddRect(1);
    }

    /**
     * Dimming to 0.5 alpha does not disable a button. onClick repeats the same checks before
     * acting.
     */
    private void updateDrawButtons() {
        rectButton.setAlpha(canDrawRectangle() ? 1.0f : 0.5f);
        lineButton.setAlpha(canDrawLine() ? 1.0f : 0.5f);
        directionButton.setAlpha(!isRobotWorking() ? 1.0f : 0.5f);
    }

    /**
     * Pushes opMode to the zoom layer and to graphicsView together, so map gestures and drawing
     * input switch in step.
     */
    private void applyOpMode() {
        photoAttacher.J0(opMode);
        graphicsView.setOperatingMode(opMode);
    }

    /**
     * Pads the content by the right and bottom insets and gives the title bar a top pad equal to
     * the status bar height, so the layout stays clear of the system bars.
     */
    private void applySystemBars() {
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setPadding(0, 0, config.getPixelInsetRight(), config.getPixelInsetBottom());
        }

        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        titleView.setTitleColor(R.color.white);
        titleView.setSmallTitleColor(R.color.white);
        titleView.setSmallTitle(R.string.robot_sw_state);
    }

    /**
     * A single lock shared by showView and hideView, so a fade on one panel also blocks fades on
     * the others.
     */
    private AnimationLock animEndRunnable = new AnimationLock();
    private final int maxRetry = 4;
    /**
     * Cleared in init for one robot model. After that, loaded historical maps are kept but no
     * longer drawn on markView.
     */
    private boolean historyEnabled = true;
}
