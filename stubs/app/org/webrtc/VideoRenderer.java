// Stand-in for the WebRTC Android library (native libjingle_peerconnection; no Maven Central artifact
// serves the API the app was built with): draws a video track through its callbacks.
package org.webrtc;

public class VideoRenderer {

    /**
     * Where a renderer draws (one region of the GL view).
     */
    public interface Callbacks {
    }

    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
