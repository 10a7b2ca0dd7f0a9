package com.soltavan.Backome.xmpp.util;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * An XMPP packet extension with a given contents, expressed as raw XML.
 */
public class NamedPacketExtension implements PacketExtension {

    private String elementName;

    private String namespace;

    private String body;

    /**
     * Creates a new packet extension
     *
     * @param elementName  the XML element name of the extension
     * @param namespace    the XML namespace of the extension
     * @param body part of the extension
     */
    public NamedPacketExtension(String elementName, String namespace, String body) {
        super();
        this.elementName = elementName;
        this.namespace = namespace;
        this.body = body;
    }

    public String getElementName() {
        return elementName;
    }

    public String getNamespace() {
        return namespace;
    }

    /**
     * The body is inserted unescaped and must already be well-formed XML; the name and namespace
     * are written as given. For example, ("x", "urn:a", "<y/>") gives <x xmlns="urn:a"><y/></x>.
     */
    public String toXML() {
        StringBuffer buf = new StringBuffer();
        buf.append("<").append(elementName).append(" xmlns=\"").append(namespace).append("\">");
        buf.append(body);
        buf.append("</").append(elementName).append(">");
        return buf.toString();
    }
}
