// Stand-in for an XMPP home robot (a chat robot such as "yb-r162-0a1b2c@family") and for the vendor
// server's yg-ai service, which mod_yg_relay hands to it. It keeps the robot's state (clean status,
// speed, battery, firmware version, the picture it has taken) and the tokens it gave out, accepts
// family requests as the robot does, answers the app's robot messages of type 700 (JSON in
// <command xmlns='jabber:client'/>) and its yg-ai IQs from that state, takes the drive commands
// (cleaning modes, docking, speed; a move by hand stops its job) and answers them with its new
// status, refuses (service-unavailable) a yg-ai IQ it doesn't serve, and records what it received.
package xmpp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RobotStandIn extends Peer {
    // Protocol numbers of the robot JSON (cmd / sub_cmd).
    static final int CMD_QUERY = 2, SUB_QUERY_STATUS = 1;
    static final int CMD_RESPONSE = 1, SUB_RESPONSE_STATUS = 1;
    static final int CMD_CTRL = 1;

    /** WorkingCleanStatus ordinal (1 standby, 2 auto clean, 3 docking ...). */
    public int cleanStatus = 1;
    /** WorkingSpeedStatus ordinal (1 high, 2 low). */
    public int speed = 1;
    public int power = 80;
    public String version = "1.2.3";
    /** The picture it has taken (PNG), or null for none. */
    public volatile byte[] picture;
    /** "name {param=[values]}" of each yg-ai request; the JSON of each robot command (type 700), and
     *  "signaling ..." for each call signal (type 600) received. */
    private final List<String> requests = new ArrayList<>();
    private final List<String> commands = new ArrayList<>();
    private final ProsodyServer server;
    private int tokens;

    static {
        ProviderManager.getInstance().addIQProvider("relay", "backome:yg-ai-relay", new RelayProvider());
        ProviderManager.getInstance().addExtensionProvider("command", "jabber:client", new TextProvider());
        ProviderManager.getInstance().addExtensionProvider("signaling", "jabber:client", new TextProvider());
    }

    public RobotStandIn(ProsodyServer server, String account, String password) throws XMPPException {
        super(server, account, password, ProsodyServer.SERVICE_RESOURCE);
        this.server = server;
        connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                answer((Request) packet);
            }
        }, new PacketTypeFilter(Request.class));
    }

    /** A robot takes everyone who asks into its family, and asks back. */
    @Override
    protected void onPresence(Presence presence) {
        if (presence.getType() == Presence.Type.subscribe) {
            answer(presence.getFrom(), true);
            Presence back = new Presence(Presence.Type.subscribe);
            back.setTo(presence.getFrom());
            connection.sendPacket(back);
        }
    }

    @Override
    protected void onMessage(Message message) {
        super.onMessage(message);
        Text signal = (Text) message.getExtension("signaling", "jabber:client"); // type 600 (calls)
        if (signal != null) {
            synchronized (this) {
                commands.add("signaling " + signal.text);
            }
        }
        Text command = (Text) message.getExtension("command", "jabber:client");
        if (command == null) {
            return;
        }
        boolean taken;
        synchronized (this) {
            commands.add(command.text);
            taken = number(command.text, "cmd") == CMD_CTRL && drive(number(command.text, "sub_cmd"));
        }
        if (taken || isStatusQuery(command.text)) {
            Message reply = new Message(message.getFrom(), Message.Type.chat);
            reply.addExtension(new Text("command", status(null)));
            connection.sendPacket(reply);
        }
    }

    /**
     * Takes a drive command (ControllerCtrlCommand ordinal) that changes its status: a move by hand
     * (MOVE_FRONT .. MOVE_STOP: it stands by), a cleaning mode, docking, stop, or a speed; false
     * for any other command.
     */
    private boolean drive(int sub) {
        int[][] cleaning = {{1, 1}, {2, 1}, {3, 1}, {4, 1}, {5, 1}, {7, 2}, {8, 3}, {11, 7}, {12, 8}, {34, 12},
                {35, 13}, {36, 14}, {38, 1}};
        for (int[] c : cleaning) { // sub_cmd, the clean status it leads to
            if (c[0] == sub) {
                cleanStatus = c[1];
                return true;
            }
        }
        if (sub == 13 || sub == 14) { // LOW_SPEED, HIGH_SPEED
            speed = sub == 13 ? 2 : 1;
            return true;
        }
        return false;
    }

    static boolean isStatusQuery(String json) {
        return number(json, "cmd") == CMD_QUERY && number(json, "sub_cmd") == SUB_QUERY_STATUS;
    }

    static int number(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":(\\d+)").matcher(json);
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }

    /** The robot's status reply; robotAccount is named when the service answers for the robot. */
    private String status(String robotAccount) {
        return "{\"cmd\":" + CMD_RESPONSE + ",\"sub_cmd\":" + SUB_RESPONSE_STATUS + ",\"robot_clean_status\":"
                + cleanStatus + ",\"robot_speed_status\":" + speed + ",\"robot_power\":" + power + ",\"rights\":1"
                + (robotAccount == null ? "" : ",\"robot_account\":\"" + robotAccount + "\"") + "}";
    }

    /** Other robots whose commands the service passes on (command IQs naming them), by account:
     *  the robot's answer to the command JSON, or null for none. */
    public final Map<String, java.util.function.Function<String, String>> robotsServed =
            new java.util.concurrent.ConcurrentHashMap<>();

    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void answer(Request request) {
        synchronized (this) {
            requests.add(request.name + " " + request.params);
        }
        StringBuilder body = new StringBuilder();
        switch (request.name) {
            case "check_exist": // the numbers that have no account
                body.append("<not_exist xmlns=\"yg-ai:check_exist\"><request_result>1</request_result>");
                for (String number : request.params.getOrDefault("phone_number", new ArrayList<>())) {
                    if (!server.accounts.contains(number)) {
                        body.append("<phone_number>").append(number).append("</phone_number>");
                    }
                }
                body.append("</not_exist>");
                break;
            case "commitToken":
                body.append(element(request, "<request_result>1</request_result><ACCESS_TOKEN>robot-token-"
                        + ++tokens + "</ACCESS_TOKEN><EXPIRES_IN>3600</EXPIRES_IN>"));
                break;
            case "getRobotVersion":
                body.append(element(request, "<request_result>1</request_result><robotVersion>" + version
                        + "</robotVersion><robotAccount>" + account + "</robotAccount>"));
                break;
            case "command": // a robot command sent the IQ way (to an offline robot): the service answers
                String json = request.params.get("text").get(0);
                synchronized (this) {
                    commands.add(json);
                }
                Matcher served = Pattern.compile("\"robot_account\":\"([^\"@/]*)").matcher(json);
                if (served.find() && robotsServed.containsKey(served.group(1))) { // another robot's command: it answers
                    String answer = robotsServed.get(served.group(1)).apply(json);
                    if (answer != null) {
                        body.append(element(request, answer));
                    }
                    break;
                }
                if (isStatusQuery(json)) {
                    Matcher robot = Pattern.compile("\"robot_account\":\"([^\"]*)\"").matcher(json);
                    body.append(element(request, status(robot.find() ? robot.group(1) : jid())));
                }
                break;
            case "robotGetImage_v2": // the picture this robot has taken, as a file it can be read from
                byte[] taken = picture;
                if (taken == null || !account.equals(request.params.getOrDefault("robotAccount", List.of("")).get(0))) {
                    body.append(element(request, "<request_result>0</request_result>"));
                    break;
                }
                try {
                    java.nio.file.Path file = java.nio.file.Files.createTempFile(account, ".png");
                    file.toFile().deleteOnExit();
                    java.nio.file.Files.write(file, taken);
                    body.append(element(request, "<request_result>1</request_result><robotAccount>" + account
                            + "</robotAccount><imageURL>" + file.toUri() + "</imageURL>"));
                } catch (IOException e) {
                    body.append(element(request, "<request_result>0</request_result>"));
                }
                break;
            default: // not served here
                IQ refused = IQ.createErrorResponse(request, new XMPPError(XMPPError.Condition.service_unavailable));
                connection.sendPacket(refused);
                return;
        }
        Reply reply = new Reply(body.toString());
        reply.setType(IQ.Type.RESULT);
        reply.setPacketID(request.getPacketID());
        reply.setTo(request.getFrom());
        connection.sendPacket(reply);
    }

    /** The reply element: the request's own name and namespace around the given children. */
    private static String element(Request request, String children) {
        return "<" + request.name + " xmlns=\"" + request.namespace + "\">" + children + "</" + request.name + ">";
    }

    /** A yg-ai IQ handed over by the relay: its element, namespace and child texts. */
    static class Request extends IQ {
        String name;
        String namespace;
        final Map<String, List<String>> params = new LinkedHashMap<>();

        @Override
        public String getChildElementXML() {
            return null;
        }
    }

    static class Reply extends IQ {
        private final String xml;

        Reply(String xml) {
            this.xml = xml;
        }

        @Override
        public String getChildElementXML() {
            return xml;
        }
    }

    /** An element whose content is text (the robot JSON). */
    static class Text implements PacketExtension {
        final String name;
        final String text;

        Text(String name, String text) {
            this.name = name;
            this.text = text;
        }

        @Override
        public String getElementName() {
            return name;
        }

        @Override
        public String getNamespace() {
            return "jabber:client";
        }

        @Override
        public String toXML() {
            return "<" + name + " xmlns=\"jabber:client\">" + text.replace("&", "&amp;").replace("<", "&lt;")
                    + "</" + name + ">";
        }
    }

    static class TextProvider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            String name = parser.getName();
            return new Text(name, parser.nextText());
        }
    }

    /** Reads <relay><name xmlns=...>children or text</name></relay> into a Request. */
    static class RelayProvider implements IQProvider {
        @Override
        public IQ parseIQ(XmlPullParser parser) throws XmlPullParserException, IOException {
            Request request = new Request();
            while (parser.next() != XmlPullParser.START_TAG) {
                // whitespace before the yg-ai element
            }
            request.name = parser.getName();
            request.namespace = parser.getNamespace();
            int depth = parser.getDepth();
            StringBuilder text = new StringBuilder();
            int event;
            while ((event = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth) {
                if (event == XmlPullParser.START_TAG) {
                    request.params.computeIfAbsent(parser.getName(), k -> new ArrayList<>()).add(parser.nextText());
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                }
            }
            while (parser.next() != XmlPullParser.END_TAG) {
                // up to </relay>
            }
            if (request.params.isEmpty()) {
                request.params.put("text", List.of(text.toString()));
            }
            return request;
        }
    }
}
