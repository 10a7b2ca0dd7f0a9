package com.soltavan.Backome.smack.pep;

import com.soltavan.Backome.utils.Logger;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * Personal eventing (XEP-0163) for the logged-in user: made once the server announces a pubsub/pep
 * identity, it listens on the connection for the pubsub#event notifications the server pushes (the
 * features registered at login ask for avatar and nick notifications) and logs them.
 */
public class PepManager {
    private static final String EVENT_ELEMENT = "event";
    private static final String EVENT_NAMESPACE = "http://jabber.org/protocol/pubsub#event";

    private final Connection connection;
    private final String jid;

    /**
     * @param connection the logged-in connection
     * @param jid        the bare JID of the user the events are delivered to
     */
    public PepManager(Connection connection, String jid) {
        this.connection = connection;
        this.jid = jid;
        connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                PacketExtension event = packet.getExtension(EVENT_ELEMENT, EVENT_NAMESPACE);
                if (event != null) {
                    Logger.logObjectInfo("pep event for " + PepManager.this.jid + " from "
                            + packet.getFrom() + ": " + event.toXML());
                }
            }
        }, new PacketExtensionFilter(EVENT_ELEMENT, EVENT_NAMESPACE));
    }
}
