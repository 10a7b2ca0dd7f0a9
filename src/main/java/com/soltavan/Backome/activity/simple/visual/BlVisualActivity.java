/*
 * Drives the live map screen for one robot: markView draws the map, track and marks; graphicsView
 * handles pointing and virtual-wall drawing on top; the photo attacher from gyroView supplies pan
 * and zoom, and onMatrixChanged passes it to both layers. User actions go out through presenter,
 * or through AwsCommandSender for repeated direction commands. Robot state comes back through
 * onRobotInfoChanged, onRobotInfoUpdated, map JSON and bus events, and is drawn back into marks,
 * buttons and the title. After a map action or a control command, the next refreshes are held off
 * for REFRESH_DELAY_MS through markHandler and statusHandler. getContentViewId sets robotId, and
 * findViews sets the views, so both must run before init and setListener.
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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.model.ProMapData;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MapActivity;
import com.soltavan.Backome.activity.simple.gyro.GyroCtrlView;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.GyroBean;
import com.soltavan.Backome.model.ProtoInfo;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.model.WallBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.DoubleTapZoomListener;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import anim.AnimationLock;

/**
 * BL 机型可视化地图界面
 */
public class BlVisualActivity extends MapActivity implements View.OnClickListener,
        OnMatrixChangedListener, VirtualWallView, EvMarkView.MapBuildListener
{

    /**
     * 刷新间隔
     */
    private static final int REFRESH_DELAY_MS = 3000;
    /* 当前机器是否为新协议 */
    private boolean isNewVersion;
    /* 更多，放置在主菜单 */
    private RelativeLayout moreMenuLayout;
    /* 更多，放置在主菜单 */
    private TextView moreText;
    /* 箭头的位置是动态可调的 */
    private ImageView arrowsView;
    /* 箭头的位置是动态可调的 */
    private View cleanModeArrows;
    /* 网络异常提示 */
    private View networkErrorView;
    /**
     * Buttons in the clean-mode panel. A click sends AUTO, SPOT or EDGE through presenter, and
     * updateCleanModeIcons swaps their icons from the reported path status.
     */
    private TextView zWetText;
    private TextView cleanSpotText;
    private TextView cleanEdgeText;
    /* 提示文字 */
    private TextView notWorkText;
    /**
     * Bottom status texts: updateCleanTime writes timeText, updateCleanArea writes areaText and
     * updatePower writes powerText.
     */
    private TextView timeText;
    private TextView areaText;
    private TextView powerText;
    /**
     * 控制面板
     */
    private RelativeLayout gyroParentLayout;
    /**
     * Made INVISIBLE while gyroParentLayout is shown, so the direction pad takes its place;
     * hideGyroPanel makes it visible again.
     */
    private RelativeLayout gyroButtonLayout;
    /**
     * Supplies getProportion and getSide_1x, which every conversion in this class uses between
     * robot coordinates and view coordinates.
     */
    private EvMarkView markView;
    /**
     * Touch overlay; it reports back through pointListener, mapTouchListener and wallListener, and
     * draws wallData through updateMapData.
     */
    private VisualGraphicsView graphicsView;
    private GyroCtrlView ctrlView;
    /**
     * True while a non-stop direction command is active; refreshTitle then keeps the control title
     * instead of writing the robot's name.
     */
    private boolean isCtrlTitleShown = false;

    /**
     * Owns the photo attacher and the bitmap that init allocates and onDestroy recycles.
     */
    private GyroView gyroView;
    /**
     * 充电
     */
    private TextView chargeText;
    /**
     * 指点
     */
    private TextView pointingText;
    /**
     * Start/stop toggle; its label and icon come only from showStartButton and showStopButton,
     * which also set isCleaning.
     */
    private TextView cleanText;
    /**
     * 方向
     */
    private TextView directionText;
    private RelativeLayout cleanModeLayout;
    private TextView moppingText;
    private TextView cleanModeText;
    /**
     * 底部左侧，直线
     */
    private TextView lineText;
    /**
     * 底部左侧，矩形
     */
    private TextView rectangularText;
    /**
     * Its width is read by layoutIconsRunnable to place the arrow under moreText.
     */
    private LinearLayout buttonLayout;

    /**
     * Taken from gyroView in init and configured there before any matrix callback is registered.
     */
    private PhotoViewAttacher photoAttacher;

    /**
     * Built in init with this activity as its view. Command and wall results come back through the
     * onCommand… and onWall… overrides below.
     */
    private VirtualWallPresenter presenter;

    /**
     * Thing name, set in getContentViewId; used for model checks, for sending commands and for
     * matching bus event payloads.
     */
    private String robotId;
    /**
     * Mirrors the clean button: true after showStopButton, false after showStartButton. The clean
     * button's click sends stop when true and auto mode when false.
     */
    private boolean isCleaning = false;
    /**
     * 清扫按钮状态刷新Handler
     */
    private Handler statusHandler = new Handler();

    /**
     * 定位标记刷新Handler
     */
    private Handler markHandler = new Handler();
    /**
     * 历史地图开关，默认开启
     */
    private boolean showHistoricalMap = true;
    /**
     * Lets onMapUpdated fit the map to the view only on its first call.
     */
    private boolean firstTrackDraw = true;

    /**
     * 发送控制指令Handler
     */
    private Handler ctrlHandler = new Handler();
    /**
     * Last command from the direction pad, stored by the AwsCtrlListener in setListener.
     */
    private String pendingCtrlCmd;
    /**
     * Runs on ctrlHandler. It sends pendingCtrlCmd, then re-posts itself every OFFSET_SEND_CTRL ms
     * (2000) until the pending command is ROBOT_NEW_CTRL_STOP or the screen pauses. pendingCtrlCmd
     * must be set before this is first scheduled, because run() dereferences it.
     */
    public Runnable sendCtrlRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Clears any pending send first, so at most one repeat chain is ever queued.
            ctrlHandler.removeCallbacksAndMessages(null);
            AwsCommandSender.sendDirectionControl(pendingCtrlCmd, robotInfo.getThing_Name(), robotInfo.getSub_type());
            /* 非停止指令需要定时重复发送 */
            if (!pendingCtrlCmd.equalsIgnoreCase(RobotCommand.ROBOT_NEW_CTRL_STOP.value))
            {
                scheduleCtrlSend(true);
            }
        }
    };

    /* 有新的命令需要发送，记录最后一次的发送时间 */
    private long lastControlTime;
    /* 最后一次在地图上操作的时间 */
    private long lastStatusTime;
    /**
     * Delay in ms between repeats; scheduleCtrlSend uses it only when asked for a delay.
     */
    private long OFFSET_SEND_CTRL = 2000;

    /**
     * 延迟刷新清扫按钮状态
     */
    private Runnable refreshCleanStateRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Reads the robot status when it runs, not when it was posted, so it shows the state
            // known after the hold-off.
            if (isRobotWorking())
            {
                showStopButton();
            }
            else
            {
                showStartButton();
            }
        }
    };
    /**
     * Applies the wallData, gotoPoint and chargerPoint that onRobotInfoChanged stored; that method
     * posts it at once, or after REFRESH_DELAY_MS when the map was just edited.
     */
    private Runnable refreshMarksRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            updateMapData();
            updateGotoMark();
            updateChargerMark();
            refreshTitle();
        }
    };

    /**
     * 底部箭头位置布局
     */
    private Runnable layoutIconsRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Posted through markView in init, so it runs later on the UI thread, when the widths
            // read below come from a measured layout.
            refreshRobotStatus();
            // Centres the arrow under moreText, measured from the layout's right edge. Example:
            // moreText 120 wide, arrow 40, so marginLeft 40; layout 1080 wide and moreText right
            // at 1000 give padding 1080 − 1000 + 40 = 120.
            int marginLeft = (moreText.getWidth() - arrowsView.getWidth()) / 2;
            int paddingRight = buttonLayout.getWidth() - moreText.getRight() + marginLeft;
            arrowsView.setPadding(0, 0, paddingRight, 0);
            // Same centring from the left edge: cleanModeText at left 200, 120 wide, with an arrow
            // 40 wide gives padding 200 + 40 = 240.
            int marginLeft2 = (cleanModeText.getWidth() - cleanModeArrows.getWidth()) / 2;
            int paddingLeft = cleanModeText.getLeft() + marginLeft2;
            cleanModeArrows.setPadding(paddingLeft, 0, 0, 0);
        }
    };

    private PairCallback pointListener = new PairCallback()
    {
        @Override
        public void onPair(int x, int y)
        {
            // Stamping lastStatusTime makes onRobotInfoChanged delay the mark refresh for
            // REFRESH_DELAY_MS, so the new goto mark set here stays on screen meanwhile.
            lastStatusTime = System.currentTimeMillis();
            markView.setChargePoint(true, x, y);
            // Leaves pointing mode (4) after one tap, then sends the view coordinates for
            // conversion in sendGotoPoint.
            operatingMode = 0;
            applyOperatingMode();
            sendGotoPoint(x, y);
        }
    };
    /**
     * Values set in onClick: 0 none, 1 line wall, 2 rectangle, 4 pointing. applyOperatingMode
     * passes it to the attacher and to graphicsView.
     */
    private int operatingMode;
    private VoidCallback mapTouchListener = new VoidCallback()
    {
        @Override
        public void call()
        {
            // Any touch on the map closes the more and clean-mode panels, without animation.
            hideCleanPanels();
        }
    };

    /**
     * Read by updateMapData, which does nothing while it is null. Refilled from robotInfo in
     * onRobotInfoChanged and refreshRobotStatus.
     */
    private WallBean wallData;
    /**
     * Set only by bus event 8133 when it matches this robot. While set, requestHistoricalMap sends
     * nothing; onDestroy caches it and the history button passes it on.
     */
    private MapData historicalMapData;
    /**
     * Set by parseMapData. While it is null, the array-protocol sends in sendGotoPoint,
     * sendVirtualWalls and sendVirtualRects return without sending.
     */
    private ProMapData proMapData;

    /**
     * Holds networkErrorRunnable; onRobotInfoChanged removes it once the path status matches the
     * reported working status, and onPause clears it.
     */
    private Handler uiHandler = new Handler();

    private VirtualWallConstants.WallListener wallListener = new VirtualWallConstants.WallListener()
    {
        @Override
        public void onModeChanged(int mode)
        {

        }

        @Override
        public void onWallAdded(int mode, Wall straightLine, ArrayList<Wall> lines)
        {
            lastStatusTime = System.currentTimeMillis();
            // Mode 0 sends the line list; any other mode sends rectangles with execute set, which
            // adds the PLANNING_RECT working status.
            if (mode == 0)
            {
                operatingMode = 0;
                applyOperatingMode();
                sendVirtualWalls(lines);
            }
            else
            {
                sendVirtualRects(lines, true);
                operatingMode = 0;
                applyOperatingMode();
            }
            /* 有虚拟墙添加，按钮有可能不可用了 */
            updateButtonAlpha();
        }

        @Override
        public void onWallDeleted(int mode, Wall straightLine, ArrayList<Wall> lines)
        {
            lastStatusTime = System.currentTimeMillis();
            // Same split as onWallAdded, but rectangles are sent without starting execution.
            if (mode == 0)
            {
                sendVirtualWalls(lines);
            }
            else
            {
                sendVirtualRects(lines, false);
            }
            operatingMode = 0;
            applyOperatingMode();
            /* 按钮要重新检查是否可用 */
            updateButtonAlpha();
        }
    };
    private View networkErrorLayout;
    private Runnable networkErrorRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // The tip text always takes the current display name; the tip itself is skipped while
            // the network_error layout is already visible, so the two are not shown together.
            if (notWorkText != null)
            {
                notWorkText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));
            }
            if (networkErrorLayout != null && networkErrorLayout.getVisibility() == View.VISIBLE)
            {
                return;
            }
            RobotUtils.showStatusTip(networkErrorView, true);
        }
    };

    @Override
    public void onWallSucceeded(String result)
    {
        applyJsonConfig(result);
    }

    @Override
    public void onWallFailed(String message)
    {

    }

    @Override
    protected int getContentViewId()
    {
        robotId = robotInfo.getThing_Name();
        return R.layout.a_simple_visual_bl;
    }

    @Override
    protected void init()
    {
        setupTitleBar();
        presenter = new VirtualWallPresenter(this);
        photoAttacher = gyroView.getAttacher();
        photoAttacher.setOnLongClickListener(null);
        // The same six models appear in isLineModeAllowed; here they only get their own track,
        // robot and water colours.
        if (RobotUtils.isModel(robotId, RobotModel.ROBOT_BL_05W, RobotModel.ROBOT_BL_08W, RobotModel.ROBOT_SYSPERL_V50,
                RobotModel.ROBOT_CHIGO_760, RobotModel.ROBOT_JN_A3, RobotModel.ROBOT_HNS_I7))
        {
            graphicsView.setTrackColor(0xFF5F97F8);
            graphicsView.setRobotColor(0xFF44C3FF);
            graphicsView.setWaterColor(0x6644C3FF);
        }
        markView.setIfDrawBorder(false);
        markView.setThresholds(172, 213, 253, 255);
        markView.setPositioningIcon(R.drawable.img_positioning2, true);
        markView.setMapBuildListener(this);
        photoAttacher.T();
        photoAttacher.setOnDoubleTapListener(new DoubleTapZoomListener(photoAttacher, markView));
        // Lowest zoom level from computeMapScale, between 0.25 and 1, followed by levels 2 and 8.
        // computeMapScale also sets screenWidth, which fitMapToView needs.
        float scale = computeMapScale();
        photoAttacher.setScaleLevels(scale, 2.0f, 8.0f);
        photoAttacher.w0(markView.getFirstPoint());
        photoAttacher.setOnMatrixChangeListener(this);
        if (!gyroView.allocateBitmap(photoAttacher) || !markView.isReady())
        {
            finish();
            return;
        }
        gyroView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Runs once, just before the first draw: the listener removes itself, and
                // returning false cancels that drawing pass.
                photoAttacher.O0(photoAttacher.getMinimumScale(), 0.5f, 0.5f);
                gyroView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        /* N0W取消虚拟墙编辑功能，显示历史地图入口 */
        if (RobotUtils.isModel(robotId, RobotModel.ROBOT_BL_N0W))
        {
            // With showHistoricalMap false, event 8133 still stores the data in historicalMapData
            // but does not draw it on markView.
            showHistoricalMap = false;
            findViewById(R.id.rl_visual_line).setVisibility(View.GONE);
            findViewById(R.id.rl_visual_rectangular).setVisibility(View.GONE);
            findViewById(R.id.rl_history_map).setVisibility(View.VISIBLE);
        }
        graphicsView.setOnPointListener(pointListener);
        graphicsView.setOnMapTouchListener(mapTouchListener);
        graphicsView.setWallListener(wallListener);
        graphicsView.setDrawDelIcon(true);
        markView.post(layoutIconsRunnable);
        // Initial button state; later updates come from onRobotInfoChanged and
        // refreshCleanStateRunnable.
        if (isRobotWorking())
        {
            showStopButton();
        }
        checkVersion(robotInfo);
        requestHistoricalMap();
    }

    private boolean isVirtualWallArray()
    {
        ProtoInfo protoInfo = robotInfo.getProtoInfo();
        if (protoInfo == null)
        {
            return false;
        }
        return "array".equalsIgnoreCase(protoInfo.getVirtual_wall_ctl());
    }

    private void requestHistoricalMap()
    {
        if (historicalMapData != null)
        {
            return;
        }
        if (!RobotUtils.isVersionAtLeast(robotInfo.getSoltavan_software_version(), "1.2.0"))
        {
            String loginKey = TApplication.getLoginKey();
            AwsCommandSender.requestHistoryMap(robotInfo.getSub_type(), robotInfo.getThing_Name(), loginKey);
        }
    }

    @Override
    public void onMapUpdated(RectF rect, MapDrawState drawState)
    {
        graphicsView.setPTrackPath(drawState);
        if (firstTrackDraw)
        {
            fitMapToView();
            firstTrackDraw = false;
        }
        if (channelActive)
        {
            if (proMapData != null)
            {
                updateCleanArea(proMapData.getClean_area_m2(), countTrackPoints(drawState));
            }
        }
    }

    @Override
    public void onMapReset()
    {

    }

    int countTrackPoints(MapDrawState state)
    {
        if (state.getXValues() == null)
        {
            return 0;
        }
        return Math.round(state.getXValues().length / 2.0f);
    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> res)
    {

    }

    @Override
    public void onCommandSucceeded(String result)
    {
        if (syncTask != null)
        {
            syncTask.submit(true);
        }
        applyJsonConfig(result);
    }

    private void applyJsonConfig(String result)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(result);
            RobotUtils.updateRobotInfo(robotInfo, jsonObject);
            refreshTitle();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> bean)
    {
        try
        {
            robotInfo = bean.getObject();
            refreshRobotStatus();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCommandFailed(String res)
    {

    }

    @Override
    public void onMatrixChanged(RectF rect, Matrix matrix)
    {
        markView.onMatrixChanged(rect, matrix);
        graphicsView.setMapMatrix(rect, matrix);
    }

    @Override
    protected void findViews()
    {
        // True only when direction_ctl equals "user_topic", ignoring case. It is passed to
        // ctrlView here and chooses between repeated and single direction sends in setListener.
        isNewVersion = robotInfo.getProtoInfo() != null &&
                "user_topic".equalsIgnoreCase(robotInfo.getProtoInfo().getDirection_ctl());

        markView = (EvMarkView) findViewById(R.id.visual_markView);
        graphicsView = (VisualGraphicsView) findViewById(R.id.visual_graphicsView);
        gyroView = (GyroView) findViewById(R.id.gyro_gyroView);

        /*底部状态显示布局*/
        areaText = (TextView) findViewById(R.id.gyro_txt_area);
        powerText = (TextView) findViewById(R.id.gyro_txt_power);
        timeText = (TextView) findViewById(R.id.gyro_txt_time);

        /*控制布局*/
        gyroParentLayout = (RelativeLayout) findViewById(R.id.gyro_parent_ctrl);
        /*底部按钮布局*/
        gyroButtonLayout = (RelativeLayout) findViewById(R.id.gyro_ll_btn);
        buttonLayout = (LinearLayout) findViewById(R.id.visual_ll_btn);
        ctrlView = (GyroCtrlView) findViewById(R.id.gyro_ctrlView);
        ctrlView.setIsNewVersion(isNewVersion);
        /*清扫*/
        cleanText = (TextView) findViewById(R.id.gyro_txt_clean);
        /* 指点 */
        pointingText = (TextView) findViewById(R.id.gyro_txt_pointing);
        lineText = (TextView) findViewById(R.id.visual_line);
        rectangularText = (TextView) findViewById(R.id.visual_rectangular);

        //更多
        moreMenuLayout = (RelativeLayout) findViewById(R.id.visual_rl_more);
        moreText = (TextView) findViewById(R.id.gyro_txt_more);

        // 箭头
        arrowsView = (ImageView) findViewById(R.id.visual_iv_arrows);
        cleanModeText = (TextView) findViewById(R.id.clean_mode);
        cleanModeLayout = (RelativeLayout) findViewById(R.id.rl_clean_mode);
        cleanModeArrows = findViewById(R.id.visual_clean_mode_arrows);
        // 网络异常
        networkErrorView = findViewById(R.id.device_network_view);
        moppingText = (TextView) findViewById(R.id.visual_clean_mopping);

        // 控制界面中的按钮，停止，充电，原位
        findViewById(R.id.gyro_closeCtrl).setOnClickListener(this);
        chargeText = (TextView) findViewById(R.id.gyro_txt_back);
        zWetText = (TextView) findViewById(R.id.visual_clean_z_wet);
        cleanSpotText = (TextView) findViewById(R.id.visual_clean_spot);
        cleanEdgeText = (TextView) findViewById(R.id.visual_clean_edge);
        findViewById(R.id.gyro_txt_reset).setOnClickListener(this);
        chargeText.setOnClickListener(this);
        cleanEdgeText.setOnClickListener(this);
        cleanSpotText.setOnClickListener(this);
        /* V50机型隐藏拖地按钮 */
        if (RobotUtils.isModel(robotId, RobotModel.ROBOT_SYSPERL_V50))
        {
            moppingText.setVisibility(View.GONE);
        }
        moppingText.setOnClickListener(this);
        cleanModeText.setOnClickListener(this);

        notWorkText = (TextView) findViewById(R.id.robot_not_work);
        /* 方向 */
        directionText = (TextView) findViewById(R.id.gyro_txt_direction);
        /* 历史地图 */
        findViewById(R.id.btn_history_map).setOnClickListener(this);

        networkErrorLayout = findViewById(R.id.network_error);
    }

    @Override
    public void onEventMainThread(EventBean event)
    {
        super.onEventMainThread(event);
        if (2104 == event.getWhat())
        {
            @SuppressWarnings("unchecked")
            List<String> list = (List<String>) event.getObj();
            boolean found = false;
            // Loops over the whole list without stopping early; an empty list leaves found false
            // and finishes the activity.
            for (String s : list)
            {
                found |= s.equals(robotId);
            }
            if (!found)
            {
                finish();
            }
        }
        else if (2105 == event.getWhat())
        {
            if (robotId != null && robotId.equals(event.getObj()))
            {
                finish();
            }
        }
        // 历史地图数据
        else if (8133 == event.getWhat())
        {
            MapData data = (MapData) event.getObj();
            // Data whose path data does not match this robot's thing name, ignoring case, is
            // ignored.
            if (data == null || !robotInfo.getThing_Name().equalsIgnoreCase(data.getPathData()))
            {
                return;
            }
            historicalMapData = data;
            if (showHistoricalMap)
            {
                markView.setHistoricalMapData(data);
            }
        }
        else if (2026 == event.getWhat())
        {
            if (presenter != null)
            {
                presenter.onReceive(robotId);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stores the history map under robotId in ValueCache, so it outlives this activity.
        ValueCache.getInstance().put(robotId, historicalMapData);

        // Clears all three handlers before the bitmaps are released, so no queued runnable touches
        // them afterwards.
        statusHandler.removeCallbacksAndMessages(null);
        markHandler.removeCallbacksAndMessages(null);
        ctrlHandler.removeCallbacksAndMessages(null);

        gyroView.recycleBitmap();
        markView.resetBitmaps();
        System.gc();
    }

    @Override
    protected void onRobotInfoChanged()
    {
        RobotStatus robotStatus = robotInfo.getmRobotStatus();
        if (robotStatus.getRobotPathStatus() == robotInfo.getReported_working_status())
        {
            uiHandler.removeCallbacks(networkErrorRunnable);
        }
        // Without an active map channel the track comes from robotInfo; with one, onMapUpdated
        // supplies it instead.
        if (!channelActive)
        {
            GyroBean data = RobotUtils.getGyroBean(robotInfo);
            int previousTrackNum = markView.getPointNum();
            String mapKey = robotInfo.getMap_data();
            markView.setTrackData(data, false, robotStatus.getRobotPathStatus(),
                    new MapData().populate(mapKey, robotInfo.getFull_map_version(), robotInfo.getUl_pos(), robotInfo.getDr_pos()));
            // Fits the view only when the track goes from no points to some, so later updates keep
            // the user's zoom.
            if (previousTrackNum <= 0 && data.getPointNum() > 0)
            {
                fitMapToView();
            }
            updateCleanArea(robotStatus.getClean_area(), 0);
            updateCleanTime(robotInfo.getCleanTime());
        }
        updatePower(robotStatus.getRobotPower());

        gotoPoint = robotInfo.getGoto_point();
        chargerPoint = robotInfo.getCharger_point();
        wallData = RobotUtils.getWallBean(robotInfo);
        /* 刚在地图上操作过时，延后刷新标记 */
        if (System.currentTimeMillis() - lastStatusTime > REFRESH_DELAY_MS)
        {
            markHandler.post(refreshMarksRunnable);
        }
        else
        {
            markHandler.removeCallbacks(refreshMarksRunnable);
            markHandler.postDelayed(refreshMarksRunnable, REFRESH_DELAY_MS);
        }
        /* 刚发送过控制指令时，延后刷新按钮状态 */
        if (System.currentTimeMillis() - lastControlTime > REFRESH_DELAY_MS)
        {
            if (isRobotWorking())
            {
                showStopButton();
            }
            else
            {
                showStartButton();
            }
        }
        else
        {
            statusHandler.removeCallbacks(refreshCleanStateRunnable);
            statusHandler.postDelayed(refreshCleanStateRunnable, REFRESH_DELAY_MS);
        }
        refreshTitle();
    }

    private void refreshRobotStatus()
    {
        RobotStatus robotStatus = robotInfo.getmRobotStatus();
        robotInfo.setmRobotStatus(robotStatus);
        if (robotStatus != null)
        {
            updateCleanArea(robotStatus.getClean_area(), 0);
            updateCleanTime(robotStatus.getCleanTime());
            updatePower(robotStatus.getRobotPower());
        }
        if (!channelActive)
        {
            GyroBean data = RobotUtils.getGyroBean(robotInfo);
            int previousTrackNum = markView.getPointNum();
            String mapKey = robotInfo.getMap_data();
            markView.setTrackData(data, false, 0, new MapData().populate(mapKey, robotInfo.getFull_map_version(), robotInfo.getUl_pos(), robotInfo.getDr_pos()));
            if (previousTrackNum <= 0 && data.getPointNum() > 0)
            {
                fitMapToView();
            }
        }
        if (isRobotWorking())
        {
            showStopButton();
        }
        float[] gotoPoint = robotInfo.getGoto_point();
        if (gotoPoint != null && gotoPoint.length > 1)
        {
            // Axes are swapped: view x comes from robot y. Example: proportion 2, side 500 and
            // goto (100, 300) give x = 2·(500 − 300) = 400 and y = 2·(500 − 100) = 800.
            markView.setChargePoint(true, markView.getProportion() * (markView.getSide_1x() - gotoPoint[1]),
                    markView.getProportion() * (markView.getSide_1x() - gotoPoint[0]));
        }
        else
        {
            markView.setChargePoint(false, 0.0, 0.0);
        }
        float[] chargerPoint = robotInfo.getCharger_point();
        if (chargerPoint != null && chargerPoint.length > 1)
        {
            markView.setRobotPoint(true, markView.getProportion() * (markView.getSide_1x() - chargerPoint[1]),
                    markView.getProportion() * (markView.getSide_1x() - chargerPoint[0]));
        }
        else
        {
            markView.setRobotPoint(false, 0.0, 0.0);
        }
        wallData = RobotUtils.getWallBean(robotInfo);
        updateMapData();
        refreshTitle();
    }

    /**
     * 当前是否正在回座充电
     *
     * @return - 是否是回座状态
     */
    private boolean isChargingGoing()
    {
        // True only when status is present and equals GO_CHARGE; it picks the grey stop icon and
        // the checked charge icon.
        return robotInfo != null && robotInfo.getmRobotStatus() != null &&
                robotInfo.getmRobotStatus().getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code;
    }

    private boolean isRobotWorking()
    {
        RobotStatus robotStatus = robotInfo.getmRobotStatus();
        if (robotStatus == null)
        {
            return false;
        }
        return RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus())
                || robotInfo.getmRobotStatus().getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code;
    }

    private void setupTitleBar()
    {
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);
        // 标题设置transparent
        View contentView = findViewById(android.R.id.content);
        if (contentView != null)
        {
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

    private boolean isLineModeAllowed()
    {
        if (RobotUtils.isModel(robotId, RobotModel.ROBOT_BL_05W, RobotModel.ROBOT_BL_08W, RobotModel.ROBOT_SYSPERL_V50,
                RobotModel.ROBOT_CHIGO_760, RobotModel.ROBOT_JN_A3, RobotModel.ROBOT_HNS_I7))
        {
            // The listed models accept line walls only while standing by or charging.
            // Without a status object, line walls are not allowed.
            if (robotInfo.getmRobotStatus() == null)
            {
                return false;
            }
            int robotStatus = robotInfo.getmRobotStatus().getRobotStatus();
            /* 以上机型只有在空闲或充电时才允许添加虚拟墙 */
            if (robotStatus != RobotCommand2.ROBOT_WORK_STATUS_STANDBY.code &&
                    robotStatus != RobotCommand2.ROBOT_WORK_STATUS_CHARGING.code)
            {
                return false;
            }
            return graphicsView.canAddLine(4);
        }
        if (!isMapResearchCompleted())
        {
            return false;
        }
        /* 其他机型需要地图建成后才允许添加虚拟墙 */
        return graphicsView.canAddLine(4);
    }

    private boolean isRectModeAllowed()
    {
        if (isRobotWorking() || !graphicsView.canAddRect(1))
        {
            return false;
        }
        return true;
    }

    private boolean isMapResearchCompleted()
    {
        return robotInfo != null && robotInfo.getmRobotStatus() != null &&
                robotInfo.getmRobotStatus().isMap_research_completed();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.gyro_txt_reset:
                /* 隐藏面板 */
                hideCleanPanels();
                /* 地图适配视图 */
                fitMapToView();
                presenter.sendCommandJson(robotId, robotInfo.getSub_type(), RobotCommand.ROBOT_LOCATION_ALARM.value);
                break;
            case R.id.gyro_txt_back:
                lastControlTime = System.currentTimeMillis();
                hideCleanPanels();
                if (robotInfo != null && robotInfo.getmRobotStatus() != null)
                {
                    // Sets the status locally to GO_CHARGE before sending, so isRobotWorking is
                    // true and showStopButton picks the grey icon before the robot reports back.
                    robotInfo.getmRobotStatus().setRobotStatus(RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code);
                }
                operatingMode = 0;
                applyOperatingMode();
                showStopButton();
                presenter.sendCommandJson(robotId, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value);
                hideCleanPanels();
                break;
            case R.id.gyro_txt_clean:
                lastControlTime = System.currentTimeMillis();
                /* 正在清扫，点击停止 */
                if (isCleaning)
                {
                    showStartButton();
                    presenter.sendCommandJson(robotId, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                }
                else
                {
                    showStopButton();
                    presenter.sendCommandJson(robotId, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
                }
                hideCleanPanels();
                break;
            case R.id.gyro_txt_pointing:
                // Pointing and the two wall modes toggle: a second click on the same button
                // returns to mode 0.
                if (operatingMode == 4)
                {
                    operatingMode = 0;
                    applyOperatingMode();
                }
                else
                {
                    operatingMode = 4;
                    applyOperatingMode();
                }
                hideCleanPanels();
                break;
            case R.id.visual_line:
                // An unavailable line mode is ignored without a tip, while the rectangle button
                // below explains its refusal in networkErrorView.
                if (!isLineModeAllowed())
                {
                    return;
                }
                if (operatingMode == 1)
                {
                    operatingMode = 0;
                    applyOperatingMode();
                }
                else
                {
                    operatingMode = 1;
                    applyOperatingMode();
                }
                hideCleanPanels();
                break;
            case R.id.visual_rectangular:
                if (isRobotWorking())
                {
                    if (notWorkText != null)
                    {
                        notWorkText.setText(R.string.robot_is_running);
                    }
                    RobotUtils.showStatusTip(networkErrorView, true);
                    return;
                }
                if (!graphicsView.canAddRect(1))
                {
                    if (notWorkText != null)
                    {
                        notWorkText.setText(R.string.robot_rect_limit);
                    }
                    RobotUtils.showStatusTip(networkErrorView, true);
                    return;
                }
                if (operatingMode == 2)
                {
                    operatingMode = 0;
                    applyOperatingMode();
                }
                else
                {
                    operatingMode = 2;
                    applyOperatingMode();
                }
                hideCleanPanels();
                break;
            case R.id.gyro_txt_more:
                operatingMode = 0;
                applyOperatingMode();
                if (moreMenuLayout.getVisibility() == View.VISIBLE)
                {
                    hideMoreMenu();
                }
                else
                {
                    showMoreMenu();
                }
                break;
            case R.id.clean_mode:
                operatingMode = 0;
                applyOperatingMode();
                if (cleanModeLayout.getVisibility() == View.VISIBLE)
                {
                    hideCleanModeMenu();
                }
                else
                {
                    showCleanModePanel();
                }
                break;
            case R.id.visual_clean_spot:
                hideCleanPanels();
                showStopButton();
                lastControlTime = System.currentTimeMillis();
                presenter.sendCommandJson(robotId, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_SPOT.value);
                break;
            case R.id.visual_clean_z_wet:
                hideCleanPanels();
                showStopButton();
                lastControlTime = System.currentTimeMillis();
                presenter.sendCommandJson(robotId, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
                break;
            case R.id.visual_clean_edge:
                hideCleanPanels();
                showStopButton();
                lastControlTime = System.currentTimeMillis();
                presenter.sendCommandJson(robotId, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_EDGE.value);
                break;
            case R.id.visual_clean_mopping:
                hideCleanPanels();
                showStopButton();
                lastControlTime = System.currentTimeMillis();
                presenter.sendCommandJson(robotId, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_MOPPING.value);
                break;
            case R.id.gyro_txt_direction:
                if (isRobotWorking())
                {
                    if (notWorkText != null)
                    {
                        notWorkText.setText(R.string.robot_is_running);
                    }
                    RobotUtils.showStatusTip(networkErrorView, true);
                    return;
                }
                hideCleanPanels();
                operatingMode = 0;
                applyOperatingMode();
                showGyroPanel();
                break;
            case R.id.gyro_closeCtrl:
                hideGyroPanel();
                break;
            case R.id.btn_history_map:
                // Opens the history screen with the robot info and the history map, which may
                // still be null.
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                bundle.putParcelable("intent_bean2", historicalMapData);
                ActivityNavigator.start(context, HistoricalMapActivity.class, bundle,
                        R.anim.open_enter_bt, R.anim.open_exit_tb);
                break;
        }
    }

    /**
     * Stored by onRobotInfoChanged and read by updateGotoMark and updateChargerMark inside
     * refreshMarksRunnable.
     */
    private float[] gotoPoint;
    private float[] chargerPoint;

    private void updateGotoMark()
    {
        if (gotoPoint != null && gotoPoint.length > 1)
        {
            if (channelActive)
            {
                double x = markView.getProportion() * (markView.getSide_1x() - gotoPoint[0]);
                double y = markView.getProportion() * (markView.getSide_1x() - gotoPoint[1]);
                markView.setChargePoint(true, x, y);
            }
            else
            {
                double x = markView.getProportion() * (markView.getSide_1x() - gotoPoint[1]);
                double y = markView.getProportion() * (markView.getSide_1x() - gotoPoint[0]);
                markView.setChargePoint(true, x, y);
            }
        }
        else
        {
            markView.setChargePoint(false, 0, 0);
        }
    }

    private void updateChargerMark()
    {
        if (chargerPoint != null && chargerPoint.length > 1)
        {
            if (channelActive)
            {
                double x = markView.getProportion() * (markView.getSide_1x() - chargerPoint[0]);
                double y = markView.getProportion() * (markView.getSide_1x() - chargerPoint[1]);
                markView.setRobotPoint(true, x, y);
            }
            else
            {
                double x = markView.getProportion() * (markView.getSide_1x() - chargerPoint[1]);
                double y = markView.getProportion() * (markView.getSide_1x() - chargerPoint[0]);
                markView.setRobotPoint(true, x, y);
            }
        }
        else
        {
            markView.setRobotPoint(false, 0, 0);
        }
    }

    /**
     * 指点
     *
     * @param x
     * @param y
     */
    private void sendGotoPoint(float x, float y)
    {
        // Inverts the mark conversion: robot = side_1x − view / proportion, rounded with rint.
        // Example: proportion 2 and side 500, non-array, view (400, 800) gives [500 − 400, 500 −
        // 200] = [100, 300].
        if (isVirtualWallArray())
        {
            if (proMapData == null)
            {
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            /* 视图坐标换算为机器人坐标 */
            int[] gotoPoint = new int[]{
                    (int) Math.rint(markView.getSide_1x() - x / markView.getProportion()),
                    (int) Math.rint(markView.getSide_1x() - y / markView.getProportion())};
            map.put("working_status", "PlanningLocation");
            map.put("goto_point", gotoPoint);
            presenter.dispatchWallCommand(robotId, robotInfo.getSub_type(), map);
        }
        else
        {
            HashMap<String, Object> map = new HashMap<>();
            /* x、y 轴互换 */
            int[] gotoPoint = new int[]{
                    (int) Math.rint(markView.getSide_1x() - y / markView.getProportion()),
                    (int) Math.rint(markView.getSide_1x() - x / markView.getProportion())};
            map.put("working_status", "PlanningLocation");
            map.put("goto_point", gotoPoint);
            presenter.dispatchWallCommand(robotId, robotInfo.getSub_type(), map);
        }
    }

    /**
     * 解析地图
     *
     * @param result
     */
    private void parseMapData(String result)
    {
        try
        {
            // A null parse result is ignored; a parse exception is printed and leaves proMapData
            // unchanged.
            ProMapData data = GsonProvider.getGson().fromJson(result, ProMapData.class);
            if (data != null)
            {
                proMapData = data;
                markView.setData(data);
                updateCleanTime(data.getClean_time_s());
                updateMapData();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void ServiceConnected()
    {

    }

    @Override
    public void ServiceDisconnected()
    {

    }

    /**
     * 初始缩放比例，限制在 0.25 到 1 之间
     *
     * @return 缩放比
     */
    private float computeMapScale()
    {
        float mapSide = markView.getSide();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        float scale = Math.min(metrics.widthPixels, metrics.heightPixels) / mapSide;
        if (scale < 0.25)
        {
            scale = 0.25f;
        }
        if (scale > 1.0f)
        {
            scale = 1.0f;
        }
        return scale;
    }

    /**
     * Set only in computeMapScale, which init calls before any fitMapToView.
     */
    private int screenWidth;

    private void fitMapToView()
    {
        Rect rect = markView.getCurrentRect();
        /* 空出一个机器人车身的宽度 */
        int circleWidth = markView.getThickness() / 2 * markView.getProportion();
        int availableWidth = screenWidth - circleWidth;
        int availableHeight = markView.getHeight() - circleWidth;
        float scale;
        // Example: screenWidth 1080 and margin 20 leave 1060; a rect 530 wide and 200 high is
        // wider than tall, so the scale is 1060 / 530 = 2.0.
        if (rect.width() > rect.height())
        {
            scale = availableWidth / (float) rect.width();
        }
        else
        {
            scale = availableHeight / (float) rect.height();
        }
        // The scale is clamped so it is never above getMaximumScale() and never below
        // getMinimumScale().
        if (scale > photoAttacher.getMaximumScale())
        {
            scale = photoAttacher.getMaximumScale();
        }
        if (scale < photoAttacher.getMinimumScale())
        {
            scale = photoAttacher.getMinimumScale();
        }
        photoAttacher.O0(scale, 0.5f, 0.5f);
        /* 将地图区域中心换算为视图坐标 */
        float[] positions = markView.mapToView(new Point(rect.centerX(), rect.centerY()));
        photoAttacher.l0(positions[0], positions[1]);
    }

    /**
     * 更多按钮，隐藏其他按钮
     */
    private void showMoreMenu()
    {
        // Closes both panels first, so only the more menu is open.
        hideCleanPanels();
        setTopDrawable(moreText, R.drawable.img_bv_more_open);
        fadeInView(moreMenuLayout);
    }

    /**
     * 关闭更多菜单
     */
    private void hideMoreMenu()
    {
        setTopDrawable(moreText, R.drawable.img_bv_more);
        fadeOutView(moreMenuLayout);
    }

    /**
     * 控制面板
     */
    private void showGyroPanel()
    {
        // Closes the more menu straight away, without a fade, before showing the direction pad.
        if (moreMenuLayout.getVisibility() == View.VISIBLE)
        {
            moreMenuLayout.setVisibility(View.GONE);
        }
        gyroButtonLayout.setVisibility(View.INVISIBLE);
        fadeInView(gyroParentLayout);
    }

    /**
     * 隐藏控制面板
     */
    private void hideGyroPanel()
    {
        fadeOutView(gyroParentLayout);
        gyroButtonLayout.setVisibility(View.VISIBLE);
    }

    private void hideCleanPanels()
    {
        setTopDrawable(moreText, R.drawable.img_bv_more);
        setTopDrawable(cleanModeText, R.drawable.img_bv_mopping);
        moreMenuLayout.setVisibility(View.GONE);
        cleanModeLayout.setVisibility(View.GONE);
    }

    private void showCleanModePanel()
    {
        hideCleanPanels();
        setTopDrawable(cleanModeText, R.drawable.img_bv_mopping_checked);
        fadeInView(cleanModeLayout);
    }

    private void hideCleanModeMenu()
    {
        setTopDrawable(cleanModeText, R.drawable.img_bv_mopping);
        fadeOutView(cleanModeLayout);
    }

    /**
     * 隐藏视图（带渐变效果）
     *
     * @param view
     */
    private void fadeOutView(View view)
    {
        if (view == null)
        {
            return;
        }
        if (animationGuard.isLocked())
        {
            return;
        }
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(300);
        view.setAnimation(anim);
        view.setVisibility(View.GONE);
        view.postDelayed(animationGuard, anim.getDuration() + 100);
    }

    /**
     * 显示视图（带渐变效果）
     *
     * @param view
     */
    private void fadeInView(View view)
    {
        if (view == null)
        {
            return;
        }
        if (animationGuard.isLocked())
        {
            return;
        }
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(300);
        view.setAnimation(anim);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(animationGuard, anim.getDuration() + 100);
    }

    private void showStartButton()
    {
        isCleaning = false;
        cleanText.setText(R.string.start_clean);
        setTopDrawable(cleanText, R.drawable.img_bv_start);
    }

    private void showStopButton()
    {
        isCleaning = true;
        cleanText.setText(R.string.gyro_stop);
        /* 回座的时候，按钮的颜色不一样 */
        setTopDrawable(cleanText, isChargingGoing() ? R.drawable.img_bv_stop_gray : R.drawable.img_bv_stop);
    }

    /**
     * 设置按钮顶部icon
     *
     * @param targetView
     * @param drawableId
     */
    private void setTopDrawable(TextView targetView, int drawableId)
    {
        if (targetView == null)
        {
            return;
        }
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        targetView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 虚拟墙：线模式
     *
     * @param lines 虚拟墙坐标
     */
    private void sendVirtualWalls(ArrayList<Wall> lines)
    {
        if (isVirtualWallArray())
        {
            if (proMapData == null)
            {
                return;
            }
            int[] corners = GeometryUtils.encodeCornersInt(lines, markView.getSide_1x(), markView.getProportion());
            HashMap<String, Object> map = new HashMap<>();
            map.put("virtual_line_info", corners);
            presenter.dispatchWallCommand(robotId, robotInfo.getSub_type(), map);
        }
        else
        {
            ZonePoints walls = GeometryUtils.encodeWalls(lines, markView.getSide_1x(), markView.getProportion());
            if (walls != null)
            {
                HashMap<String, Object> map = new HashMap<>();
                map.put("virtual_wall_line_point_num", walls.getPointCount());
                map.put("virtual_wall_line_x", walls.getEncodedX());
                map.put("virtual_wall_line_y", walls.getEncodedY());
                presenter.dispatchWallCommand(robotId, robotInfo.getSub_type(), map);
            }
        }
    }

    /**
     * 虚拟墙：矩形
     *
     * @param lines 虚拟墙坐标
     * @param execute 是否需要通知机器，立即开始执行
     */
    private void sendVirtualRects(ArrayList<Wall> lines, boolean execute)
    {
        if (isVirtualWallArray())
        {
            if (proMapData == null)
            {
                return;
            }
            int[] corners = GeometryUtils.encodeCornersInt(lines, markView.getSide_1x(), markView.getProportion());
            HashMap<String, Object> map = new HashMap<>();
            if (execute)
            {
                map.put("working_status", RobotCommand.PLANNING_RECT.value);
            }
            map.put("virtual_rect_info", corners);
            presenter.dispatchWallCommand(robotId, robotInfo.getSub_type(), map);
        }
        else
        {
            ZonePoints walls = GeometryUtils.encodeWalls(lines, markView.getSide_1x(), markView.getProportion());
            if (walls != null)
            {
                HashMap<String, Object> map = new HashMap<>();
                if (execute)
                {
                    map.put("working_status", RobotCommand.PLANNING_RECT.value);
                }
                map.put("virtual_wall_rect_point_num", walls.getPointCount());
                map.put("virtual_wall_rect_x", walls.getEncodedX());
                map.put("virtual_wall_rect_y", walls.getEncodedY());
                presenter.dispatchWallCommand(robotId, robotInfo.getSub_type(), map);
            }
        }

    }

    private void updatePower(int power)
    {
        powerText.setText(getString(R.string.percent_d, power));
    }

    private void updateCleanTime(int seconds)
    {
        int minute = seconds / 60;
        if (seconds >= 3600)
        {
            timeText.setText(getString(R.string.gyro_time2, minute / 60, minute % 60));
        }
        else
        {
            timeText.setText(getString(R.string.gyro_time, minute));
        }
    }

    /**
     * 按轨迹点数估算的清扫面积
     */
    private double cleanAreaM2;

    private void updateCleanArea(double area, int pointsNum)
    {
        /* 如果有清扫面积数据，直接使用 */
        if (area > 0)
        {
            areaText.setText(RobotUtils.formatArea(context, area));
            return;
        }
        /* 清扫中且已有估算面积时保持不变 */
        if (robotInfo.getmRobotStatus() != null && RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus())
                && cleanAreaM2 != 0d)
        {
            return;
        }
        cleanAreaM2 = pointsNum * 0.0256d;
        areaText.setText(RobotUtils.formatArea(context, cleanAreaM2));
    }

    private void updateMapData()
    {
        if (wallData == null)
        {
            return;
        }
        if (isVirtualWallArray())
        {
            graphicsView.setVirtualData(wallData, markView.getSide_1x(), markView.getProportion());
        }
        else
        {
            graphicsView.setData(wallData);
        }
    }

    private void updateButtonAlpha()
    {
        rectangularText.setAlpha(isRectModeAllowed() ? 1.0f : 0.5f);
        lineText.setAlpha(isLineModeAllowed() ? 1.0f : 0.5f);
        directionText.setAlpha(!isRobotWorking() ? 1.0f : 0.5f);
    }

    private void updateCleanModeIcons()
    {
        if (robotInfo == null || robotInfo.getmRobotStatus() == null)
        {
            return;
        }
        int robotStatus = robotInfo.getmRobotStatus().getRobotStatus();
        int robotPathStatus = robotInfo.getmRobotStatus().getRobotPathStatus();
        if (robotStatus == RobotCommand2.ROBOT_WORK_STATUS_WORKING.code)
        {
            resetCleanModeIcons();
            if (robotPathStatus == RobotCommand2.ROBOT_CTRL_MODE_MOPPING.code)
            {
                setTopDrawable(moppingText, R.drawable.img_mopping_yg2_checked);
            }
            else if (robotPathStatus == RobotCommand2.ROBOT_CTRL_MODE_AUTO.code)
            {
                setTopDrawable(zWetText, R.drawable.img_plan_clean2_checked);
            }
            else if (robotPathStatus == RobotCommand2.ROBOT_CTRL_MODE_FIXED.code)
            {
                setTopDrawable(cleanSpotText, R.drawable.img_spot_clean2_checked);
            }
            else if (robotPathStatus == RobotCommand2.ROBOT_CTRL_MODE_EDGE.code)
            {
                setTopDrawable(cleanEdgeText, R.drawable.img_edge_clean2_checked);
            }
        }
        else
        {
            resetCleanModeIcons();
        }
    }

    private void resetCleanModeIcons()
    {
        setTopDrawable(moppingText, R.drawable.img_mopping_yg2);
        setTopDrawable(zWetText, R.drawable.img_plan_clean2);
        setTopDrawable(cleanSpotText, R.drawable.img_spot_clean2);
        setTopDrawable(cleanEdgeText, R.drawable.img_edge_clean2);
    }

    /**
     * 充电按钮，当机器人回座中时显示选中图标
     */
    private void updateChargeButton()
    {
        setTopDrawable(chargeText, isChargingGoing() ? R.drawable.img_bv_charge_checked :
                R.drawable.img_bv_charge);
    }

    /**
     * 刷新标题栏及按钮状态
     */
    private void refreshTitle()
    {
        titleView.getIndicatorView().setVisibility(View.INVISIBLE);
        titleView.setTitleVisibility(View.VISIBLE);
        titleView.setSmallTitleVisibility(View.VISIBLE);
        titleView.setSmallTitle(getResources().getString(isMapResearchCompleted() ?
                R.string.robot_sw_state : R.string.map_research));
        if (!isCtrlTitleShown)
        {
            titleView.setTitle(RobotUtils.getDisplayName(robotInfo));
        }
        updateButtonAlpha();
        updateCleanModeIcons();
        updateChargeButton();
    }

    private void applyOperatingMode()
    {
        photoAttacher.J0(operatingMode);
        graphicsView.setOperatingMode(operatingMode);
    }

    private AnimationLock animationGuard = new AnimationLock();

    @Override
    protected String getMapType()
    {
        return "yw_vs";
    }

    @Override
    protected String getMapTopic()
    {
        // The map topic is derived from the thing name.
        return RobotUtils.getMapTopic(robotInfo.getThing_Name());
    }

    @Override
    protected void showMapJson(String result)
    {
        parseMapData(result);
    }

    @Override
    protected boolean useEventBus()
    {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (gyroParentLayout.getVisibility() == View.VISIBLE)
            {
                hideGyroPanel();
                return true;
            }
            else if (moreMenuLayout.getVisibility() == View.VISIBLE)
            {
                hideMoreMenu();
                return true;
            }
            else if (cleanModeLayout.getVisibility() == View.VISIBLE)
            {
                hideCleanModeMenu();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void scheduleCtrlSend(boolean delay)
    {
        ctrlHandler.removeCallbacksAndMessages(null);
        ctrlHandler.postDelayed(sendCtrlRunnable, delay ? OFFSET_SEND_CTRL : 0);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Drops a pending networkErrorRunnable when leaving the screen, and ends the repeated
        // direction send: a press on the pad after resume starts it again.
        uiHandler.removeCallbacksAndMessages(null);
        ctrlHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        RobotUtils.setCurrentThingName(robotInfo.getThing_Name());
    }

    @Override
    protected void setListener()
    {
        directionText.setOnClickListener(this);
        zWetText.setOnClickListener(this);
        cleanText.setOnClickListener(this);
        pointingText.setOnClickListener(this);
        lineText.setOnClickListener(this);
        rectangularText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        ctrlView.setIsAwsRobot(true);
        ctrlView.setOnAwsCtrlListener(new GyroCtrlView.AwsCtrlListener()
        {
            @Override
            public void onAwsCommand(RobotCommand cmd)
            {
                // Either the old or the new stop command clears isCtrlTitleShown; the robot name
                // returns on the next refreshTitle.
                if (cmd.value.equals(RobotCommand.ROBOT_CTRL_STOP.value) || cmd.value.equalsIgnoreCase(RobotCommand.ROBOT_NEW_CTRL_STOP.value))
                {
                    isCtrlTitleShown = false;
                }
                else
                {
                    isCtrlTitleShown = true;
                    titleView.setTitle(R.string.robot_status_ctrl);
                }
                pendingCtrlCmd = cmd.value;
                /* 新协议，控制移动指令由app定时发出 */
                if (isNewVersion)
                {
                    // The new protocol needs the command repeated. scheduleCtrlSend(false) sends
                    // it now, and sendCtrlRunnable keeps resending it every 2 s until a stop
                    // command is chosen or the screen pauses.
                    scheduleCtrlSend(false);
                }
                /* 旧协议直接发送控制指令 */
                else
                {
                    // The old protocol sends the command once through presenter, with no repeat.
                    presenter.sendCommandJson(robotId, robotInfo.getSub_type(), cmd.value);
                }
            }
        });
    }


}
