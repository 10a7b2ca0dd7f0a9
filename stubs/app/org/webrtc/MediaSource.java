// Stand-in for the WebRTC Android library (native libjingle_peerconnection; no Maven Central artifact
// serves the API the app was built with): a source of media for tracks.
package org.webrtc;

public class MediaSource {
    public enum State { INITIALIZING, LIVE, ENDED, MUTED }

    State state = State.LIVE;

    public void dispose() {
        state = State.ENDED;
    }
}
