package com.soltavan.Backome.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.ContactSignalingMsg;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.service.SoundService;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queues incoming call signaling (offer, answer, candidate, bye) per sender until a call screen
 * takes it. With no call screen listening, an offer is broadcast as
 * "com_soltavan_Backome_signalingMsgOffer" (which shows the incoming call dialog; the ringtone
 * starts) and a bye as
 * "signalingMsgBye"; with a call screen listening, it is told of every message and flushes the
 * queue of its contact, which is delivered through the dispatcher as what 32 with the messages
 * under "msgList".
 */
public class SignalingManager {
    private static final SignalingManager INSTANCE = new SignalingManager();

    /**
     * A call screen, told of each signaling message as it arrives.
     */
    public interface SignalingListener {
        void onSignalingMsg(Msg msg);
    }

    private final Map<String, ContactSignalingMsg> pending = new HashMap<>();
    private volatile SignalingListener signalingListener;

    public static SignalingManager getInstance() {
        return INSTANCE;
    }

    private SignalingManager() {
    }

    public void setSignalingListener(SignalingListener listener) {
        this.signalingListener = listener;
    }

    /**
     * Queues a signaling message under its sender's bare JID and tells the listener, or, with no
     * listener, broadcasts an offer or a bye.
     */
    public void dispatchSignalingMsg(Msg msg) {
        String jid = StringUtils.parseBareAddress(msg.getFrom());
        String type = null;
        String sdp = null;
        try {
            JSONObject json = new JSONObject(msg.getBody());
            type = json.optString("type");
            sdp = json.optString("sdp");
        } catch (JSONException e) {
            Logger.logObjectInfo("signaling json parse error");
        }
        synchronized (pending) {
            ContactSignalingMsg queue = pending.get(jid);
            if (queue == null) {
                queue = new ContactSignalingMsg();
                queue.setJid(jid);
                pending.put(jid, queue);
            }
            queue.addMsg(msg);
            if ("offer".equals(type)) {
                queue.setHasOffer(true);
            } else if ("answer".equals(type)) {
                queue.setHasAnswer(true);
            } else if ("bye".equals(type)) {
                queue.setHasBye(true);
            }
        }

        SignalingListener listener = signalingListener;
        if (listener != null) {
            listener.onSignalingMsg(msg);
            return;
        }
        Context context = TApplication.getInstance();
        if ("offer".equals(type)) {
            Intent intent = new Intent("com_soltavan_Backome_signalingMsgOffer");
            intent.setPackage(context.getPackageName());
            intent.putExtra("from", jid);
            // A video call's offer describes a video stream.
            intent.putExtra("chatType", sdp != null && sdp.contains("m=video") ? "videoChat" : "audioChat");
            intent.putExtra("from_aws", false);
            context.sendBroadcast(intent);
            // The phone rings until the call is answered (the call screen takes the offer), refused
            // or hung up by the caller.
            Intent ring = new Intent(context, SoundService.class);
            ring.putExtra("playing", true);
            ring.putExtra("ringTone", R.raw.telephone_ring);
            context.startService(ring);
        } else if ("bye".equals(type)) {
            Intent intent = new Intent("signalingMsgBye");
            intent.setPackage(context.getPackageName());
            intent.putExtra("from", jid);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Hands the messages queued for the JID to the call screen (dispatcher what 32, "msgList") and
     * empties the queue. Nothing is sent when nothing is queued.
     */
    public void flushMsgsToJid(String jid) {
        ContactSignalingMsg queue;
        synchronized (pending) {
            queue = pending.remove(StringUtils.parseBareAddress(jid));
        }
        if (queue == null || queue.getMsgList().isEmpty()) {
            return;
        }
        Bundle data = new Bundle();
        data.putParcelableArrayList("msgList", queue.getMsgList());
        MessageDispatcher.getInstance().sendWhatWithData(32, data);
    }

    /**
     * Drops the messages queued for the JID.
     */
    public void removeMsgsByJid(String jid) {
        synchronized (pending) {
            pending.remove(StringUtils.parseBareAddress(jid));
        }
    }
}
