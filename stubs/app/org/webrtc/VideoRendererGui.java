// Stand-in for the WebRTC Android library (native libjingle_peerconnection; no Maven Central artifact
// serves the API the app was built with): draws video renderers on one GLSurfaceView, each in a region given in percent of the
// view. No GL drawing happens in the stand-in; regions and the view are kept.
package org.webrtc;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLContext;

public class VideoRendererGui {

    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    /**
     * One region of the view.
     */
    static class Region implements VideoRenderer.Callbacks {
        int x;
        int y;
        int width;
        int height;
        ScalingType scalingType;
        boolean mirror;
    }

    private static GLSurfaceView view;

    /**
     * Takes the view to draw on; the callback runs once it is ready: when the view is on screen
     * (as the GL thread's onSurfaceCreated would run it), on the main thread.
     */
    public static synchronized void setView(GLSurfaceView surface, Runnable eglContextReadyCallback) {
        view = surface;
        if (eglContextReadyCallback != null) {
            surface.post(eglContextReadyCallback);
        }
    }

    /**
     * The EGL context renderers share; there is none without GL.
     */
    public static synchronized EGLContext getEGLContext() {
        return null;
    }

    public static synchronized VideoRenderer.Callbacks create(int x, int y, int width, int height,
                                                              ScalingType scalingType, boolean mirror) {
        Region region = new Region();
        update(region, x, y, width, height, scalingType, mirror);
        return region;
    }

    public static synchronized void update(VideoRenderer.Callbacks renderer, int x, int y, int width, int height,
                                           ScalingType scalingType, boolean mirror) {
        if (x < 0 || x > 100 || y < 0 || y > 100 || width < 0 || width > 100 || height < 0 || height > 100
                || x + width > 100 || y + height > 100) {
            throw new RuntimeException("Incorrect window parameters.");
        }
        Region region = (Region) renderer;
        region.x = x;
        region.y = y;
        region.width = width;
        region.height = height;
        region.scalingType = scalingType;
        region.mirror = mirror;
    }
}
