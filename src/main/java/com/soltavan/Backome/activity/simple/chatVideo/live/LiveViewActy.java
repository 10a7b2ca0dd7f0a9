/*
 * Shows a live camera view of a robot and passes user actions to a LiveViewPresenter, which owns
 * the connection and the recording, listening, talking and decode-mode state. init reads a
 * RobotInfo from the launching intent, builds the presenter around the VideoMonitor located in
 * findViews, attaches this activity as its view and connects with the robot's uid and secret. The
 * presenter reports back through the show* callbacks, most of which post their UI work with
 * runOnUiThread. The controls start disabled and are enabled once the connection reports online. A
 * later loss of connection cancels active sessions and closes the screen.
 */
package com.soltavan.Backome.activity.simple.chatVideo.live;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tutk.IOTC.VideoMonitor;
import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.kalay.utils.LogUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.chatVideo.base.VideoContract;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.ToastUtils;

import java.util.List;

public class LiveViewActy extends BaseActivity implements VideoContract.LiveVideoView, View.OnClickListener {
    /**
     * Tag shared by the LogUtils and Log calls in this activity.
     */
    private final static String logTag = LiveViewActy.clazzName;
    /**
     * Video surface from the layout. It is handed to the presenter in createPresenter, so it must
     * be set by findViews before init runs.
     */
    private VideoMonitor videoMonitor;
    private Button hwButton;
    private Button swButton;
    private ImageView stateImage;
    private TextView stateText;
    private ImageButton snapshotButton;
    private ImageButton recordButton;
    private ImageButton soundButton;
    private ImageButton talkButton;
    private LinearLayout recordingLayout;
    private TextView recordingTimeText;
    private TextView modeText;
    private TextView rcvText;
    private TextView fpsText;
    private TextView videoBpsText;
    private TextView audioBpsText;
    private TextView viewersText;
    private TextView avIndexText;
    private TextView logText;

    /**
     * Created in init and set to null in onDestroy. onPause and onResume check it for null; the
     * other callbacks use it without a check.
     */
    private LiveViewPresenter presenter;

    /**
     * Permissions requested before recording. findViews picks the array by API level; the snapshot
     * and talk buttons request their own permission groups instead.
     */
    private String[] permissions = null;

    private RobotInfo robotInfo;

    /**
     * Becomes true the first time state 2 arrives and is never reset. From then on, any state
     * other than 1 or 2 makes showConnectState disconnect and finish.
     */
    private boolean connected = false;

    /**
     * Receives zoom level reports from the VideoMonitor and only logs them.
     */
    private InterfaceCtrl.SimpleMonitorListener monitorListener = new InterfaceCtrl.SimpleMonitorListener() {
        @Override
        public void returnScaleLevel(float level) {
            LogUtils.d(logTag, "returnScaleLevel:" +level);
        }
    };

    /**
     * Dismisses the loading dialog that the sound button shows before startListen, then shows the
     * speaker icon when listening or the mute icon when not.
     */
    @Override
    public void showListening(final boolean isListening) {
        runOnUiThread(new Runnable() {
            public void run() {
                dismissLoading();
                if(isListening) {
                    soundButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_lv_sound_s_h));
                } else {
                    soundButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_lv_mute_s_n));
                }
            }
        });
    }

    /**
     * Dismisses the loading dialog shown before startTalk, then picks the active or idle talk
     * icon.
     */
    @Override
    public void showTalking(final boolean isTalking) {
        runOnUiThread(new Runnable() {
            public void run() {
                dismissLoading();
                if (isTalking) {
                    talkButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_lv_talking_s_h));
                } else {
                    talkButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_lv_talking_s_n));
                }
            }
        });
    }

    /**
     * Draws the two decode buttons as one segmented control. The selected mode's button is blue
     * with white text, and the other is white with black text.
     */
    @Override
    public void showHardwareDecoding(final boolean isHardwareDecoding) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (isHardwareDecoding) {
                    swButton.setTextColor(getResources().getColor(R.color.black));
                    swButton.setBackground(getResources().getDrawable(R.drawable.button_left_white));
                    hwButton.setTextColor(getResources().getColor(R.color.white));
                    hwButton.setBackground(getResources().getDrawable(R.drawable.button_right_blue));

                } else {
                    hwButton.setTextColor(getResources().getColor(R.color.black));
                    hwButton.setBackground(getResources().getDrawable(R.drawable.button_right_white));
                    swButton.setTextColor(getResources().getColor(R.color.white));
                    swButton.setBackground(getResources().getDrawable(R.drawable.button_left_blue));

                }
            }
        });
    }

    /**
     * Maps a connection state code to a status label, a coloured dot and a log line. For example,
     * state 5 shows the wrong-password label with a red dot, states 3 and 4 show offline in gray,
     * and 6 to 11 show offline in red. Any other code, such as 0 or 12, falls to default: offline,
     * gray, and no log line. It runs on the UI thread even if the caller is not on it.
     */
    @Override
    public void showConnectState(final int state) {
        LogUtils.d(logTag, "notifyConnectState  state:" +state);
        runOnUiThread(new Runnable() {
            public void run() {
                dismissLoading();
                switch (state) {
                    case 1:
                        stateText.setText("正在连接");
                        stateImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_color_gray_circle));
                        presenter.logMessage("KY_Connect:connecting");
                        break;
                    case 2:
                        // Set before the checks below in the same run, so the first online report
                        // arms the close-on-disconnect step.
                        connected = true;
                        stateText.setText("在线");
                        stateImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_color_green_circle));
                        presenter.logMessage("KY_Connect:online");
                        // Enables the controls: setControlsEnabled's argument acts as an enable
                        // flag.
                        setControlsEnabled(true);
                        break;
                    case 3:
                        stateText.setText("离线");
                        stateImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_color_gray_circle));
                        presenter.logMessage("KY_Connect:offline");
                        break;
                    case 4:
                        stateText.setText("离线");
                        stateImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_color_gray_circle));
                        presenter.logMessage("KY_Connect:KY_STATE_UNKNOWN_DEVICE");
                        break;
                    case 5:
                        stateText.setText("密码有误");
                        stateImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_color_red_circle));
                        presenter.logMessage("KY_Connect:KY_STATE_WRONG_PASSWORD");
                        break;
                    case 6:
                        stateText.setText("离线");
                        stateImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_color_red_circle));
                        presenter.logMessage("KY_Connect:KY_STATE_TIMEOUT");
                        break;
                    case 7:
                        stateText.setText("离线");
                        stateImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_color_red_circle));
                        presenter.logMessage("KY_Connect:KY_STATE_UNSUPPORTED");
                        break;
                    case 8:
                        stateText.setText("离线");
                        stateImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_color_red_circle));
                        presenter.logMessage("KY_Connect:KY_STATE_CONNECT_FAILED");
                        break;
                    case 9:
                        stateText.setText("离线");
                        stateImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_color_red_circle));
                        presenter.logMessage("KY_Connect:KY_STATE_UNKNOWN_LICENSE");
                        break;
                    case 10:
                        stateText.setText("离线");
                        stateImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_color_red_circle));
                        presenter.logMessage("KY_Connect:KY_STATE_SLEEP");
                        break;
                    case 11:
                        stateText.setText("离线");
                        stateImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_color_red_circle));
                        presenter.logMessage("KY_Connect:KY_STATE_DEVICE_MAX_SESSION");
                        break;
                    default:
                        stateText.setText("离线");
                        stateImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_color_gray_circle));
                        break;
                }

                // Any state other than online stops running record/listen/talk sessions
                if (state != 2) {
                    // The controls are disabled here only when a session was active. For example,
                    // state 3 arriving while recording cancels the recording and disables the
                    // buttons. With no session running, the buttons keep their current enabled
                    // state.
                    if (presenter.isRecording || presenter.isListening || presenter.isTalking) {
                        presenter.cancelAllOperations();
                        setControlsEnabled(false);
                    }
                }

                // Once connected, losing the connection closes the screen
                if (state != 2 && state != 1) {
                    // State 1 is excluded, so a reconnect attempt leaves the screen open. Failures
                    // that arrive before the first online report only update the label and keep
                    // the activity running.
                    if (connected) {
                        presenter.disconnect();
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Called from init, after findViews has set videoMonitor.
     */
    public LiveViewPresenter createPresenter() {
        return new LiveViewPresenter(videoMonitor);
    }

    @Override
    public void showRecordTime(final String time) {
        runOnUiThread(new Runnable() {
            public void run() {
                // The time is written into the recording-time label.
                recordingTimeText.setText(time);
            }
        });
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void showLoading(String message) {
        // The message argument is ignored. This shows the shared loading dialog, and dismissLoading
        // dismisses it.
        LoadingDialogHelper.showLoading(context);
    }

    @Override
    public void setControlsEnabled(final boolean enabled) {
        runOnUiThread(new Runnable() {
            public void run() {
                talkButton.setEnabled(enabled);
                soundButton.setEnabled(enabled);
                snapshotButton.setEnabled(enabled);
                recordButton.setEnabled(enabled);
                swButton.setEnabled(enabled);
                hwButton.setEnabled(enabled);
            }
        });
    }

    @Override
    public void showRecording(final boolean recording) {
        runOnUiThread(new Runnable() {
            public void run() {
                // While a recording is starting, the loading dialog covers the screen and the
                // snapshot button is disabled. showRecordStarted later dismisses the dialog.
                if (recording) {
                    showLoading(null);
                    snapshotButton.setEnabled(false);
                } else {
                    // Stopping hides the recording-time strip, re-enables snapshots and puts back
                    // the idle record icon.
                    if (recordingLayout != null) {
                        recordingLayout.setVisibility(View.GONE);
                    }
                    dismissLoading();
                    snapshotButton.setEnabled(true);
                    recordButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_lv_record_s_n));
                }
            }
        });
    }

    @Override
    public void dismissLoading() {
        LoadingDialogHelper.dismissLoadingDialog();
    }

    @Override
    public int getContentViewId() {
        return R.layout.acty_live;
    }

    @Override
    public void findViews() {
        videoMonitor = (VideoMonitor) findViewById(R.id.mVideoMonitor);

        // The listener must be registered before the presenter starts the stream so that zoom
        // reports are logged.
        videoMonitor.TK_setMonitorListener(monitorListener);

        hwButton = (Button)findViewById(R.id.btnHW);
        swButton = (Button)findViewById(R.id.btnSW);
        stateImage = (ImageView) findViewById(R.id.imageState);
        stateText = (TextView) findViewById(R.id.textState);
        snapshotButton = (ImageButton) findViewById(R.id.btnSnapshot);
        recordButton = (ImageButton) findViewById(R.id.btnRecording);
        soundButton = (ImageButton) findViewById(R.id.btnSound);
        talkButton = (ImageButton) findViewById(R.id.btnTalking);
        recordingLayout = (LinearLayout) findViewById(R.id.layoutRecording);
        recordingTimeText = (TextView) findViewById(R.id.textRecodingTime);
        modeText = (TextView) findViewById(R.id.textMode);
        rcvText = (TextView) findViewById(R.id.textRcv);
        fpsText = (TextView) findViewById(R.id.textFps);
        videoBpsText = (TextView) findViewById(R.id.textVideoBps);
        audioBpsText = (TextView) findViewById(R.id.textAudioBps);
        viewersText = (TextView) findViewById(R.id.textViewers);
        avIndexText = (TextView) findViewById(R.id.textAvIndex);
        logText = (TextView) findViewById(R.id.textLog);
        // Makes the log view scrollable, which the scrollTo calls in showStatus depend on.
        logText.setMovementMethod(ScrollingMovementMethod.getInstance());

        hwButton.setOnClickListener(this);
        swButton.setOnClickListener(this);
        snapshotButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        talkButton.setOnClickListener(this);
        permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // On API 33 and above, the three media-read permissions replace the legacy
        // external-storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES};
        }
        // Controls stay disabled until showConnectState reports state 2.
        setControlsEnabled(false);
    }

    @Override
    protected void init() {
        // The launching intent is expected to carry a RobotInfo under "intent_bean". Its uid and
        // secret are passed straight to connect.
        robotInfo = getIntent().getParcelableExtra("intent_bean");
        presenter = createPresenter();
        // The view is attached before connect, so state callbacks from the connection attempt
        // reach this activity.
        presenter.attachView(this);
        presenter.connect(robotInfo.getTutk_uid(),robotInfo.getTutk_secret());
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onItemClick(View view, long id) {

    }

    @Override
    public void onClick(View view) {
        // The decode buttons act like radio buttons. setDecodeMode is called only when the tapped
        // mode differs from the presenter's current mode, so tapping the selected one does
        // nothing, and showHardwareDecoding repaints them.
        switch (view.getId()) {
            case R.id.btnSW:
                if (presenter.isHardwareDecoding) {
                    presenter.setDecodeMode(false);
                }
                break;
            case R.id.btnHW:
                if (!presenter.isHardwareDecoding) {
                    presenter.setDecodeMode(true);
                }
                break;
            case R.id.btnSnapshot:
                // A snapshot needs only the storage group. It runs in the grant callback, so
                // nothing is taken if the user denies.
                AndPermission.with(context)
                        .permission(com.yanzhenjie.permission.Permission.STORAGE)
                        .callback(new PermissionListener() {

                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                presenter.takeSnapshot();
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                presenter.logMessage(getString(R.string.permission_title_permission_rationale));
                                showInfo(getString(R.string.permission_title_permission_rationale));
                            }
                        })
                        .start();
                break;
            case R.id.btnRecording:
                // The record button toggles on the presenter's isRecording flag, read when
                // permission is granted. The icon is swapped at once, before the presenter reports
                // any result.
                AndPermission.with(context)
                        .permission(permissions)
                        .callback(new PermissionListener() {

                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                if (presenter.isRecording) {
                                    presenter.stopRecord();
                                    recordButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_lv_record_s_n));
                                } else {
                                    presenter.startRecord();
                                    recordButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_lv_record_stop));
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                presenter.logMessage(getString(R.string.permission_title_permission_rationale));
                                showInfo(getString(R.string.permission_title_permission_rationale));
                            }
                        })
                        .start();
                break;
            case R.id.btnSound:
                LogUtils.d(logTag, "btnSound ---");
                // While listening this calls stopListen. Otherwise it starts listening and shows
                // the loading dialog, which a later callback dismisses through dismissLoading.
                if (presenter.isListening) {
                    presenter.stopListen();
                } else {
                    presenter.startListen();
                    showLoading(null);
                }
                break;
            case R.id.btnTalking:
                LogUtils.d(logTag, "btnTalking ---");
                // Talking needs the microphone. On start, the loading dialog is shown before
                // startTalk so that showTalking can dismiss it. Stopping shows no dialog.
                AndPermission.with(context)
                        .permission(com.yanzhenjie.permission.Permission.MICROPHONE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                if (presenter.isTalking) {
                                    LogUtils.d(logTag, "btnTalking ---stop" + "Speak");
                                    presenter.stopTalk();
                                } else {
                                    LogUtils.d(logTag, "btnTalking ---start" + "Speak");
                                    showLoading(null);
                                    presenter.startTalk();
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                presenter.logMessage(getString(R.string.permission_title_permission_rationale));
                                showInfo(getString(R.string.permission_title_permission_rationale));
                            }
                        })
                        .start();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Order matters: the connection is closed while the view is still attached, then the view
        // is detached and the reference cleared. onPause and onResume tolerate a null presenter
        // after this point.
        presenter.disconnect();
        presenter.detachView();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, and the event still goes on to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only logs the event type and device uid from a re-delivered intent. Missing keys default
        // to empty strings, and an intent without extras is ignored.
        Bundle bun = intent.getExtras();
        if (bun == null)
            return;

        String eventType = bun.getString("event_type","");
        String devUid = bun.getString("dev_uid","");  // Device ID, 裝置的 ID
        Log.i(logTag, " onNewIntent dev_uid = " + devUid+ " eventType = " + eventType);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void showStatus(final String info) {
        runOnUiThread(new Runnable() {
            public void run() {
                logText.setText(info);
                // The scroll is posted so it runs after layout, when getLayout reflects the new
                // text.
                logText.post(new Runnable() {
                    public void run() {
                        // Distance from the view's height to the bottom of the last line. For
                        // example, lines reaching 600px in a 200px view give y = 400, which
                        // scrolls the last line into view. Text shorter than the view gives y ≤ 0,
                        // which resets to the top.
                        int y = logText.getLayout().getLineTop(logText.getLineCount()) - logText.getHeight();
                        if (y > 0) {
                            logText.scrollTo(0, y);
                        } else {
                            logText.scrollTo(0, 0);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onStreamStart() {
        runOnUiThread(new Runnable() {
            public void run() {
                showInfo(getString(R.string.toast_camera_ok));
            }
        });
    }

    @Override
    public void showInfo(String info) {
        ToastUtils.showObjectToast(context,info);
    }

    @Override
    public void showSession(final String connectionState, final String connectionMode, final String colorCode, final int videoBps, final int audioBps,
                            final String fps, final int viewers, final int width, final int height, final boolean rotation, final int sessionId, final int avIndex,
                            final int cmd, final int tcpCount) {
        runOnUiThread(new Runnable() {
            public void run() {

                // The mode label joins the colour code and connection mode with a space.
                modeText.setText(colorCode + " " + connectionMode);
                // Resolution is shown height first: 720 high and 1280 wide reads "720/1280".
                rcvText.setText(height + "/" + width);
                fpsText.setText(fps);
                // The local strings have the same names as the TextView fields, so the fields are
                // reached through LiveViewActy.this. For example, videoBps 512 reads
                // "videoBps:512Kbps".
                String videoBpsText = "videoBps:" + String.valueOf(videoBps) + "Kbps";
                LiveViewActy.this.videoBpsText.setText(videoBpsText);
                String audioBpsText = "audioBps:" + String.valueOf(audioBps) + "Kbps";
                LiveViewActy.this.audioBpsText.setText(audioBpsText);
                String viewersText = "Viewers:" + String.valueOf(viewers) + ", SID:" + String.valueOf(sessionId);
                LiveViewActy.this.viewersText.setText(viewersText);
                // Combines the AV index, the command value and the TCP count, for example
                // "avIndex:0, CMD:3, 1".
                String avIndexText = "avIndex:" + String.valueOf(avIndex) + ", CMD:" + String.valueOf(cmd) + ", " + tcpCount;
                LiveViewActy.this.avIndexText.setText(avIndexText);
            }
        });
    }

    @Override
    public void showRecordStarted(final boolean started) {
        runOnUiThread(new Runnable() {
            public void run() {
                dismissLoading();
                // On success, the recording-time strip is shown and snapshots stay disabled while
                // recording. On failure, the strip is hidden and snapshots are re-enabled.
                if (started) {
                    if (recordingLayout != null) {
                        recordingLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (recordingLayout != null) {
                        recordingLayout.setVisibility(View.GONE);
                    }
                    snapshotButton.setEnabled(true);
                }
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
    public void showMessageRes(int resId) {
        ToastUtils.showResToast(context,resId);
    }
}
