// Stand-in for the robot data service's power calls beside CloudServer (RobotApi's version "01"
// envelopes posted to /robot/data): funcId 15 switches a simple Wi-Fi device (a power strip) on or
// off, funcId 14 reads its power back. Both work on the device's state that ThingOpts keeps under
// its account (the JID), as working_status "on"/"off" like the cloud things, for a user (username)
// who holds the device: its admin has rights 1 (ControlLevel.CTL_ADMIN), others 2 (CTL_NORMAL); it
// is online unless its state says connected false. Anyone else is refused (resultCode 0).
package cloud;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class PowerOpts {

    private final CloudServer server;

    private PowerOpts(CloudServer server) {
        this.server = server;
    }

    public static PowerOpts of(CloudServer server) {
        return new PowerOpts(server);
    }

    /** The reply to a funcId 14 or 15 request; null for the other funcIds. */
    @SuppressWarnings("unchecked")
    Map<String, Object> robotData(String body) {
        Map<String, Object> request = new Gson().fromJson(body, Map.class);
        Object funcId = request == null ? null : request.get("funcId");
        if (!"14".equals(funcId) && !"15".equals(funcId) || !(request.get("data") instanceof Map)) {
            return null;
        }
        Map<String, Object> data = (Map<String, Object>) request.get("data");
        String account = String.valueOf(data.get("robotAccount"));
        ThingOpts things = ThingOpts.of(server);
        Map<String, Object> state = things.state(account);
        Map<String, Object> held = null; // the user's entry of the device
        synchronized (server) {
            for (CloudServer.Account user : server.accounts()) {
                for (Map<String, Object> thing : user.things) {
                    if (user.key.equalsIgnoreCase(String.valueOf(data.get("username")))
                            && account.equalsIgnoreCase(String.valueOf(thing.get("thing_name")))) {
                        held = thing;
                    }
                }
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (state == null || held == null) {
            reply.put("resultCode", 0);
        } else if ("15".equals(funcId)) {
            boolean on = data.get("on_off") instanceof Number && ((Number) data.get("on_off")).intValue() == 1;
            things.report(account, Collections.<String, Object>singletonMap("working_status", on ? "on" : "off"));
            reply.put("resultCode", 1);
        } else {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("robotAccount", account);
            result.put("rights", Boolean.TRUE.equals(held.get("is_admin")) ? 1 : 2);
            result.put("online", "false".equalsIgnoreCase(String.valueOf(state.get("connected"))) ? 0 : 1);
            result.put("on_off", "on".equals(state.get("working_status")) ? 1 : 0);
            reply.put("resultCode", 1);
            reply.put("resultData", result);
        }
        return reply;
    }
}
