// Stand-in for the cloud's user_thing_info_get beside CloudServer: hands an appliance's full state, as
// its device last reported it to ThingOpts (a thermostat's weekly program lives there: Mon..Sun).
package cloud;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApplianceOpts {

    private final CloudServer server;

    private ApplianceOpts(CloudServer server) {
        this.server = server;
    }

    public static ApplianceOpts of(CloudServer server) {
        return new ApplianceOpts(server);
    }

    /** The thing's reported state, for an account that holds it. */
    Map<String, Object> info(CloudServer.Call c) {
        String name = c.text("thing_name");
        for (Map<String, Object> thing : c.account == null ? Collections.<Map<String, Object>>emptyList() : c.account.things) {
            if (name.equalsIgnoreCase(String.valueOf(thing.get("thing_name")))) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("thing_name", thing.get("thing_name"));
                data.put("thing_status", ThingOpts.of(server).state(String.valueOf(thing.get("thing_name"))));
                return CloudServer.ok(data);
            }
        }
        return CloudServer.fail("Thing not bound");
    }
}
