/*
 * Builds the child XML of a Smack IQ packet from a two-level map. Each outer key becomes an
 * element that wraps one child element per inner entry, with the inner value as that child's text.
 */
package com.soltavan.Backome.model;

import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;

/**
 * Takes the map by reference, so entries added or changed before sending appear in the XML; the
 * map must not be null when the XML is built.
 */
@SuppressWarnings("ALL")
public class IQMessage extends IQ {
    private Map<String, Map<String, String>> mElementMap;

    public IQMessage(Map<String, Map<String, String>> mElementMap) {
        super();
        this.mElementMap = mElementMap;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Map.Entry<String, Map<String, String>>> entries =
                mElementMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Map<String, String>> mapEntry = entries.next();
            stringBuilder.append("<")
                    .append(mapEntry.getKey())
                    .append(">");

            Iterator<Map.Entry<String, String>> innerEntries =
                    mapEntry.getValue().entrySet().iterator();
            while (innerEntries.hasNext()) {
                Map.Entry<String, String> innerEntry = innerEntries.next();
                stringBuilder.append("<")
                        .append(innerEntry.getKey())
                        .append(">")
                        .append(innerEntry.getValue())
                        .append("</")
                        .append(innerEntry.getKey())
                        .append(">");
            }
            // the outer key may carry attributes; the closing tag uses only the element name
            stringBuilder.append("</")
                    .append(mapEntry.getKey().split(" ")[0])
                    .append(">");
        }

        // For example, an outer key "query a='1'" with inner entry name to x yields <query
        // a='1'><name>x</name></query>; element order follows each map's iteration order.
        return stringBuilder.toString();
    }
}
