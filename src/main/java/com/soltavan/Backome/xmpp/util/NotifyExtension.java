/*
 * Carries a payload as a custom XMPP extension built from a string key-value map. Callers fill the
 * map through setParam, and toXML writes each value as escaped text inside the namespaced element.
 * When the signaling value contains offer, a separate missed-call notify element is written just
 * before the extension element in the same output. The getters and the setter synchronize on the
 * instance.
 */
package com.soltavan.Backome.xmpp.util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.soltavan.Backome.enums.NotifyMsgType;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

public class NotifyExtension implements PacketExtension {

    private Map<String, String> params;
    private String elementName;
    private String namespace = null;

    public NotifyExtension(String elementName, String namespace) {
        this.params = new HashMap<>();
        this.elementName = elementName;
        this.namespace = namespace;
    }

    private String buildMissedCallNotify() {
        StringBuilder builder = new StringBuilder();
        // The notify class is the enum constant's ordinal. The time is in whole seconds, so
        // 1700000000123 ms becomes 1700000000.
        builder.append("<notify><NOTIFY_CLASS>").append(NotifyMsgType.NOTIFY_MSG_TYPE_MISSED_CALL.ordinal())
                .append("</NOTIFY_CLASS><MESSAGE_TIME>").append(System.currentTimeMillis() / 1000).append("</MESSAGE_TIME></notify>");
        return builder.toString();
    }

    public synchronized Collection<String> getKeys() {
        // Copies the map under the lock and returns a read-only view of the copy's keys, so
        // iteration is not affected by later setParam calls.
        return Collections.unmodifiableSet(new HashMap<>(params).keySet());
    }

    public synchronized String getValue(String key) {
        if (params == null) {
            return null;
        }
        return params.get(key);
    }

    public synchronized void setParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }

    @Override
    public String getNamespace() {
        return this.namespace;
    }

    @Override
    public String toXML() {
        StringBuilder builder = new StringBuilder();
        // The missed-call element is only added for a signaling value that contains offer; a
        // missing key skips it.
        if (params.get("signaling") != null && params.get("signaling").contains("offer")) {
            builder.append(buildMissedCallNotify());
        }
        builder.append("<").append(elementName).append(" xmlns=\"").append(namespace).append("\">");
        // Only values are written, not keys, as escaped text (the command or signaling JSON); the
        // order follows HashMap iteration.
        for (String key : getKeys()) {
            builder.append(StringUtils.escapeForXML(getValue(key)));
        }
        builder.append("</").append(elementName).append(">");
        return builder.toString();
    }
}
