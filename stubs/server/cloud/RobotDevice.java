// Stand-in for the cleaning robots behind the cloud (simple Wi-Fi and gyro robots): a plain state
// machine per thing. It takes each desired state the app sends (send_to_device to the thing's
// shadow), keeps it in received, and answers with the state that command leads to: a cleaning
// mode makes it clean, Standby/Pause stops it, BackCharging sends it home. step() lets time pass:
// while cleaning it drives a back-and-forth path over a small room, marks the cells it passes as
// cleaned (the map), counts area and minutes and drains the battery; on its way home it reaches
// the dock and charges. A thermostat reports the power it is sent as temper_status too. What it
// reports goes out through ThingOpts.report as any device state.
package cloud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RobotDevice {

    private static final Map<CloudServer, RobotDevice> ALL = new IdentityHashMap<>();
    /** Modes that make the robot clean. */
    private static final List<String> CLEAN_MODES = Arrays.asList("AutoClean", "ZmodeClean", "SpotClean",
            "EdgeClean", "StrongClean", "MopClean", "SmartClean", "VacuumClean", "RoomClean", "PlanClean");
    /** Room size in map cells; the dock sits at cell (0, 0). */
    public static final int ROOM = 10;

    public static synchronized RobotDevice of(CloudServer server) {
        return ALL.computeIfAbsent(server, RobotDevice::new);
    }

    private final CloudServer server;
    /** Every desired state the app sent, as "thing_name" plus its keys, in order. */
    public final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();
    private final Map<String, Robot> robots = new HashMap<>();

    private RobotDevice(CloudServer server) {
        this.server = server;
    }

    /** One robot's own state beside what it reports. */
    public static class Robot {
        public String mode = "Standby";
        public String lastCleanMode = "AutoClean";
        public int x;
        public int y;
        int dir = 1;
        public final boolean[][] cleaned = new boolean[ROOM][ROOM];
        public int area;
        public int seconds;
        /** Whether the app asked for the live map (begin_upload_map): each step then sends map_data. */
        public boolean uploading;
        /** The cells cleaned, in the order the robot passed them, as "x,y". */
        public final List<String> path = new ArrayList<>();
    }

    public Robot robot(String thingName) {
        synchronized (server) {
            return robots.computeIfAbsent(thingName, n -> new Robot());
        }
    }

    /** Takes a desired state up; returns the state the robot reports for it. */
    Map<String, Object> take(String thingName, Map<String, Object> desired) {
        Map<String, Object> got = new LinkedHashMap<>(desired);
        got.put("thing_name", thingName);
        received.add(got);
        Robot r = robot(thingName);
        Map<String, Object> reported = new LinkedHashMap<>(desired);
        Object ws = desired.get("working_status");
        if (ws != null) {
            String cmd = String.valueOf(ws);
            if ("ContinueClean".equals(cmd)) {
                cmd = r.lastCleanMode;
            }
            if (CLEAN_MODES.contains(cmd)) {
                if (!CLEAN_MODES.contains(r.mode)) {
                    // a fresh run starts from an empty map; going on after a pause keeps it
                    if (!"Pause".equals(r.mode)) {
                        for (boolean[] row : r.cleaned) {
                            Arrays.fill(row, false);
                        }
                        r.path.clear();
                        r.area = 0;
                        r.seconds = 0;
                    }
                }
                r.lastCleanMode = cmd;
            } else if (cmd.startsWith("Move") || cmd.startsWith("move_")) {
                cmd = cmd.equalsIgnoreCase("MoveStop") || cmd.equalsIgnoreCase("move_stop") ? "Standby" : "DirectionControl";
            } else if ("Stop".equals(cmd)) {
                cmd = "Standby";
            }
            r.mode = cmd;
            reported.put("working_status", cmd);
            if (thingName.matches("(?i)(thermostat|ck)-.*")) {
                reported.put("temper_status", cmd); // a thermostat reports its power as temper_status
            }
        }
        return reported;
    }

    /** A notification the app sent to the device (not a shadow update). */
    @SuppressWarnings("unchecked")
    void notified(String thingName, Object payload) {
        if (payload instanceof Map && "begin_upload_map".equals(((Map<String, Object>) payload).get("notify_info"))) {
            Map<String, Object> got = new LinkedHashMap<>((Map<String, Object>) payload);
            got.put("thing_name", thingName);
            received.add(got);
            robot(thingName).uploading = true;
            sendMap(thingName);
        }
    }

    /** The map as the robot uploads it (yw_es): walls 1 and cleaned cells 2 in a room placed in a 100 x 100 grid. */
    public Map<String, Object> map(String thingName) {
        Robot r = robot(thingName);
        List<int[]> rows = new ArrayList<>();
        for (int y = -1; y <= ROOM; y++) {
            int[] row = new int[ROOM + 2];
            for (int x = -1; x <= ROOM; x++) {
                boolean wall = x < 0 || y < 0 || x == ROOM || y == ROOM;
                row[x + 1] = wall ? 1 : r.cleaned[y][x] ? 2 : 0;
            }
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roi_rows", ROOM + 2);
        data.put("roi_cols", ROOM + 2);
        data.put("roi_pos", Arrays.asList(45, 45));
        data.put("robot_pos", new int[]{46 + r.y, 46 + r.x});
        data.put("clean_area", rows);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("clean_area_m2", r.area);
        map.put("clean_time_s", r.seconds);
        map.put("map_row", 100);
        map.put("map_col", 100);
        map.put("map_data", data);
        return map;
    }

    private void sendMap(String thingName) {
        try {
            byte[] json = new com.google.gson.Gson().toJson(map(thingName)).getBytes("UTF-8");
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(out)) {
                z.write(json);
            }
            Map<String, Object> note = new LinkedHashMap<>();
            note.put("notify_info", "map_data");
            note.put("thing_name", thingName);
            note.put("map_data", java.util.Base64.getEncoder().encodeToString(out.toByteArray()));
            ThingOpts.of(server).notify(thingName, note);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets seconds pass for the robot and reports its new state. */
    public void step(String thingName, int seconds) {
        ThingOpts things = ThingOpts.of(server);
        synchronized (server) {
            Robot r = robot(thingName);
            Map<String, Object> now = things.state(thingName);
            int battery = now.get("battery_level") instanceof Number ? ((Number) now.get("battery_level")).intValue() : 100;
            Map<String, Object> changes = new LinkedHashMap<>();
            for (int s = 0; s < seconds; s++) {
                if (CLEAN_MODES.contains(r.mode)) {
                    if (!r.cleaned[r.y][r.x]) {
                        r.cleaned[r.y][r.x] = true;
                        r.path.add(r.x + "," + r.y);
                        r.area++;
                    }
                    r.seconds++;
                    // back and forth along the rows
                    int nx = r.x + r.dir;
                    if (nx < 0 || nx >= ROOM) {
                        r.dir = -r.dir;
                        r.y = (r.y + 1) % ROOM;
                    } else {
                        r.x = nx;
                    }
                    if (r.seconds % 60 == 0) {
                        battery = Math.max(0, battery - 1);
                    }
                } else if ("BackCharging".equals(r.mode)) {
                    if (r.x > 0) {
                        r.x--;
                    } else if (r.y > 0) {
                        r.y--;
                    } else {
                        r.mode = "Pilecharging";
                    }
                } else if ("Pilecharging".equals(r.mode) && s % 60 == 59) {
                    battery = Math.min(100, battery + 1);
                }
            }
            changes.put("working_status", r.mode);
            changes.put("battery_level", battery);
            changes.put("clean_area", r.area);
            changes.put("cleanTime", r.seconds);
            // the track so far, one byte per point and axis (a gyro robot's shadow map)
            byte[] xs = new byte[r.path.size()];
            byte[] ys = new byte[r.path.size()];
            for (int i = 0; i < xs.length; i++) {
                String[] xy = r.path.get(i).split(",");
                xs[i] = (byte) (46 + Integer.parseInt(xy[0]));
                ys[i] = (byte) (46 + Integer.parseInt(xy[1]));
            }
            changes.put("robotX", java.util.Base64.getEncoder().encodeToString(xs));
            changes.put("robotY", java.util.Base64.getEncoder().encodeToString(ys));
            changes.put("pointNum", xs.length);
            things.report(thingName, changes);
            if (r.uploading && (CLEAN_MODES.contains(r.mode) || seconds > 0)) {
                sendMap(thingName);
            }
        }
    }
}
