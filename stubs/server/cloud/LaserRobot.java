// Device stand-in for a laser robot behind the cloud (yw_ls map protocol): a plain state machine in a
// walled room it does not know at first. It takes the desired state the app sends (working_status,
// goto_point, planning_rect_x/y, fan_status, save_map, ClearMap), reports its state back, and with
// each step() moves one cell, marks what its laser sees and pushes the map it has built so far as
// map_data (JSON, deflated, base64), as the app expects it over the WebSocket relay.
package cloud;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.DeflaterOutputStream;

public class LaserRobot {
    /** Map cell values: 0 wall, 1 floor seen, 3 not seen yet (2 is never used). */
    public static final int WALL = 0, FLOOR = 1, UNKNOWN = 3;

    public final int width, height;
    public final int[] charger;
    /** Every desired state the device received, in order. */
    public final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();
    public final int[][] cells;
    public final List<int[]> track = new ArrayList<>();
    public int x, y;
    public String status = "Charging";
    public String fan = "Normal";
    public String saveMap = "on";
    public int alarms;
    private String paused;
    private int[] target;
    private int[] rect; // x0, y0, x1, y1 of the zone to clean, cells
    private int stamp;
    private final ThingOpts things;
    private final String name;

    /** A robot on its charger at (cx, cy) in a room of width x height cells with walls around. */
    public LaserRobot(ThingOpts things, String name, int width, int height, int cx, int cy) {
        this.things = things;
        this.name = name;
        this.width = width;
        this.height = height;
        charger = new int[]{cx, cy};
        cells = new int[height][width];
        for (int[] row : cells) {
            java.util.Arrays.fill(row, UNKNOWN);
        }
        x = cx;
        y = cy;
        things.devices.put(name, (topic, payload) -> {
            if (topic.endsWith("/shadow/update") && payload.get("state") instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> state = (Map<String, Object>) payload.get("state");
                take(state);
            }
        });
    }

    private boolean wall(int cx, int cy) {
        return cx <= 0 || cy <= 0 || cx >= width - 1 || cy >= height - 1;
    }

    private synchronized void take(Map<String, Object> desired) {
        received.add(desired);
        Object s = desired.get("working_status");
        if (desired.get("fan_status") != null) {
            fan = String.valueOf(desired.get("fan_status"));
        }
        if (desired.get("save_map") != null) {
            saveMap = String.valueOf(desired.get("save_map"));
        }
        if ("ClearMap".equals(s)) {
            // Forgets what it has seen and where it went; it stays where it is.
            for (int[] row : cells) {
                java.util.Arrays.fill(row, UNKNOWN);
            }
            track.clear();
        } else if ("Pause".equals(s)) {
            paused = status;
            status = "Pause";
        } else if ("ContinueClean".equals(s)) {
            status = paused == null ? "AutoClean" : paused;
        } else if ("PlanningLocation".equals(s)) {
            List<?> p = (List<?>) desired.get("goto_point");
            target = new int[]{((Number) p.get(0)).intValue(), ((Number) p.get(1)).intValue()};
            status = "PlanningLocation";
        } else if ("PlanningRect".equals(s)) {
            if (desired.get("planning_rect_x") != null) {
                rect = bounds((List<?>) desired.get("planning_rect_x"), (List<?>) desired.get("planning_rect_y"));
            }
            status = "PlanningRect";
        } else if ("LocationAlarm".equals(s)) {
            alarms++; // it calls out where it is; its job goes on
        } else if (s != null) {
            status = String.valueOf(s);
        }
        report();
    }

    private static int[] bounds(List<?> xs, List<?> ys) {
        int[] r = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        for (int i = 0; i < xs.size(); i++) {
            int px = Math.round(((Number) xs.get(i)).floatValue());
            int py = Math.round(((Number) ys.get(i)).floatValue());
            r[0] = Math.min(r[0], px);
            r[1] = Math.min(r[1], py);
            r[2] = Math.max(r[2], px);
            r[3] = Math.max(r[3], py);
        }
        return r;
    }

    /** The rectangle the zone clean covers (x0, y0, x1, y1), or null. */
    public synchronized int[] zone() {
        return rect;
    }

    /** One move of the current job, then the map is pushed. */
    public void step() {
        synchronized (this) {
            move();
            see();
        }
        report(); // outside this lock: report takes the server's, which take() is called under
        pushMap();
    }

    private void move() {
        switch (status) {
            case "AutoClean":
                if (!sweep(1, 1, width - 2, height - 2)) {
                    status = "BackCharging";
                }
                break;
            case "PlanningRect":
                if (rect != null && !sweep(Math.max(1, rect[0]), Math.max(1, rect[1]),
                        Math.min(width - 2, rect[2]), Math.min(height - 2, rect[3]))) {
                    status = "Standby";
                }
                break;
            case "PlanningLocation":
                if (!toward(target)) {
                    status = "Standby";
                }
                break;
            case "BackCharging":
                if (!toward(charger)) {
                    status = "Charging";
                }
                break;
            default:
                break; // Pause, Standby, Charging: stays
        }
    }

    /** Next cell of a row-by-row sweep of the rectangle; false once it is all floor seen. */
    private boolean sweep(int x0, int y0, int x1, int y1) {
        for (int ry = y0; ry <= y1; ry++) {
            boolean right = (ry - y0) % 2 == 0;
            for (int i = 0; i <= x1 - x0; i++) {
                int rx = right ? x0 + i : x1 - i;
                if (!visited(rx, ry)) {
                    moveTo(rx, ry);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean visited(int cx, int cy) {
        for (int[] p : track) {
            if (p[0] == cx && p[1] == cy) {
                return true;
            }
        }
        return false;
    }

    /** One cell toward t (first along x, then y); false when already there. */
    private boolean toward(int[] t) {
        if (t == null || (x == t[0] && y == t[1])) {
            return false;
        }
        int nx = x + Integer.signum(t[0] - x);
        int ny = nx != x ? y : y + Integer.signum(t[1] - y);
        if (wall(nx, ny)) {
            return false;
        }
        moveTo(nx, ny);
        return true;
    }

    private void moveTo(int nx, int ny) {
        x = nx;
        y = ny;
        track.add(new int[]{x, y});
    }

    /** The laser sees two cells around: walls where the room ends, floor inside. */
    private void see() {
        for (int cy = Math.max(0, y - 2); cy <= Math.min(height - 1, y + 2); cy++) {
            for (int cx = Math.max(0, x - 2); cx <= Math.min(width - 1, x + 2); cx++) {
                cells[cy][cx] = wall(cx, cy) ? WALL : FLOOR;
            }
        }
    }

    private void report() {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("working_status", status);
        s.put("fan_status", fan);
        s.put("save_map", saveMap);
        things.report(name, s);
    }

    /** The map as the robot reports it: yw_ls JSON. */
    public synchronized String mapJson() {
        byte[] packed = new byte[(width * height + 3) / 4];
        for (int i = 0; i < width * height; i++) {
            packed[i / 4] |= cells[i / width][i % width] << (6 - (i % 4) * 2);
        }
        // Track points as int16 little-endian tenths of a cell; the last is where the robot is.
        List<int[]> points = new ArrayList<>(track);
        points.add(0, charger);
        points.add(new int[]{x, y});
        byte[] path = new byte[points.size() * 4];
        for (int i = 0; i < points.size(); i++) {
            for (int k = 0; k < 2; k++) {
                int v = points.get(i)[k] * 10;
                path[i * 4 + k * 2] = (byte) v;
                path[i * 4 + k * 2 + 1] = (byte) (v >> 8);
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("MapWidth", width);
        map.put("MapHigh", height);
        map.put("MapOrigin", new float[]{0, 0});
        map.put("MapResolution", 0.05);
        map.put("MapData", Base64.getEncoder().encodeToString(packed));
        map.put("ChargerPoint", new float[]{charger[0], charger[1]});
        map.put("TimeStamp", ++stamp);
        map.put("PointData", Base64.getEncoder().encodeToString(path));
        return new Gson().toJson(map);
    }

    public void pushMap() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(out)) {
                d.write(mapJson().getBytes("UTF-8"));
            }
            Map<String, Object> note = new LinkedHashMap<>();
            note.put("notify_info", "map_data");
            note.put("thing_name", name);
            note.put("map_data", Base64.getEncoder().encodeToString(out.toByteArray()));
            things.notify(name, note);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
