/*
 * Builds an IQ whose child is a command element in a fixed namespace, holding the message body as
 * escaped JSON text. The body is read only when the XML is requested, so it reflects the message
 * as it is at send time.
 */
package com.soltavan.Backome.xmpp.util;

import com.soltavan.Backome.model.Msg;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CommandIQ extends IQ {

    private Msg msg;
    private String elementName = "command";
    private String namespace = "yg-ai:command";

    public CommandIQ(Msg message) {
        this.msg = message;
    }

    public Msg getMsg() {
        return msg;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();

        buf.append("<").append(this.elementName).append(" xmlns=\"").append(this.namespace).append("\">");

        // If the body is not valid JSON, the exception is caught and the element is written with
        // no content.
        try {
            JSONObject jsonObject = new JSONObject(msg.getBody());
            // The message recipient is added under robot_account and replaces any existing key of
            // that name.
            jsonObject.put("robot_account", msg.getTo());
            buf.append(StringUtils.escapeForXML(jsonObject.toString()));
        } catch (JSONException e) {

        }

        buf.append("</").append(this.elementName).append(">");
        return buf.toString();
    }
}
