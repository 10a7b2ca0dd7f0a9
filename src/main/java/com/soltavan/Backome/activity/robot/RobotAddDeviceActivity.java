/*
 * Reads a QR code from live camera frames or from a picked image and returns its text to the
 * caller as the "result" extra with RESULT_OK. After the CAMERA permission is granted, startCamera
 * opens the driver through CameraManager and adds a CameraPreview wired to previewCallback and
 * autoFocusCallback. Each frame is rotated to portrait, cropped to the on-screen crop view by
 * updateCropRect and passed to ZBar. Autofocus repeats through autoFocusCallback and
 * autoFocusRunnable while autoFocusEnabled holds. The title's right text opens an image chooser,
 * whose pick is decoded with ZXing on a worker thread and reported back through resultHandler;
 * onStop releases the camera and onResume reopens it.
 */
package com.soltavan.Backome.activity.robot;

import android.Manifest;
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dtr.zbar.build.ZBarDecoder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.utils.UriPathUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.permit.PermitUtils;
import com.soltavan.Backome.utils.permit.PermissionCallbackAdapter;
import com.soltavan.Backome.utils.qrcodescan.decoding.BitmapLuminanceSource;
import com.soltavan.Backome.utils.zbar.CameraPreview;
import com.soltavan.Backome.utils.zbar.CameraManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Hashtable;

public class RobotAddDeviceActivity extends BaseActivity {

    /**
     * Request code for the image chooser, matched in onActivityResult; the two message codes are
     * the what values that resultHandler switches on.
     */
    private static final int REQUEST_PICK_IMAGE = 100;
    private static final int MSG_DECODE_SUCCESS = 300;
    private static final int MSG_DECODE_FAILED = 303;
    private FrameLayout previewContainer;
    private Camera camera;
    private CameraPreview cameraPreview;
    private RelativeLayout cropView;
    private RelativeLayout captureContainer;
    private ImageView scanLineView;
    /**
     * Rebuilt on every preview frame by updateCropRect, in the pixel coordinates of the rotated
     * portrait frame.
     */
    private Rect cropRect = null;
    /**
     * Cleared by releaseCamera so a pending autoFocusRunnable does not call autoFocus on a
     * released camera; onResume sets it again before reopening.
     */
    private boolean autoFocusEnabled = true;
    private Handler focusHandler;
    private CameraManager cameraManager;
    private ProgressDialog progressDialog;

    private Runnable autoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoFocusEnabled) {
                try {
                    // If autoFocus throws, the exception is dropped and autoFocusCallback is never
                    // reached, so no further refocus is scheduled.
                    camera.autoFocus(autoFocusCallback);
                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * Runs for each preview frame; a non-empty ZBar result ends the scan and closes the screen.
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Parameters parameters;
            Camera.Size size;
            try {
                parameters = camera.getParameters();
                size = parameters.getPreviewSize();
            } catch (Throwable t) {
                // If the parameters cannot be read, for example after the camera was released, the
                // frame is dropped.
                return;
            }
            // rotate the frame by 90 degrees into portrait orientation
            byte[] rotatedData = new byte[data.length];
            // Pixel (x, y) of a width-wide row goes to row x, column height-1-y of a height-wide
            // row. With width 4 and height 2, (0,0) lands at index 1 and (3,1) at index 6. Only
            // the first width*height bytes, the luminance plane of the default NV21 frame, are
            // moved; the rest stays zero.
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++)
                    rotatedData[x * size.height + size.height - y - 1] = data[x + y * size.width];
            }
            // Width and height are swapped on the Size object so the decoder gets the portrait
            // dimensions of rotatedData.
            int tmp = size.width;
            size.width = size.height;
            size.height = tmp;
            // Recomputed here so the crop follows the crop view's current position on screen.
            updateCropRect();
            ZBarDecoder zbarDecoder = new ZBarDecoder();
            String result = zbarDecoder.decodeCrop(rotatedData, size.width, size.height, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
            // The camera is released before returning the result so no later frame is decoded
            // while the activity finishes.
            if (!TextUtils.isEmpty(result)) {
                releaseCamera();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    };
    /**
     * Whether or not focusing succeeded, the next autoFocusRunnable is posted 1300 ms later, which
     * keeps focus cycling.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            focusHandler.postDelayed(autoFocusRunnable, 1300);
        }
    };

    /**
     * Scales the crop view's on-screen box into camera frame pixels. The resolution's y is used as
     * width because frames are rotated to portrait. With resolution 1920x1080 (cWidth 1080,
     * cHeight 1920), a 540x960 container and a 400x400 crop at left 70, top 200, the result is
     * Rect(140, 400, 940, 1200).
     */
    private void updateCropRect() {
        int cWidth = cameraManager.getCameraResolution().y;
        int cHeight = cameraManager.getCameraResolution().x;
        int[] location = new int[2];
        cropView.getLocationInWindow(location);
        int cropLeft = location[0];
        // getLocationInWindow counts from the window top; subtracting the status bar measures the
        // top from below it.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = cropView.getWidth();
        int cropHeight = cropView.getHeight();

        int captureWidth = captureContainer.getWidth();
        int captureHeight = captureContainer.getHeight();

        // Multiplying before dividing keeps integer precision; captureContainer must already be
        // laid out, since a width or height of 0 would divide by zero.
        int x = cropLeft * cWidth / captureWidth;
        int y = cropTop * cHeight / captureHeight;

        int width = cropWidth * cWidth / captureWidth;
        int height = cropHeight * cHeight / captureHeight;

        cropRect = new Rect(x, y, width + x, height + y);
    }


    /**
     * If opening the driver throws IOException or RuntimeException, the user gets a toast and the
     * activity finishes; camera and cameraPreview are left unchanged.
     */
    private void startCamera() {
        try {
            cameraManager.openDriver();
        } catch (IOException ioe) {
            ToastUtils.showObjectToast(context, getString(R.string.robotAddDevice_hint_camera_error));
            finishNoAnim();
            return;
        } catch (RuntimeException e) {
            ToastUtils.showObjectToast(context, getString(R.string.robotAddDevice_hint_camera_error));
            finishNoAnim();
            return;
        }
        camera = cameraManager.getCamera();
        // The preview receives both callbacks, so frame decoding and the autofocus loop both hang
        // off it.
        cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
        previewContainer.addView(cameraPreview);
    }

    /**
     * The preview callback is cleared before release so no frame reaches a released camera. camera
     * becomes null but cameraPreview is kept, which is the signal onResume uses to reopen.
     */
    private void releaseCamera() {
        if (camera != null) {
            autoFocusEnabled = false;
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            cameraPreview.stopPreview();
        }
    }

    /**
     * Reads the status bar height's resource id by reflection from com.android.internal.R$dimen
     * and converts it to pixels; any exception leaves 0, so the crop top is not shifted.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(o).toString());
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Created when the activity is constructed on the main thread, so messages sent by the decode
     * thread are handled on the UI thread. The progress dialog shown in onActivityResult is
     * dismissed here for both outcomes.
     */
    private Handler resultHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            progressDialog.dismiss();
            switch (message.what) {
                case MSG_DECODE_FAILED:
                    ToastUtils.showObjectToast(context, getString(R.string.robotAddDevice_qr_error));
                    break;
                case MSG_DECODE_SUCCESS:
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", (String) message.obj);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
            return true;
        }
    });

    /**
     * Decodes in two passes: bounds only, then a downsampled bitmap about 200 px tall. A 3000 px
     * tall image gives sampleSize 15, and any image under 200 px gives 0, which is raised to 1.
     * Returns null for an empty path, an unreadable file, or when no QR code is found.
     */
    public Result decodeQrCodeFromFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Result rawResult = null;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 读取 bitmap 长宽，但不加载到内存中
        BitmapFactory.decodeFile(path, options);
        // 计算压缩的比例
        options.inJustDecodeBounds = false;
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // A failed decode is printed and leaves rawResult null, which the caller reports as
            // MSG_DECODE_FAILED.
            rawResult = reader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rawResult;
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_robot_add_device2;
    }

    @Override
    protected void setListener() {
        // Opens a chooser for any image type; the pick comes back in onActivityResult under
        // REQUEST_PICK_IMAGE.
        titleView.setRightText(getString(R.string.robotAddDevice_txt_right), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
                innerIntent.setType("image/*");
                Intent wrapperIntent = Intent.createChooser(innerIntent, getString(R.string.robotAddDevice_qr_pic));
                startActivityForResult(wrapperIntent, REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    protected void findViews() {
        previewContainer = (FrameLayout) findViewById(R.id.capture_preview);
        captureContainer = (RelativeLayout) findViewById(R.id.capture_container);
        cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        scanLineView = (ImageView) findViewById(R.id.capture_scan_line);
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.title_robotAddDevice);
        titleView.setBackBtn(getString(R.string.back));
        setNeedFunction(false, false, false);
        focusHandler = new Handler();
        // Moves the scan line from the top to the bottom of its parent over 6 seconds, repeating
        // forever at a constant speed.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        animation.setDuration(6000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        scanLineView.startAnimation(animation);
        cameraManager = new CameraManager(this);
        // startCamera runs only from onAllGranted.
        PermitUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                new PermissionCallbackAdapter() {
                    @Override
                    public void onAllGranted() {
                        startCamera();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                // The picked Uri is turned into a file path. The non-cancelable dialog stays up
                // until resultHandler dismisses it once the worker thread has decoded the file.
                final String photoPath = UriPathUtils.getFilePath(context, data.getData());
                Logger.logInfoObject("photo_path " + photoPath);
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(getString(R.string.process_hand));
                progressDialog.setCancelable(false);
                progressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Result result = decodeQrCodeFromFile(photoPath);
                        if (result != null) {
                            Message msg = resultHandler.obtainMessage();
                            msg.what = MSG_DECODE_SUCCESS;
                            msg.obj = result.getText();
                            resultHandler.sendMessage(msg);
                        } else {
                            Message msg = resultHandler.obtainMessage();
                            msg.what = MSG_DECODE_FAILED;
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
        // Releases the camera in case onStop has not already done so.
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A camera released in onStop is opened again, on a new preview in place of the old one.
        if (camera == null && cameraPreview != null) {
            previewContainer.removeView(cameraPreview);
            autoFocusEnabled = true;
            startCamera();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera is let go while the screen is in the background, so other apps can use it.
        focusHandler.removeCallbacks(autoFocusRunnable);
        releaseCamera();
    }
}
