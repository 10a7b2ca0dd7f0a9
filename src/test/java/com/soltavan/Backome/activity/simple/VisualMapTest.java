/*
 * Runs Robolectric screen tests for robot screens against the rule's cloud server. Each test
 * registers a robot thing and its reported state for one account, logs in, and opens the robot's
 * card or settings from the main screen. It then pairs the thing with a VisualRobot or LaserRobot
 * device, which answers the cloud's commands and moves once per step(). The tests act through
 * clicks, taps, touch events on the map overlay and listeners read by reflection. They wait until
 * the device's status or received messages match, then check what the screen holds in private
 * fields such as mapData and virtualLines. The things field must be set, by card() or by the test,
 * before any device is built, and steps() and drag() both map cells to pixels through cell().
 */
package com.soltavan.Backome.activity.simple;

import static com.soltavan.Backome.CloudRule.settle;
import static com.soltavan.Backome.CloudRule.click;
import static com.soltavan.Backome.CloudRule.tap;
import static com.soltavan.Backome.CloudRule.text;
import static com.soltavan.Backome.CloudRule.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cloud.CloudServer;
import cloud.ThingOpts;
import cloud.VisualRobot;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.simple.gyro.GyroCtrlView;
import com.soltavan.Backome.activity.simple.visual.BlVisualActivity;
import com.soltavan.Backome.activity.simple.visual.EvMarkView;
import com.soltavan.Backome.activity.simple.visual.VisualGraphicsView;
import com.soltavan.Backome.enums.RobotCommand;
import com.yg.mapfactory.MapDrawState;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Visual robots, their past maps, driving by hand and cleaning records (P11): from the home card to the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VisualMapTest {
    /**
     * Gives the cloud server, login, activity following and the settle, click, tap and waitUntil
     * helpers used by every test here.
     */
    @Rule public CloudRule rule = new CloudRule();
    /**
     * Shared per test: card() or a test body sets it, and devices, things.state() and
     * openSockets() all read through it.
     */
    private ThingOpts things;

    /** A robot bound to ann with the state it reports; she logs in; its home card. */
    private View card(String thing, Map<String, Object> state) {
        // The account is created fresh on each call, so card() can run only once per test.
        CloudServer.Account ann = rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        things = ThingOpts.of(rule.cloud);
        // The model part passed is the thing name up to its last dash; for example, "bl-05w-0a01"
        // gives "bl-05w". The card is then found by the name "Hall".
        things.addThing(ann, thing, thing.substring(0, thing.lastIndexOf('-')), "Hall", true, state);
        rule.logIn("ann@example.org", "secret1");
        MainActivity main = rule.follow(MainActivity.class);
        // Waits for exactly one open socket before searching the list, so the card is looked for
        // only after the main screen has connected.
        waitUntil(() -> things.openSockets() == 1);
        // The one-element array lets the settle lambda store the row it finds, since a lambda
        // cannot assign a local variable.
        View[] card = new View[1];
        settle(main, () -> (card[0] = row(main.findViewById(R.id.robot_rv), "Hall")) != null);
        return card[0];
    }

    /**
     * Reads arguments as key, value pairs; for example, state("a", 1, "b", true) gives {a=1,
     * b=true}. An odd count throws at kv[i + 1], and a non-String key throws a ClassCastException.
     */
    private static Map<String, Object> state(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** As settle, letting a second of the screen's delays pass each time (it holds its buttons 3 s after a command). */
    private static void idleUntil(Activity a, BooleanSupplier done) {
        settle(a, () -> {
            // Each settle poll advances the main looper's clock by one second before checking, so
            // delayed posts such as the 3 s button hold come due within a few polls.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return done.getAsBoolean();
        });
    }

    /** Whether the screen has the robot's report that it works: only then does its poll ask for the live map. */
    private static boolean working(Activity a) {
        // Reads the activity's private robotInfo field by reflection, so it breaks if that field
        // is renamed.
        return com.soltavan.Backome.utils.RobotUtils.isWorking(ReflectionHelpers.getField(a, "robotInfo"));
    }

    private static View row(ViewGroup list, String name) {
        // A null list gives null instead of throwing, which lets settle keep polling until the
        // recycler view exists and is filled.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.robot_txt_name);
            // contentEquals compares against the CharSequence held by the TextView, so styled text
            // matches by its characters.
            if (t != null && name.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Object last(VisualRobot robot, String key) {
        // Returns the key from the newest message only; older messages are ignored, and an empty
        // list gives null.
        List<Map<String, Object>> r = robot.received;
        return r.isEmpty() ? null : r.get(r.size() - 1).get(key);
    }

    /** A visual robot on its charger with the array wall protocol, its map built; its screen. */
    private BlVisualActivity openBl(String thing) {
        // Declares the array virtual-wall protocol and the user-topic direction protocol as the
        // robot's protoInfo, which the wall and direction pad steps of the tests rely on.
        Map<String, Object> proto = state("virtual_wall_ctl", "array", "direction_ctl", "user_topic");
        View c = card(thing, state("working_status", "Pilecharging", "battery_level", 80,
                "soltavan_software_version", "2.1.0", "map_research_completed", true, "protoInfo", proto));
        // The device starts in the same Pilecharging status that the card reports, so the screen
        // and the device agree when the screen opens.
        robot = new VisualRobot(things, thing, "Pilecharging");
        c.performClick();
        return rule.follow(BlVisualActivity.class);
    }

    /**
     * Replaced by each test that builds a VisualRobot, and read by steps() and last() without
     * being passed in.
     */
    private VisualRobot robot;

    /** Steps the robot n times; waits until the screen's map shows the robot where it is. */
    private MapDrawState steps(Activity a, int n) {
        for (int i = 0; i < n; i++) {
            robot.step();
        }
        EvMarkView map = a.findViewById(R.id.visual_markView);
        // The target pixel is computed once after stepping, so the settle below waits for the map
        // to catch up to the robot's final cell, not to an intermediate one.
        Point at = cell(robot.x, robot.y);
        settle(a, () -> {
            // Center equality means the screen has drawn a map update that contains the robot's
            // latest position; an older map fails the check and settle polls again.
            MapDrawState m = ReflectionHelpers.getField(map, "mapData");
            return m != null && m.getCenter() != null && m.getCenter().equals(at.x, at.y);
        });
        return ReflectionHelpers.getField(map, "mapData");
    }

    /** Where the screen draws robot cell (x, y) in map px: the map is mirrored, 8 px a cell. */
    private static Point cell(int x, int y) {
        // The mirroring means a larger cell number gives a smaller pixel coordinate: cell x + 1
        // lands 8 px to the left of cell x, and the same holds on y.
        return new Point((VisualRobot.SIDE - x) * 8, (VisualRobot.SIDE - y) * 8);
    }

    /** A drag on the overlay from cell a to cell b (a tap when equal), in view px through the shown map rectangle. */
    private static void drag(VisualGraphicsView v, int[] a, int[] b) {
        RectF shown = ReflectionHelpers.getField(v, "mapRect");
        // Treats the drawn map as 2048 map pixels wide, so unit is view pixels per map pixel. Map
        // pixel p is then drawn at shown.left + p * unit.
        float unit = shown.width() / 2048;
        Point pa = cell(a[0], a[1]), pb = cell(b[0], b[1]);
        float ax = shown.left + pa.x * unit, ay = shown.top + pa.y * unit;
        float bx = shown.left + pb.x * unit, by = shown.top + pb.y * unit;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ax, ay, 0));
        // A MOVE is sent only when the two cells differ, so equal cells produce a DOWN and UP at
        // one spot, which the overlay reads as a tap.
        if (a[0] != b[0] || a[1] != b[1]) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, bx, by, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, bx, by, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void visualRobotCleansOnItsLiveMapWithModesWallsZoneAndPoint() {
        BlVisualActivity bl = openBl("bl-05w-0a01");
        assertEquals("80%", text(bl, R.id.gyro_txt_power));
        tap(bl, R.id.gyro_txt_clean); // where Clean stands on a phone's screen
        waitUntil(() -> "AutoClean".equals(robot.status) && working(bl));
        assertEquals(bl.getString(R.string.gyro_stop), text(bl, R.id.gyro_txt_clean));
        // no map for a while: the screen asks the robot to upload its map
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.SECONDS);
        waitUntil(() -> robot.uploading);
        MapDrawState m = steps(bl, 24);
        // two rows of the room cleaned: 24 cells, 6 m², two minutes
        assertEquals(24, m.getYValues().length / 2);
        assertEquals(4 * VisualRobot.ROOM + 4, m.getXValues().length / 2);
        // 24 cells cleaned give two minutes and 6 m², as the screen's time and area texts show.
        assertEquals(bl.getString(R.string.gyro_time, 2), text(bl, R.id.gyro_txt_time));
        assertEquals(com.soltavan.Backome.utils.RobotUtils.formatArea(bl, 6), text(bl, R.id.gyro_txt_area));

        click(bl, R.id.gyro_txt_more);
        click(bl, R.id.visual_clean_edge);
        waitUntil(() -> "EdgeClean".equals(robot.status));
        click(bl, R.id.visual_clean_mopping);
        waitUntil(() -> "MopClean".equals(robot.status));
        click(bl, R.id.gyro_txt_clean); // stop
        waitUntil(() -> "Standby".equals(robot.status));
        // Uses idleUntil because the Start label returns only after the screen's 3 s hold on its
        // buttons has passed on the looper clock.
        idleUntil(bl, () -> bl.getString(R.string.start_clean).equals(text(bl, R.id.gyro_txt_clean)) && !working(bl));

        // a virtual wall across the room at x = 128 (a BL-05W takes one while standing by or charging):
        // the robot gets it in map cells and reports it back
        VisualGraphicsView overlay = bl.findViewById(R.id.visual_graphicsView);
        click(bl, R.id.visual_line);
        drag(overlay, new int[]{128, 120}, new int[]{128, 131});
        waitUntil(() -> robot.lines.length == 4);
        // The robot holds the endpoints as x1, y1, x2, y2 in map cells, and this asserts exactly
        // that order for this screen.
        assertArrayEquals(new int[]{128, 131, 128, 120}, robot.lines);
        List<com.yg.mapfactory.model.Wall> walls = ReflectionHelpers.getField(overlay, "virtualLines");
        // The drawn wall comes from what the robot reports back, so its start is compared in map
        // pixels through cell().
        settle(bl, () -> walls.size() == 1 && walls.get(0).getStartX() == cell(128, 120).x && walls.get(0).getStartY() == cell(128, 120).y);

        // a zone from (121, 121) to (124, 123): the robot cleans inside it
        click(bl, R.id.visual_rectangular);
        // The drag runs from the far corner to the near one, yet the robot receives the zone with
        // its smaller corner first: 121, 121, 124, 123.
        drag(overlay, new int[]{124, 123}, new int[]{121, 121});
        waitUntil(() -> "PlanningRect".equals(robot.status));
        assertArrayEquals(new int[]{121, 121, 124, 123}, robot.zone);
        m = steps(bl, 3);
        assertTrue(robot.x >= 121 && robot.x <= 124 && robot.y >= 121 && robot.y <= 123);

        // go to a point: a tap on cell (126, 125)
        click(bl, R.id.gyro_txt_pointing);
        drag(overlay, new int[]{126, 125}, new int[]{126, 125});
        waitUntil(() -> "PlanningLocation".equals(robot.status));
        assertEquals(java.util.Arrays.asList(126.0, 125.0), last(robot, "goto_point"));
        // At most 12 steps, which stops early once the robot leaves PlanningLocation, so a robot
        // that never arrives cannot loop forever.
        for (int i = 0; i < 12 && "PlanningLocation".equals(robot.status); i++) {
            robot.step();
        }
        m = steps(bl, 1);
        // Only x is compared; the point was chosen by a tap, and the robot's drawn center must be
        // on that cell's column.
        assertEquals(cell(126, 125).x, (int) m.getCenter().x);

        // the direction pad (new protocol): direction_control to the device, then stop
        click(bl, R.id.gyro_txt_direction);
        // The pad's listener is read by reflection and called directly, which sends commands
        // without touch events on the control view.
        GyroCtrlView.AwsCtrlListener pad = ReflectionHelpers.getField(bl.findViewById(R.id.gyro_ctrlView), "awsListener");
        pad.onAwsCommand(RobotCommand.ROBOT_NEW_CTRL_FRONT);
        waitUntil(() -> robot.directions.contains("move_front"));
        pad.onAwsCommand(RobotCommand.ROBOT_NEW_CTRL_STOP);
        waitUntil(() -> "Standby".equals(robot.status));
        assertEquals("move_stop", robot.directions.get(robot.directions.size() - 1));
        click(bl, R.id.gyro_closeCtrl);

        click(bl, R.id.gyro_txt_back); // dock
        waitUntil(() -> "BackCharging".equals(robot.status));
        // Steps until Pilecharging or 20 steps, whichever comes first; the y check below then
        // expects the robot's drawn y to be that of cell row 120.
        for (int i = 0; i < 20 && !"Pilecharging".equals(robot.status); i++) {
            robot.step();
        }
        m = steps(bl, 1);
        assertEquals(cell(120, 120).y, (int) m.getCenter().y);

        // a whole clean keeps to the robot's side of the wall: the map shows the 8 x 12 cells left of it
        idleUntil(bl, () -> bl.getString(R.string.start_clean).equals(text(bl, R.id.gyro_txt_clean)));
        click(bl, R.id.gyro_txt_clean);
        waitUntil(() -> "AutoClean".equals(robot.status));
        for (int i = 0; i < 200 && "AutoClean".equals(robot.status); i++) {
            robot.step();
        }
        m = steps(bl, 1);
        // After the wall, a full clean covers 8 columns of ROOM cells each, which is the count of
        // points in the map.
        assertEquals(8 * VisualRobot.ROOM, m.getYValues().length / 2);
    }

    @Test
    public void aHeldDirectionIsNotResentOnceTheScreenIsLeft() {
        BlVisualActivity bl = openBl("bl-05w-0a02");
        click(bl, R.id.gyro_txt_direction);
        GyroCtrlView.AwsCtrlListener pad = ReflectionHelpers.getField(bl.findViewById(R.id.gyro_ctrlView), "awsListener");
        pad.onAwsCommand(RobotCommand.ROBOT_NEW_CTRL_FRONT);
        waitUntil(() -> robot.directions.contains("move_front"));
        // cover() moves the screen to the background while the front command is still held, and
        // the direction count is taken right after.
        rule.cover(bl); // home pressed while the key is held
        int sent = robot.directions.size();
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        // The looper idle only moves virtual time, so half a second of real time is waited for
        // sends already in flight to reach the device before counting.
        long until = System.currentTimeMillis() + 500; // what was sent has reached the robot
        waitUntil(() -> System.currentTimeMillis() > until);
        // An unchanged count means the screen sent no repeat of the held direction during the 10 s
        // it was covered.
        assertEquals(sent, robot.directions.size());
    }

    @Test
    public void ywX6AndK186ScreensCleanOnTheirLiveMaps() {
        CloudServer.Account ann = rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        things = ThingOpts.of(rule.cloud);
        // Each row is a thing name and the card name to click; the screens array at the same index
        // is the activity that card opens.
        String[][] robots = {{"yw-vs01-0f01", "Yw"}, {"xs-x6-0f02", "X6"}, {"klsm-k186-0f03", "K186"}};
        for (String[] r : robots) {
            things.addThing(ann, r[0], r[0].substring(0, r[0].lastIndexOf('-')), r[1], true,
                    state("working_status", "Pilecharging", "battery_level", 90, "soltavan_software_version", "2.1.0"));
        }
        rule.logIn("ann@example.org", "secret1");
        MainActivity main = rule.follow(MainActivity.class);
        waitUntil(() -> things.openSockets() == 1);
        Class<?>[] screens = {com.soltavan.Backome.activity.simple.visual.YwVisualActivity.class,
                com.soltavan.Backome.activity.simple.visual.X6VisualActivity.class,
                com.soltavan.Backome.activity.simple.visual.K186VisualActivity.class};
        for (int i = 0; i < robots.length; i++) {
            String name = robots[i][1];
            robot = new VisualRobot(things, robots[i][0], "Pilecharging");
            View[] c = new View[1];
            // Each robot's card is looked for again on the main screen, because the previous loop
            // pass left the main screen to open another screen.
            settle(main, () -> (c[0] = row(main.findViewById(R.id.robot_rv), name)) != null);
            c[0].performClick();
            // asSubclass only narrows the Class type for follow(); it fails if the entry is not an
            // Activity.
            Activity screen = rule.follow(screens[i].asSubclass(Activity.class));
            click(screen, R.id.gyro_txt_clean);
            waitUntil(() -> "AutoClean".equals(robot.status) && working(screen));
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.SECONDS);
            waitUntil(() -> robot.uploading);
            MapDrawState m = steps(screen, 14);
            // The message argument names the robot, so a failure shows which of the three screens
            // drew the wrong count.
            assertEquals(name, 14, m.getYValues().length / 2); // the cells it cleaned, as the map shows them
            if ("X6".equals(name)) { // stopped at (130, 121), it stands by: a wall drawn across the room at x = 128
                click(screen, R.id.gyro_txt_clean);
                waitUntil(() -> "Standby".equals(robot.status));
                // The line tool is used only after the screen no longer reports the robot as
                // working.
                idleUntil(screen, () -> !working(screen));
                click(screen, R.id.visual_line);
                VisualGraphicsView overlay = screen.findViewById(R.id.visual_graphicsView);
                drag(overlay, new int[]{128, 120}, new int[]{128, 131});
                waitUntil(() -> robot.lines.length == 4);
                // Unlike the first test, this robot holds the wall in the order it was drawn: from
                // 120 to 131.
                assertArrayEquals(new int[]{128, 120, 128, 131}, robot.lines);
                // a whole clean keeps to its side of the wall (3 x 12 cells); the wall the robot reports stays drawn
                click(screen, R.id.gyro_txt_clean);
                waitUntil(() -> "AutoClean".equals(robot.status));
                for (int k = 0; k < 100 && "AutoClean".equals(robot.status); k++) {
                    robot.step();
                }
                // After the wall, a full clean covers 3 columns of ROOM cells each.
                assertEquals(3 * VisualRobot.ROOM, steps(screen, 1).getYValues().length / 2);
                List<com.yg.mapfactory.model.Wall> walls = ReflectionHelpers.getField(overlay, "virtualLines");
                settle(screen, () -> walls.size() == 1 && walls.get(0).getStartX() == cell(128, 120).x
                        && walls.get(0).getEndY() == cell(128, 131).y);
            }
            // Sends every robot back to its charger before the next loop pass.
            click(screen, R.id.gyro_txt_back);
            waitUntil(() -> "BackCharging".equals(robot.status));
        }
    }

    @Test
    public void psncRobotDrawsTheTrackItReportsAndOpensItsPastMap() {
        String psnc = "psnc-vs-0g01";
        View c = card(psnc, state("working_status", "Pilecharging", "battery_level", 60,
                "soltavan_software_version", "2.1.0", "map_research_completed", true));
        robot = new VisualRobot(things, psnc, "Pilecharging");
        c.performClick();
        com.soltavan.Backome.activity.simple.visual.PsncVisualActivity ps =
                rule.follow(com.soltavan.Backome.activity.simple.visual.PsncVisualActivity.class);
        click(ps, R.id.gyro_txt_clean);
        waitUntil(() -> "AutoClean".equals(robot.status));
        for (int i = 0; i < 24; i++) {
            robot.step();
        }
        EvMarkView map = ps.findViewById(R.id.visual_markView);
        // Here the screen's point count is compared directly with the 24 steps, not taken from
        // mapData's Y values as for the other screens.
        settle(ps, () -> map.getPointNum() == 24);
        assertEquals(ps.getString(R.string.gyro_time, 2), text(ps, R.id.gyro_txt_time));
        assertEquals(com.soltavan.Backome.utils.RobotUtils.formatArea(ps, 6), text(ps, R.id.gyro_txt_area));
        click(ps, R.id.gyro_txt_clean); // stop
        waitUntil(() -> "Standby".equals(robot.status));
        click(ps, R.id.btn_history_map);
        com.soltavan.Backome.activity.simple.visual.HistoricalMapActivity past =
                rule.follow(com.soltavan.Backome.activity.simple.visual.HistoricalMapActivity.class);
        // Opening the past map sends exactly one history request to the device before any map
        // arrives.
        waitUntil(() -> robot.historyRequests == 1);
        // the robot answers with the map of that run: the screen has its 24 cells
        waitUntil(() -> ReflectionHelpers.getField(past, "mapData") != null);
        com.soltavan.Backome.activity.simple.visual.MapData got = ReflectionHelpers.getField(past, "mapData");
        // The received map's path data carries the thing name, which ties the map to this robot.
        assertEquals(psnc, got.getPathData());
        int cells = 0;
        // Each set bit in the decoded map key counts as one cell; for example, bytes 0xFF and 0x03
        // give 8 + 2 = 10 cells.
        for (byte b : java.util.Base64.getDecoder().decode(got.getMapKey())) {
            cells += Integer.bitCount(b & 0xFF);
        }
        assertEquals(24, cells);
        // and outlines them where they were (x 120..131, y 120..121 as cell() draws them), nowhere else
        android.graphics.Bitmap outline = ReflectionHelpers.getField(past.findViewById(R.id.visual_markView), "borderBitmap");
        // Reads the 2048 x 2048 border bitmap into one array, row by row, so index i is pixel (i %
        // 2048, i / 2048).
        int[] px = new int[2048 * 2048];
        outline.getPixels(px, 0, 2048, 0, 0, 2048, 2048);
        // Starts as an inverted box, so the first drawn pixel sets every edge. If nothing is
        // drawn, left stays 2048 and the check below fails.
        Rect drawn = new Rect(2048, 2048, -1, -1);
        for (int i = 0; i < px.length; i++) {
            if (px[i] != 0) {
                drawn.set(Math.min(drawn.left, i % 2048), Math.min(drawn.top, i / 2048), Math.max(drawn.right, i % 2048), Math.max(drawn.bottom, i / 2048));
            }
        }
        // Because of the mirroring, cell (131, 121) gives the top-left pixel and cell (120, 120)
        // the bottom-right one, whose cell ends 8 px further on, hence the - 8.
        Point from = cell(131, 121), to = cell(120, 120);
        assertTrue(drawn.toShortString(), Math.abs(drawn.left - from.x) <= 8 && Math.abs(drawn.right - to.x - 8) <= 8
                && Math.abs(drawn.top - from.y) <= 8 && Math.abs(drawn.bottom - to.y - 8) <= 8);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tabVisualRobotTakesPlanModeFanAndWaterLevels() {
        String t8 = "tesvor-t8-0e01";
        View c = card(t8, state("working_status", "Pilecharging", "battery_level", 70, "fan_status", "Normal",
                "hasTabWaterTank", true, "soltavan_software_version", "4.1.0"));
        robot = new VisualRobot(things, t8, "Pilecharging");
        c.performClick();
        TabVisualActivity tab = rule.follow(TabVisualActivity.class);
        tap(tab, R.id.gyro_txt_clean);
        waitUntil(() -> "SmartClean".equals(robot.status));
        idleUntil(tab, () -> tab.getString(R.string.gyro_stop).equals(text(tab, R.id.gyro_txt_clean)));
        click(tab, R.id.gyro_txt_fan);
        click(tab, R.id.view_fan_max);
        // robot.settings holds the last value the device received for each setting key, so the fan
        // click is checked at the device.
        waitUntil(() -> "Max".equals(robot.settings.get("fan_status")));
        click(tab, R.id.gyro_txt_yun_mopping);
        click(tab, R.id.gyro_txt_water_tank_three);
        waitUntil(() -> "Fast".equals(robot.settings.get("water_tank_shift")));
        // Also waits for the cloud state to carry the new water level, so the shadow is updated as
        // well as the device.
        waitUntil(() -> "Fast".equals(things.state(t8).get("water_tank_shift")));
        click(tab, R.id.gyro_txt_more);
        click(tab, R.id.visual_clean_edge);
        waitUntil(() -> "EdgeClean".equals(robot.status));
        click(tab, R.id.gyro_txt_back);
        waitUntil(() -> "BackCharging".equals(robot.status));
        for (int i = 0; i < 20 && !"Pilecharging".equals(robot.status); i++) {
            robot.step();
        }
        waitUntil(() -> "Pilecharging".equals(things.state(t8).get("working_status")));
        // The charging title is checked only after the cloud state says Pilecharging and the
        // looper has been idled past the screen's delays.
        idleUntil(tab, () -> tab.getString(R.string.robot_status_charging).equals(text(tab, R.id.title_center_txt)));
        assertEquals(tab.getString(R.string.start), text(tab, R.id.gyro_txt_clean));
    }

    @Test
    public void historicalMapScreenOpensFromAnN0wAndAsksTheRobotForItsMap() {
        BlVisualActivity bl = openBl("bl-n0w-0b01");
        // the N0W has no wall editing; it has the past-map entry instead
        assertEquals(View.GONE, bl.findViewById(R.id.rl_visual_line).getVisibility());
        assertEquals(View.VISIBLE, bl.findViewById(R.id.rl_history_map).getVisibility());
        assertEquals(0, robot.historyRequests);
        click(bl, R.id.btn_history_map);
        com.soltavan.Backome.activity.simple.visual.HistoricalMapActivity past =
                rule.follow(com.soltavan.Backome.activity.simple.visual.HistoricalMapActivity.class);
        // The past-map screen gets the robot through the intent_bean parcelable, and its thing
        // name must match the opened card.
        assertEquals("bl-n0w-0b01", past.getIntent().<com.soltavan.Backome.model.RobotInfo>getParcelableExtra("intent_bean").getThing_Name());
        waitUntil(() -> robot.historyRequests == 1);
        assertEquals("req_history_map", last(robot, "Notify_Info"));
        // The request is published on a topic that ends with the thing name.
        assertTrue(String.valueOf(last(robot, "topic")).endsWith("/bl-n0w-0b01"));
        // the map is built, so no "still exploring" warning
        assertTrue(past.findViewById(R.id.ll_research_warning).getVisibility() != View.VISIBLE);
        assertEquals(past.getString(R.string.historical_map), text(past, R.id.title_center_txt));
    }

    @Test
    public void driveABvRobotByHandFromItsSettings() {
        String x580 = "hx-x580t-0c01";
        card(x580, state("working_status", "Charging", "soltavan_software_version", "1.4.2"))
                .findViewById(R.id.robot_img_detail).performClick();
        SRobotDetailActivity detail = rule.follow(SRobotDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.manual_ctrl_view).getVisibility());
        click(detail, R.id.manual_ctrl_view);
        ManualDirectionActivity manual = rule.follow(ManualDirectionActivity.class);
        // A 16 x 12 grid with the device on its charger at (2, 2), facing +x.
        cloud.LaserRobot device = new cloud.LaserRobot(things, x580, 16, 12, 2, 2); // on its charger at (2, 2), facing +x
        // Set after the device is built and before the first pad command, so every command is
        // handled in the one-command-a-press mode.
        device.bv = true;
        com.soltavan.Backome.activity.simple.gyro.YGLaserCtrlView.OnAwsCtrlListener pad =
                ReflectionHelpers.getField(manual.findViewById(R.id.gyro_ctrlView), "awsCtrlListener");
        pad.onAwsCommand(RobotCommand.ROBOT_CTRL_FRONT);
        waitUntil(() -> "MoveFront".equals(things.state(x580).get("working_status")));
        device.step();
        device.step(); // two cells ahead
        pad.onAwsCommand(RobotCommand.ROBOT_CTRL_LEFT);
        // The left command is the second message; waiting for size 2 confirms the front command
        // was not repeated before it.
        waitUntil(() -> device.received.size() == 2);
        // a BV robot takes one command a press: nothing is repeated while the key is held
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        device.step(); // a quarter turn: it faces -y
        pad.onAwsCommand(RobotCommand.ROBOT_CTRL_FRONT);
        waitUntil(() -> device.received.size() == 3);
        device.step();
        pad.onAwsCommand(RobotCommand.ROBOT_CTRL_STOP);
        waitUntil(() -> "Standby".equals(things.state(x580).get("working_status")));
        assertEquals(4, device.received.size());
        assertEquals("MoveLeft", device.received.get(1).get("working_status"));
        assertEquals("MoveStop", device.received.get(3).get("working_status"));
        // Worked path: two steps forward along +x from (2, 2) give (4, 2). The left turn then
        // faces -y, and one more step forward gives (4, 1).
        assertEquals(java.util.Arrays.asList(4, 1), java.util.Arrays.asList(device.x, device.y));
    }

    @Test
    public void cleaningRecordsListTotalsOpenAMapAndDeleteOne() {
        String x8 = "xs-x8-0a01";
        View c = card(x8, state("working_status", "Charging", "soltavan_software_version", "1.4.2"));
        // two runs the robot finished (its 14 x 10 cells of 0.05 m, five seconds each), with the maps it built
        cloud.LaserRobot laser = new cloud.LaserRobot(things, x8, 16, 12, 2, 2);
        // Each run starts from AutoClean and steps until Charging or 400 steps, leaving one record
        // file per run in the cloud.
        for (int run = 0; run < 2; run++) {
            laser.status = "AutoClean";
            for (int i = 0; i < 400 && !"Charging".equals(laser.status); i++) {
                laser.step();
            }
        }
        cloud.RecordOpts records = cloud.RecordOpts.of(rule.cloud);
        // The first file name is kept so the delete check can show that this exact record is gone.
        String first = records.files(x8).get(0);
        c.findViewById(R.id.robot_img_detail).performClick();
        SRobotDetailActivity detail = rule.follow(SRobotDetailActivity.class);
        click(detail, R.id.rl_cleaning_record);
        com.soltavan.Backome.activity.record.RecordDetailActivity list =
                rule.follow(com.soltavan.Backome.activity.record.RecordDetailActivity.class);
        android.widget.ListView rows = list.findViewById(R.id.record_listView);
        settle(list, () -> rows.getChildCount() == 2 && "2".equals(text(list, R.id.tv_clean_times)));
        // Two runs of 14 x 10 = 140 cells at five seconds each are 700 s each, or 1400 s in all;
        // 1400 / 60 = 23.33, shown as 23.3.
        assertEquals("23.3", text(list, R.id.tv_clean_time)); // 1400 s in minutes
        // Each run covers 140 cells of 0.05 m x 0.05 m, so 140 x 0.0025 = 0.35 m² per run and 0.7
        // m² for both.
        assertEquals("0.7", text(list, R.id.tv_clean_area));
        String detailText = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_record_detail)).getText().toString();
        assertTrue(detailText, detailText.contains("0.35m²") && detailText.contains("11.7min"));

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        com.soltavan.Backome.activity.record.MapDetailActivity map =
                rule.follow(com.soltavan.Backome.activity.record.MapDetailActivity.class);
        com.yg.mapfactory.view.WholeMapView whole = map.findViewById(R.id.map_view);
        // Waits until the whole-map view has both its image info and the X values that come from
        // the fetched history map.
        settle(map, () -> whole.getImgInfo() != null && whole.getImgInfo().getXValues() != null);
        assertEquals("0.35", text(map, R.id.tv_clean_area));
        assertEquals("11.7", text(map, R.id.tv_clean_time));
        // Shows that the map was fetched from the cloud through history_map_get, not built from
        // the list row alone.
        assertTrue(rule.cloud.calls().contains("history_map_get"));
        assertTrue(whole.getImgInfo().getXValues().length > 0); // the walls the robot saw

        // a swipe's delete on the first row: gone from the cloud and from the list
        com.soltavan.Backome.view.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener delete =
                ReflectionHelpers.getField(rows, "menuItemClickListener");
        // Calls the swipe menu's listener for row 0 directly; the null menu and index 0 are what
        // the delete path receives.
        delete.onMenuItemClick(0, null, 0);
        settle(list, () -> rows.getAdapter().getCount() == 1);
        // The cloud keeps one file, and the next check confirms that the file removed is the first
        // one.
        assertEquals(1, records.files(x8).size());
        assertTrue(!records.files(x8).contains(first));
    }
}
