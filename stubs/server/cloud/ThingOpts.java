// Stand-in for the cloud's device side, beside CloudServer: the things (devices) bound to accounts with
// the state their device last reported, the Discovery content and its click counts, and the
// WebSocket relay the app keeps open (RFC 6455, written by hand, on 127.0.0.1). The device stand-in
// is the state kept here: it takes a desired state the app sends (send_to_device to the thing's
// shadow) and reports it back; a test can also make a device report (report). Every new state goes
// out as thing_status_update to each open socket of an account that holds the thing; a thing newly
// bound to an account (shared, or set up) is told to that account's sockets. Opts that
// come over the socket go through CloudServer's own dispatch (token, account, calls()), as HTTP ones do.
package cloud;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingOpts {

    private static final Map<CloudServer, ThingOpts> ALL = new IdentityHashMap<>();
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** The thing side of server, started with it on first use. */
    public static synchronized ThingOpts of(CloudServer server) {
        ThingOpts t = ALL.get(server);
        if (t == null) {
            try {
                t = new ThingOpts(server);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ALL.put(server, t);
        }
        return t;
    }

    /** Stops the relay of server (called by CloudServer.stop). */
    static synchronized void release(CloudServer server) {
        ThingOpts t = ALL.remove(server);
        if (t != null) {
            t.close();
        }
    }

    private final Gson gson = new Gson();
    final CloudServer server;
    private final ServerSocket listener;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    /** Each thing's reported state; replaced whole on every report, so a list being sent keeps its copy. */
    private final Map<String, Map<String, Object>> states = new HashMap<>();
    /** Every thing entry handed to an account, so a report reaches each holder's list. */
    private final List<Map<String, Object>> entries = new ArrayList<>();
    /** Discovery content, as discovery_list_get hands it out (content_list). */
    public final List<Map<String, Object>> discovery = new CopyOnWriteArrayList<>();
    /** activity_statistic reports, as "content_id action". */
    public final List<String> clicks = new CopyOnWriteArrayList<>();

    private ThingOpts(CloudServer server) throws IOException {
        this.server = server;
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "cloud-ws-accept");
        t.setDaemon(true);
        t.start();
    }

    public String wssUrl() {
        return "ws://127.0.0.1:" + listener.getLocalPort() + "/prod/ws";
    }

    /** Device stand-ins by thing name: each takes what is sent to its device instead of the plain echo. */
    public final Map<String, java.util.function.BiConsumer<String, Map<String, Object>>> devices =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** Number of sockets open now. */
    public int openSockets() {
        return sessions.size();
    }

    // ---- state --------------------------------------------------------------------------------

    /** Binds a thing to an account, as adding or sharing a device does; the state is shared by all holders. */
    public Map<String, Object> addThing(CloudServer.Account account, String thingName, String subType,
                                        String nickname, boolean admin, Map<String, Object> state) {
        synchronized (server) {
            if (state != null || !states.containsKey(thingName)) {
                states.put(thingName, new LinkedHashMap<>(state == null ? new HashMap<>() : state));
            }
            Map<String, Object> thing = new LinkedHashMap<>();
            thing.put("thing_name", thingName);
            thing.put("sub_type", subType);
            thing.put("thing_nickname", nickname);
            thing.put("is_admin", admin);
            thing.put("brand_icon", "");
            thing.put("create_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            thing.put("thing_status", states.get(thingName));
            account.things.add(thing);
            entries.add(thing);
            return thing;
        }
    }

    /** A discovery entry; image_home non-empty makes it a home-screen banner too. */
    public void addContent(String id, String title, String url, String imageHome, String redirectType) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("title", title);
        detail.put("description", title);
        detail.put("url", url);
        detail.put("image", imageHome);
        detail.put("image_home", imageHome);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("content_id", id);
        content.put("content_type", "Activities");
        content.put("layout_type", "banner");
        content.put("redirect_type", redirectType);
        content.put("content_detail", detail);
        discovery.add(content);
    }

    /** The state the device last reported. */
    public Map<String, Object> state(String thingName) {
        synchronized (server) {
            Map<String, Object> s = states.get(thingName);
            return s == null ? null : new LinkedHashMap<>(s);
        }
    }

    /** The device reports changes to its state; they are merged and pushed to the holders. */
    public void report(String thingName, Map<String, Object> changes) {
        synchronized (server) {
            Map<String, Object> s = new LinkedHashMap<>(states.getOrDefault(thingName, new HashMap<>()));
            s.putAll(changes);
            states.put(thingName, s);
            for (Map<String, Object> thing : entries) {
                if (thingName.equals(thing.get("thing_name"))) {
                    thing.put("thing_status", s);
                }
            }
            push(thingName);
        }
    }

    // ---- opts (called from CloudServer.dispatch, under the server's lock) ---------------------

    @SuppressWarnings("unchecked")
    Map<String, Object> dispatch(CloudServer.Call c) {
        switch (c.opt) {
            case "discovery_list_get": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("content_list", new ArrayList<>(discovery));
                data.put("discovery_page", "");
                return CloudServer.ok(data);
            }
            case "activity_statistic":
                clicks.add(c.text("content_id") + " " + c.text("action"));
                return CloudServer.ok(new LinkedHashMap<>());
            case "ws_connect": {
                Map<String, Object> reply = CloudServer.ok(new LinkedHashMap<>());
                reply.put("account", c.account);
                return reply;
            }
            case "thing_status_get":
            case "sync_thing_status":
            case "sync_thing":
                if (!holds(c.account, c.text("thing_name"))) {
                    return CloudServer.fail("Thing not bound");
                }
                push(c.text("thing_name"));
                return CloudServer.ok(new LinkedHashMap<>());
            case "send_to_device": {
                String name = c.text("thing_name");
                if (!holds(c.account, name)) {
                    return CloudServer.fail("Thing not bound");
                }
                Object payload = c.values.get("topic_payload");
                if (devices.containsKey(name) && payload instanceof Map) {
                    devices.get(name).accept(c.text("topic_name"), (Map<String, Object>) payload);
                    return CloudServer.ok(new LinkedHashMap<>());
                }
                RobotDevice.of(server).notified(name, payload);
                SettingsOpts.of(server).notified(name, payload);
                if (c.text("topic_name").endsWith("/shadow/update") && payload instanceof Map
                        && ((Map<String, Object>) payload).get("state") instanceof Map) {
                    // The device takes the desired state up and reports it.
                    ((Map<String, Object>) payload).put("state", RobotDevice.of(server).take(name, (Map<String, Object>) ((Map<String, Object>) payload).get("state")));
                    report(name, (Map<String, Object>) ((Map<String, Object>) payload).get("state"));
                }
                return CloudServer.ok(new LinkedHashMap<>());
            }
            default:
                return CloudServer.fail("Unsupported opt " + c.opt);
        }
    }

    private static boolean holds(CloudServer.Account account, String thingName) {
        if (account == null) {
            return false;
        }
        for (Map<String, Object> thing : account.things) {
            if (thingName.equalsIgnoreCase(String.valueOf(thing.get("thing_name")))) {
                return true;
            }
        }
        return false;
    }

    /** A notification from the device (e.g. map_data) to each open socket of an account that holds it. */
    public void notify(String thingName, Map<String, Object> note) {
        byte[] text = gson.toJson(note).getBytes(StandardCharsets.UTF_8);
        for (Session session : sessions) {
            if (holds(session.account, thingName)) {
                session.send(1, text);
            }
        }
    }

    /** A thing newly bound to account, as notifyInfo (thing_share_add, thing_config_add), to its open sockets. */
    void notifyAdded(CloudServer.Account account, String notifyInfo, String thingName) {
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("notify_info", notifyInfo);
        note.put("thing_name", thingName);
        byte[] text = gson.toJson(note).getBytes(StandardCharsets.UTF_8);
        for (Session session : sessions) {
            if (session.account == account) {
                session.send(1, text);
            }
        }
    }

    private void push(String thingName) {
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("notify_info", "thing_status_update");
        note.put("thing_name", thingName);
        note.put("thing_status", states.get(thingName));
        String text = gson.toJson(note);
        for (Session session : sessions) {
            if (holds(session.account, thingName)) {
                session.send(1, text.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    // ---- WebSocket (RFC 6455) -----------------------------------------------------------------

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                Thread t = new Thread(() -> serve(s), "cloud-ws");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void close() {
        try {
            listener.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Session s : sessions) {
            s.close();
        }
        sessions.clear();
    }

    @SuppressWarnings("unchecked")
    private void serve(Socket socket) {
        Session session = null;
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            Map<String, String> headers = readHeaders(in);
            String token = headers.get("token");
            Map<String, Object> auth = server.answer("/prod/ws", "{\"opt\":\"ws_connect\"}", token);
            String key = headers.get("sec-websocket-key");
            if (key == null || !(auth.get("account") instanceof CloudServer.Account)) {
                out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                out.flush();
                socket.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key.trim() + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            session = new Session(socket, (CloudServer.Account) auth.get("account"));
            sessions.add(session);
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    break;
                }
                long len = b1 & 0x7F;
                if (len == 126) {
                    len = (in.read() << 8) | in.read();
                } else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) {
                        len = (len << 8) | in.read();
                    }
                }
                byte[] mask = (b1 & 0x80) != 0 ? readFully(in, 4) : null;
                byte[] payload = readFully(in, (int) len);
                if (mask != null) {
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                }
                int opcode = b0 & 0x0F;
                if (opcode == 8) {
                    session.send(8, payload);
                    break;
                } else if (opcode == 9) {
                    session.send(10, payload);
                } else if (opcode == 1) {
                    server.answer("/prod/ws", new String(payload, StandardCharsets.UTF_8), token);
                }
            }
        } catch (Exception e) {
            // the app went away
        } finally {
            if (session != null) {
                sessions.remove(session);
                session.close();
            }
        }
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int state = 0;
        while (state < 4) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed during handshake");
            }
            buf.write(b);
            state = (b == '\r' && (state == 0 || state == 2)) || (b == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
        }
        Map<String, String> headers = new HashMap<>();
        for (String line : buf.toString("US-ASCII").split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new IOException("closed");
            }
            off += r;
        }
        return b;
    }

    private static class Session {
        final Socket socket;
        final CloudServer.Account account;

        Session(Socket socket, CloudServer.Account account) {
            this.socket = socket;
            this.account = account;
        }

        /** One unmasked, unfragmented frame, as a server sends. */
        synchronized void send(int opcode, byte[] payload) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(0x80 | opcode);
                if (payload.length < 126) {
                    out.write(payload.length);
                } else if (payload.length < 65536) {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length & 0xFF);
                } else {
                    out.write(127);
                    for (int i = 7; i >= 0; i--) {
                        out.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
                    }
                }
                out.write(payload);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
