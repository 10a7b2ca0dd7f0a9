// Stand-in for the cloud's device registration, beside CloudServer: thing_register_url_get hands the
// app a register address and a token bound to the user; a robot that is given them during Wi-Fi
// setup posts its thing name there and is bound to that user as a thing (ThingOpts.addThing), so it
// shows in the user's thing list, and the user's sockets are told (thing_config_add).
// wifi_config_page_get hands out the address of the setup wizard page, served here as a small page
// that calls the app's JavaScript bridge. Runs on 127.0.0.1.
package cloud;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SetupOpts {

    private static final Map<CloudServer, SetupOpts> ALL = new IdentityHashMap<>();
    private static final String PAGE = "<html><head><title>Wi-Fi setup</title><script>"
            + "function setAppInfo(j){} function setModelName(m){document.getElementById('model').innerText=m;}"
            + "function setWifiNameBase64(s){document.getElementById('ssid').innerText=atob(s);}"
            + "function compatible_status(i){document.getElementById('state').innerText=i==1?'Added':'Failed';}"
            + "function connect_status(i){} function onQuicklyConfigFail(){compatible_status(0);}"
            + "function go(){android.getWifiPassword(document.getElementById('pwd').value);"
            + "android.onQuickConfigBtnClicked('true');}"
            + "</script></head><body><h1 id='mainTitle'>Wi-Fi setup</h1><p id='model'></p><p id='ssid'></p>"
            + "<input id='pwd' type='password'><button onclick='go()'>Next</button><p id='state'></p></body></html>";

    /** The registration side of server, started with it on first use. */
    public static synchronized SetupOpts of(CloudServer server) {
        SetupOpts d = ALL.get(server);
        if (d == null) {
            try {
                d = new SetupOpts(server);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ALL.put(server, d);
        }
        return d;
    }

    /** Stops the register listener of server (called by CloudServer.stop). */
    static synchronized void release(CloudServer server) {
        SetupOpts d = ALL.remove(server);
        if (d != null) {
            d.http.stop(0);
        }
    }

    private final Gson gson = new Gson();
    private final CloudServer server;
    private final HttpServer http;
    private final Map<String, CloudServer.Account> tokens = new HashMap<>();
    /** Registrations received, as "thing_name account" ("-" when the token named no account). */
    public final List<String> registrations = new CopyOnWriteArrayList<>();

    private SetupOpts(CloudServer server) throws IOException {
        this.server = server;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String pageUrl() {
        return url() + "/wifi_config.html";
    }

    /** The entry of thingName in account's thing list, or null. */
    public Map<String, Object> bound(CloudServer.Account account, String thingName) {
        synchronized (server) {
            for (Map<String, Object> thing : account.things) {
                if (thingName.equals(thing.get("thing_name"))) {
                    return thing;
                }
            }
            return null;
        }
    }

    /** thing_register_url_get: where a robot registers, with a token that binds it to this user. */
    Map<String, Object> registerUrl(CloudServer.Call c) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, c.account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("thing_register_url", url() + "/register");
        data.put("ex_thing_register_url", url() + "/register");
        data.put("thing_register_token", token);
        data.put("endpoint", url());
        return CloudServer.ok(data);
    }

    /** wifi_config_page_get: the setup wizard page. */
    Map<String, Object> wifiConfigPage(CloudServer.Call c) {
        return CloudServer.ok("url", pageUrl());
    }

    @SuppressWarnings("unchecked")
    private void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] out;
            String type = "application/json";
            if ("/register".equals(ex.getRequestURI().getPath()) && "POST".equals(ex.getRequestMethod())) {
                Map<String, Object> body = gson.fromJson(new String(ex.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8), Map.class);
                out = gson.toJson(register(body == null ? new HashMap<>() : body)).getBytes(StandardCharsets.UTF_8);
            } else if ("/wifi_config.html".equals(ex.getRequestURI().getPath())) {
                out = PAGE.getBytes(StandardCharsets.UTF_8);
                type = "text/html";
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    /** A robot registers: bound to the token's user as admin, once. */
    private Map<String, Object> register(Map<String, Object> body) {
        String thingName = String.valueOf(body.get("Thing_Name"));
        synchronized (server) {
            CloudServer.Account account = tokens.get(String.valueOf(body.get("Register_Token")));
            registrations.add(thingName + " " + (account == null ? "-" : account.key));
            if (account == null) {
                return CloudServer.fail("Wrong register token");
            }
            if (bound(account, thingName) == null) {
                ThingOpts.of(server).addThing(account, thingName, String.valueOf(body.get("Sub_Type")), thingName, true, null);
                ThingOpts.of(server).notifyAdded(account, "thing_config_add", thingName);
            }
            return CloudServer.ok(new LinkedHashMap<>());
        }
    }
}
