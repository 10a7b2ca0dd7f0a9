package com.soltavan.Backome.model.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * IQ whose child element is built from a nested map: a map value becomes nested elements, a list
 * value repeats its key once per item, any other value becomes the element's text. For
 * ("a", "ns", {"b": {"c": 1}, "d": ["x", "y"]}) the output is
 * <a xmlns="ns"><b><c>1</c></b><d>x</d><d>y</d></a> (entries in the map's iteration order).
 */
public class RecursivelyIQMessage extends IQ {
    private final String elementName;
    private final String namespace;
    private final Map<String, ?> elementMap;

    public RecursivelyIQMessage(String elementName, String namespace, Map<String, ?> elementMap) {
        this.elementName = elementName;
        this.namespace = namespace;
        this.elementMap = elementMap;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<").append(elementName).append(" xmlns=\"").append(namespace).append("\">");
        appendMap(buf, elementMap);
        buf.append("</").append(elementName).append(">");
        return buf.toString();
    }

    private static void appendMap(StringBuilder buf, Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    appendElement(buf, key, item);
                }
            } else {
                appendElement(buf, key, value);
            }
        }
    }

    private static void appendElement(StringBuilder buf, String key, Object value) {
        buf.append("<").append(key).append(">");
        if (value instanceof Map) {
            appendMap(buf, (Map<?, ?>) value);
        } else if (value != null) {
            buf.append(StringUtils.escapeForXML(String.valueOf(value)));
        }
        buf.append("</").append(key).append(">");
    }
}
