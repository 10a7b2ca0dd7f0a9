package com.soltavan.Backome.xmpp;

import static com.soltavan.Backome.xmpp.XmppRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.TextView;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.executor.LoginTask;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.xmpp.ping.PingManager;
import de.greenrobot.event.EventBus;
import java.util.List;
import java.util.stream.Collectors;
import org.jivesoftware.smack.util.StringUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import xmpp.Peer;

/** Connect, log in, ping and reconnect against prosody. */
@RunWith(XmppRunner.class)
public class XmppConnectionTest {
    private final CloudRule cloud = new CloudRule();
    private final XmppRule xmpp = new XmppRule();
    /**
     * Same order as the other tests: the cloud rule wraps the XMPP rule.
     */
    @Rule public RuleChain rules = RuleChain.outerRule(cloud).around(xmpp);

    /**
     * Keeps only the requests whose text starts with "commitToken"; each completed login adds one.
     */
    private List<String> tokenRequests() {
        return xmpp.robot.requests().stream().filter(r -> r.startsWith("commitToken")).collect(Collectors.toList());
    }

    @Test
    public void theRememberedAccountLogsInToTheCloudThenToXmppAndCommitsItsToken() {
        xmpp.home(cloud);
        // Compares only the "MY_JID/" prefix of the bound address, so any resource the server
        // assigns passes.
        assertEquals(XmppRule.MY_JID + "/", xmpp.service.getConnection().getConnection().getUser().substring(0, XmppRule.MY_JID.length() + 1));
        waitUntil(() -> !PreferenceUtil.getInstance().getString("robot_token", "").isEmpty());
        assertEquals("robot-token-1", PreferenceUtil.getInstance().getString("robot_token", ""));
        // the app's token goes with the request, as a 40-character id
        String token = TApplication.getUserName();
        assertEquals(40, token.length());
        assertTrue(tokenRequests().get(0), tokenRequests().get(0).contains("TOKEN=[" + token + "]"));
        assertTrue(tokenRequests().get(0).contains("ACCESS_TOKEN_FLAG=[1]"));
        // the server answers the session's ping
        assertTrue(PingManager.getInstance(xmpp.service.getConnection().getConnection()).pingServer());
    }

    @Test
    public void loggingInOnTheLoginScreenAlsoLogsInToXmpp() {
        cloud.cloud.addAccount("+86", XmppRule.PHONE, XmppRule.PASSWORD);
        cloud.logIn(XmppRule.PHONE, XmppRule.PASSWORD);
        cloud.follow(MainActivity.class);
        waitUntil(() -> xmpp.service.getConnection().loggedIn);
        assertTrue(xmpp.service.getConnection().getConnection().getUser().startsWith(XmppRule.MY_JID + "/"));
    }

    @Test
    public void anotherPhoneLoggingInAsTheSameSessionShowsLoggedInElsewhere() throws Exception {
        MainActivity main = xmpp.home(cloud);
        // A second session with the same resource makes the server end the app's session as a
        // conflict.
        String resource = StringUtils.parseResource(xmpp.service.getConnection().getConnection().getUser());
        Peer other = new Peer(xmpp.server, XmppRule.ME, XmppRule.PASSWORD, resource);
        try {
            assertEquals(main.getString(R.string.dialog_login_conflict_msg), CloudRule.dialogMessage(R.id.custom_txt_msg));
        } finally {
            // Closed even when the assertion fails, so the second session does not outlive the
            // test.
            other.close();
        }
    }

    @Test
    public void aServerRestartLogsInAgainWithoutShowingLoggedInElsewhere() throws Exception {
        MainActivity main = xmpp.home(cloud);
        xmpp.server.restart(); // graceful: the session ends on system-shutdown with a <text/>
        // The first wait sees the old connection drop; without it the next wait could pass on the
        // session from before the restart.
        waitUntil(() -> !xmpp.service.getConnection().getConnection().isConnected());
        waitUntil(() -> xmpp.service.getConnection().getConnection().isAuthenticated());
        Dialog d = ShadowDialog.getLatestDialog();
        // msg stays null when no dialog is showing, so the test fails only if a showing dialog
        // carries the conflict text.
        TextView msg = d == null || !d.isShowing() ? null : d.findViewById(R.id.custom_txt_msg);
        assertFalse(msg != null && msg.getText().toString().equals(main.getString(R.string.dialog_login_conflict_msg)));
    }

    @Test
    public void aWrongPasswordFailsWithTheAuthenticationError() {
        // Replaces the password XmppRule saved, so LoginTask reads the wrong one.
        PreferenceUtil.getInstance().saveLoginInfo(XmppRule.PHONE, "wrong-pass", "China", "+86");
        LoginTask task = new LoginTask();
        // Runs the login straight on the XMPP manager, with no screen.
        task.execute(xmpp.service.getXmppManager());
        waitUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_auth_error), task.getErrorMessage());
        assertFalse(xmpp.service.getConnection().loggedIn);
    }

    @Test
    public void aDroppedConnectionComesBackWhenTheNetworkReturns() {
        xmpp.logIn();
        // Waiting for the first commit makes a count of two below prove a fresh login after the
        // drop.
        waitUntil(() -> tokenRequests().size() == 1);
        EventBus.getDefault().post(new EventBean(3002)); // the diagnostics' ping failure: the link drops
        waitUntil(() -> !xmpp.service.getConnection().getConnection().isConnected());
        // The connectivity broadcast prompts the app to reconnect.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> xmpp.service.getConnection().getConnection().isAuthenticated() && tokenRequests().size() == 2);
        assertTrue(xmpp.service.getXmppManager().isConnected());
    }
}
