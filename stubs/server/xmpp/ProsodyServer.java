// The XMPP server for tests and tries: Debian's prosody (the real package; .ci/run installs it), run as
// a private instance: a temp folder with its own config, data and log, c2s on a free port of
// 127.0.0.1 without TLS, the app's domain "family", accounts made with prosodyctl, and mod_yg_relay
// (beside this file) handing the app's yg-ai IQs to the robot stand-in. Stopped and removed after.
package xmpp;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

public class ProsodyServer {
    public static final String DOMAIN = "family";
    /** The resource the robot stand-in logs in with; the relay hands yg-ai IQs to that session. */
    public static final String SERVICE_RESOURCE = "robot";

    public final int port;
    private final Path dir;
    private final Path config;
    private Process process;
    /** Account names registered so far (the stand-in's check_exist answers from them). */
    final Set<String> accounts = ConcurrentHashMap.newKeySet();

    /**
     * Starts prosody; serviceAccount is the account of the robot stand-in that answers yg-ai IQs.
     */
    public ProsodyServer(String serviceAccount) throws IOException, InterruptedException {
        dir = Files.createTempDirectory("prosody");
        port = freePort();
        Path module = Paths.get("stubs/server/xmpp").toAbsolutePath();
        config = dir.resolve("prosody.cfg.lua");
        String cfg = String.join("\n",
                "run_as_root = true", // tests and CI may run as root; prosody refuses that without it
                "daemonize = false",
                "pidfile = \"" + dir.resolve("prosody.pid") + "\"",
                "data_path = \"" + dir.resolve("data") + "\"",
                "certificates = \"" + dir + "\"",
                "plugin_paths = { \"" + module + "\" }",
                "interfaces = { \"127.0.0.1\" }",
                "c2s_ports = { " + port + " }",
                "c2s_direct_tls_ports = { }", "legacy_ssl_ports = { }", "s2s_ports = { }",
                "c2s_require_encryption = false",
                "allow_unencrypted_plain_auth = true",
                "authentication = \"internal_hashed\"", // SCRAM-SHA-1, as the app's mechanism
                "storage = \"internal\"",
                "log = { info = \"" + dir.resolve("prosody.log") + "\" }",
                "modules_enabled = { \"roster\", \"saslauth\", \"disco\", \"ping\", \"vcard_legacy\","
                        + " \"private\", \"offline\", \"yg_relay\" }",
                "modules_disabled = { \"s2s\", \"tls\" }",
                "yg_service_jid = \"" + serviceAccount + "@" + DOMAIN + "/" + SERVICE_RESOURCE + "\"",
                "VirtualHost \"" + DOMAIN + "\"", "");
        Files.write(config, cfg.getBytes(StandardCharsets.UTF_8));
        Files.createDirectories(dir.resolve("data"));
        start();
    }

    /** Stops prosody gracefully (SIGTERM: its sessions get system-shutdown) and starts it again. */
    public void restart() throws IOException, InterruptedException {
        process.destroy();
        process.waitFor(10, TimeUnit.SECONDS);
        start();
    }

    private void start() throws IOException, InterruptedException {
        process = new ProcessBuilder("prosody", "--config", config.toString(), "-F")
                .redirectErrorStream(true).redirectOutput(dir.resolve("stdout.txt").toFile()).start();
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    throw new IOException("prosody did not start: " + log(), e);
                }
                Thread.sleep(50);
            }
        }
    }

    /** For a try: prosody with the accounts given (name password ...) and the robot stand-in online. */
    public static void main(String[] args) throws Exception {
        String robotAccount = "yb-r162-0a1b2c";
        ProsodyServer server = new ProsodyServer(robotAccount);
        for (int i = 0; i + 1 < args.length; i += 2) {
            server.register(args[i], args[i + 1]);
        }
        server.register(robotAccount, "robot-pass");
        RobotStandIn robot = new RobotStandIn(server, robotAccount, "robot-pass");
        System.out.println("Start the app with -Dbackome.xmpp.host=127.0.0.1 -Dbackome.xmpp.port=" + server.port
                + "; press Enter to stop");
        System.in.read();
        robot.close();
        server.stop();
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Creates the account user@family with prosodyctl. */
    public void register(String user, String password) throws IOException, InterruptedException {
        Process p = new ProcessBuilder("prosodyctl", "--config", config.toString(), "register", user, DOMAIN, password)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(30, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IOException("prosodyctl register " + user + ": " + out);
        }
        accounts.add(user);
    }

    /** Points the app's ServerConfig at this server. */
    public void pointAppHere() {
        System.setProperty("backome.xmpp.host", "127.0.0.1");
        System.setProperty("backome.xmpp.port", String.valueOf(port));
        System.setProperty("backome.xmpp.domain", DOMAIN);
    }

    public String log() throws IOException {
        Path log = dir.resolve("prosody.log");
        return Files.exists(log) ? new String(Files.readAllBytes(log), StandardCharsets.UTF_8) : "";
    }

    public void stop() throws InterruptedException, IOException {
        System.clearProperty("backome.xmpp.host");
        System.clearProperty("backome.xmpp.port");
        System.clearProperty("backome.xmpp.domain");
        process.destroy();
        if (!process.waitFor(10, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }
}
