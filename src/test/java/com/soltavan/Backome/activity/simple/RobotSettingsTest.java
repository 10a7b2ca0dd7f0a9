/*
 * Robolectric tests that drive a cloud device's settings screen against the in-process cloud held
 * by CloudRule. Each test seeds one device with reported state through settings(), which logs in,
 * waits for the main screen's push socket and the device's card, and then opens the detail
 * activity. Switches are flipped with tap() so the widget's own touch handling runs, and waitUntil
 * polls the cloud's copy of the device state until the change lands. Tests also push reports from
 * the cloud side to check that the screen follows them. seed() must run first because it creates
 * the account and the ThingOpts handle that settings() and reported() use.
 */
package com.soltavan.Backome.activity.simple;

import static com.soltavan.Backome.CloudRule.settle;
import static com.soltavan.Backome.CloudRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import cloud.CloudServer;
import cloud.SettingsOpts;
import cloud.ThingOpts;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.view.QwSwitchBtn;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings of a cloud device (P8): the switches go to the device, which reports its new state back. */
@RunWith(RobolectricTestRunner.class)
public class RobotSettingsTest {
    /**
     * JUnit builds a new rule for each test, so accounts, devices and sockets from one test never
     * reach the next.
     */
    @Rule public CloudRule rule = new CloudRule();
    /**
     * Created in seed(); settings() binds every test device to this account.
     */
    private CloudServer.Account ann;
    /**
     * Handle on rule.cloud used to add devices, count open sockets, read a device's state and push
     * reports as the device.
     */
    private ThingOpts things;
    private MainActivity main;

    /**
     * Runs before each test, after the rule has started the cloud, because addAccount needs
     * rule.cloud.
     */
    @Before
    public void seed() {
        ann = rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        things = ThingOpts.of(rule.cloud);
    }

    /** A device bound to ann; she logs in and taps its card's settings icon. */
    private SRobotDetailActivity settings(String thing, Object... state) {
        // Every device starts by reporting "Standby", and pairs from state are added on top, so
        // ("volume", 40) gives {working_status=Standby, volume=40}. An odd number of state values
        // makes the last state[i + 1] throw.
        Map<String, Object> s = new HashMap<>();
        s.put("working_status", "Standby");
        for (int i = 0; i < state.length; i += 2) {
            s.put((String) state[i], state[i + 1]);
        }
        // The model is the name up to its last hyphen, so "kv03-laser-0e02" gives "kv03-laser". A
        // name with no hyphen makes lastIndexOf return -1 and substring throw. "Kitchen" is the
        // name that row() later looks for.
        things.addThing(ann, thing, thing.substring(0, thing.lastIndexOf('-')), "Kitchen", true, s);
        rule.logIn("ann@example.org", "secret1");
        main = rule.follow(MainActivity.class);
        // The condition holds only with exactly one open socket, so the main screen's push
        // connection is up before any report is sent.
        waitUntil(() -> things.openSockets() == 1);
        View[] card = new View[1];
        // The one-slot array lets the lambda hand the found card out. settle keeps the main screen
        // running until the list shows the Kitchen row.
        settle(main, () -> (card[0] = row(main.findViewById(R.id.robot_rv), "Kitchen")) != null);
        card[0].findViewById(R.id.robot_img_detail).performClick();
        SRobotDetailActivity detail = rule.follow(SRobotDetailActivity.class);
        // The condition is true at once, so this only gives the detail screen one settle pass
        // before the test reads its views.
        settle(detail, () -> true);
        return detail;
    }

    private static View row(ViewGroup list, String name) {
        // A null list ends the loop and returns null, which keeps the settle condition false until
        // the RecyclerView exists. Rows without a name view are skipped.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.robot_txt_name);
            if (t != null && name.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A tap on a switch, as a finger gives it (the switch toggles itself and tells the screen). */
    static void tap(QwSwitchBtn b) {
        // The switch is drawn once before it is touched. Math.max keeps the bitmap at least 1x1,
        // because createBitmap throws on a zero width or height, which an unmeasured view has.
        b.draw(new Canvas(Bitmap.createBitmap(Math.max(1, b.getWidth()), Math.max(1, b.getHeight()), Bitmap.Config.ARGB_8888)));
        // A down and an up at (2,2), 10 ms apart, make a tap near the switch's top-left corner.
        b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 2, 2, 0));
    }

    private static QwSwitchBtn shown(Activity a, int row, int sw) {
        // The enclosing row must be visible, so a feature hidden for this model fails here and not
        // later at the tap.
        assertEquals(View.VISIBLE, a.findViewById(row).getVisibility());
        return a.findViewById(sw);
    }

    private Object reported(String thing, String key) {
        // Reads the device state as the cloud holds it, not as the screen shows it.
        return things.state(thing).get(key);
    }

    @Test
    public void voiceUvAndDoNotDisturbSwitchesReachTheDevice() {
        String t = "alfawise-v8s-0e01";
        SRobotDetailActivity detail = settings(t, "soltavan_software_version", "1.0.0",
                "voice_switch", "on", "uv_lamp", "off", "undisturb_mode", "off");
        QwSwitchBtn voice = shown(detail, R.id.robotDetail_voice_switch, R.id.robot_voice_switch);
        QwSwitchBtn uv = shown(detail, R.id.rl_uv, R.id.sb_uv);
        QwSwitchBtn quiet = detail.findViewById(R.id.sb_un_disturb);
        assertTrue(voice.isChecked());
        assertFalse(uv.isChecked());
        assertFalse(quiet.isChecked());
        // Not offered for this model.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_over_ridge).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.mop_path_rl).getVisibility());

        tap(voice);
        // Each change is confirmed in the cloud before the next tap, so the three writes never
        // overlap.
        waitUntil(() -> "off".equals(reported(t, "voice_switch")));
        tap(uv);
        waitUntil(() -> "on".equals(reported(t, "uv_lamp")));
        tap(quiet);
        waitUntil(() -> "on".equals(reported(t, "undisturb_mode")));
        // Another holder (or the device itself) turns the voice back on: the screen follows the report.
        Map<String, Object> back = new HashMap<>();
        back.put("voice_switch", "on");
        back.put("uv_lamp", "off");
        // The report carries only voice and UV. undisturb_mode stays "on", and the last assert
        // checks that the screen keeps it that way.
        things.report(t, back);
        waitUntil(() -> voice.isChecked() && !uv.isChecked());
        assertTrue(quiet.isChecked());
    }

    @Test
    public void laserRobotSwitchesAndVolume() {
        String t = "kv03-laser-0e02";
        SRobotDetailActivity detail = settings(t, "soltavan_software_version", "1.3.0", "volume", 40,
                "continue_clean", false, "over_ridge", true, "ymop_mode", false);
        // From 1.2.3 on, the voice row carries the volume bar instead of the on/off switch.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.robotDetail_voice_switch).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.robot_voice_switch).getVisibility());
        SeekBar volume = detail.findViewById(R.id.seek_bar_progress);
        assertEquals(View.VISIBLE, volume.getVisibility());
        // The reported volume of 40 becomes the bar's progress unchanged.
        assertEquals(40, volume.getProgress());
        QwSwitchBtn resume = shown(detail, R.id.rl_continue_clean, R.id.sb_continue_clean);
        QwSwitchBtn ridge = shown(detail, R.id.rl_over_ridge, R.id.sb_over_ridge);
        QwSwitchBtn ymop = shown(detail, R.id.mop_path_rl, R.id.sb_moping_y);
        assertFalse(resume.isChecked());
        assertTrue(ridge.isChecked());
        assertFalse(ymop.isChecked());

        tap(resume);
        waitUntil(() -> Boolean.TRUE.equals(reported(t, "continue_clean")));
        tap(ridge);
        waitUntil(() -> Boolean.FALSE.equals(reported(t, "over_ridge")));
        tap(ymop);
        waitUntil(() -> Boolean.TRUE.equals(reported(t, "ymop_mode")));
        volume.setProgress(75);
        // setProgress alone sends nothing. The value goes out only when the listener's
        // onStopTrackingTouch runs, as it does when a finger lifts.
        org.robolectric.Shadows.shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        // The instanceof check keeps a missing or non-numeric value waiting instead of throwing a
        // ClassCastException.
        waitUntil(() -> reported(t, "volume") instanceof Number && ((Number) reported(t, "volume")).intValue() == 75);
    }

    @Test
    public void cliffDetectionAsksBeforeTurningOff() {
        String t = "ropo-glass3-0e03";
        SRobotDetailActivity detail = settings(t, "soltavan_software_version", "3.6.9",
                "vendor_firmware_version", "0263", "cliff_detect", "enable");
        QwSwitchBtn cliff = shown(detail, R.id.rl_ground_detect, R.id.sb_ground_detect);
        assertTrue(cliff.isChecked());
        tap(cliff);
        // A warning first; cancelling sends nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_txt_btn_left).performClick();
        // After the cancel, the switch must still show the old "enable" state.
        assertTrue(cliff.isChecked());
        tap(cliff);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_txt_btn_right).performClick();
        // Confirming flips the switch at once, before the device answers.
        assertFalse(cliff.isChecked());
        // The app takes the device's report (an earlier "enable" one may come in first) and shows the switch off.
        waitUntil(() -> "disable".equals(robotstore.RobotInfoManager.getInstance().getRobotInfo(t).getmRobotStatus().getGroundDetect()) && !cliff.isChecked());
        tap(cliff); // turning it on needs no warning
        waitUntil(() -> "enable".equals(reported(t, "cliff_detect")));
        waitUntil(cliff::isChecked);
    }

    @Test
    public void firmwareUpgradeEndsWithTheDevicesResult() {
        // Publishes 1.3.0 for model "sw-r9" and makes the next upgrade fail with DiskSpaceError.
        SettingsOpts.of(rule.cloud).publishFirmware("sw-r9", "1.3.0", "Faster maps");
        SettingsOpts.of(rule.cloud).upgradeError = "DiskSpaceError";
        SRobotDetailActivity detail = settings("sw-r9-00a2", "soltavan_software_version", "1.2.5");
        // The hint dot appears once the app sees that the device's 1.2.5 is older than the
        // published firmware.
        waitUntil(() -> detail.findViewById(R.id.robotDetail_hint_point).getVisibility() == View.VISIBLE);
        CloudRule.click(detail, R.id.robotDetail_rl_check);
        SRobotVersionActivity version = rule.follow(SRobotVersionActivity.class);
        CloudRule.click(version, R.id.checkVersion_txt_check);
        SRobotVersionStateActivity state = rule.follow(SRobotVersionStateActivity.class);
        // The device runs out of room: its upgrade_result says so and the screen offers a retry.
        waitUntil(() -> state.getString(R.string.version_update_no).equals(CloudRule.text(state, R.id.checkVersion_txt_update)));
        assertEquals(state.getString(R.string.already_update_failed), CloudRule.dialogMessage(R.id.tv_1));
        assertEquals(state.getString(R.string.swConfig_hint9), CloudRule.text(state, R.id.checkVersion_txt_check));
        // The failed upgrade leaves the reported version unchanged.
        assertEquals("1.2.5", reported("sw-r9-00a2", "soltavan_software_version"));

        // With no error set, the retry from the same screen succeeds and the device then reports
        // 1.3.0.
        SettingsOpts.of(rule.cloud).upgradeError = null;
        CloudRule.click(state, R.id.checkVersion_txt_check);
        waitUntil(() -> state.getString(R.string.version_update_yes).equals(CloudRule.text(state, R.id.checkVersion_txt_update)));
        assertEquals("1.3.0", reported("sw-r9-00a2", "soltavan_software_version"));
        CloudRule.click(state, R.id.checkVersion_txt_check); // "Complete"
        assertTrue(state.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(state).getResultCode());
    }

    @Test
    public void uploadTheErrorLog() {
        SettingsOpts cloudSide = SettingsOpts.of(rule.cloud);
        // A fixed cloud clock makes the request's timestamp predictable. The assert below expects
        // it back as the string "1700000000".
        cloudSide.clock = 1700000000L;
        // The row is offered to a device whose extend_function_flag has the error-log bit.
        SRobotDetailActivity detail = settings("xs-x6-0e04", "extend_function_flag", 1);
        CloudRule.click(detail, R.id.push_error_log);
        CloudRule.dialogMessage(R.id.custom_txt_msg);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_txt_btn_right).performClick();
        // Stamped with the cloud's clock, the device is told to upload its chassis log.
        waitUntil(() -> !cloudSide.logRequests.isEmpty());
        Map<String, Object> asked = cloudSide.logRequests.get(0);
        assertEquals("xs-x6-0e04", asked.get("thing_name"));
        assertEquals("1700000000", asked.get("timestamp"));
        // String.valueOf lets the check pass whether log_type is a list or a string, because a
        // list holding "chassis" prints as [chassis].
        assertEquals("[chassis]", String.valueOf(asked.get("log_type")));
        waitUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        // The toast uses a custom view, so its text is read from R.id.message and not through
        // getTextOfLatestToast.
        TextView shown = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(detail.getString(R.string.push_success), shown.getText().toString());
    }

    @Test
    public void syncTheRobotsClock() {
        String base = rule.cloud.url();
        // Points the app's robot data service at the rule's cloud. The finally block clears the
        // property so later tests get the default again.
        System.setProperty("backome.cloud.url", base); // the robot data service is the stand-in's
        try {
            SRobotDetailActivity detail = settings("wotn-h330-0e06");
            assertEquals(View.VISIBLE, detail.findViewById(R.id.robotDetail_rl_syncTime).getVisibility());
            CloudRule.click(detail, R.id.robotDetail_rl_syncTime);
            waitUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
            assertEquals(detail.getString(R.string.robot_sync_time_y), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // The robot is given the phone's local time (weekday 1 = Monday ... 7 = Sunday).
            Map<String, Object> sent = SettingsOpts.of(rule.cloud).clocks.get("wotn-h330-0e06");
            java.time.LocalDateTime now = java.time.LocalDateTime.now();
            // The sent time has no year, so the current year is used to rebuild it.
            java.time.LocalDateTime got = java.time.LocalDateTime.of(now.getYear(), num(sent, "month"), num(sent, "day"),
                    num(sent, "hour"), num(sent, "minute"), num(sent, "second"));
            // The robot's clock may differ from now by under 60 seconds, either way.
            assertTrue(Math.abs(java.time.Duration.between(got, now).getSeconds()) < 60);
            // getDayOfWeek().getValue() uses the same 1 = Monday to 7 = Sunday scale as the sent
            // "week" field.
            assertEquals(got.getDayOfWeek().getValue(), num(sent, "week"));
        } finally {
            System.clearProperty("backome.cloud.url");
        }
    }

    private static int num(Map<String, Object> m, String key) {
        // A missing key or a non-numeric value fails the test with an exception instead of a false
        // assert.
        return ((Number) m.get(key)).intValue();
    }
}
