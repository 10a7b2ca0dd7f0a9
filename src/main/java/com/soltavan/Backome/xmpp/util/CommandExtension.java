/*
 * Represents a command as a custom XMPP packet extension. The element name and namespace are fixed
 * at construction, and the command, sender, target and result are set afterward through setters.
 * toXML writes only the from and command values inside the namespaced element, so target and
 * result stay on the object and are never written. Values are appended as they are, and
 * StringBuilder writes an unset field as the text null.
 */
package com.soltavan.Backome.xmpp.util;

import org.jivesoftware.smack.packet.PacketExtension;

public class CommandExtension implements PacketExtension {

    private String command;
    private String from;
    private String target;
    private String result;
    private String elementName;
    private String namespace;

    public CommandExtension(String elementName, String namespace) {
        this.elementName = elementName;
        this.namespace = namespace;
    }

    public String getCommand() {
        return command;
    }

    public String getFrom() {
        return from;
    }

    public String getTarget() {
        return target;
    }

    public String getResult() {
        return result;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }

    @Override
    public String getNamespace() {
        return this.namespace;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toXML() {
        StringBuilder buf = new StringBuilder();

        // Example: element cmd, namespace ns, from a and command b give <cmd
        // xmlns="ns"><from>a</from><command>b</command></cmd>.
        buf.append("<").append(this.elementName).append(" xmlns=\"").append(this.namespace).append("\">");
        buf.append("<from>").append(this.from).append("</from>");
        buf.append("<command>").append(this.command).append("</command>");
        buf.append("</").append(this.elementName).append(">");

        return buf.toString();
    }
}
