/*
 * Shows a camera channel's video on an Android SurfaceView. The constructor registers the view as
 * its own holder's callback, so it follows the surface lifecycle. surfaceCreated clears the flag
 * that isSurfaceDestroyed reports and surfaceDestroyed sets it; the flag starts true until a
 * surface exists. TK_attachCamera and TK_deattachCamera store or clear the camera and channel,
 * with -1 standing for no channel.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tutk.IOTC.camera.InterfaceCtrl;

/**
 * The view a camera channel's video is shown on. It keeps the camera and channel it is attached
 * to and whether its surface exists.
 */
public class VideoMonitor extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private int avChannel = -1;
    private boolean surfaceDestroyed = true;
    private InterfaceCtrl.SimpleMonitorListener monitorListener;

    public VideoMonitor(Context context) {
        // Delegates with null attributes, so both constructors register the surface callback.
        this(context, null);
    }

    public VideoMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void TK_attachCamera(Camera camera, int avChannel) {
        this.camera = camera;
        this.avChannel = avChannel;
    }

    public void TK_deattachCamera() {
        this.camera = null;
        this.avChannel = -1;
    }

    public void TK_setMonitorListener(InterfaceCtrl.SimpleMonitorListener listener) {
        this.monitorListener = listener;
    }

    public boolean isSurfaceDestroyed() {
        return surfaceDestroyed;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceDestroyed = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceDestroyed = true;
    }
}
