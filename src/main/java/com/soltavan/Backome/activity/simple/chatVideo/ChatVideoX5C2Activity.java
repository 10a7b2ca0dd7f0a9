/*
 * Runs a robot control screen that shows a live camera stream beside a cleaning map and sends
 * movement, action and countdown commands for the robot passed in the intent. Video goes through a
 * LiveViewPresenter, created once the IOTC library reports success; the presenter reports back
 * through the LiveVideoView callbacks, which switch to the UI thread before touching views. Robot
 * status comes from command replies and event-bus events, is merged into the shared robotInfo, and
 * is redrawn by refreshRobotStatus. Pad commands are either sent once through VirtualWallPresenter
 * or resent every 2 s on workHandler, and heartbeatHandler calls AwsCommandSender.sendMap every 15
 * s between onResume and onStop. Countdowns are queried, added and deleted on TaskPool, and
 * countdownHandler ticks the remaining minutes once a minute.
 */
package com.soltavan.Backome.activity.simple.chatVideo;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.c_2;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.tutk.IOTC.KYCamera;
import com.tutk.IOTC.VideoMonitor;
import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.kalay.push.KY_PushListener;
import com.tutk.kalay.utils.LogUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.chatVideo.base.VideoContract;
import com.soltavan.Backome.activity.simple.chatVideo.live.LiveViewPresenter;
import com.soltavan.Backome.activity.simple.gyro.GyroCtrlView;
import com.soltavan.Backome.activity.simple.gyro.GyroMarkView;
import com.soltavan.Backome.activity.simple.gyro.GyroView;
import com.soltavan.Backome.activity.simple.visual.VirtualWallPresenter;
import com.soltavan.Backome.activity.simple.visual.VirtualWallView;
import com.soltavan.Backome.adapter.ViewListPagerAdapter;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.enums.RobotAction;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.model.lambda.AddCountdownRequest;
import com.soltavan.Backome.model.lambda.BaseLambdaResultInfo;
import com.soltavan.Backome.model.lambda.CountdownAutoBean;
import com.soltavan.Backome.model.lambda.DeleteCountdownRequest;
import com.soltavan.Backome.model.lambda.QueryBespokeRequest;
import com.soltavan.Backome.model.lambda.QueryCountdownResult;
import com.soltavan.Backome.model.lambda.ThingShadowBean;
import com.soltavan.Backome.opencv.ContourProcessor;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PhotoDoubleTapListener;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.StatusBarUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.WeekTimeUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.utils.net.RobotApi;
import com.soltavan.Backome.view.dialog.SocketCountDownDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import anim.AnimationLock;
import com.yanzhenjie.permission.Permission;

public class ChatVideoX5C2Activity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, GyroMarkView.MapBuildListener,
        VideoContract.LiveVideoView, VirtualWallView {
    private GyroView gyroView;
    private GyroMarkView gyroMarkView;
    private TextView areaText, powerText, timeText;
    private TextView autoModeText, spotModeText, edgeModeText;
    private TextView stopText, backText, zText;
    private TextView stopCleanText, startCleanText;
    private TextView moreText, cameraOrMapText;
    private TextView fanModeText;                     // 底部风模式
    private GyroCtrlView gyroCtrlView;

    private View videoView;
    private ImageView voiceOnOffImage, shotImage, chatImage, recordImage;   // 视频底部

    private View visualMoreView, visualFanView;       // 更多底部弹出层、风力弹出层

    private ImageView fanArrowsImage;
    private LottieAnimationView chatAnimView;
    private View networkErrorView;
    private View deviceNetworkView;
    private boolean initialFlag = true;

    private ViewPager actionPager;
    private View backButton, forwardButton; //方向 按钮

    private View gyroButtonsLayout; // 底部按钮区域
    private ArrayList<View> actionPages; //方向按钮item

    private View fanView;
    private View mopView;
    private TextView strongText;

    /**
     * Cleared entirely in onPause, and the 8109 event removes hideViewTask from it.
     */
    private Handler hideHandler = new Handler();
    private RobotInfo robotInfo;
    private String robotJid;
    private int connectCount = 0;
    private int retryCount = 0;
    private boolean pendingInit = true;

    /**
     * Shared gate for showViewAnimated and hideViewAnimated. Both return without animating while
     * isLocked is true, and each posts the gate itself to the animated view 400 ms after starting
     * (300 ms animation plus 100 ms).
     */
    private AnimationLock animationGate = new AnimationLock();

    /**
     * Raised by showLoadingState and handleCtrlSuccess and lowered by handleCtrlFailure.
     */
    private int loadingCount = 0;
    /**
     * Created in init with callbackHandler, which receives its result as the "area" value of the
     * message bundle.
     */
    private ContourProcessor mapAnalyzer;
    /**
     * While true, refreshRobotStatus leaves the title alone, so the working title set by a pad
     * command stays; titleBackup holds the name to restore when a stop command arrives.
     */
    private boolean customTitle = false;
    private String titleBackup;

    /**
     * Set in findViews: true only when the robot's proto info exists and its direction_ctl is
     * "user_topic" (case-insensitive). It chooses between the repeating send on workHandler and a
     * single sendSimpleAction.
     */
    private boolean newVersionMode = false;
    private TextView robotNotWorkText;
    /**
     * Created at the end of init. onResume calls submit(false), onCommandSucceeded calls
     * submit(true), onPause cancels it and onDestroy releases it; each caller checks for null
     * first.
     */
    private DelayedTask taskSync;
    private int screenWidth;
    // 由轨迹点数估算出的面积
    private double pointArea;

    /**
     * The presenter is nulled after release, so pending UI runnables in showConnectState and later
     * permission callbacks see null and return.
     */
    @Override
    protected void onDestroy() {
        LiveViewPresenter presenter = livePresenter;
        if (presenter != null) {
            presenter.disconnect();
            livePresenter.detachView();
            livePresenter = null;
        }
        DelayedTask task = taskSync;
        if (task != null) {
            task.release();
        }
        // Both handlers are emptied so the per-minute countdown tick and the repeating direction
        // send cannot run on a destroyed screen.
        countdownHandler.removeCallbacksAndMessages(null);
        workHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Built anew on every showCountdownDialog call and kept after dismiss, so later network
     * callbacks and countdown ticks still update its views.
     */
    private SocketCountDownDialog countdownDialog;

    private VideoMonitor videoMonitor;      // iotc视频监控控件

    /**
     * Becomes true only when KY_STATE_CONNECTED arrives. After that, any state other than
     * connected or connecting disconnects the presenter and hides the video view.
     */
    private boolean liveConnected = false;
    /**
     * Last state passed to showConnectState; startLivePresenter reads it to skip connecting when a
     * session is already connected or connecting.
     */
    private int liveState = 0;
    private LiveViewPresenter livePresenter;

    /**
     * Holds only the ctrlCheckTask chain, so emptying it with removeCallbacksAndMessages(null)
     * stops the repeated direction send.
     */
    private Handler workHandler = new Handler();
    /**
     * Republishes ctrlCode every 2 s until it equals the new stop code or the screen pauses, so
     * the last direction command keeps being sent. ctrlCode must be set before the first run.
     * Clearing workHandler first keeps a single repeating chain.
     */
    public Runnable ctrlCheckTask = new Runnable() {
        @Override
        public void run() {
            workHandler.removeCallbacksAndMessages(null);
            AwsCommandSender.sendDirectionControl(ctrlCode, robotInfo.getThing_Name(), robotInfo.getSub_type());
            if (!ctrlCode.equalsIgnoreCase(RobotCommand.ROBOT_NEW_CTRL_STOP.value)) {
                scheduleCtrlCheck(true);
            }
        }
    };
    /**
     * Written by the pad listener just before scheduleCtrlCheck or sendSimpleAction, and read by
     * ctrlCheckTask on each run.
     */
    private String ctrlCode;

    private c_2 mapTouchListener = new c_2() {
        @Override
        public void a() {
            // A point whose x or y is 0, for example (0, 120), is skipped; only a point with both
            // coordinates nonzero is passed on with the mark view's side.
            Point firstPoint = gyroMarkView.getFirstPoint();
            if (firstPoint.x != 0 && firstPoint.y != 0) {
                photoAttacher.Z0(firstPoint, gyroMarkView.getSide());
            }
        }
    };

    /**
     * 关闭加载进度
     */
    @Override
    public void dismissLoading() {
        LoadingDialogHelper.dismissLoadingDialog();
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showStatus(String info) {

    }

    @Override
    public void showListening(final boolean enabled) {
        // Switches to the UI thread because it changes views, and closes the loading dialog that
        // the voice button opened before startListen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (enabled) {
                    voiceOnOffImage.setImageDrawable(getResources().getDrawable(R.drawable.img_video_voice_on));
                } else {
                    voiceOnOffImage.setImageDrawable(getResources().getDrawable(R.drawable.img_video_voice_off));
                }
            }
        });
    }

    @Override
    public void showTalking(final boolean enabled) {
        // Closes the loading dialog the chat button opened before startTalk; the Lottie view is
        // shown and played while talking, and paused and hidden otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (enabled) {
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

    @Override
    public void showConnectState(final int state) {
        // Stored before the UI post, so a startLivePresenter that runs before the runnable already
        // sees the new state.
        liveState = state;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                dismissLoading();
                // Most branches only log; the connected branch also records liveConnected and
                // enables the four video buttons.
                switch (state) {
                    case KYCamera.KY_STATE_CONNECTING:
                        Logger.printTagged("视频状态：", "KY_STATE_CONNECTING");
                        break;
                    case KYCamera.KY_STATE_CONNECTED:
                        Logger.printTagged("视频状态：", "KY_Connect:online");
                        liveConnected = true;
                        setControlsEnabled(true);  // 视频已连接,启用功能按钮
                        break;
                    case KYCamera.KY_STATE_DISCONNECTED:
                        Logger.printTagged("视频状态：", "KY_Connect:offline");
                        break;
                    case KYCamera.KY_STATE_UNKNOWN_DEVICE:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_UNKNOWN_DEVICE");
                        break;
                    case KYCamera.KY_STATE_WRONG_PASSWORD:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_WRONG_PASSWORD");
                        break;
                    case KYCamera.KY_STATE_TIMEOUT:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_TIMEOUT");
                        break;
                    case KYCamera.KY_STATE_UNSUPPORTED:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_UNSUPPORTED");
                        break;
                    case KYCamera.KY_STATE_CONNECT_FAILED:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_CONNECT_FAILED");
                        break;
                    case KYCamera.KY_STATE_UNKNOWN_LICENSE:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_UNKNOWN_LICENSE");
                        break;
                    case KYCamera.KY_STATE_SLEEP:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_SLEEP");
                        break;
                    case KYCamera.KY_STATE_DEVICE_MAX_SESSION:
                        Logger.printTagged("视频状态：", "KY_Connect:KY_STATE_DEVICE_MAX_SESSION");
                        break;
                    default:
                        Logger.printTagged("视频状态：", "未解析状态:" + state);
                        break;
                }

                // 未连接时,关闭正在进行的录像、监听或对讲
                if (state != KYCamera.KY_STATE_CONNECTED) {
                    if (livePresenter == null) {
                        return;
                    }
                    // Any state other than connected, including connecting (1), stops an active
                    // recording, listening or talking session through cancelAllOperations and
                    // disables the buttons.
                    if (livePresenter.isRecording ||
                            livePresenter.isListening ||
                            livePresenter.isTalking
                    ) {
                        livePresenter.cancelAllOperations();
                        setControlsEnabled(false);
                    }
                }

                // 已连接过的视频断开时,隐藏视频画面
                if (state != KYCamera.KY_STATE_CONNECTED && state != KYCamera.KY_STATE_CONNECTING && liveConnected) {
                    // Runs only for a session that was connected at least once, so a failure
                    // before the first connection leaves the video view visible.
                    if (livePresenter == null) return;
                    livePresenter.disconnect();
                    videoView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 启用或禁用视频功能按钮
     *
     * @param enabled
     */
    @Override
    public void setControlsEnabled(final boolean enabled) {
        // Posted to the UI thread so it can be called from findViews and from presenter callbacks
        // alike.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                voiceOnOffImage.setEnabled(enabled);
                chatImage.setEnabled(enabled);
                recordImage.setEnabled(enabled);
                shotImage.setEnabled(enabled);
            }
        });
    }

    @Override
    public void showRecording(final boolean enabled) {
        // While a recording is starting, the loading dialog is shown and the screenshot button is
        // disabled; false closes the dialog, re-enables the screenshot button and puts back the
        // idle record icon.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    showLoading(null);
                    shotImage.setEnabled(false);
                } else {
                    dismissLoading();
                    shotImage.setEnabled(true);
                    recordImage.setImageDrawable(getResources().getDrawable(R.drawable.img_video_recode));
                }
            }
        });

    }

    @Override
    public void showRecordStarted(final boolean started) {
        // A failed start re-enables the screenshot button that showRecording(true) disabled; a
        // successful start leaves it disabled while recording.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (!started) {
                    shotImage.setEnabled(true);
                }
            }
        });
    }

    /**
     * 显示加载进度
     *
     * @param msg
     */
    @Override
    public void showLoading(final String msg) {
        // msg is ignored; this always shows the loading dialog, which dismissLoading dismisses.
        LoadingDialogHelper.showLoading(context);

    }

    @Override
    public void onMapError() {
        // A map error closes the whole screen rather than showing an error state.
        finishNoAnim();
    }

    /**
     * 控制指令成功后,刷新机器人状态
     *
     * @param returnJson
     */
    @Override
    public void onCommandSucceeded(String returnJson) {
        // The sync task is submitted with true before the reply is parsed, and parseRobotJson then
        // redraws the status from the reply.
        DelayedTask task = taskSync;
        if (task != null) {
            task.submit(true);
        }
        parseRobotJson(returnJson);
    }

    @Override
    public void showRecordTime(String time) {

    }

    @Override
    public void onCommandFailed(String info) {

    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> robotBody) {

    }

    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> robotBody) {

    }

    @Override
    public void onMapUpdate(RectF mapRectF, int pointNum) {


    }

    /**
     * Sends both kinds of robot command: pad direction strings through sendCommandJson and
     * action_code maps through dispatchCommand.
     */
    private VirtualWallPresenter visualCtrlSender;

    @Override
    public void onWallSucceeded(String info) {
    }


    //地图
    private RectF mapRect;
    private PhotoViewAttacher photoAttacher;


    /**
     * Called from init only when TApplication.isPaused() is false. On success the flag is set true
     * and the presenter is started, so the next opening of this screen starts the presenter
     * directly; on failure the flag stays false and the next opening runs the init again.
     */
    public void initIotc() {
        String secret = "YOUR_KALAY_LICENSE_KEY";
        KYCamera.KY_InitIOTC(context, secret, new KY_PushListener() {
            @Override
            public void failure(int err) {
                TApplication.getInstance().setPaused(false);
                LogUtils.e("ChatVidewX5c2Activity", "KY_InitIOTC failure   KYPushError:" + err);
                Logger.printTagged("初始化音视频失败", "");
            }

            @Override
            public void success() {
                LogUtils.e("ChatVidewX5c2Activity", "KY_InitIOTC success  ");
                TApplication.getInstance().setPaused(true);
                startLivePresenter();
            }
        });
    }


    @Override
    public void onWallFailed(String info) {
    }


    public void onEventMainThread(EventBean event) {

        // Event 2004 sends the map request at once instead of waiting for the next 15 s tick.
        if (2004 == event.getWhat()) {
            scheduleHeartbeat(false);
        } else if (2104 == event.getWhat()) {
            // Event 2104 carries a list of JIDs; the loop ORs over every entry, and if none equals
            // robotJid (an empty list included) the screen closes.
            List<String> jids = (List<String>) event.getObj();
            boolean isPresent = false;
            for (String jid : jids) {
                isPresent = isPresent | jid.equals(robotJid);
            }
            // 列表中已没有本机器人
            if (!isPresent) {
                finish();
            }
        } else if (2105 == event.getWhat()) {
            // Event 2105 carries one JID; the screen closes only when it equals this robot's JID.
            if (robotJid != null && robotJid.equals(event.getObj())) {
                finish();
            }
        } else if (8109 == event.getWhat()) {
            // Event 8109 carries fresh RobotInfo. It is ignored unless its thing name matches the
            // current one case-insensitively; a match replaces robotInfo and redraws the status.
            RobotInfo received = (RobotInfo) event.getObj();

            if (!robotInfo.getThing_Name().equalsIgnoreCase(received.getThing_Name())) {
                return;
            }
            robotInfo = received;
            if (received.getmRobotStatus() != null
                    && received.getmRobotStatus().getRobotPathStatus() == robotInfo.getReported_working_status()) {
                hideHandler.removeCallbacks(hideViewTask);
            }
            refreshRobotStatus(false);
        }
    }

    @Override
    public void showMessageRes(int msg) {

    }

    @Override
    public void onStreamStart() {
        // Toast shown on the UI thread because the presenter may report from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInfo(getString(R.string.toast_camera_ok));
            }
        });
    }

    /**
     * The presenter is bound to the VideoMonitor found in findViews, so findViews must run before
     * this.
     */
    public LiveViewPresenter createLivePresenter() {
        return new LiveViewPresenter(videoMonitor);
    }

    private void startLivePresenter() {
        // A new presenter is created and attached on each call, then connected with the robot's
        // TUTK uid and secret unless liveState is already connected or connecting.
        livePresenter = createLivePresenter();
        livePresenter.attachView(ChatVideoX5C2Activity.this);
        // 未连接或未在连接中时,开始连接视频
        if (liveState != KYCamera.KY_STATE_CONNECTED && liveState != KYCamera.KY_STATE_CONNECTING) {
            if (livePresenter != null) {
                livePresenter.connect(robotInfo.getTutk_uid(), robotInfo.getTutk_secret());
            }
        }
        // onResume is called even when no new connection was started, so an existing session
        // resumes streaming.
        if (livePresenter != null) {
            livePresenter.onResume();
        }

    }


    @Override
    public void onItemClick(View view, long id) {

    }

    @Override
    public void showInfo(String msg) {
        ToastUtils.showObjectToast(context, msg);
    }

    @Override
    public void showSession(String value1, String value2, String value3, int number1, int number2, String value4,
            int number3, int number4, int number5, boolean flag, int number6, int number7, int number8, int number9) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getId();
    }

    // 缩放地图使当前区域适应视图
    private void fitMapToView() {
        // Fits the current map rectangle to the screen. With thickness 5 and proportion 4,
        // borderWidth is 5/2*4 = 8 in integer math; a 400×300 rect is wider than tall, so with a
        // 1080 px screenWidth the scale is (1080-8)/400 = 2.68. A taller rect is scaled by height
        // minus the border instead.
        Rect mapRect = gyroMarkView.getCurrentRect();
        int thickness = gyroMarkView.getThickness();
        int proportion = gyroMarkView.getProportion();
        int height = gyroMarkView.getHeight();
        // Integer division happens before the multiplication, so an odd thickness loses its half:
        // 5/2 is 2.
        int borderWidth = thickness / 2 * proportion;
        height -= borderWidth;

        float scale;
        if (mapRect.width() > mapRect.height()) {
            // screenWidth is set by computeMapScale, which init calls first.
            scale = (float) (screenWidth - borderWidth) / mapRect.width();
        } else {
            scale = (float) height / mapRect.height();
        }

        // The scale is capped at getMaximumScale() from above and raised to getMinimumScale() from
        // below before it is applied.
        if (scale > photoAttacher.getMaximumScale()) scale = photoAttacher.getMaximumScale();
        if (scale < photoAttacher.getMinimumScale()) scale = photoAttacher.getMinimumScale();
        photoAttacher.O0(scale, 0.5f, 0.5f);

        // The rect's centre is converted with pointToView to view coordinates and passed to
        // photoAttacher.l0 after the scale has been applied.
        Point centerPoint = new Point(mapRect.centerX(), mapRect.centerY());
        float[] newPoint = gyroMarkView.pointToView(centerPoint);
        photoAttacher.l0(newPoint[0], newPoint[1]);
        this.mapRect = new RectF(gyroMarkView.getRectF());
    }

    @Override
    protected int getContentViewId() {
        // RobotInfo comes from the "intent_bean" parcelable; robotJid is taken from its contact.
        if (getIntent() != null && getIntent().getParcelableExtra("intent_bean") != null) {
            robotInfo = (RobotInfo) getIntent().getParcelableExtra("intent_bean");
            robotJid = robotInfo.getContact().getJID();
            return R.layout.a_simple_xs_x5c2_video;
        }
        // finish() only marks the activity as finishing, so the layout is still returned for the
        // base class to inflate.
        finish();
        return R.layout.a_simple_xs_x5c2_video;
    }

    @Override
    protected void findViews() {
        videoMonitor = (VideoMonitor) findViewById(R.id.mVideoMonitor);
        videoMonitor.TK_setMonitorListener(monitorListener);
        closeMoreView = findViewById(R.id.video_close_more);
        fanView = findViewById(R.id.video_feng_view);
        mopView = findViewById(R.id.video_mop_view);

        chatAnimView = (LottieAnimationView) findViewById(R.id.chat_anim);
        actionPager = (ViewPager) findViewById(R.id.view_page);
        // A missing proto info counts as the old protocol.
        newVersionMode = robotInfo.getProtoInfo() == null ? false : "user_topic".equalsIgnoreCase(robotInfo.getProtoInfo().getDirection_ctl());

        gyroView = (GyroView) findViewById(R.id.gyro_gyroView); // 地图
        gyroMarkView = (GyroMarkView) findViewById(R.id.gyro_markView);
        // The trail is not drawn on this screen.
        gyroMarkView.setShowTrack(false);
        areaText = (TextView) findViewById(R.id.gyro_txt_area); // 清理面积
        powerText = (TextView) findViewById(R.id.gyro_txt_power); // 电量
        timeText = (TextView) findViewById(R.id.gyro_txt_time); // 清理时间
        //底部选择模式
        autoModeText = (TextView) findViewById(R.id.gyro_txt_auto);
        spotModeText = (TextView) findViewById(R.id.gyro_txt_spot);              // 点扫
        edgeModeText = (TextView) findViewById(R.id.gyro_txt_edge); // 延边模式

        stopText = (TextView) findViewById(R.id.gyro_txt_stop);               // 停止
        backText = (TextView) findViewById(R.id.gyro_txt_back);             // 返回充电
        zText = (TextView) findViewById(R.id.gyro_txt_z);

        gyroCtrlView = (GyroCtrlView) findViewById(R.id.gyro_ctrlView);
        gyroCtrlView.setIsNewVersion(newVersionMode);

        fanModeText = (TextView) findViewById(R.id.sw_txt_fen_mode);

        startCleanText = (TextView) findViewById(R.id.gyro_start_clean);        // 开始清扫
        stopCleanText = (TextView) findViewById(R.id.gyro_stop_clean);        // 停止清扫

        moreText = (TextView) findViewById(R.id.gyro_txt_more);             // 更多
        cameraOrMapText = (TextView) findViewById(R.id.gyro_txt_camera_or_map);      // 切换摄像头和地图

        videoView = findViewById(R.id.video_view);

        voiceOnOffImage = (ImageView) findViewById(R.id.video_voice_on_off);

        shotImage = (ImageView) findViewById(R.id.video_shot_screen); // 截屏

        chatImage = (ImageView) findViewById(R.id.video_chat);  // 语音对话
        recordImage = (ImageView) findViewById(R.id.video_recode);  // 录像

        visualMoreView = findViewById(R.id.visual_rl_more);
        visualFanView = findViewById(R.id.visual_rl_fan);       // 风力View
        fanArrowsImage = (ImageView) findViewById(R.id.fan_view_arrows);

        gyroButtonsLayout = findViewById(R.id.gyro_ll_btn);  // 按钮区域

        strongText = (TextView) findViewById(R.id.sw_txt_strong);

        deviceNetworkView = findViewById(R.id.device_network_view);
        robotNotWorkText = (TextView) findViewById(R.id.robot_not_work);

        View mopping_mode = findViewById(R.id.mopping_mode);
        View mopping_mode_space = findViewById(R.id.mopping_mode_space);

        // The mopping views are optional in the layout and are hidden when present.
        if (mopping_mode != null) {
            mopping_mode.setVisibility(View.GONE);
        }
        if (mopping_mode_space != null) {
            mopping_mode_space.setVisibility(View.GONE);
        }

        networkErrorView = findViewById(R.id.network_error);                // 断网的时候

        // The video buttons start disabled; showConnectState enables them when state 2 arrives.
        setControlsEnabled(false);
    }

    @Override
    protected void setListener() {
        autoModeText.setOnClickListener(this);
        spotModeText.setOnClickListener(this);
        edgeModeText.setOnClickListener(this);
        closeMoreView.setOnClickListener(this);
        // stopText, zText and the other guarded views are optional in the layout; the unguarded
        // ones must exist.
        if (stopText != null) {
            stopText.setOnClickListener(this);
        }
        backText.setOnClickListener(this);
        if (zText != null) {
            zText.setOnClickListener(this);
        }
        gyroCtrlView.setIsAwsRobot(true);
        gyroCtrlView.setOnAwsCtrlListener(new GyroCtrlView.AwsCtrlListener() {
            @Override
            public void onAwsCommand(RobotCommand command) {
                // Both the old and the new stop codes restore the saved title and clear
                // customTitle; any other command saves the display name and shows the working
                // title.
                if (command.value.equals(RobotCommand.ROBOT_CTRL_STOP.value) ||
                        command.value.equalsIgnoreCase(RobotCommand.ROBOT_NEW_CTRL_STOP.value)) {
                    titleView.setTitle(titleBackup);
                    customTitle = false;
                } else {
                    customTitle = true;
                    titleBackup = RobotUtils.getDisplayName(robotInfo);
                    titleView.setTitle(R.string.robot_status_hard_working);
                }
                // ctrlCode must be set before scheduleCtrlCheck, since ctrlCheckTask sends it at
                // once (delay 0). In the new protocol a new-stop command is sent once and ends the
                // chain.
                ctrlCode = command.value;
                if (newVersionMode) {
                    scheduleCtrlCheck(false);
                } else {
                    sendSimpleAction(command.value);
                }
            }
        });
        if (strongText != null) {
            strongText.setOnClickListener(this);
        }
        if (moreText != null) {
            moreText.setOnClickListener(this);
        }
        if (cameraOrMapText != null) {
            cameraOrMapText.setOnClickListener(this);
        }
        if (startCleanText != null) {
            startCleanText.setOnClickListener(this);
        }
        if (stopCleanText != null) {
            stopCleanText.setOnClickListener(this);
        }
        if (fanModeText != null) {
            fanModeText.setOnClickListener(this);
        }

        voiceOnOffImage.setOnClickListener(this);
        shotImage.setOnClickListener(this);
        chatImage.setOnClickListener(this);
        recordImage.setOnClickListener(this);

        View btn_timer = findViewById(R.id.btn_timer);
        View btn_feeding = findViewById(R.id.btn_feeding);
        btn_feeding.setOnClickListener(this);
        // btn_timer is the last view handled, so returning here skips nothing; when present it
        // gets the listener but is hidden.
        if (btn_timer == null) return;
        {
            btn_timer.setOnClickListener(this);
            btn_timer.setVisibility(View.GONE);
        }

    }

    @Override
    protected void init() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarDarkMode(this, true);

        // callbackHandler is a field initialiser, so it already exists when the processor is built
        // here.
        mapAnalyzer = new ContourProcessor(this, callbackHandler);

        visualCtrlSender = new VirtualWallPresenter(this);


        gyroMarkView.setDrawBorder(false);
        gyroMarkView.setMapBuildListener(this);

        titleView.setTopPaddingHeight(CommonUtils.getStatusBarHeight(context), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        titleView.setTitleColor(R.color.white);
        titleView.setSmallTitleColor(R.color.white);
        titleView.setSmallTitle(R.string.robot_sw_state);

        photoAttacher = gyroView.getAttacher();
        photoAttacher.setOnLongClickListener(null);
        photoAttacher.T();
        photoAttacher.setOnDoubleTapListener(new PhotoDoubleTapListener(photoAttacher, gyroMarkView));

        // The scale from computeMapScale becomes the lowest of the three zoom levels, with 2 and 8
        // above it; computeMapScale also stores screenWidth.
        final float scale = computeMapScale();
        photoAttacher.setScaleLevels(scale, 2f, 8F);
        photoAttacher.setOnMatrixChangeListener(gyroMarkView);

        photoAttacher.W0(mapTouchListener);
        // The mark view listens to matrix changes so overlays follow the zoom and pan.
        gyroView.allocateBitmap(photoAttacher);

        gyroView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs on the first pre-draw only: it passes the minimum scale to O0, removes
                // itself, and returns false to cancel that one drawing pass.
                photoAttacher.O0(photoAttacher.getMinimumScale(), 0.5f, 0.5f);
                gyroView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        // Area and time start at zero until the first status arrives.
        areaText.setText(RobotUtils.formatArea(context, 0.0));
        timeText.setText(getString(R.string.gyro_time, 0));
        refreshRobotStatus(true);
        robotNotWorkText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));


        if (gyroMarkView != null) {
            // Posted so it runs after layout, when fanModeText and fanArrowsImage have real
            // widths.
            gyroMarkView.post(alignIconTask);
        }

        checkVersion(robotInfo);

        // IOTC 已初始化时直接连接视频,否则先初始化
        if (TApplication.getInstance().isPaused()) {
            startLivePresenter();
        } else {
            initIotc();

        }
        setupActionPages();
        refreshCountdownList();
        // The sync task is created last, after robotInfo is known.
        taskSync = new DelayedTask(DelayedTask.defaultDelayMs, robotInfo, "task_type_sync_thing");
    }

    private void setupActionPages() {
        // Builds two pages of action buttons. Page 0 holds the forward button and page 1 the
        // collapse button, and onPageSelected toggles them so a swipe and a tap leave the same
        // button visible.
        LayoutInflater inflater = getLayoutInflater();
        View item1 = inflater.inflate(R.layout.item1_xs_x5c2_view, null);
        View item2 = inflater.inflate(R.layout.item2_xs_x5c2_view, null);

        item1.findViewById(R.id.btn_swing).setOnClickListener(this);
        item1.findViewById(R.id.btn_waltz).setOnClickListener(this);
        item1.findViewById(R.id.btn_rotation).setOnClickListener(this);
        item1.findViewById(R.id.btn_peristalsis).setOnClickListener(this);
        item1.findViewById(R.id.btn_sound).setOnClickListener(this);
        item1.findViewById(R.id.btn_vibration).setOnClickListener(this);
        item1.findViewById(R.id.btn_rotate_180).setOnClickListener(this);
        item1.findViewById(R.id.btn_over_turn).setOnClickListener(this);
        forwardButton = item1.findViewById(R.id.btn_forward);
        forwardButton.setOnClickListener(this);

        item2.findViewById(R.id.btn_pivot).setOnClickListener(this);
        item2.findViewById(R.id.btn_move_back).setOnClickListener(this);
        item2.findViewById(R.id.btn_vibration_backward).setOnClickListener(this);
        item2.findViewById(R.id.btn_rapid_rotation).setOnClickListener(this);
        item2.findViewById(R.id.btn_totter).setOnClickListener(this);
        item2.findViewById(R.id.btn_route_s).setOnClickListener(this);
        item2.findViewById(R.id.btn_turn_around).setOnClickListener(this);
        item2.findViewById(R.id.btn_route_8).setOnClickListener(this);
        backButton = item2.findViewById(R.id.btn_back); // 收起
        backButton.setOnClickListener(this);

        // Page 0 is shown first, so the collapse button starts hidden.
        backButton.setVisibility(View.GONE);

        actionPages = new ArrayList<>();
        actionPages.add(item1);
        actionPages.add(item2);

        actionPager.setAdapter(new ViewListPagerAdapter(actionPages));
        actionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    forwardButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                } else {
                    forwardButton.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        actionPager.setCurrentItem(0);
    }

    private float computeMapScale() {
        // Uses the shorter screen side over the map side, clamped to [0.25, 1]. With 1080×2340 and
        // side 2000 the result is 1080/2000 = 0.54; with side 5000 it is 0.216, raised to 0.25.
        float side = gyroMarkView.getSide();
        DisplayMetrics metric = getResources().getDisplayMetrics();
        // Stored for fitMapToView, so this method must run before it.
        screenWidth = metric.widthPixels;
        int screenHeight = metric.heightPixels;
        int min = Math.min(screenWidth, screenHeight);
        float lScale = (float) min / side;
        final float MIN_SCALE = .25f;
        final float MAX_SCALE = 1.f;
        if (lScale < MIN_SCALE) {
            return MIN_SCALE;
        } else if (lScale > MAX_SCALE) {
            return MAX_SCALE;
        }
        return lScale;
    }

    private Handler callbackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Receives the ContourProcessor result, clears mapBusy and shows the "area" value.
            // Returning false also lets the Handler's own handleMessage run.
            final Bundle data = msg.getData();
            mapBusy = false;
            areaText.setText(RobotUtils.formatArea(context, data.getDouble("area")));
            return false;
        }
    });

    private boolean mapBusy = false;

    private void runMapAnalysis() {
        // Nothing starts when the mark view has no bitmap yet; mapBusy stays true until
        // callbackHandler gets the result.
        Bitmap mapBitmap = gyroMarkView.getMapBitmap();
        if (mapBitmap != null && mapAnalyzer != null) {
            mapBusy = true;
            mapAnalyzer.calculateArea(mapBitmap, 1);
        }
    }

    /**
     * A positive area is shown as is. Otherwise it is estimated at 0.0256 per track point, e.g.
     * 500 points give 12.8. An existing estimate is kept while RobotUtils.isWorkingStatus holds
     * for the current status.
     */
    private void updateAreaText(int area, int pointCount) {
        if (area > 0) {
            areaText.setText(RobotUtils.formatArea(context, area));
        } else {
            if (robotInfo.getmRobotStatus() != null
                    && RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus())
                    && pointArea != 0.0) {
                return;
            }
            pointArea = pointCount * 0.0256;
            areaText.setText(RobotUtils.formatArea(context, pointArea));
        }
    }

    private void postNoopTask(boolean delayed) {
        callbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, delayed ? 2000L : 0L);
    }

    /**
     * 解析机器人数据
     */
    private void parseRobotJson(String statusJson) {
        try {
            // A malformed reply is only printed; robotInfo and the views then keep their previous
            // values.
            JSONObject robotObj = new JSONObject(statusJson);
            // robotInfo is updated in place, so every later read sees the merged fields.
            RobotUtils.updateRobotInfo(robotInfo, robotObj);
            refreshRobotStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateGyroTime(int second) {
        // Seconds under a full minute are dropped. 3725 s gives minute 62 and, being at least
        // 3600, the hour form with 1 and 2; 1800 s gives the minute form with 30.
        int minute = second / 60;
        String timeStr = "";
        if (second >= 3600) {
            timeStr = getString(R.string.gyro_time2, minute / 60, minute % 60);
        } else {
            timeStr = getString(R.string.gyro_time, minute);
        }
        timeText.setText(timeStr);
    }

    private void refreshRobotStatus(boolean init) {
        // Hides the indicator that showLoadingState showed and brings both titles back.
        titleView.getIndicatorView().setVisibility(View.INVISIBLE);
        titleView.setTitleVisibility(View.VISIBLE);
        titleView.setSmallTitleVisibility(View.VISIBLE);
        if (!customTitle) {
            titleView.setTitle(RobotUtils.getDisplayName(robotInfo));
        }

        RobotStatus robotStatus = robotInfo.getmRobotStatus();
        // A robot with no status object counts as offline: the mode buttons are disabled and
        // nothing else is redrawn.
        boolean isOnLine = robotStatus != null;
        setViewsEnabled(isOnLine, autoModeText, spotModeText, edgeModeText,
                stopText, backText, moreText, cameraOrMapText);
        if (!isOnLine) {
            return;
        }

        {  //电池电量
            updatePowerText(robotStatus.getRobotPower());
        }

        boolean modeNotAllowed = false;
        boolean waterEmpty = false;
        {
            int pathStatus = robotInfo.getmRobotStatus().getRobotPathStatus();
            // Any path status other than the Z and AUTO modes disallows the mop and fan views.
            modeNotAllowed = (pathStatus == RobotCommand2.ROBOT_CTRL_MODE_Z.code ||
                    (pathStatus == RobotCommand2.ROBOT_CTRL_MODE_AUTO.code)) ? false : true;

            String water_level = robotStatus.getWater_level(); // 水位
            // A null, empty or "None" (case-insensitive) water level counts as no water.
            waterEmpty = TextUtils.isEmpty(water_level) || "None".equalsIgnoreCase(water_level) ? true : false;

            if (mopView != null) {
                // mopView needs an allowed mode and water, and fanView needs an allowed mode and
                // no water, so at most one of the two is enabled.
                mopView.setEnabled(!modeNotAllowed && !waterEmpty);
                mopView.setAlpha(!modeNotAllowed && !waterEmpty ? 1f : .5f);
            }

            if (fanView != null) {
                fanView.setEnabled(!modeNotAllowed && waterEmpty);
                fanView.setAlpha(!modeNotAllowed && waterEmpty ? 1f : .5f);
            }
        }
        {  //工作状态

            // Fan icon, start/stop button and path-mode icons are all redrawn from the same status
            // snapshot.
            updateFanIcon(robotStatus.getRobotFanStatus());
            updateWorkStatusViews(robotStatus.getRobotStatus());
            updatePathModeViews(robotStatus.getRobotPathStatus());
        }
    }

    private void updateWorkStatusViews(int workStatus) {
        // A working status or going to charge shows the stop button; any other status shows the
        // start button.
        if (RobotUtils.isWorkingStatus(workStatus) ||
                workStatus == RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code
        ) {
            if (stopCleanText != null) {
                stopCleanText.setVisibility(View.VISIBLE);
            }
            if (startCleanText != null) {
                startCleanText.setVisibility(View.GONE);
            }
        } else {
            if (startCleanText != null) {
                startCleanText.setVisibility(View.VISIBLE);
            }
            if (stopCleanText != null) {
                stopCleanText.setVisibility(View.GONE);
            }
        }
    }

    private void updatePowerText(int powerValue) {
        // With the power warning on for this robot, 20 or below shows the low-power text, so 20
        // shows it and 21 shows the percentage. With the warning off the percentage is always
        // shown.
        if (RobotUtils.hasPowerWarning(robotJid)) {
            String powerTxt = powerValue <= 20 ? getResources().getString(R.string.low_power)
                    : getString(R.string.percent_d, powerValue);
            powerText.setText(powerTxt);
        } else {
            powerText.setText(getString(R.string.percent_d, powerValue));
        }
    }

    private void updatePathModeViews(int pathStatus) {
        // At most one of the three mode icons is selected; a mode such as Z leaves all three
        // unselected.
        Logger.printTagged("设置工作状态：", "" + pathStatus);
        setTextDrawableTop(edgeModeText, pathStatus == RobotCommand2.ROBOT_CTRL_MODE_EDGE.code ? R.drawable.img_edge_video_selected : R.drawable.img_edge_video);
        setTextDrawableTop(autoModeText, pathStatus == RobotCommand2.ROBOT_CTRL_MODE_AUTO.code ? R.drawable.img_auto_video_selected : R.drawable.img_auto_video);
        setTextDrawableTop(spotModeText, pathStatus == RobotCommand2.ROBOT_CTRL_MODE_FIXED.code ? R.drawable.img_spot_video_selected : R.drawable.img_spot_video);
    }


    private void updateFanIcon(int fanStatus) {
        // A fan code outside these five leaves the current icon unchanged. The sound-stop code
        // shows the same drawable as normal speed.
        if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_STOP.code) {

            if (fanModeText != null) {
                setTextDrawableTop(fanModeText, R.drawable.img_fan_mode);
            }
        } else if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_SOUND_STOP.code) {

            if (fanModeText != null) {
                setTextDrawableTop(fanModeText, getNormalFanDrawable());
            }
        } else if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code) {
            if (fanModeText != null) {
                setTextDrawableTop(fanModeText, R.drawable.img_visual_strong);
            }
        } else if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code) {
            if (fanModeText != null) {
                setTextDrawableTop(fanModeText, R.drawable.img_visual_normal);
            }
        } else if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_MAX.code) {
            if (fanModeText != null) {
                setTextDrawableTop(fanModeText, R.drawable.img_fan_max);
            }
        }
    }

    private int getNormalFanDrawable() {
        return R.drawable.img_visual_normal;
    }

    private void setViewsEnabled(boolean enable, View... views) {
        // Null views from optional layout entries are logged and skipped rather than failing.
        for (View v : views) {
            if (v == null) {
                Logger.printTagged("有View为null", "----");
                continue;
            }
            v.setEnabled(enable);
        }
    }

    private void showViewAnimated(View view) {
        if (view == null) {
            return;
        }
        if (animationGate.isLocked()) {
            return;
        }
        Animation animation;
        // The X5C2 model fades in; other models slide up from one view height below.
        if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_XS_X5C2)) {
            animation = new AlphaAnimation(0.0F, 1.0F);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        }
        animation.setDuration(300L);
        view.setAnimation(animation);
        view.setVisibility(View.VISIBLE);
        // The gate is posted 100 ms after the animation's end, so calls made during the animation
        // are ignored.
        view.postDelayed(animationGate, animation.getDuration() + 100L);
    }

    private void hideViewAnimated(View view) {
        if (view == null) {
            return;
        }
        // A view that is not visible is left as is, so no hide animation plays on it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (animationGate.isLocked()) {
            return;
        }
        Animation animation;
        if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_XS_X5C2)) {
            animation = new AlphaAnimation(1.0F, 0.0F);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        }
        animation.setDuration(300L);
        view.setAnimation(animation);
        view.setVisibility(View.GONE);
        view.postDelayed(animationGate, animation.getDuration() + 100L);
    }

    private void hideMoreView() {
        hideViewAnimated(visualMoreView);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean tintBar() {
        return false;
    }

    private View closeMoreView;
    /**
     * hour and minute are set by setStartTime and read by addCountdown; selectPosition is the
     * chosen row of listCountDown.
     */
    private int hour, minute, selectPosition;
    private String countdownTimeText, startTime;
    /**
     * Set by refreshCountdownList when a countdown is found; it decides whether the dialog lists a
     * running-countdown row after "cancel".
     */
    private boolean isSocketCountDown = false; // 是否已经进入倒计时
    /**
     * Dialog rows in order: "cancel", then the running countdown when there is one, then the
     * countdownOptionsRes entries.
     */
    private List<String> listCountDown = new ArrayList<>();
    /**
     * Ids of every countdown returned by the last query, including switched-off ones;
     * deleteCountdowns removes them all in one request.
     */
    private List<String> listCountDownId = new ArrayList<>();
    private int[] presetMinutes = {60, 120, 180};
    // 风力箭头对齐风模式按钮
    private Runnable alignIconTask = new Runnable() {
        @Override
        public void run() {
            // Aligns the arrow's centre with the fan button's centre. With the button at window x
            // 300, width 120 and the arrow width 40, the left padding becomes 300 + (120-40)/2 =
            // 340. The window x is used directly as padding.
            int[] loc = new int[2];
            if (fanModeText == null
                    || fanArrowsImage == null) return;
            fanModeText.getLocationInWindow(loc);

            int target = loc[0] + (fanModeText.getWidth() - fanArrowsImage.getWidth()) / 2;
            fanArrowsImage.setPadding(target, 0, 0, 0);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_close_more:
                visualMoreView.setVisibility(View.GONE);
                break;
            case R.id.video_voice_on_off:  // 语音开关
                if (livePresenter == null) {
                    return;
                }
                // Talking is always stopped first. The loading dialog shown with startListen is
                // closed by showListening.
                livePresenter.stopTalk();
                if (livePresenter.isListening) {
                    livePresenter.startTalk();
                } else {
                    livePresenter.startListen();
                    showLoading(null);
                }
                break;
            case R.id.btn_timer: {
                showCountdownDialog();
                break;
            }
            case R.id.video_chat: { // 对讲
                // Needs the microphone. On grant, listening is stopped before talking is toggled;
                // showTalking closes the loading dialog opened here.
                AndPermission.with(context)
                        .permission(Permission.MICROPHONE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                if (livePresenter == null) {
                                    return;
                                }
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
                        })
                        .start();
            }
            break;
            case R.id.video_recode: {  // 录像
                // Needs the microphone and storage. The record icon is swapped here at once, not
                // from a presenter callback.
                AndPermission.with(context)
                        .permission(Permission.MICROPHONE, Permission.STORAGE)
                        .callback(new PermissionListener() {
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
                        })
                        .start();
            }
            break;

            case R.id.video_shot_screen: {  // 截屏
                // Needs storage; a denial is still shown as a toast when the presenter is gone.
                AndPermission.with(context)
                        .permission(Permission.STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                if (livePresenter != null) {
                                    livePresenter.takeSnapshot();
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                if (livePresenter != null) {
                                    livePresenter.logMessage(getString(R.string.permission_title_permission_rationale));
                                }
                                showInfo(getString(R.string.permission_title_permission_rationale));
                            }
                        })
                        .start();
            }
            break;

            case R.id.gyro_txt_camera_or_map:   // 切换摄像头或地图
                // The label names the view the next tap switches to: with the video shown, it
                // offers the camera after switching to the map, and the map after switching back.
                if (videoView.getVisibility() == View.VISIBLE) {
                    setTextDrawableTop(cameraOrMapText, R.drawable.img_video_camera);
                    cameraOrMapText.setText(R.string.chat_video);
                    videoView.setVisibility(View.GONE);
                    // Hiding the video pauses the presenter; showing it again here resumes it.
                    if (livePresenter != null) {
                        livePresenter.onPause();
                    }
                } else {
                    videoView.setVisibility(View.VISIBLE);
                    setTextDrawableTop(cameraOrMapText, R.drawable.img_video_map);
                    cameraOrMapText.setText(R.string.the_map);
                    if (livePresenter != null) {
                        livePresenter.onResume();
                    }
                }
                break;

            case R.id.btn_swing:  // 摇摆
                // actionParams is one shared map, cleared before each action so only the new
                // action_code is sent.
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_SWING.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_waltz:  // 华尔兹
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_WALTZ.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_rotation:  // 旋转
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_ROTATION.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_peristalsis:  // 蠕动
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_CREEP.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_sound:  // 声音
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_BEEP.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_vibration:  // 震动
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_SHOCK.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_rotate_180:  // 旋转180
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_SPIN_180.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_over_turn:  // 翻滚
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_FLIP.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_forward:  // 下一页
                // The forward and collapse buttons only move the pager; onPageSelected then swaps
                // which one is visible.
                actionPager.setCurrentItem(1);
                break;

            case R.id.btn_back:  // 收起
                actionPager.setCurrentItem(0);
                break;


            case R.id.btn_pivot:
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_PIVOT.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_move_back:  // 前后移动
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_MOVE_FRONT_BACK.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_vibration_backward:  // 震动(后退)
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_SHOCK_BACK.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_rapid_rotation:  // 快速旋转
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_FAST_SPIN.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_totter:  // 摇晃
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_TOTTER_FRONT.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_route_s:  // S形
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_MOVE_S_MODE.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_turn_around:  // 绕圈
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_MOVE_ROUND.code);
                sendActionCode(actionParams);
                break;

            case R.id.btn_route_8:  // 8形
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_MOVE_8_MODE.code);
                sendActionCode(actionParams);
                break;
            case R.id.btn_feeding:
                actionParams.clear();
                actionParams.put("action_code", RobotAction.ACTION_FEEDING.code);
                sendActionCode(actionParams);
                break;
            default:
                break;
        }
    }

    /**
     * Holds only heartbeatTask; onStop empties it.
     */
    private Handler heartbeatHandler = new Handler();

    Runnable heartbeatTask = new Runnable() {

        @Override
        public void run() {
            // Rescheduled before the request is sent, so the chain repeats every 15 s until onStop
            // clears it.
            scheduleHeartbeat(true);
            String loginKey = TApplication.getLoginKey();
            AwsCommandSender.sendMap(robotInfo.getSub_type(), robotInfo.getThing_Name(), loginKey);
        }
    };

    private void scheduleHeartbeat(boolean delayed) {
        // Removing first keeps at most one pending heartbeat: an immediate call replaces the
        // waiting 15 s run.
        heartbeatHandler.removeCallbacks(heartbeatTask);
        heartbeatHandler.postDelayed(heartbeatTask, delayed ? 15000L : 0L);
    }

    private void scheduleCtrlCheck(boolean delayed) {
        // Clearing first keeps one chain; a pad press while a chain is waiting restarts it with
        // the new ctrlCode.
        workHandler.removeCallbacksAndMessages(null);
        workHandler.postDelayed(ctrlCheckTask, delayed ? 2000L : 0L);
    }

    private void sendCtrlCommand(final RobotCommand2 code) {
        // The title indicator shown here is hidden again only by refreshRobotStatus, which
        // handleCtrlFailure calls only while resumed.
        showLoadingState();

        TaskPool.submitTask(new ResponseTask<String>() {
            @Override
            public ResponseBean<String> request() {
                return new RobotApi().sendSubCommand(robotJid, code);
            }

            @Override
            public void onSuccess(ResponseBean<String> response) {
                handleCtrlSuccess();
            }

            @Override
            public void onFailure(ResponseBean<String> response) {
                handleCtrlFailure(response.getInfo());
            }
        });
    }

    private void showLoadingState() {
        // Replaces the title and subtitle with the progress indicator until refreshRobotStatus
        // restores them.
        loadingCount++;
        titleView.getIndicatorView().setVisibility(View.VISIBLE);
        titleView.setTitleVisibility(View.GONE);
        titleView.setSmallTitleVisibility(View.GONE);
    }

    private void handleCtrlFailure(String message) {
        loadingCount--;
        if (isResume) {
            ToastUtils.showObjectToast(context, message);
            refreshRobotStatus(false);
        }
    }

    private void handleCtrlSuccess() {
        loadingCount++;
    }

    Runnable hideViewTask = new Runnable() {
        @Override
        public void run() {
            // The device network tip is hidden only while the network error view is absent or not
            // visible.
            if (networkErrorView == null || networkErrorView.getVisibility() != View.VISIBLE) {
                RobotUtils.hideStatusTip(deviceNetworkView);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The stream resumes only when the video view is showing, matching the camera/map toggle
        // that pauses it when hidden.
        if (livePresenter != null && videoView != null && videoView.getVisibility() == View.VISIBLE) {
            livePresenter.onResume();
        }
        // While the token is refreshing, neither the heartbeat nor the sync starts; the next
        // resume starts them.
        if (tokenIsRefreshing) return;
        scheduleHeartbeat(false);
        if (taskSync != null) {
            taskSync.submit(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing hideHandler drops any pending hideViewTask. The sync is cancelled until the
        // next resume. Clearing workHandler ends the repeated direction send: a press on the pad
        // after resume starts it again.
        hideHandler.removeCallbacksAndMessages(null);
        workHandler.removeCallbacksAndMessages(null);
        if (livePresenter != null) {
            livePresenter.onPause();
        }
        if (taskSync != null) {
            taskSync.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The heartbeat survives onPause and stops only here.
        heartbeatHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open fan panel with the hide animation; only otherwise does the
        // default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (visualFanView != null &&
                    visualFanView.getVisibility() == View.VISIBLE
            ) {
                hideViewAnimated(visualFanView);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private InterfaceCtrl.SimpleMonitorListener monitorListener = new InterfaceCtrl.SimpleMonitorListener() {

        // Only logs the scale the video monitor reports.
        @Override
        public void returnScaleLevel(float scale) {
            LogUtils.d("View放大倍数回调", "returnScaleLevel:" + scale);
        }
    };

    private void sendSimpleAction(String code) {
        // Sends the raw direction code string; used only when newVersionMode is false.
        visualCtrlSender.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), code);
    }

    // 发送控制的参数action_code
    private void sendActionCode(HashMap<String, Object> params) {
        visualCtrlSender.dispatchCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
    }

    /**
     * Reused by every action button; onClick clears it before each put.
     */
    HashMap<String, Object> actionParams = new HashMap<>();

    private void setTextDrawableTop(TextView wrapper, int resId) {
        if (wrapper == null) {
            return;
        }
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the bounds as given, so the bounds are set to the
        // drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        wrapper.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    private void showCountdownDialog() {
        // The item listener records the tapped row's text and index; the OK button then acts on
        // selectPosition.
        countdownDialog = new SocketCountDownDialog(context, new SocketCountDownDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String item, int position) {
                countdownTimeText = item;
                selectPosition = position;
            }
        }, countdownOptionsRes);
        countdownDialog.getStartTimeText().setVisibility(View.GONE);
        String[] listStr = getResources().getStringArray(countdownOptionsRes);
        listCountDown.clear();
        listCountDown.add(getString(R.string.cancel));

        // The running row is listed only while isSocketCountDown holds, using the text from the
        // last updateCountdownText.
        if (isSocketCountDown)
            listCountDown.add(String.format(getString(R.string.count_down_time), countdownTimeText));
        Collections.addAll(listCountDown, listStr);
        // The selection is reset to row 1 on every opening: the running row when present,
        // otherwise the first preset.
        countdownDialog.setItems(listCountDown, selectPosition = 1);
        setupCountdownDialogButtons();
        Calendar now = Calendar.getInstance();
        // The start time is now, in local time; addCountdown converts it to UTC.
        setStartTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        countdownDialog.show();

        countdownDialog.getSwitchText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择了取消
                if (selectPosition == 0) {
                    // 有已存在的倒计时则删除
                    if (listCountDownId.size() > 0) {
                        deleteCountdowns();
                        countdownDialog.getLoadingView().setVisibility(View.VISIBLE);
                    } else {
                        countdownDialog.dismiss();
                        selectPosition = 0;
                    }
                }
                // 选中的是正在进行的倒计时
                else if (selectPosition == 1 && listCountDown.size() - presetMinutes.length == 2) {
                    countdownDialog.dismiss();
                    selectPosition = 0;
                }
                // 新增倒计时
                else {
                    // Any other row adds a new countdown; the OK button is hidden and the spinner
                    // shown until the request finishes.
                    LoadingDialogHelper.showLoadingById(context, R.string.process_loading, true);
                    addCountdown();
                    countdownDialog.getSwitchText().setVisibility(View.GONE);
                    countdownDialog.getLoadingView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void deleteCountdowns() {
        // Deletes every id in listCountDownId in one request. The success path queries again,
        // which also closes the dialog; failure shows the OK button again.
        TaskPool.submitTask(new ResponseTask<BaseLambdaResultInfo>() {
            @Override
            public void onFailure(ResponseBean<BaseLambdaResultInfo> response) {
                LoadingDialogHelper.dismissLoadingDialog();
                ToastUtils.showObjectToast(context, getString(R.string.request_error));
                if (countdownDialog != null) {
                    countdownDialog.getSwitchText().setVisibility(View.VISIBLE);
                    countdownDialog.getLoadingView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(ResponseBean<BaseLambdaResultInfo> responseBean) {
                // 刷新已经有的倒计时
                refreshCountdownList();
            }

            @Override
            public ResponseBean<BaseLambdaResultInfo> request() {
                // An empty id list returns a local OK response without a network call, so the
                // success path still queries again.
                if (listCountDownId.size() > 0) {

                    DeleteCountdownRequest deleteRequest = new DeleteCountdownRequest();
                    deleteRequest.setDelete_Auto_Id(listCountDownId);
                    deleteRequest.setThing_Name(robotInfo.getThing_Name());
                    deleteRequest.setIdentity_Id(robotInfo.getIdentity_Id());
                    Logger.printTagged("删除已有的倒计时：", GsonProvider.getGson().toJson(deleteRequest));
                    return AwsCommandSender.deleteCountdown(deleteRequest);
                } else {
                    ResponseBean<BaseLambdaResultInfo> response = new ResponseBean<>();
                    response.setStatusOK();
                    return response;
                }
            }
        });
    }

    // 更新倒计时的list以及倒计时的状态
    private void refreshCountdownList() {
        // Queries this robot's countdowns, rebuilds listCountDownId, and restarts the tick for
        // each countdown that is on.
        TaskPool.submitTask(new ResponseTask<QueryCountdownResult>() {
            @Override
            public void onFailure(ResponseBean<QueryCountdownResult> response) {
                LoadingDialogHelper.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseBean<QueryCountdownResult> responseBean) {
                LoadingDialogHelper.dismissLoadingDialog();
                listCountDownId.clear();
                // Pending ticks are dropped before the results are applied, so a repeat query does
                // not leave two countdowns ticking.
                countdownHandler.removeCallbacksAndMessages(null);
                Iterator<List<CountdownAutoBean>> iterator = responseBean.getObject().getAuto().iterator();
                while (iterator.hasNext()) {
                    for (CountdownAutoBean bean : iterator.next()) {
                        listCountDownId.add(bean.getAuto_Id());
                        // A switched-off countdown keeps its id, so it is still deleted later, but
                        // it is not applied.
                        if (bean.getAuto_OnOff().equalsIgnoreCase("off")) { // 倒计时已关闭时跳过
                            Logger.printTagged("有已经关闭的倒计时", "不做处理");
                            continue;
                        }
                        // A desired working status of "on" and any other status both mark a
                        // countdown running and apply it; only the log text differs.
                        if (bean.getThing_Shadow().getState().getDesired().getWorking_status().equalsIgnoreCase("on")) {
                            Logger.printTagged("look------", "有开启倒计时");
                            isSocketCountDown = true;
                            applyAutoCountdown(bean);
                            continue;
                        }
                        Logger.printTagged("look------", "有关闭倒计时");
                        isSocketCountDown = true;
                        applyAutoCountdown(bean);
                    }
                }
                // A finished query always closes an open dialog and resets the selection.
                if (countdownDialog != null) {
                    countdownDialog.dismiss();
                    selectPosition = 0;
                }
                // With no countdown ids at all, the running row is dropped from the next dialog.
                if (listCountDownId.size() <= 0) isSocketCountDown = false;

            }

            @Override
            public ResponseBean<QueryCountdownResult> request() {
                QueryBespokeRequest queryBespokeRequest = new QueryBespokeRequest();
                queryBespokeRequest.setThing_Name(robotInfo.getThing_Name());
                queryBespokeRequest.setIdentity_Id(robotInfo.getIdentity_Id());
                return AwsCommandSender.queryBespoke(queryBespokeRequest);
            }
        });
    }


    private void applyAutoCountdown(CountdownAutoBean bean) {
        // Start_Time is "hour:minute" in UTC and is converted to local time. A value that does not
        // parse, or has no ":", makes the method return without scheduling.
        String[] startParts = bean.getStart_Time().split(":");
        int[] localStart;
        try {
            Integer start_time_hour = Integer.valueOf(startParts[0]);
            Integer start_time_minute = Integer.valueOf(startParts[1]);
            localStart = WeekTimeUtils.convertTime(start_time_hour,
                    start_time_minute,
                    WeekTimeUtils.getTimeZone(WeekTimeUtils.getUtcZoneId()),
                    WeekTimeUtils.getLocalTimeZone());
            startTime = localStart[0] + ":" + String.format(Locale.getDefault(), "%02d", localStart[1]);
            Logger.printTagged("look------", "初始化得到的时间：" + start_time_hour + "---" + start_time_minute + "---" + startTime);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The end comes from Auto_Hour and Auto_Minute, also converted from UTC; localEnd[2]
        // shifts the weekday flags, which are only logged.
        int[] localEnd = WeekTimeUtils.convertTime(bean.getAuto_Hour(), bean.getAuto_Minute(),
                WeekTimeUtils.getTimeZone(WeekTimeUtils.getUtcZoneId()),
                WeekTimeUtils.getLocalTimeZone());
        String desc = WeekTimeUtils.shiftWeekDays(bean.getRepeat_Flag(), localEnd[2]);
        // Both times become minutes since midnight, for example 23:30 is 1410.
        int start_hour_minute = localStart[0] * 60 + localStart[1];  // 倒计时开始时间(分钟)
        int end_hour_minute = localEnd[0] * 60 + localEnd[1]; // 倒计时结束时间(分钟)

        computeCountdownDelay(end_hour_minute, start_hour_minute);

        Logger.printTagged("预约周 ", desc);
    }


    /**
     * Message tag that countdownHandler accepts; other messages are ignored.
     */
    private int countdownMsgWhat = 100;

    /**
     * 结束时间早于开始时间时按隔天计算
     *
     * @param end_hour_minute
     * @param start_hour_minute
     */
    private void computeCountdownDelay(int end_hour_minute, int start_hour_minute) {
        if (end_hour_minute >= start_hour_minute) {
            // For a start at 23:30 (1410) and an end at 00:30 (30), the end becomes 30 + 1440 =
            // 1470.
            countdownFromNow(end_hour_minute, start_hour_minute);
        } else {
            countdownFromNow(end_hour_minute + 24 * 60, start_hour_minute);
        }
    }

    private void countdownFromNow(int end_hour_minute, int start_hour_minute) {
        // Uses local time, as applyAutoCountdown converted the start and end to local time.
        Calendar calendar = Calendar.getInstance();
        int hourCurr = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteCurr = calendar.get(Calendar.MINUTE);
        int secondCurr = calendar.get(Calendar.SECOND);
        int now = hourCurr * 60 + minuteCurr;
        // A start later than now was on the previous day.
        if (now < start_hour_minute) {
            now += 24 * 60;
        }
        // With start 1410, end 1470 and now 00:10:15, now becomes 10 + 1440 = 1450, so the
        // countdown has started, 20 minutes remain, and the first tick comes in 60 - 15 = 45 s, on
        // the next minute boundary.
        applyCountdown(start_hour_minute <= now, end_hour_minute - now, 60 - secondCurr);
    }

    private void applyCountdown(boolean started, int remainingMinutes, int firstDelaySeconds) {
        // A countdown that has not reached its start time is neither scheduled nor shown.
        if (started) {
            scheduleCountdownMinutes(remainingMinutes, firstDelaySeconds);
            updateCountdownText(remainingMinutes);
        }
    }

    private void setupCountdownDialogButtons() {
        countdownDialog.getSwitchText().setText(getString(R.string.ok));
        countdownDialog.getSwitchText().setTextColor(getResources().getColor(R.color.thermostat_txt_orange));
        // The title is replaced only when the A10S model check on robotJid passes.
        if (RobotUtils.isModel(robotJid, RobotModel.ROBOT_AN_A10S)) {
            countdownDialog.getTitleText().setText(getString(R.string.count_down));
        }
    }

    private void addCountdown() {
        final int startHour = hour;
        final int startMinute = minute;
        // The preset index is computed on the UI thread from the rows shown when OK was pressed.
        final int chosenMinute = presetMinutes[selectPosition - (listCountDown.size() - presetMinutes.length)];
        TaskPool.submitTask(new ResponseTask<BaseLambdaResultInfo>() {
            @Override
            public void onFailure(ResponseBean<BaseLambdaResultInfo> response) {
                Context ctx = ChatVideoX5C2Activity.this;
                Toast.makeText(ctx, ctx.getString(R.string.request_error), Toast.LENGTH_SHORT).show();
                LoadingDialogHelper.dismissLoadingDialog();
                if (countdownDialog != null) {
                    countdownDialog.getSwitchText().setVisibility(View.VISIBLE);
                    countdownDialog.getLoadingView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(ResponseBean<BaseLambdaResultInfo> responseBean) {
                // 添加完倒计时后,删除之前已有的倒计时
                if (listCountDownId.size() > 0) {
                    deleteCountdowns();
                } else {
                    refreshCountdownList();
                }
            }

            @Override
            public ResponseBean<BaseLambdaResultInfo> request() {


                AddCountdownRequest addRequest = new AddCountdownRequest();
                addRequest.setThing_Name(robotInfo.getThing_Name());
                addRequest.setIdentity_Id(robotInfo.getIdentity_Id());
                ArrayList<CountdownAutoBean> autoBean = new ArrayList<>();
                CountdownAutoBean bean = new CountdownAutoBean();
                // This runs on a TaskPool worker and uses the hour, minute and selected minutes
                // captured on the UI thread when addCountdown was called.
                int[] utcStart = WeekTimeUtils.convertToUtc(startHour, startMinute);
                bean.setStart_Time(utcStart[0] + ":" + utcStart[1]);

                // The preset index is shifted by the rows before the presets. With cancel plus a
                // running countdown the list has 5 rows and the offset is 2, so row 3 picks
                // presetMinutes[1] = 120 minutes. Without the running row the offset is 1, so row 1
                // picks 60. This only holds while countdownOptionsRes has exactly as many entries
                // as presetMinutes.
                int selectMinute = chosenMinute;
                // The end time is start plus the chosen minutes. From 23:40 with 120 minutes:
                // (120+40)/60 = 2, so endHour is 25 and endMinute 40.
                int endHour = startHour + (selectMinute + startMinute) / 60;
                int endMinute = (selectMinute + startMinute) % 60;

                Calendar calendar = Calendar.getInstance();
                int currWeek = calendar.get(Calendar.DAY_OF_WEEK);

                // 结束时间跨过午夜时,星期加一天
                if (endHour > 24 || (endHour == 24 && endMinute > 0)) {
                    currWeek += 1;
                    if (currWeek == 8) currWeek = 1;
                    endHour -= 24;
                }

                ArrayList<Integer> weekArr = new ArrayList<>();
                weekArr.add(currWeek);
                Logger.printTagged("预约的周：", "" + currWeek);

                // The end time is converted to UTC on its own, and utcEnd[2] is passed to
                // shiftWeekDays so the weekday flag follows that conversion.
                int[] utcEnd = WeekTimeUtils.convertToUtc(endHour, endMinute);
                String weekUtcStr = WeekTimeUtils.shiftWeekDays(RobotUtils.intListToString(weekArr), utcEnd[2]);

                bean.setRepeat_Flag((weekUtcStr));
                bean.setAuto_Hour(utcEnd[0]);
                bean.setAuto_Minute(utcEnd[1]);
                bean.setAuto_OnOff("on");
                bean.setRepeat_Times(1);
                bean.setSerial_Number(1);
                ThingShadowBean shadowBean = new ThingShadowBean();
                ThingShadowBean.StateBean stateBean = new ThingShadowBean.StateBean();
                ThingShadowBean.StateBean.X5C2RobotActionDesired desired = new ThingShadowBean.StateBean.X5C2RobotActionDesired();

                // The desired state is standby with action code 0, to run once (repeat 1) when the
                // countdown ends.
                desired.setWorking_status(RobotCommand.ROBOT_WORK_STATUS_STANDBY.value);

                desired.setAction_code(0);
                stateBean.setDesired(desired);

                shadowBean.setState(stateBean);

                bean.setThing_Shadow(shadowBean);
                autoBean.add(bean);
                addRequest.setAuto(autoBean);

                Logger.printTagged("新增倒计时：", GsonProvider.getGson().toJson(addRequest));

                return AwsCommandSender.addCountdown(addRequest);
            }
        });
    }

    private int countdownOptionsRes = R.array.socket_time5;

    private void setStartTime(int selectedHour, int selectedMinute) {
        // Without a dialog nothing is stored, so hour and minute keep their previous values.
        if (countdownDialog == null)
            return;
        String tempTime = selectedHour + ":" + String.format(Locale.getDefault(), "%02d", selectedMinute);
        String startTimeLabel = String.format(getString(R.string.start_time), tempTime);
        countdownDialog.getStartTimeText().setText(startTimeLabel);
        // hour and minute are what addCountdown reads as the countdown start.
        startTime = tempTime;
        hour = selectedHour;
        minute = selectedMinute;
    }

    // 剩余分钟数放入消息,在 delaySeconds 秒后发送
    private void scheduleCountdownMinutes(int remainingMinutes, int delaySeconds) {
        Logger.printTagged("倒计时s:", "" + delaySeconds);
        Logger.printTagged("倒计时time：", "" + remainingMinutes);
        Message message = countdownHandler.obtainMessage();
        message.arg1 = remainingMinutes;
        message.what = countdownMsgWhat;
        // Minutes to go ride in arg1 under countdownMsgWhat; the delay in seconds becomes
        // milliseconds.
        countdownHandler.sendMessageDelayed(message, delaySeconds * 1000);
    }

    private void updateCountdownText(int totalMinutes) {
        // 125 minutes show as 2 hours and 5 minutes.
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        countdownTimeText = String.format(getString(R.string.count_down_time_hour), hours) + String.format(Locale.getDefault(), getString(R.string.count_down_time_minute), minutes);
        // An open dialog gets its rows rebuilt with the new running text, and the selection moves
        // to that row.
        if (countdownDialog != null) {
            listCountDown.clear();
            listCountDown.add(getString(R.string.cancel));
            listCountDown.add(String.format(getString(R.string.count_down_time), countdownTimeText));
            String[] listStr = getResources().getStringArray(countdownOptionsRes);
            Collections.addAll(listCountDown, listStr);
            countdownDialog.setItems(listCountDown, selectPosition = 1);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != countdownMsgWhat) {
                return;
            }
            if (msg.arg1 - 1 <= 0) {
                // Clears any other pending tick before the server deletion starts.
                countdownHandler.removeCallbacksAndMessages(null);

                // 倒计时结束,清除相关数据
                deleteCountdowns();
                isSocketCountDown = false;
                return;
            }
            updateCountdownText(msg.arg1 - 1);
            scheduleCountdownMinutes(msg.arg1 - 1, 60);
        }
    };
}
