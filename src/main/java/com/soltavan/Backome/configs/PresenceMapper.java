package com.soltavan.Backome.configs;

import org.jivesoftware.smack.packet.Presence;

/**
 * Maps the app's presence-mode codes to Smack's Presence.Mode. The codes follow the order of
 * Presence.Mode: chat, available, away, xa, dnd.
 */
public final class PresenceMapper {

    public static final int CHAT = 0, AVAILABLE = 1, AWAY = 2, XA = 3, DND = 4;

    private PresenceMapper() {
    }

    /**
     * @return the mode for the code, or null for an unknown code
     */
    public static Presence.Mode toPresenceMode(int code) {
        switch (code) {
            case CHAT:
                return Presence.Mode.chat;
            case AVAILABLE:
                return Presence.Mode.available;
            case AWAY:
                return Presence.Mode.away;
            case XA:
                return Presence.Mode.xa;
            case DND:
                return Presence.Mode.dnd;
            default:
                return null;
        }
    }
}
