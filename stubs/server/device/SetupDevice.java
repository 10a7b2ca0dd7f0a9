// Stand-in for a robot being set up: the robot's own HTTP server that the app posts the Wi-Fi
// details to during setup (on the robot's hotspot: /config?command=setwifi and the gateway root; on
// the home network after SmartConfig: /deviceconfig/config, /deviceinfo, /deviceupgrade/upgrade).
// It runs on 127.0.0.1; the app reaches it through the setting WifiConfigApi.ROBOT_HOST_PROPERTY
// (host()) in place of the robot's addresses. It keeps the Wi-Fi name, password and register token
// it is given, answers with its thing name and firmware version, and then, as a robot does once on
// the home network, registers with the cloud at the register address it was given, which binds it to
// the user whose token it carries. It serves those paths only (any other is not found), and refuses
// (resultCode 0, no registration) a body that is not a JSON object, Wi-Fi details that don't name
// the network in its range (near) with its password, and a config without a register token.
package device;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SetupDevice {

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final String thingName;
    private final String firmware;
    /** What the app sent, one flat map per request (nested Request/Station objects opened), with "path". */
    public final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();
    /** The cloud's reply to the registration, once made. */
    public volatile String registerReply;
    /** The Wi-Fi network in its range, its name and password; none until near is called. */
    private volatile String[] home;

    public SetupDevice(String thingName, String firmware) throws IOException {
        this.thingName = thingName;
        this.firmware = firmware;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** The Wi-Fi network ssid (password) is in its range: it joins it when given those two. */
    public SetupDevice near(String ssid, String password) {
        home = new String[]{ssid, password};
        return this;
    }

    /** host:port the app is pointed at in place of the robot's address. */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last value the app sent under one of names, or null. */
    public String value(String... names) {
        String found = null;
        for (Map<String, Object> r : received) {
            for (String n : names) {
                if (r.get(n) != null) {
                    found = String.valueOf(r.get(n));
                }
            }
        }
        return found;
    }

    public String ssid() {
        return value("ssid", "WiFi_Name");
    }

    public String password() {
        return value("password", "WiFi_Password");
    }

    public String registerToken() {
        return value("Register_Token");
    }

    @SuppressWarnings("unchecked")
    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().toString();
            boolean wifi = path.equals("/config?command=setwifi") || path.equals("/");
            if (!wifi && !path.equals("/deviceconfig/config") && !path.equals("/deviceinfo")
                    && !path.equals("/deviceupgrade/upgrade")) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> flat = new LinkedHashMap<>();
            flat.put("path", path);
            boolean taken = true;
            try {
                if (!body.trim().isEmpty()) {
                    flatten(gson.fromJson(body, Map.class), flat);
                }
            } catch (com.google.gson.JsonParseException e) {
                taken = false;
            }
            received.add(flat);
            String[] given = {first(flat, "WiFi_Name", "ssid"), first(flat, "WiFi_Password", "password", "pwd")};
            if (wifi && (home == null || !home[0].equals(given[0]) || !home[1].equals(given[1] == null ? "" : given[1]))
                    || path.equals("/deviceconfig/config") && flat.get("Register_Token") == null) {
                taken = false;
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("resultCode", taken ? 1 : 0);
            if (taken) {
                reply.put("Thing_Name", thingName);
                reply.put("firmware_version", firmware);
            }
            byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
            if (taken && flat.get("Register_Token") != null) {
                String url = String.valueOf(flat.get(flat.get("Register_Url") != null ? "Register_Url" : "Register_Jwt_Url"));
                new Thread(() -> register(url, flat), "device-register").start();
            }
        } finally {
            ex.close();
        }
    }

    /** The value sent under the first of names that was sent, or null. */
    private static String first(Map<String, Object> flat, String... names) {
        for (String n : names) {
            if (flat.get(n) != null) {
                return String.valueOf(flat.get(n));
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void flatten(Map<String, Object> in, Map<String, Object> out) {
        for (Map.Entry<String, Object> e : in.entrySet()) {
            if (e.getValue() instanceof Map) {
                flatten((Map<String, Object>) e.getValue(), out);
            } else {
                out.put(e.getKey(), e.getValue());
            }
        }
    }

    /** Registers with the cloud as this thing, with the token the app handed over. */
    private void register(String url, Map<String, Object> given) {
        registerReply = register(url, thingName, given.get("Register_Token"));
    }

    /** Registers thingName at the cloud's register address url with token; the cloud's reply. */
    static String register(String url, String thingName, Object token) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Thing_Name", thingName);
        body.put("Sub_Type", thingName.substring(0, thingName.lastIndexOf('-')));
        body.put("Register_Token", token);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "error: " + e.getMessage();
        }
    }
}
