package com.soltavan.Backome.iq;

import org.jivesoftware.smack.packet.IQ;

/**
 * A query IQ without payload. The connection answers an incoming query GET with a QueryIQ of type
 * RESULT carrying the request's id, i.e. an empty result.
 */
public class QueryIQ extends IQ {

    @Override
    public String getChildElementXML() {
        // An empty result has no child element.
        return null;
    }
}
