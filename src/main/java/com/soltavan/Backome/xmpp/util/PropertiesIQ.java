/*
 * Builds an IQ whose child element takes its name and namespace from the constructor and holds one
 * nested element per attribute, with the name as tag and the value as text. The attribute map is
 * created on the first set, and all attribute access is synchronized.
 */
package com.soltavan.Backome.xmpp.util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;

public class PropertiesIQ extends IQ {

    private String elementName;

    private String namespace;

    private Map<String, String> attributes = null;

    /**
     * Creates a new properties IQ.
     *
     * @param elementName  the XML element name of the IQ
     * @param namespace    the XML namespace of the IQ
     */
    public PropertiesIQ(String elementName, String namespace) {
        super();
        this.elementName = elementName;
        this.namespace = namespace;
    }

    /**
     * Copies the map under the lock and returns its keys unmodifiable, so serialization loops over
     * a snapshot and an empty set is returned before any set.
     */
    public synchronized Collection<String> getAttributeNames() {
        return this.attributes == null 
          ? Collections.<String>emptySet() 
                        : Collections.unmodifiableSet(new HashMap<String, String>(this.attributes).keySet());
    }

    public synchronized String getAttribute(String name) {
        return this.attributes == null ? null : this.attributes.get(name);
    }

    public synchronized void setAttribute(String name, String value) {
        if (this.attributes == null)
            this.attributes = new HashMap<String, String>();
        this.attributes.put(name, value);
    }
    
    /**
     * For example, element "query", namespace "urn:x" and attribute a=1 give <query
     * xmlns="urn:x"><a>1</a></query>; attribute order follows HashMap, not insertion.
     */
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<").append(elementName).append(" xmlns=\"").append(namespace).append("\">");
        for (String attribute : this.getAttributeNames()) {
            String value = this.getAttribute(attribute);
            buf.append("<").append(attribute).append(">");
            buf.append(value);
            buf.append("</").append(attribute).append(">");
        }
        buf.append("</").append(elementName).append(">");
        return buf.toString();
    }

    public String getElementName() {
        return elementName;
    }

    public String getNamespace() {
        return namespace;
    }

}
