// Stand-in for the WebRTC Android library (native libjingle_peerconnection; no Maven Central artifact
// serves the API the app was built with): one peer connection. No media flows: offers and answers carry an SDP
// with one m= line per kind of media (audio, video) the call sends or receives and the ICE
// credentials (a=ice-ufrag). Once the local description is set, one host candidate per m= line is
// gathered: a UDP socket on this machine's loopback (no STUN/TURN server is contacted). Each remote
// candidate added is checked with a datagram carrying both ufrags; ICE reports CONNECTED once a
// check between the two ends has gone through (a check received or answered).
package org.webrtc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the library, nothing here ever calls onSetFailure or onRemoveStream, and descriptions are
 * stored without parsing or checking, so malformed SDP text or a description of the wrong type is
 * accepted and reported as onSetSuccess.
 */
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
    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private MediaStream remoteStream;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    /** This end's ICE user fragment, written into its offers and answers. */
    private final String ufrag = UUID.randomUUID().toString().substring(0, 8);
    private DatagramSocket socket;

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
                gatherCandidates();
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
                for (IceCandidate candidate : remoteCandidates) {
                    check(candidate);
                }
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
     * Keeps a remote candidate and checks it; false before the remote description is set.
     */
    public boolean addIceCandidate(final IceCandidate candidate) {
        if (remoteDescription == null) {
            return false;
        }
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                remoteCandidates.add(candidate);
                check(candidate);
            }
        });
        return true;
    }

    /**
     * Reports the connection state as one report.
     */
    public boolean getStats(final StatsObserver statsObserver, MediaStreamTrack track) {
        // The track argument is ignored and one connection-level report always comes back, whereas
        // the library limits the reports to the given track when one is passed and otherwise
        // returns many reports.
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
                if (socket != null) {
                    socket.close();
                }
            }
        });
    }

    /**
     * Only the two lists are cleared here: the socket stays open and no CLOSED state is reported,
     * whereas the library's dispose also closes the connection and frees it; call close first so
     * the socket closes and the receiver thread ends.
     */
    public void dispose() {
        localStreams.clear();
        remoteCandidates.clear();
    }

    /**
     * Opens this end's UDP socket on the loopback and reports one host candidate per m= line.
     */
    private void gatherCandidates() {
        if (socket != null || iceConnectionState == IceConnectionState.CLOSED) {
            return;
        }
        try {
            socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        } catch (IOException e) {
            setState(IceConnectionState.FAILED);
            return;
        }
        Thread receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                receive(socket);
            }
        }, "webrtc ice");
        receiver.setDaemon(true);
        receiver.start();
        Matcher mids = Pattern.compile("a=mid:(\\S+)").matcher(localDescription.description);
        for (int index = 0; mids.find(); index++) {
            observer.onIceCandidate(new IceCandidate(mids.group(1), index, "candidate:1 1 udp 2122260223 "
                    + socket.getLocalAddress().getHostAddress() + " " + socket.getLocalPort() + " typ host generation 0"));
        }
    }

    /**
     * Sends a connectivity check ("check remote-ufrag:local-ufrag") to a remote candidate, once
     * both descriptions are set.
     */
    private void check(IceCandidate candidate) {
        if (socket == null || remoteDescription == null || iceConnectionState == IceConnectionState.CLOSED) {
            return;
        }
        Matcher m = Pattern.compile("udp \\d+ (\\S+) (\\d+) typ").matcher(candidate.sdp);
        if (!m.find()) {
            return;
        }
        if (iceConnectionState == IceConnectionState.NEW) {
            setState(IceConnectionState.CHECKING);
        }
        send("check " + remoteUfrag() + ":" + ufrag, new InetSocketAddress(m.group(1), Integer.parseInt(m.group(2))));
    }

    private String remoteUfrag() {
        Matcher m = Pattern.compile("a=ice-ufrag:(\\S+)").matcher(remoteDescription.description);
        return m.find() ? m.group(1) : "";
    }

    private void send(String text, InetSocketAddress to) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(data, data.length, to));
        } catch (IOException e) {
            // the remote end is gone: no answer, no connection
        }
    }

    /**
     * Answers checks meant for this end ("ok ..."), and connects on a check or an answer from the
     * remote end; runs until the socket is closed.
     */
    private void receive(DatagramSocket socket) {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            final String[] words = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split(" ");
            try {
                signalingThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (words.length != 2 || remoteDescription == null
                                || !words[1].equals(ufrag + ":" + remoteUfrag()) && !words[1].equals(remoteUfrag() + ":" + ufrag)) {
                            return;
                        }
                        if (words[0].equals("check")) {
                            send("ok " + words[1], (InetSocketAddress) packet.getSocketAddress());
                        }
                        setState(IceConnectionState.CONNECTED);
                    }
                });
            } catch (RejectedExecutionException e) {
                return; // the factory is disposed
            }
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

    private String sdp(boolean audio, boolean video) {
        StringBuilder sb = new StringBuilder();
        sb.append("v=0\r\n");
        sb.append("o=- ").append(System.nanoTime()).append(" 2 IN IP4 0.0.0.0\r\n");
        sb.append("s=-\r\n");
        sb.append("t=0 0\r\n");
        sb.append("a=ice-ufrag:").append(ufrag).append("\r\n");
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
