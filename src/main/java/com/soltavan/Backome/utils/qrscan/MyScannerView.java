package com.soltavan.Backome.utils.qrscan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.zbar.CameraManager;
import com.soltavan.Backome.utils.zbar.CameraPreview;

import java.io.IOException;

/**
 * Camera preview with a viewfinder frame that decodes QR and barcodes from the live frames with
 * ZXing. After a code is found, frames are no longer decoded until resumeCameraPreview is
 * called, and the result goes to the ResultHandler on the main thread.
 */
public class MyScannerView extends FrameLayout implements Camera.PreviewCallback {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private static final int MASK_COLOR = 0x60000000;

    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Camera camera;
    private CameraPreview preview;
    private ResultHandler resultHandler;
    private boolean squareViewFinder;
    private int borderCornerRadius;

    public MyScannerView(Context context) {
        this(context, null);
    }

    public MyScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraManager = new CameraManager(context);
        maskPaint.setColor(MASK_COLOR);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The frame is drawn over the preview child in dispatchDraw.
        setWillNotDraw(false);
    }

    public void setSquareViewFinder(boolean squareViewFinder) {
        this.squareViewFinder = squareViewFinder;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderStrokeWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderCornerRadius(int radius) {
        this.borderCornerRadius = radius;
        invalidate();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Opens the camera and shows its preview. Does nothing while the camera is already open; a
     * camera that can't be opened leaves the view without preview.
     */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            cameraManager.openDriver();
        } catch (IOException | RuntimeException e) {
            Logger.logException(e);
            return;
        }
        camera = cameraManager.getCamera();
        preview = new CameraPreview(getContext(), camera, this, autoFocusCallback);
        addView(preview, 0);
    }

    public void stopCamera() {
        if (camera == null) {
            return;
        }
        mainHandler.removeCallbacksAndMessages(null);
        preview.stopPreview();
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        removeView(preview);
        preview = null;
    }

    /**
     * Decodes frames again and delivers the next result to the given handler.
     */
    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        if (camera != null) {
            camera.setPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            // The camera was released while this frame was on its way.
            return;
        }
        Result result = null;
        try {
            // QR codes decode in any orientation, so the landscape frame is decoded as it comes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
                    size.height, 0, 0, size.width, size.height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
        if (result == null) {
            return;
        }
        // Stops decoding until resumeCameraPreview.
        camera.setPreviewCallback(null);
        final Result rawResult = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultHandler != null) {
                    resultHandler.handleResult(rawResult);
                }
            }
        });
    }

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera focusedCamera) {
            mainHandler.postDelayed(autoFocusTask, 1000);
        }
    };

    private final Runnable autoFocusTask = new Runnable() {
        @Override
        public void run() {
            if (camera != null) {
                try {
                    camera.autoFocus(autoFocusCallback);
                } catch (RuntimeException e) {
                    Logger.logException(e);
                }
            }
        }
    };

    /**
     * Centered frame: a square of 5/8 of the shorter side, or 3/4 of the width by 5/8 of the
     * height when not square.
     */
    private Rect getFramingRect() {
        int width = getWidth();
        int height = getHeight();
        int frameWidth;
        int frameHeight;
        if (squareViewFinder) {
            frameWidth = Math.min(width, height) * 5 / 8;
            frameHeight = frameWidth;
        } else {
            frameWidth = width * 3 / 4;
            frameHeight = height * 5 / 8;
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Rect frame = getFramingRect();
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRoundRect(new RectF(frame), borderCornerRadius, borderCornerRadius, borderPaint);
    }
}
