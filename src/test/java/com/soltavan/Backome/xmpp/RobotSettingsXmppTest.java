package com.soltavan.Backome.xmpp;

import static com.soltavan.Backome.xmpp.XmppRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import cloud.SettingsOpts;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.robot.RobotDetailActivity;
import com.soltavan.Backome.activity.robot.RobotNoteActivity;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.RobotUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import robotstore.RobotInfoManager;
import xmpp.Peer;
import xmpp.RobotStandIn;

/** Settings of an XMPP robot (RobotDetailActivity): its version, its name in the family roster, and removing it. */
@RunWith(XmppRunner.class)
public class RobotSettingsXmppTest {
    private final CloudRule cloud = new CloudRule();
    private final XmppRule xmpp = new XmppRule();
    /**
     * Cloud is the outer rule, so its setup (which clears preferences) runs before XmppRule starts
     * the server and service, and its teardown runs after them.
     */
    @Rule public RuleChain rules = RuleChain.outerRule(cloud).around(xmpp);

    /** The robot's card on home, once laid out. */
    static View robotCard(MainActivity main) {
        // A one-element array lets the polling lambda hand back the found view, since a captured
        // local must be effectively final.
        View[] card = new View[1];
        waitUntil(() -> {
            View d = main.getWindow().getDecorView();
            // The decor view is measured and laid out at a fixed 1080x1920 on every poll so the
            // robot list creates its child rows; without a layout pass it has no children to
            // search.
            d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            d.layout(0, 0, 1080, 1920);
            ViewGroup cards = main.findViewById(R.id.robot_rv);
            for (RobotInfo info : RobotInfoManager.getInstance().getRobotList()) {
                // Only robots whose JID starts with ROBOT are matched, and a card counts when its
                // name text equals that robot's display name; if several match, the last one wins.
                for (int i = 0; cards != null && info.getContact().getJID().startsWith(XmppRule.ROBOT) && i < cards.getChildCount(); i++) {
                    TextView name = cards.getChildAt(i).findViewById(R.id.robot_txt_name);
                    if (name != null && RobotUtils.getDisplayName(info).contentEquals(name.getText())) {
                        card[0] = cards.getChildAt(i);
                    }
                }
            }
            // Returning false keeps polling until the card appears, up to waitUntil's 10 s limit.
            return card[0] != null;
        });
        return card[0];
    }

    /**
     * Set by settings() or home(), so later steps can read the home card again after the settings
     * screen covers it.
     */
    private MainActivity main;

    /**
     * The robot is befriended before logging in, so the roster the app loads already holds it.
     */
    private RobotDetailActivity settings() throws Exception {
        xmpp.befriend(xmpp.robot);
        main = xmpp.home(cloud);
        robotCard(main).findViewById(R.id.robot_img_detail).performClick();
        return cloud.follow(RobotDetailActivity.class);
    }

    @Test
    public void theSettingsShowTheVersionTheRobotReports() throws Exception {
        xmpp.robot.version = "3.6.2";
        RobotDetailActivity detail = settings();
        waitUntil(() -> "3.6.2".equals(CloudRule.text(detail, R.id.robotDetail_txt_num)));
    }

    @Test
    public void syncTheClockOfARobotThatKeepsTime() throws Exception {
        System.setProperty("backome.cloud.url", cloud.cloud.url()); // the robot data service is the stand-in's
        try {
            Peer robot = xmpp.person("wotn-h330-0e06");
            xmpp.befriend(robot);
            main = xmpp.home(cloud);
            RobotInfo[] info = new RobotInfo[1];
            waitUntil(() -> {
                for (RobotInfo r : RobotInfoManager.getInstance().getRobotList()) {
                    // A non-matching entry keeps the previous value, so info[0] ends as the last
                    // robot with this JID.
                    info[0] = robot.jid().equals(r.getContact().getJID()) ? r : info[0];
                }
                return info[0] != null;
            });
            // Opens the settings directly with the robot passed as "intent_bean" instead of going
            // through its card.
            RobotDetailActivity detail = cloud.start(RobotDetailActivity.class,
                    new android.content.Intent().putExtra("intent_bean", info[0]));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.robotDetail_rl_syncTime).getVisibility());
            CloudRule.click(detail, R.id.robotDetail_rl_syncTime);
            waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(detail.getString(R.string.robot_sync_time_y), ShadowToast.getTextOfLatestToast());
            assertNotNull(SettingsOpts.of(cloud.cloud).clocks.get(robot.jid()));
        } finally {
            System.clearProperty("backome.cloud.url");
        }
    }

    @Test
    public void renameTheRobotInTheFamilyRoster() throws Exception {
        RobotDetailActivity detail = settings();
        // The second session is opened before the rename so it can see the roster change the
        // server pushes.
        Peer tablet = xmpp.myOtherPhone();
        CloudRule.click(detail, R.id.robotDetail_rl_note);
        RobotNoteActivity note = cloud.follow(RobotNoteActivity.class);
        CloudRule.type(note, R.id.robotNote_edit_name, "Robby");
        // The roster reaches the screen from the service; until then saving reports failure.
        waitUntil(() -> {
            // Toasts are cleared on each try, so the toast asserted below comes from the save that
            // finished the screen.
            ShadowToast.reset();
            note.findViewById(R.id.view_title).findViewById(R.id.title_right_ll).performClick();
            return note.isFinishing();
        });
        assertEquals(note.getString(R.string.toast_set_success), ShadowToast.getTextOfLatestToast());
        // The name is stored in the user's roster on the server: another phone of the user sees it.
        waitUntil(() -> "Robby".equals(tablet.nameOf(xmpp.robot.jid())));
        // the settings screen and the robot's card on home show the new name
        waitUntil(() -> "Robby".equals(CloudRule.text(detail, R.id.robotDetail_txt_note))
                && "Robby".contentEquals(((TextView) robotCard(main).findViewById(R.id.robot_txt_name)).getText()));
    }

    @Test
    public void removeTheRobotFromTheFamily() throws Exception {
        RobotDetailActivity detail = settings();
        Peer tablet = xmpp.myOtherPhone();
        // Each try taps delete and then the confirm button of the newest dialog, repeating until
        // the screen finishes.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.robotDetail_txt_del).getVisibility());
        waitUntil(() -> {
            ShadowToast.reset();
            detail.findViewById(R.id.robotDetail_txt_del).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.commDel_txt_select2).performClick();
            return detail.isFinishing();
        });
        assertEquals(detail.getString(R.string.toast_delete_success), ShadowToast.getTextOfLatestToast());
        // After removal the next screen started is home.
        assertEquals(MainActivity.class.getName(), cloud.nextScreen().getComponent().getClassName());
        // A null subscription means the robot is gone from the user's stored roster, as another
        // session of the same account sees it.
        waitUntil(() -> tablet.subscription(xmpp.robot.jid()) == null);
        assertNull(tablet.subscription(xmpp.robot.jid()));
    }

    @Test
    public void theRobotGoesAndComesBackWhileItsSettingsCoverHome() throws Exception {
        // as on a device: unbinding does not call onServiceDisconnected (only a dying service does)
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        RobotDetailActivity detail = settings();
        // Stops home as if the settings screen covered it, so home gets the robot's status changes
        // while it is stopped.
        cloud.cover(main); // the settings cover home, which stops
        xmpp.robot.close(); // the robot logs out ...
        waitUntil(() -> main.getString(R.string.robot_status_offline).contentEquals(
                ((TextView) robotCard(main).findViewById(R.id.robot_txt_state)).getText()));
        xmpp.robot = new RobotStandIn(xmpp.server, XmppRule.ROBOT, "robot-pass"); // ... and in again, cleaning
        xmpp.robot.cleanStatus = 2;
        // The app has sent the returning robot at least one command, showing it noticed the robot
        // again.
        waitUntil(() -> xmpp.robot.commands().size() > 0);
        detail.finish(); // back to home: it shows the robot at work
        android.app.Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Home is driven through restart, start and resume by hand, in lifecycle order, since it
        // was stopped while covered.
        system.callActivityOnRestart(main);
        system.callActivityOnStart(main);
        system.callActivityOnResume(main);
        waitUntil(() -> main.getString(R.string.robot_status_hard_working).contentEquals(
                ((TextView) robotCard(main).findViewById(R.id.robot_txt_state)).getText()));
    }
}
