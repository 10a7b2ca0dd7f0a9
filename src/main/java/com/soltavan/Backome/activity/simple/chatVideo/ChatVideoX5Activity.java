/*
 * Runs a robot cleaner screen that shows the cleaning map, the robot's status and controls, and an
 * optional live camera view over the map. Map JSON reaches markView through showMapJson and
 * parseMapData, and status JSON reaches robotInfo through onCommandSucceeded and applyStatusJson;
 * both paths end in refreshUi, which redraws titles, enabled states and icons from robotInfo.
 * Mode, fan, water and voice choices go out through mapPresenter, while the direction pad either
 * sends once or, for robots flagged isNewVersion, is resent every two seconds by cleanupTask on
 * delayHandler. The camera button toggles videoView and goes through initIotc and startLiveView to
 * a lazily built LiveViewPresenter, which reports back through the show* callbacks. All slide or
 * fade menus share clickGuard, so a menu animation started while another is still running is
 * dropped.
 */
package com.soltavan.Backome.activity.simple.chatVideo;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.tutk.IOTC.KYCamera;
import com.tutk.IOTC.VideoMonitor;
import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.kalay.push.KY_PushListener;
import com.tutk.kalay.utils.LogUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yg.mapfactory.model.ProMapData;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MapActivity;
import com.soltavan.Backome.activity.simple.chatVideo.base.VideoContract;
import com.soltavan.Backome.activity.simple.chatVideo.live.LiveViewPresenter;
import com.soltavan.Backome.activity.simple.gyro.GyroCtrlView;
import com.soltavan.Backome.activity.simple.gyro.GyroMarkView;
import com.soltavan.Backome.activity.simple.gyro.GyroView;
import com.soltavan.Backome.activity.simple.visual.ValueCache;
import com.soltavan.Backome.activity.simple.visual.VirtualWallPresenter;
import com.soltavan.Backome.activity.simple.visual.VirtualWallView;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.GyroBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.opencv.ContourProcessor;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PhotoDoubleTapListener;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.StatusBarUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.utils.net.RobotApi;
import com.soltavan.Backome.view.TitleView;
import com.soltavan.Backome.view.swipemenulistview.MyScrollView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import anim.AnimationLock;
import com.yanzhenjie.permission.Permission;

public class ChatVideoX5Activity extends MapActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, GyroMarkView.MapBuildListener, VideoContract.LiveVideoView, VirtualWallView {

    /**
     * Taken from gyroView in init and used for every zoom and pan of the map: the pre-draw
     * listener, attacherListener and centerMap all set its scale or position.
     */
    private PhotoViewAttacher photoAttacher;

    /**
     * Copy of markView's rect saved at the end of each centerMap. While channelActive, onMapUpdate
     * compares the new rect to it and recentres only when the two are equal.
     */
    private RectF currentRectF;
    /**
     * True until the first onMapUpdate, which centres the map once and then clears it. updateTrack
     * also passes it to drawTrack.
     */
    private boolean firstLayout = true;
    private GyroView gyroView;
    private GyroCtrlView ctrlView;
    private TextView stopText;
    private TextView notWorkText;
    private TextView fanModeText;
    private TextView areaText;
    private TextView timeText;
    private TextView startCleanText;
    private TextView stopCleanText;
    private TextView strongText;
    private TextView moreText;
    private ImageView fanArrowsImage;
    private ImageView moreArrowsImage;
    private TextView autoModeText;
    private TextView spotModeText;
    private TextView edgeModeText;
    private TextView zModeText;
    private TextView backText;
    private TextView moppingText;
    private TextView voiceSwitchText;
    private RadioButton voiceOnRadio;
    private RadioButton voiceOffRadio;
    private RadioButton waterOffRadio;
    private RadioButton waterOneRadio;
    private RadioButton waterTwoRadio;
    private RadioButton waterThreeRadio;
    /**
     * Last state passed to showConnectState. It is stored before the UI work is posted, so the
     * camera button and startLiveView, which connect only when it is neither connected nor
     * connecting, see the new value at once. It starts at 0.
     */
    private int connectState = 0;
    private VideoMonitor videoMonitor;
    private View videoView;
    private ImageView voiceImage;
    private ImageView screenshotImage;
    private ImageView chatImage;
    private ImageView recordImage;
    /**
     * Set in getContentViewId from the robot's contact. It is used for the model checks, for
     * matching the 2104 and 2105 events, and as the ValueCache key in onDestroy.
     */
    private String jid;
    /**
     * Null until startLiveView first runs and null again after onDestroy, which is why every
     * callback and click checks it before use.
     */
    private LiveViewPresenter livePresenter;
    private View buttonLayout;
    private View fanPanelView;
    private View moreMenuView;
    private TextView fanCloseText;
    private TextView fanQuietText;
    private TextView fanStrongText;
    private TextView fanNormalText;
    private View deviceNetworkView;
    private TextView cameraMapText;
    private GyroMarkView markView;
    private TextView powerText;
    private View closeMoreView;
    private TextView yunFanText;
    private View waterMenuView;
    private View voiceMenuView;
    private int robotPower;
    private ContourProcessor opencvProcessor;
    /**
     * Becomes true on the first connected state and is not cleared afterwards. showConnectState
     * uses it so that a later failure disconnects and hides the video only if a connection was
     * ever made.
     */
    private boolean isOnline = false;
    private TextView mopText;
    private RadioGroup waterTankGroup;
    private View mopView;
    private View fanView;
    private View mopMode;
    private ProMapData mapData;
    private int screenWidth;
    private LottieAnimationView chatAnimView;
    private int timeCounter = 0;
    private int pollCount = 0;
    /**
     * Holds resetTask. onPause clears it, so no status tip appears while the screen is in the
     * background.
     */
    private Handler uiHandler = new Handler();
    private View moppingArrowsView;
    private View voiceArrowsView;
    private MyScrollView scrollView;
    private SeekBar speedSeekBar;
    private View yunFanMenuView;
    private View yunFanArrowsView;
    /**
     * Built in init with this activity passed in as its VirtualWallView. sendCommand and
     * sendParams both go through it with the robot's thing name and sub type.
     */
    private VirtualWallPresenter mapPresenter;//地图命令
    private TitleView secondTitleView;
    private boolean isLaunching = true;
    private boolean firstRefresh = true;
    /**
     * True while a pad command other than a stop is active. While it is true, refreshUi leaves
     * both titles alone, so the working header set in onAwsCommand is not overwritten by the robot
     * name.
     */
    private boolean isWorking = false;
    /**
     * Value of the last pad press. cleanupTask resends it, and onDestroy replaces it with the
     * new-style stop when the pad is left moving.
     */
    private String lastCtrlCommand;
    /**
     * Set in findViews when the robot's proto info reports a direction_ctl of user_topic, before
     * ctrlView is told. It chooses between the repeated direction send through scheduleCleanup and
     * a single sendCommand.
     */
    private boolean isNewVersion = false;//新版本 使用后台轮询维持导航状态

    /**
     * Given to photoAttacher in init. It reads markView's first track point and its side and
     * passes both to the attacher.
     */
    private com.github.chrisbanes.photoview.c_2 attacherListener = new com.github.chrisbanes.photoview.c_2() {
        @Override
        public void a() {
            Point point = markView.getFirstPoint();
            // A zero in either coordinate is treated as no point yet, so nothing is passed on. A
            // point at (0, 40) is skipped just like (0, 0).
            if (point.x == 0 || point.y == 0) return;

            photoAttacher.Z0(point, markView.getSide());
        }
    };

    /**
     * Step used by the sw_txt_strong click. For the B-X5 model 0 sends strong, 1 normal and 2
     * stop, and any other value sends nothing. For other models 0 sends strong and anything else
     * sends normal.
     */
    private int fanLevel;

    /**
     * Holds only cleanupTask. scheduleCleanup, cleanupTask itself, onPause and onDestroy all clear
     * it before or instead of posting, so at most one resend is pending.
     */
    private Handler delayHandler = new Handler();

    /**
     * Resends lastCtrlCommand every 2000 ms until that command is the new-style stop or the screen
     * pauses. The stop is sent once and then the chain ends. Clearing the whole delayHandler first
     * keeps only one resend chain pending.
     */
    public Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            delayHandler.removeCallbacksAndMessages(null);
            AwsCommandSender.sendDirectionControl(lastCtrlCommand, robotInfo.getThing_Name(), robotInfo.getSub_type());
            if (lastCtrlCommand.equalsIgnoreCase(RobotCommand.ROBOT_NEW_CTRL_STOP.value)) {
                return; // 正常终止
            }
            scheduleCleanup(true);
        }
    };

    /**
     * Sends a single command value, used for mode changes such as auto, spot, edge, Z, stop,
     * charge and mopping.
     */
    private void sendCommand(String value) {
        mapPresenter.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), value);
    }

    /**
     * One map shared by every parameter click. Each sender clears it before putting its key, so a
     * fan_status from one click is never sent along with a later water_level or voice_switch.
     */
    HashMap<String, Object> params = new HashMap<>();

    /**
     * Sends a key and value map, for example fan_status or water_level, through mapPresenter.
     */
    private void sendParams(HashMap<String, Object> map) {
        mapPresenter.dispatchCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), map);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    protected String getMapType() {
        return "yw_es";
    }

    /**
     * Payloads from the map channel are parsed into mapData and drawn by parseMapData.
     */
    @Override
    protected void showMapJson(String payload) {
        parseMapData(payload);
    }

    @Override
    protected String getMapTopic() {
        // The topic is derived from the robot's thing name.
        return RobotUtils.getMapTopic(robotInfo.getThing_Name());
    }

    /**
     * Keeps waitingReport and reportReady in step with the robot. While the reported working
     * status differs from the path status, reportReady is true only if a report is awaited. Once
     * the two agree, waiting ends and resetTask is cancelled. refreshUi then shows the network tip
     * if reportReady survived, and the track and clean time are drawn here only when the map
     * channel is not active.
     */
    @Override
    protected void onRobotInfoChanged() {
        RobotStatus status = robotInfo.getmRobotStatus();
        if (status.getRobotPathStatus() != robotInfo.getReported_working_status()) {
            if (waitingReport) {
                reportReady = true;
            } else {
                reportReady = false;
            }
        } else {
            waitingReport = false;
            reportReady = false;
            uiHandler.removeCallbacks(resetTask);
        }
        refreshUi(false);
        if (!channelActive) {
            GyroBean gyroBean = RobotUtils.getGyroBean(robotInfo);
            int oldPath = markView.getPointNum();
            // Without the map channel, the track is rebuilt from robotInfo's gyro data, with the
            // current path status passed along.
            markView.drawTrack(gyroBean, false, status.getRobotPathStatus());
            // Centres only on the change from an empty track to a drawn one. With 0 points before
            // and 5 now it centres; with 5 before and 8 now it does not, so a user's pan is kept.
            if (oldPath <= 0 && gyroBean.getPointNum() > 0) {
                centerMap();
            }
            updateCleanTime(robotInfo.getCleanTime());
        }
        // 更新电量
        robotPower = status.getRobotPower();
        updatePowerText(robotPower);
        if (robotInfo.getmRobotStatus() != null) {
            robotInfo.getmRobotStatus().setRobotPower(robotPower);
        }
    }

    /**
     * Closes the screen when its robot goes away. Event 2104 carries a list of device names and
     * closes the screen unless jid is in it. Event 2105 carries one name and closes the screen
     * when it equals jid. Other events only reach the base class.
     */
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (2104 == event.getWhat()) {
            boolean isFind = false;
            List<String> devices = (List<String>) event.getObj();
            // The whole list is scanned with an OR, so one match anywhere keeps the screen open.
            // An empty list leaves isFind false and closes it.
            for (String thing : devices) {
                isFind |= thing.equals(jid);
            }
            if (!isFind) {
                finish();
            }
        } else if (2105 == event.getWhat()) {
            if (jid != null && jid.equals(event.getObj())) {
                finish();
            }
        }
    }

    @Override
    protected boolean tintBar() {
        return false;
    }

    /**
     * Sets up the screen once the views exist. It builds the contour processor, which reports to
     * areaHandler, and mapPresenter. It styles both title bars and wires photoAttacher to
     * markView. It then fits the first frame to the minimum scale, shows zero area and time, draws
     * the initial state and queues the layout-dependent alignment work.
     */
    @Override
    protected void init() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarDarkMode(this, true);
        opencvProcessor = new ContourProcessor(this, areaHandler);
        mapPresenter = new VirtualWallPresenter(this);
        markView.setDrawBorder(false);
        markView.setMapBuildListener(this);
        styleTitle(titleView);
        styleTitle(secondTitleView);
        photoAttacher = gyroView.getAttacher();
        photoAttacher.setOnLongClickListener(null);
        photoAttacher.T();
        photoAttacher.setOnDoubleTapListener(new PhotoDoubleTapListener(photoAttacher, markView));
        // The minimum zoom comes from computeMapScale, between 0.25 and 1. The middle and maximum
        // levels are fixed at 2 and 8, and centerMap clamps to this range.
        float scale = computeMapScale();
        photoAttacher.setScaleLevels(scale, 2.0f, 8.0f);
        photoAttacher.setOnMatrixChangeListener(markView);
        photoAttacher.W0(attacherListener);
        gyroView.allocateBitmap(photoAttacher);
        // Runs once just before the first draw, when the view has its size. It resets the attacher
        // to its minimum scale about the centre and removes itself. Returning false cancels that
        // one drawing pass, so the unscaled map is never shown.
        gyroView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                photoAttacher.O0(photoAttacher.getMinimumScale(), 0.5f, 0.5f);
                gyroView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        areaText.setText(RobotUtils.formatArea(context, 0.0));
        timeText.setText(getString(R.string.gyro_time, 0));
        refreshUi(true);
        notWorkText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));
        // Posting to the views runs layoutTask and paddingTask after layout, when
        // getLocationInWindow and getWidth return real positions rather than zeros.
        if (markView != null) {
            markView.post(layoutTask);
        }
        if (voiceMenuView != null) {
            voiceMenuView.post(paddingTask);
        }
        // The robot's version check is done after the first refreshUi.
        checkVersion(robotInfo);
    }

    /**
     * Maps a fan status code to an index: the stop code gives 1, the strong code gives 2, and
     * every other code, normal included, gives 0.
     */
    private int fanSpeedToIndex(int fanStatus) {
        if (RobotCommand2.ROBOT_CTRL_SPEED_STOP.code == fanStatus) {
            return 1;
        } else if (RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code == fanStatus) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Fits the map's side to the shorter screen edge, clamped to 0.25 through 1, and stores
     * screenWidth for centerMap. A 1080 by 2340 screen with side 2000 gives 1080 / 2000 = 0.54.
     * Side 8000 gives 0.135, raised to 0.25. Side 800 gives 1.35, cut to 1.
     */
    private float computeMapScale() {
        float side = markView.getSide();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float base = Math.min(screenWidth, screenHeight);
        float scale = base / side;
        if (scale < 0.25) {
            scale = 0.25f;
        }
        if (scale > 1) {
            scale = 1;
        }
        return scale;
    }

    private String savedTitle;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getId();
    }

    /**
     * Centres each arrow image under its button by padding, using window positions that exist only
     * after layout. With buttonLayout 1080 wide, moreText at x 800 and 100 wide, and an arrow 40
     * wide, the right padding is 1080 - 800 - 100 + (100 - 40) / 2 = 210. Views that are missing
     * are skipped, and the cached map is loaded last.
     */
    private Runnable layoutTask = new Runnable() {
        @Override
        public void run() {
            int[] location = new int[2];
            if (!(moreText == null || buttonLayout == null || moreArrowsImage == null)) {
                moreText.getLocationInWindow(location);
                int right = buttonLayout.getWidth() - location[0] - moreText.getWidth() + (moreText.getWidth() - moreArrowsImage.getWidth()) / 2;
                moreArrowsImage.setPadding(0, 0, right, 0);
            }
            if (!(fanModeText == null || fanArrowsImage == null)) {
                fanModeText.getLocationInWindow(location);
                // Left padding is the button's x plus half the width difference. A fan button at x
                // 100 that is 120 wide, with a 40-wide arrow, gives 100 + 40 = 140.
                int left = location[0] + (fanModeText.getWidth() - fanArrowsImage.getWidth()) / 2;
                fanArrowsImage.setPadding(left, 0, 0, 0);
            }
            if (!(moppingText == null || moppingArrowsView == null)) {
                moppingText.getLocationInWindow(location);
                int left = location[0] + (moppingText.getWidth() - moppingArrowsView.getWidth()) / 2;
                moppingArrowsView.setPadding(left, 0, 0, 0);
            }
            refreshMapData();
        }
    };

    /**
     * Aligns the mopping, voice and fan-suction arrows 10 px right of their buttons' left edges.
     * It is skipped for alpha sub types, which use fading menus. The single location array is
     * reused, so when a button is missing the x of the previous read is used instead: with
     * voiceSwitchText absent, voiceX equals moppingX.
     */
    private Runnable paddingTask = new Runnable() {
        @Override
        public void run() {
            if (RobotUtils.isAlphaSubType(robotInfo.getSub_type())) {
                return;
            }
            int[] location = new int[2];
            if (moppingText != null) {
                moppingText.getLocationInWindow(location);
            }
            int moppingX = location[0];
            if (voiceSwitchText != null) {
                voiceSwitchText.getLocationInWindow(location);
            }
            int voiceX = location[0];
            if (moppingArrowsView != null) {
                moppingArrowsView.setPadding(moppingX + 10, 0, 0, 0);
            }
            if (voiceArrowsView != null) {
                voiceArrowsView.setPadding(voiceX + 10, 0, 0, 0);
            }
            if (yunFanText != null) {
                yunFanText.getLocationInWindow(location);
            }
            if (yunFanArrowsView != null) {
                yunFanArrowsView.setPadding(location[0] + 10, 0, 0, 0);
            }
        }
    };

    private int getFanIconRes() {
        return R.drawable.img_visual_normal;
    }

    /**
     * Routes every click by view id. Mode clicks redraw their icons from the value just sent
     * rather than waiting for a status report. Fan, water and voice clicks send one-key maps
     * through the shared params, and the media buttons act on livePresenter after the needed
     * permission is granted.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.gyro_txt_auto) {
            RobotCommand robotCommand = RobotCommand.ROBOT_CTRL_MODE_AUTO;
            sendCommand(robotCommand.value);
            updatePathModeIcons(RobotUtils.getPathModeCode(robotCommand.value));
            hideMoreMenu();
            hideAllMenus();
        } else if (viewId == R.id.gyro_txt_spot) {
            RobotCommand robotCommand = RobotCommand.ROBOT_CTRL_MODE_SPOT;
            sendCommand(robotCommand.value);
            updatePathModeIcons(RobotUtils.getPathModeCode(robotCommand.value));
            hideMoreMenu();
            hideAllMenus();
        } else if (viewId == R.id.gyro_txt_edge) {
            RobotCommand robotCommand = RobotCommand.ROBOT_CTRL_MODE_EDGE;
            sendCommand(robotCommand.value);
            updatePathModeIcons(RobotUtils.getPathModeCode(robotCommand.value));
            hideMoreMenu();
            hideAllMenus();
        } else if (viewId == R.id.gyro_txt_stop) {
            sendCommand(RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
            hideAllMenus();
        } else if (viewId == R.id.gyro_txt_back) {
            sendCommand(RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value);
            hideAllMenus();
        } else if (viewId == R.id.gyro_txt_z) {
            sendCommand(RobotCommand.ROBOT_CTRL_MODE_Z.value);
            hideAllMenus();
        } else if (viewId == R.id.sw_txt_fen_mode) {
            if (fanPanelView == null) {
                return;
            }
            if (fanPanelView.getVisibility() == View.VISIBLE) {
                hideFanPanel();
            } else {
                showFanPanel();
            }
        } else if (viewId == R.id.sw_txt_strong) {
            // The other fan panel buttons send an exact level. This one steps by fanLevel: B-X5
            // goes through strong, normal and stop, and other models toggle between strong and
            // normal. A B-X5 fanLevel outside 0 to 2 sends an empty map.
            params.clear();
            //B-X5
            if (RobotUtils.isModel(jid, RobotModel.ROBOT_B_X5)) {
                switch (fanLevel) {
                    case 0:
                        params.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_STRONG.value);
                        break;
                    case 1:
                        params.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
                        break;
                    case 2:
                        params.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_STOP.value);
                        break;
                    default:
                        break;
                }
            }
            else {
                RobotCommand robotCommand;
                if (fanLevel == 0) {
                    robotCommand = RobotCommand.ROBOT_CTRL_SPEED_STRONG;
                } else {
                    robotCommand = RobotCommand.ROBOT_CTRL_SPEED_NORMAL;
                }
                params.put("fan_status", robotCommand.value);
            }
            sendParams(params);
        } else if (viewId == R.id.gyro_txt_more) {
            if (moreMenuView.getVisibility() == View.VISIBLE) {
                hideMoreMenu();
            } else {
                showMoreMenu();
            }
        } else if (viewId == R.id.gyro_txt_open_voice) {
            params.clear();
            params.put("voice_switch", RobotCommand.ROBOT_VOICE_CTRL_ON.value);
            sendParams(params);
        } else if (viewId == R.id.gyro_txt_close_voice) {
            hideVoiceMenu();
            params.clear();
            params.put("voice_switch", RobotCommand.ROBOT_VOICE_CTRL_OFF.value);
            sendParams(params);
        } else if (viewId == R.id.gyro_txt_water_tank_one) {
            hideWaterMenu();
            params.clear();
            params.put("water_level", RobotCommand.ROBOT_WATER_TANK_LOW.value);
            sendParams(params);
            updateWaterIcons(RobotCommand.ROBOT_WATER_TANK_LOW.value);
        } else if (viewId == R.id.gyro_txt_water_tank_two) {
            hideWaterMenu();
            params.clear();
            params.put("water_level", RobotCommand.ROBOT_WATER_TANK_DEFAULT.value);
            sendParams(params);
            updateWaterIcons(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value);
        } else if (viewId == R.id.gyro_txt_water_tank_three) {
            hideWaterMenu();
            params.clear();
            params.put("water_level", RobotCommand.ROBOT_WATER_TANK_HIGH.value);
            sendParams(params);
            updateWaterIcons(RobotCommand.ROBOT_WATER_TANK_HIGH.value);
        } else if (viewId == R.id.gyro_txt_close_water_tank) {
            hideWaterMenu();
            params.clear();
            params.put("water_level", RobotCommand.ROBOT_WATER_TANK_OFF.value);
            sendParams(params);
            updateWaterIcons(RobotCommand.ROBOT_WATER_TANK_OFF.value);
        } else if (viewId == R.id.view_fan_close) {
            hideFanPanel();
            params.clear();
            params.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_STOP.value);
            sendParams(params);
            updateFanIcons(RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_STOP.value));
        } else if (viewId == R.id.view_fan_quiet) {
            hideFanPanel();
            params.clear();
            params.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_SOUND_STOP_2.value);
            sendParams(params);
            updateFanIcons(RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_SOUND_STOP_2.value));
        } else if (viewId == R.id.view_fan_normal) {
            hideFanPanel();
            params.clear();
            params.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
            sendParams(params);
            updateFanIcons(RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value));
        } else if (viewId == R.id.view_fan_strong) {
            hideFanPanel();
            params.clear();
            params.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_STRONG.value);
            sendParams(params);
            updateFanIcons(RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_STRONG.value));
        } else if (viewId == R.id.view_fan_max) {
            hideFanPanel();
            params.clear();
            params.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_MAX.value);
            sendParams(params);
            updateFanIcons(RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_MAX.value));
        } else if (viewId == R.id.gyro_txt_yun_fan) {
            if (yunFanMenuView.getVisibility() == View.VISIBLE) {
                hideYunFanMenu();
            } else {
                showYunFanMenu();
            }
        } else if (viewId == R.id.gyro_txt_yun_mopping) {
            if (waterMenuView == null) return;
            if (waterMenuView.getVisibility() == View.VISIBLE) {
                hideWaterMenu();
            } else {
                showWaterMenu();
            }
        } else if (viewId == R.id.gyro_txt_voice_switch) {
            if (voiceMenuView == null) return;
            if (voiceMenuView.getVisibility() == View.VISIBLE) {
                hideVoiceMenu();
            } else {
                showVoiceMenu();
            }
        } else if (viewId == R.id.gyro_txt_camera_or_map) {
            // Toggles between map and camera. Hiding the video pauses the presenter. Showing it
            // starts the live view straight away if the application flag set by a successful
            // initIotc is on, and otherwise initialises the SDK first.
            if (videoView.getVisibility() == View.VISIBLE) {
                setTextDrawable(cameraMapText, R.drawable.img_video_camera);
                cameraMapText.setText(R.string.chat_video);
                videoView.setVisibility(View.GONE);
                if (livePresenter != null) {
                    livePresenter.onPause();
                }
            } else {
                videoView.setVisibility(View.VISIBLE);
                setTextDrawable(cameraMapText, R.drawable.img_video_map);
                cameraMapText.setText(R.string.the_map);
                if (TApplication.getInstance().isPaused()) {
                    startLiveView();
                } else {
                    initIotc();
                }
            }
            // connectState 2 is online and 1 is connecting, as logged in showConnectState. Any
            // other state opens the connection dialog.
            if ((KYCamera.KY_STATE_CONNECTED != connectState) && (KYCamera.KY_STATE_CONNECTING != connectState)) {
                if (livePresenter == null) return;
                livePresenter.connect(robotInfo.getTutk_uid(), robotInfo.getTutk_secret());
            }
        } else if (viewId == R.id.gyro_start_clean) {
            sendCommand(RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
        } else if (viewId == R.id.gyro_stop_clean) {
            sendCommand(RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
            hideAllMenus();
        } else if (viewId == R.id.video_voice_on_off) {
            // Talking is stopped first so that listening and talking are never on together. The
            // loading dialog opened when listening starts is closed by showListening.
            if (livePresenter == null) return;
            livePresenter.stopTalk();
            if (livePresenter.isListening) {
                livePresenter.stopListen();
            } else {
                livePresenter.startListen();
                showLoading(null);
            }
        } else if (viewId == R.id.video_shot_screen) {
            // The snapshot is taken only after storage permission is granted. A refusal is logged
            // on the presenter and shown as a toast.
            AndPermission.with(context).permission(Permission.STORAGE).callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    if (livePresenter == null) return;
                    livePresenter.takeSnapshot();
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                    if (livePresenter == null) return;
                    livePresenter.logMessage(getString(R.string.permission_title_permission_rationale));
                    showInfo(getString(R.string.permission_title_permission_rationale));
                }
            }).start();
        } else if (viewId == R.id.video_chat) {
            // Listening is stopped before talking is toggled, the reverse of the voice button. The
            // loading dialog is closed by showTalking.
            AndPermission.with(context).permission(Permission.MICROPHONE).callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    if (livePresenter == null) return;
                    livePresenter.stopListen();
                    if (livePresenter.isTalking) {
                        livePresenter.stopTalk();
                    } else {
                        showLoading(null);
                        livePresenter.startTalk();
                    }
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                    if (livePresenter == null) return;
                    livePresenter.logMessage(getString(R.string.permission_title_permission_rationale));
                    showInfo(getString(R.string.permission_title_permission_rationale));
                }
            }).start();
        } else if (viewId == R.id.tv_mop) {
            sendCommand(RobotCommand.ROBOT_CTRL_MODE_MOPPING.value);
        } else if (viewId == R.id.video_recode) {
            // Needs both microphone and storage permission. The record icon is switched at once,
            // and showRecording puts it back when recording ends.
            AndPermission.with(context).permission(Permission.MICROPHONE, Permission.STORAGE).callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    if (livePresenter == null) return;
                    if (livePresenter.isRecording) {
                        livePresenter.stopRecord();
                        recordImage.setImageDrawable(getResources().getDrawable(R.drawable.img_video_recode));
                    } else {
                        livePresenter.startRecord();
                        recordImage.setImageDrawable(getResources().getDrawable(R.drawable.img_video_recoding));
                    }
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                    if (livePresenter == null) return;
                    livePresenter.logMessage(getString(R.string.permission_title_permission_rationale));
                    showInfo(getString(R.string.permission_title_permission_rationale));
                }
            }).start();

        } else if (viewId == R.id.video_close_more) {
            // Hidden at once, without the slide animation and without checking clickGuard.
            moreMenuView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the three bottom menus at once with no animation. Used after commands and on every
     * scroll.
     */
    private void hideAllMenus() {
        if (waterMenuView != null) waterMenuView.setVisibility(View.GONE);
        if (voiceMenuView != null) voiceMenuView.setVisibility(View.GONE);
        if (yunFanMenuView != null) yunFanMenuView.setVisibility(View.GONE);
    }

    /**
     * The other two bottom menus are hidden first so only one shows. The arrow alignment is queued
     * again before the slide-in.
     */
    private void showYunFanMenu() {
        if (waterMenuView != null) waterMenuView.setVisibility(View.GONE);
        if (voiceMenuView != null) voiceMenuView.setVisibility(View.GONE);
        if (voiceMenuView != null) voiceMenuView.post(paddingTask);
        showView(yunFanMenuView);
    }

    private void hideYunFanMenu() {
        hideView(yunFanMenuView);
    }

    private void showVoiceMenu() {
        if (waterMenuView != null) waterMenuView.setVisibility(View.GONE);
        if (yunFanMenuView != null) yunFanMenuView.setVisibility(View.GONE);
        if (voiceMenuView != null) voiceMenuView.post(paddingTask);
        showView(voiceMenuView);
    }

    private void hideVoiceMenu() {
        hideView(voiceMenuView);
    }

    /**
     * Besides closing the other bottom menus, it makes the more menu and fan panel INVISIBLE
     * rather than GONE, so they keep their space while the water menu slides in.
     */
    private void showWaterMenu() {
        if (voiceMenuView != null) voiceMenuView.setVisibility(View.GONE);
        if (yunFanMenuView != null) yunFanMenuView.setVisibility(View.GONE);
        if (waterMenuView != null) waterMenuView.post(paddingTask);
        if (moreMenuView != null) moreMenuView.setVisibility(View.INVISIBLE);
        if (fanPanelView != null) fanPanelView.setVisibility(View.INVISIBLE);
        showView(waterMenuView);
    }

    private void hideWaterMenu() {
        hideView(waterMenuView);
    }

    private void hideMoreMenu() {
        hideView(moreMenuView);
    }

    private void hideFanPanel() {
        hideView(fanPanelView);
    }


    /**
     * Closes the fan panel and hides the water menu first, so the more menu is the only one of the
     * three shown.
     */
    private void showMoreMenu() {
        if (fanPanelView.getVisibility() == View.VISIBLE) {
            fanPanelView.setVisibility(View.GONE);
        }
        if (waterMenuView != null) waterMenuView.setVisibility(View.INVISIBLE);
        showView(moreMenuView);
    }

    /**
     * Mirrors showMoreMenu: the more menu is closed and the water menu hidden before the fan panel
     * slides in.
     */
    private void showFanPanel() {
        if (moreMenuView != null) {
            if (moreMenuView.getVisibility() == View.VISIBLE) {
                moreMenuView.setVisibility(View.GONE);
            }
        }
        if (waterMenuView != null) {
            waterMenuView.setVisibility(View.INVISIBLE);
        }
        showView(fanPanelView);
    }

    /**
     * Counts one more pending request and swaps both titles for their progress indicator.
     * refreshUi swaps them back.
     */
    private void beginRequest() {
        pendingCount++;
        titleView.getIndicatorView().setVisibility(View.VISIBLE);
        titleView.setTitleVisibility(View.GONE);
        titleView.setSmallTitleVisibility(View.GONE);
        if (secondTitleView == null) return;
        secondTitleView.getIndicatorView().setVisibility(View.VISIBLE);
        secondTitleView.setTitleVisibility(View.GONE);
        secondTitleView.setSmallTitleVisibility(View.GONE);
    }

    /**
     * Animates a menu out over 300 ms, either by fading for alpha sub types or by sliding down its
     * own height. It does nothing for a missing or already hidden view or while clickGuard reports
     * locked. clickGuard is posted to run 100 ms after the animation, so a second request during
     * that window is dropped.
     */
    private void hideView(View view) {
        if (view == null) return;
        if (view.getVisibility() != View.VISIBLE) return;
        if (clickGuard.isLocked()) return;
        Animation anim;
        if (RobotUtils.isAlphaSubType(robotInfo.getSub_type())) {
            anim = new AlphaAnimation(1.0f, 0.0f);
        } else {
            anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
        }
        anim.setDuration(300);
        view.setAnimation(anim);
        view.setVisibility(View.GONE);
        view.postDelayed(clickGuard, anim.getDuration() + 100);
    }


    /**
     * Sends a mode through RobotApi on a TaskPool worker after showing the busy titles. The result
     * comes back to onRequestSucceeded or onRequestFailed.
     */
    private void sendModeRequest(RobotCommand2 mode) {
        beginRequest();
        TaskPool.submitTask(new ResponseTask<String>() {
            @Override
            public ResponseBean<String> request() {
                return new RobotApi().sendSubCommand(jid, mode);
            }

            @Override
            public void onFailure(ResponseBean<String> response) {
                onRequestFailed(response.getInfo());
            }

            @Override
            public void onSuccess(ResponseBean<String> response) {
                onRequestSucceeded();
            }
        });
    }

    private void onRequestSucceeded() {
        pendingCount++;
    }

    /**
     * The toast and the title restore are skipped when the screen is not resumed. pendingCount is
     * still changed.
     */
    private void onRequestFailed(String info) {
        pendingCount--;
        if (!isResume) return;
        ToastUtils.showObjectToast(context, info);
        refreshUi(false);
    }

    /**
     * Receives the area result from the contour processor under the bundle key area. It shows the
     * value and clears mapProcessing so the next onMapUpdate can start another pass. Returning
     * false lets the Handler's own handleMessage run too.
     */
    private Handler areaHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Bundle bundle = message.getData();
            mapProcessing = false;
            areaText.setText(RobotUtils.formatArea(context, bundle.getDouble("area")));
            return false;
        }
    });
    /**
     * True while a contour area pass is running, so onMapUpdate starts at most one pass at a time.
     */
    private boolean mapProcessing = false;

    /**
     * With no bitmap or no processor it returns before setting mapProcessing, so the next map
     * update can try again.
     */
    private void processMapBitmap() {
        Bitmap bitmap = markView.getMapBitmap();
        if (bitmap == null) return;
        if (opencvProcessor == null) return;
        mapProcessing = true;
        opencvProcessor.calculateArea(bitmap, 1);
    }

    @Override
    public void onMapUpdate(RectF rectF, int r) {//r 是面积
        // Only the first update centres unconditionally, and firstLayout keeps later updates from
        // doing so.
        if (firstLayout) {
            centerMap();
            firstLayout = false;
        }
        // With the map channel active, the area comes from the map data's clean_area_m2 and the
        // drawn area r. Without it, the area is measured from the map bitmap by the contour
        // processor and arrives in areaHandler.
        if (channelActive) {
            if (currentRectF != null && currentRectF.equals(rectF)) {
                centerMap();
            }
            if (mapData != null) updateArea(mapData.getClean_area_m2(), r);
        } else if (!mapProcessing) {//处理地图的面积
            processMapBitmap();
        }
    }

    /**
     * A positive clean_area_m2 from the robot is shown as is. Otherwise the area is r times
     * 0.0256, so r = 1000 gives 25.6 and r = 0 gives 0. While the robot reports a working status
     * and a nonzero lastArea exists, the old value is kept instead.
     */
    private void updateArea(int clean_area_m2, int r) {
        double area = 0;
        if (clean_area_m2 > 0) {
            areaText.setText(RobotUtils.formatArea(context, clean_area_m2));
        } else {
            if (robotInfo.getmRobotStatus() != null && RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus()) && lastArea != 0) {
                return;
            }
            lastArea = area = r * 0.0256;
            areaText.setText(RobotUtils.formatArea(context, area));
        }
    }

    /**
     * Last area computed from r. It lets updateArea keep the shown value steady while the robot
     * works.
     */
    private double lastArea;

    /**
     * Loads map data cached in ValueCache under the robot's thing name, if the cached value is a
     * ProMapData. It is drawn at once only when the channel is active. If no map data exists after
     * that and the channel is active, onChannelSelected is called.
     */
    private void refreshMapData() {
        if (ValueCache.getInstance().getValue(robotInfo.getThing_Name()) instanceof ProMapData) {
            mapData = (ProMapData) ValueCache.getInstance().getValue(robotInfo.getThing_Name());
            if (mapData != null && channelActive) {
                markView.setData(mapData);
                updateCleanTime(mapData.getClean_time_s());
            }
        }
        if (mapData == null) {
            if (channelActive) {
                onChannelSelected();
            }
        }
    }

    /**
     * Besides returning the layout, it sets jid from the robot's contact.
     */
    @Override
    protected int getContentViewId() {
        jid = robotInfo.getContact().getJID();
        return R.layout.a_simple_xs_x5_video;
    }

    /**
     * Posts to the UI thread so it can be called from any thread. It closes the loading dialog
     * opened by the voice button and sets the speaker icon.
     */
    @Override
    public void showListening(boolean on) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (on) {
                    voiceImage.setImageDrawable(getResources().getDrawable(R.drawable.img_video_voice_on));
                } else {
                    voiceImage.setImageDrawable(getResources().getDrawable(R.drawable.img_video_voice_off));
                }
            }
        });
    }

    /**
     * Shows and plays the talk animation while talking, and pauses and hides it otherwise. The
     * loading dialog opened by the talk button is closed first.
     */
    @Override
    public void showTalking(boolean on) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (on) {
                    chatAnimView.setVisibility(View.VISIBLE);
                    chatAnimView.playAnimation();
                } else {
                    chatAnimView.pauseAnimation();
                    chatAnimView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showHardwareDecoding(boolean on) {
    }

    /**
     * Logs the new state and then applies two rules. Any state other than connected cancels active
     * recording, listening or talking and disables the media buttons. Any state other than
     * connected or connecting, after a connection was made, disconnects and hides the video, so a
     * drop back to connecting keeps the session.
     */
    @Override
    public void showConnectState(int state) {
        connectState = state;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                switch (state) {
                    case KYCamera.KY_STATE_CONNECTING:
                        Logger.printTagged("视频状态：", "KY_STATE_CONNECTING");
                        break;
                    case KYCamera.KY_STATE_DISCONNECTED:
                        Logger.printTagged("视频状态：", "KY_Connect:offline");
                        break;
                    case KYCamera.KY_STATE_CONNECTED:
                        isOnline = true;
                        Logger.printTagged("视频状态：", "KY_Connect:online");
                        setControlsEnabled(true);
                        break;
                    case KYCamera.KY_STATE_CONNECT_FAILED:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_CONNECT_FAILED");
                        break;
                    case KYCamera.KY_STATE_TIMEOUT:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_TIMEOUT");
                        break;
                    case KYCamera.KY_STATE_WRONG_PASSWORD:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_WRONG_PASSWORD");
                        break;
                    case KYCamera.KY_STATE_SLEEP:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_SLEEP");
                        break;
                    case KYCamera.KY_STATE_DEVICE_MAX_SESSION:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_DEVICE_MAX_SESSION");
                        break;
                    case KYCamera.KY_STATE_UNKNOWN_DEVICE:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_UNKNOWN_DEVICE");
                        break;
                    case KYCamera.KY_STATE_UNKNOWN_LICENSE:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_UNKNOWN_LICENSE");
                        break;
                    case KYCamera.KY_STATE_UNSUPPORTED:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_UNSUPPORTED");
                        break;
                    default:
                        Logger.printTagged("视频状态：", "未解析状态:" + state);
                        break;
                }
                if (KYCamera.KY_STATE_CONNECTED != state) {
                    // These returns leave only the posted runnable, and connectState has already
                    // been stored.
                    if (livePresenter == null) return;
                    if (livePresenter.isRecording || livePresenter.isListening || livePresenter.isTalking) {
                        livePresenter.cancelAllOperations();
                        setControlsEnabled(false);
                    }
                }
                if ((KYCamera.KY_STATE_CONNECTED != state) && (KYCamera.KY_STATE_CONNECTING != state)) {
                    if (isOnline) {
                        if (livePresenter == null) return;
                        livePresenter.disconnect();
                        videoView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void showRecordTime(String time) {
    }

    @Override
    public void showSession(String dIDChannel, String dIDMode, String dIDPassword, int authLevel, int authStateCode, String strThingName, int tutkStatus, int onlineNumber, int devPassword, boolean hasACK, int prodVer, int devVer, int tutkNumberOfFingerWake, int noBindNumberOfSubDevice) {
    }

    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> responseBean) {
    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> responseBean) {
    }

    /**
     * Opens the loading dialog. Calls of showLoading(null) elsewhere rely on this.
     */
    @Override
    public void showLoading(String message) {
        LoadingDialogHelper.showLoading(context);
    }

    /**
     * Closes the loading dialog opened by showLoading.
     */
    @Override
    public void dismissLoading() {
        LoadingDialogHelper.dismissLoadingDialog();
    }

    /**
     * Enables or disables all four media buttons together on the UI thread. findViews starts them
     * disabled, and only a connected state turns them on.
     */
    @Override
    public void setControlsEnabled(boolean enabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                voiceImage.setEnabled(enabled);
                chatImage.setEnabled(enabled);
                recordImage.setEnabled(enabled);
                screenshotImage.setEnabled(enabled);
            }
        });
    }

    /**
     * While recording is on, the loading dialog is open and screenshots are disabled. When it
     * ends, both are undone and the record icon goes back to idle.
     */
    @Override
    public void showRecording(boolean on) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (on) {
                    showLoading(null);
                    screenshotImage.setEnabled(false);
                } else {
                    dismissLoading();
                    screenshotImage.setEnabled(true);
                    recordImage.setImageDrawable(getResources().getDrawable(R.drawable.img_video_recode));
                }
            }
        });
    }

    /**
     * A failed start re-enables screenshots. In every case the loading dialog closes.
     */
    @Override
    public void showRecordStarted(boolean started) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (!started) {
                    screenshotImage.setEnabled(true);
                }
            }
        });
    }

    /**
     * Initialises the camera SDK. Success sets the application flag and starts the live view.
     * Failure clears the flag and logs, so the next camera click tries to initialise again.
     */
    public void initIotc() {
        String license = "YOUR_IOTC_LICENSE_KEY";
        KYCamera.KY_InitIOTC(context, license, new KY_PushListener() {
            @Override
            public void success() {
                LogUtils.e("MainActivity", "KY_InitIOTC success  ");
                TApplication.getInstance().setPaused(true);
                startLiveView();
            }

            @Override
            public void failure(int error) {
                TApplication.getInstance().setPaused(false);
                LogUtils.e("MainActivity", "KY_InitIOTC failure   KYPushError:" + error);
                Logger.printTagged("初始化音视频失败", "");
            }
        });
    }

    /**
     * Ends waiting for a status report and marks it ready, so the refreshUi it calls shows the
     * device network tip once, unless the network error view is visible.
     */
    private Runnable resetTask = new Runnable() {

        @Override
        public void run() {
            waitingReport = false;
            reportReady = true;
            refreshUi(false);
        }
    };

    /**
     * Binds every view and decides per robot what shows. The V20PRO model swaps the mop view for
     * the mop mode, and the mopping mode row is always hidden. isNewVersion is set before ctrlView
     * receives it. The media buttons start disabled until the camera connects.
     */
    @Override
    protected void findViews() {
        videoMonitor = findViewById(R.id.mVideoMonitor);
        videoMonitor.TK_setMonitorListener(monitorListener);
        closeMoreView = findViewById(R.id.video_close_more);
        secondTitleView = findViewById(R.id.view_title_2);
        fanView = findViewById(R.id.video_feng_view);
        mopView = findViewById(R.id.video_mop_view);
        chatAnimView = findViewById(R.id.chat_anim);
        mopMode = findViewById(R.id.video_mop_mode);
        mopText = findViewById(R.id.tv_mop);
        if (RobotUtils.isModel(jid, RobotModel.ROBOT_XS_V20PRO)) {
            mopView.setVisibility(View.GONE);
            mopMode.setVisibility(View.VISIBLE);
        }
        isNewVersion = (robotInfo.getProtoInfo() != null && "user_topic".equalsIgnoreCase(robotInfo.getProtoInfo().getDirection_ctl()));
        gyroView = findViewById(R.id.gyro_gyroView);
        markView = findViewById(R.id.gyro_markView);
        markView.setShowTrack(false);
        areaText = findViewById(R.id.gyro_txt_area);
        powerText = findViewById(R.id.gyro_txt_power);
        timeText = findViewById(R.id.gyro_txt_time);
        autoModeText = findViewById(R.id.gyro_txt_auto);
        spotModeText = findViewById(R.id.gyro_txt_spot);
        edgeModeText = findViewById(R.id.gyro_txt_edge);
        stopText = findViewById(R.id.gyro_txt_stop);
        backText = findViewById(R.id.gyro_txt_back);
        zModeText = findViewById(R.id.gyro_txt_z);
        ctrlView = findViewById(R.id.gyro_ctrlView);
        ctrlView.setIsNewVersion(isNewVersion);
        fanModeText = findViewById(R.id.sw_txt_fen_mode);
        startCleanText = findViewById(R.id.gyro_start_clean);
        stopCleanText = findViewById(R.id.gyro_stop_clean);
        moreText = findViewById(R.id.gyro_txt_more);
        cameraMapText = findViewById(R.id.gyro_txt_camera_or_map);
        videoView = findViewById(R.id.video_view);
        videoView.setOnClickListener(this);
        voiceImage = findViewById(R.id.video_voice_on_off);
        screenshotImage = findViewById(R.id.video_shot_screen);
        chatImage = findViewById(R.id.video_chat);
        recordImage = findViewById(R.id.video_recode);
        moreMenuView = findViewById(R.id.visual_rl_more);
        fanPanelView = findViewById(R.id.visual_rl_fan);
        moreArrowsImage = findViewById(R.id.more_view_arrows);
        fanArrowsImage = findViewById(R.id.fan_view_arrows);
        fanCloseText = findViewById(R.id.view_fan_close);
        fanQuietText = findViewById(R.id.view_fan_quiet);
        fanStrongText = findViewById(R.id.view_fan_strong);
        fanNormalText = findViewById(R.id.view_fan_normal);
        buttonLayout = findViewById(R.id.gyro_ll_btn);
        strongText = findViewById(R.id.sw_txt_strong);
        deviceNetworkView = findViewById(R.id.device_network_view);
        notWorkText = findViewById(R.id.robot_not_work);
        yunFanText = findViewById(R.id.gyro_txt_yun_fan);
        moppingText = findViewById(R.id.gyro_txt_yun_mopping);
        voiceSwitchText = findViewById(R.id.gyro_txt_voice_switch);
        voiceOnRadio = findViewById(R.id.gyro_txt_open_voice);
        voiceOffRadio = findViewById(R.id.gyro_txt_close_voice);
        waterOffRadio = findViewById(R.id.gyro_txt_close_water_tank);
        waterOneRadio = findViewById(R.id.gyro_txt_water_tank_one);
        waterTwoRadio = findViewById(R.id.gyro_txt_water_tank_two);
        waterThreeRadio = findViewById(R.id.gyro_txt_water_tank_three);
        waterTankGroup = findViewById(R.id.ll_water_tank);
        voiceMenuView = findViewById(R.id.rl_voice_switch);
        waterMenuView = findViewById(R.id.rl_water_tank);
        moppingArrowsView = findViewById(R.id.img_water_tank_arrows);
        voiceArrowsView = findViewById(R.id.img_voice_arrows);
        scrollView = findViewById(R.id.scroll_view);
        speedSeekBar = findViewById(R.id.progress);
        yunFanMenuView = findViewById(R.id.rl_yun_fan_mode);
        yunFanArrowsView = findViewById(R.id.img_yun_fan_arrows);
        View mopping_mode = findViewById(R.id.mopping_mode);
        View mopping_mode_space = findViewById(R.id.mopping_mode_space);
        if (mopping_mode != null) {
            mopping_mode.setVisibility(View.GONE);
        }
        if (mopping_mode_space != null) {
            mopping_mode_space.setVisibility(View.GONE);
        }
        networkErrorView = findViewById(R.id.network_error);
        setControlsEnabled(false);
    }

    /**
     * Keeps the water radios in line with the robot. The fan button is disabled while mopping. An
     * empty or none water level leaves the radios as they are. When not mopping all four are
     * unchecked. When mopping the matching one is checked after clearCheck, so the group never
     * shows two.
     */
    private void updateWaterTankRadio(RobotStatus status) {
        boolean mopping = status.getRobotPathStatus() == RobotCommand2.ROBOT_CTRL_MODE_MOPPING.code;
        if (yunFanText != null) yunFanText.setEnabled(!mopping);
        Logger.printTagged("更新水箱UI——————1", status.getWater_level());
        if (TextUtils.isEmpty(status.getWater_level()) || status.getWater_level().equalsIgnoreCase("none")) {
            return;
        }
        if (!mopping) {
            if (waterOneRadio != null) waterOneRadio.setChecked(false);
            if (waterTwoRadio != null) waterTwoRadio.setChecked(false);
            if (waterThreeRadio != null) waterThreeRadio.setChecked(false);
            if (waterOffRadio != null) waterOffRadio.setChecked(false);
            return;
        }
        Logger.printTagged("更新水箱UI", "------" + status.getWater_level());
        if (status.getWater_level().equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_LOW.value)) {
            if (waterOneRadio != null && !waterOneRadio.isChecked()) {
                Logger.printTagged("更新水箱one", "------" + status.getWater_level());
                waterTankGroup.clearCheck();
                waterOneRadio.setChecked(true);
            }
        } else if (status.getWater_level().equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value)) {
            if (waterTwoRadio != null && !waterTwoRadio.isChecked()) {
                Logger.printTagged("更新水箱two", "------" + status.getWater_level());
                waterTankGroup.clearCheck();
                waterTwoRadio.setChecked(true);
            }
        } else if (status.getWater_level().equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_HIGH.value)) {
            if (waterThreeRadio != null && !waterThreeRadio.isChecked()) {
                Logger.printTagged("更新水箱three", "------" + status.getWater_level());
                waterTankGroup.clearCheck();
                waterThreeRadio.setChecked(true);
            }
        } else if (status.getWater_level().equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_OFF.value)) {
            if (waterOffRadio != null && !waterOffRadio.isChecked()) {
                Logger.printTagged("更新水箱close", "------" + status.getWater_level());
                waterTankGroup.clearCheck();
                waterOffRadio.setChecked(true);
            }
        }
    }

    /**
     * When this error view is visible, refreshUi skips the device network tip.
     */
    private View networkErrorView;
    /**
     * waitingReport and reportReady decide when refreshUi shows the device network tip. The tip is
     * shown only when reportReady is true and waitingReport is false, and reportReady is cleared
     * when it fires.
     */
    private boolean waitingReport = false;
    private boolean reportReady = false;
    /**
     * Shared by showView and hideView, and posted after each animation. While it reports locked,
     * every menu show or hide request is dropped.
     */
    private AnimationLock clickGuard = new AnimationLock();

    /**
     * Animates a menu in over 300 ms, either by fading for alpha sub types or by sliding up from
     * its own height. Unlike hideView it does not check current visibility, so showing a visible
     * menu replays the animation.
     */
    private void showView(View view) {
        if (view == null) return;
        if (clickGuard.isLocked()) return;
        Animation anim;
        if (RobotUtils.isAlphaSubType(robotInfo.getSub_type())) {
            anim = new AlphaAnimation(0.0f, 1.0f);
        } else {
            anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        }
        anim.setDuration(300);
        view.setAnimation(anim);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(clickGuard, anim.getDuration() + 100);
    }

    /**
     * A parsed map replaces mapData, then the clean time and map are redrawn. A null result, such
     * as Gson gives for an empty payload, keeps the previous map. A parse error is printed and
     * changes nothing.
     */
    private void parseMapData(String payload) {
        try {
            ProMapData data = GsonProvider.getGson().fromJson(payload, ProMapData.class);
            if (data != null) {
                mapData = data;
                updateCleanTime(data.getClean_time_s());
                markView.setData(data);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onStreamStart() {
        // Posts the camera-ready toast to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInfo(getString(R.string.toast_camera_ok));
            }
        });
    }

    @Override
    public void onWallFailed(String message) {
    }

    @Override
    public void onItemClick(View view, long id) {
    }

    /**
     * Wires every button to onClick, skipping views absent from this layout. The direction pad
     * goes through its own listener, scrolling closes the bottom menus, and the fan seek bar sends
     * its value on release.
     */
    @Override
    protected void setListener() {
        autoModeText.setOnClickListener(this);
        spotModeText.setOnClickListener(this);
        edgeModeText.setOnClickListener(this);
        if (mopText != null) mopText.setOnClickListener(this);
        closeMoreView.setOnClickListener(this);
        if (stopText != null) stopText.setOnClickListener(this);
        backText.setOnClickListener(this);
        if (zModeText != null) zModeText.setOnClickListener(this);
        ctrlView.setIsAwsRobot(true);
        ctrlView.setOnAwsCtrlListener(new GyroCtrlView.AwsCtrlListener() {

            @Override
            public void onAwsCommand(RobotCommand command) {
                // Both the old and the new stop values end working. On any other direction the
                // robot's name is saved and the header shows the working text. A stop puts the
                // saved name back.
                if (!command.value.equals(RobotCommand.ROBOT_CTRL_STOP.value) && !command.value.equalsIgnoreCase(RobotCommand.ROBOT_NEW_CTRL_STOP.value)) {
                    isWorking = true;
                    savedTitle = RobotUtils.getDisplayName(robotInfo);
                    setHeaderTitle(getResources().getString(R.string.robot_status_hard_working));
                } else {
                    setHeaderTitle(savedTitle);
                    isWorking = false;
                }
                lastCtrlCommand = command.value;
                // New-style robots get the command at once and then again every 2000 ms through
                // cleanupTask. Older ones get a single sendCommand.
                if (isNewVersion) {
                    scheduleCleanup(false);
                } else {
                    sendCommand(command.value);
                }
            }
        });
        if (strongText != null) strongText.setOnClickListener(this);
        if (moreText != null) moreText.setOnClickListener(this);
        if (cameraMapText != null) cameraMapText.setOnClickListener(this);
        if (startCleanText != null) startCleanText.setOnClickListener(this);
        if (stopCleanText != null) stopCleanText.setOnClickListener(this);
        if (fanModeText != null) fanModeText.setOnClickListener(this);
        if (fanCloseText != null) fanCloseText.setOnClickListener(this);
        if (fanQuietText != null) fanQuietText.setOnClickListener(this);
        if (fanStrongText != null) fanStrongText.setOnClickListener(this);
        if (fanNormalText != null) fanNormalText.setOnClickListener(this);
        if (yunFanText != null) yunFanText.setOnClickListener(this);
        if (moppingText != null) moppingText.setOnClickListener(this);
        if (voiceSwitchText != null) voiceSwitchText.setOnClickListener(this);
        if (voiceOnRadio != null) voiceOnRadio.setOnClickListener(this);
        if (voiceOffRadio != null) voiceOffRadio.setOnClickListener(this);
        if (waterOffRadio != null) waterOffRadio.setOnClickListener(this);
        if (waterOneRadio != null) waterOneRadio.setOnClickListener(this);
        if (waterTwoRadio != null) waterTwoRadio.setOnClickListener(this);
        if (waterThreeRadio != null) waterThreeRadio.setOnClickListener(this);
        // Any scroll closes the three bottom menus, so they never float over moved content.
        if (scrollView != null) scrollView.setScrollViewListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                hideAllMenus();
            }
        });
        voiceImage.setOnClickListener(this);
        screenshotImage.setOnClickListener(this);
        chatImage.setOnClickListener(this);
        recordImage.setOnClickListener(this);
        if (speedSeekBar != null) {
            speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Sends only when the finger lifts, so a drag sends one command. Progress 3 is
                // sent as the string "3".
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    try {
                        int fanStatus = seekBar.getProgress();
                        params.clear();
                        params.put("fan_status", "" + fanStatus);
                        sendParams(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onWallSucceeded(String message) {
    }

    @Override
    public void dismissDialog() {
    }

    /**
     * Signals the base class's syncTask, when there is one, and then applies the payload as robot
     * status.
     */
    @Override
    public void onCommandSucceeded(String payload) {
        if (syncTask != null) syncTask.submit(true);
        applyStatusJson(payload);
    }

    /**
     * RobotUtils.updateRobotInfo copies the JSON fields into robotInfo before the UI is redrawn. A bad
     * payload is printed and leaves the UI as it was.
     */
    private void applyStatusJson(String payload) {
        try {
            JSONObject status = new JSONObject(payload);
            RobotUtils.updateRobotInfo(robotInfo, status);
            refreshUi(false);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onCommandFailed(String message) {

    }

    /**
     * Redraws everything from robotInfo. Both titles leave the busy state, and the robot name is
     * restored unless the pad is working. With no status the main buttons are disabled and nothing
     * else changes. forceRefresh is not read.
     */
    private void refreshUi(boolean forceRefresh) {
        titleView.getIndicatorView().setVisibility(View.INVISIBLE);
        titleView.setTitleVisibility(View.VISIBLE);
        titleView.setSmallTitleVisibility(View.VISIBLE);
        if (!isWorking) titleView.setTitle(RobotUtils.getDisplayName(robotInfo));
        if (secondTitleView != null) {
            secondTitleView.getIndicatorView().setVisibility(View.INVISIBLE);
            secondTitleView.setTitleVisibility(View.VISIBLE);
            secondTitleView.setSmallTitleVisibility(View.VISIBLE);
            if (!isWorking) {
                secondTitleView.setTitle(RobotUtils.getDisplayName(robotInfo));
            }
        }
        if (reportReady && !waitingReport) {
            reportReady = false;
            if (networkErrorView == null || networkErrorView.getVisibility() != View.VISIBLE) {
                RobotUtils.showStatusTip(deviceNetworkView, true);
            }
        }
        RobotStatus status = robotInfo.getmRobotStatus();
        boolean hasStatus = status != null;
        setViewsEnabled(hasStatus, autoModeText, spotModeText, edgeModeText, stopText, backText, moreText, cameraMapText);
        if (!hasStatus) return;
        updatePowerText(status.getRobotPower());
        // Water and fan controls need the robot in Z or auto mode. Mopping also needs a water
        // level, and the fan needs none. With auto mode and water low, the mop view is enabled at
        // alpha 1 and the fan view disabled at 0.5. With water None it is the other way round.
        boolean workingMode = (robotInfo.getmRobotStatus().getRobotPathStatus() == RobotCommand2.ROBOT_CTRL_MODE_Z.code || robotInfo.getmRobotStatus().getRobotPathStatus() == RobotCommand2.ROBOT_CTRL_MODE_AUTO.code);
        boolean waterEmpty = TextUtils.isEmpty(status.getWater_level()) || "None".equalsIgnoreCase(status.getWater_level());
        if (mopView != null) mopView.setEnabled(workingMode && !waterEmpty);
        if (mopView != null) mopView.setAlpha((workingMode && !waterEmpty) ? 1.0f : 0.5f);
        // The mop mode view depends only on water being present, not on the cleaning mode.
        if (mopMode != null) mopMode.setEnabled(!waterEmpty);
        if (mopMode != null) mopMode.setAlpha(!waterEmpty ? 1.0f : 0.5f);
        mopText.setEnabled(!waterEmpty);
        waterOneRadio.setEnabled(workingMode && !waterEmpty);
        waterTwoRadio.setEnabled(workingMode && !waterEmpty);
        waterThreeRadio.setEnabled(workingMode && !waterEmpty);
        if (fanView != null) fanView.setEnabled(workingMode && waterEmpty);
        if (fanView != null) fanView.setAlpha((workingMode && waterEmpty) ? 1.0f : 0.5f);
        fanNormalText.setEnabled(workingMode && waterEmpty);
        fanQuietText.setEnabled(workingMode && waterEmpty);
        fanStrongText.setEnabled(workingMode && waterEmpty);
        updateVoiceRadio();
        updateFanIcons(status.getRobotFanStatus());
        updateWaterIcons(status.getWater_level());
        updateWorkButtons(status.getRobotStatus());
        updatePathModeIcons(status.getRobotPathStatus());
    }

    /**
     * Checks the radio that matches the reported voice switch and unchecks the other. An empty or
     * unknown value leaves both as they are.
     */
    private void updateVoiceRadio() {
        if (robotInfo.getmRobotStatus() != null && voiceOnRadio != null && voiceOffRadio != null) {
            String voiceSwitch = robotInfo.getmRobotStatus().getVoice_switch();
            if (!TextUtils.isEmpty(voiceSwitch)) {
                if (voiceSwitch.equalsIgnoreCase(RobotCommand.ROBOT_VOICE_CTRL_ON.value)) {
                    if (!voiceOnRadio.isChecked()) {
                        voiceOnRadio.setChecked(true);
                    }
                    voiceOffRadio.setChecked(false);
                } else if (voiceSwitch.equalsIgnoreCase(RobotCommand.ROBOT_VOICE_CTRL_OFF.value)) {
                    if (!voiceOffRadio.isChecked()) {
                        voiceOffRadio.setChecked(true);
                    }
                    voiceOnRadio.setChecked(false);
                }
            }
        }
    }

    /**
     * Null entries are logged and skipped, so the other views still change.
     */
    private void setViewsEnabled(boolean enabled, View... views) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] == null) {
                Logger.printTagged("有View为null", "----");
                continue;
            }
            views[i].setEnabled(enabled);
        }
    }

    /**
     * Exactly one of start and stop clean shows. Stop shows while working or returning to charge,
     * and start shows in every other status.
     */
    private void updateWorkButtons(int robotStatus) {
        if (RobotUtils.isWorkingStatus(robotStatus) || robotStatus == RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code) {
            if (stopCleanText != null) stopCleanText.setVisibility(View.VISIBLE);
            if (startCleanText != null) startCleanText.setVisibility(View.GONE);
        } else {
            if (startCleanText != null) startCleanText.setVisibility(View.VISIBLE);
            if (stopCleanText != null) stopCleanText.setVisibility(View.GONE);
        }
    }

    /**
     * Each mode button gets its selected icon only when pathStatus equals its code, so at most one
     * shows selected. Spot is matched against the fixed-mode code.
     */
    private void updatePathModeIcons(int pathStatus) {
        Logger.printTagged("设置工作状态：", pathStatus + "");
        setTextDrawable(edgeModeText, pathStatus == RobotCommand2.ROBOT_CTRL_MODE_EDGE.code ? R.drawable.img_edge_video_selected : R.drawable.img_edge_video);
        setTextDrawable(autoModeText, pathStatus == RobotCommand2.ROBOT_CTRL_MODE_AUTO.code ? R.drawable.img_auto_video_selected : R.drawable.img_auto_video);
        setTextDrawable(spotModeText, pathStatus == RobotCommand2.ROBOT_CTRL_MODE_FIXED.code ? R.drawable.img_spot_video_selected : R.drawable.img_spot_video);
        setTextDrawable(mopText, pathStatus == RobotCommand2.ROBOT_CTRL_MODE_MOPPING.code ? R.drawable.img_auto_mop_selected : R.drawable.img_auto_mop_normal);
    }

    /**
     * Skipped for fan-suction models and for a null level. The mopping button icon follows low,
     * default or high, and any other level, off included, uses the low icon. Only the three level
     * radios get selected icons, and the off radio is left alone.
     */
    private void updateWaterIcons(String waterLevel) {
        if (RobotUtils.isYunFanRobot(jid)) return;
        if (waterLevel == null) return;
        if (waterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_LOW.value)) {
            if (moppingText != null) {
                setTextDrawable(moppingText, R.drawable.img_mopping_mode);
            }
        } else if (waterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value)) {
            if (moppingText != null) {
                setTextDrawable(moppingText, R.drawable.img_mopping_mode_normal);
            }
        } else if (waterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_HIGH.value)) {
            if (moppingText != null) {
                setTextDrawable(moppingText, R.drawable.img_mopping_mode_quick);
            }
        } else {
            if (moppingText != null) {
                setTextDrawable(moppingText, R.drawable.img_mopping_mode);
            }
        }
        setTextDrawable(waterOneRadio, waterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_LOW.value) ? R.drawable.img_mopping_video_low_selected : R.drawable.img_mopping_video_low);
        setTextDrawable(waterTwoRadio, waterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value) ? R.drawable.img_mopping_video_normal_selected : R.drawable.img_mopping_video_normal);
        setTextDrawable(waterThreeRadio, waterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_HIGH.value) ? R.drawable.img_mopping_video_heigh_selected : R.drawable.img_mopping_video_heigh);
    }

    /**
     * The fan button icon changes only for the five known codes, so an unknown code keeps the
     * previous icon. The quiet, normal and strong panel icons are then set from the same code.
     */
    private void updateFanIcons(int fanStatus) {
        if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_STOP.code) {
            if (fanModeText != null) {
                setTextDrawable(fanModeText, R.drawable.img_fan_mode);
            }
        } else if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_SOUND_STOP.code) {
            if (fanModeText != null) {
                setTextDrawable(fanModeText, getFanIconRes());
            }
        } else if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code) {
            if (fanModeText != null) {
                setTextDrawable(fanModeText, R.drawable.img_visual_strong);
            }
        } else if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code) {
            if (fanModeText != null) {
                setTextDrawable(fanModeText, R.drawable.img_visual_normal);
            }
        } else if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_MAX.code) {
            if (fanModeText != null) {
                setTextDrawable(fanModeText, R.drawable.img_fan_max);
            }
        }
        setTextDrawable(fanQuietText, fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_SOUND_STOP.code ? R.drawable.img_fen_video_quiet_selected : R.drawable.img_fen_video_quiet);
        setTextDrawable(fanNormalText, fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code ? R.drawable.img_fen_video_normal_selected : R.drawable.img_fen_video_normal);
        setTextDrawable(fanStrongText, fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code ? R.drawable.img_fen_video_strong_selected : R.drawable.img_fen_video_strong);
    }

    /**
     * The bounds are set to the drawable's minimum size because setCompoundDrawables uses the
     * bounds as given. The drawable is placed above the text, and any left, right or bottom
     * drawable is cleared.
     */
    private void setTextDrawable(TextView textView, int resId) {
        if (textView == null) return;
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void showInfo(String info) {
        ToastUtils.showObjectToast(context, info);
    }

    /**
     * Sets both title bars, the second only when the layout has it.
     */
    public void setHeaderTitle(String title) {
        titleView.setTitle(title);
        if (secondTitleView != null) {
            secondTitleView.setTitle(title);
        }
    }


    /**
     * Gives a title bar the translucent style, with top padding as tall as the status bar so it
     * sits below the transparent status bar.
     */
    private void styleTitle(TitleView titleView) {
        if (titleView == null) return;
        titleView.setTopPaddingHeight(CommonUtils.getStatusBarHeight(context), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        titleView.setTitleColor(R.color.white);
        titleView.setSmallTitleColor(R.color.white);
        titleView.setSmallTitle(R.string.robot_sw_state);
    }

    /**
     * Replaces any pending resend with one at 0 ms or 2000 ms. A pad press passes false and is
     * sent at the next loop turn, and cleanupTask passes true to repeat after two seconds.
     */
    private void scheduleCleanup(boolean force) {
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(cleanupTask, force ? 2000 : 0);
    }

    /**
     * Builds and attaches the presenter only on the first call and connects it unless already
     * connected or connecting. Every call resumes it.
     */
    private void startLiveView() {
        if (livePresenter == null) {
            livePresenter = createLivePresenter();
            livePresenter.attachView(this);
            if ((KYCamera.KY_STATE_CONNECTED != connectState) && (KYCamera.KY_STATE_CONNECTING != connectState)) {
                if (livePresenter != null)
                    livePresenter.connect(robotInfo.getTutk_uid(), robotInfo.getTutk_secret());
            }
        }
        if (livePresenter != null) livePresenter.onResume();
    }


    /**
     * Binds the presenter to the layout's video monitor.
     */
    public LiveViewPresenter createLivePresenter() {
        return new LiveViewPresenter(videoMonitor);
    }


    /**
     * The margin is half the thickness times the proportion. Thickness 20 and proportion 3 give 30
     * px. A wider map is fitted to the screen width: (1080 - 30) / 500 = 2.1 for a 500-wide rect.
     * Otherwise the map is fitted to the remaining height. The scale is kept between
     * getMinimumScale() and getMaximumScale() before it is applied.
     */
    private void centerMap() {
        Rect mapRect = markView.getCurrentRect();
        int corner = markView.getThickness() / 2;
        int scaled = corner * markView.getProportion();
        int bottomPadding = markView.getHeight() - scaled;
        float height = bottomPadding;
        float scaledWidth = 0;
        float scaledHeight = 0;
        if (mapRect.width() > mapRect.height()) {
            scaledWidth = (float) (screenWidth - scaled) / mapRect.width();
        } else {
            scaledHeight = (height) / mapRect.height();
        }
        // Only one of the two ratios is ever set, so the nonzero one is the fit scale.
        float scale = scaledWidth != 0 ? scaledWidth : scaledHeight;
        if (scale > photoAttacher.getMaximumScale()) {
            scale = photoAttacher.getMaximumScale();
        }
        if (scale < photoAttacher.getMinimumScale()) {
            scale = photoAttacher.getMinimumScale();
        }
        photoAttacher.O0(scale, 0.5f, 0.5f);
        // The map rect's centre is converted to view coordinates by markView and handed to
        // photoAttacher. The rect is then saved for onMapUpdate's comparison.
        Point target = new Point(mapRect.centerX(), mapRect.centerY());
        float[] points = markView.pointToView(target);
        photoAttacher.l0(points[0], points[1]);
        currentRectF = new RectF(markView.getRectF());
    }

    /**
     * Raised by beginRequest and onRequestSucceeded and lowered by onRequestFailed.
     */
    private int pendingCount = 0;

    /**
     * time is in seconds. At 3600 s or more it shows hours and minutes: 3725 s gives minutes = 62,
     * so 1 h 2 min. Below that it shows minutes only: 125 s gives 2.
     */
    private void updateCleanTime(int time) {
        int minutes = time / 60;
        String timeLabel;
        if (time >= 3600) {
            timeLabel = getString(R.string.gyro_time2, (minutes / 60), (minutes % 60));
        } else {
            timeLabel = getString(R.string.gyro_time, minutes);
        }
        timeText.setText(timeLabel);
    }

    /**
     * Same track drawing as in onRobotInfoChanged, but firstLayout is passed to drawTrack. It does
     * nothing while the map channel is active.
     */
    private void updateTrack() {
        if (!channelActive) {
            GyroBean gyroBean = RobotUtils.getGyroBean(robotInfo);
            int oldPath = markView.getPointNum();
            RobotStatus status = robotInfo.getmRobotStatus();
            markView.drawTrack(gyroBean, firstLayout, status.getRobotPathStatus());
            if (oldPath <= 0 && gyroBean.getPointNum() > 0) {
                centerMap();
            }
            updateCleanTime(robotInfo.getCleanTime());
        }
    }

    @Override
    public void showStatus(String status) {
    }

    @Override
    public void showMessageRes(int res) {

    }


    /**
     * Models with a power warning show the low-power text at 20 or below, so 20 shows that text
     * and 21 is formatted through percent_d. Other models always show the number.
     */
    private void updatePowerText(int power) {
        if (RobotUtils.hasPowerWarning(jid)) {
            String text = power <= 20 ? getResources().getString(R.string.low_power) : getString(R.string.percent_d, power);
            powerText.setText(text);
        } else {
            powerText.setText(getString(R.string.percent_d, power));
        }
    }

    /**
     * Only logs the video view's zoom level.
     */
    private InterfaceCtrl.SimpleMonitorListener monitorListener = new InterfaceCtrl.SimpleMonitorListener() {
        @Override
        public void returnScaleLevel(float level) {
            LogUtils.d("View放大倍数回调", "returnScaleLevel:" + level);
        }
    };

    /**
     * The pending resend is removed first so cleanupTask cannot fire after the screen is gone. If
     * a new-style robot is still moving, a single stop is sent directly. The live session is
     * disconnected and detached, and mapData is stored in ValueCache under jid.
     */
    @Override
    protected void onDestroy() {
        delayHandler.removeCallbacksAndMessages(null);
        if (isNewVersion && lastCtrlCommand != null && !lastCtrlCommand.equalsIgnoreCase(RobotCommand.ROBOT_NEW_CTRL_STOP.value)) {
            lastCtrlCommand = RobotCommand.ROBOT_NEW_CTRL_STOP.value;
            isWorking = false;
            AwsCommandSender.sendDirectionControl(lastCtrlCommand, robotInfo.getThing_Name(), robotInfo.getSub_type());
        }
        if (livePresenter != null) {
            livePresenter.disconnect();
            livePresenter.detachView();
            livePresenter = null;
        }
        ValueCache.getInstance().put(jid, mapData);
        super.onDestroy();
    }

    /**
     * Back closes the fan panel first when it is showing, and the key is consumed. It is consumed
     * even when hideView drops the request because clickGuard is locked.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fanPanelView != null) {
            if (fanPanelView.getVisibility() == View.VISIBLE) {
                hideView(fanPanelView);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drops pending uiHandler tasks, resetTask included, so nothing fires after the screen leaves,
     * and ends the repeated direction send: a press on the pad after resume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        uiHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        if (livePresenter != null) livePresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onMapError() {
        // A map error closes the screen without the exit animation.
        finishNoAnim();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
