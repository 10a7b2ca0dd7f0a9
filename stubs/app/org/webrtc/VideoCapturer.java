// Stand-in for the WebRTC Android library (native libjingle_peerconnection; no Maven Central artifact
// serves the API the app was built with): a camera capturer feeding a video source.
package org.webrtc;

public class VideoCapturer {
    VideoCapturer() {
    }

    public void dispose() {
    }
}
