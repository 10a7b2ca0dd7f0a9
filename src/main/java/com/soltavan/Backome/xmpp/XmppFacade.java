/*
 * Defines the app-side entry points into the XMPP layer. It covers sending messages, packets, IQs
 * and presence, handling contacts, roster entries and subscription notices, and pushing chat,
 * roster, contact and message-list updates to listeners. Most methods return nothing, and results
 * a caller needs come back through a ResultCallback. getClient exposes the underlying XmppClient.
 */
package com.soltavan.Backome.xmpp;

import callback.ResultCallback;

import com.soltavan.Backome.model.ContactStruct;
import com.soltavan.Backome.model.DisplayNotifyMsg;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.PresenceAdapter;
import com.soltavan.Backome.xmpp.chat.ChatMessage;
import com.soltavan.Backome.xmpp.util.PropertiesIQ;

import java.util.List;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.ping.packet.Ping;

public interface XmppFacade {
    void disconnect();
    void sendChatMessage(Msg msg);
    XmppClient getClient();
    void updateContact(ContactStruct contact);
    void sendMessage(Msg msg);
    void start();
    boolean isConnected();
    void sendNotification(int statusCode, String to);
    void deleteRosterEntry(String bareFrom);
    /**
     * In XmppFacadeImpl the callback is posted to the main thread, and success means a non-null
     * reply arrived.
     */
    void sendIqRequest(IQ iq, ResultCallback<PropertiesIQ> callback);
    void fetchContact(String contact, ResultCallback<ContactStruct> callback);
    void checkState();
    void saveContact(ContactStruct contact);
    void notifyChatUpdate();
    void onNickChanged(String content);
    void notifyRosterUpdate();
    void notifyMessageList();
    /**
     * notifyMsgId selects an entry of the list that getNotifyMsgs returns; the reply presence goes
     * to that entry's JID.
     */
    void rejectSubscription(long notifyMsgId, ResultCallback<String> callback);
    /**
     * Gives no result; use sendPacketWithResult to learn whether the send threw.
     */
    void sendPacket2(Packet packet);
    void updateAvatar(byte[] avatar);
    void acceptSubscription(long notifyMsgId, ResultCallback<String> callback);
    void sendPresence(PresenceAdapter presence);
    void sendExtensionRequest(Message message, String packetId, ResultCallback<DefaultPacketExtension> callback);
    void sendMessageWithResult(Msg msg, ResultCallback<Object> callback);
    void handleChatRecord(ChatMessage msg, ResultCallback<Boolean> callback);
    List<DisplayNotifyMsg> getNotifyMsgs();
    void sendPacketWithResult(Packet packet, ResultCallback<Object> callback);
    void setStatusCode(int statusCode);
    void notifyContactInfo(String bareFrom);
    void handlePing(Ping ping);
    void resetSession();
    void handleIq(IQ iq);
}
