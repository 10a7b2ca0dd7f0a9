package com.soltavan.Backome.model;

/**
 * The logged-in XMPP user, known by the full JID the connection was authenticated as.
 */
public class UserInfo {
    private final String jid;

    public UserInfo(String jid) {
        this.jid = jid;
    }
}
