/*
 * Runs the map and control screen for a gyro cleaning robot: it shows the cleaning track, cleaned
 * area, cleaning time and battery level, and it sends cleaning commands. Commands take one of two
 * paths, chosen by awsRobot: the presenter in cmdSender, or RobotApi.sendSubCommand run on
 * TaskPool. For robots that are not AWS robots, refreshRunnable polls the gyro map through handler
 * and re-posts itself every second while working is true. For AWS robots, refreshFromRobot draws
 * the track from pushed robot info instead. After each map update, markView calls onMapUpdate,
 * which either fits the map and shows the area, or hands the map bitmap to ContourProcessor, whose
 * area result comes back through mapHandler.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.google.gson.Gson;
import com.yg.mapfactory.model.ProMapData;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MapActivity;
import com.soltavan.Backome.activity.simple.visual.VirtualWallPresenter;
import com.soltavan.Backome.activity.simple.visual.VirtualWallView;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.GyroBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.opencv.ContourProcessor;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.PhotoDoubleTapListener;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.net.RobotApi;

import java.util.List;

import org.json.JSONObject;

import anim.AnimationLock;

/**
 * Acts as the click listener for every button, as the map-build listener of markView (onMapUpdate)
 * and as the view side of VirtualWallPresenter, whose results come back through onCommandSucceeded
 * and the other VirtualWallView callbacks.
 */
public class TabQT360wActivity extends MapActivity implements View.OnClickListener,
        GyroMarkView.MapBuildListener, VirtualWallView {

    /**
     * Set from robotInfo in init; it picks the command path in onClick and the control panel,
     * turns polling off in scheduleRefresh, and turns on refreshFromRobot.
     */
    private boolean awsRobot;
    /**
     * Zoom and pan controller taken from gyroView; its matrix changes are forwarded to markView so
     * the overlay follows the map.
     */
    private PhotoViewAttacher photoAttacher;
    /**
     * Filled in by computeMinScale and read by fitMapToView for wide maps, so computeMinScale has
     * to run before the first fit.
     */
    private int screenWidth;
    // 扫地
    private TextView awsAutoBtn;
    // 沿边
    private TextView awsEdgeBtn;
    // 暂停
    private TextView awsStopBtn;
    // 回充
    private TextView awsBackBtn;
    /**
     * Hidden for E8+ and V30 robots in init.
     */
    private TextView awsMoppingBtn;

    /**
     * Only looked up for M1 robots; for other models it stays null, as do startCleanBtn and
     * stopCleanBtn, and updateStartStopButtons checks for that.
     */
    private View startStopLayout;
    private View startCleanBtn;
    private View stopCleanBtn;
    /**
     * Tapping this opens parentCtrlView, the sliding control panel that holds ctrlView.
     */
    private View showCtrlView;
    private GyroCtrlView ctrlView;
    private GyroView gyroView;
    private GyroMarkView markView;
    private TextView areaText, powerText, timeText;
    /**
     * Carries refreshRunnable and hideNetworkRunnable; onPause clears everything on it, which
     * stops polling until onResume schedules it again.
     */
    private Handler handler = new Handler();
    /**
     * True when the robot status is working, going to charge, work over, low power or error; while
     * true, each gyro poll schedules the next one.
     */
    private boolean working;
    /**
     * Starts at the working code, so an idle status seen in a non-forced refreshStatus counts as a
     * change and triggers one immediate poll.
     */
    private int lastRobotStatus = RobotCommand2.ROBOT_WORK_STATUS_WORKING.code;

    /**
     * Lets the first successful gyro fetch reset the map zoom once.
     */
    private boolean firstLoad = true;
    private TextView spotText;
    private TextView robotNotWorkText;
    private View parentCtrlView;
    private int loadingCount = 0;
    private View networkView;
    private ContourProcessor mapProcessor;
    /**
     * Created with the activity, so ContourProcessor's result message is handled on this
     * activity's looper; it reads the "area" double from the message bundle and clears
     * mapRequesting so the next onMapUpdate may start a new calculation.
     */
    private Handler mapHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            mapRequesting = false;
            areaText.setText(
                    RobotUtils.formatArea(
                            context, data.getDouble("area")));
            // Returning false lets the Handler go on to its own handleMessage, which is the
            // default no-op.
            return false;
        }
    });

    // 地图数据
    private ProMapData mapData;
    /**
     * True while a contour area calculation is pending; it stops onMapUpdate from queueing a
     * second one.
     */
    private boolean mapRequesting;
    /**
     * Sends AWS robot commands; it reports back through this activity's VirtualWallView methods.
     */
    private VirtualWallPresenter cmdSender;

    /**
     * True until the first onMapUpdate has fitted the map; it is also passed to drawTrack.
     */
    private boolean firstDraw = true;
    /**
     * Copy of markView's rectangle taken after the last fit; an update that reports the same
     * rectangle fits the map again.
     */
    private RectF markRect;
    private View networkErrorView;
    private String robotJid;
    /**
     * Hides the network status tip unless the network error page is showing.
     */
    private Runnable hideNetworkRunnable = new Runnable() {
        @Override
        public void run() {
            //如果当前是错误页面则不关闭
            if (null == networkErrorView ||
                    networkErrorView.getVisibility() != View.VISIBLE) {
                RobotUtils.hideStatusTip(networkView);
            }
        }
    };
    /**
     * 动画进行中,界面操作锁
     */
    private AnimationLock animLock = new AnimationLock();
    /**
     * Last area estimated from grid cells; once it is non-zero, a working robot keeps showing it
     * instead of a new estimate.
     */
    private double estimatedArea;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected String getMapTopic() {
        // The map topic is built from the robot's thing name.
        return RobotUtils.getMapTopic(robotInfo.getThing_Name());
    }

    @Override
    protected String getMapType() {
        return "yw_es";
    }

    @Override
    protected void showMapJson(String json) {
        // The base class passes each map JSON it receives here for parsing.
        parseMapData(json);
    }

    @Override
    protected void onRobotInfoChanged() {
        // Cancels a pending hide of the network view when the path status matches the reported
        // working status. A robot whose status is not known yet has no path status to compare.
        if (null != robotInfo.getmRobotStatus()
                && robotInfo.getmRobotStatus().getRobotPathStatus() == robotInfo.getReported_working_status()) {
            handler.removeCallbacks(hideNetworkRunnable);
        }
        // Non-forced, so an idle status change triggers a poll; refreshFromRobot then draws the
        // pushed track, for AWS robots only.
        refreshStatus(false);
        refreshFromRobot();
    }

    /**
     * 发送控制指令
     */
    private void sendCtrlCmd(String mode) {
        // AWS path: the command travels with the thing name and sub type; its outcome comes back
        // in onCommandSucceeded or onCommandFailed.
        cmdSender.sendCommandJson(
                robotInfo.getThing_Name(),
                robotInfo.getSub_type(),
                mode);
    }

    /**
     * Slides the view down by its own height over 300 ms and sets it to GONE at once, so the
     * animation plays while the view is already gone; the call is ignored while animLock reports
     * locked.
     */
    private void hideView(final View view) {

        if (animLock.isLocked()) return;

        Animation hide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        hide.setDuration(300);
        view.setAnimation(hide);
        view.setVisibility(View.GONE);
        // animLock is posted to run 400 ms later, which is 100 ms after the 300 ms animation ends.
        view.postDelayed(animLock, hide.getDuration() + 100);
    }

    /**
     * 发送控制指令
     */
    private void sendCtrl(final RobotCommand2 code) {
        showLoading();
        TaskPool.submitTask(new ResponseTask<String>() {

            @Override
            public ResponseBean<String> request() {
                return new RobotApi().sendSubCommand(robotJid, code);
            }

            @Override
            public void onFailure(ResponseBean<String> response) {
                onCtrlFailure(response.getInfo());
            }

            @Override
            public void onSuccess(ResponseBean<String> response) {
                onCtrlSuccess();
            }
        });
    }

    /**
     * refreshStatus undoes these three visibility changes.
     */
    private void showLoading() {
        loadingCount++;
        titleView.getIndicatorView().setVisibility(View.VISIBLE);
        titleView.setTitleVisibility(View.GONE);
        titleView.setSmallTitleVisibility(View.GONE);
    }

    /**
     * The toast and the title reset only happen while the activity is resumed.
     */
    private void onCtrlFailure(String info) {
        loadingCount--;
        if (isResume) {
            ToastUtils.showObjectToast(context, info);
            refreshStatus(false);
        }
    }

    private void onCtrlSuccess() {
        loadingCount++;
    }

    /**
     * For M1 robots it also shows the start/stop menu and the P2 spot button, and hides the sweep
     * and pause buttons.
     */
    @Override
    protected void findViews() {
        gyroView = (GyroView) findViewById(R.id.gyro_gyroView);
        markView = (GyroMarkView) findViewById(R.id.gyro_markView);

        areaText = (TextView) findViewById(R.id.gyro_txt_area);
        powerText = (TextView) findViewById(R.id.gyro_txt_power);
        timeText = (TextView) findViewById(R.id.gyro_txt_time);

        // 扫地
        awsAutoBtn = (TextView) findViewById(R.id.gyro_txt_auto);
        // 沿边
        awsEdgeBtn = (TextView) findViewById(R.id.gyro_txt_edge);
        // 暂停
        awsStopBtn = (TextView) findViewById(R.id.gyro_txt_stop);
        // 回充
        awsBackBtn = (TextView) findViewById(R.id.gyro_txt_back);
        // 拖洗
        awsMoppingBtn = (TextView) findViewById(R.id.gyro_txt_mopping);

        showCtrlView = findViewById(R.id.gyro_showCtrl);
        parentCtrlView = findViewById(R.id.gyro_parent_ctrl);
        ctrlView = (GyroCtrlView) findViewById(R.id.gyro_ctrlView);

        networkView = findViewById(R.id.device_network_view);
        robotNotWorkText = (TextView) findViewById(R.id.robot_not_work);
        spotText = (TextView) findViewById(R.id.gyro_txt_spot);
        networkErrorView = findViewById(R.id.network_error);

        // Relies on robotJid, which getContentViewId assigns.
        if (RobotUtils.isModel(robotJid, RobotModel.ROBOT_FR_M1)) {
            //只有M1显示开始/停止菜单
            startStopLayout = findViewById(R.id.rl_start_stop);
            startStopLayout.setVisibility(View.VISIBLE);
            //M1显示点位按钮
            View spotP2 = findViewById(R.id.gyro_txt_spot_p2);
            spotP2.setVisibility(View.VISIBLE);
            spotP2.setOnClickListener(this);
            //M1不显示扫地和暂停按钮
            awsAutoBtn.setVisibility(View.GONE);
            awsStopBtn.setVisibility(View.GONE);
            //M1菜单多两个按键
            stopCleanBtn = findViewById(R.id.btn_stop_clean);
            stopCleanBtn.setOnClickListener(this);
            startCleanBtn = findViewById(R.id.btn_start_clean);
            startCleanBtn.setOnClickListener(this);
        }
    }

    @Override
    protected int getContentViewId() {
        // robotJid is captured here from the contact; findViews, sendCtrl, refreshGyro and the
        // finish-on-event checks all use it.
        robotJid = robotInfo.getContact().getJID();
        return R.layout.a_simple_gyro_qt360;
    }

    @Override
    protected void init() {
        // The processor reports the area it computes to mapHandler.
        mapProcessor = new ContourProcessor(this, mapHandler);
        markView.setMapBuildListener(this);

        cmdSender = new VirtualWallPresenter(this);
        // setListener, onClick, scheduleRefresh and refreshFromRobot all read this flag.
        awsRobot = robotInfo.getIsAwsRobot();

        // 设置沉浸效果
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);

        // The bottom and right padding keeps content clear of the navigation bar insets.
        if(null != findViewById(android.R.id.content)){
            findViewById(android.R.id.content).setPadding(
                    0, 0, config.getPixelInsetRight(),
                    config.getPixelInsetBottom());
        }

        // 这里设置兼容沉浸式界面的标题说明
        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);

        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);

        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back2);

        titleView.setTitleColor(R.color.white);
        titleView.setSmallTitleColor(R.color.white);
        titleView.setSmallTitle(R.string.robot_sw_state);
        photoAttacher = gyroView.getAttacher();

        // 处理Gyro与GyroMarkView的缩放
        photoAttacher.setOnLongClickListener(null);
        photoAttacher.T();
        photoAttacher.setOnDoubleTapListener(new PhotoDoubleTapListener(photoAttacher, markView));

        // The minimum scale always falls between 0.25 and 1 and comes before the fixed levels 4
        // and 8; computeMinScale also records screenWidth.
        float minScale = computeMinScale();
        photoAttacher.setScaleLevels(minScale, 4, 8);
        photoAttacher.setOnMatrixChangeListener(markView);
        gyroView.allocateBitmap(photoAttacher);

        // 首次绘制前缩放到最小比例
        gyroView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        photoAttacher.O0(photoAttacher.getMinimumScale(), 0.5f, 0.5f);
                        gyroView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });

        // E8+ shows the spot button and hides mopping; V30 hides mopping only.
        if (RobotUtils.isModel(robotJid, RobotModel.ROBOT_E8_PLUS)) {
            // 只有E8+显示点位控制
            spotText.setVisibility(View.VISIBLE);
            awsMoppingBtn.setVisibility(View.GONE);
        } else if (RobotUtils.isModel(robotJid, RobotModel.ROBOT_SYSPERL_V30)) {//V30也不显示拖洗
            awsMoppingBtn.setVisibility(View.GONE);
        }

        // Starts at zero area and zero minutes until map or gyro data arrives.
        areaText.setText(RobotUtils.formatArea(context, 0.0));
        timeText.setText(getString(R.string.gyro_time, 0));

        // Forced, so the first status seen does not count as an idle change; the poll is then
        // scheduled directly.
        refreshStatus(true);
        scheduleRefresh(false);

        robotNotWorkText.setText(String.format(getResources().getString(R.string.net_work_error),
                RobotUtils.getDisplayName(robotInfo)));

        // 检查升级信息
        checkVersion(robotInfo);
    }

    @Override
    protected void setListener() {
        awsAutoBtn.setOnClickListener(this);
        awsEdgeBtn.setOnClickListener(this);
        awsStopBtn.setOnClickListener(this);
        awsBackBtn.setOnClickListener(this);
        awsMoppingBtn.setOnClickListener(this);

        // 拦截控制面板背景的点击
        findViewById(R.id.gyro_parent_ctrl).setOnClickListener(this);
        showCtrlView.setOnClickListener(this);
        findViewById(R.id.gyro_closeCtrl).setOnClickListener(this);
        // The control panel uses the same split as onClick: AWS robots get string commands through
        // the presenter, the others get RobotCommand2 codes through sendCtrl.
        if (awsRobot) {
            ctrlView.setIsAwsRobot(true);
            ctrlView.setOnAwsCtrlListener(new GyroCtrlView.AwsCtrlListener() {
                @Override
                public void onAwsCommand(RobotCommand command) {
                    sendCtrlCmd(command.value);
                }
            });
        } else {
            ctrlView.setOnCtrlListener(new GyroCtrlView.CtrlListener() {
                @Override
                public void onCommand(RobotCommand2 code) {
                    sendCtrl(code);
                }
            });
        }
        spotText.setOnClickListener(this);
    }

    /**
     * Each action sends an AWS string or a RobotCommand2 code; the M1 start and stop buttons reuse
     * the sweep and pause actions, and spot does nothing for robots that are not AWS robots.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gyro_txt_mopping:
                // 拖洗
                if (awsRobot) {
                    sendCtrlCmd(RobotCommand.ROBOT_CTRL_MODE_MOPPING.value);
                } else {
                    sendCtrl(RobotCommand2.ROBOT_CTRL_MODE_MOPPING);
                }
                break;
            case R.id.gyro_txt_spot:
            case R.id.gyro_txt_spot_p2:
                // 点位控制
                if (awsRobot) {
                    sendCtrlCmd(RobotCommand.ROBOT_CTRL_MODE_SPOT.value);
                }
                break;
            case R.id.gyro_txt_auto:
            case R.id.btn_start_clean:
                // 扫地
                if (awsRobot) {
                    sendCtrlCmd(RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
                } else {
                    sendCtrl(RobotCommand2.ROBOT_CTRL_MODE_AUTO);
                }
                break;
            case R.id.gyro_txt_edge:
                // 沿边
                if (awsRobot) {
                    sendCtrlCmd(RobotCommand.ROBOT_CTRL_MODE_EDGE.value);
                } else {
                    sendCtrl(RobotCommand2.ROBOT_CTRL_MODE_EDGE);
                }
                break;
            case R.id.gyro_txt_back:
                // 回充
                if (awsRobot) {
                    sendCtrlCmd(RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value);
                } else {
                    sendCtrl(RobotCommand2.ROBOT_CTRL_CLEAN_CHARGE);
                }
                break;
            case R.id.gyro_txt_stop:
            case R.id.btn_stop_clean:
                // 暂停
                if (awsRobot) {
                    sendCtrlCmd(RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                } else {
                    sendCtrl(RobotCommand2.ROBOT_CTRL_CLEAN_STOP);
                }
                break;
            case R.id.gyro_showCtrl:
                showView(parentCtrlView);
                break;
            case R.id.gyro_closeCtrl:
                hideView(parentCtrlView);
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);

        // This event carries a list of jids, and the screen closes when its robot is not in that
        // list, so an empty list also closes it.
        if (2104 == event.getWhat()) {
            @SuppressWarnings("unchecked")
            List<String> jids = (List<String>) event.getObj();
            boolean exist = false;
            for (String jid : jids) {
                // The loop runs through every entry; it does not stop at the first match, but the
                // result is the same.
                exist |= jid.equals(robotJid);
            }
            if (!exist) {
                finish();
            }
        } else if (2105 == event.getWhat()) {
            // This event carries a single jid, and the screen closes only when it matches this
            // robot.
            Object jid = event.getObj();
            if (robotJid != null && robotJid.equals(jid)) {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open control panel; it closes the screen only when the panel is not
        // visible.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && parentCtrlView.getVisibility() == View.VISIBLE) {
            hideView(parentCtrlView);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the token is refreshing, resuming does not restart polling.
        if (tokenIsRefreshing) {
            return;
        }
        scheduleRefresh(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Restarts the periodic sync timer, then stores working_status from the JSON reply; when that
     * field is missing or empty it returns without refreshing, but a parse error still refreshes
     * the status.
     */
    @Override
    public void onCommandSucceeded(String result) {
        if (isFinish) {
            return;
        }
        // 定时刷新重新开始计时
        if (syncTask != null) {
            syncTask.submit(true);
        }

        // 更新本地状态
        try {
            JSONObject json = new JSONObject(result);
            String rs = json.optString("working_status");
            if (RobotUtils.isEmpty(rs)) {
                return;
            }
            RobotUtils.setWorkingStatus(robotInfo, rs);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        refreshStatus(false);
    }

    @Override
    public void onCommandFailed(String s) {

    }

    @Override
    public void onWallSucceeded(String result) {

    }

    @Override
    public void onWallFailed(String s) {

    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> response) {
    }

    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> response) {

    }

    /**
     * GyroMaskBuild的, 地图更新后调用回调
     */
    @Override
    public void onMapUpdate(RectF rect, int areaCount) {

        if (firstDraw) {
            fitMapToView();
            firstDraw = false;
        }

        if(channelActive){
            if(markRect != null && markRect.equals(rect)){
                fitMapToView();
            }

            if (mapData != null) {
                updateArea(mapData.getClean_area_m2(), areaCount);
            }
        } else if (!mapRequesting) {
            requestMapBuild();
        }
    }

    /**
     * 请求绘制地图 (线程)
     */
    private void requestMapBuild() {
        // Nothing is requested when markView has no bitmap yet or the processor is not created.
        Bitmap bmp = markView.getMapBitmap();
        if (bmp != null && mapProcessor != null) {
            mapRequesting = true;
            mapProcessor.calculateArea(bmp, 2);
        }
    }

    /**
     * 计算地图的最小比例
     */
    private float computeMinScale() {
        float minScale = markView.getSide();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int screenSide = Math.min(screenWidth, screenHeight);
        minScale = (float) screenSide / minScale;
        if(minScale < 0.25){
            minScale = 0.25f;
        }
        if(minScale > 1){
            minScale = 1;
        }
        return minScale;
    }

    /**
     * 请求陀螺仪地图
     */
    private void refreshGyro(){
        TaskPool.submitTask(new ResponseTask<GyroBean>() {
            @Override
            public ResponseBean<GyroBean> request() {
                return new RobotApi().getGyroMap(robotJid);
            }

            @Override
            public void onSuccess(ResponseBean<GyroBean> response) {
                try {
                    if (firstLoad) {
                        firstLoad = false;
                        // 重置地图缩放
                        photoAttacher.O0(
                                photoAttacher.getMaximumScale(), 0.5f, 0.5f);
                    }

                    GyroBean gyroBean = response.getObject();
                    // While the live channel is active, the polled map is not drawn; -1 is the
                    // clean mode used when there is no status.
                    if (gyroBean != null && !channelActive) {
                        markView.drawTrack(
                                gyroBean,
                                firstDraw, -1);
                        updateTime(gyroBean.getTime());
                    }

                    if (working) {
                        scheduleRefresh(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ResponseBean<GyroBean> response) {
                if (working) {
                    scheduleRefresh(true);
                }
            }
        });
    }

    /**
     * 重置mark的位置与大小, 使机器人位置居于View的中心, 地图适合View的宽高
     */
    private void fitMapToView() {
        Rect rect = markView.getCurrentRect();
        int markRimWidth = markView.getThickness();
        int localDefaultScale = markView.getProportion();
        int viewHeight = markView.getHeight();
        float scale;
        // Integer half of the rim thickness, times the proportion. For example, thickness 10 and
        // proportion 2 give 10, and a 400x200 rectangle on a 1080-pixel screen gives a scale of
        // 1070 / 400 = 2.675.
        int markRimHalf = markRimWidth / 2;
        markRimHalf *= localDefaultScale;

        if (rect.width() > rect.height()) {
            scale = (float) (screenWidth - markRimHalf) / rect.width();
        } else {
            scale = (float) (viewHeight - markRimHalf) / rect.height();
        }

        if (scale > photoAttacher.getMaximumScale()) {
            scale = photoAttacher.getMaximumScale();
        }
        if (scale < photoAttacher.getMinimumScale()) {
            scale = photoAttacher.getMinimumScale();
        }

        photoAttacher.O0(scale, 0.5f, 0.5f);

        Point center = new Point(rect.centerX(), rect.centerY());

        float[] point = markView.pointToView(center);

        photoAttacher.l0(point[0], point[1]);
        markRect = new RectF(markView.getRectF());
    }

    /**
     * 刷新界面, delayed时1s后执行
     */
    private void scheduleRefresh(boolean delayed) {
        if (!isResume || awsRobot) {
            return;
        }
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, delayed ? 1000 : 0);
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshGyro();
        }
    };

    /**
     * Gson parse errors are swallowed and a null result is ignored, so a bad message keeps the
     * previous mapData.
     */
    private void parseMapData(String json) {
        try {
            Gson gson = GsonProvider.getGson();
            ProMapData data = gson.fromJson(json, ProMapData.class);
            if (data != null) {
                mapData = data;

                updateTime(data.getClean_time_s());

                markView.setData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据过滤后的地图信息更新已清扫面积
     */
    private void updateArea(int clean_area, int pointCount) {
        if (clean_area > 0) {
            areaText.setText(RobotUtils.formatArea(context, clean_area));
        } else {

            if(null != robotInfo.getmRobotStatus() &&
                    RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus())
                    && 0 != estimatedArea
                    ) {
                return;
            }

            // 根据扫过的格子数量, 给出一个预期面积
            double area = pointCount * 0.0256;
            estimatedArea = area;
            areaText.setText(RobotUtils.formatArea(context, area));
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void updateTime(int time) {
        int minutes = time / 60;
        if(time >= 3600){
            String desc = getString(R.string.gyro_time2,
                    minutes/60, minutes%60);
            timeText.setText(desc);
        } else{
            String desc = getString(R.string.gyro_time, minutes);
            timeText.setText(desc);
        }
    }

    /**
     * 根据机器人的状态刷新ui
     */
    private void refreshStatus(boolean isForceFetch) {
        titleView.getIndicatorView().setVisibility(View.INVISIBLE);
        titleView.setTitleVisibility(View.VISIBLE);
        titleView.setSmallTitleVisibility(View.VISIBLE);
        titleView.setTitle(RobotUtils.getDisplayName(robotInfo));

        RobotStatus status = robotInfo.getmRobotStatus();
        boolean enable = status != null;
        setViewsEnabled(enable, awsAutoBtn, awsMoppingBtn, awsEdgeBtn,
                awsStopBtn, awsBackBtn, showCtrlView);

        if (!enable) {
            powerText.setText(getString(R.string.percent_d, 0)); // 无电量
            // 隐藏控制界面
            if (parentCtrlView.getVisibility() == View.VISIBLE) {
                hideView(parentCtrlView);
            }

            return;
        }

        powerText.setText(getString(R.string.percent_d, status.getRobotPower())); // 电量

        // 更新开始/停止按钮
        updateStartStopButtons();

        boolean prevWorking = working;

        working = RobotCommand2.ROBOT_WORK_STATUS_WORKING.code == status.getRobotStatus() ||
                RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code == status.getRobotStatus() ||
                RobotCommand2.ROBOT_WORK_STATUS_WORK_OVER.code == status.getRobotStatus() ||
                RobotCommand2.ROBOT_WORK_STATUS_LOWPOWER.code == status.getRobotStatus() ||
                RobotCommand2.ROBOT_WORK_STATUS_ERROR.code == status.getRobotStatus();

        // Starts the polling chain that refreshGyro keeps going while working stays true.
        if (!prevWorking && working) {
            scheduleRefresh(false);
        }

        // 空闲状态下状态变化时立即刷新一次
        if (!isForceFetch && !working && lastRobotStatus != status.getRobotStatus()) {
            scheduleRefresh(false);
        }
        // Recorded even on forced calls, so the next non-forced call compares against this status.
        lastRobotStatus = status.getRobotStatus();
    }

    private void setViewsEnabled(boolean enabled, View... views) {
        for (View view : views) {
            view.setEnabled(enabled);
        }
    }

    private void showView(View view) {
        if (animLock.isLocked()) return;

        Animation show = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        show.setDuration(300);
        view.setAnimation(show);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(animLock, show.getDuration() + 100);
    }

    /**
     * 更新开始/停止按钮
     */
    private void updateStartStopButtons() {
        if (startStopLayout != null && startStopLayout.getVisibility() == View.VISIBLE) {
            if (RobotUtils.isWorking(robotInfo)) {
                startCleanBtn.setVisibility(View.GONE);
                stopCleanBtn.setVisibility(View.VISIBLE);
            } else {
                stopCleanBtn.setVisibility(View.GONE);
                startCleanBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 从机器人推送的信息更新
     */
    private void refreshFromRobot() {
        if (!awsRobot || channelActive) {
            return;
        }
        GyroBean bean = RobotUtils.getGyroBean(robotInfo);
        // Sampled before drawTrack so a change from no points to some points can be caught; 0
        // before and 12 after refits the map.
        int oldPointCount = markView.getPointNum();
        RobotStatus status = robotInfo.getmRobotStatus();
        // With no status yet there is no clean mode, as for a polled gyro map.
        markView.drawTrack(bean, firstDraw, null == status ? -1 : status.getRobotPathStatus());

        if (oldPointCount <= 0 && bean.getPointNum() > 0) {
            // 重置mark的位置
            fitMapToView();
        }

        updateTime(robotInfo.getCleanTime());
    }

    @Override
    public void onMapError() {
    }
}
