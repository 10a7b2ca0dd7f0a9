/*
 * Assembles the JSON command strings a controller sends to a robot, plus one helper that sends
 * such a string over a chat session. Every builder sets "cmd" to a ControllerCommand ordinal (CTRL
 * for actions, QUERY for reads) and "sub_cmd" to a ControllerCtrlCommand or ControllerQueryCommand
 * ordinal, so the wire values follow enum declaration order, and reordering those enums changes
 * every message. Many builders add "dev_name" to target "CleanRobot" or "DoorMagnic", and some set
 * "offline_type" through addOfflineFlag. All field writes go through putField.
 */
package com.soltavan.Backome.rtc;

import com.soltavan.Backome.enums.ControllerCommand;
import com.soltavan.Backome.enums.ControllerCtrlCommand;
import com.soltavan.Backome.enums.ControllerQueryCommand;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.xmpp.chat.ChatSession;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotJsonBuilder {
    /**
     * dev_name is always "DoorMagnic" here. A null Long id leaves robot_ctrled_dev_id out, because
     * JSONObject.put with a null value removes the key.
     */
    public static String setDeviceNickNameCmd(String devName, Long robotCtrledDevId) {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_SET_DEVICE_NICK_NAME.ordinal());
        putField(obj, "dev_name", "DoorMagnic");
        putField(obj, "robot_ctrled_dev_nick_name", devName);
        putField(obj, "robot_ctrled_dev_id", robotCtrledDevId);
        addOfflineFlag(obj);
        return obj.toString();
    }

    /**
     * Carries no dev_name and no offline flag, unlike the door-sensor rights commands below.
     */
    public static String setFriendRightCmd(String friendJid, int friendRight) {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_SET_FRIEND_RIGHT.ordinal());
        putField(obj, "friend_jid", friendJid);
        putField(obj, "friend_right", friendRight);
        return obj.toString();
    }

    public static String queryStatusCmd(boolean offline) {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_QUERY.ordinal());
        putField(obj, "sub_cmd", ControllerQueryCommand.CONTROLLER_2_ROBOT_SUB_CMD_QUERY_STATUS.ordinal());
        // With offline false the offline_type key is absent rather than set to false.
        if (offline) {
            addOfflineFlag(obj);
        }
        return obj.toString();
    }

    public static String robotUpdateCmd(int updateType) {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_ROBOT_UPDATE.ordinal());
        // The caller's updateType is sent under the key authorize_response.
        putField(obj, "authorize_response", updateType);

        return obj.toString();
    }

    public static String queryRobotVersionCmd() {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_QUERY.ordinal());
        putField(obj, "sub_cmd", ControllerQueryCommand.CONTROLLER_2_ROBOT_SUB_CMD_QUERY_ROBOT_VERSION.ordinal());
        return obj.toString();
    }

    /**
     * Copies friendJids into a JSON array at matching indexes, so an empty list sends
     * "friend_jid": [] and a null list throws before anything is built. A JSONException on one
     * element is only printed and the loop continues.
     */
    public static String setDoorMagnicRightsCmd(List<String> friendJids, long robotCtrledDevId, int friendRight) {
        JSONObject object = new JSONObject();
        putField(object, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(object, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_SET_DOORMAGNIC_RIGHTS.ordinal());
        putField(object, "dev_name", "DoorMagnic");
        putField(object, "robot_ctrled_dev_id", robotCtrledDevId);
        putField(object, "friend_right", friendRight);

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < friendJids.size(); i++) {
            try {
                jsonArray.put(i, friendJids.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        putField(object, "friend_jid", jsonArray);
        addOfflineFlag(object);
        return object.toString();
    }

    /**
     * The Msg is created before the session check, so robotInfo and its contact must be non-null.
     * With a null session nothing is sent and no error is raised.
     */
    public static void sendMessageToRobot(RobotInfo robotInfo, String cmd, ChatSession session) {
        Msg robotMsg = new Msg(robotInfo.getContact().getJID(), 700);
        robotMsg.setBody(cmd);

        if (session != null) {
            session.send(robotMsg);
        }
    }

    /**
     * Same layout as setDoorMagnicRightsCmd, differing only in sub_cmd.
     */
    public static String resetDoorMagnicRightsCmd(List<String> friendJids, long robotCtrledDevId, int friendRight) {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_RESET_DOORMAGNIC_RIGHTS.ordinal());
        putField(obj, "dev_name", "DoorMagnic");
        putField(obj, "robot_ctrled_dev_id", robotCtrledDevId);
        putField(obj, "friend_right", friendRight);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < friendJids.size(); i++) {
            try {
                jsonArray.put(i, friendJids.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        putField(obj, "friend_jid", jsonArray);
        addOfflineFlag(obj);
        return obj.toString();
    }


    /**
     * Each argument is written unchanged under "robot_appointment_" plus its own name (D, T1, T0,
     * TIME3 to TIME0). It targets CleanRobot and sets no offline flag.
     */
    public static String setAppointmentCmd(int D, int t1, int t0, int TIME3, int TIME2, int TIME1, int TIME0) {
        JSONObject object = new JSONObject();
        putField(object, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(object, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MAKE_APPOINTMENT.ordinal());
        putField(object, "robot_appointment_D", D);
        putField(object, "robot_appointment_T1", t1);
        putField(object, "robot_appointment_T0", t0);
        putField(object, "robot_appointment_TIME3", TIME3);
        putField(object, "robot_appointment_TIME2", TIME2);
        putField(object, "robot_appointment_TIME1", TIME1);
        putField(object, "robot_appointment_TIME0", TIME0);
        putField(object, "dev_name", "CleanRobot");


        return object.toString();
    }

    public static String queryContactsCmd() {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_QUERY.ordinal());
        putField(obj, "sub_cmd", ControllerQueryCommand.CONTROLLER_2_ROBOT_SUB_CMD_QUERY_CONTACTS.ordinal());
        return obj.toString();
    }

    /**
     * The jids go under robot_contacts in list order. This command has no dev_name and no offline
     * flag.
     */
    public static String addContactsCmd(List<String> jidList) {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_ADD_CONTACTS.ordinal());
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < jidList.size(); i++) {
            try {
                jsonArray.put(i, jidList.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        putField(obj, "robot_contacts", jsonArray);
        return obj.toString();
    }

    /**
     * Starts from the caller's JSON text, so every other field it holds is kept. cmd, sub_cmd and
     * dev_name are then overwritten and the "t" key is dropped. Text that does not parse as a JSON
     * object throws JSONException out of this method.
     */
    public static String addDoorAlarmCmd(String setArmMsg) throws Exception {
        JSONObject object = new JSONObject(setArmMsg);
        putField(object, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(object, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_ADD_DOOR_ALARM.ordinal());
        object.remove("t");
        putField(object, "dev_name", "DoorMagnic");
        addOfflineFlag(object);
        return object.toString();
    }

    public static String allNotifyOffCmd() {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_ALL_NOTIFY_OFF.ordinal());
        addOfflineFlag(obj);

        return obj.toString();
    }

    public static String allNotifyOnCmd() {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_ALL_NOTIFY_ON.ordinal());
        addOfflineFlag(obj);
        return obj.toString();
    }

    public static String queryBespokeCleaningTimeCmd() {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_QUERY.ordinal());
        putField(obj, "sub_cmd", ControllerQueryCommand.CONTROLLER_2_ROBOT_SUB_CMD_QUERY_BESPOKE_CLEANING_TIME.ordinal());
        return obj.toString();
    }

    public static String cameraCmd(ControllerCtrlCommand commandType) {
        JSONObject object = new JSONObject();
        putField(object, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(object, "dev_name", "CleanRobot");
        // Only CAMERA_LOW and CAMERA_HIGH set sub_cmd. Any other value yields a message with cmd
        // and dev_name but no sub_cmd, and a null argument throws in the switch.
        switch (commandType) {
            case CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_LOW:
                putField(object, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_LOW.ordinal());
                break;
            case CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_HIGH:
                putField(object, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_HIGH.ordinal());
                break;
        }

        return object.toString();
    }

    public static String cleanErrorCmd() {
        JSONObject object = new JSONObject();
        putField(object, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(object, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CLEAN_ERROR.ordinal());
        putField(object, "dev_name", "CleanRobot");
        return object.toString();
    }

    /**
     * Accepts any ControllerCtrlCommand and sends its ordinal unchecked, always addressed to
     * CleanRobot.
     */
    public static String buildCtrlCmd(ControllerCtrlCommand commandType) {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", commandType.ordinal());
        putField(obj, "dev_name", "CleanRobot");
        return obj.toString();
    }

    /**
     * No dev_name is set, unlike the other CleanRobot controls.
     */
    public static String infraredOffCmd() {
        JSONObject object = new JSONObject();
        putField(object, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(object, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_INFRARED_OFF.ordinal());
        return object.toString();
    }

    public static String powerCmd() {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_POWER.ordinal());
        putField(obj, "dev_name", "CleanRobot");
        return obj.toString();
    }

    public static String highSpeedCmd() {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_HIGH_SPEED.ordinal());
        putField(obj, "dev_name", "CleanRobot");
        return obj.toString();
    }

    public static String lowSpeedCmd() {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_LOW_SPEED.ordinal());
        putField(obj, "dev_name", "CleanRobot");
        return obj.toString();
    }

    public static String moveCmd(ControllerCtrlCommand commandType) {
        // Each of the four directions maps to its own sub_cmd. Every other value falls to default
        // and sends MOVE_STOP, so passing CAMERA_LOW, for example, yields a stop command.
        switch (commandType) {
            case CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_LEFT:
                JSONObject object = new JSONObject();
                putField(object, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
                putField(object, "dev_name", "CleanRobot");
                putField(object, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_LEFT.ordinal());
                return object.toString();
            case CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_RIGHT:
                object = new JSONObject();
                putField(object, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
                putField(object, "dev_name", "CleanRobot");
                putField(object, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_RIGHT.ordinal());
                return object.toString();
            case CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_FRONT:
                object = new JSONObject();
                putField(object, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
                putField(object, "dev_name", "CleanRobot");
                putField(object, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_FRONT.ordinal());
                return object.toString();
            case CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_BACK:
                object = new JSONObject();
                putField(object, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
                putField(object, "dev_name", "CleanRobot");
                putField(object, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_BACK.ordinal());
                return object.toString();
            default:
                object = new JSONObject();
                putField(object, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
                putField(object, "dev_name", "CleanRobot");
                putField(object, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP.ordinal());
                return object.toString();
        }
    }

    public static String queryDevicesCmd() {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_QUERY.ordinal());
        putField(obj, "sub_cmd", ControllerQueryCommand.CONTROLLER_2_ROBOT_SUB_CMD_QUERY_DEVICES.ordinal());
        return obj.toString();
    }

    /**
     * Produces the same fields and values as buildCtrlCmd for the same argument.
     */
    public static String buildCtrlCmdAlt(ControllerCtrlCommand commandType) {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", commandType.ordinal());
        putField(obj, "dev_name", "CleanRobot");
        return obj.toString();
    }

    /**
     * Unlike queryDevicesCmd and queryContactsCmd, this combined query always carries the offline
     * flag.
     */
    public static String queryDevicesAndContactsCmd() {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_QUERY.ordinal());
        putField(obj, "sub_cmd", ControllerQueryCommand.CONTROLLER_2_ROBOT_SUB_CMD_QUERY_DEVICES_AND_CONTACTS.ordinal());
        addOfflineFlag(obj);
        return obj.toString();
    }

    /**
     * Builds the query for the friends list of a DoorMagnic device.
     */
    public static String queryDoorMagnicFriendsCmd(Long robotCtrledDevId) {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_QUERY.ordinal());
        putField(obj, "sub_cmd", ControllerQueryCommand.CONTROLLER_2_ROBOT_SUB_CMD_QUERY_DOORMAGNIC_FRIENDS.ordinal());
        putField(obj, "dev_name", "DoorMagnic");
        putField(obj, "robot_ctrled_dev_id", robotCtrledDevId);
        addOfflineFlag(obj);
        return obj.toString();
    }

    public static String backChargeCmd() {
        JSONObject object = new JSONObject();
        putField(object, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(object, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_BACK_CHARGE.ordinal());
        putField(object, "dev_name", "CleanRobot");
        return object.toString();
    }

    /**
     * Rethrows the checked JSONException unchecked, so builders need no try blocks. put replaces
     * an existing key, which lets addDoorAlarmCmd overwrite fields parsed from its input.
     */
    private static void putField(JSONObject obj, String key, Object value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static String queryMapCmd() {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_QUERY.ordinal());
        putField(obj, "sub_cmd", ControllerQueryCommand.CONTROLLER_2_ROBOT_SUB_CMD_QUERY_MAP.ordinal());
        // The map query is addressed to DoorMagnic, not CleanRobot.
        putField(obj, "dev_name", "DoorMagnic");
        return obj.toString();
    }

    public static String infraredOnCmd() {
        JSONObject object = new JSONObject();
        putField(object, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(object, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_INFRARED_ON.ordinal());
        return object.toString();
    }

    /**
     * Same shape as addContactsCmd, differing only in sub_cmd.
     */
    public static String delContactsCmd(List<String> jidList) {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_DEL_CONTACTS.ordinal());
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < jidList.size(); i++) {
            try {
                jsonArray.put(i, jidList.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        putField(obj, "robot_contacts", jsonArray);
        return obj.toString();
    }

    /**
     * Takes a primitive long, so robot_ctrled_dev_id is always present, unlike the Long-based door
     * alarm on/off builders.
     */
    public static String delDoorAlarmCmd(long robotCtrledDevId) {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_DEL_DOOR_ALARM.ordinal());
        putField(obj, "robot_ctrled_dev_id", robotCtrledDevId);
        putField(obj, "dev_name", "DoorMagnic");
        addOfflineFlag(obj);
        return obj.toString();
    }

    public static String doorAlarmOffCmd(Long robotCtrledDevId) {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_DOOR_ALARM_OFF.ordinal());
        putField(obj, "dev_name", "DoorMagnic");
        putField(obj, "robot_ctrled_dev_id", robotCtrledDevId);
        addOfflineFlag(obj);
        return obj.toString();
    }

    /**
     * Shares sub_cmd with setAppointmentCmd but sends no time fields and no dev_name.
     */
    public static String makeAppointmentCmd() {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MAKE_APPOINTMENT.ordinal());
        return obj.toString();
    }


    public static String doorAlarmOnCmd(Long robotCtrledDevId) {
        JSONObject obj = new JSONObject();
        putField(obj, "cmd", ControllerCommand.CONTROLLER_2_ROBOT_CTRL.ordinal());
        putField(obj, "sub_cmd", ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_DOOR_ALARM_ON.ordinal());
        putField(obj, "dev_name", "DoorMagnic");
        putField(obj, "robot_ctrled_dev_id", robotCtrledDevId);
        addOfflineFlag(obj);
        return obj.toString();
    }

    /**
     * Sets offline_type to boolean true. Builders that skip this call omit the key entirely rather
     * than sending false.
     */
    private static void addOfflineFlag(JSONObject json) {
        putField(json, "offline_type", true);
    }
}
