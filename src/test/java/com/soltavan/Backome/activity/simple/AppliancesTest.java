package com.soltavan.Backome.activity.simple;

import static com.soltavan.Backome.CloudRule.click;
import static com.soltavan.Backome.CloudRule.text;
import static com.soltavan.Backome.CloudRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cloud.CloudServer;
import cloud.ThingOpts;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.socket.SocketMainActivity;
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
        assertEquals(plug.getString(R.string.power_on), text(plug, R.id.socket_state));
        things.report("sock-pw-00a1", state("working_status", "off", "sock1_status", "off"));
        settle(plug, () -> plug.getString(R.string.power_off).equals(text(plug, R.id.socket_state)));
    }
}
