/*
 * Drives the home screen end to end in Robolectric against the local cloud that CloudRule runs,
 * with ThingOpts adding things, content and socket reports to that cloud. Each test seeds one
 * account, and logIn types its credentials on the login screen and follows the result to
 * MainActivity. card, started, text and row then locate what the user would see. The device tests
 * wait for the socket to open before reporting state, because a report sent earlier has no socket
 * to travel on. Discovery, push, error-reason and drawer tests reuse the same login and read
 * intents the screens start.
 */
package com.soltavan.Backome.fragment;

import static com.soltavan.Backome.CloudRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cloud.CloudServer;
import cloud.ThingOpts;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.ProtocolReadActivity;
import com.soltavan.Backome.activity.SplashActivity;
import com.soltavan.Backome.activity.WelcomeActivity;
import com.soltavan.Backome.activity.login.LoginActivity;
import com.soltavan.Backome.activity.login.LoginRecordActivity;
import com.soltavan.Backome.activity.mine.DeviceOfflineActivity;
import com.soltavan.Backome.activity.mine.FindReasonActivity;
import com.soltavan.Backome.activity.mine.NotifyActivity;
import com.soltavan.Backome.activity.simple.SRobotCtrlActivity;
import com.soltavan.Backome.activity.simple.SRobotDetailActivity;
import com.soltavan.Backome.activity.simple.SRobotVersionStateActivity;
import com.soltavan.Backome.adapter.HeaderFooterAdapter;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.database.RobotDao;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.jsinterface.DiscoveryDetailActivity;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.NotifyMessage;
import com.soltavan.Backome.receiver.MyFirebaseMessagingService;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.view.dialog.HtmlDialog;
import com.soltavan.Backome.websocket.WsCommandSender;
import de.greenrobot.event.EventBus;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Home (P6): launch, device list in sync over the WebSocket, cards, offline help, error reason, Discovery, push, drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit builds a new test instance, and so a new rule and cloud, for every test method.
     */
    @Rule public CloudRule rule = new CloudRule();
    /**
     * Built in seed from the same cloud, so things added through it belong to accounts made on
     * rule.cloud.
     */
    private ThingOpts things;
    /**
     * The logged-in account; tests set its nickname or read its info map, which the app fills
     * while it runs.
     */
    private CloudServer.Account ann;

    @Before
    public void seed() {
        // The calling code, account and password must match what logIn types and what
        // fromOtherPhone sends, or the cloud login fails.
        ann = rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        things = ThingOpts.of(rule.cloud);
    }

    /**
     * Pairs up alternating keys and values: state("battery_level", 80, "working_status",
     * "Standby") gives a two-entry map. An odd count throws ArrayIndexOutOfBoundsException on kv[i
     * + 1], a non-String key throws ClassCastException, and a repeated key keeps its last value.
     */
    static Map<String, Object> state(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private MainActivity logIn() {
        // Same as logIn(Runnable) with nothing to run before home is built.
        return logIn(() -> { });
    }

    /** Logs in on the login screen as a user does and follows it to the home screen. */
    private MainActivity logIn(Runnable beforeHome) {
        LoginActivity login = rule.start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_edit_phone)).setText("ann@example.org");
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("secret1");
        login.findViewById(R.id.login_txt_login).performClick();
        // peek leaves the started intent in place, so rule.follow can still take it.
        CloudRule.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Runs after login has started its next screen but before MainActivity exists, so data
        // stored here, such as the card order keyed by TApplication.getLoginKey(), is already
        // there when home first reads it.
        beforeHome.run();
        return rule.follow(login, MainActivity.class);
    }

    /** The home card showing name, once it is laid out. */
    public static View card(MainActivity main, String name) {
        // A one-slot array lets the lambda hand the found view out, since it cannot assign a
        // local.
        View[] found = new View[1];
        settle(main, () -> {
            RecyclerView rv = main.findViewById(R.id.robot_rv);
            // Until the list is inflated rv is null and the loop does not run, so the check
            // returns false and settle tries again. Only children already laid out are searched,
            // and found[0] stays null if none shows the name.
            for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                TextView t = rv.getChildAt(i).findViewById(R.id.robot_txt_name);
                // contentEquals compares the CharSequence directly, so spans in the text do not
                // need toString.
                if (t != null && name.contentEquals(t.getText())) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The next screen started from a, passing over the system's permission request. */
    static Intent started(Activity a) {
        Intent next;
        // getNextStartedActivity removes each intent it returns. Intents without a component, such
        // as a permission request, are skipped. The result is null once the queue is empty.
        do {
            next = shadowOf(a).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String row(ListView list, int i) {
        // getView with a null convertView inflates a fresh row, so any index can be read even if
        // it is not on screen.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.reason_txt_item)).getText().toString();
    }

    @Test
    public void launchScreenGoesOnWhenNoAdIsServedAndSkips() {
        PreferenceUtil.getInstance().saveBoolean("agree_protocol", true);
        // setup runs create, start and resume, and the preference is already stored when the
        // screen reads it.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // Nothing is started at 900 ms; after 200 ms more, 1100 ms in all, Splash is started, so
        // the move comes between those two points.
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        // the ad stand-in answers "no fill": one second later, not after the 5 s fallback
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(SplashActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // A second instance, so the skip button is tested without the first screen's timer.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        again.findViewById(R.id.skip_ad_btn).performClick();
        // The skip tap starts Splash at once, with no looper idling in between.
        assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void deviceListComesFromTheCloudAndFollowsTheDeviceOverTheWebSocket() {
        // The boolean is the flag the admin icon follows: this thing shows the icon, and the Hall
        // thing, added with false, hides it.
        things.addThing(ann, "sw-r9-00a1", "sw-r9", "Kitchen", true, state("battery_level", 80, "working_status", "Pilecharging"));
        things.addThing(ann, "sw-r9-00b2", "sw-r9", "Hall", false, state("battery_level", 40, "working_status", "Standby"));
        // the order the user left the cards in, as the home screen stores it for this login
        RobotDao dao = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getRobotDao();
        MainActivity main = logIn(() -> {
            dao.createTable(TApplication.getLoginKey());
            // Hall is stored first although it was added second, so row 0 showing Hall proves the
            // stored order wins over the cloud's order.
            dao.replaceNumbers(TApplication.getLoginKey(), Arrays.asList("sw-r9-00b2", "sw-r9-00a1"));
        });
        View kitchen = card(main, "Kitchen");
        RecyclerView rv = main.findViewById(R.id.robot_rv);
        // Valid only because card above has already waited for the list to be laid out.
        assertEquals("Hall", text(rv.getChildAt(0), R.id.robot_txt_name));
        assertEquals(main.getString(R.string.robot_status_charging), text(kitchen, R.id.robot_txt_state));
        assertEquals(View.VISIBLE, kitchen.findViewById(R.id.robot_img_admin).getVisibility());
        assertEquals(View.INVISIBLE, card(main, "Hall").findViewById(R.id.robot_img_admin).getVisibility());
        assertEquals(main.getString(R.string.robot_status_standby), text(card(main, "Hall"), R.id.robot_txt_state));
        assertEquals(View.VISIBLE, kitchen.findViewById(R.id.robot_view_battery).getVisibility());
        // The battery view keeps the level in a private field named level; the 80 comes from the
        // battery_level seeded above.
        assertEquals(80, (int) ReflectionHelpers.getField(kitchen.findViewById(R.id.robot_view_battery), "level"));
        // the socket opens with the login's token and the app asks for the things' state on it
        CloudRule.waitUntil(() -> things.openSockets() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // DelayedTask's period
        CloudRule.waitUntil(() -> rule.cloud.calls().contains("sync_thing_status"));
        // One report changes two values: the card must move to hard working and the battery from
        // 80 to 55.
        things.report("sw-r9-00a1", state("working_status", "Cleaning", "battery_level", 55));
        // The card is looked up again inside the check instead of reusing kitchen, so a row that
        // was redrawn is still found by its name.
        settle(main, () -> main.getString(R.string.robot_status_hard_working).equals(text(card(main, "Kitchen"), R.id.robot_txt_state)));
        assertEquals(55, (int) ReflectionHelpers.getField(card(main, "Kitchen").findViewById(R.id.robot_view_battery), "level"));
    }

    @Test
    public void theServiceEntryShowsForAnErc284OwnerInJapan() {
        things.addThing(ann, "erc-284-0a01", "erc-284", "Den", true, state("working_status", "Standby"));
        // Saved before logging in, with Japan and +81, so the home screen has both the country and
        // the erc-284 model when it decides on the service entry.
        PreferenceUtil.getInstance().saveLoginInfo("ann@example.org", "", "Japan", "+81");
        MainActivity main = logIn();
        // The card's grandparent holds the whole list area, where the service entry sits outside
        // the cards.
        View list = (View) card(main, "Den").getParent().getParent();
        EventBus.getDefault().post(new EventBean(2005)); // as the contacts tab does: the lists redraw
        assertEquals(View.VISIBLE, list.findViewById(R.id.robot_rl_service).getVisibility());
    }

    @Test
    public void aStatusForAThingNotListedYetLeavesTheSocketOpen() {
        things.addThing(ann, "sw-r9-00a1", "sw-r9", "Kitchen", true, state("working_status", "Standby"));
        MainActivity main = logIn();
        card(main, "Kitchen");
        CloudRule.waitUntil(() -> things.openSockets() == 1);
        // Added after the socket is open, so home's list does not contain this thing when its
        // report arrives.
        things.addThing(ann, "sw-r9-00d4", "sw-r9", "Garage", true, state("working_status", "Standby"));
        things.report("sw-r9-00d4", state("working_status", "Cleaning"));
        things.report("sw-r9-00a1", state("working_status", "Cleaning"));
        settle(main, () -> main.getString(R.string.robot_status_hard_working).equals(text(card(main, "Kitchen"), R.id.robot_txt_state)));
        // Exactly one ws_connect shows that the unknown thing's report did not close and reopen
        // the socket; the Kitchen update that follows shows it still delivers.
        assertEquals(1, rule.cloud.calls().stream().filter("ws_connect"::equals).count());
    }

    @Test
    public void aDesiredStateSentToTheDeviceComesBackAsItsReportedState() {
        things.addThing(ann, "sw-r9-00a1", "sw-r9", "Kitchen", true, state("working_status", "Standby"));
        MainActivity main = logIn();
        card(main, "Kitchen");
        CloudRule.waitUntil(() -> things.openSockets() == 1);
        // The sender goes through the app's own socket; true means the update was handed over, and
        // the state then round-trips through the cloud to the card.
        WsCommandSender sender = new WsCommandSender();
        assertTrue(sender.updateThingShadow("sw-r9-00a1", "sw-r9", sender.buildWorkingStatus("Cleaning")));
        settle(main, () -> main.getString(R.string.robot_status_hard_working).equals(text(card(main, "Kitchen"), R.id.robot_txt_state)));
        // The cloud's stored state also holds Cleaning, so the desired value was applied, not only
        // shown.
        assertEquals("Cleaning", things.state("sw-r9-00a1").get("working_status"));
    }

    /** What another user's own phone sends: it logs in to the cloud and sends opt with its values. */
    private Map<?, ?> fromOtherPhone(String account, String password, String opt, Object... values) throws IOException {
        // A login request shaped as the app sends it: a header with calling code and account, and
        // a payload whose pwd is the MD5 of the password.
        Map<String, Object> login = state("header", state("calling_code", "+1", "account", account),
                "payload", state("opt", "login", "pwd", CloudServer.md5(password)));
        // A failed login has no data object, which makes this line throw NullPointerException and
        // the test fail early.
        Object token = ((Map<?, ?>) post(rule.cloud.oauthUrl(), login, null).get("data")).get("jwt_token");
        Map<String, Object> body = state(values);
        // opt is put last, so it wins over any opt given in values.
        body.put("opt", opt);
        return post(rule.cloud.apiUrl(), body, (String) token);
    }

    private static Map<?, ?> post(String url, Map<String, Object> body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Writing to the output stream turns the request into a POST.
        c.setDoOutput(true);
        if (token != null) {
            // The token header is left out for the login call itself, which passes null.
            c.setRequestProperty("token", token);
        }
        c.getOutputStream().write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        // Gson reads a JSON number into a Map as a Double. A non-2xx status makes getInputStream
        // throw IOException instead of returning a body.
        return new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
    }

    @Test
    public void aDeviceSharedWithTheUserComesWithANoticeAndItsCard() throws IOException {
        CloudServer.Account bob = rule.cloud.addAccount("+1", "bob@example.org", "secret2");
        // The thing belongs to the second account, so the logged-in user has no card for it until
        // it is shared.
        things.addThing(bob, "sw-r9-00e5", "sw-r9", "Garage", true, state("working_status", "Standby"));
        MainActivity main = logIn();
        CloudRule.waitUntil(() -> things.openSockets() == 1);
        // bob shares his robot with ann from his own phone: ann's home is told over its socket
        assertEquals("success", fromOtherPhone("bob@example.org", "secret2", "thing_share_add",
                "thing_name", "sw-r9-00e5", "target", "ann@example.org").get("msg"));
        assertEquals(main.getString(R.string.dialog_add_robot_title, "sw-r9-00e5"), CloudRule.dialogMessage(R.id.custom_txt_msg));
        // A shared thing's card hides the admin icon, as the non-owner Hall card does.
        assertEquals(View.INVISIBLE, card(main, "Garage").findViewById(R.id.robot_img_admin).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tappingACardOpensTheControlScreenOfItsModelOrTheUpdateState() {
        things.addThing(ann, "sw-r9-00a1", "sw-r9", "Kitchen", true, state("working_status", "Standby"));
        MainActivity main = logIn();
        // a finger's tap on the card's name where it stands on a phone's screen
        CloudRule.finger(card(main, "Kitchen").findViewById(R.id.robot_txt_name), 0, 0);
        // started skips any permission request that the control screen's launch brings first.
        Intent next = started(main);
        assertEquals(SRobotCtrlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sw-r9-00a1", next.getStringExtra("intent_thing_name"));
        CloudRule.waitUntil(() -> things.openSockets() == 1);
        // While upgrading_download is reported, the card shows the update text, and a tap opens
        // the version-state screen instead of control.
        things.report("sw-r9-00a1", state("working_status", "upgrading_download"));
        settle(main, () -> main.getString(R.string.version_update_ing).equals(text(card(main, "Kitchen"), R.id.robot_txt_state)));
        card(main, "Kitchen").performClick();
        assertEquals(SRobotVersionStateActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void theCardsDetailIconOpensTheDeviceSettings() {
        things.addThing(ann, "sw-r9-00a1", "sw-r9", "Kitchen", true, state("working_status", "Standby"));
        MainActivity main = logIn();
        card(main, "Kitchen").findViewById(R.id.robot_img_detail).performClick();
        Intent next = started(main);
        assertEquals(SRobotDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sw-r9-00a1", next.getStringExtra("intent_thing_name"));
    }

    @Test
    public void anOfflineRobotsSearchIconListsCausesAndFixes() {
        MainActivity main = logIn();
        Contact robot = new Contact("hxs-c1-00c3@family");
        robot.setmNickName("Study");
        robot.setStatus(200); // the roster reports it unavailable
        Bundle data = new Bundle();
        data.putParcelableArrayList("responseContactList", new ArrayList<>(Collections.singletonList(robot)));
        // The contact reaches home the way the roster code hands it over: a Message with what 57
        // whose data holds the list under responseContactList.
        Message roster = new Message();
        roster.what = 57;
        roster.setData(data);
        MessageDispatcher.getInstance().sendMessage(roster);
        View study = card(main, "Study");
        assertEquals(main.getString(R.string.robot_status_offline), text(study, R.id.robot_txt_state));
        // Drains everything started so far, so the null check below sees only what the tap on the
        // offline card starts.
        started(main);
        study.performClick(); // offline cards ignore taps
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        study.findViewById(R.id.robot_img_search).performClick();
        Intent next = started(main);
        assertEquals(0, next.getIntExtra("intent_type", -1));
        DeviceOfflineActivity help = rule.start(DeviceOfflineActivity.class, next);
        ListView reasons = help.findViewById(R.id.deviceOffline_lv_reason);
        // The offline help lists 7 reasons. Row 0 reads "1", then reason_point, then
        // deviceOffline_reason2, so the rows are numbered from 1 and the first starts at reason2.
        assertEquals(7, reasons.getAdapter().getCount());
        assertEquals("1" + help.getString(R.string.reason_point) + help.getString(R.string.deviceOffline_reason2), row(reasons, 0));
    }

    @Test
    public void aNotificationsErrorReasonListsCausesFixesAndNote() {
        NotifyMessage note = new NotifyMessage(0, System.currentTimeMillis());
        note.setFrom("hxs-c1-00c3@family");
        // Content type 5 selects the reason_5 string set and hint12 checked below.
        note.setContentType(5);
        note.setText("Study: wheel stuck");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindReasonActivity.class);
        FindReasonActivity reason = rule.start(FindReasonActivity.class, intent.putExtra("intent_bean", note));
        assertEquals("Study: wheel stuck", ((TextView) reason.findViewById(R.id.reason_txt_error)).getText().toString());
        assertEquals(reason.getString(R.string.reason_hint12), ((TextView) reason.findViewById(R.id.reason_txt_hint1)).getText().toString());
        ListView causes = reason.findViewById(R.id.reason_lv_reason);
        // The cause rows are numbered from index + 1: row 1 begins with "2".
        assertEquals("2" + reason.getString(R.string.reason_point) + reason.getString(R.string.reason_5_1_2), row(causes, 1));
        // The solve list's row 0 is the bare string, with no number in front.
        assertEquals(reason.getString(R.string.reason_5_2_1), row(reason.findViewById(R.id.reason_lv_solve), 0));
        assertEquals(reason.getString(R.string.reason_5_3_1), ((TextView) reason.findViewById(R.id.reason_txt_note)).getText().toString());
    }

    @Test
    public void discoveryShowsTheCloudsContentAndOpensAndCountsIt() {
        things.addContent("c1", "Spring tips", "http://127.0.0.1:9/tips", "", "inner");
        // Only c2 has a picture URL, so exactly one header appears above the cards, while the
        // Discovery tab lists both entries.
        things.addContent("c2", "New mop", "http://127.0.0.1:9/mop", "http://127.0.0.1:9/mop.png", "outer");
        MainActivity main = logIn();
        CloudRule.waitUntil(() -> rule.cloud.calls().contains("discovery_list_get"));
        // only content with a home picture becomes the home screen's banner (a header above the cards)
        RecyclerView home = main.findViewById(R.id.robot_rv);
        settle(main, () -> ((HeaderFooterAdapter) home.getAdapter()).getHeaderCount() == 1);
        main.switchTab(1);
        RecyclerView list = main.findViewById(R.id.discover_recycler);
        // A non-zero height means the row is laid out, so performClick reaches its listener.
        settle(main, () -> list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
        list.getChildAt(0).performClick();
        Intent next = started(main);
        // Row 0 is c1, the inner entry, whose link travels to the detail screen as intent_str.
        assertEquals("http://127.0.0.1:9/tips", next.getStringExtra("intent_str"));
        // The click count reaches the cloud from another thread, so it is waited for instead of
        // asserted at once.
        CloudRule.waitUntil(() -> things.clicks.contains("c1 banner_click"));
        DiscoveryDetailActivity page = rule.start(DiscoveryDetailActivity.class, next);
        WebView web = page.findViewById(R.id.webview_discovery_detail);
        assertEquals("http://127.0.0.1:9/tips", shadowOf(web).getLastLoadedUrl());
        // The page's JavaScript calls back_to_discovery on the interface registered as android;
        // calling it directly must finish the page.
        ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("android"), "back_to_discovery");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPushMessageShowsAsAnHtmlPopUpThatLeadsToItsPage() {
        MainActivity main = logIn();
        // The channel is registered with the cloud after login on another thread, so the test
        // waits until the account's info holds it.
        CloudRule.waitUntil(() -> ann.info.get("notify_channel") != null);
        assertEquals("GCM", ((Map<?, ?>) ann.info.get("notify_channel")).get("push_tool"));
        Map<String, String> data = new HashMap<>();
        data.put("Content_Type", "Activities");
        data.put("Content_Id", "p1");
        data.put("Show_Url", "http://127.0.0.1:9/show");
        // The service is built and fed the message data directly, as a delivered push would
        // arrive.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("cloud", data, null));
        CloudRule.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HtmlDialog);
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        WebView web = pop.findViewById(R.id.html_view);
        // The pop-up loads Show_Url with the message's data appended as a query parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:9/show?data="));
        String action = "{\"Next_Page_Private_Url\":\"http://127.0.0.1:9/p1\"}";
        // The page posts Base64 of a JSON action, encoded with NO_WRAP so the string has no line
        // breaks; its Next_Page_Private_Url is where the user is sent.
        ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("PushJS"), "postMessage",
                ReflectionHelpers.ClassParameter.from(String.class,
                        Base64.encodeToString(action.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        // Runs the main-thread work the callback posted, which closes the dialog and starts the
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!pop.isShowing());
        Intent next = started(main);
        assertEquals(DiscoveryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/p1", next.getStringExtra("intent_str"));
    }

    @Test
    public void theDrawerShowsTheAccountAndLogsOut() {
        // Set on the cloud account before login, so the drawer can only show Ann by fetching it,
        // hence the wait below.
        ann.nickname = "Ann";
        MainActivity main = logIn();
        TextView nick = main.findViewById(R.id.header_tv_nickname);
        CloudRule.waitUntil(() -> "Ann".contentEquals(nick.getText()));
        assertEquals("ann@example.org", ((TextView) main.findViewById(R.id.header_tv_account)).getText().toString());
        assertEquals("v1.0", ((TextView) main.findViewById(R.id.header_tv_version)).getText().toString());
        main.findViewById(R.id.rl_header_new_msg).performClick();
        assertEquals(NotifyActivity.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.rl_header_protocol).performClick();
        assertEquals(ProtocolReadActivity.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginRecordActivity.class.getName(), started(main).getComponent().getClassName());
        // The default "x" tells a cleared password, stored as "", apart from one that was never
        // stored.
        assertEquals("", PreferenceUtil.getInstance().getString("password", "x"));
        assertTrue(main.isFinishing());
    }
}
