/*
 * Builds command maps for robots and hands them to the WebSocketClient singleton, which sends them
 * as JSON. Each command starts from buildCommand's opt, sub_type and thing_name keys, and some
 * commands add their own keys. The send_to_device commands wrap a topic name and a payload to pass
 * on to the device. Methods that return boolean pass on sendRequest's result, which is false when
 * there is no socket; the void methods drop that result.
 */
package com.soltavan.Backome.websocket;

import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.VoiceBean;

import java.util.HashMap;
import java.util.List;

import robotstore.RobotInfoManager;

/**
 * Holds no state; every call builds a new map.
 */
public class WsCommandSender {

    /**
     * The command name goes under the key opt; each sender adds any further keys to the returned
     * map.
     */
    private HashMap<String, Object> buildCommand(String thing_name, String sub_type, String commands) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("opt", commands);
        param.put("sub_type", sub_type);
        param.put("thing_name", thing_name);
        return param;
    }

    /**
     * 开始上传地图
     */
    public void beginUploadMap(String thing_name,String sub_type) {
        // The device topic ends with the thing name, so each robot has its own server_2_device
        // topic.
        String topic_name = "grit_tech/notify/server_2_device/" + thing_name;
        HashMap<String, Object> topic_payload = new HashMap<>();
        topic_payload.put("notify_info", WsCommandSender.Commands.BEGIN_UPLOAD_MAP);
        // Seconds, not milliseconds: integer division truncates, so 12345678 ms becomes 12345.
        topic_payload.put("cmd_timestamp_s", System.currentTimeMillis() / 1000);
        sendToDevice(thing_name, sub_type, topic_name, topic_payload);

    }


    /**
     * 请求一次机器人的状态信息
     *
     * @param thing_name 机器人的thing name
     * @param sub_type   sub_type
     */
    public void requestThingStatus(String thing_name, String sub_type) {
        HashMap<String, Object> param = buildCommand(thing_name, sub_type, WsCommandSender.Commands.CMD_THING_STATUS_GET);
        WebSocketClient.getInstance().sendRequest(param);
    }


    /**
     * 启用复用地图
     *
     * @param thing_name 机器人的thing name
     * @param sub_type   sub_type
     * @param map_name   地图名称
     * @param map_id     地图id
     */
    public void enableReuseMap(String thing_name, String sub_type, String map_name, String map_id) {
        // The map name and id sit at the top level of the command, next to opt.
        HashMap<String, Object> param = buildCommand(thing_name, sub_type, Commands.CMD_REUSE_MAP_ENABLE);
        param.put("map_name", map_name);
        param.put("map_id", map_id);
        WebSocketClient.getInstance().sendRequest(param);
    }


    /**
     * 保存复用地图
     *
     * @param thing_name 机器人的thing name
     * @param sub_type   sub_type
     * @param map_name   地图名称
     * @param map_id     地图id
     */
    public void saveReuseMap(String thing_name, String sub_type, String map_name, String map_id) {
        HashMap<String, Object> param = buildCommand(thing_name, sub_type, WsCommandSender.Commands.CMD_REUSE_MAP_SAVE);
        param.put("map_name", map_name);
        param.put("map_id", map_id);
        WebSocketClient.getInstance().sendRequest(param);
    }


    /**
     * 向机器人发送cmd command
     *
     * @param thing_name thing name
     * @param sub_type   sub_type
     * @param optName    cmd command名称
     * @param data       携带数据
     * @return boolean
     */
    public boolean sendWithData(String thing_name, String sub_type, String optName, List<HashMap<String, Object>> data) {
        HashMap<String, Object> param = buildCommand(thing_name, sub_type, optName);
        // The list goes under the key data; updateRoomName relies on this for its room ids and
        // names.
        param.put("data", data);
        return WebSocketClient.getInstance().sendRequest(param);
    }


    /**
     * 向机器人发送主题消息
     *
     * @param thing_name    thing_name
     * @param sub_type      sub_type
     * @param topic_name    主题
     * @param topic_payload 指令内容
     */
    public void sendToDevice(String thing_name, String sub_type, String topic_name, HashMap<String, Object> topic_payload) {
        // Sent as send_to_device, with topic_name and topic_payload telling where the payload
        // should go.
        HashMap<String, Object> param = buildCommand(thing_name, sub_type, Commands.CMD_SEND_TO_DEVICE);
        param.put("topic_name", topic_name);
        param.put("topic_payload", topic_payload);
        WebSocketClient.getInstance().sendRequest(param);
    }


    /**
     * 同步机器人信息
     */
    public boolean syncThing(RobotInfo robotInfo) {
        // A null robot returns false without sending; otherwise its thing name and sub_type
        // address the command.
        if (robotInfo == null) return false;
        HashMap<String, Object> param = buildCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), WsCommandSender.Commands.SYNC_THING);
        return WebSocketClient.getInstance().sendRequest(param);
    }


    /**
     * 同步机器人状态信息
     */
    public boolean syncThingStatus(RobotInfo robotInfo) {
        if (robotInfo == null) return false;
        HashMap<String, Object> param = buildCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), WsCommandSender.Commands.SYNC_THING_STATUS);
        return WebSocketClient.getInstance().sendRequest(param);
    }

    /**
     * @param thing_name thing_name
     * @param sub_type   sub_type
     * @param roomList   房间id和名称信息
     * @return boolean
     */
    public boolean updateRoomName(String thing_name, String sub_type, List<HashMap<String, Object>> roomList) {
        return sendWithData(thing_name, sub_type, Commands.CMD_UPDATE_ROOM_NAME, roomList);
    }


    /**
     * Wraps desired under state and sends it to the thing's shadow update topic. For example,
     * buildWorkingStatus("x") as desired gives a payload of {"state":{"working_status":"x"}}.
     */
    public boolean updateThingShadow(String thing_name, String sub_type, HashMap<String, Object> desired) {
        HashMap<String, Object> param = buildCommand(thing_name, sub_type, Commands.CMD_SEND_TO_DEVICE);
        String topic_name = "$aws/things/" + thing_name + "/shadow/update";
        param.put("topic_name", topic_name);
        HashMap<String, Object> topic_payload = new HashMap<>();
        topic_payload.put("state", desired);
        param.put("topic_payload", topic_payload);
        boolean ret = WebSocketClient.getInstance().sendRequest(param);
        // The desired values are recorded on the cached RobotInfo only when the send was queued; a
        // failed send leaves the cache as it was.
        if (ret) {
            RobotInfoManager.getInstance().getRobotInfo(thing_name).setSetDesired(desired);
        }
        return ret;
    }


    /**
     * 允许升级包
     *
     * @param thing_name thing_name
     * @param sub_type   sub_type
     */
    public void enableUpgradePackage(String thing_name, String sub_type) {
        HashMap<String, Object> param = buildCommand(thing_name, sub_type, Commands.CMD_UPGRADE_PACKAGE_ENABLE);
        WebSocketClient.getInstance().sendRequest(param);
    }

    /**
     * 允许语音包
     *
     * @param thing_name thing_name
     * @param sub_type   sub_type
     */
    public void enableVoicePackage(String thing_name, String sub_type, VoiceBean voiceBean) {
        HashMap<String, Object> param = buildCommand(thing_name, sub_type, Commands.CMD_VOICE_PACKAGE_ENABLE);
        // The package id and creation timestamp both come from voiceBean and go at the top level
        // of the command.
        param.put("package_id", voiceBean.getPackage_id());
        param.put("create_timestamp", voiceBean.getCreate_timestamp());
        WebSocketClient.getInstance().sendRequest(param);
    }


    /**
     * Builds a one-key desired map of working_status, in the shape that updateThingShadow expects.
     */
    public HashMap<String, Object> buildWorkingStatus(String status) {
        HashMap<String, Object> desired = new HashMap<>();
        desired.put("working_status", status);
        return desired;
    }


    /**
     * The private names are opt values used only by this class; the public ones can also be used
     * by other callers.
     */
    public static class Commands {
        //向AWS网关发送的指令
        private static final String CMD_THING_STATUS_GET = "thing_status_get";
        private static final String CMD_SEND_TO_DEVICE = "send_to_device";
        private static final String CMD_UPGRADE_PACKAGE_ENABLE = "upgrade_package_enable";
        private static final String CMD_VOICE_PACKAGE_ENABLE = "voice_package_enable";

        private static final String CMD_REUSE_MAP_SAVE = "reuse_map_save";
        private static final String CMD_REUSE_MAP_ENABLE = "reuse_map_enable";

        private static final String CMD_UPDATE_ROOM_NAME = "update_room_name";

        public static final String REQ_ZONE_INFO = "req_zone_info";         /*请求禁区信息*/
        public static final String ZONE_SPLIT = "zone_split";               /*禁区分割*/
        public static final String ZONE_MERGE = "zone_merge";               /*禁区融合*/
        public static final String ZONE_RELOAD = "zone_reload";             /*重新载入禁区*/


        /**
         * Used as notify_info inside a device payload by beginUploadMap, not as an opt value.
         */
        public static final String BEGIN_UPLOAD_MAP = "begin_upload_map";

        public static final String SYNC_THING = "sync_thing";
        public static final String SYNC_THING_STATUS = "sync_thing_status";
    }
}
