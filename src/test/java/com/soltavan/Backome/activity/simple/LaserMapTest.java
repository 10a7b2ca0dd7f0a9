package com.soltavan.Backome.activity.simple;

import static com.soltavan.Backome.CloudRule.click;
import static com.soltavan.Backome.CloudRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cloud.CloudServer;
import cloud.LaserRobot;
import cloud.ThingOpts;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.yg.mapfactory.MapBuilder;
import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.MapRenderer;
import com.yg.mapfactory.model.LaserMapData;
import com.yg.mapfactory.view.WholeMapView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Laser robots on their live map (P11): LaserVisualActivity against the LaserRobot stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LaserMapTest {
    private static final String X8 = "xs-x8-0a01";
    @Rule public CloudRule rule = new CloudRule();
    private LaserRobot robot;

    /** An X8 on its charger bound to ann; she logs in and taps its home card. */
    private LaserVisualActivity open() {
        CloudServer.Account ann = rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        ThingOpts things = ThingOpts.of(rule.cloud);
        Map<String, Object> s = new HashMap<>();
        s.put("working_status", "Charging");
        s.put("soltavan_software_version", "1.4.2");
        s.put("version_info", "1.2");
        things.addThing(ann, X8, "xs-x8", "Hall", true, s);
        robot = new LaserRobot(things, X8, 16, 12, 2, 2);
        rule.logIn("ann@example.org", "secret1");
        MainActivity main = rule.follow(MainActivity.class);
        waitUntil(() -> things.openSockets() == 1);
        View[] card = new View[1];
        settle(main, () -> (card[0] = row(main.findViewById(R.id.robot_rv), "Hall")) != null);
        card[0].performClick();
        return rule.follow(LaserVisualActivity.class);
    }

    /** Lays the screen out tall enough that the map keeps room under the generated panel layout. */
    private static void settle(android.app.Activity a, BooleanSupplier done) {
        waitUntil(() -> {
            View d = a.getWindow().getDecorView();
            d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            d.layout(0, 0, 1080, 8000);
            return done.getAsBoolean();
        });
    }

    private static View row(ViewGroup list, String name) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.robot_txt_name);
            if (t != null && name.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private Object sent() {
        List<Map<String, Object>> r = robot.received;
        return r.isEmpty() ? null : r.get(r.size() - 1).get("working_status");
    }

    /** The robot moves n cells; the screen's map engine has the map once it shows the robot where it is. */
    private MapDrawState steps(LaserVisualActivity a, int n) {
        for (int i = 0; i < n; i++) {
            robot.step();
        }
        WholeMapView map = a.findViewById(R.id.whole_map_view);
        float cx = robot.x, cy = robot.y;
        settle(a, () -> map.getImgInfo() != null && map.getImgInfo().getCenter() != null
                && map.getImgInfo().getCenter().equals(pixel(map.getImgInfo(), cx, cy)));
        return map.getImgInfo();
    }

    /** Where map cell (x, y) is drawn: (cell + origin + centring offset) * pixels per cell. */
    private static PointF pixel(MapDrawState m, float x, float y) {
        return new PointF((x + m.getCursor().x + m.getTouchPoint().x) * m.getCount(),
                (y + m.getCursor().y + m.getTouchPoint().y) * m.getCount());
    }

    @Test
    public void cleanStopDockFanAndFindTheRobotOnItsLiveMap() {
        LaserVisualActivity laser = open();
        click(laser, R.id.gyro_txt_clean);
        waitUntil(() -> "AutoClean".equals(sent()) && "AutoClean".equals(robot.status));
        MapDrawState m = steps(laser, 20);
        // The sweep has seen the top wall and 20 cells of floor, and the charger is drawn where it is.
        assertEquals(pixel(m, 2, 2), m.getStartPoint());
        assertTrue(m.getXValues().length > 0 && m.getYValues().length > 0);
        m = steps(laser, 30);

        click(laser, R.id.gyro_txt_clean); // stop
        waitUntil(() -> "Standby".equals(robot.status));
        click(laser, R.id.gyro_txt_back);
        waitUntil(() -> "BackCharging".equals(robot.status));
        for (int i = 0; i < 40 && !"Charging".equals(robot.status); i++) {
            robot.step();
        }
        m = steps(laser, 1);
        assertEquals(pixel(m, 2, 2), m.getCenter());

        click(laser, R.id.gyro_txt_fan);
        click(laser, R.id.visual_fan_strong);
        waitUntil(() -> "Strong".equals(robot.fan));
        click(laser, R.id.tv_reset);
        waitUntil(() -> robot.alarms == 1);
    }

    @Test
    public void goToAPointThenCleanAZonePausedAndContinued() {
        LaserVisualActivity laser = open();
        WholeMapView map = laser.findViewById(R.id.whole_map_view);
        robot.status = "Standby";
        steps(laser, 1);
        click(laser, R.id.gyro_txt_pointing);
        MapDrawState m = map.getImgInfo();
        PointF p = pixel(m, 6, 5);
        ((com.yg.mapfactory.view.MarkerView) findMarker(map)).setGoToPoint(p);
        click(laser, R.id.ib_point_start);
        waitUntil(() -> "PlanningLocation".equals(robot.status));
        for (int i = 0; i < 20 && "PlanningLocation".equals(robot.status); i++) {
            robot.step();
        }
        m = steps(laser, 1);
        assertEquals(pixel(m, 6, 5), m.getCenter());

        click(laser, R.id.visual_rectangular);
        settle(laser, () -> true);
        click(laser, R.id.ib_rect_add);
        System.out.println("DBG2 " + map.getWidth() + "x" + map.getHeight() + " " + ((android.view.View) org.robolectric.util.ReflectionHelpers.getField(map, "wallView")).getWidth() + " " + map.getRectList().size() + " " + robot.status + " " + org.robolectric.util.ReflectionHelpers.getField(laser, "operatingMode") + " " + map.hasMapContent() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(laser, R.id.ib_rect_start);
        waitUntil(() -> "PlanningRect".equals(robot.status));
        assertNotNull(robot.zone());
        steps(laser, 3);
        click(laser, R.id.gyro_txt_clean); // pause or stop?
        System.out.println("DBG " + robot.received + " " + ShadowDialog.getLatestDialog() + " " + laser.isPlanningRect());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_btn1).performClick();
        waitUntil(() -> "Pause".equals(robot.status));
        click(laser, R.id.gyro_txt_clean);
        waitUntil(() -> "PlanningRect".equals(robot.status));
    }

    private static View findMarker(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof com.yg.mapfactory.view.MarkerView) {
                return g.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theReportedMapParsesIntoWallsFloorAndRobotPosition() throws Exception {
        LaserRobot r = new LaserRobot(ThingOpts.of(rule.cloud), "xs-x8-0b02", 8, 6, 1, 1);
        r.status = "AutoClean";
        for (int i = 0; i < 3; i++) {
            r.step();
        }
        LaserMapData data = (LaserMapData) MapRenderer.parseMapBean(r.mapJson(), "yw_ls");
        assertEquals(8, data.getMapWidth());
        java.lang.reflect.Method build = MapBuilder.class.getDeclaredMethod("buildMap",
                com.yg.mapfactory.model.MapBean.class, int.class, String.class);
        build.setAccessible(true);
        MapDrawState m = (MapDrawState) build.invoke(null, data, 1024, "yw_ls");
        assertNotNull(m);
        // 8 x 6 fits in 1024/4 = 256 cells: 4 px a cell, centred ((256-8)/2, (256-6)/2).
        assertEquals(4, m.getCount());
        assertEquals(new android.graphics.Point(124, 125), m.getTouchPoint());
        assertEquals(pixel(m, r.x, r.y), m.getCenter());
        // Seen so far: x 0..5, y 0..3 (laser reach 2 around cells (1..3, 1)); walls on row 0 and column 0.
        int walls = 0, floor = 0;
        for (int[] row : r.cells) {
            for (int c : row) {
                walls += c == LaserRobot.WALL ? 1 : 0;
                floor += c == LaserRobot.FLOOR ? 1 : 0;
            }
        }
        assertEquals(walls, m.getXValues().length / 2);
        assertEquals(floor, m.getYValues().length / 2);
        assertEquals(new android.graphics.Rect(124 * 4, 125 * 4, 129 * 4, 128 * 4), m.getBounds());
    }
}
