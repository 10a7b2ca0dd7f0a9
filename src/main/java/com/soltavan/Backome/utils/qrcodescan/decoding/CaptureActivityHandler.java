/*
 * Drives the scan loop on the main thread while ZXing decoding runs on a separate HandlerThread.
 * The camera hands one preview frame to decodeHandler, and decode posts success or failure back to
 * this handler. A failure asks for the next frame, while a success hands the Result to the
 * activity and ends the loop. The state field gates every repeat: frame requests and autofocus go
 * on only in PREVIEW, and quitSynchronously sets DONE before tearing down the thread.
 */
package com.soltavan.Backome.utils.qrcodescan.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.soltavan.Backome.activity.zcopy.RobotAddDevice3Activity;
import com.soltavan.Backome.utils.qrcodescan.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan loop of the capture screen: preview frames are decoded with ZXing on a decode
 * thread, a frame without a code asks for the next one, and the first code found goes to the
 * activity. Autofocus repeats while scanning.
 */
public final class CaptureActivityHandler extends Handler {
    private static final int MSG_AUTO_FOCUS = 1;
    private static final int MSG_DECODE = 2;
    private static final int MSG_DECODE_SUCCEEDED = 3;
    private static final int MSG_DECODE_FAILED = 4;

    /**
     * Only PREVIEW keeps asking for frames and focus. SUCCESS covers both a found code and a loop
     * that hasn't started yet, and DONE follows quitSynchronously.
     */
    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final RobotAddDevice3Activity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;

    /**
     * Without formats only QR codes are decoded; characterSet may be null.
     */
    public CaptureActivityHandler(RobotAddDevice3Activity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty list falls back to QR only, so POSSIBLE_FORMATS is set on every path.
        Collection<BarcodeFormat> formats = decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats;
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);

        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // Only MSG_DECODE is handled here, carrying the width in arg1, the height in arg2 and the
        // frame bytes in obj, as CameraManager sends them.
        decodeHandler = new Handler(decodeThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == MSG_DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
                return true;
            }
        });

        // Starts in SUCCESS because restartPreviewAndDecode acts only from that state; that call
        // then moves to PREVIEW and asks for the first frame and the first focus.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_AUTO_FOCUS:
                // Focusing stops once a code is found or the handler quits.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
                }
                break;
            case MSG_DECODE_SUCCEEDED:
                // Leaving PREVIEW makes later autofocus and failure messages end the loop instead
                // of repeating it.
                state = State.SUCCESS;
                activity.handleDecodeResult((Result) message.obj);
                break;
            case MSG_DECODE_FAILED:
                if (state == State.PREVIEW) {
                    CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
                }
                break;
        }
    }

    /**
     * Stops the preview and the decode thread; no result arrives afterwards.
     */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decode thread to finish its current frame. An interrupt
            // is flagged again on this thread.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Messages posted before the thread stopped are dropped, so none reach the activity after
        // quitting.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
        removeMessages(MSG_AUTO_FOCUS);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
            CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }

    /**
     * Runs on the decode thread.
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    CameraManager.get().buildLuminanceSource(data, width, height)));
            // decodeWithState keeps the hints set in the constructor, and reset clears the
            // reader's state before the next frame.
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
        // Posts to this handler, so the outcome is handled back on the main thread.
        if (result != null) {
            obtainMessage(MSG_DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(MSG_DECODE_FAILED).sendToTarget();
        }
    }
}
