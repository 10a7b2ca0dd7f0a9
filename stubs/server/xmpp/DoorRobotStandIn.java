// Stand-in for the guard robot ("x-mamoru-..."), an XMPP robot that also keeps the door and window
// sensors (DoorMagnic) paired with it: each sensor's id, key, nickname, alarm state and the family
// members it alerts. On top of RobotStandIn (family requests, status queries, yg-ai IQs) it answers
// the app's sensor commands (robot JSON in <command/>, message type 700): the devices-and-contacts
// list, a sensor's alerted members, pairing a sensor from its QR code, renaming, alarm on/off, choosing
// who is alerted and removing a sensor, and records them in commands().
package xmpp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

public class DoorRobotStandIn extends RobotStandIn {
    // Protocol numbers of the robot JSON (cmd / sub_cmd), as the app's enums order them.
    static final int CMD_CTRL = 1, CMD_QUERY = 2;
    static final int SUB_QUERY_DEVICES_AND_CONTACTS = 5, SUB_QUERY_DOORMAGNIC_FRIENDS = 6;
    static final int SUB_ALARM_ON = 20, SUB_ALARM_OFF = 21, SUB_ADD_DOOR = 23, SUB_DEL_DOOR = 24,
            SUB_NICK_NAME = 27, SUB_DOORMAGNIC_RIGHTS = 31;
    static final int SUB_RESPONSE_DEVICES_AND_CONTACTS = 5, SUB_RESPONSE_RESULT = 6, SUB_RESPONSE_FRIENDS = 9;

    /** A paired sensor. */
    public static class Sensor {
        public final long id;
        public String key;
        public String nickName = "";
        /** 1 alarm on, 0 off (PostAlarmStatus order). */
        public int alarm = 1;
        /** The family members (bare JIDs) this sensor alerts. */
        public final List<String> alerts = new java.util.concurrent.CopyOnWriteArrayList<>();

        Sensor(long id) {
            this.id = id;
        }
    }

    private final Gson gson = new Gson();
    /** The robot's family (bare JIDs), as it tells the app with the devices list. */
    public final List<String> family = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<Long, Sensor> sensors = new LinkedHashMap<>();

    public DoorRobotStandIn(ProsodyServer server, String account, String password) throws XMPPException {
        super(server, account, password);
    }

    /** Pairs a sensor, as done earlier (on the robot, or from another phone). */
    public synchronized Sensor pair(long id, String nickName) {
        Sensor s = sensors.computeIfAbsent(id, Sensor::new);
        s.nickName = nickName;
        return s;
    }

    public synchronized Sensor sensor(long id) {
        return sensors.get(id);
    }

    @Override
    protected void onMessage(Message message) {
        super.onMessage(message);
        Text command = (Text) message.getExtension("command", "jabber:client");
        if (command == null) {
            return;
        }
        String reply = serve(command.text);
        if (reply != null) {
            Message back = new Message(message.getFrom(), Message.Type.chat);
            back.addExtension(new Text("command", reply));
            connection.sendPacket(back);
        }
    }

    /** The sensor commands taken, in order (also those the service passed on). */
    public final List<String> sensorCommands = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Answers a command, sent to the robot or passed on by the service (RobotStandIn.robotsServed):
     *  the reply JSON, naming this robot, or null when it is none of the sensor commands. */
    public String serve(String json) {
        Map<String, Object> reply = answer(json);
        if (reply == null) {
            return null;
        }
        sensorCommands.add(json);
        reply.put("robot_account", jid());
        return gson.toJson(reply);
    }

    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> answer(String json) {
        Map<String, Object> c = gson.fromJson(json, Map.class);
        int cmd = number(json, "cmd");
        int sub = number(json, "sub_cmd");
        long id = c.get("robot_ctrled_dev_id") instanceof Number ? ((Number) c.get("robot_ctrled_dev_id")).longValue() : -1;
        Sensor s = sensors.get(id);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("cmd", CMD_RESPONSE);
        if (cmd == CMD_QUERY && sub == SUB_QUERY_DEVICES_AND_CONTACTS) {
            r.put("sub_cmd", SUB_RESPONSE_DEVICES_AND_CONTACTS);
            List<Map<String, Object>> contacts = new ArrayList<>();
            for (String jid : family) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("friend_jid", jid);
                f.put("friend_right", 1);
                contacts.add(f);
            }
            List<Map<String, Object>> doors = new ArrayList<>();
            for (Sensor one : sensors.values()) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("robot_ctrled_dev_id", one.id);
                d.put("dev_name", "DoorMagnic");
                d.put("robot_ctrled_dev_status", 1);
                d.put("robot_ctrled_dev_nick_name", one.nickName);
                d.put("robot_post_alarm_status", one.alarm);
                d.put("robot_ctrled_dev_authed", 2);
                doors.add(d);
            }
            r.put("robot_contacts", contacts);
            r.put("doormagnics", doors);
            return r;
        }
        if (cmd == CMD_QUERY && sub == SUB_QUERY_DOORMAGNIC_FRIENDS && s != null) {
            r.put("sub_cmd", SUB_RESPONSE_FRIENDS);
            r.put("robot_ctrled_dev_id", s.id);
            r.put("friend_jid", new ArrayList<>(s.alerts));
            return r;
        }
        if (cmd != CMD_CTRL) {
            return null;
        }
        boolean done = true;
        switch (sub) {
            case SUB_ADD_DOOR: // from the sensor's QR code: its id and key
                Object newId = c.get("robot_ctrled_dev_id");
                if (newId == null || c.get("robot_ctrled_dev_key") == null) {
                    done = false;
                    break;
                }
                Sensor added = sensors.computeIfAbsent(Long.parseLong(String.valueOf(newId).replace(".0", "")), Sensor::new);
                added.key = String.valueOf(c.get("robot_ctrled_dev_key"));
                break;
            case SUB_DEL_DOOR:
                done = sensors.remove(id) != null;
                break;
            case SUB_NICK_NAME:
                if (s != null) {
                    s.nickName = String.valueOf(c.get("robot_ctrled_dev_nick_name"));
                }
                done = s != null;
                break;
            case SUB_ALARM_ON:
            case SUB_ALARM_OFF:
                if (s != null) {
                    s.alarm = sub == SUB_ALARM_ON ? 1 : 0;
                }
                done = s != null;
                break;
            case SUB_DOORMAGNIC_RIGHTS: // friend_right 1 adds the listed members to the alerted, 0 takes them off
                if (s != null) {
                    for (Object jid : (List<Object>) c.getOrDefault("friend_jid", new ArrayList<>())) {
                        s.alerts.remove(String.valueOf(jid));
                        if (number(json, "friend_right") == 1) {
                            s.alerts.add(String.valueOf(jid));
                        }
                    }
                }
                done = s != null;
                break;
            default:
                return null;
        }
        r.put("sub_cmd", SUB_RESPONSE_RESULT);
        r.put("response_for_cmd", cmd);
        r.put("response_for_sub_cmd", sub);
        r.put("robot_dev_ctrl_results", done ? 1 : 0);
        return r;
    }
}
