// Stand-in for the WebRTC Android library (native libjingle_peerconnection; no Maven Central artifact
// serves the API the app was built with): the microphone source.
package org.webrtc;

public class AudioSource extends MediaSource {
    AudioSource() {
    }
}
