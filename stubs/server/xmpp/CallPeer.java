// Stand-in for the phone of someone the user calls or who calls the user (a family member, or a
// camera robot's call end). A Peer whose call runs on the WebRTC stand-in (org.webrtc, as the app's
// does) and whose signaling is the app's: XMPP messages with a <signaling/> JSON of type offer,
// answer, candidate or bye (type 600). It places a call, rings on an incoming one until picked up
// or refused, answers "bye" to an offer while it is in another call (busy), trades ICE candidates,
// and hangs up; it records the type of each signal received.
package xmpp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.ProviderManager;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class CallPeer extends Peer {
    static {
        ProviderManager.getInstance().addExtensionProvider("signaling", "jabber:client", new RobotStandIn.TextProvider());
    }

    /** "type from" of each signal received, e.g. "answer 0086-1@family". */
    private final List<String> signals = new ArrayList<>();
    private final LinkedList<IceCandidate> pendingCandidates = new LinkedList<>();
    private PeerConnectionFactory factory;
    private PeerConnection call;
    private volatile PeerConnection.IceConnectionState state;
    /** The other end of the call, and its offer while ringing. */
    private String other;
    private SessionDescription ringing;
    /** Picks up an incoming call at once (as a camera robot does), instead of ringing. */
    public volatile boolean pickUpAtOnce;

    public CallPeer(ProsodyServer server, String account, String password, String resource) throws XMPPException {
        super(server, account, password, resource);
    }

    public synchronized boolean gotSignal(String typeAndFrom) {
        return signals.contains(typeAndFrom);
    }

    /** The ICE state of the current (or last) call ("CONNECTED" ...), or null before any. */
    public String state() {
        return state == null ? null : state.name();
    }

    /** The remote description of the current call (the app's offer or answer), or null. */
    public synchronized String remoteSdp() {
        SessionDescription sdp = call == null ? ringing : call.getRemoteDescription();
        return sdp == null ? null : sdp.description;
    }

    public synchronized boolean isRinging() {
        return ringing != null;
    }

    /** Places a call to jid: sends the offer (with a video section for a video call). */
    public synchronized void call(String jid, boolean video) {
        other = jid;
        open(video);
        call.createOffer(new Local(), constraints(video));
    }

    /** Picks up the ringing call: sets its offer and answers. */
    public synchronized void pickUp() {
        SessionDescription offer = ringing;
        ringing = null;
        open(offer.description.contains("m=video"));
        call.setRemoteDescription(new Remote(), offer);
        call.createAnswer(new Local(), constraints(offer.description.contains("m=video")));
    }

    /** Refuses the ringing call, or hangs up the current one: a bye. */
    public synchronized void hangUp() {
        ringing = null;
        send(other, "{\"type\":\"bye\"}");
        end();
    }

    @Override
    protected void onMessage(Message message) {
        super.onMessage(message);
        RobotStandIn.Text signal = (RobotStandIn.Text) message.getExtension("signaling", "jabber:client");
        if (signal != null) {
            onSignal(message.getFrom().split("/")[0], JsonParser.parseString(signal.text).getAsJsonObject());
        }
    }

    private synchronized void onSignal(String from, JsonObject json) {
        String type = json.get("type").getAsString();
        signals.add(type + " " + from);
        boolean inCall = call != null || ringing != null;
        if (type.equals("offer") && inCall && !from.equals(other)) {
            send(from, "{\"type\":\"bye\"}"); // busy
        } else if (type.equals("offer")) {
            other = from;
            ringing = new SessionDescription(SessionDescription.Type.OFFER, json.get("sdp").getAsString());
            if (pickUpAtOnce) {
                pickUp();
            }
        } else if (other != null && !from.equals(other)) {
            return; // a signal of a call this phone is not in
        } else if (type.equals("answer") && call != null) {
            call.setRemoteDescription(new Remote(),
                    new SessionDescription(SessionDescription.Type.ANSWER, json.get("sdp").getAsString()));
        } else if (type.equals("candidate")) {
            IceCandidate candidate = new IceCandidate(json.get("id").getAsString(), json.get("label").getAsInt(),
                    json.get("candidate").getAsString());
            if (call == null || !call.addIceCandidate(candidate)) {
                pendingCandidates.add(candidate); // until the remote description is set
            }
        } else if (type.equals("bye")) {
            ringing = null;
            end();
        }
    }

    private void open(boolean video) {
        factory = new PeerConnectionFactory();
        state = PeerConnection.IceConnectionState.NEW;
        call = factory.createPeerConnection(new ArrayList<>(), new MediaConstraints(), new PeerConnection.Observer() {
            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
                state = newState;
            }

            @Override
            public void onIceCandidate(IceCandidate candidate) {
                send(other, "{\"type\":\"candidate\",\"label\":" + candidate.sdpMLineIndex + ",\"id\":\""
                        + candidate.sdpMid + "\",\"candidate\":\"" + candidate.sdp + "\"}");
            }

            @Override
            public void onAddStream(MediaStream stream) {
            }

            @Override
            public void onRemoveStream(MediaStream stream) {
            }
        });
        MediaStream stream = factory.createLocalMediaStream("ARDAMS");
        stream.addTrack(factory.createAudioTrack("ARDAMSa0", factory.createAudioSource(new MediaConstraints())));
        if (video) {
            stream.addTrack(factory.createVideoTrack("ARDAMSv0", factory.createVideoSource(null, new MediaConstraints())));
        }
        call.addStream(stream);
    }

    private static MediaConstraints constraints(boolean video) {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", String.valueOf(video)));
        return constraints;
    }

    private void end() {
        if (call != null) {
            call.close();
            call.dispose();
            factory.dispose();
            call = null;
        }
        pendingCandidates.clear();
    }

    /** Ends a call still on, and goes offline. */
    @Override
    public synchronized void close() {
        ringing = null;
        end();
        super.close();
    }

    private void send(String to, String json) {
        Message m = new Message(to, Message.Type.chat);
        m.addExtension(new RobotStandIn.Text("signaling", json));
        super.connection.sendPacket(m);
    }

    /** Sets a created offer or answer and sends it. */
    private class Local implements SdpObserver {
        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            synchronized (CallPeer.this) {
                if (call == null) {
                    return;
                }
                call.setLocalDescription(this, sdp);
                JsonObject json = new JsonObject();
                json.addProperty("sdp", sdp.description);
                json.addProperty("type", sdp.type.canonicalForm());
                send(other, json.toString());
            }
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            throw new IllegalStateException(error);
        }

        @Override
        public void onSetFailure(String error) {
            throw new IllegalStateException(error);
        }
    }

    /** Once the remote description is set, adds the candidates that came before it. */
    private class Remote implements SdpObserver {
        @Override
        public void onSetSuccess() {
            synchronized (CallPeer.this) {
                while (call != null && !pendingCandidates.isEmpty()) {
                    call.addIceCandidate(pendingCandidates.removeFirst());
                }
            }
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onCreateFailure(String error) {
        }

        @Override
        public void onSetFailure(String error) {
        }
    }
}
