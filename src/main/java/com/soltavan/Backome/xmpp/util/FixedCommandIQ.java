/*
 * Sends a command IQ whose child XML is the same constant string every time, whatever the object's
 * state.
 */
package com.soltavan.Backome.xmpp.util;

import org.jivesoftware.smack.packet.IQ;

public class FixedCommandIQ extends IQ {

    String commandXml = "<command xmlns=\"yg-ai:command\">{\"cmd\":2,\"sub_cmd\":1,\"robot_account\":\"robot-account@xmpp.example\"}</command>";

    @Override
    public String getChildElementXML() {
        return commandXml;
    }
}
