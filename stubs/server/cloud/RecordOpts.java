// Stand-in for the cloud's cleaning records, beside CloudServer: per thing, the totals of its
// cleaning runs (clean_record_get), the maps of past runs by file name (history_map_list_get),
// one of those maps as the robot uploaded it (history_map_get: the map JSON deflated and base64)
// and deleting them (history_map_batch_delete). A run is recorded (add) when a laser robot
// (LaserRobot) ends it, with the map it built; its file name is "<start seconds>_<clean seconds>_<area m2>.json".
package cloud;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

public class RecordOpts {

    private static final Map<CloudServer, RecordOpts> ALL = new IdentityHashMap<>();

    public static synchronized RecordOpts of(CloudServer server) {
        return ALL.computeIfAbsent(server, s -> new RecordOpts());
    }

    /** Past cleaning maps per thing: file name to map JSON, oldest first. */
    private final Map<String, Map<String, String>> maps = new HashMap<>();
    /** Totals per thing: seconds, area (m2) and count of every run, kept when a map is deleted. */
    private final Map<String, double[]> totals = new HashMap<>();

    private RecordOpts() {
    }

    /** Records a finished run of thingName and its map; returns the map's file name. */
    public synchronized String add(String thingName, long startSeconds, int cleanSeconds, double area, String mapJson) {
        String file = startSeconds + "_" + cleanSeconds + "_" + area + ".json";
        maps.computeIfAbsent(thingName, n -> new LinkedHashMap<>()).put(file, mapJson);
        double[] t = totals.computeIfAbsent(thingName, n -> new double[3]);
        t[0] += cleanSeconds;
        t[1] += area;
        t[2]++;
        return file;
    }

    /** The file names of thingName's maps kept now. */
    public synchronized List<String> files(String thingName) {
        return new ArrayList<>(maps.getOrDefault(thingName, new LinkedHashMap<>()).keySet());
    }

    // ---- opts (called from CloudServer.dispatch, under the server's lock) ---------------------

    private static boolean holds(CloudServer.Call c) {
        for (Map<String, Object> thing : c.account.things) {
            if (c.text("thing_name").equalsIgnoreCase(String.valueOf(thing.get("thing_name")))) {
                return true;
            }
        }
        return false;
    }

    synchronized Map<String, Object> totals(CloudServer.Call c) {
        if (!holds(c)) {
            return CloudServer.fail("Thing not bound");
        }
        double[] t = totals.getOrDefault(c.text("thing_name"), new double[3]);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("clean_time", (int) t[0]);
        data.put("clean_area", t[1]);
        data.put("clean_count", (int) t[2]);
        return CloudServer.ok(data);
    }

    synchronized Map<String, Object> list(CloudServer.Call c) {
        if (!holds(c)) {
            return CloudServer.fail("Thing not bound");
        }
        return CloudServer.ok("map_list", files(c.text("thing_name")));
    }

    synchronized Map<String, Object> map(CloudServer.Call c) {
        String json = holds(c) ? maps.getOrDefault(c.text("thing_name"), new HashMap<>()).get(c.text("file_name")) : null;
        if (json == null) {
            return CloudServer.fail("No such map");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(out)) {
                d.write(json.getBytes("UTF-8"));
            }
            return CloudServer.ok("map_data", Base64.getEncoder().encodeToString(out.toByteArray()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized Map<String, Object> delete(CloudServer.Call c) {
        if (!holds(c)) {
            return CloudServer.fail("Thing not bound");
        }
        Map<String, String> kept = maps.getOrDefault(c.text("thing_name"), new HashMap<>());
        if (c.values.get("map_list") instanceof List) {
            for (Object file : (List<?>) c.values.get("map_list")) {
                kept.remove(String.valueOf(file));
            }
        }
        return CloudServer.ok(new LinkedHashMap<>());
    }
}
