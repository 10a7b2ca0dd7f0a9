/*
 * An IQ whose child element XML is the constructor's string, returned as given.
 */
package com.soltavan.Backome.xmpp.util;

import org.jivesoftware.smack.packet.IQ;

public class RawIQ extends IQ {

    private String body;

    public RawIQ(String body) {
        super();
        this.body = body;
    }

    public String getBody() { return body; }

    public String getChildElementXML() {
        return body;
    }
}
