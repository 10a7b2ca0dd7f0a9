// Device stand-in for a visual (camera) robot behind the cloud (yw_vs map protocol): a plain state
// machine in a walled room of ROOM x ROOM cells, its charger in a corner. It takes what the app
// sends to the device (the desired state on the shadow: working_status, goto_point, the virtual
// walls virtual_line_info, or virtual_wall_line_x/y as an X6 sends them, and the zone
// virtual_rect_info; and notifications: begin_upload_map,
// req_history_map, answered with the map of its last run, direction_control), keeps it in
// received, and reports the state it leads to (settings such as fan_status and the water levels are
// taken as sent; the area, time and track so far go in the state too, for the screens that draw the
// track from it).
// With each step() it moves one cell of its job, marks the cells it cleaned and, once the app has
// asked for the live map, pushes the map it has built so far as map_data (ProMapData JSON,
// deflated, base64) over the WebSocket relay. A virtual wall is a line the robot does not cross: it
// cleans only the cells it can get to without crossing one.
// Map coordinates are the robot's: cell (x, y) of a 256 x 256 map; the room starts at (ORIGIN, ORIGIN).
package cloud;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.DeflaterOutputStream;

public class VisualRobot {
    /** Map side in cells (map_row, map_col), the room's side and its first cell. */
    public static final int SIDE = 256, ROOM = 12, ORIGIN = 120;
    /** Modes that make the robot clean the whole room. */
    private static final List<String> CLEAN_MODES = Arrays.asList("AutoClean", "SmartClean", "RoomClean", "SpotClean", "EdgeClean", "MopClean");

    /** Everything the device got, in order: a desired state's keys, or a notification's, with "topic". */
    public final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();
    /** Direction commands (direction_control) in the order they came. */
    public final List<String> directions = new CopyOnWriteArrayList<>();
    public final boolean[][] cleaned = new boolean[ROOM][ROOM];
    public final List<int[]> track = new ArrayList<>();
    public final int[] charger = {ORIGIN, ORIGIN};
    public int x = ORIGIN, y = ORIGIN;
    public String status;
    public int seconds;
    public boolean uploading;
    public int historyRequests;
    /** The virtual walls (x1, y1, x2, y2 per line) and the zone rectangle, as the app sent them. */
    public int[] lines = new int[0];
    public int[] zone;
    /** Settings the app set (fan_status, water_level, water_tank_shift ...), reported back as taken. */
    public final Map<String, Object> settings = new java.util.concurrent.ConcurrentHashMap<>();
    private int[] target;
    private String paused;
    private final ThingOpts things;
    private final String name;

    public VisualRobot(ThingOpts things, String name, String status) {
        this.things = things;
        this.name = name;
        this.status = status;
        things.devices.put(name, this::take);
    }

    @SuppressWarnings("unchecked")
    private void take(String topic, Map<String, Object> payload) {
        Map<String, Object> got = new LinkedHashMap<>(payload.get("state") instanceof Map
                ? (Map<String, Object>) payload.get("state") : payload);
        got.put("topic", topic);
        received.add(got);
        boolean push, history = false;
        synchronized (this) {
            String note = String.valueOf(payload.containsKey("notify_info") ? payload.get("notify_info") : payload.get("Notify_Info"));
            if (topic.endsWith("/shadow/update") && payload.get("state") instanceof Map) {
                desired((Map<String, Object>) payload.get("state"));
            } else if ("begin_upload_map".equals(note)) {
                uploading = true;
            } else if ("req_history_map".equals(note)) {
                historyRequests++;
                history = true;
            } else if ("direction_control".equals(note)) {
                String c = String.valueOf(payload.get("command"));
                directions.add(c);
                status = c.contains("stop") ? "Standby" : "DirectionControl";
            }
            push = uploading;
        }
        report();
        if (push) {
            pushMap();
        }
        if (history) {
            pushHistoryMap();
        }
    }

    private void desired(Map<String, Object> d) {
        for (String key : Arrays.asList("fan_status", "water_level", "water_tank_shift")) {
            if (d.get(key) != null) {
                settings.put(key, d.get(key));
            }
        }
        if (d.get("virtual_line_info") instanceof List) {
            lines = ints((List<?>) d.get("virtual_line_info"));
        }
        if (d.get("virtual_wall_line_x") != null) {
            // as GeometryUtils.encodeWalls writes them: a byte a point, two points a line; _x holds
            // the points' y, _y their x
            byte[] ys = Base64.getDecoder().decode(String.valueOf(d.get("virtual_wall_line_x")));
            byte[] xs = Base64.getDecoder().decode(String.valueOf(d.get("virtual_wall_line_y")));
            lines = new int[xs.length / 2 * 4];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = (i % 2 == 0 ? xs : ys)[i / 4 * 2 + i % 4 / 2] & 0xff;
            }
        }
        if (d.get("virtual_rect_info") instanceof List) {
            int[] r = ints((List<?>) d.get("virtual_rect_info"));
            zone = r.length < 4 ? null : new int[]{Math.min(r[0], r[2]), Math.min(r[1], r[3]), Math.max(r[0], r[2]), Math.max(r[1], r[3])};
        }
        Object ws = d.get("working_status");
        if (ws == null) {
            return;
        }
        String s = String.valueOf(ws);
        if (CLEAN_MODES.contains(s) && !CLEAN_MODES.contains(status) && !"Pause".equals(status)) {
            // a fresh run starts from an empty map
            for (boolean[] row : cleaned) {
                Arrays.fill(row, false);
            }
            track.clear();
            seconds = 0;
        }
        if ("PlanningLocation".equals(s)) {
            target = ints((List<?>) d.get("goto_point"));
        } else if ("ContinueClean".equals(s)) {
            s = paused == null ? "AutoClean" : paused;
        } else if ("Pause".equals(s)) {
            paused = status;
        } else if ("Stop".equals(s)) {
            s = "Standby";
        }
        status = s;
    }

    private static int[] ints(List<?> list) {
        int[] r = new int[list.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = ((Number) list.get(i)).intValue();
        }
        return r;
    }

    /** One move of the current job (five seconds of it), then its state and, if asked for, its map. */
    public void step() {
        boolean push;
        synchronized (this) {
            move();
            push = uploading;
        }
        report();
        if (push) {
            pushMap();
        }
    }

    private void move() {
        if (CLEAN_MODES.contains(status)) {
            if (!sweep(ORIGIN, ORIGIN, ORIGIN + ROOM - 1, ORIGIN + ROOM - 1)) {
                status = "BackCharging";
            }
        } else if ("PlanningRect".equals(status)) {
            if (zone == null || !sweep(Math.max(ORIGIN, zone[0]), Math.max(ORIGIN, zone[1]),
                    Math.min(ORIGIN + ROOM - 1, zone[2]), Math.min(ORIGIN + ROOM - 1, zone[3]))) {
                status = "Standby";
            }
        } else if ("PlanningLocation".equals(status)) {
            if (!toward(target)) {
                status = "Standby";
            }
        } else if ("BackCharging".equals(status)) {
            if (!toward(charger)) {
                status = "Pilecharging";
            }
        }
    }

    /** Cleans the next cell of a row-by-row sweep it can reach; false once none is left. */
    private boolean sweep(int x0, int y0, int x1, int y1) {
        boolean[][] reach = reachable();
        for (int cy = y0; cy <= y1; cy++) {
            boolean right = (cy - y0) % 2 == 0;
            for (int i = 0; i <= x1 - x0; i++) {
                int cx = right ? x0 + i : x1 - i;
                if (!cleaned[cy - ORIGIN][cx - ORIGIN] && reach[cy - ORIGIN][cx - ORIGIN]) {
                    go(cx, cy);
                    return true;
                }
            }
        }
        return false;
    }

    /** One cell toward t (first along x, then y); false when there or the way is shut. */
    private boolean toward(int[] t) {
        if (t == null || t.length < 2 || (x == t[0] && y == t[1])) {
            return false;
        }
        int nx = x + Integer.signum(t[0] - x);
        int ny = nx != x ? y : y + Integer.signum(t[1] - y);
        if (nx < ORIGIN || ny < ORIGIN || nx >= ORIGIN + ROOM || ny >= ORIGIN + ROOM || blocked(nx, ny)) {
            return false;
        }
        go(nx, ny);
        return true;
    }

    private void go(int nx, int ny) {
        x = nx;
        y = ny;
        seconds += 5;
        track.add(new int[]{x, y});
        if (!"BackCharging".equals(status) && !"PlanningLocation".equals(status)) {
            cleaned[y - ORIGIN][x - ORIGIN] = true;
        }
    }

    /** The room's cells it can get to from where it is, cell by cell, without crossing a virtual wall. */
    private boolean[][] reachable() {
        boolean[][] reach = new boolean[ROOM][ROOM];
        java.util.ArrayDeque<int[]> next = new java.util.ArrayDeque<>();
        reach[y - ORIGIN][x - ORIGIN] = true;
        next.add(new int[]{x, y});
        while (!next.isEmpty()) {
            int[] c = next.poll();
            for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int nx = c[0] + d[0], ny = c[1] + d[1];
                if (nx >= ORIGIN && ny >= ORIGIN && nx < ORIGIN + ROOM && ny < ORIGIN + ROOM
                        && !reach[ny - ORIGIN][nx - ORIGIN] && !blocked(nx, ny)) {
                    reach[ny - ORIGIN][nx - ORIGIN] = true;
                    next.add(new int[]{nx, ny});
                }
            }
        }
        return reach;
    }

    /** Whether a virtual wall runs through cell (cx, cy). */
    private boolean blocked(int cx, int cy) {
        for (int i = 0; i + 3 < lines.length; i += 4) {
            int n = Math.max(Math.abs(lines[i + 2] - lines[i]), Math.abs(lines[i + 3] - lines[i + 1]));
            for (int k = 0; k <= n; k++) {
                int px = n == 0 ? lines[i] : Math.round(lines[i] + (lines[i + 2] - lines[i]) * k / (float) n);
                int py = n == 0 ? lines[i + 1] : Math.round(lines[i + 1] + (lines[i + 3] - lines[i + 1]) * k / (float) n);
                if (px == cx && py == cy) {
                    return true;
                }
            }
        }
        return false;
    }

    private void report() {
        Map<String, Object> s = new LinkedHashMap<>();
        synchronized (this) {
            s.put("working_status", status);
            s.put("map_research_completed", true);
            s.put("virtual_line_info", lines.clone());
            // the same walls as wall_line_x/y (the points' y and x, a byte each), as RobotInfo reads them
            byte[] wx = new byte[lines.length / 2], wy = new byte[lines.length / 2];
            for (int i = 0; i < lines.length; i++) {
                (i % 2 == 0 ? wy : wx)[i / 2] = (byte) lines[i];
            }
            s.put("wall_line_point_num", wx.length);
            s.put("wall_line_x", Base64.getEncoder().encodeToString(wx));
            s.put("wall_line_y", Base64.getEncoder().encodeToString(wy));
            s.put("virtual_rect_info", zone == null ? new int[0] : zone.clone());
            s.put("goto_point", "PlanningLocation".equals(status) && target != null ? target.clone() : new int[0]);
            s.put("charger_point", charger.clone());
            s.putAll(settings);
            // what the robot did so far, as shadow-map robots report it: area, seconds and the
            // track, one byte per point and axis
            int cells = 0;
            for (boolean[] row : cleaned) {
                for (boolean c : row) {
                    cells += c ? 1 : 0;
                }
            }
            byte[] xs = new byte[track.size()];
            byte[] ys = new byte[track.size()];
            for (int i = 0; i < xs.length; i++) {
                xs[i] = (byte) track.get(i)[0];
                ys[i] = (byte) track.get(i)[1];
            }
            s.put("clean_area", cells / 4);
            s.put("cleanTime", seconds);
            s.put("robotX", Base64.getEncoder().encodeToString(xs));
            s.put("robotY", Base64.getEncoder().encodeToString(ys));
            s.put("pointNum", xs.length);
        }
        things.report(name, s);
    }

    /** The map as the robot uploads it (yw_vs): rows are x, columns y; 1 wall, 2 cleaned, 3 floor not cleaned. */
    public synchronized String mapJson() {
        List<int[]> rows = new ArrayList<>();
        for (int cx = ORIGIN - 1; cx <= ORIGIN + ROOM; cx++) {
            int[] row = new int[ROOM + 2];
            for (int cy = ORIGIN - 1; cy <= ORIGIN + ROOM; cy++) {
                boolean wall = cx < ORIGIN || cy < ORIGIN || cx == ORIGIN + ROOM || cy == ORIGIN + ROOM;
                row[cy - ORIGIN + 1] = wall ? 1 : cleaned[cy - ORIGIN][cx - ORIGIN] ? 2 : 3;
            }
            rows.add(row);
        }
        List<Map<String, Object>> path = new ArrayList<>();
        for (int[] p : track) {
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("map_type", 3);
            node.put("x_info", p[0]);
            node.put("y_info", p[1]);
            path.add(node);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roi_rows", ROOM + 2);
        data.put("roi_cols", ROOM + 2);
        data.put("roi_pos", Arrays.asList(ORIGIN - 1, ORIGIN - 1));
        data.put("clean_area", rows);
        data.put("clean_path", path);
        data.put("robot_pos", new int[]{x, y});
        Map<String, Object> map = new LinkedHashMap<>();
        int cells = 0;
        for (boolean[] row : cleaned) {
            for (boolean c : row) {
                cells += c ? 1 : 0;
            }
        }
        map.put("clean_area_m2", cells / 4); // cells of half a metre
        map.put("clean_time_s", seconds);
        map.put("map_row", SIDE);
        map.put("map_col", SIDE);
        map.put("map_data", data);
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

    /**
     * The map of its last run as the robot keeps it (the answer to req_history_map): map_data is a
     * bit a cell it cleaned, rows along x from ul_pos[1] to dr_pos[1], each row's bits along y from
     * ul_pos[0] to dr_pos[0] (16, whole bytes), sent as history_map_data (deflated, base64).
     */
    private void pushHistoryMap() {
        byte[] bits = new byte[ROOM * 2];
        synchronized (this) {
            for (int cx = 0; cx < ROOM; cx++) {
                for (int cy = 0; cy < ROOM; cy++) {
                    if (cleaned[cy][cx]) {
                        bits[cx * 2 + (cy + 2) / 8] |= (byte) (0x80 >> (cy + 2) % 8);
                    }
                }
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("map_data", Base64.getEncoder().encodeToString(bits));
        map.put("ul_pos", new int[]{ORIGIN - 2, ORIGIN});
        map.put("dr_pos", new int[]{ORIGIN + 13, ORIGIN + ROOM - 1});
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("notify_info", "history_map_data");
        note.put("thing_name", name);
        note.put("map_data", LaserRobot.packed(new Gson().toJson(map)));
        things.notify(name, note);
    }
}
