/*
 * Logs the app in over XMPP, then sends the robot three messages through XmppManager and waits on
 * what the robot side records. A type-700 status query arrives as its JSON command, and a type-600
 * body arrives as a signaling entry. An offline-style query arrives as a command carrying the
 * robot's account, plus a request starting with "command ".
 */
package com.soltavan.Backome.xmpp;

import static com.soltavan.Backome.xmpp.XmppRule.ROBOT;
import static com.soltavan.Backome.xmpp.XmppRule.waitUntil;
import static org.junit.Assert.assertTrue;

import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.rtc.RobotJsonBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;

/** The rules the XMPP jobs rest on: message types. */
@RunWith(XmppRunner.class)
public class XmppRulesTest {
    private final CloudRule cloud = new CloudRule();
    private final XmppRule xmpp = new XmppRule();
    /**
     * RuleChain makes the cloud rule the outer one, so it starts before the XMPP rule and stops
     * after it.
     */
    @Rule public RuleChain rules = RuleChain.outerRule(cloud).around(xmpp);
    private static final String ROBOT_JID = ROBOT + "@family";

    @Test
    public void robotMessagesGoAsCommands700SignalsAs600AndOfflineCommandsAsYgAiIqs() {
        xmpp.logIn();
        Msg query = new Msg(ROBOT_JID, 700);
        query.setBody(RobotJsonBuilder.queryStatusCmd(false));
        xmpp.service.getXmppManager().sendMessage(query);
        // The non-offline query must arrive as exactly this JSON element, with no robot_account
        // field.
        waitUntil(() -> xmpp.robot.commands().contains("{\"cmd\":2,\"sub_cmd\":1}"));
        Msg call = new Msg(ROBOT_JID, 600);
        call.setBody("{\"type\":\"bye\"}");
        xmpp.service.getXmppManager().sendMessage(call);
        waitUntil(() -> xmpp.robot.commands().contains("signaling {\"type\":\"bye\"}"));
        Msg offline = new Msg(ROBOT_JID, 700);
        offline.setBody(RobotJsonBuilder.queryStatusCmd(true)); // the robot may be offline: the server's way
        xmpp.service.getXmppManager().sendMessage(offline);
        // the stand-in records the IQ, then its command: wait on the later one
        waitUntil(() -> xmpp.robot.commands().contains("{\"cmd\":2,\"sub_cmd\":1,\"robot_account\":\"" + ROBOT_JID + "\"}"));
        assertTrue(xmpp.robot.requests().stream().anyMatch(r -> r.startsWith("command ")));
    }
}
