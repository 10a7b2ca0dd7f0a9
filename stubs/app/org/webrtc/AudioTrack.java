// Stand-in for the WebRTC Android library (native libjingle_peerconnection; no Maven Central artifact
// serves the API the app was built with): an audio track.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
