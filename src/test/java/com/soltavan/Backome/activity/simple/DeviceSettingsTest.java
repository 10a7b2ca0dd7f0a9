/*
 * Exercises the device settings reached from a home card's detail icon: renaming, sharing,
 * removal, firmware upgrade, voice packages, area unit, system settings, device and network info,
 * filter reset, help pages, service links and schedules. `settings` binds one device to the ann
 * account with a default reported state, logs in, waits for home's socket, and opens the detail
 * screen. Each test then follows the screens the app starts through `rule.follow` and checks the
 * cloud's records, the local table, toasts and view texts. Row, label, text and dialog lookups are
 * done by the static helpers at the end, and `toast` clears the last toast so each call waits for
 * a new one.
 */
package com.soltavan.Backome.activity.simple;

import static com.soltavan.Backome.CloudRule.settle;
import static com.soltavan.Backome.CloudRule.click;
import static com.soltavan.Backome.CloudRule.text;
import static com.soltavan.Backome.CloudRule.type;
import static com.soltavan.Backome.CloudRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ListView;
import cloud.ScheduleOpts;
import com.bigkoo.pickerview.lib.WheelView;
import com.soltavan.Backome.activity.robot.DeviceBespokeActivity;
import com.soltavan.Backome.activity.robot.DeviceBespokeAddActivity;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.view.QwSwitchBtn;
import com.soltavan.Backome.view.pullview.PullToRefreshSwipeMenuListView;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cloud.CloudServer;
import cloud.SettingsOpts;
import cloud.ThingOpts;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.HtmlPageActivity;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.VoiceActivity;
import com.soltavan.Backome.activity.mine.ThreeActivity;
import com.soltavan.Backome.activity.mine.XmlActivity;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.PreferenceUtil;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Device settings (P8): rename, share, remove, firmware, voice packages, info, area unit, filter, help pages. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    /**
     * Gives each test a fresh fake cloud plus login, screen following, `handBack` and
     * `nextScreen`.
     */
    @Rule public CloudRule rule = new CloudRule();
    private CloudServer.Account ann;
    private ThingOpts things;
    private SettingsOpts devices;
    /**
     * Kept from `settings` so later steps can return to home and find cards again.
     */
    private MainActivity main;

    @Before
    public void seed() {
        // The account is created before any test body runs, so a test can add a second account
        // alongside it.
        ann = rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        things = ThingOpts.of(rule.cloud);
        devices = SettingsOpts.of(rule.cloud);
    }

    /** A device bound to ann; she logs in and taps its card's settings icon. */
    private SRobotDetailActivity settings(String thing, Object... state) {
        Map<String, Object> s = new HashMap<>();
        s.put("working_status", "Standby");
        s.put("soltavan_software_version", "1.2.5");
        for (int i = 0; i < state.length; i += 2) {
            s.put((String) state[i], state[i + 1]);
        }
        // The product is the thing id up to its last '-': for example "sw-r9-00a1" gives "sw-r9",
        // the product that firmware and voice packages are published under.
        things.addThing(ann, thing, thing.substring(0, thing.lastIndexOf('-')), "Kitchen", true, s);
        rule.logIn("ann@example.org", "secret1");
        main = rule.follow(MainActivity.class);
        // Waits for home to have exactly one socket open, so the device's reports can reach the
        // screens opened afterwards.
        waitUntil(() -> things.openSockets() == 1);
        // The detail icon opens settings; tapping the card itself opens the control screen
        // instead, which the firmware test relies on.
        card("Kitchen").findViewById(R.id.robot_img_detail).performClick();
        return rule.follow(SRobotDetailActivity.class);
    }

    private View card(String name) {
        View[] found = new View[1];
        // Rows appear once home's list loads and lays out, so the search repeats until the named
        // row exists.
        settle(main, () -> (found[0] = row(main.findViewById(R.id.robot_rv), R.id.robot_txt_name, name)) != null);
        return found[0];
    }

    /** The child of list whose text view id shows name, or null. */
    private static View row(ViewGroup list, int id, String name) {
        // A null list yields null, and only attached children are searched.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && name.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Finds a voice-package row by its title and returns the text of its action button, or null if
     * the row is absent.
     */
    private static String label(ViewGroup list, String title) {
        View r = row(list, R.id.txt_country, title);
        return r == null ? null : ((TextView) r.findViewById(R.id.use_voice_package)).getText().toString();
    }

    /**
     * Resetting after each read means the next call waits for a new toast instead of returning
     * this one again.
     */
    private static String toast() {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        String t = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return t;
    }

    @Test
    public void renameGoesToTheCloudTheLocalTableAndTheScreens() {
        SRobotDetailActivity detail = settings("sw-r9-00a1");
        // Seeds the local table with the device under its old nickname, so the rename has a stored
        // row to update.
        RobotInfo known = new RobotInfo(new Contact("sw-r9-00a1"));
        known.getContact().setmNickName("Kitchen");
        DatabaseManager.getInstance(detail).getSwitchDao().replaceAll(Collections.singletonList(known));
        String jid = known.getContact().getJID();
        click(detail, R.id.robotDetail_rl_note);
        SRobotNoteActivity note = rule.follow(SRobotNoteActivity.class);
        assertEquals("Kitchen", text(note, R.id.robotNote_edit_name));
        // An empty name is refused locally with a toast, and no nickname update reaches the cloud.
        type(note, R.id.robotNote_edit_name, "");
        click(note, R.id.title_right_ll);
        assertEquals(note.getString(R.string.toast_nick_null), toast());
        assertFalse(rule.cloud.calls().contains("thing_nickname_update"));

        type(note, R.id.robotNote_edit_name, "Hall");
        click(note, R.id.title_right_ll);
        // The note screen finishes only after the cloud accepts the name, and the detail screen
        // then shows it as well.
        waitUntil(note::isFinishing);
        assertEquals(note.getString(R.string.toast_set_success), toast());
        assertEquals("Hall", SettingsOpts.thing(ann, "sw-r9-00a1").get("thing_nickname"));
        assertEquals("Hall", text(detail, R.id.robotDetail_txt_note));
        // The table is written on the app's background thread: read it once that has run.
        CountDownLatch written = new CountDownLatch(1);
        BackgroundExecutor.getInstance().execute(written::countDown);
        waitUntil(() -> written.getCount() == 0);
        assertEquals("Hall", DatabaseManager.getInstance(detail).getSwitchDao().getNickname(jid));
        // Home's card is found under the new name.
        assertNotNull(card("Hall"));
    }

    @Test
    public void shareWithAnotherAccountAndStopSharing() {
        CloudServer.Account bob = rule.cloud.addAccount("+1", "bob@example.org", "secret2");
        SRobotDetailActivity detail = settings("sw-r9-00a1");
        click(detail, R.id.robotDetail_rl_relation_hand);
        SRelationHandActivity hand = rule.follow(SRelationHandActivity.class);
        GridView grid = hand.findViewById(R.id.relation_gv);
        // Only ann holds it, and her own account is not listed.
        waitUntil(() -> hand.findViewById(R.id.empty_group).getVisibility() == View.VISIBLE);
        click(hand, R.id.title_right_ll);
        ShareDeviceActivity share = rule.follow(ShareDeviceActivity.class);

        // The account field is matched regardless of case, so the owner's own address in capitals
        // is answered with "already has the robot".
        type(share, R.id.share_dv_et_account, "ANN@example.org");
        click(share, R.id.share_dv_btn_share);
        assertEquals(share.getString(R.string.had_the_robot), toast());
        // Text that is not an account is rejected before any share request reaches the cloud.
        type(share, R.id.share_dv_et_account, "bob at example");
        click(share, R.id.share_dv_btn_share);
        assertEquals(share.getString(R.string.toast_invalid_account), toast());
        assertFalse(rule.cloud.calls().contains("thing_share_add"));
        // An unknown but well-formed account reaches the cloud and gets back a dialog; it is
        // dismissed so that later dialog lookups see the next one.
        type(share, R.id.share_dv_et_account, "carl@example.org");
        click(share, R.id.share_dv_btn_share);
        assertEquals(share.getString(R.string.robotAddFamily_add_no), CloudRule.dialogMessage(R.id.custom_txt_title));
        ShadowDialog.getLatestDialog().dismiss();

        type(share, R.id.share_dv_et_account, "bob@example.org");
        click(share, R.id.share_dv_btn_share);
        waitUntil(share::isFinishing);
        // The new holder gets the device without admin rights.
        assertEquals(Boolean.FALSE, SettingsOpts.thing(bob, "sw-r9-00a1").get("is_admin"));
        rule.handBack(share, hand);
        settle(hand, () -> row(grid, R.id.relationHand_txt_name, "bob@example.org") != null);
        assertEquals(View.GONE, hand.findViewById(R.id.empty_group).getVisibility());

        // The morphing button needs two taps: the first only reveals Delete, which is why no
        // delete call has been made yet; the second removes the share.
        View del = row(grid, R.id.relationHand_txt_name, "bob@example.org").findViewById(R.id.relationHand_morphing);
        del.performClick(); // shows "Delete"
        assertFalse(rule.cloud.calls().contains("thing_share_delete"));
        del.performClick();
        waitUntil(() -> hand.findViewById(R.id.empty_group).getVisibility() == View.VISIBLE);
        // Removing the share takes the device from the other account only; the owner still holds
        // it.
        assertNull(SettingsOpts.thing(bob, "sw-r9-00a1"));
        assertNotNull(SettingsOpts.thing(ann, "sw-r9-00a1"));
    }

    @Test
    public void removeTheDeviceFromTheAccount() {
        SRobotDetailActivity detail = settings("sw-r9-00a1");
        // Removed elsewhere meanwhile: the cloud refuses and the screen stays.
        Map<String, Object> entry = SettingsOpts.thing(ann, "sw-r9-00a1");
        // Takes the entry out of the account's list without going through the app, so the app's
        // delete request fails with the request-error toast.
        ann.things.remove(entry);
        click(detail, R.id.robotDetail_txt_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.commDel_txt_select2).performClick();
        assertEquals(detail.getString(R.string.request_error), toast());
        assertFalse(detail.isFinishing());

        // The same entry object is put back, so the second delete finds it and succeeds.
        ann.things.add(entry);
        click(detail, R.id.robotDetail_txt_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.commDel_txt_select2).performClick();
        waitUntil(detail::isFinishing);
        assertEquals(detail.getString(R.string.toast_delete_success), toast());
        assertTrue(ann.things.isEmpty());
        // Home reloads its list without the device.
        waitUntil(() -> Collections.frequency(rule.cloud.calls(), "user_thing_list_get") == 2);
        settle(main, () -> row(main.findViewById(R.id.robot_rv), R.id.robot_txt_name, "Kitchen") == null);
    }

    @Test
    public void checkAndInstallFirmware() {
        // Published before the settings screen opens, so its check sees 1.3.0 as newer than the
        // bound 1.2.5 and shows the hint dot.
        devices.publishFirmware("sw-r9", "1.3.0", "Faster maps");
        SRobotDetailActivity detail = settings("sw-r9-00a1");
        waitUntil(() -> detail.findViewById(R.id.robotDetail_hint_point).getVisibility() == View.VISIBLE);
        assertEquals("1.2.5", text(detail, R.id.robotDetail_txt_num));
        // The settings' check row is open to it; here the control screen's offer is taken.
        assertTrue(detail.findViewById(R.id.robotDetail_rl_check).isEnabled());
        detail.finish();
        card("Kitchen").performClick();
        rule.follow(SRobotCtrlActivity.class);
        // Waits for the control screen's bottom upgrade dialog before its confirm button is
        // pressed.
        CloudRule.dialogMessage(R.id.bottom_dialog_message);
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_confirm).performClick();
        SRobotVersionActivity version = rule.follow(SRobotVersionActivity.class);
        assertEquals(version.getString(R.string.version_new, "1.3.0"), text(version, R.id.checkVersion_txt_version));
        assertEquals(version.getString(R.string.version_old, "1.2.5"), text(version, R.id.checkVersion_txt_info));
        click(version, R.id.checkVersion_txt_check);

        // The state screen is started by hand from the captured intent so the test holds its
        // controller; the `finally` block tears it down even when a check fails.
        Intent next = rule.nextScreen();
        assertEquals(SRobotVersionStateActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SRobotVersionStateActivity> c = Robolectric.buildActivity(SRobotVersionStateActivity.class, next).setup();
        try {
            SRobotVersionStateActivity state = c.get();
            // The device takes the package up and reports its new version.
            waitUntil(() -> "1.3.0".equals(things.state("sw-r9-00a1").get("soltavan_software_version")));
            // Back on the screen, the check finds nothing newer: the upgrade is complete.
            c.pause().resume();
            waitUntil(() -> state.getString(R.string.version_update_yes).equals(text(state, R.id.checkVersion_txt_update)));
            assertEquals(state.getString(R.string.complete), text(state, R.id.checkVersion_txt_check));
            click(state, R.id.checkVersion_txt_check);
            assertTrue(state.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(state).getResultCode());
        } finally {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void chooseAVoicePackage() {
        // Two packages are published for the product, and the device starts on the English one.
        devices.publishVoice("sw-r9", "v-en", "English", "http://127.0.0.1:9/v-en.tar.gz");
        devices.publishVoice("sw-r9", "v-de", "Deutsch", "http://127.0.0.1:9/v-de.tar.gz");
        SRobotDetailActivity detail = settings("sw-r9-00a1", "voicepack_id", "v-en");
        click(detail, R.id.voice_package);
        VoiceActivity voice = rule.follow(VoiceActivity.class);
        RecyclerView list = voice.findViewById(R.id.voice_recycler_view);
        settle(voice, () -> row(list, R.id.txt_country, "Deutsch") != null);
        // The package in use shows the install label and its button is disabled; the other offers
        // the use action.
        assertEquals(voice.getString(R.string.install), label(list, "English"));
        assertFalse(row(list, R.id.txt_country, "English").findViewById(R.id.use_voice_package).isEnabled());
        assertEquals(voice.getString(R.string.function_use), label(list, "Deutsch"));
        // Choosing German changes the device's voicepack id in the cloud, and the labels swap once
        // the report returns.
        row(list, R.id.txt_country, "Deutsch").findViewById(R.id.use_voice_package).performClick();
        waitUntil(() -> "v-de".equals(things.state("sw-r9-00a1").get("voicepack_id")));
        // The device's report comes back over the relay and the list follows it.
        settle(voice, () -> voice.getString(R.string.install).equals(label(list, "Deutsch")));
        assertEquals(voice.getString(R.string.function_use), label(list, "English"));
    }

    @Test
    public void areaUnitIsKeptAndShown() {
        SRobotDetailActivity detail = settings("sw-r9-00a1");
        // With no choice stored, the detail screen shows square feet.
        assertEquals(detail.getString(R.string.square_feet), text(detail, R.id.robotDetail_txt_area_unit));
        click(detail, R.id.robotDetail_ll_area_unit);
        AreaUnitActivity unit = rule.follow(AreaUnitActivity.class);
        assertEquals(View.VISIBLE, unit.findViewById(R.id.iv_square_feet).getVisibility());
        click(unit, R.id.rl_square_meters);
        // Choosing square meters stores 2 as the area-unit preference at once, before the screen
        // is left.
        assertEquals(2, PreferenceUtil.getInstance().getAreaUnit());
        assertEquals(View.VISIBLE, unit.findViewById(R.id.iv_square_meters).getVisibility());
        assertEquals(View.INVISIBLE, unit.findViewById(R.id.iv_square_feet).getVisibility());
        unit.onBackPressed();
        rule.handBack(unit, detail);
        assertEquals(detail.getString(R.string.square_meters), text(detail, R.id.robotDetail_txt_area_unit));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void systemSettingsAreOfferedForAThermostatOnly() {
        // A second, ordinary device is bound first so its settings can be opened afterwards to
        // show that the system-settings row is hidden.
        things.addThing(ann, "sw-r9-00a2", "sw-r9", "Hall", true, new HashMap<>(Collections.singletonMap("working_status", "Standby")));
        SRobotDetailActivity thermostat = settings("thermostat-by-00a5", "control_mode", "inter");
        // on a phone a finger swipes the list up until System settings shows, then taps it where it stands
        View sys = thermostat.findViewById(R.id.thermostat_set_rl2), root = sys.getRootView();
        int[] at = new int[2];
        sys.getLocationInWindow(at);
        // Swipes up at most five times, and only while the row's bottom edge is still at or below
        // the window's bottom. Each swipe goes down at y 1500, moves to 900 and lifts. The loop
        // stops early once the row is fully on screen.
        for (int i = 0; i < 5 && at[1] + sys.getHeight() >= root.getHeight(); i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 1500, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(0, 9000, MotionEvent.ACTION_MOVE, 540, 900, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(0, 9010, MotionEvent.ACTION_UP, 540, 900, 0));
            // An always-true condition lets pending layout and scrolling settle once before the
            // row's position is read again.
            settle(thermostat, () -> true);
            sys.getLocationInWindow(at);
        }
        CloudRule.finger(sys, 0, 0);
        assertEquals(com.soltavan.Backome.activity.simple.gyro.TctSysSettingActivity.class.getName(), rule.nextScreen().getComponent().getClassName());
        thermostat.finish();
        card("Hall").findViewById(R.id.robot_img_detail).performClick();
        // For a device without the thermostat's control mode, the row is not shown.
        assertFalse(rule.follow(SRobotDetailActivity.class).findViewById(R.id.thermostat_set_rl2).isShown());
    }

    @Test
    public void deviceAndNetworkInfo() {
        SRobotDetailActivity detail = settings("hx-x580t-0b07", "hardware_platform", "R9-A");
        click(detail, R.id.robot_network_info);
        DeviceInfoActivity info = rule.follow(DeviceInfoActivity.class);
        assertEquals("R9-A", text(info, R.id.tv_platform_version));
        click(info, R.id.robot_network_info);
        // The loopback address is used as the device's IP so the expected text matches what the
        // platform prints.
        String ip = java.net.InetAddress.getLoopbackAddress().getHostAddress();
        // Registers what the device answers when asked for network details; the signal "-62" is
        // expected to be shown as the general wifi level.
        devices.network("hx-x580t-0b07", "HomeNet", "-62", ip, "a4:cf:12:00:0b:07");
        NetworkInfoActivity net = rule.follow(NetworkInfoActivity.class);
        // The screen asks the device for its network details over the relay; the device answers.
        waitUntil(() -> "HomeNet".equals(text(net, R.id.wifi_name)));
        assertEquals(ip, text(net, R.id.wifi_ip));
        assertEquals("a4:cf:12:00:0b:07", text(net, R.id.wifi_mac));
        assertEquals(net.getString(R.string.wifi_level_general), text(net, R.id.wifi_strength));
    }

    @Test
    public void resetTheFilterCounter() {
        // The filter starts at 12 percent; resetting shows a toast and then raises the device's
        // value to 100.
        SRobotDetailActivity detail = settings("an-a10s-0c11", "filter_left_percent", 12);
        click(detail, R.id.robotDetail_rl_filter);
        ResetFilterActivity filter = rule.follow(ResetFilterActivity.class);
        click(filter, R.id.reset_filter);
        assertNotNull(ShadowToast.getLatestToast());
        waitUntil(() -> ((Number) things.state("an-a10s-0c11").get("filter_left_percent")).intValue() == 100);
    }

    @Test
    public void voiceAssistantPagesComeFromBundledAssets() throws Exception {
        SRobotDetailActivity detail = settings("sw-r9-00a1");
        click(detail, R.id.robotDetail_rl_third);
        ThreeActivity three = rule.follow(ThreeActivity.class);
        int[] rows = {R.id.three_ll_alexa, R.id.three_ll_googleHome, R.id.three_ll_tianMao, R.id.three_ll_xiaoAi, R.id.three_ll_xiaoDu};
        String[] pages = {"alexa_en.html", "google_en.html", "tian_mao_clean_robot_zh-Hans.html",
                "xiao_ai_clean_robot_zh-Hans.html", "xiao_du_clean_robot_zh-Hans.html"};
        String[] names = {"Alexa", "Google", "Tmall Genie", "Xiao Ai", "Xiaodu"};
        // Each assistant row opens the same page screen, which loads a bundled asset; the asset's
        // text must name that assistant. The three arrays are read by the same index, so their
        // order must match.
        for (int i = 0; i < rows.length; i++) {
            click(three, rows[i]);
            XmlActivity page = rule.follow(XmlActivity.class);
            WebView web = page.findViewById(R.id.web_view_content);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(web).getLastLoadedUrl());
            try (InputStream in = page.getAssets().open(pages[i])) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(html.contains(names[i]));
            }
        }
    }

    @Test
    public void hotlineAndOnlineService() {
        SRobotDetailActivity detail = settings("ty-x500-0a01");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.customer_service_hotline).getVisibility());
        click(detail, R.id.customer_service_hotline);
        ServiceHotlineActivity hotline = rule.follow(ServiceHotlineActivity.class);
        assertEquals(hotline.getString(R.string.text_hotline), text(hotline, R.id.title_center_txt));
        // The detail screen stays clickable under the hotline screen, so its online-service row is
        // tapped directly.
        click(detail, R.id.robotDetail_online_service);
        Intent chat = rule.nextScreen();
        assertEquals("com.soltavan.Backome.xmpp.chat.ChatActivity", chat.getComponent().getClassName());
        // The chat is opened with a fixed contact and the boolean extra set to true.
        assertEquals("11111111111@family", ((Contact) chat.getParcelableExtra("intent_bean")).getJID());
        assertTrue(chat.getBooleanExtra("intent_bl", false));
    }

    @Test
    public void brandSiteOpensInTheAppsWebPage() {
        SRobotDetailActivity detail = settings("an-a10s-0c11");
        click(detail, R.id.brand_website);
        HtmlPageActivity page = rule.follow(HtmlPageActivity.class);
        assertEquals("https://www.vendor-two.example", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void schedulesAddEditSwitchOffAndDelete() {
        ScheduleOpts schedules = ScheduleOpts.of(rule.cloud);
        // Empty here, in place of the 1.2.5 default.
        SRobotDetailActivity detail = settings("sysperl-v30-0d01", "soltavan_software_version", "");
        click(detail, R.id.robotDetail_rl_bespoke);
        DeviceBespokeActivity list = rule.follow(DeviceBespokeActivity.class);
        // The layout shows the empty view from the start: wait for the loaded list's hint instead.
        waitUntil(() -> list.getString(R.string.bespoke_no).equals(text(list, R.id.errorRobot_txt_hint)));
        assertEquals(View.VISIBLE, list.findViewById(R.id.errorRobot_group).getVisibility());

        click(list, R.id.title_right_ll);
        DeviceBespokeAddActivity add = rule.follow(DeviceBespokeAddActivity.class);
        click(add, R.id.bespoke_rl_open);
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.bespoke_wheel_HH)).setCurrentItem(21);
        ((WheelView) wheels.findViewById(R.id.bespoke_wheel_mm)).setCurrentItem(5);
        CloudRule.finger(wheels.findViewById(R.id.bespoke_ok), 0, 0);
        assertEquals("21:05", text(add, R.id.bespoke_txt_openTime));
        // Monday to Friday
        click(add, R.id.bespoke_rl_repeat);
        Dialog repeat = ShadowDialog.getLatestDialog();
        choose(repeat, add.getString(R.string.bespoke_workday));
        repeat.findViewById(R.id.bespoke_ok).performClick();
        assertEquals(add.getString(R.string.bespoke_workday), text(add, R.id.bespoke_txt_repeatTime));
        click(add, R.id.title_right_ll);
        waitUntil(add::isFinishing);
        // The first and only task the cloud holds for the device.
        Map<String, Object> task = schedules.tasks("sysperl-v30-0d01").get(0);
        // Kept in UTC; at that time the cloud sends the robot off to clean.
        ZonedDateTime utc = LocalDate.now().atTime(21, 5).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC);
        assertEquals(String.valueOf(utc.getHour()), task.get("timer_hour"));
        assertEquals(String.valueOf(utc.getMinute()), task.get("timer_minute"));
        // The task's command sets working_status to the auto-clean value.
        assertEquals(RobotCommand.ROBOT_CTRL_MODE_AUTO.value, ((Map<?, ?>) ((Map<?, ?>) task.get("cmd_content")).get("state")).get("working_status"));
        assertEquals(Boolean.TRUE, task.get("is_on"));

        // The swipe-menu list wraps a ListView, and rows are searched and clicked on that inner
        // view.
        ListView rows = ((PullToRefreshSwipeMenuListView) list.findViewById(R.id.bespoke_listView)).getRefreshableView();
        View[] row = new View[1];
        settle(list, () -> (row[0] = row(rows, R.id.bespoke_txt_time, "21:05")) != null);
        assertEquals(list.getString(R.string.bespoke_workday), ((TextView) row[0].findViewById(R.id.bespoke_txt_day)).getText().toString());
        // Edit it: the same screen, filled from the task.
        rows.performItemClick(row[0], 0, 0);
        DeviceBespokeAddActivity edit = rule.follow(DeviceBespokeAddActivity.class);
        assertEquals(edit.getString(R.string.bespoke_update), text(edit, R.id.title_center_txt));
        assertEquals(edit.getString(R.string.bespoke_workday), text(edit, R.id.bespoke_txt_repeatTime));
        click(edit, R.id.bespoke_rl_open);
        wheels = ShadowDialog.getLatestDialog();
        assertEquals(21, ((WheelView) wheels.findViewById(R.id.bespoke_wheel_HH)).getCurrentItem());
        ((WheelView) wheels.findViewById(R.id.bespoke_wheel_HH)).setCurrentItem(22);
        wheels.findViewById(R.id.bespoke_ok).performClick();
        click(edit, R.id.title_right_ll);
        waitUntil(edit::isFinishing);
        // Moving the local hour from 21 to 22 moves the stored UTC hour forward by one.
        assertEquals(String.valueOf(utc.plusHours(1).getHour()), schedules.tasks("sysperl-v30-0d01").get(0).get("timer_hour"));
        settle(list, () -> (row[0] = row(rows, R.id.bespoke_txt_time, "22:05")) != null);
        QwSwitchBtn on = row[0].findViewById(R.id.bespoke_btn_state);
        // Draws the switch once into a bitmap of at least 1×1, because a zero-size bitmap cannot
        // be created; the finger tap below turns the task off.
        on.draw(new Canvas(Bitmap.createBitmap(Math.max(1, on.getWidth()), Math.max(1, on.getHeight()), Bitmap.Config.ARGB_8888)));
        assertFalse("No schedule shown", list.findViewById(R.id.errorRobot_txt_hint).isShown());
        CloudRule.finger(on, 0, 0);
        waitUntil(() -> Boolean.FALSE.equals(schedules.tasks("sysperl-v30-0d01").get(0).get("is_on")));

        // pulled down and let go: with no refresh listener the header goes back to idle, the rows to their place
        int[] was = new int[2], now = new int[2];
        row[0].getLocationInWindow(was);
        // A 900-pixel downward drag on the row pulls the list's header.
        CloudRule.finger(row[0], 0, 900);
        // Runs a second of main-looper time so the header can return.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        row[0].getLocationInWindow(now);
        assertEquals(was[1], now[1]);
        assertEquals(list.getString(R.string.pull_to_refresh_pull_label), text(list, R.id.pull_to_refresh_text));
        // a left swipe on the row shows its Delete, tapped where it stands
        CloudRule.finger(row[0], -400, 0);
        CloudRule.finger(findText(row[0], list.getString(R.string.del)), 0, 0);
        waitUntil(() -> schedules.tasks("sysperl-v30-0d01").isEmpty());
        waitUntil(() -> list.findViewById(R.id.errorRobot_group).getVisibility() == View.VISIBLE);
    }

    @Test
    public void switchScheduleSwitchesAChannelOff() {
        ScheduleOpts schedules = ScheduleOpts.of(rule.cloud);
        String t = "switch-2ws-00a2";
        SRobotDetailActivity detail = settings(t, "channel_1_working_status", "on", "channel_2_working_status", "on");
        click(detail, R.id.robotDetail_rl_bespoke);
        DeviceBespokeActivity list = rule.follow(DeviceBespokeActivity.class);
        waitUntil(() -> list.getString(R.string.bespoke_no).equals(text(list, R.id.errorRobot_txt_hint)));
        click(list, R.id.title_right_ll);
        com.soltavan.Backome.activity.robot.SwitchBespokeAddActivity channels =
                rule.follow(com.soltavan.Backome.activity.robot.SwitchBespokeAddActivity.class);
        // The channel screen picks channel 2, and the add screen that follows builds a task for
        // that channel.
        click(channels, R.id.bespoke_rl_sw2);
        DeviceBespokeAddActivity add = rule.follow(DeviceBespokeAddActivity.class);
        click(add, R.id.bespoke_rl_open);
        // The time is confirmed without turning the wheels, which is why the row is later found at
        // "0:00".
        ShadowDialog.getLatestDialog().findViewById(R.id.bespoke_ok).performClick();
        // the action row offers on and off: off
        click(add, R.id.bespoke_rl_action);
        Dialog action = ShadowDialog.getLatestDialog();
        choose(action, add.getString(R.string.bespoke_off));
        action.findViewById(R.id.bespoke_ok).performClick();
        click(add, R.id.title_right_ll);
        waitUntil(add::isFinishing);
        // The stored command holds only channel 2's off state and nothing for channel 1.
        assertEquals(Collections.singletonMap("channel_2_working_status", "off"),
                ((Map<?, ?>) schedules.tasks(t).get(0).get("cmd_content")).get("state"));
        // the list's type column tells the action
        ListView rows = ((PullToRefreshSwipeMenuListView) list.findViewById(R.id.bespoke_listView)).getRefreshableView();
        View[] row = new View[1];
        settle(list, () -> (row[0] = row(rows, R.id.bespoke_txt_time, "0:00")) != null);
        assertEquals(list.getString(R.string.bespoke_off), ((TextView) row[0].findViewById(R.id.bespoke_txt_type)).getText().toString());
        // Opened again, the action dialog starts on the task's off; confirming it keeps the task off.
        rows.performItemClick(row[0], 0, 0);
        DeviceBespokeAddActivity edit = rule.follow(DeviceBespokeAddActivity.class);
        click(edit, R.id.bespoke_rl_action);
        // Confirming the action dialog unchanged must keep off, so the saved state matches the
        // first one.
        ShadowDialog.getLatestDialog().findViewById(R.id.bespoke_ok).performClick();
        assertEquals(edit.getString(R.string.bespoke_off), text(edit, R.id.bespoke_txt_action));
        click(edit, R.id.title_right_ll);
        waitUntil(edit::isFinishing);
        assertEquals(Collections.singletonMap("channel_2_working_status", "off"),
                ((Map<?, ?>) schedules.tasks(t).get(0).get("cmd_content")).get("state"));
    }

    /** Taps the row of a list dialog (repeat, on/off) that shows text, as the list binds it. */
    private static void choose(Dialog d, String text) {
        ListView list = d.findViewById(R.id.bespoke_listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.contentEquals(((TextView) row.findViewById(R.id.bespoke_txt_select)).getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search: the view itself is checked before its children, and the first TextView
     * whose text matches is returned, or null.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = findText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
