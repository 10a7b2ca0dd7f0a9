package com.soltavan.Backome.xmpp;

import static com.soltavan.Backome.xmpp.XmppRule.MY_JID;
import static com.soltavan.Backome.xmpp.XmppRule.ROBOT;
import static com.soltavan.Backome.xmpp.XmppRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.configs.PresenceMapper;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.model.PresenceAdapter;
import com.soltavan.Backome.rtc.RobotJsonBuilder;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.xmpp.chat.ChatConstants;
import com.soltavan.Backome.xmpp.util.PresenceTypeMapper;
import org.jivesoftware.smack.packet.Presence;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import xmpp.Peer;

/** The rules the XMPP jobs rest on: JIDs, presence mapping, message types. */
@RunWith(XmppRunner.class)
public class XmppRulesTest {
    private final CloudRule cloud = new CloudRule();
    private final XmppRule xmpp = new XmppRule();
    @Rule public RuleChain rules = RuleChain.outerRule(cloud).around(xmpp);
    private static final String ROBOT_JID = ROBOT + "@family";

    @Test
    public void jidsTellRobotsFromPeopleAndShowNumbersWithoutPlaceCode() {
        assertTrue(RobotUtils.isRobotJid(ROBOT_JID + "/robot"));
        assertFalse(RobotUtils.isRobotJid(MY_JID));
        assertEquals(ROBOT, RobotUtils.getThingNameFromJid(ROBOT_JID + "/robot"));
        assertEquals("0086-13800000001", RobotUtils.normalizeNumber(MY_JID));
        assertEquals("13800000001", RobotUtils.formatDisplayNumber(MY_JID + "/phone"));
        assertEquals("ann@example.org", RobotUtils.decodeJid("ann\\40example.org"));
        assertEquals("0086-13900000003", PlaceUtils.buildPhoneKey("13900000003", new PlaceBean("China", "+86")));
        assertEquals(0, ChatConstants.typeFromCode("1")); // text
        assertEquals(1, ChatConstants.typeFromCode("2")); // picture
    }

    @Test
    public void presenceCodesMapToSmackAndGoOutAsTheirType() throws Exception {
        for (Presence.Type type : new Presence.Type[] {Presence.Type.available, Presence.Type.unavailable,
                Presence.Type.subscribe, Presence.Type.subscribed, Presence.Type.unsubscribe, Presence.Type.unsubscribed}) {
            assertEquals(type, PresenceTypeMapper.toPresenceType(PresenceTypeMapper.toPresenceCode(new Presence(type))));
        }
        assertEquals(Presence.Type.error, PresenceTypeMapper.toPresenceType(PresenceTypeMapper.OTHER));
        assertNull(PresenceTypeMapper.toPresenceType(1));
        assertEquals(Presence.Mode.dnd, PresenceMapper.toPresenceMode(PresenceMapper.DND));
        assertEquals(Presence.Mode.chat, PresenceMapper.toPresenceMode(PresenceMapper.CHAT));
        assertNull(PresenceMapper.toPresenceMode(5));
        Peer mum = xmpp.person("0086-13900000002");
        xmpp.logIn();
        Presence ask = new Presence(Presence.Type.subscribe);
        ask.setTo(mum.jid());
        xmpp.service.getXmppManager().sendPresence(new PresenceAdapter(ask));
        waitUntil(() -> mum.received("subscribe " + MY_JID));
    }

    @Test
    public void robotMessagesGoAsCommands700SignalsAs600AndOfflineCommandsAsYgAiIqs() {
        xmpp.logIn();
        Msg query = new Msg(ROBOT_JID, 700);
        query.setBody(RobotJsonBuilder.queryStatusCmd(false));
        xmpp.service.getXmppManager().sendMessage(query);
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
