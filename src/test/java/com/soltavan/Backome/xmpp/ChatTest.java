/*
 * Robolectric tests that open ChatActivity against simulated XMPP peers and check the message text
 * the screen shows. Each test sets up a peer and logs in through XmppRule, then starts the
 * activity with the intent from chatWith. It types and sends through the CloudRule helpers and
 * polls with waitUntil until the peer has received the text or the list shows the reply. lines()
 * reads the rendered rows, so the assertions compare what the user sees, including the order of
 * messages.
 */
package com.soltavan.Backome.xmpp;

import static com.soltavan.Backome.xmpp.XmppRule.MY_JID;
import static com.soltavan.Backome.xmpp.XmppRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.view.pullview.PullToRefreshSwipeMenuListView;
import com.soltavan.Backome.xmpp.chat.ChatActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import xmpp.Peer;

/** Text chat with the online service or a family member; the history stays in the chat database. */
@RunWith(XmppRunner.class)
public class ChatTest {
    private final CloudRule cloud = new CloudRule();
    private final XmppRule xmpp = new XmppRule();
    /**
     * The cloud rule is the outer rule, so it is set up before the XMPP rule and torn down after
     * it.
     */
    @Rule public RuleChain rules = RuleChain.outerRule(cloud).around(xmpp);

    /** The intent the device settings' online-service entry (or a contact) opens the chat with. */
    private static Intent chatWith(String jid, boolean onlineService) {
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("intent_bean", new Contact(jid)).putExtra("intent_bl", onlineService);
    }

    private static List<String> lines(ChatActivity chat) {
        ListView list = ((PullToRefreshSwipeMenuListView) chat.findViewById(R.id.chat_content)).getRefreshableView();
        List<String> lines = new ArrayList<>();
        // The guard is checked on every pass, so a missing list or adapter yields an empty result
        // instead of failing; this lets waitUntil poll before the adapter is attached.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each index; rows with no
            // visible chat_txt_msg view are left out.
            TextView text = list.getAdapter().getView(i, null, list).findViewById(R.id.chat_txt_msg);
            if (text != null && text.getVisibility() == View.VISIBLE) {
                lines.add(text.getText().toString());
            }
        }
        return lines;
    }

    @Test
    public void chatWithTheOnlineServiceKeepsTheHistory() throws Exception {
        Peer desk = xmpp.person("11111111111");
        xmpp.logIn();
        ChatActivity chat = cloud.start(ChatActivity.class, chatWith("11111111111@family", true));
        CloudRule.type(chat, R.id.chat_edit, "Hello");
        CloudRule.click(chat, R.id.chat_send);
        // The peer records an incoming chat as the sender's JID, a colon and the text, so the
        // expected string is built from MY_JID.
        waitUntil(() -> desk.received(MY_JID + ": Hello"));
        desk.say(MY_JID, "How can we help?");
        waitUntil(() -> lines(chat).contains("How can we help?"));
        // the header of the service, then the talk
        assertEquals(List.of(chat.getString(R.string.online_service), "Hello", "How can we help?"), lines(chat));
        // A second activity with the same intent has only the stored history to show, so its lines
        // must equal those of the first.
        ChatActivity again = cloud.start(ChatActivity.class, chatWith("11111111111@family", true));
        // Three lines are the service header, "Hello" and the reply; waiting for all three avoids
        // comparing a half-loaded list.
        waitUntil(() -> lines(again).size() == 3);
        assertEquals(lines(chat), lines(again));
    }

    @Test
    public void aMembersMessageWaitsInTheHistoryUntilTheChatIsOpened() throws Exception {
        Peer mum = xmpp.person("0086-13900000002");
        xmpp.befriend(mum);
        xmpp.logIn();
        // The message arrives before any chat screen exists, so it can only show up from the
        // history once the chat opens.
        mum.say(MY_JID, "Dinner at 7");
        ChatActivity chat = cloud.start(ChatActivity.class, chatWith(mum.jid(), false));
        waitUntil(() -> lines(chat).contains("Dinner at 7"));
        CloudRule.type(chat, R.id.chat_edit, "OK");
        CloudRule.click(chat, R.id.chat_send);
        waitUntil(() -> mum.received(MY_JID + ": OK"));
        // The received message comes first and the sent reply second, in arrival order.
        assertEquals(List.of("Dinner at 7", "OK"), lines(chat));
    }
}
