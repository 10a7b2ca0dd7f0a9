// Stand-in for the cloud's device-settings side, beside CloudServer and ThingOpts: a thing's
// nickname, sharing it with other accounts (who are told over their sockets), unbinding it, the
// firmware and voice packages the cloud offers for a device type, and the device taking a package
// up. Firmware and voice packages are published by a test (as the vendor would); a device that is
// told to take one up installs it at once and reports the new version or voice package id through
// ThingOpts.report.
package cloud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SettingsOpts {

    private static final Map<CloudServer, SettingsOpts> ALL = new IdentityHashMap<>();

    public static synchronized SettingsOpts of(CloudServer server) {
        SettingsOpts d = ALL.get(server);
        if (d == null) {
            d = new SettingsOpts(server);
            ALL.put(server, d);
        }
        return d;
    }

    private final CloudServer server;
    /** Firmware offered per sub_type: version and description lines. */
    private final Map<String, Map<String, Object>> firmware = new HashMap<>();
    /** Voice packages offered per sub_type, as voice_package_get hands them out. */
    private final Map<String, List<Map<String, Object>>> voices = new HashMap<>();

    /** Set by a test: the device fails to take firmware up, for this reason (e.g. "DiskSpaceError"). */
    public volatile String upgradeError;

    private SettingsOpts(CloudServer server) {
        this.server = server;
    }

    // ---- state, as seeded by a test and read back ---------------------------------------------

    /** Offers firmware version for devices of subType. */
    public void publishFirmware(String subType, String version, String... description) {
        synchronized (server) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("upgrade_version", version);
            f.put("upgrade_description", new ArrayList<>(Arrays.asList(description)));
            firmware.put(subType, f);
        }
    }

    /** Offers a voice package for devices of subType. */
    public void publishVoice(String subType, String packageId, String title, String url) {
        synchronized (server) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("package_id", packageId);
            v.put("package_version", "1");
            v.put("national_flag", "");
            v.put("title", title);
            v.put("description", title);
            v.put("package_url", url);
            v.put("package_type", "voice");
            v.put("create_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            voices.computeIfAbsent(subType, k -> new ArrayList<>()).add(v);
        }
    }

    /** The entry of thingName in account's list, or null when it does not hold it. */
    public static Map<String, Object> thing(CloudServer.Account account, String thingName) {
        if (account == null) {
            return null;
        }
        for (Map<String, Object> thing : account.things) {
            if (thingName.equalsIgnoreCase(String.valueOf(thing.get("thing_name")))) {
                return thing;
            }
        }
        return null;
    }

    /** The account target names: an e-mail address, or a phone number under the caller's calling code. */
    private CloudServer.Account named(CloudServer.Call c, String target) {
        String code = c.key.contains("@") || !c.key.contains("-") ? "" : c.key.substring(0, c.key.indexOf('-'));
        return server.account(code, target);
    }

    // ---- opts (called from CloudServer.dispatch, under the server's lock) ---------------------

    Map<String, Object> nickname(CloudServer.Call c) {
        Map<String, Object> thing = thing(c.account, c.text("thing_name"));
        if (thing == null) {
            return CloudServer.fail("Thing not bound");
        }
        if (c.text("thing_nickname").isEmpty()) {
            return CloudServer.fail("Nickname is empty");
        }
        thing.put("thing_nickname", c.text("thing_nickname"));
        return CloudServer.ok(new LinkedHashMap<>());
    }

    Map<String, Object> shareAdd(CloudServer.Call c) {
        Map<String, Object> thing = thing(c.account, c.text("thing_name"));
        if (thing == null || !Boolean.TRUE.equals(thing.get("is_admin"))) {
            return CloudServer.fail("Only the admin can share");
        }
        CloudServer.Account target = named(c, c.text("target"));
        if (target == null) {
            return CloudServer.fail("Account not registered");
        }
        if (thing(target, c.text("thing_name")) != null) {
            return CloudServer.fail("Already shared");
        }
        ThingOpts.of(server).addThing(target, String.valueOf(thing.get("thing_name")),
                String.valueOf(thing.get("sub_type")), String.valueOf(thing.get("thing_nickname")), false, null);
        ThingOpts.of(server).notifyAdded(target, "thing_share_add", String.valueOf(thing.get("thing_name")));
        return CloudServer.ok(new LinkedHashMap<>());
    }

    Map<String, Object> shareGet(CloudServer.Call c) {
        if (thing(c.account, c.text("thing_name")) == null) {
            return CloudServer.fail("Thing not bound");
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (CloudServer.Account a : server.accounts()) {
            if (thing(a, c.text("thing_name")) != null) {
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("user_account", a.key);
                users.add(u);
            }
        }
        return CloudServer.ok("user_list", users);
    }

    Map<String, Object> shareDelete(CloudServer.Call c) {
        Map<String, Object> thing = thing(c.account, c.text("thing_name"));
        if (thing == null || !Boolean.TRUE.equals(thing.get("is_admin"))) {
            return CloudServer.fail("Only the admin can stop sharing");
        }
        CloudServer.Account target = named(c, c.text("target"));
        Map<String, Object> shared = thing(target, c.text("thing_name"));
        if (shared == null || target == c.account) {
            return CloudServer.fail("Not shared with " + c.text("target"));
        }
        target.things.remove(shared);
        return CloudServer.ok(new LinkedHashMap<>());
    }

    Map<String, Object> unbind(CloudServer.Call c) {
        Map<String, Object> thing = thing(c.account, c.text("thing_name"));
        if (thing == null) {
            return CloudServer.fail("Thing not bound");
        }
        c.account.things.remove(thing);
        return CloudServer.ok(new LinkedHashMap<>());
    }

    Map<String, Object> upgradeGet(CloudServer.Call c) {
        if (thing(c.account, c.text("thing_name")) == null) {
            return CloudServer.fail("Thing not bound");
        }
        Map<String, Object> state = ThingOpts.of(server).state(c.text("thing_name"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current_version", state == null ? null : state.get("soltavan_software_version"));
        Map<String, Object> f = firmware.get(c.text("sub_type"));
        if (f == null) {
            data.put("upgrade_version", data.get("current_version"));
        } else {
            data.putAll(f);
        }
        return CloudServer.ok(data);
    }

    /** The device fetches the offered firmware, installs it and reports its new version. */
    Map<String, Object> upgradeEnable(CloudServer.Call c) {
        Map<String, Object> thing = thing(c.account, c.text("thing_name"));
        Map<String, Object> f = firmware.get(c.text("sub_type"));
        if (thing == null || f == null) {
            return CloudServer.fail(thing == null ? "Thing not bound" : "No upgrade package");
        }
        String name = String.valueOf(thing.get("thing_name"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("notify_info", "upgrade_result");
        result.put("thing_name", name);
        if (upgradeError == null) {
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("soltavan_software_version", f.get("upgrade_version"));
            ThingOpts.of(server).report(name, report);
            result.put("upgrade_result", "success");
            result.put("current_version", f.get("upgrade_version"));
        } else {
            Map<String, Object> state = ThingOpts.of(server).state(name);
            result.put("upgrade_result", "fail");
            result.put("current_version", state == null ? "" : state.get("soltavan_software_version"));
            result.put("Response", upgradeError);
        }
        // The device tells the cloud how the upgrade ended; the cloud passes it on (upgrade_result).
        ThingOpts.of(server).notify(name, result);
        return CloudServer.ok(new LinkedHashMap<>());
    }

    /** Gives thingName's device a network to report (send_network_info) when the app asks for it. */
    public void network(String thingName, String wifiName, String strength, String ip, String mac) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("wifi_name", wifiName);
        n.put("wifi_strength", strength);
        n.put("local_ip", ip);
        n.put("wifi_mac", mac);
        networks.put(thingName, n);
    }

    private final Map<String, Map<String, Object>> networks = new java.util.concurrent.ConcurrentHashMap<>();

    /** Error logs the devices were told to upload (feedback_error_log), with "thing_name" added. */
    public final List<Map<String, Object>> logRequests = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The cloud's clock in seconds, as get_timestamp hands it out (a test may fix it). */
    public volatile long clock;

    Map<String, Object> timestamp(CloudServer.Call c) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("timestamp", clock != 0 ? clock : System.currentTimeMillis() / 1000);
        return CloudServer.ok(data);
    }

    /** A notification the app sends the device (notify_app_2_device): asked, it reports its network;
     *  told to, it uploads its error log of the given types from the given time on. */
    @SuppressWarnings("unchecked")
    void notified(String thingName, Object payload) {
        if (payload instanceof Map && "feedback_error_log".equals(((Map<String, Object>) payload).get("notify_info"))) {
            Map<String, Object> got = new LinkedHashMap<>((Map<String, Object>) payload);
            got.put("thing_name", thingName);
            logRequests.add(got);
        }
        if (payload instanceof Map && "send_networkinfo".equals(((Map<String, Object>) payload).get("Notify_Info"))
                && networks.containsKey(thingName)) {
            Map<String, Object> note = new LinkedHashMap<>(networks.get(thingName));
            note.put("notify_info", "send_network_info");
            note.put("thing_name", thingName);
            ThingOpts.of(server).notify(thingName, note);
        }
    }

    /** Clocks set through the robot data service, by robot account: the time fields the app sent. */
    public final Map<String, Map<String, Object>> clocks = new java.util.concurrent.ConcurrentHashMap<>();

    /** The robot data service: funcId 26 passes the phone's local time to the robot (it sets its clock). */
    @SuppressWarnings("unchecked")
    Map<String, Object> robotData(String body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        Map<String, Object> request = new com.google.gson.Gson().fromJson(body, Map.class);
        Object data = request == null ? null : request.get("data");
        if ("26".equals(request == null ? null : request.get("funcId")) && data instanceof Map
                && ((Map<String, Object>) data).get("robotAccount") != null) {
            clocks.put(String.valueOf(((Map<String, Object>) data).get("robotAccount")), new LinkedHashMap<>((Map<String, Object>) data));
            reply.put("resultCode", 1);
        } else {
            reply.put("resultCode", 0);
        }
        return reply;
    }

    Map<String, Object> voiceGet(CloudServer.Call c) {
        if (thing(c.account, c.text("thing_name")) == null) {
            return CloudServer.fail("Thing not bound");
        }
        List<Map<String, Object>> list = voices.get(c.text("sub_type"));
        return CloudServer.ok("package_list", list == null ? new ArrayList<>() : new ArrayList<>(list));
    }

    /** The device downloads the chosen voice package, takes it up and reports its id. */
    Map<String, Object> voiceEnable(CloudServer.Call c) {
        Map<String, Object> thing = thing(c.account, c.text("thing_name"));
        if (thing == null) {
            return CloudServer.fail("Thing not bound");
        }
        for (Map<String, Object> v : voices.getOrDefault(c.text("sub_type"), new ArrayList<>())) {
            if (c.text("package_id").equals(v.get("package_id"))) {
                Map<String, Object> report = new LinkedHashMap<>();
                report.put("voicepack_id", c.text("package_id"));
                ThingOpts.of(server).report(String.valueOf(thing.get("thing_name")), report);
                return CloudServer.ok(new LinkedHashMap<>());
            }
        }
        return CloudServer.fail("No such voice package");
    }
}
