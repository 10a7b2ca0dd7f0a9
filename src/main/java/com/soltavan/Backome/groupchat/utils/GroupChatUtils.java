package com.soltavan.Backome.groupchat.utils;

import android.text.TextUtils;

/**
 * Keeps the data of the last push message (its FCM data as one JSON object) until a screen shows
 * it: the launch screen hands over the extras of the notification that opened the app, and the
 * next screen that reads push messages shows and clears it.
 */
public class GroupChatUtils {
    private static final GroupChatUtils INSTANCE = new GroupChatUtils();

    private volatile String fcmMessage;

    public static GroupChatUtils getInstance() {
        return INSTANCE;
    }

    private GroupChatUtils() {
    }

    /**
     * Keeps the push data for the next screen; empty data is ignored.
     */
    public void handlePushData(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        fcmMessage = json;
    }

    /**
     * The kept push data, or null.
     */
    public String getFcmMessage() {
        return fcmMessage;
    }

    public void clearFcmMessage() {
        fcmMessage = null;
    }
}
