/*
 * Scans a QR or bar code from the live camera preview, or from a picture the user picks, and
 * routes the decoded text to the next deploy screen. Each preview frame is rotated a quarter turn
 * clockwise, and updateCropRect maps the on-screen crop box into frame coordinates. ZBar then
 * decodes only that region. A picked picture is decoded with ZXing on a worker thread, and its
 * text comes back through resultHandler. Both paths meet in handleScanResult, which extracts an id
 * and passes it to handleScannedCode for routing. The camera opens only after the camera
 * permission is granted, is released in onStop and onDestroy, and is reopened in onResume; the
 * scanning flag gates the repeating auto-focus loop.
 */
package com.soltavan.Backome.activity.deploy;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtr.zbar.build.ZBarDecoder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.UriPathUtils;
import com.soltavan.Backome.utils.permit.PermissionCallbackAdapter;
import com.soltavan.Backome.utils.permit.PermitUtils;
import com.soltavan.Backome.utils.zbar.CameraManager;
import com.soltavan.Backome.utils.zbar.CameraPreview;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.database.DatabaseManager;

import java.io.IOException;
import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 显示扫码并对摄像头数据进行解析。
 */
public class BarcodeScanActivity extends CloseActivity {

    /**
     * Request code for the image chooser opened from the title bar; onActivityResult acts only on
     * this code.
     */
    private static final int REQUEST_PICK_IMAGE = 100;
    /**
     * Message codes posted by the picture-decoding thread to resultHandler, one for found text and
     * one for failure.
     */
    private static final int MSG_SCAN_SUCCESS = 300;
    private static final int MSG_SCAN_FAILURE = 303;


    private FrameLayout previewLayout;
    private RelativeLayout containerLayout;
    private RelativeLayout cropLayout;
    private ImageView scanLineView;
    private CustomDialog errorDialog;

    private Camera camera;
    private CameraManager cameraManager;
    private CameraPreview cameraPreview;
    private ProgressDialog progressDialog;

    /**
     * Crop box in the rotated frame's pixel coordinates; updateCropRect rebuilds it on every
     * preview frame before decoding.
     */
    private Rect cropRect = null;
    private int spareValue;
    /**
     * stopCamera clears this so autoFocusRunnable stops re-arming focus; onResume sets it again
     * before reopening the camera.
     */
    private boolean scanning = true;
    private Handler focusHandler;
    private TextView numberEntryView;

    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and converts it
     * to pixels. Any failure yields 0, and the crop box is then not shifted up.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            return getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Records the id in history and passes the id and extra info to BootActivity under intent_str
     * and intent_str3. It then closes this screen and releases the camera, so no further frames
     * are decoded.
     */
    private void openBootActivity(String scanId, String scanInfo) {
        saveScanHistory(scanId);
        Bundle bundle = new Bundle();
        bundle.putString("intent_str", scanId);
        bundle.putString("intent_str3", scanInfo);
        ActivityNavigator.start(context, BootActivity.class, bundle);
        finishNoAnim();
        stopCamera();
    }

    /**
     * Tries the text first as Base64-encoded JSON and takes its id field. If decoding, parsing or
     * the field lookup throws, the raw text is used with leading dashes removed. For example
     * "--abc" becomes "abc", while "---" has no non-dash character, fails the pattern and is kept
     * unchanged.
     */
    private void handleScanResult(String result) {
        String scanId;
        try {
            String decoded = new String(Base64.decode(result.getBytes(), Base64.DEFAULT));
            JSONObject jsonObject = new JSONObject(decoded);
            scanId = jsonObject.getString("id");
            Logger.printTagged("scanResult", scanId);
        } catch (Exception e) {
            // 去掉二维码开头的若干个“-”，留下第一个字符不为“-”的后面的内容
            scanId = result.replaceAll("^-*([^-].*)$", "$1");
        }
        Logger.logInfoObject("scan:" + result + " jid:" + scanId);
        handleScannedCode(scanId);
    }
    
    /**
     * HXS codes are checked first with their own rules, and robot ids and special codes go
     * straight to BootActivity. Anything else shows the error dialog unless it is already showing,
     * so repeated frames of a bad code do not stack dialogs.
     */
    private void handleScannedCode(String scanId) {
        if (RobotUtils.isHxsCode(scanId)) {
            handleHxsCode(scanId);
        } else if (RobotUtils.isRobotJid(scanId) || RobotUtils.isSpecialCode(scanId)) {
            openBootActivity(scanId, "");
        } else if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    /**
     * A C1 code must read hxs-c1- followed by digits once lowercased: "HXS-C1-0042" passes, while
     * "hxs-c1-x" shows the hint. Legacy HXS codes go to BootActivity, and any other HXS code is
     * saved and sent to OldUseActivity instead.
     */
    private void handleHxsCode(String scanId) {
        if (RobotUtils.isModel(scanId, RobotModel.ROBOT_HXS_C1)) {
            if (!scanId.toLowerCase().matches("hxs-c1-[\\d]+")) {
                errorDialog.setMessage(R.string.barcodeWrite_hint3).setSingleButtonDismiss().show();
            } else {
                openBootActivity(scanId, "");
            }
        } else if (RobotUtils.isLegacyCode(scanId)) {
            openBootActivity(scanId, "");
        } else {
            saveScanHistory(scanId);
            ActivityNavigator.start(context, OldUseActivity.class);
            finishNoAnim();
            stopCamera();
        }
    }

    /**
     * Scales the crop view's window position and size into the rotated frame. Horizontal values
     * are scaled by cameraHeight/containerWidth and vertical ones by cameraWidth/containerHeight,
     * because after rotation the frame's width is the camera's height. With a 1920x1080 camera
     * resolution and a 720-pixel-wide container, a crop left of 200 becomes 200*1080/720 = 300.
     * Integer division truncates. The container must already be laid out, since a zero width or
     * height would divide by zero.
     */
    private void updateCropRect() {
        int cameraHeight = cameraManager.getCameraResolution().y;
        int cameraWidth = cameraManager.getCameraResolution().x;
        int[] location = new int[2];
        cropLayout.getLocationInWindow(location);
        int cropLeft = location[0];
        int windowTop = location[1];
        int cropTop = windowTop - getStatusBarHeight();
        int cropWidth = cropLayout.getWidth();
        int cropHeight = cropLayout.getHeight();
        int containerWidth = containerLayout.getWidth();
        int containerHeight = containerLayout.getHeight();
        int newCropLeft = cropLeft * cameraHeight / containerWidth;
        int newCropTop = cropTop * cameraWidth / containerHeight;
        int newCropWidth = cropWidth * cameraHeight / containerWidth;
        int newCropHeight = cropHeight * cameraWidth / containerHeight;
        cropRect = new Rect(newCropLeft, newCropTop, newCropLeft + newCropWidth, newCropTop + newCropHeight);
    }

    /**
     * If the driver fails to open, a toast is shown and the screen finishes with camera still
     * null. Otherwise a new CameraPreview wired to the frame and focus callbacks is added to
     * previewLayout.
     */
    private void startCamera() {
        try {
            cameraManager.openDriver();
        } catch (IOException | RuntimeException e) {
            ToastUtils.showObjectToast(context, getString(R.string.robotAddDevice_hint_camera_error));
            finishNoAnim();
            return;
        }
        camera = cameraManager.getCamera();
        cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
        previewLayout.addView(cameraPreview);
    }

    /**
     * Does nothing when the camera is already released, so onStop, onDestroy and a successful scan
     * can each call it. The frame callback is detached before release so no more frames reach the
     * decoder.
     */
    private void stopCamera() {
        if (camera != null) {
            scanning = false;
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            cameraPreview.stopPreview();
        }
    }


    /**
     * Runs for every preview frame; a frame whose camera parameters cannot be read is skipped.
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Size pictureSize;
            try {
                Camera.Parameters parameters = camera.getParameters();
                pictureSize = parameters.getPreviewSize();
            } catch (final Throwable e) {
                return;
            }

            // 顺时针旋转90°
            byte[] source = data;
            // The byte at (x, y) moves to row x, column height-1-y of the rotated image. In a 4x2
            // frame, the byte at x=1, y=0 (index 1) lands at 1*2+2-0-1 = 3. Only the first
            // width*height bytes are moved; the rest of rotatedData stays zero.
            byte[] rotatedData = new byte[source.length];
            for (int y = 0; y < pictureSize.height; y++) {
                for (int x = 0; x < pictureSize.width; x++) {
                    rotatedData[x * pictureSize.height + pictureSize.height - y - 1] = source[x + y * pictureSize.width];
                }
            }
            data = rotatedData;
            int width = pictureSize.width;
            // Width and height are swapped on the Size object so it describes the rotated frame
            // given to the decoder.
            pictureSize.width = pictureSize.height;
            pictureSize.height = width;

            // The crop box is recomputed for each frame, and only that region is decoded. An empty
            // or null result leaves scanning running for the next frame.
            updateCropRect();
            ZBarDecoder decoder = new ZBarDecoder();
            String result = decoder.decodeCrop(data, pictureSize.width, pictureSize.height, cropRect.left, cropRect.top,
                    cropRect.width(), cropRect.height());
            if (!TextUtils.isEmpty(result)) {
                handleScanResult(result);
            }
        }

    };

    /**
     * Each finished focus pass, successful or not, schedules the next one 1300 ms later on
     * focusHandler, forming a loop with autoFocusRunnable.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            focusHandler.postDelayed(autoFocusRunnable, 1300);
        }
    };

    private Runnable autoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-arming stops once scanning is cleared. An exception from autoFocus is swallowed,
            // and since no callback then follows, the loop ends.
            if (scanning) {
                try {
                    camera.autoFocus(autoFocusCallback);
                } catch (Exception ignore) {
                }
            }
        }
    };

    /**
     * 处理相册图片的识别结果
     */
    private Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler is built without a Looper during field initialisation, so it runs on the
            // thread that created the activity. The progress dialog is dismissed only while the
            // activity is not finishing.
            if (!isFinish) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case MSG_SCAN_SUCCESS: {
                    handleScanResult((String) msg.obj);
                    break;
                }
                case MSG_SCAN_FAILURE: {
                    ToastUtils.showObjectToast(context, getString(R.string.robotAddDevice_qr_error));
                    break;
                }
                default: {
                    break;
                }
            }
            return true;
        }
    });
    
    /**
     * The history write runs on the background executor rather than on the calling thread.
     */
    private void saveScanHistory(final String scanId) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getInstance(context).getNumberDao().saveNumber(scanId);
            }
        });
    }

    /**
     * 扫描一个图片文件来获得二维码或者条形码的结果。
     *
     * @return 返回二维码结果，没有发现返回null。
     */
    public Result decodeImageFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // A first bounds-only decode reads the image size. The sample size is the height divided
        // by 200, truncated, so a 1000-pixel-tall picture is decoded at 1/5 scale. Anything under
        // 200 pixels gives 0, which is raised to 1.
        int inSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        inSampleSize = (int) (options.outHeight / (float) 200);
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }

        options.inSampleSize = inSampleSize;
        Bitmap scanBitmap;
        // Any failure is caught and returned as null, including a null bitmap from an unreadable
        // file or ZXing finding no code.
        try {
            scanBitmap = BitmapFactory.decodeFile(filePath, options);
            int[] pixels = new int[scanBitmap.getWidth() * scanBitmap.getHeight()];
            scanBitmap.getPixels(pixels, 0, scanBitmap.getWidth(), 0, 0, scanBitmap.getWidth(), scanBitmap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap.getWidth(), scanBitmap.getHeight(), pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();
            Hashtable<DecodeHintType, Object> decodeHints = new Hashtable<>();
            decodeHints.put(DecodeHintType.CHARACTER_SET, "UTF8");
            return reader.decode(binaryBitmap, decodeHints);
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_barcode_scan;
    }

    @Override
    protected void findViews() {
        previewLayout = findViewById(R.id.capture_preview);
        containerLayout = findViewById(R.id.capture_container);
        cropLayout = findViewById(R.id.capture_crop_view);
        scanLineView = findViewById(R.id.capture_scan_line);
        errorDialog = new CustomDialog(context)
                .setMessage(R.string.barcodeScan_error)
                .setSingleButtonDismiss();
        numberEntryView = findViewById(R.id.barcodeWrite_num);
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.title_barcodeScan);
        titleView.setBackBtn(R.string.back);

        setNeedFunction(false, false, false);

        // focusHandler must exist before the camera starts, because autoFocusCallback posts to it.
        focusHandler = new Handler();
        // The scan line slides from the top to the bottom of its parent every 6 seconds, at a
        // steady speed and without end.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
        animation.setDuration(6000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        scanLineView.startAnimation(animation);

        cameraManager = new CameraManager(this);

        // startCamera is called only from onAllGranted, so no preview is opened without the camera
        // permission.
        PermitUtils.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                new PermissionCallbackAdapter() {
                    @Override
                    public void onAllGranted() {
                        Logger.printTagged("init_开始打开相机","扫码");
                        startCamera();
                    }

                });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The picked image is decoded on a new thread behind a progress dialog that cannot be
        // cancelled. The text or a failure comes back as a message to resultHandler.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                final String photoPath = UriPathUtils.getFilePath(context, intent.getData());
                Logger.logInfoObject("photo_path " + photoPath);
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(getString(R.string.process_hand));
                progressDialog.setCancelable(false);
                progressDialog.show();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Result result = decodeImageFile(photoPath);
                        if (result != null) {
                            Message msg = resultHandler.obtainMessage();
                            msg.what = MSG_SCAN_SUCCESS;
                            msg.obj = result.getText();
                            resultHandler.sendMessage(msg);
                        } else {
                            Message msg = resultHandler.obtainMessage();
                            msg.what = MSG_SCAN_FAILURE;
                            resultHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calling stopCamera here does no harm when onStop has already released the camera.
        stopCamera();
        if (errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A camera released in onStop is opened again, on a new preview in place of the old one.
        if (camera == null && cameraPreview != null) {
            previewLayout.removeView(cameraPreview);
            scanning = true;
            startCamera();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera is let go while the screen is not seen, so other apps can use it.
        focusHandler.removeCallbacks(autoFocusRunnable);
        stopCamera();
    }

    @Override
    protected void setListener() {
        // The title's right text opens a system chooser for any image; the pick arrives in
        // onActivityResult with REQUEST_PICK_IMAGE.
        titleView.setRightText(getString(R.string.robotAddDevice_txt_right), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                innerIntent.setType("image/*");
                Intent wrapperIntent = Intent.createChooser(innerIntent, getString(R.string.robotAddDevice_qr_pic));
                startActivityForResult(wrapperIntent, REQUEST_PICK_IMAGE);
            }
        });

        // Tapping the number entry opens manual input without closing the scanner.
        numberEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.start(context, BarcodeWriteActivity.class);
            }
        });

    }

}
