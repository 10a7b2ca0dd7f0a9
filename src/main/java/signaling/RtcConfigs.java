package signaling;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * What a call needs to set up its peer connection, and the signaling events a call screen gets.
 */
public class RtcConfigs {

    /**
     * The ICE servers for the peer connection and whether this side starts the call (and so sends
     * the offer).
     */
    public static class IceConfig {
        public final List<PeerConnection.IceServer> iceServers;
        public final boolean initiator;

        public IceConfig(List<PeerConnection.IceServer> iceServers, boolean initiator) {
            this.iceServers = iceServers;
            this.initiator = initiator;
        }
    }

    /**
     * Signaling events of one call.
     */
    public interface SignalingEvents {

        /**
         * The call parameters are ready; the peer connection can be made.
         */
        void onConnected(IceConfig config);

        /**
         * The other side's offer or answer.
         */
        void onRemoteDescription(SessionDescription sdp);

        void onRemoteIceCandidate(IceCandidate candidate);

        /**
         * The other side hung up.
         */
        void onRemoteHangup();
    }
}
