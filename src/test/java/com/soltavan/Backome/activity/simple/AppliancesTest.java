/*
 * Opens each kind of appliance the way a user does: a thing is bound to ann on the cloud server,
 * she logs in and taps its home card. Each test then checks both the commands recorded in the
 * device's state and what the screen shows after the device reports back. ThingOpts and
 * ScheduleOpts read and change the things and countdown tasks on the server, while reflection
 * reads screen fields such as robotInfo to see what a screen last took from a report. Several
 * screens hold reports back for a while after a tap, so pass3s and later move the main looper
 * clock forward while waiting instead of only polling. Fields are set again for each test: seed
 * creates ann and the ThingOpts, and open sets main, which one test hands to rule.cover.
 */
package com.soltavan.Backome.activity.simple;

import static com.soltavan.Backome.CloudRule.settle;
import static com.soltavan.Backome.CloudRule.click;
import static com.soltavan.Backome.CloudRule.dialogMessage;
import static com.soltavan.Backome.CloudRule.text;
import static com.soltavan.Backome.CloudRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cloud.CloudServer;
import com.bigkoo.pickerview.lib.WheelView;
import listener.OnWheelItemSelectedListener;
import cloud.ScheduleOpts;
import cloud.ThingOpts;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.activity.simple.air.AirCleanerActivity;
import com.soltavan.Backome.activity.simple.air.HumidifierActivity;
import com.soltavan.Backome.activity.simple.gyro.TctAddActivity;
import com.soltavan.Backome.activity.simple.gyro.TctEditActivity;
import com.soltavan.Backome.activity.simple.gyro.TctTimingActivity;
import com.soltavan.Backome.activity.simple.gyro.ThermostatActivity;
import android.widget.ExpandableListView;
import com.soltavan.Backome.activity.simple.hanger.ClothesHangerActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import com.soltavan.Backome.activity.socket.PowerStatisticActivity;
import com.soltavan.Backome.activity.socket.SetPowerPriceActivity;
import com.soltavan.Backome.activity.socket.SocketMainActivity;
import com.soltavan.Backome.view.QwSwitchBtn;
import com.soltavan.Backome.view.WallSwitchBtn;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Smart-home appliances (P14): each from its home card to what the device received and what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppliancesTest {
    @Rule public CloudRule rule = new CloudRule();
    private CloudServer.Account ann;
    private ThingOpts things;
    /**
     * Set by open(); it stays null in tests that start a screen directly, and one test passes it
     * to rule.cover.
     */
    private MainActivity main;

    @Before
    public void seed() {
        // addAccount returns the server's record for ann, which every thing in these tests is
        // bound to.
        ann = rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        things = ThingOpts.of(rule.cloud);
    }

    /**
     * Builds a map from alternating keys and values: state("a", 1, "b", "x") gives {a=1, b=x}.
     * Keys must be Strings, an odd count throws ArrayIndexOutOfBoundsException at kv[i + 1], and a
     * repeated key keeps its last value.
     */
    static Map<String, Object> state(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A thing of that model bound to ann; she logs in and taps its home card. */
    private <T extends Activity> T open(String thing, Class<T> screen, Object... kv) {
        // The model is the name up to its last '-', so "sock-pw-00a1" is bound as model "sock-pw"
        // under the card name "Kitchen"; a name with no '-' makes substring(0, -1) throw.
        things.addThing(ann, thing, thing.substring(0, thing.lastIndexOf('-')), "Kitchen", true, state(kv));
        rule.logIn("ann@example.org", "secret1");
        main = rule.follow(MainActivity.class);
        // Waits until exactly one socket to the server is open before looking for the card.
        waitUntil(() -> things.openSockets() == 1);
        // A one-element array lets the settle lambda pass the found row out, since a lambda can
        // only capture effectively final locals.
        View[] card = new View[1];
        settle(main, () -> (card[0] = row(main.findViewById(R.id.robot_rv), R.id.robot_txt_name, "Kitchen")) != null);
        card[0].performClick();
        // follow(main, screen) takes the screen that the card click started from main.
        return rule.follow(main, screen);
    }

    /**
     * Returns the first child whose view with that id is a TextView with exactly the given text. A
     * null list or no match gives null, which keeps open's settle condition false until the card
     * appears.
     */
    private static View row(ViewGroup list, int id, String name) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && name.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void smartPlugSwitchesOnAndOff() {
        SocketMainActivity plug = open("sock-pw-00a1", SocketMainActivity.class, "working_status", "off");
        assertEquals("Smart plug", text(plug, R.id.title_center_txt));
        assertEquals(plug.getString(R.string.power_off), text(plug, R.id.socket_state));
        // The tap sends on to the device; the label changes only once the screen has settled.
        click(plug, R.id.socket_btn);
        waitUntil(() -> "on".equals(things.state("sock-pw-00a1").get("working_status")));
        settle(plug, () -> plug.getString(R.string.power_on).equals(text(plug, R.id.socket_state)));
        // A report of the plug switched off from elsewhere turns the label back.
        things.report("sock-pw-00a1", state("working_status", "off", "sock1_status", "off"));
        settle(plug, () -> plug.getString(R.string.power_off).equals(text(plug, R.id.socket_state)));
    }

    @Test
    public void smartPlugCountdownIsSetShownRunsOutAndIsCancelled() {
        SocketMainActivity plug = open("sock-pw-00a2", SocketMainActivity.class, "working_status", "off");
        ScheduleOpts schedules = ScheduleOpts.of(rule.cloud);
        click(plug, R.id.socket_count_down);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(plug.getString(R.string.open_device), ((TextView) dialog.findViewById(R.id.open_or_close_socket)).getText().toString());
        // The plug is off, so the dialog offers to switch it on; performClick returns true only if
        // a click listener ran.
        assertTrue(dialog.findViewById(R.id.open_or_close_socket).performClick());
        waitUntil(() -> schedules.tasks("sock-pw-00a2").size() == 1);
        // cmd_content is a nested map, state → {working_status: on}, the state the task will set.
        Map<String, Object> task = schedules.tasks("sock-pw-00a2").get(0);
        assertEquals(state("state", state("working_status", "on")), task.get("cmd_content"));
        // the first choice, 30 minutes from now (UTC)
        java.time.LocalTime end = java.time.LocalTime.now(java.time.ZoneOffset.UTC).plusMinutes(30);
        // timer_hour and timer_minute are strings giving the end time. They are compared as
        // minutes of the day with a tolerance of 1: an end of 14:05 is 845, and a booked 14:06 is
        // 846, which passes.
        assertEquals(end.getHour() * 60 + end.getMinute(),
                Integer.parseInt((String) task.get("timer_hour")) * 60 + Integer.parseInt((String) task.get("timer_minute")), 1);
        TextView label = plug.findViewById(R.id.socket_bespoke_off);
        settle(plug, () -> label.getVisibility() == View.VISIBLE && label.getText().toString().startsWith("Turns on in 0 h"));
        assertFalse(dialog.isShowing());
        // the cloud runs the countdown out: the plug is switched on and the screen follows
        assertEquals(1, schedules.runOutCountdowns("sock-pw-00a2"));
        waitUntil(() -> "on".equals(things.state("sock-pw-00a2").get("working_status")));
        settle(plug, () -> plug.getString(R.string.power_on).equals(text(plug, R.id.socket_state)));
        // a 2 h countdown that would switch it off, then cancelled from the dialog
        click(plug, R.id.socket_count_down);
        android.app.Dialog twoHours = ShadowDialog.getLatestDialog();
        WheelView wheel = twoHours.findViewById(R.id.bespoke_wheel_HH);
        // After setCurrentItem, the wheel's listener is called by hand with the same item, as
        // spin() does, so the dialog takes item 2 as the choice.
        wheel.setCurrentItem(2);
        ((OnWheelItemSelectedListener) ReflectionHelpers.getField(wheel, "onItemSelectedListener")).onItemSelected(wheel, 2);
        twoHours.findViewById(R.id.open_or_close_socket).performClick();
        // the new one is added, the one that ran out (kept switched off by the cloud) deleted
        waitUntil(() -> schedules.tasks("sock-pw-00a2").size() == 1 && Boolean.TRUE.equals(schedules.tasks("sock-pw-00a2").get(0).get("is_on")));
        assertEquals(state("state", state("working_status", "off")), schedules.tasks("sock-pw-00a2").get(0).get("cmd_content"));
        assertEndsIn(120, schedules.tasks("sock-pw-00a2").get(0));
        settle(plug, () -> label.getVisibility() == View.VISIBLE && label.getText().toString().matches("Countdown: (2 h 0|1 h 59) min"));
        click(plug, R.id.socket_count_down);
        View cancel = ShadowDialog.getLatestDialog().findViewById(R.id.cancel_down_count);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // Cancelling removes the task from the server and hides the label.
        waitUntil(() -> schedules.tasks("sock-pw-00a2").isEmpty());
        settle(plug, () -> label.getVisibility() == View.GONE);
        // the next dialog's wheel shows its first choice, 30 minutes, and that is what is booked
        click(plug, R.id.socket_count_down);
        // The wheel is back on item 0: the earlier 2 h choice is not carried into the new dialog.
        assertEquals(0, ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.bespoke_wheel_HH)).getCurrentItem());
        ShadowDialog.getLatestDialog().findViewById(R.id.open_or_close_socket).performClick();
        waitUntil(() -> schedules.tasks("sock-pw-00a2").size() == 1);
        assertEndsIn(30, schedules.tasks("sock-pw-00a2").get(0));
    }

    /** The countdown task ends minutes from now (UTC, to the minute). */
    private static void assertEndsIn(int minutes, Map<String, Object> task) {
        java.time.LocalTime end = java.time.LocalTime.now(java.time.ZoneOffset.UTC).plusMinutes(minutes);
        int booked = Integer.parseInt((String) task.get("timer_hour")) * 60 + Integer.parseInt((String) task.get("timer_minute"));
        // booked − end + 1 taken mod 1440 falls in 0..2 only when the booking is within one minute
        // either side of the end, across midnight too. With an end of 23:59 (1439), a booking of
        // 00:00 (0) gives floorMod(−1438, 1440) = 2 and passes, while 00:01 gives 3 and fails.
        assertTrue(Math.floorMod(booked - (end.getHour() * 60 + end.getMinute()) + 1, 1440) <= 2);
    }

    @Test
    public void smartPlugPowerUseAndElectricityPrice() {
        // energy_info carries the daily history as a JSON string; the second day has no save_W_h.
        SocketMainActivity plug = open("sock-pw-00a3", SocketMainActivity.class, "working_status", "on", "power_W", 12,
                "today_save_W_h", 1234, "total_save_W_h", 5000,
                "energy_info", "[{\"date\":\"12_14\",\"use_W_h\":300,\"save_W_h\":20},{\"date\":\"12_15\",\"use_W_h\":500}]");
        click(plug, R.id.socket_power_statistics);
        PowerStatisticActivity stats = rule.follow(plug, PowerStatisticActivity.class);
        assertEquals("12W", text(stats, R.id.current_power_w));
        // dateLabels and usedWhValues are read by reflection: "12_14" becomes "12.14", and the use
        // values keep the history's order.
        assertEquals(java.util.Arrays.asList("12.14", "12.15"), ReflectionHelpers.getField(stats, "dateLabels"));
        assertEquals(java.util.Arrays.asList(300, 500), ReflectionHelpers.getField(stats, "usedWhValues"));
        // With no price saved yet, the price reads "0".
        assertEquals(stats.getString(R.string.format_local_price, "0"), text(stats, R.id.local_power_price));
        click(stats, R.id.set_local_power_price);
        SetPowerPriceActivity price = rule.follow(stats, SetPowerPriceActivity.class);
        // Save stays disabled while the field is empty.
        assertFalse(price.findViewById(R.id.title_right_ll).isEnabled());
        // a decimal number field: keys 1 , 5 give 15
        View field = price.findViewById(R.id.power_price);
        for (int key : new int[]{android.view.KeyEvent.KEYCODE_1, android.view.KeyEvent.KEYCODE_COMMA, android.view.KeyEvent.KEYCODE_5}) {
            field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, key));
            field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, key));
        }
        assertEquals("15", text(price, R.id.power_price));
        // type replaces the field's content with 0.55 before saving.
        CloudRule.type(price, R.id.power_price, "0.55");
        click(price, R.id.title_right_ll);
        rule.handBack(price, stats);
        // The saved price is kept in preferences as the typed string.
        assertEquals("0.55", com.soltavan.Backome.utils.PreferenceUtil.getInstance().getLocalPrice());
        assertEquals(stats.getString(R.string.format_local_price, "0.55"), text(stats, R.id.local_power_price));
        // 1234 Wh at 0.55 per kWh, cut to whole thousandths: 0.678
        assertEquals(String.format(stats.getString(R.string.save_money), 0.678), text(stats, R.id.today_save_money));
        // 5000 Wh × 0.55 per kWh = 5 × 0.55 = 2.75, with nothing to cut.
        assertEquals(String.format(stats.getString(R.string.save_money), 2.75), text(stats, R.id.total_save_money));
        // Today's saving rises to 2000 Wh: 2 × 0.55 = 1.1, shown once the power reading of 40 W
        // has arrived.
        things.report("sock-pw-00a3", state("power_W", 40, "today_save_W_h", 2000));
        settle(stats, () -> "40W".equals(text(stats, R.id.current_power_w)));
        assertEquals(String.format(stats.getString(R.string.save_money), 1.1), text(stats, R.id.today_save_money));
    }

    @Test
    public void smartPlugPriceThatIsNotANumberIsNotKept() {
        SocketMainActivity plug = open("sock-pw-00a4", SocketMainActivity.class, "working_status", "on", "energy_info", "[]");
        click(plug, R.id.socket_power_statistics);
        PowerStatisticActivity stats = rule.follow(plug, PowerStatisticActivity.class);
        click(stats, R.id.set_local_power_price);
        SetPowerPriceActivity price = rule.follow(stats, SetPowerPriceActivity.class);
        // A lone "." is not a number, so saving it leaves the stored price at "0".
        CloudRule.type(price, R.id.power_price, ".");
        click(price, R.id.title_right_ll);
        rule.handBack(price, stats);
        assertEquals("0", com.soltavan.Backome.utils.PreferenceUtil.getInstance().getLocalPrice());
        assertEquals(stats.getString(R.string.format_local_price, "0"), text(stats, R.id.local_power_price));
    }

    @Test
    public void singleSwitchSwitchesOnAndOff() {
        PBRobotActivity pb = open("sock-br-00a1", PBRobotActivity.class, "working_status", "off", "sock1_status", "off");
        // The plug opens in its off layout because it was added with working_status off.
        assertEquals(View.VISIBLE, pb.findViewById(R.id.pb_parent_off).getVisibility());
        click(pb, R.id.pb_view_open);
        waitUntil(() -> "on".equals(things.state("sock-br-00a1").get("working_status")));
        settle(pb, () -> pb.findViewById(R.id.pb_parent_on).getVisibility() == View.VISIBLE);
        things.report("sock-br-00a1", state("working_status", "off", "sock1_status", "off"));
        settle(pb, () -> pb.findViewById(R.id.pb_parent_off).getVisibility() == View.VISIBLE);
    }

    /** Lets the 3 s a switch screen holds reports back after a tap go by. */
    private static void pass3s(Activity a) {
        // 3100 ms is the 3 s hold plus 100 ms, so the hold has surely ended before settle lets the
        // screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        settle(a, () -> true);
    }

    /** As settle, with the clock going on (screens hold a report back a while after a tap). */
    private static void later(Activity a, BooleanSupplier done) {
        // Each poll moves the main looper clock forward by 100 ms, so delays inside the screen
        // keep running while waiting; without this, a report held back by the clock would never
        // appear.
        settle(a, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    @Test
    public void wallSwitchChannelsGoToTheDeviceAndFollowItsReport() {
        // a two-channel switch reports no channel_3
        WallSwitchActivity sw = open("switch-2ws-00a1", WallSwitchActivity.class,
                "channel_1_working_status", "off", "channel_2_working_status", "on");
        WallSwitchBtn one = sw.findViewById(R.id.switch_mc_two_t_btn1);
        WallSwitchBtn two = sw.findViewById(R.id.switch_mc_two_t_btn2);
        assertEquals(View.VISIBLE, sw.findViewById(R.id.switch_mc_rl_two_t).getVisibility());
        // Channel 2 was added as on, so its button starts checked.
        assertTrue(two.isChecked());
        one.performClick();
        // The tap sends on for channel 1 only; its button shows checked at once, before any
        // report.
        waitUntil(() -> "on".equals(things.state("switch-2ws-00a1").get("channel_1_working_status")));
        assertTrue(one.isChecked());
        // The report comes after the 3 s hold so it is not held back; it must turn channel 2 off
        // and leave channel 1 as tapped.
        pass3s(sw);
        things.report("switch-2ws-00a1", state("channel_2_working_status", "off"));
        later(sw, () -> !two.isChecked() && one.isChecked());
    }

    @Test
    public void wallSwitchFollowsAReportBeforeItHasReportedEveryChannel() {
        // Opened with working_status only and no channel keys, so channel 2 starts unchecked.
        WallSwitchActivity sw = open("switch-2ws-00a2", WallSwitchActivity.class, "working_status", "on");
        WallSwitchBtn two = sw.findViewById(R.id.switch_mc_two_t_btn2);
        assertFalse(two.isChecked());
        // Its first channel report names channel 2 only.
        things.report("switch-2ws-00a2", state("channel_2_working_status", "on"));
        later(sw, two::isChecked);
    }

    @Test
    public void threeChannelWallSwitch() {
        WallSwitchActivity sw = open("switch-3ws-00a1", WallSwitchActivity.class,
                "channel_1_working_status", "off", "channel_2_working_status", "off", "channel_3_working_status", "off");
        assertEquals(View.VISIBLE, sw.findViewById(R.id.switch_mc_rl_three_t).getVisibility());
        WallSwitchBtn one = sw.findViewById(R.id.switch_mc_three_t_btn1);
        WallSwitchBtn three = sw.findViewById(R.id.switch_mc_three_t_btn3);
        three.performClick();
        waitUntil(() -> "on".equals(things.state("switch-3ws-00a1").get("channel_3_working_status")));
        // Only the tapped channel is sent; channel 1 stays off on the device.
        assertEquals("off", things.state("switch-3ws-00a1").get("channel_1_working_status"));
        pass3s(sw);
        things.report("switch-3ws-00a1", state("channel_1_working_status", "on"));
        // After the hold, a report naming only channel 1 switches it on and leaves channel 3 as it
        // was sent.
        later(sw, () -> one.isChecked() && three.isChecked());
    }

    @Test
    public void fiveChannelLampModesAndPower() {
        String t = "lamp-gd5-00a1";
        FiveChannelLampActivity lamp = open(t, FiveChannelLampActivity.class, "working_status", "on", "lamp_status", "on",
                "working_mode", "white", "white_value_new", 100, "color_saturation", 50);
        View wheel = lamp.findViewById(R.id.five_channel_lamp_colorPickerView);
        View temperature = lamp.findViewById(R.id.five_channel_lamp_colorPickerView2);
        // In white mode the colour-temperature picker shows, and the colour wheel is hidden but
        // keeps its space (INVISIBLE).
        assertEquals(View.VISIBLE, temperature.getVisibility());
        assertEquals(View.INVISIBLE, wheel.getVisibility());
        click(lamp, R.id.five_channel_lamp_btn_colourful);
        waitUntil(() -> "color".equals(things.state(t).get("working_mode")));
        // reported(lamp) shows that the screen also took the colour mode back from the device's
        // report, not only from its own tap.
        settle(lamp, () -> wheel.getVisibility() == View.VISIBLE && "color".equals(reported(lamp).getmRobotStatus().getWorking_mode()));
        click(lamp, R.id.five_channel_lamp_btn_sw);
        waitUntil(() -> "off".equals(things.state(t).get("working_status")));
        // The device reports white and off; the screen must switch pickers back and show the off
        // image on the power button, checked by the resource it was made from.
        things.report(t, state("working_mode", "white", "lamp_status", "off"));
        settle(lamp, () -> temperature.getVisibility() == View.VISIBLE && wheel.getVisibility() == View.INVISIBLE);
        assertEquals(R.drawable.btn_colours_off, shadowOf(((android.widget.ImageView) lamp.findViewById(R.id.five_channel_lamp_btn_sw)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void powerStripChannelsAndMasterSwitch() {
        EsSwitchActivity es = open("plug02-br-00a1", EsSwitchActivity.class, "channel_1_working_status", "off",
                "channel_2_working_status", "off", "channel_3_working_status", "off", "channel_usb_working_status", "off");
        WallSwitchBtn usb = es.findViewById(R.id.sw_wall_btn_usb);
        QwSwitchBtn master = es.findViewById(R.id.sw_wall_sw);
        usb.performClick();
        waitUntil(() -> "on".equals(things.state("plug02-br-00a1").get("channel_usb_working_status")));
        // The screen holds reports back for 3 s after a tap; wait for the report itself, with the clock on.
        later(es, () -> "on".equals(usbReported(es)) && usb.isChecked() && master.isChecked());
        // The switch is drawn into a bitmap of at least 1×1, since createBitmap throws on a zero
        // size, before the touch at (2, 2) inside it.
        master.draw(new Canvas(Bitmap.createBitmap(Math.max(1, master.getWidth()), Math.max(1, master.getHeight()), Bitmap.Config.ARGB_8888)));
        master.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        master.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 2, 2, 0));
        // The master switch sends off for the channels, checked here for USB, which was on, and
        // channel 1.
        waitUntil(() -> "off".equals(things.state("plug02-br-00a1").get("channel_usb_working_status")));
        assertEquals("off", things.state("plug02-br-00a1").get("channel_1_working_status"));
        later(es, () -> "off".equals(usbReported(es)) && !usb.isChecked() && !master.isChecked());
        things.report("plug02-br-00a1", state("channel_2_working_status", "on"));
        // With only channel 2 reported on, the master shows on again while USB stays off.
        later(es, () -> ((WallSwitchBtn) es.findViewById(R.id.sw_wall_btn2)).isChecked() && master.isChecked() && !usb.isChecked());
    }

    /** The device's state as a screen last took it (its robotInfo). */
    private static RobotInfo reported(Activity screen) {
        // Reads the screen's private robotInfo field by reflection.
        return ReflectionHelpers.getField(screen, "robotInfo");
    }

    /** The USB channel as the power strip screen last took it from the device's report. */
    private static String usbReported(EsSwitchActivity es) {
        RobotInfo info = reported(es);
        // Gives null until the screen has taken a status from a report.
        return info.getmRobotStatus() == null ? null : info.getmRobotStatus().getChannel_usb_working_status();
    }

    @Test
    public void lampSwitchesOnInWhiteAndFollowsItsReport() {
        LampRobotActivity lamp = open("lamp-br-00a1", LampRobotActivity.class, "working_status", "off", "lamp_status", "off",
                "color_red_value", 0, "color_green_value", 0, "color_blue_value", 0);
        assertEquals(View.VISIBLE, lamp.findViewById(R.id.lamp_ll_open).getVisibility());
        // The lamp opens in its off layout; the tap switches it on in white.
        click(lamp, R.id.lamp_txt_open);
        waitUntil(() -> "on".equals(things.state("lamp-br-00a1").get("working_status")));
        // white goes out as three equal channels, never below 10
        assertEquals(10.0, ((Number) things.state("lamp-br-00a1").get("color_red_value")).doubleValue(), 0);
        assertEquals(10.0, ((Number) things.state("lamp-br-00a1").get("color_blue_value")).doubleValue(), 0);
        settle(lamp, () -> lamp.findViewById(R.id.lamp_ll_color).getVisibility() == View.VISIBLE);
        things.report("lamp-br-00a1", state("working_status", "off", "lamp_status", "off"));
        settle(lamp, () -> lamp.findViewById(R.id.lamp_ll_open).getVisibility() == View.VISIBLE);
        // switched on in green elsewhere: the screen takes the colour up and switches it off in green
        things.report("lamp-br-00a1", state("working_status", "on", "lamp_status", "on",
                "color_red_value", 0, "color_green_value", 200, "color_blue_value", 0));
        settle(lamp, () -> !lamp.findViewById(R.id.lamp_view_g).isEnabled());
        click(lamp, R.id.lamp_ll_close);
        waitUntil(() -> "off".equals(things.state("lamp-br-00a1").get("working_status")));
        // Switching off keeps the green the lamp was reported in: green 200 and red 0 go out with
        // the off command.
        assertEquals(200.0, number(things.state("lamp-br-00a1").get("color_green_value")), 0);
        assertEquals(0.0, number(things.state("lamp-br-00a1").get("color_red_value")), 0);
    }

    @Test
    public void setTopBoxRemoteSendsItsKeys() {
        STBoxActivity box = open("tx3-mini-00a1", STBoxActivity.class, "working_status", "on");
        // waitUntil always checks the latest ctrl_value, so the keys go one at a time, and each
        // wait must pass before the next key is pressed.
        click(box, R.id.box_btn_power);
        waitUntil(() -> "26".equals(things.state("tx3-mini-00a1").get("ctrl_value")));
        // Power goes out with ctrl_mode "0"; the setting key is told apart by its own ctrl_mode.
        assertEquals("0", things.state("tx3-mini-00a1").get("ctrl_mode"));
        click(box, R.id.box_btn_volume_add);
        waitUntil(() -> "24".equals(things.state("tx3-mini-00a1").get("ctrl_value")));
        click(box, R.id.box_btn_setting);
        waitUntil(() -> "2002".equals(things.state("tx3-mini-00a1").get("ctrl_mode")));
    }

    @Test
    public void airPurifierPowerGoesToTheDeviceAndFollowsItsReport() {
        AirCleanerActivity air = open("tendm-tp11-00a1", AirCleanerActivity.class, "working_status", "off", "filter_left_percent", 80);
        // The grey animation shows while the purifier is off.
        assertEquals(View.VISIBLE, air.findViewById(R.id.iv_anim_gray).getVisibility());
        click(air, R.id.air_btn_power);
        waitUntil(() -> "on".equals(things.state("tendm-tp11-00a1").get("working_status")));
        settle(air, () -> air.findViewById(R.id.iv_anim).getVisibility() == View.VISIBLE);
        // The fan button is enabled only while the purifier runs; once it is off again, the button
        // is disabled.
        assertTrue(air.findViewById(R.id.air_btn_fan).isEnabled());
        // the graph line shows in colour while it runs, the grey one while it is off
        assertEquals(View.VISIBLE, air.findViewById(R.id.air_ll_line).getVisibility());
        assertEquals(View.INVISIBLE, air.findViewById(R.id.air_ll_line_gray).getVisibility());
        View graph = ((ViewGroup) air.findViewById(R.id.air_ll_line)).getChildAt(0);
        assertTrue(graph instanceof com.soltavan.Backome.activity.simple.air.GraphView);
        // points is the graph's own list, read by reflection, so settle sees it fill; two points
        // at the same y draw a flat line.
        java.util.List<android.graphics.Point> line = ReflectionHelpers.getField(graph, "points");
        settle(air, () -> line.size() == 2);
        assertEquals(line.get(0).y, line.get(1).y);
        things.report("tendm-tp11-00a1", state("working_status", "off"));
        settle(air, () -> air.findViewById(R.id.iv_anim_gray).getVisibility() == View.VISIBLE);
        assertFalse(air.findViewById(R.id.air_btn_fan).isEnabled());
        assertEquals(View.VISIBLE, air.findViewById(R.id.air_ll_line_gray).getVisibility());
    }

    @Test
    public void airPurifierCountdownSwitchesItOff() {
        String t = "tendm-tp11-00a2";
        AirCleanerActivity air = open(t, AirCleanerActivity.class, "working_status", "on", "filter_left_percent", 80);
        ScheduleOpts schedules = ScheduleOpts.of(rule.cloud);
        click(air, R.id.air_btn_timing);
        // the first choice under "cancel": one hour
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.open_or_close_socket).performClick());
        waitUntil(() -> schedules.tasks(t).size() == 1);
        // The purifier is on, so the countdown task books off.
        assertEquals(state("state", state("working_status", "off")), schedules.tasks(t).get(0).get("cmd_content"));
        // The private hasCountdown flag is read by reflection until the screen has taken the new
        // task.
        settle(air, () -> (boolean) ReflectionHelpers.getField(air, "hasCountdown"));
        // runOutCountdowns fires the one task on the server; the device goes off and the screen
        // follows with its grey animation.
        assertEquals(1, schedules.runOutCountdowns(t));
        settle(air, () -> air.findViewById(R.id.iv_anim_gray).getVisibility() == View.VISIBLE);
        assertEquals("off", things.state(t).get("working_status"));
    }

    @Test
    public void humidifierPowerAndFanLevel() {
        HumidifierActivity hum = open("tendm-th35-00a1", HumidifierActivity.class, "working_status", "off");
        assertEquals(View.VISIBLE, hum.findViewById(R.id.iv_anim_gray).getVisibility());
        click(hum, R.id.air_btn_power);
        waitUntil(() -> "on".equals(things.state("tendm-th35-00a1").get("working_status")));
        settle(hum, () -> hum.findViewById(R.id.iv_anim).getVisibility() == View.VISIBLE);
        click(hum, R.id.air_btn_fan_t2);
        // fan_level is compared as a double, so it matches whether the server stores an Integer or
        // a Double.
        waitUntil(() -> things.state("tendm-th35-00a1").get("fan_level") != null);
        assertEquals(2.0, ((Number) things.state("tendm-th35-00a1").get("fan_level")).doubleValue(), 0);
    }

    @Test
    public void h35sInItsLampCycleShowsItselfSwitchedOff() {
        String t = "an-h35s-00a2";
        HumidifierActivity hum = open(t, HumidifierActivity.class, "working_status", "on", "round_lamp", "cycle");
        // The lamp is left cycling while the device reports itself off.
        things.report(t, state("working_status", "off"));
        settle(hum, () -> hum.findViewById(R.id.iv_anim_gray).getVisibility() == View.VISIBLE);
        // the lamp, cycling through its colours, is no colour of the bar: the off state still shows
        assertFalse(hum.findViewById(R.id.air_btn_round_lamp).isEnabled());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void h35sFanBarSlidToItsLastTickSendsLevelThree() {
        String t = "an-h35s-00a1";
        // Starts at fan_level 1; tapping the fan button shows the bar, and dragging it to its end
        // must send 3.
        HumidifierActivity hum = open(t, HumidifierActivity.class, "working_status", "on", "fan_level", 1);
        CloudRule.tap(hum, R.id.air_btn_fan);
        CloudRule.finger(hum.findViewById(R.id.progress_fen), 540, 0); // from the bar's middle past its right end
        waitUntil(() -> Double.valueOf(3.0).equals(number(things.state(t).get("fan_level"))));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void thermostatPowerAndLockGoToTheDeviceAndFollowItsReport() {
        String t = "thermostat-by-00a1";
        ThermostatActivity th = open(t, ThermostatActivity.class, "temper_status", "off", "air_tem", 20.5, "set_tem", 44.0,
                "floor_tem", 19.0, "control_mode", "heat", "safe_lock", "off", "workmode", "hand");
        assertEquals(View.VISIBLE, th.findViewById(R.id.thermostat_tv9_off).getVisibility());
        // the reported setpoint (in half degrees) shows on opening, and showing it sends nothing
        settle(th, () -> "22.0°".equals(text(th, R.id.thermostat_tv4)));
        CloudRule.tap(th, R.id.thermostat_pb); // a finger on the power button where it stands on the phone's screen
        waitUntil(() -> "on".equals(things.state(t).get("working_status")));
        // Counts send_to_device in the server's call log: 1 means the power tap alone.
        assertEquals(1, java.util.Collections.frequency(rule.cloud.calls(), "send_to_device"));
        settle(th, () -> th.findViewById(R.id.thermostat_tv9_off).getVisibility() == View.GONE);
        click(th, R.id.thermostat_lb);
        waitUntil(() -> "on".equals(things.state(t).get("safe_lock")));
        // the setpoint dragged from 22 to 17 degrees goes out in half degrees
        com.soltavan.Backome.view.slide.SnappingStepper stepper = th.findViewById(R.id.thermostat_stepperCustom);
        // Waits for layout: the width must be more than 92 px so the finger position below falls
        // on the track, and the stepper must already show 22.
        settle(th, () -> stepper.getWidth() > 92 && stepper.getValue() == 22.0);
        // The finger goes 32 px in, plus (17 − 5)/30 = 0.4 of the width less 92 px; at a width of
        // 1000 px that is 32 + 0.4 × 908 = 395.2.
        float x = 32 + (17 - 5) / 30f * (stepper.getWidth() - 92);
        stepper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 2, 0));
        stepper.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 2, 0));
        // 17 degrees goes out as 34.
        waitUntil(() -> Double.valueOf(34.0).equals(number(things.state(t).get("set_tem"))));
        // the device's report of it reads back as 17 degrees
        later(th, () -> reported(th).getmRobotStatus().getSet_tem() == 17.0 && stepper.getValue() == 17.0);
        // off, then on again: each tap sends once, and the screen keeps it past the device's report (held back 10 s)
        for (String power : new String[] {"off", "on"}) {
            // sends is counted again before each tap, so each pass checks its own single send.
            int sends = java.util.Collections.frequency(rule.cloud.calls(), "send_to_device");
            click(th, R.id.thermostat_pb);
            waitUntil(() -> power.equals(things.state(t).get("working_status")));
            // Moving 12 s forward passes the 10 s hold, so the check below sees the screen once
            // the device's report has come through.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
            later(th, () -> power.equals(reported(th).getWorking_status_str()));
            assertEquals(sends + 1, java.util.Collections.frequency(rule.cloud.calls(), "send_to_device"));
            assertEquals("off".equals(power) ? View.VISIBLE : View.GONE, th.findViewById(R.id.thermostat_tv9_off).getVisibility());
        }
    }

    @Test
    public void theChildLockShowsTheSameImageForAStateWhetherTappedOrSet() {
        com.soltavan.Backome.view.slide.LockImgButton lock =
                new com.soltavan.Backome.view.slide.LockImgButton(org.robolectric.RuntimeEnvironment.getApplication());
        lock.performClick(); // locked by the tap
        android.graphics.drawable.Drawable.ConstantState tapped = lock.getDrawable().getConstantState();
        lock.setCheck(true); // locked as a device report sets it
        // Drawables from the same resource share one ConstantState, so the same object means the
        // tap and setCheck chose the same image.
        assertTrue(lock.isChecked() && tapped == lock.getDrawable().getConstantState());
    }

    private static Double number(Object value) {
        // Returns the value as a Double, or null for anything that is not a Number, null included,
        // so it compares with Double.valueOf whether the server holds an Integer or a Double.
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    @Test
    public void dryingRackHeightStaysWithinItsSixSteps() {
        // No model opens this screen yet and it sends nothing: only its own height steps are checked.
        ClothesHangerActivity rack = rule.start(ClothesHangerActivity.class);
        // Pressing up at the top step leaves level at 0.
        click(rack, R.id.clothes_hanger_up);
        assertEquals(0, (int) ReflectionHelpers.getField(rack, "level"));
        // Seven presses down go past the bottom: level stops at 5, so the steps run from 0 to 5.
        for (int i = 0; i < 7; i++) {
            click(rack, R.id.clothes_hanger_down);
        }
        assertEquals(5, (int) ReflectionHelpers.getField(rack, "level"));
    }

    @Test
    public void thermostatWeeklyProgramComesFromTheDevicesState() {
        String t = "thermostat-by-00a2";
        ThermostatActivity th = open(t, ThermostatActivity.class, "temper_status", "on", "air_tem", 20.5, "set_tem", 22.0,
                "floor_tem", 19.0, "control_mode", "heat", "safe_lock", "off", "workmode", "auto",
                "Mon", "08:00_038C,06:30_040C,08:00_038C", "Tues", "", "Wed", "", "Thur", "", "Fri", "", "Sat", "", "Sun", "");
        click(th, R.id.thermostat_iv2);
        TctTimingActivity timing = rule.follow(th, TctTimingActivity.class);
        ExpandableListView list = timing.findViewById(R.id.expandable_listview);
        // the week comes with the device's state: until then the list has no days
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 7
                && list.getExpandableListAdapter().getChildrenCount(0) == 2);
        View first = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        // 040C shows as 20.0 degrees.
        assertEquals("06:30  " + timing.getString(R.string.temper_num, "20.0"),
                ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));
    }

    /** Turns a wheel to item as a user's spin does. */
    private static void spin(Activity a, int id, int item) {
        WheelView w = a.findViewById(id);
        // setCurrentItem moves the wheel; the listener, read from a private field, is then called
        // by hand with the same item so the screen takes the choice.
        w.setCurrentItem(item);
        ((OnWheelItemSelectedListener) ReflectionHelpers.getField(w, "onItemSelectedListener")).onItemSelected(w, item);
    }

    @Test
    public void thermostatProgramPointIsAddedAndEdited() {
        String t = "thermostat-by-00a3";
        ThermostatActivity th = open(t, ThermostatActivity.class, "temper_status", "on", "air_tem", 20.5, "set_tem", 22.0,
                "floor_tem", 19.0, "control_mode", "heat", "safe_lock", "off", "workmode", "auto",
                "Mon", "06:30_040C,08:00_038C", "Tues", "", "Wed", "", "Thur", "", "Fri", "", "Sat", "", "Sun", "");
        click(th, R.id.thermostat_iv2);
        TctTimingActivity timing = rule.follow(th, TctTimingActivity.class);
        ExpandableListView list = timing.findViewById(R.id.expandable_listview);
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 7);
        // a point at 07:30, 20.5 degrees, on Tuesday
        click(timing, R.id.tct_timing_add);
        TctAddActivity add = rule.follow(timing, TctAddActivity.class);
        // Save stays disabled until a day is picked.
        assertFalse(add.findViewById(R.id.title_right_ll).isEnabled());
        // Hour item 7 and minute item 3 give 07:30 in the sent string; temperature item 31 is 5.0
        // + 31 × 0.5 = 20.5 degrees and goes out as 041.
        spin(add, R.id.bespoke_wheel_HH, 7);
        spin(add, R.id.bespoke_wheel_mm, 3);
        spin(add, R.id.bespoke_wheel_HH2, 31);
        // day2 is Tuesday, the second group of the list.
        click(add, R.id.tct_add_day2);
        click(add, R.id.title_right_ll);
        // Each day goes out as six points, the last one repeated to fill: Tuesday's single point
        // six times, and Monday's 06:30 followed by 08:00 five times.
        waitUntil(() -> "07:30_041C,07:30_041C,07:30_041C,07:30_041C,07:30_041C,07:30_041C".equals(things.state(t).get("Tues")));
        assertEquals("06:30_040C,08:00_038C,08:00_038C,08:00_038C,08:00_038C,08:00_038C", things.state(t).get("Mon"));
        rule.handBack(add, timing);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));
        // Monday's 06:30 point becomes 09:00 at 22.0 degrees; the day is sent in time order
        list.expandGroup(0);
        // In the flat positions of an expanded group, position 0 is Monday's header and position 1
        // its first row, 06:30.
        list.performItemClick(new View(timing), 1, 0);
        TctEditActivity edit = rule.follow(timing, TctEditActivity.class);
        assertEquals("06:30", text(edit, R.id.tct_add_tv1));
        spin(edit, R.id.bespoke_wheel_HH, 9);
        spin(edit, R.id.bespoke_wheel_mm, 0);
        // Item 34 is 5.0 + 34 × 0.5 = 22.0 degrees, sent as 044.
        spin(edit, R.id.bespoke_wheel_HH2, 34);
        click(edit, R.id.title_right_ll);
        // Monday is sent in time order, 08:00 ahead of the edited 09:00, then padded to six.
        waitUntil(() -> "08:00_038C,09:00_044C,09:00_044C,09:00_044C,09:00_044C,09:00_044C".equals(things.state(t).get("Mon")));
        rule.handBack(edit, timing);
        // Monday's second row is now 09:00 at 22.0.
        View second = list.getExpandableListAdapter().getChildView(0, 1, false, null, list);
        assertEquals("09:00  " + timing.getString(R.string.temper_num, "22.0"),
                ((TextView) second.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void thermostatProgramRulesTemperatureLimitAndFullDay() {
        // The week is built by hand, with Monday (d = 0) already holding six points, and passed in
        // the data_size extra.
        java.util.ArrayList<com.soltavan.Backome.model.TemperDataInfo> week = new java.util.ArrayList<>();
        for (int d = 0; d < 7; d++) {
            com.soltavan.Backome.model.TemperDataInfo day = new com.soltavan.Backome.model.TemperDataInfo();
            day.setWeek(d);
            day.setWeekData(new java.util.ArrayList<>(d == 0 ? java.util.Arrays.asList("06:00_040C", "08:00_038C",
                    "11:00_040C", "13:00_038C", "17:00_042C", "22:00_036C") : java.util.Collections.<String>emptyList()));
            week.add(day);
        }
        android.content.Intent intent = new android.content.Intent().putParcelableArrayListExtra("data_size", week);
        // these thermostats go to 35 degrees at most, the others to 90; both from 5, in half degrees
        TctAddActivity ck = rule.start(TctAddActivity.class, new android.content.Intent(intent).putExtra("thing_name", "ck-001-00a1"));
        java.util.List<String> ckTemps = ReflectionHelpers.getField(ck, "tempItems");
        // For ck- things: (35 − 5) / 0.5 + 1 = 61 items, the last being 35.0.
        assertEquals(61, ckTemps.size());
        assertEquals("35.0", ckTemps.get(60));
        TctAddActivity add = rule.start(TctAddActivity.class, new android.content.Intent(intent).putExtra("thing_name", "thermostat-by-00a4"));
        java.util.List<String> temps = ReflectionHelpers.getField(add, "tempItems");
        assertEquals("5.0", temps.get(0));
        // For thermostat-by things the list runs from 5.0 to 90.0, which is (90 − 5) / 0.5 + 1 =
        // 171 items.
        assertEquals("90.0", temps.get(temps.size() - 1));
        // a day holds six points: a seventh is refused with a message and nothing is saved
        spin(add, R.id.bespoke_wheel_HH, 7);
        spin(add, R.id.bespoke_wheel_HH2, 31);
        assertFalse(add.findViewById(R.id.title_right_ll).isEnabled());
        // Monday and Wednesday are both chosen; Monday has no room, so the message names Monday.
        click(add, R.id.tct_add_day1);
        click(add, R.id.tct_add_day3);
        click(add, R.id.title_right_ll);
        assertEquals(add.getString(R.string.tct_add_hint_a) + add.getString(R.string.mon1) + add.getString(R.string.tct_add_hint_b),
                dialogMessage(android.R.id.message));
        // The refusal keeps the screen open and leaves both days as they were: Monday keeps six
        // points and Wednesday stays empty.
        assertFalse(add.isFinishing());
        assertEquals(6, week.get(0).getWeekData().size());
        assertTrue(week.get(2).getWeekData().isEmpty());
    }

    @Test
    public void thermostatProgramPointIsSavedAgainAfterASendThatFailed() {
        // a fresh app that has not reached the cloud yet: the send fails and the screen stays open
        ReflectionHelpers.setStaticField(com.soltavan.Backome.websocket.WebSocketClient.class, "instance", null);
        RobotInfo thermostat = new RobotInfo();
        thermostat.setThing_Name("thermostat-by-00a7");
        thermostat.setSub_type("thermostat-by");
        // The thermostat is put into RobotInfoManager's list under its thing name and sub type,
        // the same name the screen is given.
        robotstore.RobotInfoManager.getInstance().getRobotList().add(thermostat);
        java.util.ArrayList<com.soltavan.Backome.model.TemperDataInfo> week = new java.util.ArrayList<>();
        for (int d = 0; d < 7; d++) {
            com.soltavan.Backome.model.TemperDataInfo day = new com.soltavan.Backome.model.TemperDataInfo();
            day.setWeek(d);
            day.setWeekData(new java.util.ArrayList<>());
            week.add(day);
        }
        TctAddActivity add = rule.start(TctAddActivity.class, new android.content.Intent()
                .putParcelableArrayListExtra("data_size", week).putExtra("thing_name", "thermostat-by-00a7"));
        spin(add, R.id.bespoke_wheel_HH, 7);
        spin(add, R.id.bespoke_wheel_HH2, 31);
        click(add, R.id.tct_add_day2);
        click(add, R.id.title_right_ll);
        // The send failed, so the screen stays open.
        assertFalse(add.isFinishing());
        // saving again is not refused as a full Tuesday: the failed try left the day as it was
        click(add, R.id.title_right_ll);
        // No dialog on show may carry the full-day message, whose text starts with tct_add_hint_a;
        // dialogs with no message view pass.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            assertTrue(message == null || !message.getText().toString().startsWith(add.getString(R.string.tct_add_hint_a)));
        }
    }

    @Test
    public void thermostatControlModeAndSystemSettings() {
        String t = "thermostat-by-00a5";
        ThermostatActivity th = open(t, ThermostatActivity.class, "temper_status", "on", "air_tem", 20.5, "set_tem", 22.0,
                "floor_tem", 19.0, "control_mode", "inter", "safe_lock", "off", "workmode", "hand", "firmware_version", "1.0.2",
                "freeze_protect", "off", "bgl", "auto", "poweron_state", "off", "outer_sen_top", 35, "inter_sen_cal", 30.0,
                "outer_sen_cal", 0, "tem_cal", 0);
        click(th, R.id.title_right_ll);
        SRobotDetailActivity detail = rule.follow(th, SRobotDetailActivity.class);
        // control_mode "inter" shows as Internal sensor.
        assertEquals("Internal sensor", text(detail, R.id.thermostat_set_model));
        // the sensor the thermostat controls by: the outer one
        click(detail, R.id.thermostat_set_rl1);
        com.soltavan.Backome.activity.simple.gyro.TemperaCtrlModelActivity mode =
                rule.follow(detail, com.soltavan.Backome.activity.simple.gyro.TemperaCtrlModelActivity.class);
        assertEquals(View.VISIBLE, mode.findViewById(R.id.tempera_ctrl_iv1).getVisibility());
        assertEquals("External sensor", ((TextView) ((ViewGroup) mode.findViewById(R.id.tempera_ctrl_rl2)).getChildAt(0)).getText().toString());
        click(mode, R.id.tempera_ctrl_rl2);
        // Choosing the second row sends outer; the mark moves to row 2 once the screen takes the
        // device's state back.
        waitUntil(() -> "outer".equals(things.state(t).get("control_mode")));
        settle(mode, () -> mode.findViewById(R.id.tempera_ctrl_iv2).getVisibility() == View.VISIBLE);
        mode.finish();
        rule.handBack(mode, detail);
        assertEquals("External sensor", text(detail, R.id.thermostat_set_model));
        // system settings: frost protection on; the inner sensor's correction goes up to 4 at most
        click(detail, R.id.thermostat_set_rl2);
        com.soltavan.Backome.activity.simple.gyro.TctSysSettingActivity sys =
                rule.follow(detail, com.soltavan.Backome.activity.simple.gyro.TctSysSettingActivity.class);
        QwSwitchBtn frost = sys.findViewById(R.id.tct_sys_tv1_btn1);
        // Waits for a laid-out width, since createBitmap below needs a width above 0.
        settle(sys, () -> frost.getWidth() > 0);
        // The screens behind stop polling the device: its reports of the old values would
        // otherwise overwrite the corrections below (the result shares the cached robot).
        rule.cover(main, th, detail, mode);
        frost.draw(new Canvas(Bitmap.createBitmap(frost.getWidth(), Math.max(1, frost.getHeight()), Bitmap.Config.ARGB_8888)));
        frost.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        frost.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 2, 2, 0));
        waitUntil(() -> "on".equals(things.state(t).get("freeze_protect")));
        // the screen waits (loading) until the device reports the switch
        waitUntil(() -> "".equals(ReflectionHelpers.getField(sys, "pendingKey")));
        for (int i = 0; i < 3; i++) {
            click(sys, R.id.tct_sys_ib2_add);
        }
        // Three presses are more than needed, and the shown correction stops at 4.0.
        assertEquals("4.0", text(sys, R.id.tct_sys_tv8));
        sys.finish();
        rule.handBack(sys, detail);
        // Leaving the screen sends the settings: the 4.0 shown goes out as 40, and the top limit
        // of 35 is sent back unchanged (35 × 10 = 350).
        waitUntil(() -> things.state(t).get("inter_sen_cal") instanceof Number
                && ((Number) things.state(t).get("inter_sen_cal")).doubleValue() == 40.0);
        assertEquals(350.0, ((Number) things.state(t).get("outer_sen_top")).doubleValue() * 10, 0);
        assertEquals(5.0, number(things.state(t).get("outer_sen_cal")), 0);
        // reopened after the device's next report, the corrections read back as they were set
        things.report(t, state("air_tem", 21.0));
        waitUntil(() -> reported(detail).getmRobotStatus().getAir_tem() == 21.0);
        click(detail, R.id.thermostat_set_rl2);
        com.soltavan.Backome.activity.simple.gyro.TctSysSettingActivity again =
                rule.follow(detail, com.soltavan.Backome.activity.simple.gyro.TctSysSettingActivity.class);
        assertEquals("4.0", text(again, R.id.tct_sys_tv8));
        assertEquals("0.5", text(again, R.id.tct_sys_tv9));
    }

    @Test
    public void temperatureControllerPowerAndSetpoint() {
        String t = "thermostat-br-00a1";
        com.soltavan.Backome.activity.simple.gyro.TemperaRobotActivity tc = open(t,
                com.soltavan.Backome.activity.simple.gyro.TemperaRobotActivity.class,
                "temper_status", "off", "air_tem", 21.5, "set_tem", 44.0);
        // Opened off, the desired field reads OFF; after switching on it shows 22, half of the
        // reported 44.
        assertEquals("OFF", text(tc, R.id.temper_desire));
        assertEquals(tc.getString(R.string.temper_num, "21.5"), text(tc, R.id.temper_current));
        click(tc, R.id.temper_switch);
        waitUntil(() -> "on".equals(things.state(t).get("working_status")));
        assertEquals(tc.getString(R.string.temper_num, "22"), text(tc, R.id.temper_desire));
        // 22 -> 23.5 degrees, sent on Complete in half degrees
        click(tc, R.id.temper_current);
        assertEquals(View.VISIBLE, tc.findViewById(R.id.temper_adjust_rl).getVisibility());
        click(tc, R.id.temper_adjust_add);
        click(tc, R.id.temper_adjust_add);
        assertEquals(tc.getString(R.string.temper_num, "23"), text(tc, R.id.temper_adjust));
        click(tc, R.id.temper_adjust_add);
        assertEquals("23.5°", text(tc, R.id.temper_adjust));
        // Complete is the title_right_ll inside view_title_2, not the one in the main title bar;
        // 23.5 goes out as 47.
        assertTrue(tc.findViewById(R.id.view_title_2).findViewById(R.id.title_right_ll).performClick());
        waitUntil(() -> Double.valueOf(47.0).equals(number(things.state(t).get("set_tem"))));
        assertEquals(View.GONE, tc.findViewById(R.id.temper_adjust_rl).getVisibility());
        assertEquals("23.5°", text(tc, R.id.temper_desire));
        // the device reports it back (the screen shows a report 3 s on): still 23.5 degrees
        waitUntil(() -> reported(tc).getReported_set_tem() != 22.0);
        pass3s(tc);
        assertEquals("23.5°", text(tc, R.id.temper_desire));
    }

    @Test
    public void powerStripOfTheRobotDataServiceSwitchesOnAndPollsItsPower() {
        // No home card lists a non-cloud strip (MainActivity never fills its Wi-Fi robot list), so the
        // screen is started as RobotListFragment.openRobotPage starts the one getRobotIntent chooses,
        // for ann, logged in, who holds the strip that another family member set up.
        String jid = "plug02-br-00b1";
        things.addThing(ann, jid, "plug02-br", "Strip", false, state("working_status", "off"));
        rule.logIn("ann@example.org", "secret1");
        // A RobotInfo built with true and a Contact for the strip's name is given to
        // getRobotIntent, which must choose ECRobotActivity.
        RobotInfo info = new RobotInfo(true);
        info.setContact(new com.soltavan.Backome.model.Contact(jid));
        android.content.Intent intent = com.soltavan.Backome.utils.RobotUtils.getRobotIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), info);
        assertEquals(ECRobotActivity.class.getName(), intent.getComponent().getClassName());
        System.setProperty("backome.cloud.url", rule.cloud.url()); // the robot data service is the stand-in's
        // The property is cleared in finally, so it does not carry over to tests that run later.
        try {
            ECRobotActivity ec = rule.start(ECRobotActivity.class, intent.putExtra("intent_bean", info));
            View sw2 = ec.findViewById(R.id.ec1_txt_sw2);
            View usb = ec.findViewById(R.id.ec1_txt_usb);
            assertFalse(sw2.isSelected());
            // The tap sends on to the server; the screen learns the result only from its polling.
            sw2.performClick();
            waitUntil(() -> "on".equals(things.state(jid).get("working_status")));
            // the screen polls every 5 s and shows the power once the command is a poll old; ann
            // controls the strip but is not its admin
            later(ec, () -> sw2.isSelected() && usb.isSelected());
            // userRight holds a ControlLevel ordinal, and for ann it is CTL_NORMAL.
            assertEquals(com.soltavan.Backome.enums.ControlLevel.CTL_NORMAL.ordinal(), reported(ec).getUserRight());
            things.report(jid, state("working_status", "off"));
            later(ec, () -> !sw2.isSelected() && !usb.isSelected());
            // the strip goes offline while on: the screen shows it neither on nor online
            things.report(jid, state("working_status", "on", "connected", false));
            // Once the contact status taken from the offline report reads 200, sw2 must not show
            // as selected, even though the report says on.
            later(ec, () -> reported(ec).getContact().getStatus() == 200);
            assertFalse(sw2.isSelected());
        } finally {
            System.clearProperty("backome.cloud.url");
        }
    }

    @Test
    public void thermostatProgramDayIsCopiedToOtherDays() {
        String t = "thermostat-by-00a6";
        ThermostatActivity th = open(t, ThermostatActivity.class, "temper_status", "on", "air_tem", 20.5, "set_tem", 22.0,
                "floor_tem", 19.0, "control_mode", "heat", "safe_lock", "off", "workmode", "auto",
                "Mon", "06:30_040C,08:00_038C", "Tues", "", "Wed", "", "Thur", "", "Fri", "", "Sat", "", "Sun", "");
        click(th, R.id.thermostat_iv2);
        TctTimingActivity timing = rule.follow(th, TctTimingActivity.class);
        ExpandableListView list = timing.findViewById(R.id.expandable_listview);
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 7);
        // Monday's two points to Wednesday and Friday
        click(timing, R.id.tct_timing_rl_copy);
        com.soltavan.Backome.activity.simple.gyro.TctCopyActivity copy =
                rule.follow(timing, com.soltavan.Backome.activity.simple.gyro.TctCopyActivity.class);
        // The children of both rows are the days in order from Monday at 0, so children 2 and 4
        // are Wednesday and Friday.
        ViewGroup from = copy.findViewById(R.id.tct_copy_from);
        ViewGroup to = copy.findViewById(R.id.tct_copy_to);
        from.getChildAt(0).performClick();
        // Save stays disabled while only a source day is chosen.
        assertFalse(copy.findViewById(R.id.title_right_ll).isEnabled());
        to.getChildAt(2).performClick();
        to.getChildAt(4).performClick();
        click(copy, R.id.title_right_ll);
        String monday = "06:30_040C,08:00_038C,08:00_038C,08:00_038C,08:00_038C,08:00_038C";
        // Both days get Monday's two points padded to six, and Tuesday stays the empty string.
        waitUntil(() -> monday.equals(things.state(t).get("Wed")) && monday.equals(things.state(t).get("Fri")));
        assertEquals("", things.state(t).get("Tues"));
        rule.handBack(copy, timing);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(2));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(4));
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));
    }
}
