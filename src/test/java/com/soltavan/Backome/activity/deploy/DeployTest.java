/*
 * Drives the add-device screens end to end under Robolectric, against the simulated cloud held by
 * CloudRule and, in some tests, a SetupDevice waiting in setup mode. Each test signs in, opens a
 * screen and acts through views, the wizard page's JsBridge or shadowed system services. It then
 * checks the next started intent, the last javascript: URL loaded into the wizard's WebView, and
 * what the cloud and device recorded. deviceWaiting must run before the wizard opens whenever a
 * device should answer, and stopDevice undoes its system properties after every test. runUntil
 * advances the main looper in 200 ms steps while ConfigActivity polls.
 */
package com.soltavan.Backome.activity.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import cloud.SetupOpts;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.config.ConfigActivity;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.database.SsidHistoryDao;
import com.soltavan.Backome.utils.net.WifiConfigApi;
import device.SetupDevice;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import smartconfig.WifiApConnection;

/** Adding a device (P7): scan its QR code, type its code, the web wizard, provisioning and binding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeployTest {
    /**
     * The one device code used throughout: it is drawn into the QR image, typed by hand, expected
     * as the wizard's intent_str and looked up as the bound thing.
     */
    private static final String THING = "sw-r9-00c3";
    @Rule public CloudRule rule = new CloudRule();
    /**
     * Stays null in tests that never call deviceWaiting, which is why stopDevice checks it before
     * stopping.
     */
    private SetupDevice device;

    @After
    public void stopDevice() {
        // Both properties are set only by deviceWaiting. Clearing them after each test keeps a
        // later test in the same JVM from being pointed at a stopped device.
        System.clearProperty(WifiConfigApi.ROBOT_HOST_PROPERTY);
        System.clearProperty(WifiApConnection.DEVICE_PROPERTY);
        if (device != null) {
            device.stop();
        }
    }

    /** The robot waiting in setup mode near HomeNet, reachable where the app looks for it. */
    private void deviceWaiting() throws Exception {
        // The device is placed near HomeNet with password homepass1, the same network and password
        // the tests later give the wizard through onWifi and getWifiPassword.
        device = new SetupDevice(THING, "3.6.8").near("HomeNet", "homepass1");
        // Points the app's robot lookup at the simulated device's host and the hotspot connection
        // at loopback, so both paths reach this device.
        System.setProperty(WifiConfigApi.ROBOT_HOST_PROPERTY, device.host());
        System.setProperty(WifiApConnection.DEVICE_PROPERTY, "127.0.0.1");
    }

    /** Home -> the add link -> the scan screen. */
    private BarcodeScan2Activity openScan() {
        // The user allows the camera and the photos when asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = rule.signIn();
        // The add hint may not exist right after sign-in, so the test waits for it before
        // clicking.
        CloudRule.waitUntil(() -> main.findViewById(R.id.robot_txt_addHint) != null);
        assertTrue(main.findViewById(R.id.robot_txt_addHint).performClick());
        return rule.follow(BarcodeScan2Activity.class);
    }

    /** Lets the clock run (the setup screen polls every 2 s) until done holds. */
    private static void runUntil(BooleanSupplier done, int seconds) {
        // Uses 2 ms of real sleep per step, which is enough when nothing depends on the wall
        // clock.
        runUntil(done, seconds, 2);
    }

    /** As runUntil, with realMs of wall time per 200 ms step, for code that reads the wall clock. */
    private static void runUntil(BooleanSupplier done, int seconds, int realMs) {
        // Runs seconds * 5 steps of 200 ms of looper time: 60 seconds gives at most 300 steps. The
        // loop stops as soon as done holds.
        for (int i = 0; i < seconds * 5 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                // The sleep gives real time to background threads and wall-clock reads. With 60
                // seconds and 40 ms this adds up to about 12 s of real waiting.
                Thread.sleep(realMs);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure rather than a silently shortened wait.
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so running out of steps fails the test instead of
        // passing quietly.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The app drives the page by loading javascript: URLs, so the last loaded URL is the app's
     * most recent call into the page.
     */
    private static String lastJs(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void scanQrFromGalleryOpensWizard() throws Exception {
        BarcodeScan2Activity scan = openScan();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        // A 300 by 300 matrix. Each set module is drawn black (0) and each unset one white, so the
        // picture decodes back to THING.
        BitMatrix m = new QRCodeWriter().encode(THING, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(img, "png", png);
        // The title's right button opens the photo picker, which is checked as a chooser intent.
        assertTrue(scan.findViewById(R.id.title_right_ll).performClick());
        Intent pick = rule.nextScreen();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // The gallery hands back a content address of the picture.
        Uri photo = Uri.parse("content://com.example.photos/qr/7");
        // Registers the PNG's bytes under the content address, so the screen's decoder reads the
        // real image when it opens that address.
        shadowOf(scan.getContentResolver()).registerInputStream(photo, new FileInputStream(png));
        // Delivers the picker's result as if the user had chosen the photo.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Waits for the screen to act on the picked photo before reading the intent it started.
        rule.awaitScreen();
        Intent wizard = rule.nextScreen();
        assertEquals(HtmlDeployNewActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals(THING, wizard.getStringExtra("intent_str"));
        // After handing the code to the wizard, the scan screen finishes itself.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void typeCodeByHandOpensWizard() {
        BarcodeScan2Activity scan = openScan();
        assertTrue(scan.findViewById(R.id.barcodeWrite_num).performClick());
        BarcodeWriteActivity write = rule.follow(BarcodeWriteActivity.class);
        // Spaces and a '#' take the place of the dashes. The screen refuses this code with the
        // hint3 dialog and starts no screen, which the next two lines check.
        CloudRule.type(write, R.id.barcodeWrite_edit_num, "sw r9#00c3");
        CloudRule.click(write, R.id.title_right_ll);
        assertEquals(write.getString(R.string.barcodeWrite_hint3), CloudRule.dialogMessage(R.id.custom_txt_msg));
        assertNull(rule.nextScreen());
        ShadowDialog.getLatestDialog().dismiss();
        // A code of an old model the app no longer sets up: the unsupported-model page.
        CloudRule.type(write, R.id.barcodeWrite_edit_num, "hxs-x9-12");
        CloudRule.click(write, R.id.title_right_ll);
        // Only the started screen is checked: the write screen stays live, so the next typing and
        // click still go to it.
        rule.follow(OldUseActivity.class);
        // The valid code, typed after the two refusals, opens the wizard with the code as entered.
        CloudRule.type(write, R.id.barcodeWrite_edit_num, THING);
        CloudRule.click(write, R.id.title_right_ll);
        Intent wizard = rule.nextScreen();
        assertEquals(HtmlDeployNewActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals(THING, wizard.getStringExtra("intent_str"));
    }

    @Test
    public void theScanScreenLetsTheCameraGoWhileItIsCovered() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        org.robolectric.android.controller.ActivityController<BarcodeScanActivity> scan =
                org.robolectric.Robolectric.buildActivity(BarcodeScanActivity.class).setup();
        // The camera is read from the activity's private field by reflection, so its released
        // state can be checked through its shadow.
        android.hardware.Camera camera = org.robolectric.util.ReflectionHelpers.getField(scan.get(), "camera");
        // The user opens the number entry screen: the scan screen stops and lets the camera go.
        assertTrue(scan.get().findViewById(R.id.barcodeWrite_num).performClick());
        // Pausing and stopping stand in for the number entry screen covering the scan screen.
        scan.pause().stop();
        assertTrue(shadowOf(camera).isReleased());
        // Back on the scan screen, it scans with the camera again.
        scan.restart().start().resume();
        // The field is read again because restarting may open a new Camera. The check is on
        // whatever the screen now holds.
        android.hardware.Camera again = org.robolectric.util.ReflectionHelpers.getField(scan.get(), "camera");
        assertFalse(shadowOf(again).isReleased());
        scan.pause().stop().destroy();
    }

    /** The wizard page the cloud names, as the page's script drives it through the bridge. */
    private HtmlDeployNewActivity wizard() {
        // Returns once the WebView has loaded the page URL the simulated cloud names and the cloud
        // has received thing_register_url_get, so callers start with the page ready.
        rule.signIn();
        HtmlDeployNewActivity html = rule.start(HtmlDeployNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HtmlDeployNewActivity.class).putExtra("intent_str", THING));
        WebView web = html.findViewById(R.id.deploy_web_view);
        CloudRule.waitUntil(() -> SetupOpts.of(rule.cloud).pageUrl().equals(lastJs(web)));
        CloudRule.waitUntil(() -> rule.cloud.calls().contains("thing_register_url_get"));
        return html;
    }

    @Test
    public void wizardProvisionsAndBindsDevice() throws Exception {
        deviceWaiting();
        HtmlDeployNewActivity html = wizard();
        WebView web = html.findViewById(R.id.deploy_web_view);
        // JsBridge is an inner class of the activity. Calling its methods directly stands in for
        // the page's script: first the Wi-Fi password, then the "true" quick-config choice.
        html.new JsBridge().getWifiPassword("homepass1");
        html.new JsBridge().onQuickConfigBtnClicked("true");
        ConfigActivity config = rule.follow(ConfigActivity.class);
        // Provisioning ends when ConfigActivity finishes, within 60 simulated seconds.
        runUntil(config::isFinishing, 60);
        // The device was given the user's register token, registered and is now bound to the user.
        assertNotNull(device.registerToken());
        // bound returns non-null only once the cloud holds the binding of THING to the signed-in
        // account.
        assertNotNull(SetupOpts.of(rule.cloud).bound(rule.cloud.account("+1", "ann@example.org"), THING));
        assertTrue(rule.cloud.calls().contains("user_thing_list_get"));
        // Runs the posted call that writes the result into the page: 1 here, 0 in the failure
        // test.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:compatible_status(1)", lastJs(web));
    }

    @Test
    public void wizardReportsFailureWhenNoDeviceAnswers() {
        HtmlDeployNewActivity html = wizard();
        WebView web = html.findViewById(R.id.deploy_web_view);
        html.new JsBridge().getWifiPassword("homepass1");
        html.new JsBridge().onQuickConfigBtnClicked("true");
        ConfigActivity config = rule.follow(ConfigActivity.class);
        runUntil(config::isFinishing, 400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:compatible_status(0)", lastJs(web));
        assertNull(SetupOpts.of(rule.cloud).bound(rule.cloud.account("+1", "ann@example.org"), THING));
    }
    /** The phone joins the Wi-Fi network ssid. */
    private static void onWifi(WifiManager wifi, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // 2437 MHz is channel 6 of the 2.4 GHz band, the band the network list accepts.
        shadowOf(info).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void hotspotSetupHandsWifiToDeviceAndBindsIt() throws Exception {
        deviceWaiting();
        // Location permission and an enabled GPS provider are granted so the app can read Wi-Fi
        // scan results.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        // Starting a scan fails, so the app must work from the two preset results: HomeNet and the
        // robot's open hotspot SMART_DEVICE_00C3.
        shadowOf(wifi).setStartScanSucceeds(false);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("SMART_DEVICE_00C3", "02:00:00:00:00:02", "[ESS]", -40, 2412)));
        onWifi(wifi, "HomeNet");
        HtmlDeployNewActivity html = wizard();
        WebView web = html.findViewById(R.id.deploy_web_view);
        // The page has loaded: the app tells it the phone's network.
        shadowOf(web).getWebViewClient().onPageFinished(web, SetupOpts.of(rule.cloud).pageUrl());
        shadowOf(Looper.getMainLooper()).idle();
        // Base64 flag 0 is DEFAULT, which appends a line break. The expected call therefore
        // carries that trailing newline inside the quotes.
        assertEquals("javascript:setWifiNameBase64('" + android.util.Base64.encodeToString("HomeNet".getBytes(), 0) + "')",
                lastJs(web));
        html.new JsBridge().getWifiPassword("homepass1");
        // The phone is now joined to the robot's hotspot rather than HomeNet.
        onWifi(wifi, "SMART_DEVICE_00C3");
        // On the robot's hotspot the phone has that one network (no mobile data).
        ConnectivityManager networks = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // All networks are cleared and one connected Wi-Fi network is added, so no mobile data
        // path is left.
        shadowOf(networks).clearAllNetworks();
        shadowOf(networks).addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With "false" instead of "true", the wizard takes the hotspot path checked below.
        html.new JsBridge().onQuickConfigBtnClicked("false");
        ConfigActivity config = rule.follow(ConfigActivity.class);
        // The hotspot scan waits 5 s of wall time.
        runUntil(config::isFinishing, 60, 40);
        // The device received the home network's name and password over the hotspot, then a
        // register token, and was bound.
        assertEquals("HomeNet", device.ssid());
        assertEquals("homepass1", device.password());
        assertNotNull(device.registerToken());
        assertNotNull(SetupOpts.of(rule.cloud).bound(rule.cloud.account("+1", "ann@example.org"), THING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:compatible_status(1)", lastJs(web));
    }
    @Test
    public void pickTypeThenCodeCarriesTheType() {
        rule.signIn();
        BarcodeSelectActivity select = rule.start(BarcodeSelectActivity.class);
        // The lamp entry carries type 2 to the next screen.
        assertTrue(select.findViewById(R.id.deploy_ll_lamp).performClick());
        BarcodeActivity type = rule.follow(BarcodeActivity.class);
        // A default of -1 separates a missing extra from the expected 2.
        assertEquals(2, type.getIntent().getIntExtra("intent_type", -1));
        assertTrue(type.findViewById(R.id.barcode_btn_write).performClick());
        Intent write = rule.nextScreen();
        assertEquals(BarcodeWriteActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(2, write.getIntExtra("intent_type", -1));
        // The type screen is still live after starting the write screen, so its scan button is
        // clicked too, and the type goes along again.
        assertTrue(type.findViewById(R.id.barcode_btn_scan).performClick());
        Intent scan = rule.nextScreen();
        assertEquals(BarcodeScan2Activity.class.getName(), scan.getComponent().getClassName());
        assertEquals(2, scan.getIntExtra("intent_type", -1));
    }

    @Test
    public void pickMakerOpensItsSetup() {
        rule.signIn();
        com.soltavan.Backome.activity.newversion3.AddNewDevicesActivity makers =
                rule.start(com.soltavan.Backome.activity.newversion3.AddNewDevicesActivity.class);
        androidx.recyclerview.widget.RecyclerView grid = makers.findViewById(R.id.factory_recycler_view);
        View d = makers.getWindow().getDecorView();
        // Measuring and laying out the decor view at 1080 by 1920 makes the RecyclerView create
        // its child views. Without this, getChildAt would have nothing to return.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The second maker opens BootActivity with its own code, lamp-br-sss.
        assertTrue(grid.getChildAt(1).performClick());
        Intent boot = rule.nextScreen();
        assertEquals(BootActivity.class.getName(), boot.getComponent().getClassName());
        assertEquals("lamp-br-sss", boot.getStringExtra("intent_str"));
    }
    @Test
    public void networkNameComesFromHistoryAndIsRecorded() throws Exception {
        rule.signIn();
        SsidHistoryDao ssids = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getSsidDao();
        // Records HomeNet on the app's background executor. The write screen then fills the name
        // field from the history, which the waitUntil below waits for.
        com.soltavan.Backome.executor.BackgroundExecutor.getInstance().execute(() -> ssids.recordSsid("HomeNet"));
        DeployWriteWifiActivity write = rule.start(DeployWriteWifiActivity.class);
        CloudRule.waitUntil(() -> "HomeNet".equals(CloudRule.text(write, R.id.deploy_edit_phone)));
        CloudRule.type(write, R.id.deploy_edit_phone, "");
        // An empty network name disables the title button.
        assertFalse(write.findViewById(R.id.title_right_ll).isEnabled());
        CloudRule.type(write, R.id.deploy_edit_phone, "Office");
        CloudRule.click(write, R.id.title_right_ll);
        assertEquals(DeployWifiActivity.class.getName(), rule.nextScreen().getComponent().getClassName());
        // The screen writes the history on the app's one background thread: wait until it has run.
        java.util.concurrent.CountDownLatch written = new java.util.concurrent.CountDownLatch(1);
        // Queued after the screen's write on the same executor, so the latch opens only once that
        // write has run.
        com.soltavan.Backome.executor.BackgroundExecutor.getInstance().execute(written::countDown);
        assertTrue(written.await(10, java.util.concurrent.TimeUnit.SECONDS));
        // The newer name comes first: Office, then HomeNet.
        assertEquals(Arrays.asList("Office", "HomeNet"), ssids.getSsids());
    }

    @Test
    public void theNetworkListOffersOnlyTheNetworksOnTwoPointFourGigahertz() {
        rule.signIn();
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        // One network at 2437 MHz (2.4 GHz) and one at 5180 MHz (5 GHz).
        shadowOf(wifi).setScanResults(new java.util.ArrayList<>(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("HomeNet-5G", "02:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -45, 5180))));
        DeploySelectWifiActivity select = rule.start(DeploySelectWifiActivity.class);
        android.widget.ListView list = select.findViewById(R.id.deploySelect_lv_wifi);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only ScanResult items are collected, so any other rows the adapter holds are left
            // out of the comparison.
            if (list.getAdapter().getItem(i) instanceof android.net.wifi.ScanResult) {
                shown.add(((android.net.wifi.ScanResult) list.getAdapter().getItem(i)).SSID);
            }
        }
        assertEquals(Arrays.asList("HomeNet"), shown); // the device joins only 2.4 GHz networks
    }
}
