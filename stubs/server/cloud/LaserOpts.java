// Stand-in for the cloud's map opts of laser robots beside CloudServer: the maps a robot saved by name
// (reuse_map_list_get, reuse_map_get, reuse_map_name_update, reuse_map_delete over HTTPS) and the
// commands the app sends to the robot over the WebSocket (reuse_map_enable, reuse_map_save,
// update_room_name), handed to the LaserRobot device stand-in of that thing.
package cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LaserOpts {

    private final CloudServer server;

    private LaserOpts(CloudServer server) {
        this.server = server;
    }

    public static LaserOpts of(CloudServer server) {
        return new LaserOpts(server);
    }

    /** The laser robot of the call's thing, when the caller holds it. */
    private LaserRobot robot(CloudServer.Call c) {
        String name = c.text("thing_name");
        if (c.account == null) {
            return null;
        }
        for (Map<String, Object> thing : c.account.things) {
            if (name.equalsIgnoreCase(String.valueOf(thing.get("thing_name")))) {
                return LaserRobot.of(ThingOpts.of(server), String.valueOf(thing.get("thing_name")));
            }
        }
        return null;
    }

    Map<String, Object> mapList(CloudServer.Call c) {
        LaserRobot robot = robot(c);
        if (robot == null) {
            return CloudServer.fail("Thing not bound");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (LaserRobot.SavedMap m : robot.maps) {
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("map_id", m.id);
            one.put("map_name", m.name);
            one.put("create_timestamp", String.valueOf(m.created));
            one.put("update_timestamp", String.valueOf(m.updated));
            list.add(one);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("realtime_map_id", robot.mapId);
        data.put("map_list", list);
        return CloudServer.ok(data);
    }

    Map<String, Object> mapGet(CloudServer.Call c) {
        LaserRobot robot = robot(c);
        LaserRobot.SavedMap m = robot == null ? null : robot.saved(c.text("map_id"));
        if (m == null) {
            return CloudServer.fail("No such map");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("map_data", LaserRobot.packed(m.json));
        return CloudServer.ok(data);
    }

    Map<String, Object> mapName(CloudServer.Call c) {
        LaserRobot robot = robot(c);
        LaserRobot.SavedMap m = robot == null ? null : robot.saved(c.text("map_id"));
        if (m == null) {
            return CloudServer.fail("No such map");
        }
        m.name = c.text("map_name");
        m.updated = System.currentTimeMillis() / 1000;
        return CloudServer.ok(new LinkedHashMap<>());
    }

    Map<String, Object> mapDelete(CloudServer.Call c) {
        LaserRobot robot = robot(c);
        LaserRobot.SavedMap m = robot == null ? null : robot.saved(c.text("map_id"));
        if (m == null || m.id.equals(robot.mapId)) {
            return CloudServer.fail(m == null ? "No such map" : "Map in use");
        }
        robot.maps.remove(m);
        return CloudServer.ok(new LinkedHashMap<>());
    }

    /** reuse_map_enable: the robot loads the saved map, answers reuse_map_result and shows it. */
    Map<String, Object> mapEnable(CloudServer.Call c) {
        LaserRobot robot = robot(c);
        if (robot == null) {
            return CloudServer.fail("Thing not bound");
        }
        boolean used = robot.useMap(c.text("map_id"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", used ? "success" : "fail");
        result.put("hismap_id", c.text("map_id"));
        robot.notifyApp("reuse_map_result", result);
        if (used) {
            robot.pushMap();
        }
        return CloudServer.ok(new LinkedHashMap<>());
    }

    /** reuse_map_save: the robot saves the map in use under the name and says the list changed. */
    Map<String, Object> mapSave(CloudServer.Call c) {
        LaserRobot robot = robot(c);
        if (robot == null) {
            return CloudServer.fail("Thing not bound");
        }
        LaserRobot.SavedMap m = robot.saveMap(c.text("map_name"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", "success");
        result.put("hismap_id", m.id);
        robot.notifyApp("reuse_map_update", result);
        return CloudServer.ok(new LinkedHashMap<>());
    }

    /** update_room_name: the rooms are renamed and the map shows the names. */
    Map<String, Object> roomName(CloudServer.Call c) {
        LaserRobot robot = robot(c);
        if (robot == null || !(c.values.get("data") instanceof List)) {
            return CloudServer.fail("Thing not bound");
        }
        robot.rename((List<?>) c.values.get("data"));
        robot.pushMap();
        return CloudServer.ok(new LinkedHashMap<>());
    }
}
