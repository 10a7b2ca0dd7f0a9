// Stand-in for the vendor's cloud: the OAUTH endpoint (accounts, image captchas, verification codes,
// country codes, login) and the API endpoint (user info, nickname, avatar, things bound to the
// account) that CloudApi / HttpClient post their JSON bodies to, dispatched on the body's "opt".
// It runs on 127.0.0.1 and keeps what it is given; the login reply hands out its own API address and
// a WebSocket address (the relay to the robots is not served yet). Codes that the real cloud would
// send by e-mail or SMS, and the text drawn in a captcha image, can be read from it (the user's
// inbox and eyes). Point the app at it with -Dbackome.oauth.url=<oauthUrl()>.
package cloud;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class CloudServer {

    public static final String OAUTH_PROPERTY = "backome.oauth.url";

    /** One user account, keyed by its e-mail address or by calling code and phone number. */
    public static class Account {
        public final String key;
        public final int id;
        String pwdMd5;
        public String nickname;
        public byte[] avatar;
        /** What the app submitted with user_info_submit (version_info, notify_channel). */
        public final Map<String, Object> info = new HashMap<>();
        /** Things (devices) bound to the account, as the thing list hands them out. */
        public final List<Map<String, Object>> things = new ArrayList<>();

        Account(String key, int id, String pwdMd5) {
            this.key = key;
            this.id = id;
            this.pwdMd5 = pwdMd5;
            this.nickname = key;
        }
    }

    /** One request: its opt, the account it names (OAUTH) or its token's account (API), its values. */
    public static class Call {
        public final String opt;
        public final Map<String, Object> values;
        public final String key;
        public final Account account;

        Call(String opt, Map<String, Object> values, String key, Account account) {
            this.opt = opt;
            this.values = values;
            this.key = key;
            this.account = account;
        }

        public String text(String name) {
            Object v = values.get(name);
            return v == null ? "" : String.valueOf(v);
        }
    }

    private static final String[] COUNTRIES = {
            "Australia", "+61", "Canada", "+1", "China", "+86", "France", "+33", "Germany", "+49",
            "Hong Kong", "+852", "Italy", "+39", "Japan", "+81", "Korea", "+82", "Spain", "+34",
            "United Kingdom", "+44", "United States", "+1"};
    /** The segments (a..g) lit for each digit, drawn in the captcha image. */
    private static final String[] SEGMENTS = {
            "abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> countries = new LinkedHashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Long> tokenEnds = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    private String lastCaptcha;
    private int tokenSeconds = 3600;
    private int nextId = 1;

    public CloudServer() throws IOException {
        this(0);
    }

    public CloudServer(int port) throws IOException {
        for (int i = 0; i < COUNTRIES.length; i += 2) {
            countries.put(COUNTRIES[i], COUNTRIES[i + 1]);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(executor);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String oauthUrl() {
        return url() + "/prod/oauth";
    }

    public String apiUrl() {
        return url() + "/prod/api";
    }

    public String wssUrl() {
        return ThingOpts.of(this).wssUrl();
    }

    public void stop() {
        http.stop(0); ThingOpts.release(this);
        SetupOpts.release(this);
        executor.shutdownNow();
    }

    // ---- state, as seeded by a test or main and read back ------------------------------------

    /** Adds an account as a registration would; callingCode is only used for phone numbers. */
    public synchronized Account addAccount(String callingCode, String account, String password) {
        String key = key(callingCode, account);
        Account a = new Account(key, nextId++, md5(password));
        accounts.put(key, a);
        return a;
    }

    public synchronized Account account(String callingCode, String account) {
        return accounts.get(key(callingCode, account));
    }

    public synchronized boolean passwordIs(String callingCode, String account, String password) {
        Account a = account(callingCode, account);
        return a != null && a.pwdMd5.equals(md5(password));
    }

    /** The verification code last sent to this account for intent (the user's inbox). */
    public synchronized String sentCode(String intent, String callingCode, String account) {
        return codes.get(intent + " " + key(callingCode, account));
    }

    /** The text drawn in the captcha image handed out last (what the user reads off it). */
    public synchronized String lastCaptchaText() {
        return lastCaptcha == null ? null : captchas.get(lastCaptcha);
    }

    /** Seconds a login token lives; a login reply tells the app the same. */
    public synchronized void setTokenSeconds(int seconds) {
        tokenSeconds = seconds;
    }

    /** Every account, in the order added. */
    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** The opts answered so far, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] out;
            String type = "application/json";
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/profile/")) {
                out = profile(path.substring("/profile/".length()).replace(".png", ""));
                type = "image/png";
            } else if (path.equals("/country/code")) {
                out = gson.toJson(countryCodes()).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/robot/data") && "POST".equals(ex.getRequestMethod())) {
                // The robot data service (RobotApi's version "01" envelopes, by funcId).
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                out = gson.toJson(SettingsOpts.of(this).robotData(body)).getBytes(StandardCharsets.UTF_8);
                Map<String, Object> power = PowerOpts.of(this).robotData(body);
                out = power == null ? out : gson.toJson(power).getBytes(StandardCharsets.UTF_8);
            } else if ("POST".equals(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, Object> reply = answer(path, body, ex.getRequestHeaders().getFirst("token"));
                out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            } else {
                out = null;
            }
            if (out == null) {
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

    private synchronized byte[] profile(String id) {
        for (Account a : accounts.values()) {
            if (String.valueOf(a.id).equals(id)) {
                return a.avatar;
            }
        }
        return null;
    }

    private synchronized Map<String, Object> countryCodes() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Request_Result", "success");
        reply.put("Country_Code", new LinkedHashMap<>(countries));
        return reply;
    }

    /** OAUTH bodies are {header, payload}; API bodies carry opt at the top with a token header. */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> answer(String path, String body, String token) {
        Map<String, Object> json = gson.fromJson(body, Map.class);
        if (json == null) {
            return fail("Empty request");
        }
        Call call;
        if (json.get("payload") instanceof Map) {
            Map<String, Object> header = (Map<String, Object>) json.get("header");
            Map<String, Object> values = new HashMap<>(header == null ? new HashMap<>() : header);
            values.putAll((Map<String, Object>) json.get("payload"));
            String key = key(String.valueOf(values.get("calling_code")), String.valueOf(values.get("account")));
            call = new Call(String.valueOf(values.get("opt")), values, key, accounts.get(key));
        } else {
            String key = token == null ? null : tokens.get(token);
            Long end = token == null ? null : tokenEnds.get(token);
            if (key == null || end == null || System.currentTimeMillis() > end) {
                return fail("Token expired");
            }
            call = new Call(String.valueOf(json.get("opt")), json, key, accounts.get(key));
        }
        calls.add(call.opt);
        return dispatch(call);
    }

    /** One dispatch on opt; each part of the app adds the opts it sends here. */
    protected Map<String, Object> dispatch(Call c) {
        switch (c.opt) {
            case "get_country_codes": return countryList();
            case "get_image_captcha": return imageCaptcha();
            case "get_verify_code_captcha": return verifyCode(c);
            case "register": return register(c);
            case "login": return login(c);
            case "user_info_get": return userInfo(c.account);
            case "user_info_submit": return submitInfo(c);
            case "user_nickname_update": return nickname(c);
            case "user_profile_upload": return avatar(c);
            case "user_account_cancel": return cancel(c);
            case "user_thing_list_get": return ok("thing_list", c.account.things);
            case "thing_register_url_get": return SetupOpts.of(this).registerUrl(c);
            case "wifi_config_page_get": return SetupOpts.of(this).wifiConfigPage(c);
            case "thing_nickname_update": return SettingsOpts.of(this).nickname(c);
            case "thing_share_add": return SettingsOpts.of(this).shareAdd(c);
            case "thing_share_get": return SettingsOpts.of(this).shareGet(c);
            case "thing_share_delete": return SettingsOpts.of(this).shareDelete(c);
            case "user_thing_delete": return SettingsOpts.of(this).unbind(c);
            case "upgrade_package_get": return SettingsOpts.of(this).upgradeGet(c);
            case "upgrade_package_enable": return SettingsOpts.of(this).upgradeEnable(c);
            case "voice_package_get": return SettingsOpts.of(this).voiceGet(c);
            case "voice_package_enable": return SettingsOpts.of(this).voiceEnable(c);
            case "get_timestamp": return SettingsOpts.of(this).timestamp(c);
            case "auto_task_get": return ScheduleOpts.of(this).get(c);
            case "auto_task_add": return ScheduleOpts.of(this).add(c);
            case "auto_task_update": return ScheduleOpts.of(this).update(c);
            case "auto_task_switch": return ScheduleOpts.of(this).turn(c);
            case "auto_task_batch_delete": return ScheduleOpts.of(this).delete(c);
            case "user_thing_info_get": return ApplianceOpts.of(this).info(c);
            case "clean_record_get": return RecordOpts.of(this).totals(c);
            case "history_map_list_get": return RecordOpts.of(this).list(c);
            case "history_map_get": return RecordOpts.of(this).map(c);
            case "history_map_batch_delete": return RecordOpts.of(this).delete(c);
            case "reuse_map_list_get": return LaserOpts.of(this).mapList(c);
            case "reuse_map_get": return LaserOpts.of(this).mapGet(c);
            case "reuse_map_name_update": return LaserOpts.of(this).mapName(c);
            case "reuse_map_delete": return LaserOpts.of(this).mapDelete(c);
            case "reuse_map_enable": return LaserOpts.of(this).mapEnable(c);
            case "reuse_map_save": return LaserOpts.of(this).mapSave(c);
            case "update_room_name": return LaserOpts.of(this).roomName(c);
            default: return ThingOpts.of(this).dispatch(c);
        }
    }

    // ---- OAUTH --------------------------------------------------------------------------------

    private Map<String, Object> countryList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : countries.entrySet()) {
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("country_name", e.getKey());
            one.put("calling_code", e.getValue());
            list.add(one);
        }
        return ok("country_list", list);
    }

    private Map<String, Object> imageCaptcha() {
        String text = digits(4);
        String id = UUID.randomUUID().toString();
        captchas.put(id, text);
        lastCaptcha = id;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("captcha_id", id);
        data.put("image", Base64.getEncoder().encodeToString(png(text)));
        // The image reports 300 seconds of life, but no timer ends it here. The captcha stays in
        // the map until verifyCode removes it on the first attempt that names its id, right or
        // wrong.
        data.put("expired_time", 300);
        return ok(data);
    }

    private Map<String, Object> verifyCode(Call c) {
        String expected = captchas.remove(c.text("captcha_id"));
        if (expected == null || !expected.equalsIgnoreCase(c.text("captcha_code"))) {
            return fail("Wrong image captcha");
        }
        String problem = accountProblem(c);
        if (problem != null) {
            return fail(problem);
        }
        codes.put(c.text("intent") + " " + c.key, digits(6));
        return ok(new LinkedHashMap<>());
    }

    private String accountProblem(Call c) {
        boolean register = "register".equals(c.text("intent"));
        if (register && c.account != null) {
            return "Account already registered";
        }
        if (!register && c.account == null) {
            return "Account not registered";
        }
        return null;
    }

    private Map<String, Object> register(Call c) {
        String code = codes.get(c.text("intent") + " " + c.key);
        if (code == null || !code.equals(c.text("verify_code"))) {
            return fail("Wrong verification code");
        }
        String problem = accountProblem(c);
        if (problem != null) {
            return fail(problem);
        }
        codes.remove(c.text("intent") + " " + c.key);
        if (c.account == null) {
            accounts.put(c.key, new Account(c.key, nextId++, c.text("pwd")));
        } else {
            c.account.pwdMd5 = c.text("pwd");
            tokens.values().removeIf(c.key::equals);
        }
        return ok(new LinkedHashMap<>());
    }

    private Map<String, Object> login(Call c) {
        if (c.account == null) {
            return fail("Account not registered");
        }
        if (!c.account.pwdMd5.equalsIgnoreCase(c.text("pwd"))) {
            return fail("Wrong password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, c.key);
        tokenEnds.put(token, System.currentTimeMillis() + tokenSeconds * 1000L);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("jwt_token", token);
        data.put("api_url", apiUrl());
        data.put("wss_url", wssUrl());
        data.put("region_name", "local");
        data.put("expired_time", tokenSeconds);
        return ok(data);
    }

    // ---- API ----------------------------------------------------------------------------------

    private Map<String, Object> userInfo(Account a) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nickname", a.nickname);
        data.put("profile", a.avatar == null ? "" : url() + "/profile/" + a.id + ".png");
        return ok(data);
    }

    private Map<String, Object> submitInfo(Call c) {
        c.account.info.put("version_info", c.values.get("version_info"));
        c.account.info.put("notify_channel", c.values.get("notify_channel"));
        return ok(new LinkedHashMap<>());
    }

    private Map<String, Object> nickname(Call c) {
        String name = c.text("nickname").trim();
        if (name.isEmpty()) {
            return fail("Nickname is empty");
        }
        c.account.nickname = name;
        return ok(new LinkedHashMap<>());
    }

    private Map<String, Object> avatar(Call c) {
        try {
            c.account.avatar = Base64.getMimeDecoder().decode(c.text("data"));
        } catch (IllegalArgumentException e) {
            return fail("Bad image data");
        }
        return userInfo(c.account);
    }

    private Map<String, Object> cancel(Call c) {
        if (!c.account.pwdMd5.equalsIgnoreCase(c.text("pwd"))) {
            return fail("Wrong password");
        }
        accounts.remove(c.key);
        tokens.values().removeIf(c.key::equals);
        return ok(new LinkedHashMap<>());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** E-mail accounts by address; phone accounts by calling code in 00 form and number. */
    static String key(String callingCode, String account) {
        String a = account.trim().toLowerCase();
        return a.contains("@") ? a : callingCode.trim().replace("+", "00") + "-" + a;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 1);
        reply.put("msg", "success");
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> ok(String name, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(name, value);
        return ok(data);
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", msg);
        return reply;
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** The digits drawn as seven-segment figures (no fonts needed), as a PNG. */
    private static byte[] png(String text) {
        int w = 20, h = 34;
        BufferedImage img = new BufferedImage(8 + w * text.length(), h + 8, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int i = 0; i < text.length(); i++) {
            int x0 = 6 + i * w, y0 = 4;
            for (char s : SEGMENTS[text.charAt(i) - '0'].toCharArray()) {
                int[] r = segment(s, x0, y0);
                for (int y = r[1]; y < r[1] + r[3]; y++) {
                    for (int x = r[0]; x < r[0] + r[2]; x++) {
                        img.setRGB(x, y, 0x203060);
                    }
                }
            }
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int[] segment(char s, int x, int y) {
        switch (s) {
            case 'a': return new int[]{x + 2, y, 10, 3};
            case 'b': return new int[]{x + 12, y + 2, 3, 13};
            case 'c': return new int[]{x + 12, y + 17, 3, 13};
            case 'd': return new int[]{x + 2, y + 29, 10, 3};
            case 'e': return new int[]{x, y + 17, 3, 13};
            case 'f': return new int[]{x, y + 2, 3, 13};
            default: return new int[]{x + 2, y + 14, 10, 3};
        }
    }

    /** Runs the stand-in until stopped: java cloud.CloudServer [port] [account password ...]. */
    public static void main(String[] args) throws IOException {
        CloudServer server = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        for (int i = 1; i + 1 < args.length; i += 2) {
            server.addAccount("+1", args[i], args[i + 1]);
        }
        System.out.println("Cloud stand-in at " + server.url());
        System.out.println("Start the app with -D" + OAUTH_PROPERTY + "=" + server.oauthUrl());
    }
}
