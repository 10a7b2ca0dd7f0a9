package com.soltavan.Backome.xmpp;

import static com.soltavan.Backome.xmpp.XmppRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.robot.DoorLockAddFamilyActivity;
import com.soltavan.Backome.activity.robot.DoorLockHandActivity;
import com.soltavan.Backome.activity.robot.DoorLockRelationActivity;
import com.soltavan.Backome.model.ContactAndDeviceForRobot;
import android.widget.GridView;
import org.robolectric.util.ReflectionHelpers;
import xmpp.Peer;
import com.soltavan.Backome.activity.robot.DoorLockNikeActivity;
import com.soltavan.Backome.activity.robot.RobotAddDeviceActivity;
import com.soltavan.Backome.activity.robot.RobotDetailActivity;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.RobotUtils;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import robotstore.RobotInfoManager;
import xmpp.DoorRobotStandIn;

/** Door and window sensors of the guard robot (P9): the list, renaming one, pairing one by its QR code. */
@RunWith(XmppRunner.class)
public class DoorSensorsTest {
    private static final String GUARD = "x-mamoru-0c0d0e";
    private final CloudRule cloud = new CloudRule();
    private final XmppRule xmpp = new XmppRule();
    @Rule public RuleChain rules = RuleChain.outerRule(cloud).around(xmpp);
    private DoorRobotStandIn guard;

    @After
    public void closeGuard() {
        if (guard != null) {
            guard.close();
        }
    }

    /** The guard robot in the family, with a sensor paired; its settings opened from its home card. */
    private RobotDetailActivity settings() throws Exception {
        xmpp.server.register(GUARD, "guard-pass");
        guard = new DoorRobotStandIn(xmpp.server, GUARD, "guard-pass");
        guard.pair(7001, "Front door");
        // Its commands go as command IQs to the vendor's service, which passes them on to it.
        xmpp.robot.robotsServed.put(GUARD, guard::serve);
        xmpp.befriend(guard);
        MainActivity main = xmpp.home(cloud);
        View[] card = new View[1];
        waitUntil(() -> {
            View d = main.getWindow().getDecorView();
            d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            d.layout(0, 0, 1080, 1920);
            ViewGroup cards = main.findViewById(R.id.robot_rv);
            for (RobotInfo info : RobotInfoManager.getInstance().getRobotList()) {
                for (int i = 0; cards != null && info.getContact().getJID().startsWith(GUARD) && i < cards.getChildCount(); i++) {
                    TextView name = cards.getChildAt(i).findViewById(R.id.robot_txt_name);
                    if (name != null && RobotUtils.getDisplayName(info).contentEquals(name.getText())) {
                        card[0] = cards.getChildAt(i);
                    }
                }
            }
            return card[0] != null;
        });
        card[0].findViewById(R.id.robot_img_detail).performClick();
        return cloud.follow(RobotDetailActivity.class);
    }

    /** The sensor rows of the settings' list (the footer with "add" left out), by shown name. */
    private static View sensorRow(RobotDetailActivity detail, String name) {
        ListView list = detail.findViewById(R.id.robotDetail_list_door);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (name.contentEquals(((TextView) row.findViewById(R.id.deviceHand_txt_nike)).getText())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theGuardsSensorsAreListedAndOneIsRenamed() throws Exception {
        RobotDetailActivity detail = settings();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.robotDetail_rl_device_hand).getVisibility());
        // The robot is asked for its devices once the service is up; its answer fills the list.
        waitUntil(() -> sensorRow(detail, "Front door") != null);
        sensorRow(detail, "Front door").performClick();
        DoorLockHandActivity hand = cloud.follow(DoorLockHandActivity.class);
        assertEquals("Front door", CloudRule.text(hand, R.id.doorHand_txt_note));
        CloudRule.click(hand, R.id.doorHand_rl_nike);
        DoorLockNikeActivity nike = cloud.follow(DoorLockNikeActivity.class);
        assertEquals("Front door", CloudRule.text(nike, R.id.doorNike_edit_nike));
        CloudRule.type(nike, R.id.doorNike_edit_nike, "Back door");
        waitUntil(() -> org.robolectric.util.ReflectionHelpers.getField(nike, "mXmppFacade") != null);
        nike.findViewById(R.id.view_title).findViewById(R.id.title_right_ll).performClick();
        // The robot confirms the new name (control result); then the screen hands it back.
        waitUntil(nike::isFinishing);
        assertEquals("Back door", guard.sensor(7001).nickName);
        cloud.handBack(nike, hand);
        assertEquals("Back door", CloudRule.text(hand, R.id.doorHand_txt_note));
        // Removed from the robot.
        waitUntil(() -> org.robolectric.util.ReflectionHelpers.getField(hand, "mXmppFacade") != null);
        CloudRule.click(hand, R.id.doorHand_txt_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.commDel_txt_select2).performClick();
        assertTrue(hand.isFinishing());
        waitUntil(() -> guard.sensor(7001) == null);
    }

    @Test
    public void aSensorIsRenamedToANameWithAnAmpersand() throws Exception {
        RobotDetailActivity detail = settings();
        waitUntil(() -> sensorRow(detail, "Front door") != null);
        sensorRow(detail, "Front door").performClick();
        DoorLockHandActivity hand = cloud.follow(DoorLockHandActivity.class);
        CloudRule.click(hand, R.id.doorHand_rl_nike);
        DoorLockNikeActivity nike = cloud.follow(DoorLockNikeActivity.class);
        CloudRule.type(nike, R.id.doorNike_edit_nike, "Garage & shed");
        waitUntil(() -> ReflectionHelpers.getField(nike, "mXmppFacade") != null);
        nike.findViewById(R.id.view_title).findViewById(R.id.title_right_ll).performClick();
        // The name travels inside the command IQ's JSON, escaped as XML text.
        waitUntil(nike::isFinishing);
        assertEquals("Garage & shed", guard.sensor(7001).nickName);
    }

    @Test
    public void pairASensorByItsQrCode() throws Exception {
        RobotDetailActivity detail = settings();
        waitUntil(() -> sensorRow(detail, "Front door") != null);
        ListView list = detail.findViewById(R.id.robotDetail_list_door);
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.findViewById(R.id.robotDetail_txt_addDoor).performClick();
        Intent scanIntent = cloud.nextScreen();
        assertEquals(RobotAddDeviceActivity.class.getName(), scanIntent.getComponent().getClassName());
        // The sensor's label: a QR code of its id and key (Base64 of the JSON), as the scan hands it back.
        // (The scan screen's decoding of a picked picture runs BitmapFactory.decodeFile, which on this
        // JVM needs --add-opens java.base/java.io in the test argLine; the camera path needs frames.)
        String code = Base64.getEncoder().encodeToString("{\"id\":7002,\"k\":\"f3a9\",\"t\":1}".getBytes(StandardCharsets.UTF_8));
        shadowOf(detail).receiveResult(scanIntent, Activity.RESULT_OK, new Intent().putExtra("result", code));
        assertEquals(detail.getString(R.string.dialog_title_add_device_ok, CloudRule.text(detail, R.id.robotDetail_txt_note)),
                CloudRule.dialogMessage(R.id.custom_txt_title));
        waitUntil(() -> guard.sensor(7002) != null);
        assertEquals("f3a9", guard.sensor(7002).key);
        assertNotNull(guard.sensor(7001));
        // Refreshed, the list shows it (no name yet: its kind).
        detail.findViewById(R.id.view_title).findViewById(R.id.title_right_ll).performClick();
        waitUntil(() -> sensorRow(detail, "DoorMagnic") != null);
    }

    @Test
    public void theSensorScanLetsTheCameraGoInTheBackground() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The scan screen as the settings' "add" opens it, then sent to the background and brought back.
        org.robolectric.android.controller.ActivityController<RobotAddDeviceActivity> scan =
                org.robolectric.Robolectric.buildActivity(RobotAddDeviceActivity.class).setup();
        android.hardware.Camera camera = ReflectionHelpers.getField(scan.get(), "camera");
        scan.pause().stop();
        assertTrue(shadowOf(camera).isReleased());
        scan.restart().start().resume();
        android.hardware.Camera again = ReflectionHelpers.getField(scan.get(), "camera");
        assertTrue(again != null && !shadowOf(again).isReleased());
        scan.pause().stop().destroy();
    }

    /** The members the relation screen offers to add. */
    private static java.util.List<String> unbound(DoorLockRelationActivity relation) {
        java.util.List<String> jids = new java.util.ArrayList<>();
        for (ContactAndDeviceForRobot c : ReflectionHelpers.<java.util.List<ContactAndDeviceForRobot>>getField(relation, "unboundContacts")) {
            jids.add(c.getmUserJid());
        }
        return jids;
    }

    /** The index in the relation screen's grid of the member jid, or -1. */
    private static int alertedRow(DoorLockRelationActivity relation, String jid) {
        java.util.List<ContactAndDeviceForRobot> bound = ReflectionHelpers.getField(relation, "boundContacts");
        for (int i = 0; i < bound.size(); i++) {
            if (jid.equals(bound.get(i).getmUserJid())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void chooseWhoASensorAlerts() throws Exception {
        Peer mum = xmpp.person("0086-13900000002");
        xmpp.befriend(mum);
        RobotDetailActivity detail = settings();
        guard.family.add(XmppRule.MY_JID);
        guard.family.add(mum.jid());
        guard.sensor(7001).alerts.add(XmppRule.MY_JID);
        waitUntil(() -> sensorRow(detail, "Front door") != null);
        sensorRow(detail, "Front door").performClick();
        DoorLockHandActivity hand = cloud.follow(DoorLockHandActivity.class);
        CloudRule.click(hand, R.id.doorHand_rl_relation);
        DoorLockRelationActivity relation = cloud.follow(DoorLockRelationActivity.class);
        GridView grid = relation.findViewById(R.id.door_relation_gv);
        // Mum is in the robot's family but not alerted: she is offered on the add page.
        waitUntil(() -> grid.getAdapter() != null && unbound(relation).contains(mum.jid()));
        assertEquals(-1, alertedRow(relation, mum.jid()));
        relation.findViewById(R.id.view_title).findViewById(R.id.title_right_ll).performClick();
        DoorLockAddFamilyActivity add = cloud.follow(DoorLockAddFamilyActivity.class);
        ListView offered = add.findViewById(R.id.doorAddFamily_lv);
        assertEquals(1, offered.getAdapter().getCount());
        offered.getAdapter().getView(0, null, offered).performClick();
        waitUntil(() -> ReflectionHelpers.getField(add, "mXmppFacade") != null);
        add.findViewById(R.id.view_title).findViewById(R.id.title_right_ll).performClick();
        assertTrue(add.isFinishing());
        waitUntil(() -> guard.sensor(7001).alerts.contains(mum.jid()));

        // Opened again, she is listed as alerted; deleting her takes her off.
        CloudRule.click(hand, R.id.doorHand_rl_relation);
        DoorLockRelationActivity again = cloud.follow(DoorLockRelationActivity.class);
        GridView grid2 = again.findViewById(R.id.door_relation_gv);
        waitUntil(() -> grid2.getAdapter() != null && alertedRow(again, mum.jid()) >= 0);
        assertEquals(View.GONE, again.findViewById(R.id.empty_group).getVisibility());
        View del = grid2.getAdapter().getView(alertedRow(again, mum.jid()), null, grid2).findViewById(R.id.relationHand_morphing);
        del.performClick(); // shows "Delete"
        del.performClick();
        waitUntil(() -> !guard.sensor(7001).alerts.contains(mum.jid()));
        waitUntil(() -> alertedRow(again, mum.jid()) < 0);
    }
}
