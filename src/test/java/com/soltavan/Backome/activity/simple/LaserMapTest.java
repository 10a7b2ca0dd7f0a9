package com.soltavan.Backome.activity.simple;

import static com.soltavan.Backome.CloudRule.settle;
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
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
        s.put("vendor_firmware_version", "4.0.17"); // with rooms and map management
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

    /** Waits until the screen has the working status the robot reported (its reports race its maps). */
    private static void knows(android.app.Activity a, String status) {
        waitUntil(() -> status.equals(((com.soltavan.Backome.model.RobotInfo)
                ReflectionHelpers.getField(a, "robotInfo")).getWorking_status_str()));
        // The robot's cached info takes a report in off the main thread; the screen itself only
        // when the report's event reaches it: then its start/stop button follows the status.
        if (a instanceof LaserVisualActivity) {
            waitUntil(() -> ReflectionHelpers.<Boolean>getField(a, "isCleaning")
                    == (boolean) ReflectionHelpers.<Boolean>callInstanceMethod(a, "isBusyStatus"));
        }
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
        knows(laser, "Standby");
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
        knows(laser, "Standby");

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
        knows(laser, "PlanningRect");
        // The "pause" of a zone clean stops it; start sends the same zone job again.
        click(laser, R.id.gyro_txt_clean);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_btn1).performClick();
        waitUntil(() -> "Standby".equals(robot.status));
        knows(laser, "Standby");
        int[] at = {robot.x, robot.y};
        click(laser, R.id.gyro_txt_clean);
        waitUntil(() -> "PlanningRect".equals(robot.status));
        steps(laser, 1);
        assertTrue(robot.x != at[0] || robot.y != at[1]);
    }

    /** A tap on map cell (x, y) of a map view: map px -> view px by the shown rectangle. */
    private static void tap(WholeMapView map, float x, float y) {
        map.getViewTreeObserver().dispatchOnPreDraw(); // the map zooms to fit before it is drawn
        PointF p = pixel(map.getImgInfo(), x, y);
        android.graphics.RectF shown = ReflectionHelpers.getField(map, "viewRect");
        waitUntil(() -> shown.width() > 0); // the map image is shown
        float k = shown.width() / ((com.yg.mapfactory.MapStyle) ReflectionHelpers.getField(map, "viewConfig")).scale;
        View image = ReflectionHelpers.getField(map, "mapImageView");
        float vx = shown.left + p.x * k, vy = shown.top + p.y * k;
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, vx, vy, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, vx, vy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger drawn over the map's edit layer from map px a to map px b. */
    private static void drag(WholeMapView map, PointF a, PointF b) {
        android.graphics.RectF shown = ReflectionHelpers.getField(map, "viewRect");
        float k = shown.width() / ((com.yg.mapfactory.MapStyle) ReflectionHelpers.getField(map, "viewConfig")).scale;
        View edit = ReflectionHelpers.getField(map, "wallView");
        float[] from = {shown.left + a.x * k, shown.top + a.y * k}, at = {shown.left + b.x * k, shown.top + b.y * k};
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        for (int i = 1; i <= 4; i++) {
            edit.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE,
                    from[0] + (at[0] - from[0]) * i / 4, from[1] + (at[1] - from[1]) * i / 4, 0));
        }
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the dialog shown last (CustomDialog's right button). */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_txt_btn_right).performClick();
    }

    @Test
    public void spotCleanAndANoGoAreaTheRobotKeepsOutOf() {
        LaserVisualActivity laser = open();
        WholeMapView map = laser.findViewById(R.id.whole_map_view);
        robot.status = "Standby";
        steps(laser, 1);
        assertTrue(map.getHeight() > 600); // at 1920 px the panels scroll under the map
        knows(laser, "Standby");
        // Spot clean from the "more" panel: it sweeps the 3 x 3 cells around where it is, then stands by.
        click(laser, R.id.gyro_txt_more);
        click(laser, R.id.tv_spot_clean);
        waitUntil(() -> "SpotClean".equals(robot.status));
        int from = robot.track.size();
        for (int i = 0; i < 20 && "SpotClean".equals(robot.status); i++) {
            robot.step();
        }
        assertEquals("Standby", robot.status);
        assertEquals(9, robot.track.size() - from);
        for (int[] p : robot.track.subList(from, robot.track.size())) {
            assertTrue(Math.abs(p[0] - 2) <= 1 && Math.abs(p[1] - 2) <= 1);
        }
        steps(laser, 1);
        knows(laser, "Standby");

        // A no-go area, drawn where the map puts a new one; the robot gets it in map cells.
        click(laser, R.id.visual_inaccessible);
        settle(laser, () -> true);
        click(laser, R.id.ib_add_ib_area);
        MapDrawState m = map.getImgInfo();
        com.yg.mapfactory.model.Wall w = map.getForbiddenList().get(0);
        // It is dragged so that its top left corner is on cell (6, 4).
        PointF a = new PointF(w.getPointA().x, w.getPointA().y), to = pixel(m, 6, 4);
        PointF mid = new PointF((w.getPointA().x + w.getPointC().x) / 2, (w.getPointA().y + w.getPointC().y) / 2);
        drag(map, mid, new PointF(mid.x + to.x - a.x, mid.y + to.y - a.y));
        click(laser, R.id.ib_start);
        waitUntil(() -> robot.noGo.size() == 1);
        int[] z = robot.noGo.get(0);
        assertEquals((int) Math.rint(w.getPointA().x / m.getCount() - m.getTouchPoint().x - m.getCursor().x), z[0]);
        assertEquals((int) Math.rint(w.getPointC().y / m.getCount() - m.getTouchPoint().y - m.getCursor().y), z[3]);
        assertEquals(java.util.Arrays.asList(6, 4), java.util.Arrays.asList(z[0], z[1]));
        // A virtual wall drawn down the room at x = 10; the robot gets it in map cells.
        click(laser, R.id.visual_line);
        settle(laser, () -> true);
        drag(map, pixel(m, 10, 1), pixel(m, 10, 10));
        click(laser, R.id.wall_start);
        waitUntil(() -> robot.walls.size() == 1);
        assertEquals(java.util.Arrays.asList(10, 1, 10, 10), java.util.Arrays.asList(robot.walls.get(0)[0],
                robot.walls.get(0)[1], robot.walls.get(0)[2], robot.walls.get(0)[3]));
        // A whole clean keeps out of the area and to its side of the wall, and the map it reports shows them.
        click(laser, R.id.gyro_txt_clean);
        waitUntil(() -> "AutoClean".equals(robot.status));
        int start = robot.track.size();
        for (int i = 0; i < 300 && "AutoClean".equals(robot.status); i++) {
            robot.step();
        }
        assertEquals("BackCharging", robot.status);
        assertTrue(java.util.Arrays.toString(z) + " " + (robot.track.size() - start), robot.track.size() - start > 50);
        for (int[] p : robot.track.subList(start, robot.track.size())) {
            assertTrue(java.util.Arrays.toString(z) + " " + java.util.Arrays.toString(robot.noGo.get(0)) + " " + p[0] + "," + p[1], !robot.noGo(p[0], p[1]));
            assertTrue(p[0] + "," + p[1], p[0] < 10);
        }
        steps(laser, 1);
        com.yg.mapfactory.model.LaserMapData shown = ReflectionHelpers.getField(laser, "laserMapData");
        assertEquals(z[0], shown.getForbidden_zone_x()[0], 0);
        assertEquals(z[3], shown.getForbidden_zone_y()[2], 0);
        assertEquals(10, shown.getLaser_wall_line_x()[0], 0);
        // "Find the robot": it calls out where it is.
        click(laser, R.id.tv_reset);
        waitUntil(() -> robot.alarms == 1);
    }

    @Test
    public void aNoGoAreaDeletedByItsCornerLetsTheOneUnderThatCornerBeDragged() {
        LaserVisualActivity laser = open();
        WholeMapView map = laser.findViewById(R.id.whole_map_view);
        robot.status = "Standby";
        steps(laser, 1);
        knows(laser, "Standby");
        click(laser, R.id.visual_inaccessible);
        settle(laser, () -> true);
        click(laser, R.id.ib_add_ib_area);
        click(laser, R.id.ib_add_ib_area); // laid a little right of and below the first, over its corner C
        com.yg.mapfactory.model.Wall first = map.getForbiddenList().get(0), second = map.getForbiddenList().get(1);
        PointF a = new PointF(first.getPointA().x, first.getPointA().y), c = new PointF(first.getPointC().x, first.getPointC().y);
        PointF d = new PointF(first.getPointD().x, first.getPointD().y);
        drag(map, a, a); // a tap picks the first
        drag(map, d, d); // a tap on its delete corner
        assertEquals(java.util.Collections.singletonList(second), map.getForbiddenList());
        float x = second.getPointA().x, y = second.getPointA().y;
        drag(map, c, new PointF(c.x + 80, c.y + 80));
        assertTrue(second.getPointA().x > x && second.getPointA().y > y);
    }

    @Test
    public void mergeSplitAndRenameTheRoomsOfTheMap() {
        LaserVisualActivity laser = open();
        robot.addRoom("Kitchen", 1, 1, 7, 10);
        robot.addRoom("Bedroom", 8, 1, 14, 10);
        robot.status = "Standby";
        steps(laser, 1);
        knows(laser, "Standby");
        click(laser, R.id.tv_part_edit);
        PartEditActivity edit = rule.follow(PartEditActivity.class);
        WholeMapView map = edit.findViewById(R.id.map_view);
        // The editor asks the robot for its rooms; editing opens once it has answered.
        settle(edit, () -> (int) ReflectionHelpers.getField(edit, "operatingMode") == 8
                && map.getPartitionList() != null && map.getPartitionList().size() == 2);
        assertEquals("req_zone_info", zoneCommand());

        tap(map, 4, 5);
        tap(map, 11, 5);
        click(edit, R.id.tv_part_merge);
        confirm();
        waitUntil(() -> robot.rooms.size() == 1);
        assertEquals("zone_merge", zoneCommand());
        LaserRobot.Room hall = robot.rooms.get(0);
        assertEquals(java.util.Arrays.asList(1, 1, 14, 10), java.util.Arrays.asList(hall.x0, hall.y0, hall.x1, hall.y1));
        settle(edit, () -> map.getPartitionList().size() == 1);

        // Split: the editor lays a line across the room; the robot cuts the room along it.
        tap(map, 7, 5);
        click(edit, R.id.tv_part_split);
        click(edit, R.id.iv_part_accept);
        confirm();
        waitUntil(() -> robot.rooms.size() == 2);
        assertEquals("zone_split", zoneCommand());
        settle(edit, () -> map.getPartitionList().size() == 2);
        LaserRobot.Room a = robot.rooms.get(0), b = robot.rooms.get(1);
        assertTrue(a.x1 + 1 == b.x0 && a.y0 == b.y0 || a.y1 + 1 == b.y0 && a.x0 == b.x0);

        // Rename the new room.
        tap(map, (b.x0 + b.x1) / 2f, (b.y0 + b.y1) / 2f);
        click(edit, R.id.tv_part_named);
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text_view)).setText("Study");
        confirm();
        waitUntil(() -> "Study".equals(b.name));
        assertEquals("Kitchen", a.name);
        // The robot shows the new name on its map.
        waitUntil(() -> "Study".equals(((com.yg.mapfactory.model.LaserMapData) ReflectionHelpers.getField(laser,
                "laserMapData")).getRoom_zone_info().get(1).getRoom_name()));
    }

    /** The last zone command the robot got. */
    @SuppressWarnings("unchecked")
    private String zoneCommand() {
        for (int i = robot.received.size() - 1; i >= 0; i--) {
            Object c = robot.received.get(i).get("zone_info_cmd");
            if (c instanceof Map) {
                return String.valueOf(((Map<String, Object>) c).get("cmd"));
            }
        }
        return null;
    }

    /** Row i of the map list, once the list shows n rows. */
    private static View row(MapManagementActivity maps, int n, int i) {
        androidx.recyclerview.widget.RecyclerView list = maps.findViewById(R.id.recycler_view);
        settle(maps, () -> list.getAdapter().getItemCount() == n && list.getChildCount() == n);
        return list.getChildAt(i);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.map_name)).getText().toString();
    }

    /** The map manager of the live map's robot. */
    private MapManagementActivity maps(LaserVisualActivity laser) {
        click(laser, R.id.tv_map_manager);
        return rule.follow(MapManagementActivity.class);
    }

    @Test
    public void saveUseRenameAndDeleteMaps() {
        LaserVisualActivity laser = open();
        robot.status = "AutoClean";
        steps(laser, 8);
        // The map the robot is building is not saved yet: save it under a name.
        MapManagementActivity maps = maps(laser);
        row(maps, 1, 0).findViewById(R.id.btn_save).performClick();
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text_view)).setText("Ground floor");
        confirm();
        waitUntil(() -> robot.maps.size() == 1);
        String first = robot.mapId;
        assertEquals(String.format(maps.getString(R.string.map_in_use), "Ground floor"), name(row(maps, 2, 0)));
        assertEquals("Ground floor", name(row(maps, 2, 1)));
        for (int i = 0; i < 2; i++) { // the refreshed list's rows draw live maps, none freed (recycled)
            android.graphics.Bitmap shown = ReflectionHelpers.getField(row(maps, 2, i).findViewById(R.id.whole_map_view), "mapBitmap");
            assertTrue(shown != null && !shown.isRecycled());
        }
        int[][] ground = new int[robot.height][];
        for (int i = 0; i < robot.height; i++) {
            ground[i] = robot.cells[i].clone();
        }

        // Clear the map in use; the robot starts a new one, and that is saved too.
        row(maps, 2, 0).findViewById(R.id.btn_reset).performClick();
        confirm();
        waitUntil(() -> !first.equals(robot.mapId));
        assertTrue(maps.isFinishing());
        robot.status = "AutoClean";
        steps(laser, 30);
        maps = maps(laser);
        row(maps, 2, 0).findViewById(R.id.btn_save).performClick();
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text_view)).setText("Upstairs");
        confirm();
        waitUntil(() -> robot.maps.size() == 2);
        assertEquals("Upstairs", name(row(maps, 3, 2)));

        // Use the first map: the robot loads what it had seen then.
        row(maps, 3, 1).findViewById(R.id.btn_use).performClick();
        confirm();
        waitUntil(() -> first.equals(robot.mapId));
        MapManagementActivity used = maps;
        waitUntil(used::isFinishing);
        assertTrue(java.util.Arrays.deepEquals(ground, robot.cells));

        // Rename the first map and delete the other on the map's edit screen.
        maps = maps(laser);
        row(maps, 3, 1).findViewById(R.id.ll_edit).performClick();
        com.soltavan.Backome.activity.simple.management.MapManagementEditActivity edit =
                rule.follow(com.soltavan.Backome.activity.simple.management.MapManagementEditActivity.class);
        CloudRule.type(edit, R.id.et_rename, "Hall floor");
        edit.findViewById(R.id.title_right_ll).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("Hall floor", robot.saved(first).name);
        rule.handBack(edit, maps);
        MapManagementActivity list = maps;
        waitUntil(() -> "Hall floor".equals(name(row(list, 3, 1))));
        row(maps, 3, 2).findViewById(R.id.ll_edit).performClick();
        edit = rule.follow(com.soltavan.Backome.activity.simple.management.MapManagementEditActivity.class);
        click(edit, R.id.btn_del);
        confirm();
        waitUntil(() -> robot.maps.size() == 1);
        assertEquals("Hall floor", robot.maps.get(0).name);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aBvRobotCleansTheRoomPickedOnItsMap() {
        View c = card("hx-x580t-0d01", "hx-x580t");
        robot.bv = true;
        robot.addRoom("Kitchen", 1, 1, 7, 10);
        robot.addRoom("Bedroom", 8, 1, 14, 10);
        c.performClick();
        LaserBvActivity bv = rule.follow(LaserBvActivity.class);
        WholeMapView map = bv.findViewById(R.id.whole_map_view);
        robot.status = "Standby";
        robot.step();
        settle(bv, () -> map.getPartitionList() != null && map.getPartitionList().size() == 2);
        knows(bv, "Standby");
        // Room clean: the bedroom is picked on the map and started.
        click(bv, R.id.tv_part_clean);
        tap(map, 11, 5);
        assertTrue(map.getPartitionList().get(1).isChecked);
        CloudRule.tap(bv, R.id.ib_start); // where Start stands on a phone's screen
        waitUntil(() -> "SelectClean".equals(robot.status));
        assertEquals(java.util.Collections.singletonList(java.util.Collections.singletonMap("room_id", 2.0)),
                robot.received.get(robot.received.size() - 1).get("selected_zone"));
        int start = robot.track.size();
        for (int i = 0; i < 200 && "SelectClean".equals(robot.status); i++) {
            robot.step();
        }
        assertEquals("BackCharging", robot.status);
        assertEquals(7 * 10, robot.track.size() - start);
        for (int[] p : robot.track.subList(start, robot.track.size())) {
            assertTrue(p[0] >= 8 && p[0] <= 14);
        }
        // The map shows where it is.
        MapDrawState m = map.getImgInfo();
        waitUntil(() -> map.getImgInfo() != m && map.getImgInfo().getCenter() != null
                && map.getImgInfo().getCenter().equals(pixel(map.getImgInfo(), robot.x, robot.y)));
        // Docked, Clean (StartUp on its firmware) cleans the whole map, and the run becomes a record.
        for (int i = 0; i < 40 && !"Charging".equals(robot.status); i++) {
            robot.step();
        }
        knows(bv, "Charging");
        int runs = cloud.RecordOpts.of(rule.cloud).files("hx-x580t-0d01").size();
        CloudRule.tap(bv, R.id.gyro_txt_clean);
        waitUntil(() -> "StartUp".equals(sent()) && "AutoClean".equals(robot.status));
        for (int i = 0; i < 400 && "AutoClean".equals(robot.status); i++) {
            robot.step();
        }
        assertEquals(runs + 1, cloud.RecordOpts.of(rule.cloud).files("hx-x580t-0d01").size());
    }

    @Test
    public void mergeTheRoomsOfABvRobotsMap() {
        View c = card("hx-x580t-0d02", "hx-x580t");
        robot.bv = true;
        robot.addRoom("Kitchen", 1, 1, 7, 10);
        robot.addRoom("Bedroom", 8, 1, 14, 10);
        c.performClick();
        LaserBvActivity bv = rule.follow(LaserBvActivity.class);
        WholeMapView live = bv.findViewById(R.id.whole_map_view);
        robot.status = "Standby";
        robot.step();
        settle(bv, () -> live.getPartitionList() != null && live.getPartitionList().size() == 2);
        knows(bv, "Standby");
        click(bv, R.id.tv_map_edit);
        BvPartEditActivity edit = rule.follow(BvPartEditActivity.class);
        WholeMapView map = edit.findViewById(R.id.map_view);
        settle(edit, () -> map.getPartitionList() != null && map.getPartitionList().size() == 2);
        tap(map, 4, 5);
        tap(map, 11, 5);
        click(edit, R.id.tv_part_merge);
        confirm();
        waitUntil(() -> robot.rooms.size() == 1);
        assertEquals("zone_merge", zoneCommand());
        settle(edit, () -> map.getPartitionList().size() == 1);
        assertEquals(edit.getString(R.string.map_updated), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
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

    private static com.yg.mapfactory.model.Partition room(float x0, float y0, float x1, float y1) {
        com.yg.mapfactory.model.Partition p = new com.yg.mapfactory.model.Partition();
        p.vertexList = new java.util.ArrayList<>(java.util.Arrays.asList(new PointF(x0, y0), new PointF(x1, y0),
                new PointF(x1, y1), new PointF(x0, y1)));
        p.currentRect = new android.graphics.RectF(x0, y0, x1, y1);
        return p;
    }

    @Test
    public void roomHitTestsSplitLinesAndColoursOfNeighbours() {
        com.yg.mapfactory.model.Partition a = room(0, 0, 10, 10), b = room(10, 0, 20, 10), c = room(20, 0, 30, 10);
        // A tap is in a room when inside its outline (not on it).
        assertTrue(app.geometry.WallGeometry.isPointInPolygon(a.vertexList, new PointF(5, 5)));
        assertTrue(!app.geometry.WallGeometry.isPointInPolygon(a.vertexList, new PointF(15, 5)));
        assertTrue(app.geometry.WallGeometry.isPointInPolygon(b.vertexList, new PointF(15, 5)));
        assertEquals(new PointF(5, 5), app.geometry.WallGeometry.getPolygonCentroid(a.vertexList, true));
        // A split line must cross the room's rectangle at two points.
        assertEquals(2, app.geometry.WallGeometry.getLineRectIntersections(a.currentRect, new PointF(4, -3), new PointF(4, 2)).size());
        assertEquals(0, app.geometry.WallGeometry.getLineRectIntersections(a.currentRect, new PointF(14, -3), new PointF(14, 2)).size());
        // Rooms that touch are neighbours; neighbours get different colours of the palette.
        int[][] next = app.geometry.OrderFinder.buildAdjacency(new java.util.ArrayList<>(java.util.Arrays.asList(a, b, c)));
        assertEquals(1, next[0][1]);
        assertEquals(1, next[1][2]);
        assertEquals(0, next[0][2]);
        int[] colours = app.geometry.OrderFinder.findOrder(next, new int[]{10, 20, 30});
        assertTrue(colours[0] != colours[1] && colours[1] != colours[2]);
        // Two colours are enough for a row of rooms; two neighbours with one colour have no order.
        assertEquals(2, java.util.Arrays.stream(app.geometry.OrderFinder.findOrder(next, new int[]{10, 20})).distinct().count());
        assertEquals(null, app.geometry.OrderFinder.findOrder(new int[][]{{0, 1}, {1, 0}}, new int[]{10}));
        // A lone room first, then a room with two neighbours: two colours still do.
        assertEquals(2, java.util.Arrays.stream(app.geometry.OrderFinder.findOrder(
                new int[][]{{0, 0, 0, 0}, {0, 0, 1, 1}, {0, 1, 0, 0}, {0, 1, 0, 0}}, new int[]{10, 20})).distinct().count());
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
