/*
 * Builds the JSON text of WebRTC signaling messages for an SDP, an ICE candidate and bye, each
 * tagged by its "type" field. It also wraps a signaling string in the parameter map sent with the
 * login key. All JSON builders go through putQuietly, so none of them declares a checked
 * exception.
 */
package com.soltavan.Backome.rtc.util;

import androidx.annotation.NonNull;

import com.soltavan.Backome.configs.TApplication;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Signaling message builder for WebRTC connections.
 * 信令消息创建类
 */

public class SignalingMessages {
    /**
     * 创建sdp消息
     *
     * @param sessionDescription 会话描述
     * @param type               sdp类型
     */
    public static String buildSdpMessage(SessionDescription sessionDescription, String type) {
        JSONObject json = new JSONObject();
        // The caller supplies the type string; it is not read from the SessionDescription.
        putQuietly(json, "sdp", sessionDescription.description);
        putQuietly(json, "type", type);
        return json.toString();
    }

    /**
     * 创建Candidate(网络交换端点)消息
     *
     * @param iceCandidate ICE 候选，描述包含通向设备间信息的协议、IP 地址、端口及优先级信息
     */
    public static String buildCandidateMessage(IceCandidate iceCandidate) {
        JSONObject json = new JSONObject();
        putQuietly(json, "type", "candidate");
        // "label" holds the numeric media-line index and "id" holds the media id string, next to
        // the candidate line itself.
        putQuietly(json, "label", iceCandidate.sdpMLineIndex);
        putQuietly(json, "id", iceCandidate.sdpMid);
        putQuietly(json, "candidate", iceCandidate.sdp);
        return json.toString();
    }

    /**
     * 创建bye消息
     */
    public static String buildByeMessage() {
        JSONObject json = new JSONObject();
        putQuietly(json, "type", "bye");
        return json.toString();
    }


    /**
     * 创建信令参数
     *
     * @param signaling 信令
     */
    @NonNull
    public static HashMap<String, Object> buildSignalingParams(String signaling) {
        // Keys are fixed names. The values are stored as given, so a null login key or signaling
        // string ends up as a null value in the map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("Notify_Info", "rtc_signaling");
        params.put("User_Account", TApplication.getLoginKey());
        params.put("Signaling", signaling);
        return params;
    }

    private static void putQuietly(JSONObject json, String name, Object value) {
        // JSONObject.put throws for a null name or a non-finite number. The exception is rethrown
        // unchecked, so callers never have to handle it.
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
