// Device stand-in for a laser robot behind the cloud (yw_ls map protocol): a plain state machine in a
// walled room it does not know at first. It takes the desired state the app sends (working_status,
// goto_point, planning_rect_x/y, fan_status, save_map, ClearMap), reports its state back, and with
// each step() moves one cell, marks what its laser sees and pushes the map it has built so far as
// map_data (JSON, deflated, base64), as the app expects it over the WebSocket relay. It keeps out of
// the no-go areas it is given (forbidden_zone_x/y) and does not cross the virtual walls
// (laser_wall_line_x/y, two points a line): it cleans only the cells it can get to without crossing
// one. It is driven by hand (MoveFront/MoveBack: a cell ahead or back each step; MoveLeft/MoveRight:
// a quarter turn each step; MoveStop stands by), cleans a spot (SpotClean: the 3 x 3 cells around
// it), and holds the rooms it has divided its map into: it answers zone_info_cmd (req_zone_info,
// zone_merge, zone_split, save_zone_info, zone_reload) with zone_cmd_rsp and takes new room names
// (update_room_name, through LaserOpts). It keeps maps saved by name (reuse_map_*, through LaserOpts):
// the map it builds has an id, saving it keeps a copy under that id, using one loads the copy back.
// A BV laser robot (bv) reports its map in the bv_ls protocol 1.1 instead and cleans the rooms picked
// for it (selected_zone) one after the other. Each run it finishes (a step is five seconds of it, a
// cell 0.05 m square, as its map's resolution says) becomes a cleaning record with its map
// (RecordOpts.add).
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
    /** The jobs that make a run, from the first step of one until the robot does something else. */
    private static final List<String> RUNS = java.util.Arrays.asList("AutoClean", "PlanningRect", "SpotClean", "SelectClean");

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
    /** No-go areas, cells (x0, y0, x1, y1), as last sent. */
    public final List<int[]> noGo = new CopyOnWriteArrayList<>();
    /** Virtual walls, cells (x0, y0, x1, y1) a line, as last sent. */
    public final List<int[]> walls = new CopyOnWriteArrayList<>();
    /** Where it faces when driven by hand: one cell along x and y. */
    private int[] heading = {1, 0};
    /** Where the track of the run under way starts, or -1 when none is. */
    private int runFrom = -1;
    /** Its clock, in seconds: five pass each step. */
    private long clock = System.currentTimeMillis() / 1000;
    /** The rooms of the map. */
    public final List<Room> rooms = new CopyOnWriteArrayList<>();
    private int[] spot;
    /** Reports its map as a BV laser robot does (bv_ls 1.1). */
    public boolean bv;
    /** The rooms of a SelectClean job, in order, and where its track starts. */
    private List<Integer> selected = new ArrayList<>();
    private int selectedFrom;
    /** Maps saved by name, and the id of the map in use (a new one after ClearMap). */
    public final List<SavedMap> maps = new CopyOnWriteArrayList<>();
    public String mapId = "map1";
    private int mapCount = 1;
    private final ThingOpts things;
    private final String name;
    private static final Map<ThingOpts, Map<String, LaserRobot>> ALL = new java.util.IdentityHashMap<>();

    /** A room: the cells (x0, y0)..(x1, y1), both ends in. */
    public static class Room {
        public final int id;
        public String name;
        public int x0, y0, x1, y1;

        Room(int id, String name, int x0, int y0, int x1, int y1) {
            this.id = id;
            this.name = name;
            this.x0 = x0;
            this.y0 = y0;
            this.x1 = x1;
            this.y1 = y1;
        }
    }

    /** A saved map: what the robot had seen and its rooms, and the map as it reported it then. */
    public static class SavedMap {
        public final String id;
        public String name;
        public final long created = System.currentTimeMillis() / 1000;
        public long updated = created;
        final int[][] cells;
        final List<Room> rooms = new ArrayList<>();
        String json;

        SavedMap(String id, String name, int[][] cells) {
            this.id = id;
            this.name = name;
            this.cells = cells;
        }
    }

    /** reuse_map_save: the map in use is saved as name (again, when it was saved before). */
    synchronized SavedMap saveMap(String mapName) {
        SavedMap m = saved(mapId);
        if (m == null) {
            m = new SavedMap(mapId, mapName, new int[height][width]);
            maps.add(m);
        }
        m.name = mapName;
        m.updated = System.currentTimeMillis() / 1000;
        for (int i = 0; i < height; i++) {
            System.arraycopy(cells[i], 0, m.cells[i], 0, width);
        }
        m.rooms.clear();
        for (Room r : rooms) {
            m.rooms.add(new Room(r.id, r.name, r.x0, r.y0, r.x1, r.y1));
        }
        m.json = mapJson();
        return m;
    }

    /** reuse_map_enable: the saved map id is loaded and used; false when there is none. */
    synchronized boolean useMap(String id) {
        SavedMap m = saved(id);
        if (m == null) {
            return false;
        }
        for (int i = 0; i < height; i++) {
            System.arraycopy(m.cells[i], 0, cells[i], 0, width);
        }
        rooms.clear();
        for (Room r : m.rooms) {
            rooms.add(new Room(r.id, r.name, r.x0, r.y0, r.x1, r.y1));
        }
        track.clear();
        mapId = id;
        return true;
    }

    public SavedMap saved(String id) {
        for (SavedMap m : maps) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** The laser robot called name behind things, or null. */
    static LaserRobot of(ThingOpts things, String name) {
        synchronized (ALL) {
            Map<String, LaserRobot> robots = ALL.get(things);
            return robots == null ? null : robots.get(name);
        }
    }

    /** Divides the map: a new room over cells (x0, y0)..(x1, y1), with the next free id. */
    public synchronized Room addRoom(String roomName, int x0, int y0, int x1, int y1) {
        Room r = new Room(nextRoomId(), roomName, x0, y0, x1, y1);
        rooms.add(r);
        return r;
    }

    private int nextRoomId() {
        int id = 0;
        for (Room r : rooms) {
            id = Math.max(id, r.id);
        }
        return id + 1;
    }

    private Room room(int id) {
        for (Room r : rooms) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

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
        synchronized (ALL) {
            ALL.computeIfAbsent(things, k -> new java.util.concurrent.ConcurrentHashMap<>()).put(name, this);
        }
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

    /** Inside a no-go area. */
    public boolean noGo(int cx, int cy) {
        for (int[] r : noGo) {
            if (cx >= r[0] && cx <= r[2] && cy >= r[1] && cy <= r[3]) {
                return true;
            }
        }
        return false;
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
        if (desired.get("forbidden_zone_x") != null) {
            // Four corners an area, in cells.
            List<?> xs = (List<?>) desired.get("forbidden_zone_x");
            List<?> ys = (List<?>) desired.get("forbidden_zone_y");
            noGo.clear();
            for (int i = 0; i + 3 < xs.size(); i += 4) {
                noGo.add(bounds(xs.subList(i, i + 4), ys.subList(i, i + 4)));
            }
        }
        if (desired.get("laser_wall_line_x") != null) {
            List<?> xs = (List<?>) desired.get("laser_wall_line_x");
            List<?> ys = (List<?>) desired.get("laser_wall_line_y");
            walls.clear();
            for (int i = 0; i + 1 < xs.size(); i += 2) {
                walls.add(new int[]{((Number) xs.get(i)).intValue(), ((Number) ys.get(i)).intValue(),
                        ((Number) xs.get(i + 1)).intValue(), ((Number) ys.get(i + 1)).intValue()});
            }
        }
        if (desired.get("selected_zone") instanceof List) {
            selected = new ArrayList<>();
            for (Object o : (List<?>) desired.get("selected_zone")) {
                selected.add(((Number) ((Map<?, ?>) o).get("room_id")).intValue());
            }
            if (!selected.isEmpty()) {
                selectedFrom = track.size();
                status = "SelectClean";
            }
        }
        if (desired.get("zone_info_cmd") instanceof Map) {
            zones((Map<?, ?>) desired.get("zone_info_cmd"));
        }
        if ("ClearMap".equals(s)) {
            // Forgets what it has seen and where it went; it stays where it is.
            for (int[] row : cells) {
                java.util.Arrays.fill(row, UNKNOWN);
            }
            track.clear();
            rooms.clear();
            mapId = "map" + (++mapCount); // what it sees now is a new map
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
        } else if ("SpotClean".equals(s)) {
            spot = new int[]{x, y, track.size()}; // where it is, and where its spot track starts
            status = "SpotClean";
        } else if ("LocationAlarm".equals(s)) {
            alarms++; // it calls out where it is; its job goes on
        } else if ("MoveStop".equals(s)) {
            status = "Standby";
        } else if ("StartUp".equals(s)) {
            // a BV screen's Clean, or its resume of a paused job (firmware 0.2.4 on)
            status = "Pause".equals(status) && paused != null ? paused : "AutoClean";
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
        clock += 5;
        if (runFrom < 0 && RUNS.contains(status)) {
            runFrom = track.size();
        }
        switch (status) {
            case "AutoClean":
                if (!sweep(1, 1, width - 2, height - 2, runFrom)) {
                    status = "BackCharging";
                }
                break;
            case "PlanningRect":
                if (rect != null && !sweep(Math.max(1, rect[0]), Math.max(1, rect[1]),
                        Math.min(width - 2, rect[2]), Math.min(height - 2, rect[3]), runFrom)) {
                    status = "Standby";
                }
                break;
            case "SpotClean":
                if (!sweep(Math.max(1, spot[0] - 1), Math.max(1, spot[1] - 1),
                        Math.min(width - 2, spot[0] + 1), Math.min(height - 2, spot[1] + 1), spot[2])) {
                    status = "Standby";
                }
                break;
            case "SelectClean":
                if (!sweepRooms()) {
                    status = "BackCharging";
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
            case "MoveFront":
            case "MoveBack":
                int way = "MoveFront".equals(status) ? 1 : -1;
                int nx = x + way * heading[0], ny = y + way * heading[1];
                if (!wall(nx, ny) && !shut(nx, ny)) {
                    moveTo(nx, ny);
                }
                break;
            case "MoveLeft": // y grows downwards: facing +x, its left is -y
                heading = new int[]{heading[1], -heading[0]};
                break;
            case "MoveRight":
                heading = new int[]{-heading[1], heading[0]};
                break;
            default:
                break; // Pause, Standby, Charging: stays
        }
        if (runFrom >= 0 && !RUNS.contains(status) && !"Pause".equals(status)) {
            // the run is over: its time, the area it cleaned and its map become a cleaning record
            java.util.Set<String> cleaned = new java.util.HashSet<>();
            for (int[] p : track.subList(runFrom, track.size())) {
                cleaned.add(p[0] + "," + p[1]);
            }
            int seconds = (track.size() - runFrom) * 5;
            RecordOpts.of(things.server).add(name, clock - seconds, seconds,
                    Math.round(cleaned.size() * 0.05 * 0.05 * 100) / 100.0, mapJson());
            runFrom = -1;
        }
    }

    /** Next cell of the picked rooms, one room after the other; false when they are all done. */
    private boolean sweepRooms() {
        for (int id : selected) {
            Room r = room(id);
            if (r != null && sweep(Math.max(1, r.x0), Math.max(1, r.y0), Math.min(width - 2, r.x1),
                    Math.min(height - 2, r.y1), selectedFrom)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Next cell of a row-by-row sweep of the rectangle, counting as visited only the track from
     * index from on, among the cells it can get to; false once there is none.
     */
    private boolean sweep(int x0, int y0, int x1, int y1, int from) {
        boolean[][] reach = reachable();
        for (int ry = y0; ry <= y1; ry++) {
            boolean right = (ry - y0) % 2 == 0;
            for (int i = 0; i <= x1 - x0; i++) {
                int rx = right ? x0 + i : x1 - i;
                if (!visited(rx, ry, from) && !noGo(rx, ry) && reach[ry][rx]) {
                    moveTo(rx, ry);
                    return true;
                }
            }
        }
        return false;
    }

    /** The cells it can get to from where it is, cell by cell, without crossing a virtual wall. */
    private boolean[][] reachable() {
        boolean[][] reach = new boolean[height][width];
        java.util.ArrayDeque<int[]> next = new java.util.ArrayDeque<>();
        reach[y][x] = true;
        next.add(new int[]{x, y});
        while (!next.isEmpty()) {
            int[] c = next.poll();
            for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int nx = c[0] + d[0], ny = c[1] + d[1];
                if (!wall(nx, ny) && !reach[ny][nx] && !onWall(nx, ny)) {
                    reach[ny][nx] = true;
                    next.add(new int[]{nx, ny});
                }
            }
        }
        return reach;
    }

    /** Whether a virtual wall runs through cell (cx, cy). */
    private boolean onWall(int cx, int cy) {
        for (int[] w : walls) {
            int n = Math.max(Math.abs(w[2] - w[0]), Math.abs(w[3] - w[1]));
            for (int k = 0; k <= n; k++) {
                if (cx == (n == 0 ? w[0] : Math.round(w[0] + (w[2] - w[0]) * k / (float) n))
                        && cy == (n == 0 ? w[1] : Math.round(w[1] + (w[3] - w[1]) * k / (float) n))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** In a no-go area or on a virtual wall. */
    private boolean shut(int cx, int cy) {
        return noGo(cx, cy) || onWall(cx, cy);
    }

    private boolean visited(int cx, int cy, int from) {
        for (int[] p : track.subList(Math.min(from, track.size()), track.size())) {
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
        if (shut(nx, ny) && t[1] != y) {
            nx = x; // around a no-go area or a wall: along y first
            ny = y + Integer.signum(t[1] - y);
        }
        if (wall(nx, ny) || shut(nx, ny)) {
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
        if (bv) {
            return bvJson();
        }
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
        putWalls(map);
        if (!noGo.isEmpty()) {
            float[][] zone = corners(noGo);
            map.put("forbidden_zone_x", zone[0]);
            map.put("forbidden_zone_y", zone[1]);
        }
        if (!rooms.isEmpty()) {
            map.put("room_zone_info", roomInfo());
            map.put("can_edit_zone_info", true);
            map.put("can_select_zone_clean", true);
        }
        return new Gson().toJson(map);
    }

    /**
     * The map in the bv_ls protocol 1.1: one byte a cell (1 wall, 2 floor seen, 0 not seen), the
     * charger, the track and where it is in tenths of a cell, and the rooms.
     */
    private String bvJson() {
        int[] info = new int[width * height];
        for (int i = 0; i < info.length; i++) {
            int c = cells[i / width][i % width];
            info[i] = c == WALL ? 1 : c == FLOOR ? 2 : 0;
        }
        List<int[]> points = new ArrayList<>(track);
        points.add(0, charger);
        points.add(new int[]{x, y});
        float[] tx = new float[points.size()], ty = new float[points.size()];
        for (int i = 0; i < points.size(); i++) {
            tx[i] = points.get(i)[0] * 10;
            ty[i] = points.get(i)[1] * 10;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("protocol_version", 1.1);
        map.put("map_width", width);
        map.put("map_high", height);
        map.put("map_origin", new float[]{0, 0});
        map.put("map_info", info);
        map.put("charger_point", new float[]{charger[0] * 10, charger[1] * 10});
        map.put("trace_data_x", tx);
        map.put("trace_data_y", ty);
        map.put("robot_position", new float[]{x * 10, y * 10});
        putWalls(map);
        if (!noGo.isEmpty()) {
            float[][] zone = corners(noGo);
            map.put("forbidden_zone_x", zone[0]);
            map.put("forbidden_zone_y", zone[1]);
        }
        if (!rooms.isEmpty()) {
            map.put("room_zone_info", roomInfo());
            map.put("can_edit_zone_info", true);
        }
        return new Gson().toJson(map);
    }

    /** The virtual walls as the app sends them (laser_wall_line_x/y: start, end), if any. */
    private void putWalls(Map<String, Object> map) {
        if (walls.isEmpty()) {
            return;
        }
        float[] xs = new float[walls.size() * 2], ys = new float[walls.size() * 2];
        for (int i = 0; i < walls.size(); i++) {
            int[] w = walls.get(i);
            xs[i * 2] = w[0];
            ys[i * 2] = w[1];
            xs[i * 2 + 1] = w[2];
            ys[i * 2 + 1] = w[3];
        }
        map.put("laser_wall_line_x", xs);
        map.put("laser_wall_line_y", ys);
    }

    /** Areas as the app sends them: corners A (x0, y0), B (x0, y1), C (x1, y1), D (x1, y0). */
    private static float[][] corners(List<int[]> areas) {
        float[][] xy = new float[2][areas.size() * 4];
        for (int i = 0; i < areas.size(); i++) {
            int[] r = areas.get(i);
            int[] xs = {r[0], r[0], r[2], r[2]};
            int[] ys = {r[1], r[3], r[3], r[1]};
            for (int k = 0; k < 4; k++) {
                xy[0][i * 4 + k] = xs[k];
                xy[1][i * 4 + k] = ys[k];
            }
        }
        return xy;
    }

    /** room_zone_info: each room's outline in tenths of a cell. */
    private List<Map<String, Object>> roomInfo() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Room r : rooms) {
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("room_id", r.id);
            one.put("room_name", r.name);
            one.put("room_point_x", new float[]{r.x0 * 10, r.x1 * 10, r.x1 * 10, r.x0 * 10});
            one.put("room_point_y", new float[]{r.y0 * 10, r.y0 * 10, r.y1 * 10, r.y1 * 10});
            list.add(one);
        }
        return list;
    }

    /** A zone_info_cmd: edits the rooms as asked, then answers zone_cmd_rsp with the rooms. */
    private void zones(Map<?, ?> command) {
        String cmd = String.valueOf(command.get("cmd"));
        List<?> data = command.get("data") instanceof List ? (List<?>) command.get("data") : new ArrayList<>();
        Map<?, ?> first = data.isEmpty() ? new LinkedHashMap<>() : (Map<?, ?>) data.get(0);
        int result = 0;
        if ("zone_merge".equals(cmd)) {
            List<?> ids = (List<?>) first.get("merge_room_ids");
            Room a = room(((Number) ids.get(0)).intValue());
            Room b = room(((Number) ids.get(1)).intValue());
            if (a == null || b == null) {
                result = 1;
            } else {
                // The merged room is the first one, grown over the second.
                a.x0 = Math.min(a.x0, b.x0);
                a.y0 = Math.min(a.y0, b.y0);
                a.x1 = Math.max(a.x1, b.x1);
                a.y1 = Math.max(a.y1, b.y1);
                rooms.remove(b);
            }
        } else if ("zone_split".equals(cmd)) {
            Room r = room(((Number) first.get("room_id")).intValue());
            List<?> lx = (List<?>) first.get("split_line_x");
            List<?> ly = (List<?>) first.get("split_line_y");
            float dx = ((Number) lx.get(1)).floatValue() - ((Number) lx.get(0)).floatValue();
            float dy = ((Number) ly.get(1)).floatValue() - ((Number) ly.get(0)).floatValue();
            if (r == null) {
                result = 1;
            } else if (Math.abs(dy) >= Math.abs(dx)) {
                // An upright line: the cells left of it stay, the rest are a new room.
                int at = Math.round((((Number) lx.get(0)).floatValue() + ((Number) lx.get(1)).floatValue()) / 20);
                if (at <= r.x0 || at > r.x1) {
                    result = 1;
                } else {
                    rooms.add(new Room(nextRoomId(), "", at, r.y0, r.x1, r.y1));
                    r.x1 = at - 1;
                }
            } else {
                int at = Math.round((((Number) ly.get(0)).floatValue() + ((Number) ly.get(1)).floatValue()) / 20);
                if (at <= r.y0 || at > r.y1) {
                    result = 1;
                } else {
                    rooms.add(new Room(nextRoomId(), "", r.x0, at, r.x1, r.y1));
                    r.y1 = at - 1;
                }
            }
        }
        Map<String, Object> rsp = new LinkedHashMap<>();
        rsp.put("cmd", cmd);
        rsp.put("result_code", result);
        rsp.put("room_zone_info", roomInfo());
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("notify_info", "zone_cmd_rsp");
        note.put("thing_name", name);
        note.put("data", rsp);
        things.notify(name, note);
    }

    /** update_room_name: each {room_id, room_name} names its room. */
    synchronized void rename(List<?> names) {
        for (Object o : names) {
            Map<?, ?> one = (Map<?, ?>) o;
            Room r = room(((Number) one.get("room_id")).intValue());
            if (r != null) {
                r.name = String.valueOf(one.get("room_name"));
            }
        }
    }

    public void pushMap() {
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("notify_info", "map_data");
        note.put("thing_name", name);
        note.put("map_data", packed(mapJson()));
        things.notify(name, note);
    }

    /** A map as it travels: JSON, deflated, base64. */
    static String packed(String json) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(out)) {
                d.write(json.getBytes("UTF-8"));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A notification from this robot (reuse_map_result, reuse_map_update ...). */
    void notifyApp(String info, Map<String, Object> fields) {
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("notify_info", info);
        note.put("thing_name", name);
        note.putAll(fields);
        things.notify(name, note);
    }
}
