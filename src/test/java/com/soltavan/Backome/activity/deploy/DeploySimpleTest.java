/*
 * Runs the app's robot setup flows end to end under Robolectric, against the cloud held by
 * CloudRule, with SetupDevice or BleSetupDevice answering as the robot. Each test signs in or logs
 * in through the rule and sets the phone's Wi-Fi with onWifi. It walks the screens with rule.start
 * and rule.follow, then advances the main looper with runUntil until the end screen shows its
 * result text. Finally it checks what the robot received and what the cloud bound through
 * SetupOpts. deviceWaiting sets two system properties that point the app at the device; stopDevice
 * clears them and stops the device after every test.
 */
package com.soltavan.Backome.activity.deploy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import cloud.CloudServer;
import cloud.SetupOpts;
import cloud.ThingOpts;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.newversion3.AddNewDevicesActivity;
import com.soltavan.Backome.activity.newversion3.SmarkAndApDeployActivity;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.net.WifiConfigApi;
import device.SetupDevice;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import smartconfig.WifiApConnection;

/**
 * Setting up simple Wi-Fi robots (P7): SmartConfig and the robot's hotspot, from the maker list or
 * a typed code through the boot and Wi-Fi screens. The deploy screens time their steps by the
 * clock, so their package runs on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.soltavan.Backome.activity.newversion3")
public class DeploySimpleTest {
    @Rule public CloudRule rule = new CloudRule();
    /**
     * Stays null in tests that never call deviceWaiting, which is why stopDevice checks it.
     */
    private SetupDevice device;
    /**
     * The shadow of this manager is what onWifi fills with scan results and connection info.
     */
    private final WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);

    @After
    public void stopDevice() {
        // Cleared after every test, even those that never set them, so the next test starts with
        // neither property.
        System.clearProperty(WifiConfigApi.ROBOT_HOST_PROPERTY);
        System.clearProperty(WifiApConnection.DEVICE_PROPERTY);
        if (device != null) {
            device.stop();
        }
    }

    /** The robot thing waiting in setup mode near HomeNet, reachable where the app looks for it. */
    private void deviceWaiting(String thing) throws Exception {
        // Tied to HomeNet with homepass1, and given 3.6.8 as its second argument.
        // hotspotSetupWithAMistypedPasswordFails relies on this network and password.
        device = new SetupDevice(thing, "3.6.8").near("HomeNet", "homepass1");
        // The host property directs WifiConfigApi at the device, and the device property gives
        // WifiApConnection a loopback address.
        System.setProperty(WifiConfigApi.ROBOT_HOST_PROPERTY, device.host());
        System.setProperty(WifiApConnection.DEVICE_PROPERTY, "127.0.0.1");
    }

    /** The phone is on ssid; HomeNet (WPA2, 2.4 GHz) and the robot's open hotspot are in range. */
    private void onWifi(String ssid) {
        // Two networks are in range: HomeNet, secured with WPA2 on 2437 MHz, and the open
        // SMART_DEVICE_00C3 on 2412 MHz.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("SMART_DEVICE_00C3", "02:00:00:00:00:02", "[ESS]", -40, 2412)));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // The frequency is 2437 MHz whatever ssid is passed, including the hotspot's name.
        shadowOf(info).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Lets the clock run in 200 ms steps until done holds. */
    private static void runUntil(BooleanSupplier done, int seconds) {
        // 2 ms of wall time per step. For example, 120 seconds is 600 steps, sleeping at most 1.2
        // s in all.
        runUntil(done, seconds, 2);
    }

    /** As runUntil, with realMs of wall time per step, for the app's threads that sleep. */
    private static void runUntil(BooleanSupplier done, int seconds, int realMs) {
        // seconds * 5 steps of 200 ms each equal the given seconds of looper time. The loop stops
        // early as soon as done holds, so a fast result costs no extra steps.
        for (int i = 0; i < seconds * 5 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                // The sleep gives the app's background threads wall time to run between clock
                // steps; idling the looper alone does not advance them.
                Thread.sleep(realMs);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition that never held fails here with "timed
        // out" instead of letting the test go on.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets the clock run slowly until the robot has registered (the app's threads and the stand-ins' take wall time). */
    private void registered() {
        // 30 s of clock at 100 ms of wall time per step: up to 150 steps, or about 15 s of real
        // waiting for the device's register request.
        runUntil(() -> device.registerReply != null, 30, 100);
    }

    /** Boot screen -> the Wi-Fi screen, with the password typed -> the begin screen -> next. */
    private void throughWifiScreens(BootActivity boot, String password) {
        // DeployActivity is expected to show HomeNet, the ssid onWifi connected. The screen after
        // the begin screen's next button depends on the robot and is followed by the caller.
        CloudRule.click(boot, R.id.boot_btn_write);
        DeployActivity deploy = rule.follow(DeployActivity.class);
        assertEquals("HomeNet", CloudRule.text(deploy, R.id.deploy_txt_wifi));
        CloudRule.type(deploy, R.id.deploy_edit_pas, password);
        CloudRule.click(deploy, R.id.deploy_btn_ok);
        DeploySimpleBeginActivity begin = rule.follow(DeploySimpleBeginActivity.class);
        CloudRule.click(begin, R.id.deploySimple_btn_next);
    }

    private BootActivity fromMakerList(int item) {
        AddNewDevicesActivity makers = rule.start(AddNewDevicesActivity.class);
        // The grid's child views exist only after a measure and layout pass, so getChildAt would
        // find nothing without it.
        layOut(makers);
        androidx.recyclerview.widget.RecyclerView grid = makers.findViewById(R.id.factory_recycler_view);
        // performClick returns true only when a click listener handled the click, so this fails if
        // the item has none.
        assertTrue(grid.getChildAt(item).performClick());
        return rule.follow(BootActivity.class);
    }

    private boolean shows(SmarkAndApDeployActivity end, int text) {
        // Both conditions must hold: the over button is visible and the state text matches. The
        // tests wait for swConfig_hint7 after a successful bind and swConfig_hint8 after a
        // failure.
        return end.findViewById(R.id.deploySimple_btn_over).getVisibility() == View.VISIBLE
                && end.getString(text).equals(CloudRule.text(end, R.id.deploySimple_txt_state));
    }

    @Test
    public void smartConfigBindsSimpleRobot() throws Exception {
        // The first maker-list entry leads down the SmartConfig path for hb-j320-ddd.
        deviceWaiting("hb-j320-ddd");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        onWifi("HomeNet");
        rule.signIn();
        throughWifiScreens(fromMakerList(0), "homepass1");
        SmarkAndApDeployActivity end = rule.follow(SmarkAndApDeployActivity.class);
        // The register info must be stored before the clock runs, so the registration below can
        // use it.
        CloudRule.waitUntil(() -> PreferenceUtil.getInstance().getDeviceRegisterInfo() != null);
        registered();
        runUntil(() -> shows(end, R.string.swConfig_hint7), 120);
        // The robot was given the user's register token, registered and is in the user's list.
        assertEquals("hb-j320", device.value("Sub_type"));
        // A non-null token shows that the device was handed a register token during setup.
        assertNotNull(device.registerToken());
        assertNotNull(SetupOpts.of(rule.cloud).bound(rule.cloud.account("+1", "ann@example.org"), "hb-j320-ddd"));
    }

    @Test
    public void smartConfigWithoutAnswerShowsFailure() throws Exception {
        // No device is started, so nothing answers the SmartConfig broadcast and the end screen
        // must report failure.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        onWifi("HomeNet");
        rule.signIn();
        throughWifiScreens(fromMakerList(0), "homepass1");
        SmarkAndApDeployActivity end = rule.follow(SmarkAndApDeployActivity.class);
        runUntil(() -> shows(end, R.string.swConfig_hint8), 120);
        // Null shows that the cloud bound nothing for the account.
        assertNull(SetupOpts.of(rule.cloud).bound(rule.cloud.account("+1", "ann@example.org"), "hb-j320-ddd"));
        // The user can try the robot's hotspot instead.
        CloudRule.click(end, R.id.deploySimple_compatible_btn);
        DeploySimpleConnActivity conn = rule.follow(DeploySimpleConnActivity.class);
        // The hotspot screen receives, under intent_bean, the SmarkDeployBean that carries the
        // password typed earlier.
        assertEquals("homepass1", conn.getIntent().<com.soltavan.Backome.model.SmarkDeployBean>getParcelableExtra("intent_bean").pas);
    }

    @Test
    public void smartConfigWithoutTheCloudShowsFailure() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        onWifi("HomeNet");
        rule.signIn();
        throughWifiScreens(fromMakerList(0), "homepass1");
        // The cloud can't be reached when the end screen asks where the robot registers.
        rule.cloud.stop();
        SmarkAndApDeployActivity end = rule.follow(SmarkAndApDeployActivity.class);
        // With the cloud stopped, the failure text must appear within 30 s of looper time.
        runUntil(() -> shows(end, R.string.swConfig_hint8), 30);
    }

    /** The robot's code typed, the home Wi-Fi password typed, the phone on the robot's hotspot: the end screen. */
    private SmarkAndApDeployActivity hotspotSetup(String password) throws Exception {
        // The typed code erc-284-0042 takes the hotspot path through BarcodeWriteActivity instead
        // of the maker list.
        deviceWaiting("erc-284-0042");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        onWifi("HomeNet");
        rule.signIn();
        BarcodeWriteActivity write = rule.start(BarcodeWriteActivity.class);
        CloudRule.type(write, R.id.barcodeWrite_edit_num, "erc-284-0042");
        CloudRule.click(write, R.id.title_right_ll);
        throughWifiScreens(rule.follow(BootActivity.class), password);
        DeploySimpleConnActivity conn = rule.follow(DeploySimpleConnActivity.class);
        // The user opens the phone's Wi-Fi settings, joins the robot's hotspot and comes back.
        CloudRule.click(conn, R.id.deploySimple_manual_btn);
        // The manual button must have started the system Wi-Fi settings screen, which is checked
        // next.
        android.content.Intent settings = rule.nextScreen();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        // Joining the hotspot is simulated in three steps: the connection info now names
        // SMART_DEVICE_00C3, and the connectivity manager is left with exactly one connected Wi-Fi
        // network.
        onWifi("SMART_DEVICE_00C3");
        ConnectivityManager networks = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(networks).clearAllNetworks();
        shadowOf(networks).addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Android's settings screen returns no result, so RESULT_CANCELED is what the app gets
        // when the user comes back.
        shadowOf(conn).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        SmarkAndApDeployActivity end = rule.follow(SmarkAndApDeployActivity.class);
        CloudRule.waitUntil(() -> PreferenceUtil.getInstance().getDeviceRegisterInfo() != null);
        return end;
    }

    @Test
    public void hotspotSetupBindsRobotFromTypedCode() throws Exception {
        SmarkAndApDeployActivity end = hotspotSetup("homepass1");
        // The app waits a second of wall time before it posts to the robot.
        registered();
        // Up to 200 s of looper time for the end screen to show success.
        runUntil(() -> shows(end, R.string.swConfig_hint7), 200);
        assertEquals("HomeNet", device.ssid());
        assertEquals("homepass1", device.password());
        // The first request the device received must be the setwifi command.
        assertTrue(device.received.get(0).get("path").toString().startsWith("/config?command=setwifi"));
        assertNotNull(SetupOpts.of(rule.cloud).bound(rule.cloud.account("+1", "ann@example.org"), "erc-284-0042"));
    }

    @Test
    public void hotspotSetupWithAMistypedPasswordFails() throws Exception {
        SmarkAndApDeployActivity end = hotspotSetup("homepass2");
        // The app waits a second of wall time before it posts to the robot; the robot can't join
        // HomeNet with that password: it refuses and never registers.
        runUntil(() -> "homepass2".equals(device.password()), 30, 100);
        runUntil(() -> shows(end, R.string.swConfig_hint8), 200);
        // A null registerReply means the device never registered.
        assertNull(device.registerReply);
        assertNull(SetupOpts.of(rule.cloud).bound(rule.cloud.account("+1", "ann@example.org"), "erc-284-0042"));
    }

    /** ann's robot thing, already bound; she opens its card's settings page. */
    private com.soltavan.Backome.activity.simple.SRobotDetailActivity devicePage(String thing) {
        // ann is created with password secret1, which rule.logIn uses below.
        CloudServer.Account ann = rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        java.util.Map<String, Object> state = new java.util.HashMap<>();
        state.put("working_status", "Standby");
        state.put("soltavan_software_version", "3.6.8");
        ThingOpts things = ThingOpts.of(rule.cloud);
        // The type passed is the thing name up to its last '-': sw-r9-00c3 gives sw-r9. The name
        // "Kitchen" is what the card search below matches.
        things.addThing(ann, thing, thing.substring(0, thing.lastIndexOf('-')), "Kitchen", true, state);
        rule.logIn("ann@example.org", "secret1");
        MainActivity main = rule.follow(MainActivity.class);
        // Waits until exactly one socket is open on the things service.
        CloudRule.waitUntil(() -> things.openSockets() == 1);
        // A one-slot array lets the lambda below record the card it finds.
        View[] card = new View[1];
        // Each poll lays the screen out again, because the list may fill in after the first pass.
        // The search keeps the last row whose name is Kitchen.
        CloudRule.waitUntil(() -> {
            layOut(main);
            android.view.ViewGroup list = main.findViewById(R.id.robot_rv);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                android.widget.TextView t = list.getChildAt(i).findViewById(R.id.robot_txt_name);
                if (t != null && "Kitchen".contentEquals(t.getText())) {
                    card[0] = list.getChildAt(i);
                }
            }
            return card[0] != null;
        });
        card[0].findViewById(R.id.robot_img_detail).performClick();
        return rule.follow(com.soltavan.Backome.activity.simple.SRobotDetailActivity.class);
    }

    private static void layOut(android.app.Activity a) {
        // List and grid children are created only after a measure and layout pass. This forces one
        // at a fixed 1080 by 1920 size.
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
    }

    @Test
    public void deviceWifiChangedToPickedNetwork() throws Exception {
        deviceWaiting("sw-r9-00c3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The phone is on Office, not HomeNet, and the page starts with its OK button disabled.
        onWifi("Office");
        CloudRule.click(devicePage("sw-r9-00c3"), R.id.robotDetail_rl_wifi);
        DeployWifiActivity wifiPage = rule.follow(DeployWifiActivity.class);
        assertFalse(wifiPage.findViewById(R.id.deploy_btn_ok).isEnabled());
        CloudRule.click(wifiPage, R.id.deploy_rl_choose_wifi);
        DeploySelectWifiActivity select = rule.follow(DeploySelectWifiActivity.class);
        layOut(select);
        android.widget.ListView networks = select.findViewById(R.id.deploySelect_lv_wifi);
        assertEquals(3, networks.getAdapter().getCount());
        View home = null;
        // Searches only the rows that were laid out. If no row reads HomeNet, home stays null and
        // the click below throws.
        for (int i = 0; i < networks.getChildCount(); i++) {
            View row = networks.getChildAt(i).findViewById(R.id.deployWifi_txt_wifiName);
            if (row != null && "HomeNet".contentEquals(((android.widget.TextView) row).getText())) {
                home = networks.getChildAt(i);
            }
        }
        assertTrue(home.performClick());
        // Picking a network must finish the selection screen and hand the choice back to the Wi-Fi
        // page.
        assertTrue(select.isFinishing());
        CloudRule.waitUntil(() -> "HomeNet".equals(CloudRule.text(wifiPage, R.id.deploy_txt_wifi)));
        // A WPA network takes no password shorter than 8 characters.
        CloudRule.type(wifiPage, R.id.deploy_edit_pas, "");
        assertFalse(wifiPage.findViewById(R.id.deploy_btn_ok).isEnabled());
        // "homepas" has 7 characters, one short of the 8 needed, so OK stays disabled; "homepass1"
        // has 9.
        CloudRule.type(wifiPage, R.id.deploy_edit_pas, "homepas");
        assertFalse(wifiPage.findViewById(R.id.deploy_btn_ok).isEnabled());
        CloudRule.type(wifiPage, R.id.deploy_edit_pas, "homepass1");
        CloudRule.click(wifiPage, R.id.deploy_btn_ok);
        CloudRule.click(rule.follow(DeploySimpleBeginActivity.class), R.id.deploySimple_btn_next);
        SmarkAndApDeployActivity end = rule.follow(SmarkAndApDeployActivity.class);
        CloudRule.waitUntil(() -> PreferenceUtil.getInstance().getDeviceRegisterInfo() != null);
        registered();
        runUntil(() -> shows(end, R.string.swConfig_hint7), 120);
        // What WifiApConnection last broadcast must be exactly the picked ssid and the typed
        // password.
        assertArrayEquals(new String[] {"HomeNet", "homepass1"}, WifiApConnection.lastBroadcast);
        assertNotNull(device.registerToken());
    }

    @Test
    public void becomeAdminOfDevice() throws Exception {
        deviceWaiting("sw-r9-00c3");
        onWifi("HomeNet");
        CloudRule.click(devicePage("sw-r9-00c3"), R.id.robotDetail_rl_admin);
        DeployAdminActivity admin = rule.follow(DeployAdminActivity.class);
        // An empty number keeps OK disabled.
        CloudRule.type(admin, R.id.deploy_edit_phone, "");
        assertFalse(admin.findViewById(R.id.deploy_btn_ok).isEnabled());
        CloudRule.type(admin, R.id.deploy_edit_phone, "5550100");
        CloudRule.click(admin, R.id.deploy_btn_ok);
        CloudRule.click(rule.follow(DeploySimpleBeginActivity.class), R.id.deploySimple_btn_next);
        SmarkAndApDeployActivity end = rule.follow(SmarkAndApDeployActivity.class);
        CloudRule.waitUntil(() -> PreferenceUtil.getInstance().getDeviceRegisterInfo() != null);
        registered();
        runUntil(() -> shows(end, R.string.swConfig_hint7), 120);
        // The robot was told its new admin (the number with the place's code) and re-registered.
        assertTrue(device.value("User_Account").endsWith("5550100"));
        // Exactly one registration, recorded as the thing name, a space, and ann's account key.
        assertEquals(Arrays.asList("sw-r9-00c3 " + rule.cloud.account("+1", "ann@example.org").key), SetupOpts.of(rule.cloud).registrations);
        // A camera robot reads its new admin from the QR code: the number with the place's code, once.
        DeployAdminActivity camera = rule.start(DeployAdminActivity.class, new android.content.Intent(
                RuntimeEnvironment.getApplication(), DeployAdminActivity.class)
                .putExtra("intent_str", "hxs-c1-0123").putExtra("intent_str3", "3.6.8"));
        // For this camera model, OK leads to DeployOverActivity, whose QR image is read back
        // below.
        CloudRule.type(camera, R.id.deploy_edit_phone, "5550100");
        CloudRule.click(camera, R.id.deploy_btn_ok);
        android.widget.ImageView qr = rule.follow(DeployOverActivity.class).findViewById(R.id.deployOver_img_qr);
        assertEquals("001-5550100", new org.json.JSONObject(readQr(
                ((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap())).getString("tel"));
    }

    /** The text of the QR code bitmap shows, read as a camera would (with a white border). */
    private static String readQr(android.graphics.Bitmap bitmap) throws Exception {
        // Copies the bitmap into a larger array with a 20-pixel white margin on every side. For a
        // 300 by 300 bitmap the array is 340 by 340, and row y starts at offset (y + 20) * 340 +
        // 20 with a stride of 340.
        int w = bitmap.getWidth(), h = bitmap.getHeight(), pad = 20;
        int[] px = new int[(w + 2 * pad) * (h + 2 * pad)];
        // 0xFFFFFFFF is opaque white in ARGB, so every pixel outside the copied rows reads as
        // white.
        Arrays.fill(px, 0xFFFFFFFF);
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(px, (y + pad) * (w + 2 * pad) + pad, w + 2 * pad, 0, y, w, 1);
        }
        com.google.zxing.LuminanceSource source = new com.google.zxing.RGBLuminanceSource(w + 2 * pad, h + 2 * pad, px);
        // ZXing's QRCodeReader decodes the binarized image and throws if it finds no code.
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(source))).getText();
    }

    @Test
    public void cameraRobotReadsWifiQrFromScreen() throws Exception {
        onWifi("HomeNet");
        rule.signIn();
        // The camera robot's page opens the Wi-Fi screen with its name and the firmware it shows.
        DeployWifiActivity wifiPage = rule.start(DeployWifiActivity.class, new android.content.Intent(
                RuntimeEnvironment.getApplication(), DeployWifiActivity.class)
                .putExtra("intent_str", "hxs-c1-0123").putExtra("intent_str3", "3.6.8"));
        // The page takes its network from the phone's connection, which onWifi set to HomeNet.
        assertEquals("HomeNet", CloudRule.text(wifiPage, R.id.deploy_txt_wifi));
        CloudRule.type(wifiPage, R.id.deploy_edit_pas, "homepass1");
        CloudRule.click(wifiPage, R.id.deploy_btn_ok);
        DeployOverActivity over = rule.follow(DeployOverActivity.class);
        android.widget.ImageView qr = over.findViewById(R.id.deployOver_img_qr);
        org.json.JSONObject read = new org.json.JSONObject(readQr(
                ((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap()));
        // The QR text is a JSON object whose ssid and pwd fields must carry the network and the
        // typed password.
        assertEquals("HomeNet", read.getString("ssid"));
        assertEquals("homepass1", read.getString("pwd"));
        // The hint pages over the code: next, then close uncovers it.
        androidx.viewpager.widget.ViewPager pages = over.findViewById(R.id.deployOver_vp);
        // Two hint pages. The first click moves to page 1 and relabels the button to close; the
        // second click hides the hint layout.
        assertEquals(2, pages.getAdapter().getCount());
        CloudRule.click(over, R.id.deployOver_btn_next);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(over.getString(R.string.close), CloudRule.text(over, R.id.deployOver_btn_next));
        CloudRule.click(over, R.id.deployOver_btn_next);
        assertEquals(View.GONE, over.findViewById(R.id.deployDcrp_ll_hint).getVisibility());
    }

    @Test
    public void oldModelShowsExplanationThenSetupGuide() {
        rule.signIn();
        BarcodeWriteActivity write = rule.start(BarcodeWriteActivity.class);
        // This code leads to OldUseActivity instead of any deploy screen.
        CloudRule.type(write, R.id.barcodeWrite_edit_num, "hxs-x9-12");
        CloudRule.click(write, R.id.title_right_ll);
        OldUseActivity old = rule.follow(OldUseActivity.class);
        android.webkit.WebView page = old.findViewById(R.id.web_view);
        // The explanation page loads the localized WEB_EXPLAIN address.
        assertEquals(com.soltavan.Backome.activity.mine.WebViewActivity.WebPageType.WEB_EXPLAIN.getLocalizedUrl(),
                shadowOf(page).getLastLoadedUrl());
        CloudRule.click(old, R.id.title_right_ll);
        DeployInstructActivity guide = rule.follow(DeployInstructActivity.class);
        assertEquals(guide.getString(R.string.instruct_lights1), CloudRule.text(guide, R.id.instruct_txt1));
        // The guide's second image must hold a running AnimationDrawable.
        assertTrue(((android.graphics.drawable.AnimationDrawable) ((android.widget.ImageView)
                guide.findViewById(R.id.instruct_img2)).getDrawable()).isRunning());
    }

    @Test
    public void hotspotOnlyRobotSetUpFromItsOwnPage() throws Exception {
        deviceWaiting("rb-h1-0007");
        rule.signIn();
        // The phone is on no network the app can use; the user opens the app again.
        ConnectivityManager networks = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active default network, the relaunch from Welcome is expected to reach
        // WifiConfigActivity.
        shadowOf(networks).setDefaultNetworkActive(false);
        rule.start(com.soltavan.Backome.activity.WelcomeActivity.class);
        android.content.Intent next;
        // Takes started screens one by one until one's class name ends in .WifiConfigActivity,
        // then starts that screen with its intent.
        while (!(next = rule.nextScreen()).getComponent().getClassName().endsWith(".WifiConfigActivity")) {
            assertNotNull(next);
        }
        android.app.Activity page = rule.start(com.soltavan.Backome.activity.WifiConfigActivity.class, next);
        android.webkit.WebView web = page.findViewById(R.id.web_view);
        // The robot's own setup page, with the user as its admin (place code and login name).
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded address must be the device host's index.html with an admin parameter.
        assertTrue(url, url.startsWith("http://" + device.host() + "/index.html?admin="));
        assertTrue(url, url.contains("-" + com.soltavan.Backome.utils.PlaceUtils.getLoginName() + "&lan="));
        // The page, once the robot has the Wi-Fi, moves to its done address: the app confirms and goes to log in.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://" + device.host() + "/wifi_cfg_ok.html");
        android.app.Dialog done = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertTrue(done.findViewById(R.id.timer_txt_btn_right).performClick());
        // Running the looper's pending tasks lets the confirm click start LoginRecordActivity
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.soltavan.Backome.activity.login.LoginRecordActivity.class.getName(),
                rule.nextScreen().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void bluetoothRobotProvisionedAndBound() throws Exception {
        // BleSetupDevice is put in range here and taken out of range in finally, so a failing test
        // does not leave it in range.
        device.BleSetupDevice robot = new device.BleSetupDevice("ty-x500blts-0b1e").inRange();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
            // The Bluetooth adapter is switched on, so the flow can scan.
            shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setState(android.bluetooth.BluetoothAdapter.STATE_ON);
            onWifi("HomeNet");
            MainActivity main = rule.signIn();
            BarcodeWriteActivity write = rule.start(BarcodeWriteActivity.class);
            CloudRule.type(write, R.id.barcodeWrite_edit_num, "ty-x500blts-0b1e");
            CloudRule.click(write, R.id.title_right_ll);
            HtmlDeployNewActivity html = rule.follow(HtmlDeployNewActivity.class);
            // The code ty-x500blts-0b1e must open the web deploy screen with support_ble set to
            // true.
            assertTrue(html.getIntent().getBooleanExtra("support_ble", false));
            CloudRule.waitUntil(() -> PreferenceUtil.getInstance().getDeviceRegisterInfo() != null);
            android.webkit.WebView web = html.findViewById(R.id.deploy_web_view);
            // Waits until the WebView has loaded the cloud's setup page. The page's finished
            // callback is then fired by hand, because Robolectric's WebView runs no page.
            CloudRule.waitUntil(() -> SetupOpts.of(rule.cloud).pageUrl().equals(shadowOf(web).getLastLoadedUrl()));
            shadowOf(web).getWebViewClient().onPageFinished(web, SetupOpts.of(rule.cloud).pageUrl());
            // These calls stand for what the page's script would send: first the password, then
            // the quick config button.
            html.new JsBridge().getWifiPassword("homepass1");
            html.new JsBridge().onQuickConfigBtnClicked("true");
            com.soltavan.Backome.activity.config.ConfigActivity config =
                    rule.follow(com.soltavan.Backome.activity.config.ConfigActivity.class);
            // First the robot must register, then ConfigActivity must finish, at 20 ms of wall
            // time per step.
            runUntil(() -> robot.registerReply != null, 30, 100);
            runUntil(config::isFinishing, 60, 20);
            android.app.Activity done = rule.follow(com.soltavan.Backome.activity.config.ConfigSuccessActivity.class);
            CloudRule.click(done, R.id.config_success_btn);
            assertEquals(MainActivity.class.getName(), rule.nextScreen().getComponent().getClassName());
            // The robot must have received the home network's name and password.
            assertEquals("HomeNet", robot.received.get("WiFi_Name"));
            assertEquals("homepass1", robot.received.get("WiFi_Password"));
            assertNotNull(SetupOpts.of(rule.cloud).bound(rule.cloud.account("+1", "ann@example.org"), "ty-x500blts-0b1e"));
            // home has the new robot's card, marked as just added with the loading animation
            View card = com.soltavan.Backome.fragment.HomeTest.card(main, "ty-x500blts-0b1e");
            assertTrue(card.findViewById(R.id.animation_layout).isShown());
            // Waits until the card's Lottie view has loaded its animation.
            CloudRule.waitUntil(() -> ((com.airbnb.lottie.LottieAnimationView) card.findViewById(R.id.robot_img_anim)).getComposition() != null);
        } finally {
            robot.outOfRange();
        }
    }
}
