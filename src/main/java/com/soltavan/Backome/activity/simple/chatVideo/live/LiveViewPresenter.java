/*
 * Runs one live video session with a camera through the KYCamera SDK and reports its state to a
 * VideoContract.LiveVideoView. connect creates or reuses the camera object held by TApplication,
 * registers sdkListener, connects, and binds the VideoMonitor on channel 0; it must run before the
 * other camera methods, because it sets up the camera and the thread pool. Talk, listen and
 * decode-mode requests set a flag, call the SDK and schedule a 10-second timeout that reports
 * failure unless a matching sdkListener callback cancels it first. Recordings and snapshots go to
 * timestamped files in a per-uid folder on external storage and are then registered with the media
 * store. Frame-info callbacks update the decoding mode, resize the monitor when the frame size
 * changes and push session statistics to the view.
 */
package com.soltavan.Backome.activity.simple.chatVideo.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;

import com.tutk.IOTC.KYCamera;
import com.tutk.IOTC.KY_InterfaceCtrl;
import com.tutk.IOTC.VideoMonitor;
import com.tutk.kalay.utils.LogUtils;
import com.tutk.kalay.utils.ThreadPoolProxy;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.simple.chatVideo.base.BasePresenter;
import com.soltavan.Backome.activity.simple.chatVideo.base.VideoContract;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.utils.Logger;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.ScheduledFuture;

import recorder.VideoRecorder;

/**
 * Implements the contract's call actions (connect, talk, listen, record, snapshot, decode mode) on
 * top of BasePresenter, which supplies getView, getContext and tag.
 */
public class LiveViewPresenter extends BasePresenter<VideoContract.LiveVideoView> implements VideoContract.CallView  {


    /**
     * Passed to KY_Connect and also used as the folder name for this camera's files in
     * buildOutputPath.
     */
    private String uid =null;
    private String password =null;
    /**
     * Overwritten by each takeSnapshot and read again in that call's scan callback, so a second
     * snapshot taken before the first scan ends changes the path the earlier callback broadcasts.
     */
    private String snapshotPath =null;
    /**
     * Set by startRecord and read by stopRecord's background task, which stops the SDK recording
     * for this path and adds the same file to the gallery.
     */
    private String recordPath =null;
    /**
     * Null until connect runs; the same instance is stored in TApplication, so it outlives this
     * presenter.
     */
    private KYCamera camera =null;

    /**
     * True from startListen until either a successful listen callback or the listen timeout; the
     * success callback cancels the timeout only while this is set.
     */
    private boolean waitingListen =false;
    /**
     * True while a decode-mode change is pending; the frame-info callback treats the next change
     * in the hardware flag as the answer.
     */
    private boolean waitingDecodeMode =false;

    /**
     * Last frame size applied by rescaleMonitor; both stay 0 until the first valid frame, which
     * onResume uses to tell that video has arrived.
     */
    private int videoHeight =0;
    private int videoWidth =0;
    /**
     * Created in connect; startRecord and stopRecord submit their SDK recording calls to it, so
     * those calls run off the calling thread.
     */
    private ThreadPoolProxy threadPool =null;
    /**
     * Guarded by the presenter's lock in startRecord's task and in stopRecord; it only produces
     * the elapsed-time strings sent through recordCallback.
     */
    private VideoRecorder recorder =null;
    private VideoMonitor monitor =null;

    public LiveViewPresenter(VideoMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Public state flags; cancelAllOperations reads them to decide which stop methods to call.
     */
    public boolean isRecording =false;
    public boolean isTalking =false;
    public boolean isListening =false;
    public boolean isHardwareDecoding =false;


    /**
     * 180000 ms is three minutes; the same limit goes to KY_StartRecording both when starting and
     * when stopping.
     */
    private final long recordLimitMs =180000L;


    /**
     * Created on first use and appended to by every logMessage; the view is given the whole text
     * each time, not just the new line.
     */
    private StringBuilder logBuilder =null;


    /**
     * Each holds the pending 10-second timeout task of its operation, or null when none is
     * pending.
     */
    private ScheduledFuture listenFuture =null;
    private ScheduledFuture talkFuture =null;
    private ScheduledFuture decodeFuture =null;


    /**
     * Non-null while registered; connect registers it once and disconnect unregisters it and
     * clears the field.
     */
    private MyBroadCastReceiver receiver =null;


    /**
     * Sends talk-off to the SDK, then cancels any pending talk timeout so it cannot report a late
     * failure after the user stopped. Needs connect to have set camera.
     */
    @Override
    public void stopTalk() {
        this.isTalking =false;
        LogUtils.d(tag,"KY_StartTalk   isTalk:"+ isTalking);
        camera.KY_StartTalk(0, false, isTalking);
        if (talkFuture != null) {
            talkFuture.cancel(true);
            talkFuture = null;
        }
        getView().showTalking(false);

        logMessage("stopTalk");
    }

    /**
     * Returns at once when already recording, so a repeated call never starts a second file.
     */
    @Override
    public void startRecord() {
        LogUtils.d(tag,"startRecord   "+ "isRecording:"+isRecording);
          if(isRecording){
              return;
          }

        // The flag and the view change before the SDK call, which runs later on the pool, so the
        // view shows recording before the SDK has confirmed it.
        this.isRecording =true;

        getView().showRecording(true);
        recordPath =buildOutputPath(true);
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // isRecording is read when the task runs, not when it was submitted, and a null
                // camera counts as failure.
                boolean success = camera != null && camera.KY_StartRecording(0, recordPath, isRecording,recordLimitMs);
                if(success){
                    // stopRecord may run between submission and this point; checking the flag
                    // again under the lock keeps a recorder from being created after stopRecord
                    // has released it.
                    synchronized (LiveViewPresenter.this) {
                        if (isRecording) {
                            recorder = new VideoRecorder();
                            recorder.setCallback(recordCallback);
                            recorder.start();
                        }
                    }
                    getView().showRecordStarted(true);
                    logMessage("startRecord");
                }else{
                   // Clearing the flag on failure lets a later startRecord try again.
                   isRecording =false;
                    LogUtils.d(tag,"startRecord   "+ "failure");
                    getView().showRecordStarted(false);
                    logMessage("startRecord   failure");
                }
            }
        });

    }

    /**
     * Sends listen-off to the SDK, updates the view, then cancels the listen timeout so it cannot
     * fire afterwards.
     */
    @Override
    public void stopListen() {
        this.isListening =false;
        LogUtils.d(tag,"stopListener   "+ "isListen:"+ isListening);
        camera.KY_StartListen(getContext(), 0, isListening);
        logMessage("stopListener");
        getView().showListening(isListening);
        if (listenFuture != null) {
            listenFuture.cancel(true);
            listenFuture = null;
        }
    }

    /**
     * No guard on isTalking: a repeated call sends talk-on again and restarts the timeout.
     */
    @Override
    public void startTalk() {
        this.isTalking =true;
        LogUtils.d(tag,"KY_StartTalk     isTalk:"+ isTalking);
        camera.KY_StartTalk(0, false, isTalking);

        // Cancelling the old timeout before scheduling a new one keeps at most one talk timeout
        // pending.
        if (talkFuture != null) {
            talkFuture.cancel(true);
            talkFuture = null;
        }
        // Unless KY_StartTalkSuccess cancels it within 10000 ms, this reports failure, clears
        // isTalking and updates the view.
        talkFuture = ThreadPoolProxy.schedule(new Runnable() {

            @Override
            public void run() {
                logMessage("KY_StartTalk" + " failure");
                getView().showTalking(false);
                isTalking =false;
            }
        }, 10000);
    }

    /**
     * Returns when nothing is recording, so onPause and cancelAllOperations can call it without
     * checking. The view changes at once and the SDK stop runs later on the pool.
     */
    @Override
    public void stopRecord() {
        LogUtils.d(tag,"stopRecord   "+ "isRecording:"+isRecording);
        if(!isRecording)return;
        isRecording = false;
        if(getView()!=null)
        getView().showRecording(false);

        threadPool.submit(new Runnable()
        {

            public void run() {
                // Called with isRecording == false, which ends the running recording
                boolean ret = camera.KY_StartRecording(0, recordPath, isRecording,recordLimitMs);
                if(ret)
                {
                    if(getView()!=null)
                    logMessage("stopRecord");

                    // Only a successful SDK stop registers the file, so the size stored in the
                    // media store is read after the recording has ended.
                    addVideoToGallery(recordPath);
                }
            }

        });
        // The recorder is released on the calling thread, possibly before the pool task has
        // stopped the SDK recording; the lock pairs with the one in startRecord's task.
        synchronized (this) {
            if(recorder != null){
                recorder.setCallback(null);
                recorder.release();
                recorder = null;
            }
        }
    }

    @Override
    public void connect(String uid, String password) {
        this.uid = uid;
        this.password = password;
        // An empty uid returns before the thread pool and camera are set up. connect must get
        // this far before the other camera methods are used.
        if (TextUtils.isEmpty(uid)) {
            Logger.printTagged("mUid == null","");
            return;
        } else {
            // A new pool is created on each connect with a non-empty uid.
            threadPool = new ThreadPoolProxy(2, 3, 10000);
            // The first connect creates the camera and stores it app-wide; later connects reuse
            // it, so SDK state carries across presenters.
            if(TApplication.getInstance().getCamera() == null){
                camera = new KYCamera(TApplication.getInstance());
                TApplication.getInstance().setCamera(camera);
            }else{
                camera = TApplication.getInstance().getCamera();
            }

            logMessage("KY_GetSDKVersion : " + camera.KY_GetSDKVersion());
            if(!TApplication.getInstance().isPaused()){
                logMessage("KYCameraInit  failure");
            }else{
                logMessage("KYCameraInit  success");
            }
            // The listener is registered before KY_Connect so callbacks caused by the connection
            // reach sdkListener.
            camera.KY_registerSDKListener(sdkListener);
            camera.KY_Connect(this.uid,this.password,0,true,false);
            // Every SDK call in this class uses channel 0.
            camera.KY_SetVideoMonitor(monitor, 0);
            // The receiver is registered only while the field is null, with an empty IntentFilter.
            // Android O and newer use the overload with the not-exported flag; older versions use
            // the two-argument form.
            if (receiver == null) {
                receiver = new MyBroadCastReceiver();
                IntentFilter filter = new IntentFilter();
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                    getContext().registerReceiver(receiver, filter,Context.RECEIVER_NOT_EXPORTED);
                }else{
                    getContext().registerReceiver(receiver, filter);
                }
            }

           onInitialized();
        }
    }


    private void onInitialized() {



    }

    /**
     * waitingListen marks a pending request so that KY_StartListenSuccess cancels the timeout
     * below.
     */
    @Override
    public void startListen() {
        this.isListening=true;
        waitingListen =true;
        LogUtils.d(tag,"KY_StartListen    "+ "isListen:"+ isListening);
        camera.KY_StartListen(this.getContext(), 0, isListening);
        if (listenFuture != null) {
            listenFuture.cancel(true);
            listenFuture = null;
        }
        // If no success arrives within 10000 ms, this reports failure, clears both flags and sends
        // listen-off to the SDK.
        listenFuture = ThreadPoolProxy.schedule(new Runnable() {
            @Override
            public void run() {
                logMessage("KY_StartListen" + "  failure");
                getView().showListening(false);
                isListening = false;
                waitingListen =false;
                camera.KY_StartListen(getContext(), 0, isListening);
            }
        }, 10000);
    }


    /**
     * Calls only the stop methods whose flags are set; disconnect runs it before KY_Disconnect.
     */
    @Override
    public void cancelAllOperations() {
        LogUtils.d(tag,"disconcancelAllOperationsnect   ");
        if(isRecording){
            stopRecord();
        }
        if(isTalking){
            stopTalk();
        }
        if(isListening){
            stopListen();
        }

    }


    /**
     * Ends any running recording when the screen pauses; stopRecord does nothing when none is
     * running.
     */
    @Override
    public void onPause() {
        LogUtils.d(tag,"onResume   ");
        stopRecord();
    }

    /**
     * The monitor is bound again only if a frame has already arrived (size not 0) and its surface
     * was destroyed while paused.
     */
    @Override
    public void onResume() {
        LogUtils.d(tag,"onResume  " + "isSurfaceDestroyed:"+monitor.isSurfaceDestroyed());
        LogUtils.d("TUTK_VideoMonitor", "onResume  " + "isSurfaceDestroyed" + monitor.isSurfaceDestroyed());
        if (videoHeight != 0 && videoWidth != 0) {
            if(monitor!=null && monitor.isSurfaceDestroyed()){
                camera.KY_SetVideoMonitor(monitor, 0);
            }
        }
    }

    @Override
    public void takeSnapshot() {
        LogUtils.d(tag,"snapshot");
         // A new timestamped .png path in the uid folder is built for each snapshot.
         snapshotPath =buildOutputPath(false);
        if(camera.KY_Snapshot(0,snapshotPath)){
            MediaScannerConnection.scanFile(getContext().getApplicationContext(), new String[] {
                    snapshotPath.toString() }, new String[] { "image/*" },
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            getView().showInfo(getContext().getString(R.string.toast_camera_ok));
                            logMessage("snapshot");
                            getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                    Uri.parse("file://" + snapshotPath.toString())));
                        }
                    });
        }else {
            LogUtils.d(tag,"snapshot  failure");
            logMessage("snapshot" + "  failure");
        }

    }

    /**
     * If the SDK rejects the request, the failure is reported at once, with no loading dialog and
     * no timeout. Otherwise the loading dialog stays up until KY_DecodeVideoFramInfo sees the
     * hardware flag change or 10000 ms pass.
     */
    @Override
    public void setDecodeMode(boolean hardware) {
        waitingDecodeMode =true;
        if(!camera.KY_SetHWDecodingAbility(0,hardware)){
            logMessage("decodeMode" + " failure");
            waitingDecodeMode =false;
            return;
        }
        if (decodeFuture != null) {
            decodeFuture.cancel(true);
            decodeFuture = null;
        }
        getView().showLoading(getContext().getString(R.string.process_hand));
        decodeFuture = ThreadPoolProxy.schedule(new Runnable() {

            @Override
            public void run() {
                logMessage("decodeMode" + " failure");
                waitingDecodeMode =false;
                getView().dismissLoading();
            }
        }, 10000);

    }

    /**
     * The receiver is unregistered first. The listener is removed before cancelAllOperations, so
     * callbacks caused by stopping talk, listen or recording do not reach sdkListener. The camera
     * stays in TApplication after KY_Disconnect.
     */
    @Override
    public void disconnect() {
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
        LogUtils.d(tag,"disconnect   ");
        if(camera!=null){
            camera.KY_unRegisterSDKListener(sdkListener);
            cancelAllOperations();
            camera.KY_Disconnect(0);
        }
        touchContext();
    }

    private void touchContext() {
        Context context = getContext();
    }

    /**
     * Every date column gets the same timestamp, in seconds for the added and modified dates. SIZE is the file length at call time, so the file
     * should be complete by then.
     */
    public static ContentValues buildVideoValues(Context context, File videoFile, long taken) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE,  videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME,  videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, taken);
        // Integer division drops the milliseconds: a taken value of 1234567 ms is stored as 1234
        // here and in DATE_ADDED, while DATE_TAKEN keeps 1234567.
        values.put(MediaStore.Video.Media.DATE_MODIFIED, taken / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, taken / 1000);
        values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        return values;
    }

    /**
     * Returns <external storage>/KalayDemo/<uid>/<yyyyMMdd_HHmmss>.mp4 for a recording or .png for
     * a snapshot. The folders are created one level at a time, so the parent must exist before its
     * children; mkdir failures are not checked, and a SecurityException is ignored.
     */
    private String buildOutputPath(boolean isRecord) {
        String dir = isRecord ? "/Record/" : "/Snapshot/";
        String backomePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File livePath = new File(backomePath + "/KalayDemo/");
        File recordPath = new File(livePath.getAbsolutePath() + File.separator + dir);
        File filepath = new File(livePath.getAbsolutePath() + File.separator + uid);
        if (!livePath.exists()) {
            try {
                livePath.mkdir();
            } catch (SecurityException secE) {
            }
        }
        if (!recordPath.exists()) {
            try {
                recordPath.mkdir();
            } catch (SecurityException secE) {
            }
        }
        if (!filepath.exists()) {
            try {
                filepath.mkdir();
            } catch (SecurityException secE) {
            }
        }
        if (isRecord) {
            filepath = new File(filepath.getAbsolutePath() + File.separator + getRecordFileName());
        } else {
            filepath = new File(filepath.getAbsolutePath() + File.separator + getSnapshotFileName());
        }
        return filepath.getAbsolutePath();
    }

    /**
     * Logs the action of each intent it receives and does nothing else.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(tag,"MyBroadCastReceiver   "+"intent.getAction():"+intent.getAction());
        }
    }

    /**
     * Builds yyyyMMdd_HHmmss.png from local time, adding a leading '0' below 10. Calendar.MONTH
     * counts from 0, hence the +1: index 0 becomes "01", and hour 9 becomes "09". Two snapshots in
     * the same second get the same name.
     */
    private String getSnapshotFileName() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        StringBuffer fileName = new StringBuffer();
        fileName.append(year);
        if (month < 10) {
            fileName.append('0');
        }
        fileName.append(month);
        if (day < 10) {
            fileName.append('0');
        }
        fileName.append(day);
        fileName.append('_');
        if (hour < 10) {
            fileName.append('0');
        }
        fileName.append(hour);
        if (minute < 10) {
            fileName.append('0');
        }
        fileName.append(minute);
        if (second < 10) {
            fileName.append('0');
        }
        fileName.append(second);
        fileName.append(".png");
        return fileName.toString();
    }


    /**
     * Same format as getSnapshotFileName but ending in .mp4; it is static because it uses no
     * instance state.
     */
    private static String getRecordFileName() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        StringBuffer fileName = new StringBuffer();
        fileName.append(year);
        if (month < 10) {
            fileName.append('0');
        }
        fileName.append(month);
        if (day < 10) {
            fileName.append('0');
        }
        fileName.append(day);
        fileName.append('_');
        if (hour < 10) {
            fileName.append('0');
        }
        fileName.append(hour);
        if (minute < 10) {
            fileName.append('0');
        }
        fileName.append(minute);
        if (second < 10) {
            fileName.append('0');
        }
        fileName.append(second);
        fileName.append(".mp4");
        return fileName.toString();
    }


    /**
     * Ignores non-positive sizes and stores the new size, so the frame callback calls this again
     * only when the size changes. In portrait (screen height >= width) the monitor is made
     * screen-wide and its height is scaled to keep the video's aspect ratio. In landscape the
     * layout params stay as they are, but the update is still posted.
     */
    private void rescaleMonitor(int width, int height) {
        if (width > 0 && height > 0) {
            if (monitor != null) {
                videoHeight = height;
                videoWidth = width;
                // getContext() must be an Activity here, or the cast throws.
                Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
                Point outSize = new Point();
                display.getSize(outSize);
                int screenWidth = outSize.x;
                int screenHeight = outSize.y;
                LogUtils.i(tag,"reScaleMonitor    screenWidth"+screenWidth+"   screenHeight:"+screenHeight);
                if (screenHeight >= screenWidth) {

                    // Example: a 1280x720 frame on a 1080-wide screen gives 720*1080/1280 = 607.5,
                    // and the cast truncates it to 607.
                    int monitor_height = (int) ((float) (videoHeight * screenWidth) / videoWidth);
                    monitor.getLayoutParams().width = screenWidth;
                    monitor.getLayoutParams().height = monitor_height;
                }
                ((Activity) getContext()).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        monitor.setLayoutParams(monitor.getLayoutParams());
                    }
                });
            }
        }
    }


    /**
     * Messages that arrive while no view is attached are dropped, not kept for later.
     */
    public void logMessage(String msg) {
        if (getView() == null) return;
        if (logBuilder == null) logBuilder = new StringBuilder();
        logBuilder.append(msg + "\n");
        if (getView() != null) getView().showStatus(logBuilder.toString());
    }


    /**
     * Receives SDK callbacks, which may arrive after the view has gone; most handlers return early
     * when getView is null.
     */
    private KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener sdkListener = new KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener()
    {


        // Per-frame statistics: a change in the hardware flag updates the view, and a pending
        // decode-mode change counts as done on any change, whichever mode was asked for. The frame
        // size is then checked for resizing and all statistics go to showSession.
        public void KY_DecodeVideoFramInfo(String sSessionID, int nChannel, int nEnConnType,
                                           int nImgWidth, int nImgHeight, int nFps, int nBitRate, int nEnAudioRate, int nEnAuChannel, int nEnAuBits,
                                           int nEnAuCodecs, boolean hasHardwareEnDecode, int nTimesSinceBoot, int nVideoFrameCount, int nAudioFrameCount, int nServer) {
            if(getView() == null)
                return;
            if (isHardwareDecoding != hasHardwareEnDecode) {
                isHardwareDecoding = hasHardwareEnDecode;
                getView().showHardwareDecoding(isHardwareDecoding);
                if (isHardwareDecoding) {
                    logMessage("HW");
                } else {
                    logMessage("SW");
                }
                if (waitingDecodeMode) {
                    getView().dismissLoading();
                    waitingDecodeMode = false;
                    if (decodeFuture != null) {
                        decodeFuture.cancel(true);
                        decodeFuture = null;
                    }
                    logMessage("decodeMode");
                }
            }

            if (nImgWidth != videoWidth || nImgHeight != videoHeight) {
                rescaleMonitor(nImgWidth, nImgHeight);
            }

            String ms = nImgWidth+"x"+nImgHeight;
            String connectionMode = getConnectionModeName(nEnConnType);
            getView().showSession(sSessionID,connectionMode,ms,nBitRate,nEnAudioRate,String.valueOf(nFps),nEnAuChannel,nEnAuBits,
                    nEnAuCodecs,hasHardwareEnDecode,
                    nTimesSinceBoot,nVideoFrameCount,nAudioFrameCount,nServer);
        }


        // A success always updates the view, but the timeout is cancelled and the start logged
        // only while waitingListen is set. A failure does nothing here and leaves the timeout to
        // report it.
        public void KY_StartListenSuccess(String sSessionID, boolean isSuccess) {
            if(getView() == null)
                return;
            LogUtils.d(tag,"KY_StartListenSuccess   "+"isSuccess:"+isSuccess);

            if(isSuccess){
                getView().showListening(isSuccess);
            }

            if (!waitingListen)
                return;

            if (isSuccess) {
                waitingListen = false;
                getView().showListening(isSuccess);
                if (listenFuture != null) {
                    listenFuture.cancel(true);
                    listenFuture = null;
                }
                logMessage("KY_StartListen");
            }
        }


        // Any result cancels the talk timeout, so a failure is reported here at once and not after
        // 10 seconds.
        public void KY_StartTalkSuccess(String sSessionID, boolean isSuccess, int startTimeMills) {
            if(getView() == null)
                return;
            if (talkFuture != null) {
                talkFuture.cancel(true);
                talkFuture = null;
            }
            getView().showTalking(isSuccess);
            if (isSuccess) {
                logMessage("KY_StartTalk");
            } else {
                logMessage("KY_StartTalk" + " failure");
            }
        }


        public void KY_UpdateDecodedImage(String sSessionID, int nTimeStamp, long nUserData) {
            if(getView() == null)
                return;
        }


        public void KY_DidReceiveIOCtrlWithUid(String sSessionID, int channel,
                                               int IOCtrlType, byte[] data, int dataSize) {

        }

        public void KY_UpdateDecodedYUV(String sSessionID, int yuvType,long data, byte[] fmt, int fmtlen) {

        }

        // Passes the SDK's result code to the view as the connection state.
        public void KY_DeviceStatus(String sSessionID, int nTimeStamp, int nResultNo) {
            if(getView() == null)
                return;
            getView().showConnectState(nResultNo);
        }

        public void KY_ReceiveAudioData(String sSessionID, int avChannel, byte[] dataRaw, int nSampleRate, byte[] bytes) {
            if(getView() == null)
                return;
            LogUtils.d(tag,"KY_ReceiveAudioData " + "  dataSize:"+nSampleRate);

        }

        public void KY_UpdateDecodedSuccess(String sSessionID, int resId, boolean hasHardwareDecode, boolean width, boolean isSuccess) {
            LogUtils.d(tag,"KY_UpdateDecodedSuccess   "+"sSuccess:"+isSuccess);

        }

        public void KY_ReceiveFrameData(String sSessionID, int avChannel, byte[] dataRaw, int nSize, byte[] bytes) {
            if(getView() == null)
                return;
            LogUtils.d(tag,"KY_ReceiveFrameData " + "  dataSize:"+nSize);

        }
    };

    /**
     * Maps push error codes to labels; any other code, including 0, gives an empty string.
     */
    private String getPushErrorName(int nResult){
        String strErrorName = "";
        switch (nResult)
        {
            case -1:
                strErrorName = "false(KYPushErrorNoToken)";
                break;
            case -2:
                strErrorName = "false(KYPushErrorBadServerResponse)";
                break;
            case -3:
                strErrorName = "false(KYPushErrorNoParam)";
                break;
            case -5:
                strErrorName = "false(KYPushErrorParamsNoUID)";
                break;
            case -6:
                strErrorName = "false(KYPushErrorParamsNoDeviceName)";
                break;
            case -9:
                strErrorName = "false(KYPushErrorParamsNoPushType)";
                break;
            case -10:
                strErrorName = "false(KYPushErrorParamsNoWhiteBlock)";
                break;
            default:
                break;
        }

        return strErrorName;
    }

    /**
     * Forwards the recorder's elapsed-time text to the view; it checks getContext, not getView.
     */
    private VideoRecorder.RecordCallback recordCallback = new VideoRecorder.RecordCallback() {
        @Override
        public void onProgress(String time) {
            if(getContext() == null)
                return;

            getView().showRecordTime(time);
        }
    };

    /**
     * 0 is P2P, 1 is Relay, 2 is LAN; any other value gives "None".
     */
    private String getConnectionModeName(int nEnConnType){
        String connectionMode = "None";
        if (nEnConnType == 0)
            connectionMode = "P2P";
        else if (nEnConnType == 1)
            connectionMode = "Relay";
        else if (nEnConnType == 2)
            connectionMode = "LAN";

        return connectionMode;
    }
    /**
     * Inserts the finished file into the external video collection, using the current time for
     * every date column.
     */
    public void addVideoToGallery(String videoPath) {
        File video = new File(videoPath);
        ContentResolver crv = getContext().getContentResolver();
        final ContentValues values = buildVideoValues(getContext(), video, System.currentTimeMillis());
        crv.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }


}
