// Stand-in for the XEP-0199 ping IQ of the Smack build the app used (smackx 3.2.1 on Maven Central
// has no org.jivesoftware.smackx.ping): an IQ get carrying <ping xmlns='urn:xmpp:ping'/>.
package org.jivesoftware.smackx.ping.packet;

import org.jivesoftware.smack.packet.IQ;

public class Ping extends IQ {

    public static final String ELEMENT = "ping";
    public static final String NAMESPACE = "urn:xmpp:ping";

    public Ping() {
        setType(IQ.Type.GET);
    }

    /**
     * A ping addressed to the given entity (a server, or a full JID).
     */
    public Ping(String to) {
        this();
        setTo(to);
    }

    @Override
    public String getChildElementXML() {
        return "<" + ELEMENT + " xmlns='" + NAMESPACE + "' />";
    }
}
