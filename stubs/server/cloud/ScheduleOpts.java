// Stand-in for the cloud's schedules (auto tasks), beside CloudServer: each account's tasks for its
// things, as auto_task_get hands them out, with the time (UTC hour and minute), the repeat days,
// the on/off switch and the desired state (cmd_content) the cloud would send to the device at that
// time. No clock runs here: a test reads the tasks back, and runs a countdown (a one-time task with a
// start_time) out with runOutCountdowns, which switches the device as the cloud would.
package cloud;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScheduleOpts {

    private static final Map<CloudServer, ScheduleOpts> ALL = new IdentityHashMap<>();

    public static synchronized ScheduleOpts of(CloudServer server) {
        ScheduleOpts s = ALL.get(server);
        if (s == null) {
            s = new ScheduleOpts(server);
            ALL.put(server, s);
        }
        return s;
    }

    private final CloudServer server;
    /** Every task, in the order added. */
    private final List<Map<String, Object>> tasks = new ArrayList<>();
    private int nextId = 1;

    private ScheduleOpts(CloudServer server) {
        this.server = server;
    }

    /** The tasks of thingName, as copies. */
    public List<Map<String, Object>> tasks(String thingName) {
        synchronized (server) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : tasks) {
                if (thingName.equalsIgnoreCase(String.valueOf(t.get("object_id")))) {
                    out.add(new LinkedHashMap<>(t));
                }
            }
            return out;
        }
    }

    private Map<String, Object> task(CloudServer.Call c, String autoId) {
        for (Map<String, Object> t : tasks) {
            if (autoId.equals(t.get("auto_id")) && SettingsOpts.thing(c.account, String.valueOf(t.get("object_id"))) != null) {
                return t;
            }
        }
        return null;
    }

    // ---- opts (called from CloudServer.dispatch, under the server's lock) ---------------------

    Map<String, Object> get(CloudServer.Call c) {
        if (SettingsOpts.thing(c.account, c.text("thing_name")) == null) {
            return CloudServer.fail("Thing not bound");
        }
        return CloudServer.ok("auto_list", tasks(c.text("thing_name")));
    }

    Map<String, Object> add(CloudServer.Call c) {
        if (SettingsOpts.thing(c.account, c.text("object_id")) == null) {
            return CloudServer.fail("Thing not bound");
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("auto_id", String.valueOf(nextId++));
        t.put("object_id", c.text("object_id"));
        t.put("user_account", c.key);
        t.put("is_on", true);
        t.put("create_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return fill(c, t) ? addTo(t) : CloudServer.fail("Bad time");
    }

    private Map<String, Object> addTo(Map<String, Object> t) {
        tasks.add(t);
        return CloudServer.ok("auto_id", t.get("auto_id"));
    }

    Map<String, Object> update(CloudServer.Call c) {
        Map<String, Object> t = task(c, c.text("auto_id"));
        if (t == null) {
            return CloudServer.fail("No such task");
        }
        return fill(c, t) ? CloudServer.ok(new LinkedHashMap<>()) : CloudServer.fail("Bad time");
    }

    /** Time, days and command from the request; false when the time is not a valid UTC time. */
    private static boolean fill(CloudServer.Call c, Map<String, Object> t) {
        try {
            int h = Integer.parseInt(c.text("timer_hour"));
            int m = Integer.parseInt(c.text("timer_minute"));
            if (h < 0 || h > 23 || m < 0 || m > 59) {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        t.put("timer_hour", c.text("timer_hour"));
        t.put("timer_minute", c.text("timer_minute"));
        t.put("week_repeat", c.values.get("week_repeat") == null ? new ArrayList<>() : c.values.get("week_repeat"));
        t.put("cmd_content", c.values.get("cmd_content"));
        if (c.values.containsKey("start_time")) {
            // a countdown (a one-time task): when it was started and how often it runs
            t.put("start_time", c.text("start_time"));
            t.put("repeat_times", c.values.get("repeat_times"));
        }
        return true;
    }

    /**
     * The countdowns of thingName run out now: each switched-on one sends its desired state to the
     * device, which reports it, and stays switched off (the app deletes it); returns how many ran.
     */
    @SuppressWarnings("unchecked")
    public int runOutCountdowns(String thingName) {
        synchronized (server) {
            int ran = 0;
            for (Map<String, Object> t : tasks) {
                if (thingName.equalsIgnoreCase(String.valueOf(t.get("object_id"))) && t.containsKey("start_time")
                        && Boolean.TRUE.equals(t.get("is_on"))) {
                    t.put("is_on", false);
                    Object cmd = t.get("cmd_content");
                    if (cmd instanceof Map && ((Map<String, Object>) cmd).get("state") instanceof Map) {
                        ThingOpts.of(server).report(thingName, (Map<String, Object>) ((Map<String, Object>) cmd).get("state"));
                        ran++;
                    }
                }
            }
            return ran;
        }
    }

    Map<String, Object> turn(CloudServer.Call c) {
        Map<String, Object> t = task(c, c.text("auto_id"));
        if (t == null) {
            return CloudServer.fail("No such task");
        }
        t.put("is_on", Boolean.parseBoolean(c.text("is_on")));
        return CloudServer.ok(new LinkedHashMap<>());
    }

    Map<String, Object> delete(CloudServer.Call c) {
        Object ids = c.values.get("auto_ids");
        if (!(ids instanceof List)) {
            return CloudServer.fail("No tasks named");
        }
        for (Object id : (List<?>) ids) {
            if (task(c, String.valueOf(id)) == null) {
                return CloudServer.fail("No such task");
            }
        }
        for (Object id : (List<?>) ids) {
            tasks.remove(task(c, String.valueOf(id)));
        }
        return CloudServer.ok(new LinkedHashMap<>());
    }
}
