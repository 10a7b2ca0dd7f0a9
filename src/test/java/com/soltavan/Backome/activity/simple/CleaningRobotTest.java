/*
 * Drives the cleaning-robot control screens end to end against the test cloud. Each scenario binds
 * a robot with a starting reported state, opens its screen from the home card, taps controls, and
 * then checks both the last message the simulated robot received and what the screen shows once
 * the robot's report comes back. `robots.step` advances the simulated robot so that battery, area,
 * time and map change. One test covers status-title and fan-text parsing directly, with no screen.
 */
package com.soltavan.Backome.activity.simple;

import static com.soltavan.Backome.CloudRule.settle;
import static com.soltavan.Backome.CloudRule.click;
import static com.soltavan.Backome.CloudRule.text;
import static com.soltavan.Backome.CloudRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cloud.CloudServer;
import cloud.RobotDevice;
import cloud.ThingOpts;
import com.soltavan.Backome.activity.simple.gyro.GyroCtrlView;
import com.soltavan.Backome.activity.simple.gyro.GyroMarkView;
import com.soltavan.Backome.activity.simple.gyro.TabQT360wActivity;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.utils.RobotUtils;
import org.robolectric.util.ReflectionHelpers;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Simple and gyro cleaning robots (P10): from the home card to what the robot got and what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class CleaningRobotTest {
    /**
     * Supplies the fake cloud, login, and the following of each newly started activity; each test
     * gets a fresh one.
     */
    @Rule public CloudRule rule = new CloudRule();
    /**
     * Set in `open`, so it is null until a test opens its screen.
     */
    private CloudServer.Account ann;
    private ThingOpts things;
    private RobotDevice robots;

    /**
     * Both helpers are rebuilt for each test over that test's own cloud, so robots and their
     * received messages never carry over between tests.
     */
    @Before
    public void seed() {
        things = ThingOpts.of(rule.cloud);
        robots = RobotDevice.of(rule.cloud);
    }

    /**
     * Turns alternating key/value arguments into a map; a later duplicate key overwrites the
     * earlier one. An odd count throws on the missing value, and a non-String key throws on the
     * cast.
     */
    static Map<String, Object> state(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Logs in, binds the robot, taps its card and opens the screen the app chose. */
    private <T extends Activity> T open(String thing, Class<T> screen, Object... reported) {
        // `open` is meant to be called once per test, because each call adds the account again.
        ann = rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        // The product id is the thing id up to its last '-': for example "tab-qt360w-0d01" gives
        // "tab-qt360w". An id without '-' makes `lastIndexOf` return -1, and `substring` then
        // throws.
        things.addThing(ann, thing, thing.substring(0, thing.lastIndexOf('-')), "Den", true, state(reported));
        rule.logIn("ann@example.org", "secret1");
        MainActivity main = rule.follow(MainActivity.class);
        // A one-slot array lets the lambda store the found card, since a lambda can only capture
        // effectively final locals.
        View[] card = new View[1];
        // Home fills its list asynchronously, so the settling repeats until the named card is laid
        // out.
        settle(main, () -> (card[0] = card(main, "Den")) != null);
        card[0].performClick();
        return rule.follow(screen);
    }

    /**
     * Scans only the children the RecyclerView currently has attached and returns the first whose
     * name view matches, or null. It also returns null while the RecyclerView is missing.
     */
    static View card(MainActivity main, String name) {
        RecyclerView rv = main.findViewById(R.id.robot_rv);
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.robot_txt_name);
            if (t != null && name.contentEquals(t.getText())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits until the robot has been sent key=value and its report has come back to the app. */
    private void sent(Activity a, String thing, String key, Object value) {
        // Looks only at the latest message the robot received, so an earlier message with the same
        // key/value does not satisfy the wait. A null value would throw here.
        waitUntil(() -> !robots.received.isEmpty() && value.equals(robots.received.get(robots.received.size() - 1).get(key)));
        long until = System.currentTimeMillis() + 300; // the report's way back over the socket
        settle(a, () -> System.currentTimeMillis() > until);
    }

    /** The screen shows text in view id once the report has reached it (it comes over the socket). */
    private static void shows(Activity a, int id, String text) {
        // The report arrives asynchronously, so the text is polled first; the assert then repeats
        // the check so a mismatch fails with both texts.
        waitUntil(() -> text.equals(text(a, id)));
        assertEquals(text, text(a, id));
    }

    @Test
    public void simpleWifiRobotStartsPausesDocksWithModeSuctionAndWater() {
        String k100 = "valubot-k100-0a01";
        SRobotCtrlActivity ctrl = open(k100, SRobotCtrlActivity.class,
                "working_status", "Pilecharging", "battery_level", 90, "fan_status", "Normal");
        // The reported "Pilecharging" maps to the charging title, and battery 90 is shown as
        // "90%".
        assertEquals(ctrl.getString(R.string.robot_status_charging), text(ctrl, R.id.sw_txt_state));
        assertEquals("90%", text(ctrl, R.id.sw_txt_battery));

        click(ctrl, R.id.sw_txt_z); // "whole room" on this model
        sent(ctrl, k100, "working_status", "AutoClean");
        shows(ctrl, R.id.sw_txt_state, ctrl.getString(R.string.robot_status_hard_working));
        // Advancing the simulated robot while it is cleaning lowers its battery from 90 to 88 and
        // gives it an area of 100.
        robots.step(k100, 120);
        waitUntil(() -> "88%".equals(text(ctrl, R.id.sw_txt_battery)));
        assertEquals(100, robots.robot(k100).area);

        click(ctrl, R.id.sw_txt_speed); // suction up
        sent(ctrl, k100, "fan_status", "Strong");
        assertEquals(ctrl.getString(R.string.clean_strong), text(ctrl, R.id.sw_txt_speed));
        // With the fan at Strong, the state line becomes the working title followed by the fan
        // title in parentheses.
        shows(ctrl, R.id.sw_txt_state, ctrl.getString(R.string.robot_status_hard_working) + "(" + ctrl.getString(R.string.clean_strong) + ")");

        click(ctrl, R.id.sw_txt_stop);
        sent(ctrl, k100, "working_status", "Standby");
        shows(ctrl, R.id.sw_txt_state, ctrl.getString(R.string.robot_status_standby));
        click(ctrl, R.id.sw_txt_spot);
        sent(ctrl, k100, "working_status", "SpotClean");
        click(ctrl, R.id.sw_txt_edge);
        sent(ctrl, k100, "working_status", "EdgeClean");
        // The Strong fan setting outlasts the Standby, Spot and Edge commands, so the suffix is
        // still shown in edge mode.
        shows(ctrl, R.id.sw_txt_state, ctrl.getString(R.string.robot_status_hard_working) + "(" + ctrl.getString(R.string.clean_strong) + ")");

        click(ctrl, R.id.tv_mop); // mopping: the fan can't be switched meanwhile
        sent(ctrl, k100, "working_status", "MopClean");
        assertFalse(ctrl.findViewById(R.id.sw_txt_speed).isEnabled());
        // Setting the water level sends only water_level; the message carries no working_status.
        click(ctrl, R.id.tv_mop_t3);
        sent(ctrl, k100, "water_level", "High");
        assertEquals(null, robots.received.get(robots.received.size() - 1).get("working_status"));

        click(ctrl, R.id.sw_txt_charge);
        sent(ctrl, k100, "working_status", "BackCharging");
        shows(ctrl, R.id.sw_txt_state, ctrl.getString(R.string.robot_status_charge));
        // The fan stays disabled while the robot heads back to dock, and becomes enabled again
        // only once the report says it is charging on the pile.
        assertFalse(ctrl.findViewById(R.id.sw_txt_speed).isEnabled());
        robots.step(k100, 30);
        waitUntil(() -> ctrl.getString(R.string.robot_status_charging).equals(text(ctrl, R.id.sw_txt_state)));
        assertTrue(ctrl.findViewById(R.id.sw_txt_speed).isEnabled());
    }

    @Test
    public void gyroRobotCleansOnItsLiveMapWithFanVoiceAndDirectionPad() {
        String h320 = "wotn-h320-0b01";
        GyroH320Activity gyro = open(h320, GyroH320Activity.class, "working_status", "Pilecharging",
                "battery_level", 80, "fan_status", "Normal", "water_level", "Default", "soltavan_software_version", "6.1.0");
        // While the robot charges, the start button is visible; starting swaps it for the stop
        // button.
        assertEquals(View.VISIBLE, gyro.findViewById(R.id.gyro_start_clean).getVisibility());
        click(gyro, R.id.gyro_start_clean);
        sent(gyro, h320, "working_status", "AutoClean");
        assertEquals(View.VISIBLE, gyro.findViewById(R.id.gyro_stop_clean).getVisibility());
        assertEquals(View.INVISIBLE, gyro.findViewById(R.id.gyro_start_clean).getVisibility());
        // no map for a while: the screen asks the robot to upload its map over the socket
        org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.SECONDS);
        waitUntil(() -> robots.robot(h320).uploading);
        robots.step(h320, 150);
        waitUntil(() -> gyro.getString(R.string.gyro_time, 2).equals(text(gyro, R.id.gyro_txt_time)));
        // the map came as map_data: its cleaned cells give the area the screen shows
        assertEquals(RobotUtils.formatArea(gyro, 100), text(gyro, R.id.gyro_txt_area));
        GyroMarkView map = gyro.findViewById(R.id.gyro_markView);
        // A non-empty current rectangle shows the map view has drawn the uploaded map.
        assertTrue(map.getCurrentRect().width() > 0);

        click(gyro, R.id.gyro_stop_clean); // pause
        sent(gyro, h320, "working_status", "Standby");
        assertEquals(View.VISIBLE, gyro.findViewById(R.id.gyro_start_clean).getVisibility());
        click(gyro, R.id.gyro_txt_spot);
        sent(gyro, h320, "working_status", "SpotClean");
        // The fan level sits behind a menu, which has to be opened before Strong can be tapped.
        click(gyro, R.id.sw_txt_fen_mode);
        click(gyro, R.id.view_fan_strong);
        sent(gyro, h320, "fan_status", "Strong");
        click(gyro, R.id.gyro_txt_open_voice);
        sent(gyro, h320, "voice_switch", "on");

        // the direction pad: pressing forward drives the robot, letting go stops it
        GyroCtrlView.AwsCtrlListener pad = ReflectionHelpers.getField(gyro.findViewById(R.id.gyro_ctrlView), "awsListener");
        pad.onAwsCommand(RobotCommand.ROBOT_CTRL_FRONT);
        sent(gyro, h320, "working_status", "MoveFront");
        // The robot receives MoveFront, but the cloud records its state as DirectionControl; after
        // MoveStop the state returns to Standby.
        assertEquals("DirectionControl", things.state(h320).get("working_status"));
        pad.onAwsCommand(RobotCommand.ROBOT_CTRL_STOP);
        sent(gyro, h320, "working_status", "MoveStop");
        assertEquals("Standby", things.state(h320).get("working_status"));

        click(gyro, R.id.gyro_txt_back); // dock
        sent(gyro, h320, "working_status", "BackCharging");
        // While docking, the stop button stays visible; only the charging report after the step
        // brings back the start button.
        assertEquals(View.VISIBLE, gyro.findViewById(R.id.gyro_stop_clean).getVisibility());
        robots.step(h320, 30);
        waitUntil(() -> gyro.findViewById(R.id.gyro_start_clean).getVisibility() == View.VISIBLE);
        assertEquals("Pilecharging", things.state(h320).get("working_status"));
    }

    @Test
    public void gyroRobotStopsWhenAHeldDirectionIsTakenFromThePad() {
        String h320 = "wotn-h320-0b02";
        GyroH320Activity gyro = open(h320, GyroH320Activity.class, "working_status", "Standby",
                "battery_level", 80, "fan_status", "Normal", "water_level", "Default", "soltavan_software_version", "6.1.0");
        click(gyro, R.id.gyro_showCtrl);
        View pad = gyro.findViewById(R.id.gyro_ctrlView);
        // Touch coordinates depend on the pad's size, so the wait lasts until layout has given it
        // a width.
        settle(gyro, () -> pad.getWidth() > 0);
        // a finger held on forward drives the robot; when the screen takes the gesture away (cancel) it stops
        float x = pad.getWidth() / 2f, y = pad.getHeight() / 10f;
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        sent(gyro, h320, "working_status", "MoveFront");
        // The cancel has a later event time (10) than the down (0), so it reads as the same
        // gesture being taken away.
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_CANCEL, x, y, 0));
        sent(gyro, h320, "working_status", "MoveStop");
        assertEquals("Standby", things.state(h320).get("working_status"));
    }

    @Test
    public void m178RobotDrawsItsTrackFromItsReportedStateAndTakesFanLevels() {
        String m178 = "airob-m178-0c01";
        GyroM178Activity gyro = open(m178, GyroM178Activity.class, "working_status", "Standby",
                "battery_level", 70, "fan_status", "Normal", "water_level", "None");
        click(gyro, R.id.gyro_txt_clean);
        sent(gyro, m178, "working_status", "AutoClean");
        robots.step(m178, 125);
        waitUntil(() -> gyro.getString(R.string.gyro_time, 2).equals(text(gyro, R.id.gyro_txt_time)));
        GyroMarkView map = gyro.findViewById(R.id.gyro_markView);
        // The track is drawn from the reported state: after a step of 125 the mark view holds 100
        // points.
        assertEquals(100, map.getPointNum());
        click(gyro, R.id.gyro_txt_fan3);
        sent(gyro, m178, "fan_status", "Strong");
        click(gyro, R.id.gyro_txt_stop);
        sent(gyro, m178, "working_status", "Standby");
        click(gyro, R.id.gyro_txt_back);
        sent(gyro, m178, "working_status", "BackCharging");
        robots.step(m178, 30);
        waitUntil(() -> "Pilecharging".equals(things.state(m178).get("working_status")));
        waitUntil(() -> "68%".equals(text(gyro, R.id.gyro_txt_power))); // two minutes of cleaning
    }

    @Test
    public void tabQt360wRobotCleansOnItsLiveMap() {
        String qt = "tab-qt360w-0d01";
        TabQT360wActivity tab = open(qt, TabQT360wActivity.class, "working_status", "Pilecharging",
                "battery_level", 60, "water_level", "None", "soltavan_software_version", "6.1.0");
        click(tab, R.id.gyro_txt_auto);
        sent(tab, qt, "working_status", "AutoClean");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.SECONDS);
        waitUntil(() -> robots.robot(qt).uploading);
        robots.step(qt, 60);
        // A step of 60 gives a time text formatted with 1 and an area of 60.
        waitUntil(() -> tab.getString(R.string.gyro_time, 1).equals(text(tab, R.id.gyro_txt_time)));
        assertEquals(RobotUtils.formatArea(tab, 60), text(tab, R.id.gyro_txt_area));
        click(tab, R.id.gyro_txt_edge);
        sent(tab, qt, "working_status", "EdgeClean");
        click(tab, R.id.gyro_txt_stop);
        sent(tab, qt, "working_status", "Standby");
        click(tab, R.id.gyro_txt_back);
        sent(tab, qt, "working_status", "BackCharging");
    }

    @Test
    public void statusCodesGiveTitlesAndFanTextsGiveLevels() throws Exception {
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        String[][] rules = {
                {"AutoClean", c.getString(R.string.robot_status_hard_working)},
                {"Cleaning", c.getString(R.string.robot_status_hard_working)},
                {"BackCharging", c.getString(R.string.robot_status_charge)},
                {"Pilecharging", c.getString(R.string.robot_status_charging)},
                {"Chargedone", c.getString(R.string.robot_status_over)},
                {"Hibernating", c.getString(R.string.robot_status_sleep)},
                {"Lowpower", c.getString(R.string.robot_status_low_power)},
                {"Malfunction", c.getString(R.string.robot_status_error)},
                {"MoveFront", c.getString(R.string.robot_status_ctrl)},
                {"Standby", c.getString(R.string.robot_status_standby)}};
        for (String[] rule : rules) {
            com.soltavan.Backome.model.RobotInfo info = new com.soltavan.Backome.model.RobotInfo();
            info.mergeThingStatus(new org.json.JSONObject().put("working_status", rule[0]));
            // The status code is passed as the assertion message, so a failure names the code that
            // mapped wrongly.
            assertEquals(rule[0], rule[1], RobotUtils.getStatusText(info, c));
        }
        assertEquals(RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code, RobotUtils.parseFanStatus("Normal"));
        assertEquals(RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code, RobotUtils.parseFanStatus("strong"));
        assertEquals(RobotCommand2.ROBOT_CTRL_SPEED_MAX.code, RobotUtils.parseFanStatus("Max"));
        assertEquals(RobotCommand2.ROBOT_CTRL_SPEED_STOP.code, RobotUtils.parseFanStatus("Pause"));
        assertEquals(0, RobotUtils.parseFanStatus("Turbo"));
    }

    @Test
    public void m178CarefulCleanStaysAsTappedAfterTheRobotsReport() {
        String m178 = "airob-m178-0c02";
        GyroM178Activity gyro = open(m178, GyroM178Activity.class, "working_status", "Standby", "careful_clean", "off");
        // The careful-clean switch lives in the mode panel, which has to be opened and laid out
        // before it can be tapped.
        click(gyro, R.id.gyro_showMode);
        com.soltavan.Backome.view.QwSwitchBtn careful = gyro.findViewById(R.id.gyro_btn_jingMode);
        settle(gyro, () -> careful.getWidth() > 0);
        RobotSettingsTest.tap(careful);
        sent(gyro, m178, "careful_clean", "on");
        // Checked after the robot's report has come back, so the switch must still be on as tapped
        // rather than reset by the report.
        assertTrue(careful.isChecked());
        RobotSettingsTest.tap(careful);
        sent(gyro, m178, "careful_clean", "off");
        assertFalse(careful.isChecked());
    }
}
