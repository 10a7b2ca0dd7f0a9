/*
 * Converts between Smack presence types and integer codes in both directions. The six named types
 * map to codes 100 through 600 in steps of 100. Every other type becomes 701, which converts back
 * to error. An error presence therefore round-trips unchanged, while any other unlisted type comes
 * back as error. Codes that are not defined here convert to null.
 */
package com.soltavan.Backome.xmpp.util;

import org.jivesoftware.smack.packet.Presence;

public final class PresenceTypeMapper {

    public static final int AVAILABLE = 100, UNAVAILABLE = 200, SUBSCRIBE = 300, SUBSCRIBED = 400, UNSUBSCRIBE = 500, UNSUBSCRIBED = 600, OTHER = 701;

    private PresenceTypeMapper() {

    }

    public static int toPresenceCode(Presence presence) {

        switch (presence.getType()) {

            case available:
                return AVAILABLE;

            case unavailable:
                return UNAVAILABLE;

            case subscribe:
                return SUBSCRIBE;

            case subscribed:
                return SUBSCRIBED;

            case unsubscribe:
                return UNSUBSCRIBE;

            case unsubscribed:
                return UNSUBSCRIBED;

            // Any type outside the six cases above, including error, lands here.
            default:
                return OTHER;
        }
    }

    public static Presence.Type toPresenceType(int code) {

        switch (code) {

            case AVAILABLE:
                return Presence.Type.available;

            case UNAVAILABLE:
                return Presence.Type.unavailable;

            case SUBSCRIBE:
                return Presence.Type.subscribe;

            case SUBSCRIBED:
                return Presence.Type.subscribed;

            case UNSUBSCRIBE:
                return Presence.Type.unsubscribe;

            case UNSUBSCRIBED:
                return Presence.Type.unsubscribed;

            case OTHER:
                return Presence.Type.error;

            // Callers get null for codes not defined here, such as 0 or 700.
            default:
                return null;
        }
    }
}
