package com.soltavan.Backome.activity.simple;

import static com.soltavan.Backome.CloudRule.click;
import static com.soltavan.Backome.CloudRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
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
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Laser robots on their live map (P11): LaserVisualActivity against the LaserRobot stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LaserMapTest {
    private static final String X8 = "xs-x8-0a01";
    @Rule public CloudRule rule = new CloudRule();
    private LaserRobot robot;

    /** A laser robot on its charger bound to ann; she logs in; its home card. */
    private View card(String thing, String subType) {
        CloudServer.Account ann = rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        ThingOpts things = ThingOpts.of(rule.cloud);
        Map<String, Object> s = new HashMap<>();
        s.put("working_status", "Charging");
        s.put("soltavan_software_version", "1.4.2");
        s.put("version_info", "1.2");
        s.put("save_map", "on");
        things.addThing(ann, thing, subType, "Hall", true, s);
        robot = new LaserRobot(things, thing, 16, 12, 2, 2);
        rule.logIn("ann@example.org", "secret1");
        MainActivity main = rule.follow(MainActivity.class);
        waitUntil(() -> things.openSockets() == 1);
        View[] card = new View[1];
        settle(main, () -> (card[0] = row(main.findViewById(R.id.robot_rv), "Hall")) != null);
        return card[0];
    }

    /** An X8: a tap on its card opens its live map. */
    private LaserVisualActivity open() {
        card(X8, "xs-x8").performClick();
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
        // A frame passes: the map zooms to fit before it is first drawn. Then a tap on the map where
        // cell (6, 5) is shown: map px -> view px by the shown rectangle.
        map.getViewTreeObserver().dispatchOnPreDraw();
        settle(laser, () -> true);
        PointF p = pixel(m, 6, 5);
        android.graphics.RectF shown = ReflectionHelpers.getField(map, "viewRect");
        float k = shown.width() / ((com.yg.mapfactory.MapStyle) ReflectionHelpers.getField(map, "viewConfig")).scale;
        View image = ReflectionHelpers.getField(map, "mapImageView");
        float vx = shown.left + p.x * k, vy = shown.top + p.y * k;
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, vx, vy, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, vx, vy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(p, map.getGoToPoint());
        click(laser, R.id.ib_point_start);
        waitUntil(() -> "PlanningLocation".equals(robot.status));
        assertEquals(java.util.Arrays.asList(6.0, 5.0), robot.received.get(robot.received.size() - 1).get("goto_point"));
        for (int i = 0; i < 20 && "PlanningLocation".equals(robot.status); i++) {
            robot.step();
        }
        m = steps(laser, 1);
        assertEquals(pixel(m, 6, 5), m.getCenter());

        click(laser, R.id.visual_rectangular);
        settle(laser, () -> true);
        click(laser, R.id.ib_rect_add);
        click(laser, R.id.ib_rect_start);
        waitUntil(() -> "PlanningRect".equals(robot.status));
        // The zone the robot got is the drawn rectangle in map cells: (view px / px a cell) - offsets.
        com.yg.mapfactory.model.Wall w = map.getRectList().get(0);
        int x0 = (int) Math.rint(w.getPointA().x / m.getCount() - m.getTouchPoint().x - m.getCursor().x);
        int y1 = (int) Math.rint(w.getPointC().y / m.getCount() - m.getTouchPoint().y - m.getCursor().y);
        assertEquals(x0, robot.zone()[0]);
        assertEquals(y1, robot.zone()[3]);
        steps(laser, 3);
        int[] z = robot.zone(); // it sweeps inside the zone (clipped to the room)
        assertTrue(robot.x >= Math.max(1, z[0]) && robot.x <= Math.min(14, z[2]) && robot.y >= Math.max(1, z[1]));
        // The "pause" of a zone clean stops it; start sends the same zone job again.
        click(laser, R.id.gyro_txt_clean);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_btn1).performClick();
        waitUntil(() -> "Standby".equals(robot.status));
        int[] at = {robot.x, robot.y};
        click(laser, R.id.gyro_txt_clean);
        waitUntil(() -> "PlanningRect".equals(robot.status));
        steps(laser, 1);
        assertTrue(robot.x != at[0] || robot.y != at[1]);
    }

    @Test
    public void mapSettingsSaveMapOffAndClearTheMap() {
        card("hx-x580t-0c01", "hx-x580t").findViewById(R.id.robot_img_detail).performClick();
        SRobotDetailActivity detail = rule.follow(SRobotDetailActivity.class);
        robot.status = "AutoClean";
        for (int i = 0; i < 5; i++) {
            robot.step();
        }
        click(detail, R.id.rl_map_setting);
        MapSettingActivity setting = rule.follow(MapSettingActivity.class);
        com.soltavan.Backome.view.QwSwitchBtn save = setting.findViewById(R.id.sb_save_map);
        assertTrue(save.isChecked());
        settle(setting, () -> save.getWidth() > 0);
        save.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(save.getWidth(),
                Math.max(1, save.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
        save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        save.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 2, 2, 0));
        waitUntil(() -> "off".equals(robot.saveMap));

        robot.status = "Standby";
        click(setting, R.id.rl_clear_map);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_txt_btn_right).performClick();
        waitUntil(() -> robot.track.isEmpty());
        assertEquals("ClearMap", sent());
        for (int[] row : robot.cells) {
            for (int c : row) {
                assertEquals(LaserRobot.UNKNOWN, c);
            }
        }
        assertEquals(setting.getString(R.string.clear_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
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
