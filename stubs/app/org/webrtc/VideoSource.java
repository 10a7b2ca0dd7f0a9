// Stand-in for the WebRTC Android library (native libjingle_peerconnection; no Maven Central artifact
// serves the API the app was built with): the camera source, which can be stopped and restarted.
package org.webrtc;

public class VideoSource extends MediaSource {
    VideoSource() {
    }

    public void stop() {
        state = State.MUTED;
    }

    public void restart() {
        state = State.LIVE;
    }
}
