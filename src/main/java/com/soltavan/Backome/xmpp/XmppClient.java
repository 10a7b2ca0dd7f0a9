/*
 * Declares the connection-level contract: release, connect, login and disconnect, state queries,
 * sending messages, subscriptions and notifications, and access to the roster and chat-session
 * objects.
 */
package com.soltavan.Backome.xmpp;

import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.xmpp.chat.ChatSessionManager;
import com.soltavan.Backome.xmpp.roster.RosterOperations;

public interface XmppClient {
    void release();
    boolean connect();
    boolean login();
    boolean disconnect();
    boolean isConnected();
    boolean sendMessage(Msg msg);

    boolean isReady();
    String getAccount();

    void sendSubscription(int subType, String to, int statusCode);

    RosterOperations getRoster();

    void sendNotification(int statusCode, String to);

    ChatSessionManager getChatManager();
}
