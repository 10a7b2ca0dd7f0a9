package com.soltavan.Backome.model;

import com.soltavan.Backome.xmpp.util.PresenceTypeMapper;

import org.jivesoftware.smack.packet.Presence;

/**
 * App-side view of an XMPP presence: its type as a PresenceTypeMapper code and its addressee.
 */
public class PresenceAdapter {
    private final int type;
    private final String to;

    public PresenceAdapter(Presence presence) {
        this.type = PresenceTypeMapper.toPresenceCode(presence);
        this.to = presence.getTo();
    }

    public int getType() {
        return type;
    }

    public String getTo() {
        return to;
    }
}
