package com.soltavan.Backome.xmpp;

import static com.soltavan.Backome.xmpp.XmppRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.robot.DoorLockHandActivity;
import com.soltavan.Backome.activity.robot.DoorLockNikeActivity;
import com.soltavan.Backome.activity.robot.RobotAddDeviceActivity;
import com.soltavan.Backome.activity.robot.RobotDetailActivity;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.RobotUtils;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import robotstore.RobotInfoManager;
import xmpp.DoorRobotStandIn;

/** Door and window sensors of the guard robot (P9): the list, renaming one, pairing one by its QR code. */
@RunWith(XmppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    public void pairASensorByItsQrCode() throws Exception {
        RobotDetailActivity detail = settings();
        waitUntil(() -> sensorRow(detail, "Front door") != null);
        ListView list = detail.findViewById(R.id.robotDetail_list_door);
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.findViewById(R.id.robotDetail_txt_addDoor).performClick();
        Intent scanIntent = cloud.nextScreen();
        assertEquals(RobotAddDeviceActivity.class.getName(), scanIntent.getComponent().getClassName());
        RobotAddDeviceActivity scan = cloud.start(RobotAddDeviceActivity.class, scanIntent);
        // The sensor's label: a QR code of its id and key (Base64 of the JSON).
        String code = Base64.getEncoder().encodeToString("{\"id\":7002,\"k\":\"f3a9\",\"t\":1}".getBytes(StandardCharsets.UTF_8));
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sensor.png");
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(img, "png", png);
        CloudRule.click(scan, R.id.title_right_ll);
        Intent pick = cloud.nextScreen();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        Uri photo = Uri.parse("content://com.example.photos/sensor/7");
        shadowOf(scan.getContentResolver()).registerInputStream(photo, new FileInputStream(png));
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        waitUntil(scan::isFinishing);
        assertEquals(code, shadowOf(scan).getResultIntent().getStringExtra("result"));
        shadowOf(detail).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        assertEquals(detail.getString(R.string.dialog_title_add_device_ok, CloudRule.text(detail, R.id.robotDetail_txt_note)),
                CloudRule.dialogMessage(R.id.custom_txt_title));
        waitUntil(() -> guard.sensor(7002) != null);
        assertEquals("f3a9", guard.sensor(7002).key);
        assertNotNull(guard.sensor(7001));
        assertNull(guard.sensor(7003));
    }
}
