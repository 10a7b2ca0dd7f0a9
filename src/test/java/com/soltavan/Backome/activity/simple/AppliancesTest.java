package com.soltavan.Backome.activity.simple;

import static com.soltavan.Backome.CloudRule.click;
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
import cloud.ThingOpts;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.simple.air.AirCleanerActivity;
import com.soltavan.Backome.activity.simple.air.HumidifierActivity;
import com.soltavan.Backome.activity.simple.gyro.TctTimingActivity;
import com.soltavan.Backome.activity.simple.gyro.ThermostatActivity;
import android.widget.ExpandableListView;
import com.soltavan.Backome.activity.simple.hanger.ClothesHangerActivity;
import org.robolectric.util.ReflectionHelpers;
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

/** Smart-home appliances (P14): each from its home card to what the device received and what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppliancesTest {
    @Rule public CloudRule rule = new CloudRule();
    private CloudServer.Account ann;
    private ThingOpts things;
    private MainActivity main;

    @Before
    public void seed() {
        ann = rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        things = ThingOpts.of(rule.cloud);
    }

    static Map<String, Object> state(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A thing of that model bound to ann; she logs in and taps its home card. */
    private <T extends Activity> T open(String thing, Class<T> screen, Object... kv) {
        things.addThing(ann, thing, thing.substring(0, thing.lastIndexOf('-')), "Kitchen", true, state(kv));
        rule.logIn("ann@example.org", "secret1");
        main = rule.follow(MainActivity.class);
        waitUntil(() -> things.openSockets() == 1);
        View[] card = new View[1];
        settle(main, () -> (card[0] = row(main.findViewById(R.id.robot_rv), R.id.robot_txt_name, "Kitchen")) != null);
        card[0].performClick();
        return rule.follow(main, screen);
    }

    private static void settle(Activity a, BooleanSupplier done) {
        waitUntil(() -> {
            View d = a.getWindow().getDecorView();
            d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            d.layout(0, 0, 1080, 1920);
            return done.getAsBoolean();
        });
    }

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
        assertEquals(plug.getString(R.string.power_off), text(plug, R.id.socket_state));
        click(plug, R.id.socket_btn);
        waitUntil(() -> "on".equals(things.state("sock-pw-00a1").get("working_status")));
        settle(plug, () -> plug.getString(R.string.power_on).equals(text(plug, R.id.socket_state)));
        things.report("sock-pw-00a1", state("working_status", "off", "sock1_status", "off"));
        settle(plug, () -> plug.getString(R.string.power_off).equals(text(plug, R.id.socket_state)));
    }

    @Test
    public void singleSwitchSwitchesOnAndOff() {
        PBRobotActivity pb = open("sock-br-00a1", PBRobotActivity.class, "working_status", "off", "sock1_status", "off");
        assertEquals(View.VISIBLE, pb.findViewById(R.id.pb_parent_off).getVisibility());
        click(pb, R.id.pb_view_open);
        waitUntil(() -> "on".equals(things.state("sock-br-00a1").get("working_status")));
        settle(pb, () -> pb.findViewById(R.id.pb_parent_on).getVisibility() == View.VISIBLE);
        things.report("sock-br-00a1", state("working_status", "off", "sock1_status", "off"));
        settle(pb, () -> pb.findViewById(R.id.pb_parent_off).getVisibility() == View.VISIBLE);
    }

    /** Lets the 3 s a switch screen holds reports back after a tap go by. */
    private static void pass3s(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        settle(a, () -> true);
    }

    /** As settle, with the clock going on (screens hold a report back a while after a tap). */
    private static void later(Activity a, BooleanSupplier done) {
        settle(a, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    @Test
    public void wallSwitchChannelsGoToTheDeviceAndFollowItsReport() {
        WallSwitchActivity sw = open("switch-2ws-00a1", WallSwitchActivity.class,
                "channel_1_working_status", "off", "channel_2_working_status", "on", "channel_3_working_status", "off");
        WallSwitchBtn one = sw.findViewById(R.id.switch_mc_two_t_btn1);
        WallSwitchBtn two = sw.findViewById(R.id.switch_mc_two_t_btn2);
        assertEquals(View.VISIBLE, sw.findViewById(R.id.switch_mc_rl_two_t).getVisibility());
        assertTrue(two.isChecked());
        one.performClick();
        waitUntil(() -> "on".equals(things.state("switch-2ws-00a1").get("channel_1_working_status")));
        assertTrue(one.isChecked());
        pass3s(sw);
        things.report("switch-2ws-00a1", state("channel_2_working_status", "off"));
        later(sw, () -> !two.isChecked());
        assertTrue(one.isChecked());
    }

    @Test
    public void powerStripChannelsAndMasterSwitch() {
        EsSwitchActivity es = open("plug02-br-00a1", EsSwitchActivity.class, "channel_1_working_status", "off",
                "channel_2_working_status", "off", "channel_3_working_status", "off", "channel_usb_working_status", "off");
        WallSwitchBtn usb = es.findViewById(R.id.sw_wall_btn_usb);
        QwSwitchBtn master = es.findViewById(R.id.sw_wall_sw);
        usb.performClick();
        waitUntil(() -> "on".equals(things.state("plug02-br-00a1").get("channel_usb_working_status")));
        pass3s(es);
        settle(es, master::isChecked);
        master.draw(new Canvas(Bitmap.createBitmap(Math.max(1, master.getWidth()), Math.max(1, master.getHeight()), Bitmap.Config.ARGB_8888)));
        master.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        master.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 2, 2, 0));
        waitUntil(() -> "off".equals(things.state("plug02-br-00a1").get("channel_usb_working_status")));
        assertEquals("off", things.state("plug02-br-00a1").get("channel_1_working_status"));
        assertFalse(usb.isChecked());
        pass3s(es);
        things.report("plug02-br-00a1", state("channel_2_working_status", "on"));
        later(es, () -> ((WallSwitchBtn) es.findViewById(R.id.sw_wall_btn2)).isChecked() && master.isChecked());
    }

    @Test
    public void lampSwitchesOnInWhiteAndFollowsItsReport() {
        LampRobotActivity lamp = open("lamp-br-00a1", LampRobotActivity.class, "working_status", "off", "lamp_status", "off",
                "white_value", 0, "red_value", 0, "green_value", 0, "blue_value", 0);
        assertEquals(View.VISIBLE, lamp.findViewById(R.id.lamp_ll_open).getVisibility());
        click(lamp, R.id.lamp_txt_open);
        waitUntil(() -> "on".equals(things.state("lamp-br-00a1").get("working_status")));
        // white goes out as three equal channels, never below 10
        assertEquals(10.0, ((Number) things.state("lamp-br-00a1").get("color_red_value")).doubleValue(), 0);
        assertEquals(10.0, ((Number) things.state("lamp-br-00a1").get("color_blue_value")).doubleValue(), 0);
        settle(lamp, () -> lamp.findViewById(R.id.lamp_ll_color).getVisibility() == View.VISIBLE);
        things.report("lamp-br-00a1", state("working_status", "off", "lamp_status", "off"));
        settle(lamp, () -> lamp.findViewById(R.id.lamp_ll_open).getVisibility() == View.VISIBLE);
    }

    @Test
    public void setTopBoxRemoteSendsItsKeys() {
        STBoxActivity box = open("tx3-mini-00a1", STBoxActivity.class, "working_status", "on");
        click(box, R.id.box_btn_power);
        waitUntil(() -> "26".equals(things.state("tx3-mini-00a1").get("ctrl_value")));
        assertEquals("0", things.state("tx3-mini-00a1").get("ctrl_mode"));
        click(box, R.id.box_btn_volume_add);
        waitUntil(() -> "24".equals(things.state("tx3-mini-00a1").get("ctrl_value")));
        click(box, R.id.box_btn_setting);
        waitUntil(() -> "2002".equals(things.state("tx3-mini-00a1").get("ctrl_mode")));
    }

    @Test
    public void airPurifierPowerGoesToTheDeviceAndFollowsItsReport() {
        AirCleanerActivity air = open("tendm-tp11-00a1", AirCleanerActivity.class, "working_status", "off", "filter_left_percent", 80);
        assertEquals(View.VISIBLE, air.findViewById(R.id.iv_anim_gray).getVisibility());
        click(air, R.id.air_btn_power);
        waitUntil(() -> "on".equals(things.state("tendm-tp11-00a1").get("working_status")));
        settle(air, () -> air.findViewById(R.id.iv_anim).getVisibility() == View.VISIBLE);
        assertTrue(air.findViewById(R.id.air_btn_fan).isEnabled());
        things.report("tendm-tp11-00a1", state("working_status", "off"));
        settle(air, () -> air.findViewById(R.id.iv_anim_gray).getVisibility() == View.VISIBLE);
        assertFalse(air.findViewById(R.id.air_btn_fan).isEnabled());
    }

    @Test
    public void humidifierPowerAndFanLevel() {
        HumidifierActivity hum = open("tendm-th35-00a1", HumidifierActivity.class, "working_status", "off");
        assertEquals(View.VISIBLE, hum.findViewById(R.id.iv_anim_gray).getVisibility());
        click(hum, R.id.air_btn_power);
        waitUntil(() -> "on".equals(things.state("tendm-th35-00a1").get("working_status")));
        settle(hum, () -> hum.findViewById(R.id.iv_anim).getVisibility() == View.VISIBLE);
        click(hum, R.id.air_btn_fan_t2);
        waitUntil(() -> things.state("tendm-th35-00a1").get("fan_level") != null);
        assertEquals(2.0, ((Number) things.state("tendm-th35-00a1").get("fan_level")).doubleValue(), 0);
    }

    @Test
    public void thermostatPowerAndLockGoToTheDeviceAndFollowItsReport() {
        String t = "thermostat-by-00a1";
        ThermostatActivity th = open(t, ThermostatActivity.class, "temper_status", "off", "air_tem", 20.5, "set_tem", 22.0,
                "floor_tem", 19.0, "control_mode", "heat", "safe_lock", "off", "workmode", "hand");
        assertEquals(View.VISIBLE, th.findViewById(R.id.thermostat_tv9_off).getVisibility());
        click(th, R.id.thermostat_pb);
        waitUntil(() -> "on".equals(things.state(t).get("working_status")));
        things.report(t, state("temper_status", "on")); // the thermostat reports its power as temper_status
        settle(th, () -> th.findViewById(R.id.thermostat_tv9_off).getVisibility() == View.GONE);
        click(th, R.id.thermostat_lb);
        waitUntil(() -> "on".equals(things.state(t).get("safe_lock")));
    }

    @Test
    public void dryingRackHeightStaysWithinItsSixSteps() {
        // No model opens this screen yet and it sends nothing: only its own height steps are checked.
        ClothesHangerActivity rack = rule.start(ClothesHangerActivity.class);
        click(rack, R.id.clothes_hanger_up);
        assertEquals(0, (int) ReflectionHelpers.getField(rack, "level"));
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
        waitUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
        View first = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("06:30  " + timing.getString(R.string.temper_num, "20.0"),
                ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));
    }
}
