// Stand-in for the other end of the app's XMPP traffic when that end is a person: another family
// member's phone, or the online-service desk. A Smack client on the test's prosody that records the
// presences and chat messages it receives and acts as that person would (ask to join the family,
// accept, say something). Tests load it outside Robolectric's sandbox (XmppRunner), so its Smack is
// apart from the app's.
package xmpp;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.packet.VCard;

public class Peer {
    protected final XMPPConnection connection;
    public final String account;
    /** "type from" of each presence received, e.g. "subscribe 0086-1@family". */
    public final List<String> presences = new ArrayList<>();
    /** "from: body" of each chat message received. */
    public final List<String> chats = new ArrayList<>();

    public Peer(ProsodyServer server, String account, String password, String resource) throws XMPPException {
        this.account = account;
        ConnectionConfiguration cfg = new ConnectionConfiguration("127.0.0.1", server.port, ProsodyServer.DOMAIN);
        cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        cfg.setReconnectionAllowed(false);
        connection = new XMPPConnection(cfg);
        connection.connect();
        connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                Presence p = (Presence) packet;
                synchronized (Peer.this) {
                    presences.add(p.getType() + " " + p.getFrom());
                }
                onPresence(p);
            }
        }, new PacketTypeFilter(Presence.class));
        connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                onMessage((Message) packet);
            }
        }, new PacketTypeFilter(Message.class));
        connection.login(account, password, resource);
        connection.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
    }

    public String jid() {
        return account + "@" + ProsodyServer.DOMAIN;
    }

    protected void onPresence(Presence presence) {
    }

    protected void onMessage(Message message) {
        if (message.getBody() != null) {
            synchronized (this) {
                chats.add(message.getFrom().split("/")[0] + ": " + message.getBody());
            }
        }
    }

    public synchronized boolean received(String presenceOrChat) {
        return presences.contains(presenceOrChat) || chats.contains(presenceOrChat);
    }

    /** Asks to join the family of jid: a roster entry (no name of its own) and a subscription request. */
    public void askToJoin(String jid) throws XMPPException {
        connection.getRoster().createEntry(jid, null, null);
    }

    /** Answers a subscription request of jid. */
    public void answer(String jid, boolean accept) {
        Presence p = new Presence(accept ? Presence.Type.subscribed : Presence.Type.unsubscribed);
        p.setTo(jid);
        connection.sendPacket(p);
    }

    public void say(String jid, String body) {
        Message m = new Message(jid, Message.Type.chat);
        m.setBody(body);
        connection.sendPacket(m);
    }

    /** The subscription of the roster entry for jid ("both", "to", ...), or null. */
    public String subscription(String jid) {
        RosterEntry e = connection.getRoster().getEntry(jid);
        return e == null ? null : e.getType().toString();
    }

    /** The name of the roster entry for jid, or null. */
    public String nameOf(String jid) {
        RosterEntry e = connection.getRoster().getEntry(jid);
        return e == null ? null : e.getName();
    }

    /** Stores this account's vCard nickname and avatar (as a person does from their own phone). */
    public void saveCard(String nickName, byte[] avatar) throws XMPPException {
        VCard card = new VCard();
        card.setNickName(nickName);
        if (avatar != null) {
            card.setAvatar(avatar);
        }
        card.save(connection);
    }

    public byte[] avatarOf(String jid) throws XMPPException {
        VCard card = new VCard();
        card.load(connection, jid);
        return card.getAvatar();
    }

    public void close() {
        connection.disconnect();
    }
}
