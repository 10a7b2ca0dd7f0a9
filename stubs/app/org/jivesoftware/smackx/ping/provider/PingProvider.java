// Stand-in for the XEP-0199 ping IQ provider of the Smack build the app used (smackx 3.2.1 on Maven
// Central has no org.jivesoftware.smackx.ping): turns an incoming <ping xmlns='urn:xmpp:ping'/> into
// a Ping packet.
package org.jivesoftware.smackx.ping.provider;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.xmlpull.v1.XmlPullParser;

public class PingProvider implements IQProvider {

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        // The ping element is empty: there is nothing to read past it.
        return new Ping();
    }
}
