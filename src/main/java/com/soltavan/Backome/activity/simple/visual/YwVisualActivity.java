/*
 * Screen that shows a robot cleaner's map with its track, charger and go-to markers and virtual
 * walls, and sends cleaning, suction, go-to and wall commands through a VirtualWallPresenter. Map
 * JSON becomes ProMapData for EvMarkView, while robot status changes flow through refreshMapView
 * and refreshUi, which redraw track, walls and markers and reset buttons, icons and labels;
 * channelActive decides whether track, area and time come from the parsed map or from robotInfo.
 * Zoom and pan belong to a PhotoViewAttacher taken from GyroView, and each matrix change is
 * forwarded to both EvMarkView and VisualGraphicsView. The selectedMode field is the shared edit
 * state: toolbar clicks set it, refreshModeIcons pushes it to the views, and the point and wall
 * callbacks reset it to 0 after acting. Many controls depend on the robot model, and a
 * virtual_wall_ctl value of "array" selects one of two encodings for walls and points.
 */
package com.soltavan.Backome.activity.simple.visual;

import com.soltavan.Backome.activity.simple.gyro.GyroView;
import com.yg.mapfactory.model.Wall;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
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
import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.model.ProMapData;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MapActivity;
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
import com.soltavan.Backome.utils.DoubleTapZoomListener;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import anim.AnimationLock;

/**
 * 可视化地图 界面
 */
public class YwVisualActivity extends MapActivity implements View.OnClickListener,
        OnMatrixChangedListener, VirtualWallView, EvMarkView.MapBuildListener {

    // 图标mMarkView
    private EvMarkView markView;
    // 触摸事件以及虚拟墙的绘制view
    private VisualGraphicsView graphicsView;
    // 手势(平移，缩放)
    private GyroView gyroView;
    // 手势缩放控制器
    private PhotoViewAttacher photoAttacher;
    // 电量
    private TextView powerText;
    // 清扫的时间(分钟)
    private TextView timeText;
    // 清扫面积（平米)
    private TextView areaText;

    // 指令发送操作界面
    private RelativeLayout ctrlParentLayout;
    /**
     * Bottom button row; showCtrlPanel makes it INVISIBLE, which keeps its space in the layout,
     * while the remote panel is open, and hideCtrlPanel makes it visible again.
     */
    private RelativeLayout btnLayout;

    private boolean firstLoad = true;

    // 底部按钮
    private LinearLayout buttonLayout;
    // 操控面板
    private GyroCtrlView ctrlView;
    // 清扫按钮
    private TextView cleanButton;
    // 吸力按钮
    private TextView fanText;
    // 延时任务器，子线程与主线程的消息连接纽带
    private Handler handler = new Handler();
    // 调整各个箭头的位置并刷新地图
    private Runnable layoutAdjuster = new Runnable() {
        // Posted by init through handler, so it runs on the main thread after init returns;
        // onPause drops it if it is still queued. Each padding step is skipped when its views are
        // absent from the inflated layout.
        @Override
        public void run() {

            // Right padding centers the arrow under pointingText, measured from the row's right
            // edge. Example: row width 1080, pointingText right 900 and width 200, arrow width 40
            // give 180 + 160 / 2 = 260.
            if (buttonLayout != null && pointingText != null
                    && arrowsImage != null) {
                // 调整宽度
                int right = buttonLayout.getWidth()
                        - pointingText.getRight()
                        + (pointingText.getWidth() - arrowsImage.getWidth())
                        / 2;
                arrowsImage.setPadding(0, 0, right, 0);
            }

            // Left padding centers the arrow under the text, measured from the left edge. Example:
            // text left 100, width 200, arrow width 40 give 100 + 80 = 180.
            if (cleanModeText != null && cleanModeArrows != null) {
                // 带调整
                int left = cleanModeText.getLeft()
                        + (cleanModeText.getWidth() - cleanModeArrows
                                .getWidth()) / 2;
                cleanModeArrows.setPadding(left, 0, 0, 0);
            }

            // Same centering formula as the clean-mode arrow, applied to the suction button and
            // its arrow.
            if (fanText != null && fanArrowsImage != null) {
                // 带调整
                int left = fanText.getLeft()
                        + (fanText.getWidth() - fanArrowsImage.getWidth())
                        / 2;
                fanArrowsImage.setPadding(left, 0, 0, 0);
            }
            // Ends with a full redraw of track, walls and markers, so the first run of this
            // runnable also performs the first refreshMapView.
            refreshMapView();
        }
    };
    // 指向标识
    private TextView pointingText;
    // 线
    private TextView lineText;
    // 矩形
    private TextView rectangularText;
    // 擦除
    private TextView delText;
    // 更多
    private TextView moreText;
    // 箭头
    private ImageView arrowsImage;
    // fan
    private ImageView fanArrowsImage;
    // 地图数据
    private ProMapData mapData;
    // 是否需要将地图移动到中心
    private boolean needCenter = true;

    // 湿拖
    private TextView wetCleanText;
    // 清扫模式,新 水,吸尘，拖把
    private TextView cleanModeText;
    // 网络提示view
    private View networkView;
    /**
     * Shared tip text: the wall, remote and network checks write their message here before
     * RobotUtils.showStatusTip shows networkView.
     */
    private TextView hintText;
    // 遥控按钮
    private TextView directionText;

    // 指向类型
    private final int pointingModeCode = 4;
    // 操作模式 0取消，1线，2矩形，3擦除，4指向
    private int selectedMode;
    // 屏幕宽度
    private int screenWidthPx;
    // 清扫面积
    private double cleanArea;

    /**
     * The three pop-up panels are kept mutually exclusive: hideAllPanels sets each to GONE, and
     * each show method calls it before fading its own panel in.
     */
    private RelativeLayout moreLayout;
    private RelativeLayout cleanModeLayout;
    private RelativeLayout fanLayout;
    // 记录 箭头的 小图标
    private View cleanModeArrows;

    /**
     * Local flag that picks the clean button's next command; only setStartCleanState and
     * setStopCleanState change it, so the button toggles before the robot replies.
     */
    private boolean cleaning = false;
    // 速控状态
    private boolean ctrlActive = false;
    /**
     * Assigned only in getContentViewId; init, the event handler and every wall or go-to send
     * address the robot by this name.
     */
    private String thingName;

    /**
     * Set by updateVirtualWall on each refreshMapView; sendGotoPoint and both wall send methods
     * read its format, so refreshMapView must have run once before any of them.
     */
    private WallBean virtualWallData;
    // 网络错误view
    private View networkErrorView;
    // 历史地图数据
    private MapData historicalMap;

    /**
     * Created in init; every command and wall update from this screen goes through it, and the
     * event handler can set up its subscription again.
     */
    private VirtualWallPresenter robotController;

    /**
     * Zooms so the current track rect fills the screen, then centers on it. The border is
     * thickness/2 in integer math times proportion: thickness 5 and proportion 4 give 2*4 = 8. The
     * longer side of the rect picks the limit: width against screen width minus border, or height
     * against view height minus border. Example: screen 1080, border 8 and rect width 536 give
     * scale 2.0. The result is capped at getMaximumScale() and raised to at least
     * getMinimumScale(). A zero-size rect divides a float by 0 and gives Infinity, which the
     * getMaximumScale() cap then bounds.
     */
    private void centerOnRobot() {
        Rect rect = markView.getCurrentRect();
        int thickness = markView.getThickness();
        int proportion = markView.getProportion();
        int height = markView.getHeight();
        int border = thickness / 2 * proportion;
        int maxHeight = height - border;
        float maxSize;
        int size;
        if (rect.width() > rect.height()) {
            maxSize = screenWidthPx - border;
            size = rect.width();
        } else {
            maxSize = maxHeight;
            size = rect.height();
        }
        float scale = maxSize / size;
        if (scale > photoAttacher.getMaximumScale()) {
            scale = photoAttacher.getMaximumScale();
        }
        float mScale = scale < photoAttacher.getMinimumScale() ? photoAttacher.getMinimumScale() : scale;
        this.photoAttacher.O0(mScale, 0.5f, 0.5f);
        Point centerPoint = new Point(rect.centerX(), rect.centerY());
        float[] locations = markView.mapToView(centerPoint);
        this.photoAttacher.l0(locations[0], locations[1]);
    }

    /**
     * Order matters here: the attacher must exist before refreshModeIcons or centerOnRobot use it,
     * and computeMinScale also stores screenWidthPx, which centerOnRobot divides against.
     */
    @Override
    protected void init() {
        // 初始化控制面板
        setupTitleBar();
        robotController = new VirtualWallPresenter(this);
        photoAttacher = gyroView.getAttacher();
        photoAttacher.setOnLongClickListener(null);

        // Repeated in onRobotInfoChanged, because the research flag can change while the screen is
        // open.
        markView.setIfDrawBorder(isMapResearchCompleted());
        // 设置最底层背景
        markView.setThresholds(172, 213, 253, 255);
        if (RobotUtils.isModel(this.robotInfo.getSub_type(), RobotModel.ROBOT_YG_VS, RobotModel.ROBOT_LY_VS)) {
            markView.setPositioningIcon(R.drawable.img_point, false);
        }
        photoAttacher.T();
        photoAttacher.setOnDoubleTapListener(new DoubleTapZoomListener(photoAttacher, markView));
        // Bounded to 0.25..1, so it stays below the medium level 2.0; PhotoView's setScaleLevels
        // requires minimum < medium < maximum.
        final float minScale = computeMinScale();
        photoAttacher.setScaleLevels(minScale, 2.0f, 8.0f);
        photoAttacher.w0(markView.getFirstPoint());
        // 地图变换监听
        photoAttacher.setOnMatrixChangeListener(this);
        // 初始化失败则退出控制界面
        if (!(gyroView.allocateBitmap(photoAttacher) && markView.isReady())) {
            this.finish();
        }
        // Runs once before the first draw to apply the getMinimumScale() scale about the center.
        // The listener then removes itself.
        gyroView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        photoAttacher.O0(photoAttacher.getMinimumScale(), 0.5f, 0.5f);
                        gyroView.getViewTreeObserver().removeOnPreDrawListener(
                                this);
                        // Returning false from onPreDraw cancels this drawing pass, so the screen
                        // is not drawn once at the old scale before the new one takes effect.
                        return false;
                    }
                });

        // These three callbacks feed back into this class: a tapped point becomes a go-to command,
        // any map touch closes the panels, and wall edits are sent to the robot.
        graphicsView.setOnPointListener(pointListener);
        graphicsView.setOnMapTouchListener(mapTouchListener);
        graphicsView.setWallListener(wallListener);
        // ui刷新器
        handler.post(layoutAdjuster);

        RobotUtils.setCurrentThingName(robotInfo.getThing_Name());
        // 版本更新监测
        checkVersion(robotInfo);
        // 获取历史地图
        requestAwsUpdate();
        // 订阅数据接收
        robotController.onReceive(thingName);
        // 初始化清扫时间和面积
        updateCleanTime(0);
        // cleanArea is still 0 at this point, so the area label starts at 0 whether or not the
        // robot is working.
        updateCleanArea(0.0, 0);
        refreshUi();
    }

    @Override
    protected String getMapTopic() {
        return RobotUtils.getMapTopic(robotInfo.getThing_Name());
    }

    @Override
    protected String getMapType() {
        return "yw_vs";
    }

    @Override
    protected void showMapJson(String json) {
        parseMapData(json);
    }

    // 解析地图数据
    private void parseMapData(String json) {
        // Any exception from Gson, such as malformed JSON, is caught and logged; the previous
        // mapData and drawing stay in place, and a null result is ignored the same way.
        try {
            ProMapData data = GsonProvider.getGson().fromJson(json, ProMapData.class);
            if (data != null) {
                mapData = data;
                markView.setData(data);
                // The map reports clean time in seconds; updateCleanTime converts it to minutes.
                updateCleanTime(data.getClean_time_s());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback from EvMarkView.MapBuildListener. Centering happens once per screen: needCenter
     * starts true and is cleared here, and refreshMapView passes the same flag to setTrackData.
     */
    @Override
    public void onMapUpdated(RectF matrix, MapDrawState dataState) {
        // 视觉地图轨迹 和虚拟位置
        graphicsView.setPTrackPath(dataState);
        if (needCenter) {
            // 设置轨迹中心点
            centerOnRobot();
            needCenter = false;
        }
        // Area comes from the map data only when channelActive; otherwise refreshMapView fills it
        // from robotInfo. The track point count is the fallback updateCleanArea uses when the
        // map's area is 0 or less.
        if (channelActive) {
            if (mapData != null) {
                updateCleanArea(mapData.getClean_area_m2(),
                        computeTrackPointCount(dataState));
            }
        }
    }

    @Override
    public void onMapReset() {

    }

    /**
     * Both views get the same rect and matrix, so markers, track and walls follow the same zoom
     * and pan.
     */
    @Override
    public void onMatrixChanged(RectF matrix, Matrix values) {
        // 移动，放大，缩小
        markView.onMatrixChanged(matrix, values);
        graphicsView.setMapMatrix(matrix, values);
    }

    /**
     * 释放所有的位图资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 回收位图
        gyroView.recycleBitmap();
        // 回收资源，复位
        markView.resetBitmaps();
        // 内存回收
        System.gc();
    }

    @Override
    protected void findViews() {
        // getContentViewId inflates one of two layouts, and findViewById returns null for an id
        // the inflated layout lacks, which is why many views here and their later uses are
        // null-checked.
        markView = (EvMarkView) findViewById(R.id.visual_markView);
        graphicsView = (VisualGraphicsView) findViewById(R.id.visual_graphicsView);
        gyroView = (GyroView) findViewById(R.id.gyro_gyroView);
        areaText = (TextView) findViewById(R.id.gyro_txt_area);
        powerText = (TextView) findViewById(R.id.gyro_txt_power);
        timeText = (TextView) findViewById(R.id.gyro_txt_time);

        // 主遥控器界面
        fanLayout = (RelativeLayout) findViewById(R.id.visual_rl_fan);
        ctrlParentLayout = (RelativeLayout) findViewById(R.id.gyro_parent_ctrl);
        btnLayout = (RelativeLayout) findViewById(R.id.gyro_ll_btn);
        buttonLayout = (LinearLayout) findViewById(R.id.visual_ll_btn);
        ctrlView = (GyroCtrlView) findViewById(R.id.gyro_ctrlView);
        cleanButton = (TextView) findViewById(R.id.gyro_txt_clean);
        fanText = (TextView) findViewById(R.id.gyro_txt_fan);
        pointingText = (TextView) findViewById(R.id.gyro_txt_pointing);
        lineText = (TextView) findViewById(R.id.visual_line);
        rectangularText = (TextView) findViewById(R.id.visual_rectangular);
        delText = (TextView) findViewById(R.id.visual_del);
        moreText = (TextView) findViewById(R.id.gyro_txt_more);
        moreLayout = (RelativeLayout) findViewById(R.id.visual_rl_more);
        arrowsImage = (ImageView) findViewById(R.id.visual_iv_arrows);
        fanArrowsImage = (ImageView) findViewById(R.id.visual_iv_fan_arrows);

        // 清扫模式
        cleanModeText = (TextView) findViewById(R.id.clean_mode);
        cleanModeLayout = (RelativeLayout) findViewById(R.id.rl_clean_mode);
        cleanModeArrows = findViewById(R.id.visual_clean_mode_arrows);
        // 网络提示view
        networkView = findViewById(R.id.device_network_view);
        // These four views only need the click listener, so they stay local and are wired after
        // their lookups.
        View backText;
        View mopText;
        View spotText;
        View edgeText;

        // 拖地
        mopText = (TextView) findViewById(R.id.visual_clean_mopping);
        // 关闭遥控面板
        findViewById(R.id.gyro_closeCtrl).setOnClickListener(this);
        // 安静吸力
        findViewById(R.id.visual_fan_quiet).setOnClickListener(this);
        // 正常吸力
        findViewById(R.id.visual_fan_normal).setOnClickListener(this);
        // 强力吸力
        findViewById(R.id.visual_fan_strong).setOnClickListener(this);
        // 回充
        backText = (TextView) findViewById(R.id.gyro_txt_back);
        // 湿拖
        wetCleanText = (TextView) findViewById(R.id.visual_clean_z_wet);
        // 定点清扫
        spotText = (TextView) findViewById(R.id.visual_clean_spot);
        // 边角清扫
        edgeText = (TextView) findViewById(R.id.visual_clean_edge);
        // 房间清扫
        findViewById(R.id.visual_clean_single).setOnClickListener(this);
        // 复位
        findViewById(R.id.gyro_txt_reset).setOnClickListener(this);
        if (backText != null)
            backText.setOnClickListener(this);
        if (edgeText != null)
            edgeText.setOnClickListener(this);
        if (spotText != null)
            spotText.setOnClickListener(this);
        if (mopText != null)
            mopText.setOnClickListener(this);
        if (cleanModeText != null)
            cleanModeText.setOnClickListener(this);

        hintText = (TextView) findViewById(R.id.robot_not_work);
        directionText = (TextView) findViewById(R.id.gyro_txt_direction);
        networkErrorView = findViewById(R.id.network_error);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onWallSucceeded(String resp) {

    }

    @Override
    public void onWallFailed(String err) {

    }

    /**
     * Ignored once the screen is finishing. The reply JSON updates robotInfo in place before
     * refreshUi reads it; a reply that is not valid JSON is logged and leaves both untouched.
     */
    @Override
    public void onCommandSucceeded(String resp) {
        if (isFinish) {
            return;
        }
        if (syncTask != null)
            syncTask.submit(true);
        // 解析返回状态
        try {
            JSONObject json = new JSONObject(resp);
            // 刷新状态
            RobotUtils.updateRobotInfo(robotInfo, json);
            refreshUi();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCommandFailed(String err) {

    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> response) {

    }

    /**
     * Any exception from the redraw is caught and logged, so one bad update does not end the
     * screen.
     */
    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> response) {
        try {
            refreshMapView();
            refreshUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A pending networkErrorUpdater is cancelled only when the path status equals the reported
     * working status; otherwise a queued error tip can still show.
     */
    @Override
    protected void onRobotInfoChanged() {
        if (robotInfo.getmRobotStatus().getRobotPathStatus() == robotInfo.getReported_working_status()) {
            // 删除网络错误提示的回调
            handler.removeCallbacks(networkErrorUpdater);
        }
        markView.setIfDrawBorder(isMapResearchCompleted());
        refreshMapView();
        refreshUi();
    }

    /**
     * Mode and suction buttons close the panels and send one command. The edit tools toggle:
     * pressing the active tool sets selectedMode back to 0, and refreshModeIcons follows every
     * change so the views and icons match selectedMode.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.visual_clean_z_wet:
            // 湿拖
            hideAllPanels();
            // The stop state is set before any reply so the button changes at once; the next
            // refreshUi resets it from isRobotRunning.
            setStopCleanState();
            sendCtrlCommand(RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
            break;
        case R.id.visual_clean_mopping:
            // 拖把
            hideAllPanels();
            setStopCleanState();
            sendCtrlCommand(RobotCommand.ROBOT_CTRL_MODE_MOPPING.value);
            break;
        case R.id.visual_clean_edge:
            // 边角清扫
            hideAllPanels();
            setStopCleanState();
            sendCtrlCommand(RobotCommand.ROBOT_CTRL_MODE_EDGE.value);
            break;
        case R.id.visual_clean_spot:
            // 定点清扫
            hideAllPanels();
            setStopCleanState();
            sendCtrlCommand(RobotCommand.ROBOT_CTRL_MODE_SPOT.value);
            break;
        case R.id.visual_clean_single:
            // 房间清扫
            hideAllPanels();
            setStopCleanState();
            sendCtrlCommand(RobotCommand.ROBOT_CTRL_MODE_ROOM.value);
            break;
        case R.id.visual_fan_normal:
            // 普通吸力
            hideAllPanels();
            setFanSpeed(RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
            break;
        case R.id.visual_fan_strong:
            // 强力吸力
            hideAllPanels();
            setFanSpeed(RobotCommand.ROBOT_CTRL_SPEED_STRONG.value);
            break;
        case R.id.visual_fan_quiet:
            // 静音吸力
            hideAllPanels();
            setFanSpeed(RobotCommand.ROBOT_CTRL_SPEED_STOP.value);
            break;

        case R.id.clean_mode:
            // Opening or closing any pop-up panel also leaves the current edit tool.
            selectedMode = 0;
            refreshModeIcons();
            if (cleanModeLayout != null
                    && cleanModeLayout.getVisibility() == View.VISIBLE) {
                hideCleanModePanel();
            } else {
                // 新清扫模式
                showCleanModePanel();
            }
            break;
        case R.id.gyro_txt_pointing:
            // 点位 指向
            if (selectedMode == pointingModeCode) {
                selectedMode = 0;
                refreshModeIcons();
            } else {
                selectedMode = pointingModeCode;
                refreshModeIcons();
            }
            hideAllPanels();
            break;
        case R.id.visual_line:
            // 单线 虚拟墙
            if (!graphicsView.canAddLine(pointingModeCode)) {
                return;
            }
            // 没有完成研究则无法使用虚拟墙功能
            if (!isMapResearchCompleted() && RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_YG_VS, RobotModel.ROBOT_LY_VS)) {
                if (hintText != null) {
                    hintText.setText(R.string.map_no_research_completed);
                }
                // 临时展现view
                RobotUtils.showStatusTip(networkView, true);
                return;
            }
            if (selectedMode == 1) {
                selectedMode = 0;
                refreshModeIcons();
            } else {
                selectedMode = 1;
                refreshModeIcons();
            }
            hideAllPanels();
            break;
        case R.id.visual_rectangular:
            // 矩形  虚拟墙
            // 没有完成研究则无法使用虚拟墙功能
            if (!isMapResearchCompleted() && RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_YG_VS, RobotModel.ROBOT_LY_VS)) {
                if (hintText != null) {
                    hintText.setText(R.string.map_no_research_completed);
                }
                RobotUtils.showStatusTip(networkView, true);
                return;
            }
            // 如果机器人运行时 不允许添加虚拟矩形墙
            if (isRobotRunning() && RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_YW_VS01)) {
                if (hintText != null) {
                    hintText.setText(R.string.robot_is_running);
                }
                RobotUtils.showStatusTip(networkView, true);
                return;
            }
            // 矩形虚拟禁区数量限制
            if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_YW_VS01)
                    && !graphicsView.canAddRect(1)) {
                if (hintText != null) {
                    hintText.setText(R.string.robot_rect_limit);
                }
                // 临时展示view
                RobotUtils.showStatusTip(networkView, true);
                return;
            }
            if (selectedMode == 2) {
                selectedMode = 0;
                refreshModeIcons();
            } else {
                selectedMode = 2;
                refreshModeIcons();
            }
            hideAllPanels();
            break;
        case R.id.visual_del:
            // 擦除虚拟墙区域
            hideAllPanels();
            // 如果模式重复点击则 走复位模式
            if (selectedMode == 3) {
                selectedMode = 0;
                refreshModeIcons();
            } else {
                selectedMode = 3;
                refreshModeIcons();
            }
            break;
        case R.id.gyro_txt_back:
            // 返回充电
            hideAllPanels();
            // 及时显示充电中
            if (robotInfo != null && robotInfo.getmRobotStatus() != null)
                robotInfo
                        .getmRobotStatus()
                        .setRobotStatus(
                                RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code);
            // 取消点位模式
            selectedMode = 0;
            refreshModeIcons();
            setStopCleanState();
            sendCtrlCommand(RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value);
            hideAllPanels();
            break;
        case R.id.gyro_txt_more:
            // 更多功能 0 取消模式
            selectedMode = 0;
            refreshModeIcons();
            if (moreLayout != null && moreLayout.getVisibility() == View.VISIBLE) {
                hideMorePanel();
            } else {
                showMorePanel();
            }
            break;
        case R.id.gyro_txt_clean:
            // 需要发送请求,并且更换图标
            if (cleaning) {
                // 发送终止命令
                setStartCleanState();
                sendCtrlCommand(RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
            } else {
                // 发送开启命令
                setStopCleanState();
                sendCtrlCommand(RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
            }
            hideAllPanels();
            break;
        case R.id.gyro_txt_fan:
            // 吸力按钮 0 取消模式
            selectedMode = 0;
            refreshModeIcons();
            if (fanLayout != null && fanLayout.getVisibility() == View.VISIBLE) {
                hideFanPanel();
            } else {
                showFanPanel();
            }
            break;

        case R.id.gyro_txt_direction:
            // 机器人处于工作状态时提示，不打开遥控
            if (isRobotRunning()) {
                if (hintText != null) {
                    hintText.setText(R.string.robot_is_running);
                }
                // 临时展现view
                RobotUtils.showStatusTip(networkView, true);
            } else {
                hideAllPanels();
                // 0 取消模式
                selectedMode = 0;
                refreshModeIcons();
                showCtrlPanel();
            }
            break;
        case R.id.gyro_closeCtrl:
            // 关闭遥控器
            hideCtrlPanel();
            break;
        case R.id.gyro_txt_reset:
            // 复位
            hideAllPanels();
            // Re-centers the view on the current track before sending the location command.
            centerOnRobot();
            sendCtrlCommand(RobotCommand.ROBOT_LOCATION_ALARM.value);
            break;
        }
    }
    // 机器人是否运行中
    private boolean isRobotRunning() {
        if (robotInfo.getmRobotStatus() == null) {
            return false;
        }
        if (RobotUtils.isWorkingStatus(robotInfo
                .getmRobotStatus().getRobotStatus())
                || robotInfo.getmRobotStatus().getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code) {
            return true;
        }
        return false;
    }

    // 请求历史地图
    private void requestAwsUpdate() {
        // 已获取历史地图则不再请求
        if (historicalMap != null) {
            return;
        }
        // Skips the request whenever RobotUtils.isVersionAtLeast returns true for the software
        // version against 1.2.0. The reply arrives as event 8133.
        if (RobotUtils.isVersionAtLeast(robotInfo.getSoltavan_software_version(),
                "1.2.0")) {
            return;
        }
        String loginKey = TApplication.getLoginKey();
        AwsCommandSender.requestHistoryMap(
                robotInfo.getSub_type(), robotInfo.getThing_Name(), loginKey);
    }

    // 充电点位
    private void updateChargerPoint() {
        // Needs at least two values; a null or shorter array hides the marker. Each axis maps as
        // (getSide_1x() - value) * getProportion(): side 400, proportion 2, value 150 gives 500.
        // Without channelActive the second value feeds the first screen coordinate.
        float[] point = this.robotInfo.getCharger_point();
        if (point == null || point.length <= 1) {
            markView.setRobotPoint(false, 0, 0);
            return;
        }

        if (!channelActive) {
            markView.setRobotPoint(
                    true,
                    ((markView.getSide_1x() - point[1]))
                            * markView.getProportion(),
                    ((markView.getSide_1x() - point[0]))
                            * markView.getProportion());
        } else {
            markView.setRobotPoint(
                    true,
                    ((markView.getSide_1x() - point[0]))
                            * markView.getProportion(),
                    ((markView.getSide_1x() - point[1]))
                            * markView.getProportion());
        }
    }

    // 目标点位
    private void updateGotoPoint() {

        // Same size rule and mapping as updateChargerPoint, but here channelActive keeps index 0
        // on x and its absence swaps the axes. The result goes to setChargePoint, which
        // pointListener also calls with raw tap coordinates.
        float[] gotoPoint = this.robotInfo.getGoto_point();
        if (gotoPoint == null || gotoPoint.length <= 1) {
            markView.setChargePoint(false, 0, 0);
            return;
        }

        if (channelActive) {
            // 计算过程
            double x = (markView.getSide_1x() - gotoPoint[0])
                    * markView.getProportion();
            double y = (markView.getSide_1x() - gotoPoint[1])
                    * markView.getProportion();
            markView.setChargePoint(true, x, y);
        } else {
            double x = (markView.getSide_1x() - gotoPoint[1])
                    * markView.getProportion();
            double y = (markView.getSide_1x() - gotoPoint[0])
                    * markView.getProportion();
            markView.setChargePoint(true, x, y);
        }
    }

    // 更新虚拟墙
    private void updateVirtualWall() {
        // Reloaded from robotInfo on every refreshMapView, so wall drawing follows the latest
        // report.
        virtualWallData = RobotUtils.getWallBean(robotInfo);
        // The format is compared ignoring case; any other value takes the setData path, and so
        // does a null format, since equalsIgnoreCase(null) returns false.
        if ("array".equalsIgnoreCase(virtualWallData.getVirtual_wall_ctl())) {
            // 绘制数组格式的虚拟墙
            graphicsView.setVirtualData(virtualWallData,
                    markView.getSide_1x(), markView.getProportion());
        } else {
            graphicsView.setData(virtualWallData);
        }
    }

    // 定点导航点位
    private void sendGotoPoint(float x, float y) {
        // Reverses updateGotoPoint: each axis becomes getSide_1x() - value / getProportion(),
        // rounded with Math.rint. Example: side 400, proportion 2, tap 301 gives 249.5, and rint
        // rounds half to even, giving 250. In array format nothing is sent until a map has been
        // parsed.
        if ("array".equalsIgnoreCase(virtualWallData.getVirtual_wall_ctl())) {
            if (mapData == null) {
                return;
            }
            HashMap<String, Object> params = new HashMap<String, Object>();
            int[] gotoPoint = new int[2];
            gotoPoint[0] = (int) Math.rint(markView.getSide_1x()
                    - x / markView.getProportion());
            gotoPoint[1] = (int) Math.rint(markView.getSide_1x()
                    - y / markView.getProportion());
            // Both formats send the same two keys; only the axis order differs between them.
            params.put("working_status", "PlanningLocation");
            params.put("goto_point", gotoPoint);

            // 发送命令状态
            robotController.dispatchWallCommand(thingName,
                    robotInfo.getSub_type(), params);
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            int[] gotoPoint = new int[2];
            gotoPoint[0] = (int) Math.rint(markView.getSide_1x() - y
                    / markView.getProportion());
            gotoPoint[1] = (int) Math.rint(markView.getSide_1x() - x
                    / markView.getProportion());
            params.put("working_status", "PlanningLocation");
            params.put("goto_point", gotoPoint);

            // 发送命令状态
            robotController.dispatchWallCommand(thingName,
                    robotInfo.getSub_type(), params);
        }
    }

    /**
     * A positive area is shown as given. Otherwise area is estimated as trackPointNum * 0.0256, so
     * 100 points show 2.56, and that estimate is kept in cleanArea.
     */
    private void updateCleanArea(double area, int trackPointNum) {
        if (area > 0) {
            areaText.setText(RobotUtils.formatArea(context, area));
        } else {
            if (robotInfo.getmRobotStatus() != null && RobotUtils
                    .isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus())
                    && cleanArea != 0) {
                // While the robot works, an existing estimate is kept on screen, so callers that
                // pass 0 points, such as refreshMapView, do not wipe it.
                return;
            }
            // 按轨迹点数估算面积
            area = (trackPointNum * 0.0256);
            cleanArea = area;
            areaText.setText(RobotUtils.formatArea(context, area));
        }
    }

    // 更新清扫时间
    private void updateCleanTime(int value) {
        // Seconds become whole minutes; 60 minutes or more switch to the hours-and-minutes string.
        // Example: 5430 s gives 90 minutes, shown as 1 and 30; 3599 s gives 59 minutes.
        value = value / 60;
        if (value >= 60) {
            timeText.setText(this.getString(R.string.gyro_time2, value / 60,
                    value % 60));
        } else {
            timeText.setText(this.getString(R.string.gyro_time, value));
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * size first; the icon goes above the text and replaces any earlier compound drawables.
     */
    private void setTextDrawable(TextView textView, int res) {
        if (textView == null)
            return;
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    // 更新吸力状态
    private void updateFanStatus() {
        RobotStatus status = robotInfo.getmRobotStatus();
        if (status != null) {
            setFanIcon(status.getRobotFanStatus());
        }
    }

    /**
     * Only NORMAL and STRONG get their own icon; both stop codes and any unrecognized value share
     * img_fan_mode.
     */
    private void setFanIcon(int fan) {
        if (fan == RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code) {
            setTextDrawable(fanText, R.drawable.img_visual_normal);
        } else if (fan == RobotCommand2.ROBOT_CTRL_SPEED_SOUND_STOP.code
                || fan == RobotCommand2.ROBOT_CTRL_SPEED_STOP.code) {
            setTextDrawable(fanText, R.drawable.img_fan_mode);
        } else if (fan == RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code) {
            setTextDrawable(fanText, R.drawable.img_visual_strong);
        } else {
            setTextDrawable(fanText, R.drawable.img_fan_mode);
        }
    }

    // 更新控制按钮
    private void updateOperationButtons() {
        // Alpha 0.5 only dims a button and it stays clickable; onClick repeats the checks to
        // refuse the action. YW_VS01 dims rectangles while running or at the limit, YG and LY dim
        // both tools until map research completes, and other models only follow the line limit.
        if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_YW_VS01)) {
            if (isRobotRunning()
                    || !graphicsView.canAddRect(1)) {
                if (rectangularText != null)
                    rectangularText.setAlpha(0.5f);
            } else {
                if (rectangularText != null)
                    rectangularText.setAlpha(1.0f);
            }
            if (lineText != null) {
                if (graphicsView.canAddLine(4)) {
                    lineText.setAlpha(1.0f);
                } else {
                    lineText.setAlpha(0.5f);
                }
            }
        } else if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_YG_VS, RobotModel.ROBOT_LY_VS)) {
            // 地图未完成研究时无法添加虚拟墙
            if (isMapResearchCompleted()) {
                if (rectangularText != null)
                    rectangularText.setAlpha(1.0f);
                if (lineText != null) {
                    if (graphicsView.canAddLine(4)) {
                        lineText.setAlpha(1.0f);
                    } else {
                        lineText.setAlpha(0.5f);
                    }
                }
            } else {
                if (rectangularText != null)
                    rectangularText.setAlpha(0.5f);
                if (lineText != null)
                    lineText.setAlpha(0.5f);
            }
        } else {
            if (lineText != null) {
                if (graphicsView.canAddLine(4)) {
                    lineText.setAlpha(1.0f);
                } else {
                    lineText.setAlpha(0.5f);
                }
            }
        }
        if (directionText != null) {
            if (isRobotRunning()) {
                directionText.setAlpha(0.5f);
            } else {
                directionText.setAlpha(1.0f);
            }
        }
    }

    // 更新UI效果
    private void refreshUi() {

        // Rebuilds title, battery, clean button, tool and suction states from robotInfo,
        // overriding the button state that onClick sets ahead of the robot's reply.
        titleView.getIndicatorView().setVisibility(View.INVISIBLE);
        titleView.setTitleVisibility(View.VISIBLE);
        titleView.setSmallTitleVisibility(View.VISIBLE);
        // While the remote panel drives the robot, the title keeps the control status set in
        // setListener instead of the robot name.
        if (!ctrlActive) {
            titleView.setTitle(RobotUtils.getDisplayName(robotInfo));
        }
        // 显示电量
        if (robotInfo.getmRobotStatus() != null) {
            updatePowerText(robotInfo.getmRobotStatus().getRobotPower());
        }
        if (isRobotRunning()) {
            setStopCleanState();
        } else {
            setStartCleanState();
        }
        updateOperationButtons();
        // 吸力状态
        updateFanStatus();
    }

    private void updatePowerText(int battery) {
        powerText.setText(getString(R.string.percent_d, battery));
    }

    /**
     * No robot or status yet counts as not completed, which keeps the wall tools blocked on the YG
     * and LY models.
     */
    private boolean isMapResearchCompleted() {
        if (robotInfo != null && robotInfo.getmRobotStatus() != null) {
            return robotInfo.getmRobotStatus().isMap_research_completed();
        }
        return false;
    }

    // 设置标题栏沉浸
    private void setupTitleBar() {
        // Content gets right and bottom padding from the system bar insets, while the top is
        // covered by giving titleView the status bar height as padding.
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(0, 0, config.getPixelInsetRight(), config.getPixelInsetBottom());
        }
        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        titleView.setTitleColor(R.color.white);
        titleView.setSmallTitleColor(R.color.white);
        titleView.setSmallTitle(R.string.robot_sw_state);
    }

    // 绘制轨迹路径
    private void refreshMapView() {
        // Without channelActive, track, area and time come from robotInfo; with it, parseMapData
        // and onMapUpdated supply them. Walls, go-to and charger markers are refreshed in both
        // cases.
        if (!this.channelActive) {
            RobotStatus status = robotInfo.getmRobotStatus();
            GyroBean gyroBean = RobotUtils.getGyroBean(robotInfo);
            int oldPointNum = markView.getPointNum();
            String mapKey = robotInfo.getMap_data();
            markView.setTrackData(gyroBean, needCenter, status.getRobotPathStatus(),
                    new MapData().populate(mapKey,
                            robotInfo.getFull_map_version(),
                            robotInfo.getUl_pos(), robotInfo.getDr_pos()));

            // The point count was read before setTrackData, so the change from no points to some
            // points is caught here and the view centers on the first track.
            if (oldPointNum <= 0 && gyroBean.getPointNum() > 0) {
                centerOnRobot();
            }
            // 清扫面积
            updateCleanArea(status.getClean_area(), 0);
            // 清扫时间
            updateCleanTime(robotInfo.getCleanTime());
        }
        // 更新虚拟墙
        updateVirtualWall();
        // 定点清扫
        updateGotoPoint();
        // 充电点位
        updateChargerPoint();
    }

    // 设置状态图标
    private void setStartCleanState() {
        // Changes only the flag and the button's text and icon; no command is sent from here.
        cleaning = false;
        if (cleanButton != null)
            cleanButton.setText(R.string.start_clean);
        setTextDrawable(cleanButton, R.drawable.img_start_clean);
    }

    private void setStopCleanState() {
        cleaning = true;
        if (cleanButton != null)
            cleanButton.setText(R.string.gyro_stop);
        setTextDrawable(cleanButton, R.drawable.img_stop_clean);
    }

    // 发送数据，虚拟墙
    private void sendVirtualWallLine(ArrayList<Wall> lines) {
        // 数组格式的虚拟墙数据
        if ("array".equalsIgnoreCase(virtualWallData.getVirtual_wall_ctl())) {
            if (mapData == null) {
                return;
            }
            // Corners are encoded with the same getSide_1x and getProportion values that
            // updateVirtualWall uses to draw the walls.
            int[] corners = GeometryUtils.encodeCornersInt(lines,
                    markView.getSide_1x(), markView.getProportion());
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("virtual_line_info", corners);
            robotController.dispatchWallCommand(thingName,
                    robotInfo.getSub_type(), params);
        } else {
            // 发送虚拟线段命令
            ZonePoints points = GeometryUtils.encodeWalls(
                    lines, markView.getSide_1x(),
                    markView.getProportion());
            // When encodeWalls returns null nothing is sent, and the walls drawn on screen stay as
            // they are.
            if (points != null) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("virtual_wall_line_point_num",
                        points.getPointCount());
                params.put("virtual_wall_line_x",
                        points.getEncodedX());
                params.put("virtual_wall_line_y",
                        points.getEncodedY());
                robotController.dispatchWallCommand(thingName,
                        robotInfo.getSub_type(), params);
            }
        }
    }

    /**
     * Two values in the X array count as one point, rounded: 7 values give 3.5, which rounds to 4;
     * 6 give 3; a null array gives 0.
     */
    int computeTrackPointCount(MapDrawState dataState) {
        if (null == dataState.getXValues()) {
            return 0;
        } else {
            return Math.round(dataState.getXValues().length / 2f);
        }
    }

    /**
     * lines holds every rectangle after the change, not only the new one. isAdd adds working_status
     * PLANNING_RECT and is true only on add, so a delete resends the list without it. In array
     * format nothing is sent before a map is parsed. In the other format a null encoding sends
     * nothing.
     */
    private void sendVirtualWallRect(ArrayList<Wall> lines, boolean isAdd) {
        if ("array".equalsIgnoreCase(virtualWallData.getVirtual_wall_ctl())) {
            if (mapData == null) {
                return;
            }
            int corners[] = GeometryUtils.encodeCornersInt(lines,
                    markView.getSide_1x(), markView.getProportion());
            HashMap<String, Object> params = new HashMap<String, Object>();
            if (isAdd) {
                params.put("working_status",
                        RobotCommand.PLANNING_RECT.value);
            }
            params.put("virtual_rect_info", corners);
            robotController.dispatchWallCommand(thingName,
                    robotInfo.getSub_type(), params);
        } else {
            // 发送虚拟矩形命令
            ZonePoints points = GeometryUtils.encodeWalls(
                    lines, markView.getSide_1x(),
                    markView.getProportion());
            if (points != null) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                if (isAdd) {
                    params.put("working_status",
                            RobotCommand.PLANNING_RECT.value);
                }
                params.put("virtual_wall_rect_point_num",
                        points.getPointCount());
                params.put("virtual_wall_rect_x",
                        points.getEncodedX());
                params.put("virtual_wall_rect_y",
                        points.getEncodedY());
                robotController.dispatchWallCommand(thingName,
                        robotInfo.getSub_type(), params);
            }
        }
    }

    /**
     * Sends one command string; sendCommandMap is used for keyed values such as fan_status. Both
     * address the robot by thing name and sub type.
     */
    private void sendCtrlCommand(String command) {
        // 发送控制指令
        robotController.sendCommandJson(robotInfo.getThing_Name(),
                robotInfo.getSub_type(), command);
    }

    // 设置吸力
    private void setFanSpeed(String status) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("fan_status", status);
        sendCommandMap(params);
    }

    private void sendCommandMap(HashMap<String, Object> params) {
        // 发送控制指令
        robotController.dispatchCommand(robotInfo.getThing_Name(),
                robotInfo.getSub_type(), params);
    }

    // 隐藏各个面板
    private void hideAllPanels() {
        // 隐藏清扫模式
        if (cleanModeLayout != null) {
            cleanModeLayout.setVisibility(View.GONE);
        }
        if (moreLayout != null) {
            moreLayout.setVisibility(View.GONE);
        }
        // 吸力模式
        if (fanLayout != null) {
            fanLayout.setVisibility(View.GONE);
        }
    }

    private void hideCleanModePanel() {
        // 清扫动画
        fadeOut(cleanModeLayout);
    }

    /**
     * Reverse of showCtrlPanel: the remote panel fades out and the button row becomes visible
     * again.
     */
    private void hideCtrlPanel() {
        // 关闭
        fadeOut(ctrlParentLayout);
        if (btnLayout != null) {
            btnLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideFanPanel() {
        // 吸力动画
        fadeOut(fanLayout);
    }

    private void hideMorePanel() {
        // 更多动画
        fadeOut(moreLayout);
    }

    /**
     * Also stores screenWidthPx for centerOnRobot. Example: side 2000 on a 1080 x 2340 screen
     * gives 1080 / 2000 = 0.54; side 800 gives 1.35, capped to 1; side 5000 gives 0.216, raised to
     * 0.25.
     */
    private float computeMinScale() {
        // 最小缩放为地图适配屏幕较短边，限定在 0.25 到 1 之间
        float side = markView.getSide();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidthPx = metrics.widthPixels;
        int screenHeightPx = metrics.heightPixels;
        float min = Math.min(screenWidthPx, screenHeightPx);
        float newMin = min / side;
        // 设置最小值
        return newMin < 0.25 ? 0.25f : (newMin > 1 ? 1 : newMin);
    }

    /**
     * Back closes one open panel per press, checked in the order remote, suction, more, clean
     * mode, and consumes the key; with none open the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ctrlParentLayout != null
                    && ctrlParentLayout.getVisibility() == View.VISIBLE) {
                // 返回键先隐藏打开的面板
                hideCtrlPanel();
                return true;
            } else if (fanLayout != null
                    && fanLayout.getVisibility() == View.VISIBLE) {
                hideFanPanel();
                return true;
            } else if (moreLayout != null
                    && moreLayout.getVisibility() == View.VISIBLE) {
                hideMorePanel();
                return true;
            } else if (cleanModeLayout != null
                    && cleanModeLayout.getVisibility() == View.VISIBLE) {
                hideCleanModePanel();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showCleanModePanel() {
        // 界面复位
        hideAllPanels();
        fadeIn(cleanModeLayout);
    }

    /**
     * Only the more panel is closed here; onClick calls hideAllPanels before this, and the button
     * row turns INVISIBLE so the layout keeps its size.
     */
    private void showCtrlPanel() {
        // 显示速控
        if (moreLayout != null && moreLayout.getVisibility() == View.VISIBLE) {
            moreLayout.setVisibility(View.GONE);
        }
        if (btnLayout != null) {
            btnLayout.setVisibility(View.INVISIBLE);
        }
        fadeIn(ctrlParentLayout);

    }

    private void showFanPanel() {
        hideAllPanels();
        fadeIn(fanLayout);
    }

    private void showMorePanel() {
        hideAllPanels();
        fadeIn(moreLayout);
    }

    /**
     * Shared by fadeIn and fadeOut: while isLocked() reports true both return without changing
     * visibility, so a tap in that window does nothing. Each accepted fade posts the lock on the
     * view to run 400 ms later, the 300 ms animation plus 100.
     */
    private AnimationLock animationLock = new AnimationLock();

    private void fadeIn(View view) {
        if (view == null) {
            return;
        }
        if (animationLock.isLocked()) {
            return;
        }
        // The animation is attached before the view turns VISIBLE, so the first frame drawn
        // already uses it.
        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(300);
        view.setAnimation(alphaAnim);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(animationLock, alphaAnim.getDuration() + 100);
    }

    /**
     * Visibility becomes GONE at once; the alpha animation attached just before is what shows the
     * fade.
     */
    private void fadeOut(View view) {
        if (view == null) {
            return;
        }
        if (animationLock.isLocked()) {
            return;
        }
        // 动画过程 透明度
        Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(300);
        view.setAnimation(alphaAnim);
        view.setVisibility(View.GONE);
        view.postDelayed(animationLock, alphaAnim.getDuration() + 100);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // The object is a list of thing names; when this robot's name is missing from it, which
        // includes an empty list, the screen closes.
        if (2104 == event.getWhat()) {
            // 设备列表更新
            @SuppressWarnings("unchecked")
            List<String> data = (List<String>) event.getObj();
            boolean found = false;
            for (String item : data) {
                found |= item.equals(thingName);
            }
            if (!found) {
                finish();
            }
        } else if (2105 == event.getWhat()) {
            // Here the object is a single thing name; a match with this robot closes the screen.
            if (thingName != null && thingName.equals(event.getObj())) {
                finish();
            }
        } else if (8133 == event.getWhat()) {
            // The map is kept only when its getPathData() equals this robot's thing name ignoring
            // case; once stored, requestAwsUpdate stops asking again.
            MapData data = (MapData) event.getObj();
            if (data == null) {
                return;
            }
            if (robotInfo.getThing_Name().equalsIgnoreCase(data.getPathData())) {
                historicalMap = data;
                markView.setHistoricalMapData(historicalMap);
            }
        } else if (2026 == event.getWhat()) {
            // The subscription made in init is set up again with the same thing name.
            if (robotController != null)
                robotController.onReceive(thingName);
        }
    }

    @Override
    protected void setListener() {
        if (directionText != null) {
            directionText.setOnClickListener(this);
        }
        if (wetCleanText != null) {
            wetCleanText.setOnClickListener(this);
        }
        if (cleanButton != null) {
            cleanButton.setOnClickListener(this);
        }
        if (pointingText != null) {
            pointingText.setOnClickListener(this);
        }
        if (lineText != null) {
            lineText.setOnClickListener(this);
        }
        if (rectangularText != null) {
            rectangularText.setOnClickListener(this);
        }
        if (delText != null) {
            delText.setOnClickListener(this);
        }
        if (moreText != null) {
            moreText.setOnClickListener(this);
        }
        if (fanText != null) {
            fanText.setOnClickListener(this);
        }
        if (ctrlView != null) {
            ctrlView.setIsAwsRobot(true);
        }
        if (ctrlView != null) {
            ctrlView.setOnAwsCtrlListener(new GyroCtrlView.AwsCtrlListener() {
                @Override
                public void onAwsCommand(RobotCommand command) {
                    // Any command other than ROBOT_CTRL_STOP marks the remote as active and shows
                    // the control title; refreshUi leaves that title in place until STOP clears
                    // ctrlActive.
                    if (command.value.equals(RobotCommand.ROBOT_CTRL_STOP.value)) {
                        ctrlActive = false;
                    } else {
                        ctrlActive = true;
                        titleView.setTitle(R.string.robot_status_ctrl);
                    }
                    sendCtrlCommand(command.value);
                }
            });
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // 退出界面时停止执行, 消息队列
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Puts the robot's display name into the network error string and shows the tip through
     * networkView, unless networkErrorView is already visible.
     */
    private Runnable networkErrorUpdater = new Runnable() {
        @Override
        public void run() {
            if (hintText != null) {
                hintText.setText(String
                        .format(getResources().getString(
                                R.string.net_work_error),
                                RobotUtils.getDisplayName(robotInfo)));
            }
            if (networkErrorView == null
                    || networkErrorView.getVisibility() != View.VISIBLE) {
                RobotUtils.showStatusTip(networkView, true);
            }
        }
    };

    @Override
    protected int getContentViewId() {
        // Besides choosing the layout, YG and LY models getting a_simple_visual_yg and all others
        // a_simple_visual_ev, this is the only place thingName is assigned.
        this.thingName = robotInfo.getThing_Name();
        if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_YG_VS, RobotModel.ROBOT_LY_VS)) {
            return R.layout.a_simple_visual_yg;
        }
        return R.layout.a_simple_visual_ev;
    }

    /**
     * Receives a tapped point in view coordinates: the go-to marker is drawn there, the pointing
     * tool is left, and sendGotoPoint converts the point into robot units.
     */
    private PairCallback pointListener = new PairCallback() {
        @Override
        public void onPair(int x, int y) {
            markView.setChargePoint(true, x, y);

            selectedMode = 0;
            refreshModeIcons();
            // 定点导航
            sendGotoPoint(x, y);
        }
    };

    private VoidCallback mapTouchListener = new VoidCallback() {
        @Override
        public void call() {
            hideAllPanels();
        }
    };

    private void refreshModeIcons() {
        // selectedMode goes to the attacher and graphicsView before any icon changes. Pointing and
        // line icons differ for YW_VS01 and for YG or LY, other models keep theirs; the rectangle
        // icon follows every model and the erase icon only YW_VS01.
        photoAttacher.J0(selectedMode);
        graphicsView.setOperatingMode(selectedMode);
        if (pointingText != null && RobotUtils.isModel(this.robotInfo.getSub_type(), RobotModel.ROBOT_YW_VS01)) {
            // 更新指向UI显示
            setTextDrawable(pointingText,
                    selectedMode == pointingModeCode ? R.drawable.img_which_pointing_min_on
                            : R.drawable.img_which_pointing_min);
        }
        if (pointingText != null && RobotUtils.isModel(this.robotInfo.getSub_type(), RobotModel.ROBOT_YG_VS, RobotModel.ROBOT_LY_VS)) {
            // 更新地图中点位显示
            setTextDrawable(pointingText,
                    selectedMode == pointingModeCode ? R.drawable.img_point_position_on
                            : R.drawable.img_point_position);
        }
        // 更新画线按钮图标
        if (lineText != null && RobotUtils.isModel(this.robotInfo.getSub_type(), RobotModel.ROBOT_YW_VS01)) {
            setTextDrawable(lineText, selectedMode == 1 ? R.drawable.img_visual_line_min_on
                            : R.drawable.img_visual_line_min);
        }

        if (lineText != null && RobotUtils.isModel(this.robotInfo.getSub_type(), RobotModel.ROBOT_YG_VS, RobotModel.ROBOT_LY_VS)) {
            setTextDrawable(lineText,
                    selectedMode == 1 ? R.drawable.img_yg_line_selected
                            : R.drawable.img_yg_line_normal);
        }

        if (rectangularText != null) {
            setTextDrawable(rectangularText,
                    selectedMode == 2 ? R.drawable.img_wall_min_on
                            : R.drawable.img_wall_min);
        }
        if (delText != null && RobotUtils.isModel(this.robotInfo.getSub_type(), RobotModel.ROBOT_YW_VS01)) {
            // 擦除UI图表
            setTextDrawable(delText,
                    selectedMode == 3 ? R.drawable.img_visual_del_min_on
                            : R.drawable.img_visual_del_min);
        }
    }

    // 接收虚拟墙状态相关变化事件，类型 0 为线，其余为矩形
    private VirtualWallConstants.WallListener wallListener = new VirtualWallConstants.WallListener() {
        @Override
        public void onWallAdded(int mode, Wall wall,
                ArrayList<Wall> lines) {
            // On YW_VS01 the line tool ends after each line; other models stay in line mode so
            // several lines can be drawn in a row.
            if (mode == 0) {
                if (RobotUtils.isModel(robotInfo.getSub_type(),
                        RobotModel.ROBOT_YW_VS01)) {
                    selectedMode = 0;
                    refreshModeIcons();
                }
                // 刷新线状虚拟墙
                sendVirtualWallLine(lines);
            } else {
                // 刷新矩形虚拟墙
                sendVirtualWallRect(lines, true);
                selectedMode = 0;
                refreshModeIcons();
            }
            // Wall counts changed, so the line and rectangle buttons are dimmed again against the
            // new limits.
            updateOperationButtons();
        }

        @Override
        public void onWallDeleted(int mode, Wall wall,
                ArrayList<Wall> lines) {
            // 刷新界面
            if (mode == 0) {
                // A delete resends the remaining walls without working_status, then always leaves
                // the current tool.
                sendVirtualWallLine(lines);
            } else {
                sendVirtualWallRect(lines, false);
            }
            selectedMode = 0;
            refreshModeIcons();
            updateOperationButtons();
        }

        @Override
        public void onModeChanged(int i) {
        }
    };
}
