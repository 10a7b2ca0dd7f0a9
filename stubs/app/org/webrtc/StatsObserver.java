// Stand-in for the WebRTC Android library (native libjingle_peerconnection; no Maven Central artifact
// serves the API the app was built with): receives the reports of PeerConnection.getStats.
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
