/*
 * Scans a QR code, either live from the camera preview or from an image picked from the gallery,
 * and hands the decoded text back to the caller. The camera path is driven by
 * CaptureActivityHandler, which is created in initCamera once a preview surface exists. It calls
 * back into handleDecodeResult. The gallery path decodes the file on a worker thread and posts the
 * outcome to resultHandler, so the UI work runs on the thread that created it. Both paths end in
 * returnScanResult, which finishes the activity with RESULT_OK and the text under the extra
 * "result". The hasSurface flag coordinates onResume and the surface callbacks, so the camera is
 * opened once per surface.
 */
package com.soltavan.Backome.activity.zcopy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.utils.qrcodescan.camera.CameraManager;
import com.soltavan.Backome.utils.qrcodescan.decoding.BitmapLuminanceSource;
import com.soltavan.Backome.utils.qrcodescan.decoding.CaptureActivityHandler;
import com.soltavan.Backome.utils.qrcodescan.decoding.InactivityTimer;
import com.soltavan.Backome.utils.qrcodescan.view.ViewfinderView;
import com.soltavan.Backome.utils.ToastUtils;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class RobotAddDevice3Activity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Request code that onActivityResult matches to treat the returned intent as a picked image.
     */
    private static final int REQUEST_PICK_IMAGE = 100;
    /**
     * Message codes the gallery decode thread posts to resultHandler; resultCallback branches on
     * them.
     */
    private static final int MSG_SCAN_SUCCESS = 300;
    private static final int MSG_SCAN_FAILED = 303;

    /**
     * Non-null only between a successful initCamera and the next onPause, which quits it and
     * clears it.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True while the preview surface exists. onResume reads it to decide whether to open the
     * camera at once or wait for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Only ever set to null in onResume before being passed to CaptureActivityHandler, so the
     * handler gets null for both.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    /**
     * Applied to both the left and right channels of the beep player.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    private static final long VIBRATE_DURATION_MS = 200L;
    private ProgressDialog progressDialog;
    private String photoPath;

    /**
     * Holds the bitmap decoded by the most recent decodeQrFromFile call.
     */
    private Bitmap scanBitmap;
    private Handler resultHandler;
    /**
     * Runs for each message the decode thread posts. It first dismisses the dialog that
     * onActivityResult showed before starting that thread, then either returns the text or toasts
     * the failure message.
     */
    private Handler.Callback resultCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            progressDialog.dismiss();
            switch (msg.what) {
                case MSG_SCAN_SUCCESS:
                    returnScanResult((String) msg.obj);
                    break;
                case MSG_SCAN_FAILED:
                    ToastUtils.showObjectToast(context, msg.obj);
                    break;
            }
            return true;
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.a_robot_add_device;
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.title_robotAddDevice);
        titleView.setBackBtn(getString(R.string.back));
        setNeedFunction(false, false, false);
        // Messages from the decode thread land here, so the callback's dialog and toast calls run
        // on the thread that executed init.
        resultHandler = new Handler(resultCallback);

        // Must run before any CameraManager.get() call, which happens in initCamera and onPause.
        CameraManager.init(getApplication());

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
            Uri uri = data.getData();
            // Reads the file path from the DATA column of the first row. If the cursor has no row,
            // photoPath keeps its previous value, possibly null, and decodeQrFromFile then returns
            // null for an empty path.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
            // The dialog cannot be cancelled, so it stays up until resultCallback dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在扫描...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Decoding a full image file is kept off the calling thread; the result only reaches
            // the UI through resultHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Result result = decodeQrFromFile(photoPath);
                    if (result != null) {
                        Message msg = resultHandler.obtainMessage();
                        msg.what = MSG_SCAN_SUCCESS;
                        msg.obj = result.getText();
                        resultHandler.sendMessage(msg);
                    } else {
                        Message msg = resultHandler.obtainMessage();
                        msg.what = MSG_SCAN_FAILED;
                        msg.obj = "Scan failed!";
                        resultHandler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the inactivity timer and frees the beep player, if one was created.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the capture handler before the camera driver is closed. It is set to null so the
        // next initCamera builds a fresh one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera can open now; otherwise surfaceCreated
        // opens it once the surface appears.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns the beep off.
        // Vibration is re-enabled on every resume regardless.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Builds the player only when beeping is allowed and none exists yet, so repeated resumes
        // reuse one player.
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void setListener() {
        titleView.setRightText(getString(R.string.robotAddDevice_txt_right), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if onResume already did so for an existing
        // surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register for surfaceCreated instead of opening
        // the camera on a dead surface.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Public hooks that give other classes access to the viewfinder drawing, the capture handler
     * and the viewfinder view.
     */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public Handler getCaptureHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    private void initCamera(SurfaceHolder holder) {
        // If the driver fails to open with either an IOException or a RuntimeException, the method
        // returns without creating a handler, so no camera decoding runs until the next attempt.
        try {
            CameraManager.get().openDriver(holder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // A handler that already exists is kept, so at most one capture handler runs per resume.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * Camera-path success: records activity on the inactivity timer, plays the beep or vibration,
     * then returns the text.
     */
    public void handleDecodeResult(Result result) {
        inactivityTimer.onActivity();
        playBeep();
        returnScanResult(result.getText());
    }

    private void returnScanResult(String uuID) {
        // Empty text shows an error toast and leaves the activity open for another scan.
        if (TextUtils.isEmpty(uuID)) {
            ToastUtils.showResToast(context, R.string.toast_hand_error);
            return;
        }
        // The caller reads the scanned text from the "result" extra of a RESULT_OK intent.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", uuID);
        data.putExtras(bundle);
        this.setResult(RESULT_OK, data);
        finish();
    }

    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Lets the volume keys adjust the music stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // Without a prepared player the field stays null, so playBeep skips the sound but
                // can still vibrate.
                mediaPlayer = null;
            }
        }
    }

    private void playBeep() {
        // Sound and vibration are independent: a silent ringer still gets the 200 ms vibration.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

    /**
     * Rewinds after each play so the next start() plays the beep from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Returns null for an empty path, an undecodable image or a failed QR read. Otherwise it
     * returns the zxing Result. It decodes twice: first only the bounds, then a downsampled
     * bitmap.
     */
    public Result decodeQrFromFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Result result;
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");

        // 解码的参数
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 此时decode一次，仅解析图片的框及信息
        scanBitmap = BitmapFactory.decodeFile(path, options);

        // 按高度缩小到约200像素
        options.inSampleSize = (int) (options.outHeight / 200f);
        // Example: outHeight 1000 gives 1000 / 200 = 5, so a sample size of 5 is requested. A
        // 150-pixel-high image gives 0, which is raised to 1 so the image is not scaled.
        options.inSampleSize = options.inSampleSize > 0 ? options.inSampleSize : 1;
        // 重新解析一次，此时解析到Bitmap上
        options.inJustDecodeBounds = false;
        scanBitmap = BitmapFactory.decodeFile(path, options);
        if (scanBitmap == null) {
            return null;
        }
        // 将获得的bitmap实例，放入解码器
        com.soltavan.Backome.utils.qrcodescan.decoding.BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);
        // 基于上述source,构建一个二值位图
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        // Decodes only QR codes, with the character-set hint "UTF8".
        QRCodeReader reader = new QRCodeReader();
        // 使用解码参数进行解码
        try {
            // Any decode exception, including no code found, becomes a null result.
            result = reader.decode(bitmap, hints);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * No service work is needed here, so both service callbacks are empty.
     */
    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }
}
