package com.soltavan.Backome.xmpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.login.LoginRecordActivity;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.executor.LoginTask;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.service.XmppService;
import com.soltavan.Backome.utils.PreferenceUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import xmpp.Peer;
import xmpp.ProsodyServer;
import xmpp.RobotStandIn;

/**
 * Starts a private prosody with the user's account, a robot (its stand-in online, also answering
 * the yg-ai IQs) and the XmppService the screens bind to; stops all after the test. Runs inside
 * CloudRule (which clears the preferences first).
 */
public class XmppRule extends ExternalResource {
    public static final String PHONE = "13800000001", PASSWORD = "secret1", ROBOT = "yb-r162-0a1b2c";
    /** The user's XMPP account: the app's login key (place code and number). */
    public static final String ME = "0086-" + PHONE;
    public static final String MY_JID = ME + "@" + ProsodyServer.DOMAIN;
    public ProsodyServer server;
    public RobotStandIn robot;
    public XmppService service;
    private final List<Peer> peers = new ArrayList<>();
    private Peer otherPhone;

    @Override
    protected void before() throws Throwable {
        server = new ProsodyServer(ROBOT);
        server.register(ME, PASSWORD);
        server.register(ROBOT, "robot-pass");
        server.pointAppHere();
        robot = new RobotStandIn(server, ROBOT, "robot-pass");
        PreferenceUtil.getInstance().saveLoginInfo(PHONE, PASSWORD, "China", "+86");
        TApplication.setPlaceBean(new PlaceBean("China", "+86"));
        // The system's binding: every screen that binds XmppService gets this one instance.
        service = Robolectric.setupService(XmppService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), XmppService.class), service.onBind(null));
    }

    @Override
    protected void after() {
        service.getXmppManager().getClient().disconnect();
        for (Peer p : peers) {
            p.close();
        }
        robot.close();
        try {
            server.stop();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Another person with an account on the server (a family member, the service desk). */
    public Peer person(String account) throws Exception {
        server.register(account, "pw-" + account);
        Peer p = new Peer(server, account, "pw-" + account, "phone");
        peers.add(p);
        return p;
    }

    /** The user's own account on another phone (resource "tablet"): sees the user's roster as stored. */
    public Peer myOtherPhone() throws Exception {
        if (otherPhone == null) {
            otherPhone = new Peer(server, ME, PASSWORD, "tablet");
            peers.add(otherPhone);
        }
        return otherPhone;
    }

    /** Makes other and the user family (mutual subscription), as done earlier on another phone. */
    public void befriend(Peer other) throws Exception {
        Peer me = myOtherPhone();
        other.askToJoin(MY_JID);
        waitUntil(() -> me.received("subscribe " + other.jid()));
        me.answer(other.jid(), true);
        me.askToJoin(other.jid());
        if (!(other instanceof RobotStandIn)) {
            waitUntil(() -> other.received("subscribe " + MY_JID));
            other.answer(MY_JID, true);
        }
        waitUntil(() -> "both".equals(me.subscription(other.jid())) && "both".equals(other.subscription(MY_JID)));
    }

    /** Logs the app in as LoginRecordActivity does after the cloud login: LoginTask on the facade. */
    public void logIn() {
        new LoginTask().execute(service.getXmppManager());
        waitUntil(() -> service.getConnection().loggedIn);
    }

    /** From the remembered account's login screen to the home screen: cloud login, then XMPP login. */
    public MainActivity home(CloudRule cloud) {
        cloud.cloud.addAccount("+86", PHONE, PASSWORD);
        cloud.start(LoginRecordActivity.class);
        cloud.awaitScreen();
        MainActivity main = cloud.follow(MainActivity.class);
        waitUntil(() -> service.getConnection().loggedIn);
        return main;
    }

    /** Lets the main looper run (the app's replies arrive on it) until done holds, for up to 10 s. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
