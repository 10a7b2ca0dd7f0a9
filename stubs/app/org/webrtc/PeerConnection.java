// Stand-in for the WebRTC Android library (native libjingle_peerconnection; no Maven Central artifact
// serves the API the app was built with): one peer connection. No media or network flows: offers and answers carry an SDP
// with one m= line per kind of media (audio, video) the call sends or receives, no candidates are
// gathered, and ICE reports CONNECTED once both the local and the remote description are set.
package org.webrtc;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class PeerConnection {

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return uri + "[" + username + ":" + password + "]";
        }
    }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    /**
     * Told of the connection's events, on the connection's signaling thread.
     */
    public interface Observer {
        void onIceConnectionChange(IceConnectionState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);
    }

    private final List<IceServer> iceServers;
    private final Observer observer;
    private final ExecutorService signalingThread;
    private final LinkedList<MediaStream> localStreams = new LinkedList<MediaStream>();
    private final LinkedList<IceCandidate> remoteCandidates = new LinkedList<IceCandidate>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private MediaStream remoteStream;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;

    PeerConnection(List<IceServer> iceServers, Observer observer, ExecutorService signalingThread) {
        this.iceServers = iceServers;
        this.observer = observer;
        this.signalingThread = signalingThread;
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public void createOffer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                boolean audio = sendsAudio() || wants(constraints, "OfferToReceiveAudio");
                boolean video = sendsVideo() || wants(constraints, "OfferToReceiveVideo");
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp(audio, video)));
            }
        });
    }

    public void createAnswer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                    sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer.");
                    return;
                }
                String offer = remoteDescription.description;
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                        sdp(offer.contains("m=audio"), offer.contains("m=video"))));
            }
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                localDescription = sdp;
                sdpObserver.onSetSuccess();
                maybeConnect();
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                remoteDescription = sdp;
                if (remoteStream == null) {
                    remoteStream = new MediaStream("remote");
                    if (sdp.description.contains("m=audio")) {
                        remoteStream.addTrack(new AudioTrack("remote_audio"));
                    }
                    if (sdp.description.contains("m=video")) {
                        remoteStream.addTrack(new VideoTrack("remote_video"));
                    }
                    observer.onAddStream(remoteStream);
                }
                sdpObserver.onSetSuccess();
                maybeConnect();
            }
        });
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /**
     * Keeps a remote candidate; false before the remote description is set.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        return true;
    }

    /**
     * Reports the connection state as one report.
     */
    public boolean getStats(final StatsObserver statsObserver, MediaStreamTrack track) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                StatsReport report = new StatsReport("connection", "googComponent",
                        System.currentTimeMillis(), new StatsReport.Value[]{
                        new StatsReport.Value("iceConnectionState", iceConnectionState.name()),
                        new StatsReport.Value("remoteCandidates", String.valueOf(remoteCandidates.size()))});
                statsObserver.onComplete(new StatsReport[]{report});
            }
        });
        return true;
    }

    public void close() {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                setState(IceConnectionState.CLOSED);
            }
        });
    }

    public void dispose() {
        localStreams.clear();
        remoteCandidates.clear();
    }

    private void maybeConnect() {
        if (localDescription != null && remoteDescription != null && iceConnectionState == IceConnectionState.NEW) {
            setState(IceConnectionState.CHECKING);
            setState(IceConnectionState.CONNECTED);
        }
    }

    private void setState(IceConnectionState state) {
        if (iceConnectionState == state || iceConnectionState == IceConnectionState.CLOSED) {
            return;
        }
        iceConnectionState = state;
        observer.onIceConnectionChange(state);
    }

    private boolean sendsAudio() {
        for (MediaStream stream : localStreams) {
            if (!stream.audioTracks.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private boolean sendsVideo() {
        for (MediaStream stream : localStreams) {
            if (!stream.videoTracks.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static boolean wants(MediaConstraints constraints, String key) {
        if (constraints == null) {
            return false;
        }
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
            if (key.equals(pair.getKey()) && "true".equals(pair.getValue())) {
                return true;
            }
        }
        return false;
    }

    private static String sdp(boolean audio, boolean video) {
        StringBuilder sb = new StringBuilder();
        sb.append("v=0\r\n");
        sb.append("o=- ").append(System.nanoTime()).append(" 2 IN IP4 0.0.0.0\r\n");
        sb.append("s=-\r\n");
        sb.append("t=0 0\r\n");
        if (audio) {
            sb.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n");
            sb.append("a=mid:audio\r\n");
            sb.append("a=rtpmap:111 opus/48000/2\r\n");
        }
        if (video) {
            sb.append("m=video 9 UDP/TLS/RTP/SAVPF 100\r\n");
            sb.append("a=mid:video\r\n");
            sb.append("a=rtpmap:100 VP8/90000\r\n");
        }
        return sb.toString();
    }
}
