/*
 * Routes app requests to the XMPP connection adapter held by the service, mostly by queuing the
 * work on TaskExecutor so callers return at once. Each public method that touches the adapter
 * first calls ensureInitialized, which fetches the adapter lazily. Results come back in three
 * ways: android Message objects sent to MessageDispatcher with a what code, ResultCallback calls
 * posted to the main thread or a Handler, or callback calls made directly on the worker thread.
 * Subscription replies also take the matching notice out of the adapter's display-message list.
 */
package com.soltavan.Backome.xmpp;

import android.os.Handler;
import android.os.Message;

import callback.ResultCallback;

import com.soltavan.Backome.enums.AuthorizedRequestResponse;
import com.soltavan.Backome.executor.MainThreadPoster;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.executor.TaskExecutor;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.ContactStruct;
import com.soltavan.Backome.model.DisplayNotifyMsg;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.PresenceAdapter;
import com.soltavan.Backome.rtc.RobotJsonBuilder;
import com.soltavan.Backome.service.XmppService;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.xmpp.chat.ChatMessage;
import com.soltavan.Backome.xmpp.util.NotifyExtension;
import com.soltavan.Backome.xmpp.util.PresenceTypeMapper;
import com.soltavan.Backome.xmpp.util.PropertiesIQ;

import java.util.List;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.ping.packet.Ping;

public class XmppFacadeImpl implements XmppFacade {

    /**
     * Cached adapter; assigned once by ensureInitialized and not refreshed afterward.
     */
    private XmppConnectionAdapter xmppCore;
    /**
     * executePriority carries most work; executeCached is used for sendIqRequest,
     * sendExtensionRequest and handleChatRecord.
     */
    private TaskExecutor executor = TaskExecutor.getInstance();

    private final XmppService service;

    public XmppFacadeImpl(XmppService service) {
        this.service = service;
    }

    /**
     * Double-checked: the unlocked null test skips the lock once the field is set, and the second
     * test inside the lock stops two threads from both fetching. If getConnection returns null,
     * the field stays null and the next call tries again.
     */
    private void ensureInitialized() {
        if(xmppCore != null) return;
        synchronized (this) {
            if (xmppCore == null) {
                this.xmppCore = this.service.getConnection();
            }
        }
    }

    @Override
    public void notifyChatUpdate() {
        ensureInitialized();
        // The payload is read on the executor thread, so getChatManager never runs on the caller's
        // thread; receivers match on what code 17.
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 17;
                message.obj = xmppCore.getChatManager();
                MessageDispatcher.getInstance().sendMessage(message);
            }
        });
    }

    @Override
    public void sendChatMessage(final Msg msg) {
        ensureInitialized();
        // Goes through the adapter's sendMsgAsIq, not sendMessage, and reports no outcome to the
        // caller.
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                xmppCore.sendMsgAsIq(msg);
            }
        });
    }

    @Override
    public XmppClient getClient() {
        // Returns the adapter itself, so callers share the same object this facade uses.
        ensureInitialized();
        return xmppCore;
    }

    @Override
    public void updateContact(ContactStruct contact) {
        ensureInitialized();
        // Runs on the caller's thread, not the executor, so any cost of updateContactInDb is paid
        // there.
        xmppCore.updateContactInDb(contact);
    }

    public void handleAcceptRequest(final long notifyMsgId) {
        ensureInitialized();
        // The notice is removed before its type is examined. Type 0 sends subscribed presence and
        // may add a roster entry, type 4 sends a yes command, type 3 removes the roster entry, and
        // any other type only drops the notice. Unlike acceptSubscription there is no callback.
        final DisplayNotifyMsg msg = xmppCore.removeDisplayMsg(notifyMsgId);

        switch (msg.getmMsgType()) {
            case 0: { // subscription request
                //  启动一个线程接受订阅
                executor.executePriority(new Runnable() {
                    @Override
                    public void run() {
                        ensureInitialized();
                        Packet subscribePacket = new Presence(Presence.Type.subscribed);
                        subscribePacket.setTo(msg.getmJid());
                        try {
                            xmppCore.getConnection().sendPacket(subscribePacket);
                            Contact contact = xmppCore.getRoster().getContact(msg.getmJid());
                            // The entry is added only when there is no contact or its relation is
                            // from, none or removed; contacts with any other relation type are
                            // left as they are.
                            if (contact == null || contact.getRelationType() == Contact.RELATION_FROM || contact.getRelationType() == Contact.RELATION_NONE || contact.getRelationType() == Contact.RELATION_REMOVE) {
                                // The roster name is the local part of the JID, e.g. user@host/res
                                // gives user.
                                xmppCore.getRoster().addEntry(msg.getmJid(), StringUtils.parseName(msg.getmJid()), null);
                            }
                        } catch (IllegalStateException e1) {
                            e1.printStackTrace();
                        } catch (NullPointerException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
            break;
            case 4: { // authorization request
                executor.executePriority(new Runnable() {
                    @Override
                    public void run() {
                        ensureInitialized();
                        org.jivesoftware.smack.packet.Message chatPacket = new org.jivesoftware.smack.packet.Message();
                        // The number sent is the ordinal of the YES constant, so reordering
                        // AuthorizedRequestResponse changes what the peer receives.
                        String commond = RobotJsonBuilder.robotUpdateCmd(AuthorizedRequestResponse.AUTHORIZED_REQUEST_RESPONSE_RESPONSE_YES.ordinal());
                        chatPacket.setTo(msg.getmJid());
                        chatPacket.setType(org.jivesoftware.smack.packet.Message.Type.chat);
                        // The command string travels as the command param of an extension named
                        // command in the jabber:client namespace.
                        NotifyExtension ext = new NotifyExtension("command", "jabber:client");
                        ext.setParam("command", commond);
                        chatPacket.addExtension(ext);
                        try {
                            xmppCore.getConnection().sendPacket(chatPacket);
                        } catch (IllegalStateException e1) {
                            e1.printStackTrace();
                        } catch (NullPointerException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
            break;
            case 3: { // contact removed
                // Runs on the caller's thread with the bare address (user@host/res becomes
                // user@host); deleteRosterEntry marks the contact only when removeEntry reports a
                // change.
                boolean entModified = xmppCore.getRoster().removeEntry(StringUtils.parseBareAddress(msg.getmJid()));
                if (entModified) {
                    deleteRosterEntry(StringUtils.parseBareAddress(msg.getmJid()));
                }
            }
            break;
        }
    }

    public void handleRejectRequest(long notifyMsgId) {

        ensureInitialized();
        // Mirrors handleAcceptRequest with refusals: type 0 sends unsubscribed presence and type 4
        // sends the NO command. Type 3 and any other type only drop the notice.
        final DisplayNotifyMsg msg = xmppCore.removeDisplayMsg(notifyMsgId);
        switch (msg.getmMsgType()) {
            case 0: { // subscription request
                executor.executePriority(new Runnable() {
                    @Override
                    public void run() {
                        ensureInitialized();
                        // No roster change on refusal; only the presence is sent.
                        Packet subscribePacket = new Presence(Presence.Type.unsubscribed);
                        subscribePacket.setTo(msg.getmJid());
                        try {
                            xmppCore.getConnection().sendPacket(subscribePacket);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            break;
            case 4: { // authorization request
                executor.executePriority(new Runnable() {
                    @Override
                    public void run() {
                        ensureInitialized();

                        org.jivesoftware.smack.packet.Message chatPacket = new org.jivesoftware.smack.packet.Message();
                        // Same command shape as the accept path, built from the NO constant's
                        // ordinal.
                        String commond = RobotJsonBuilder.robotUpdateCmd(AuthorizedRequestResponse.AUTHORIZED_REQUEST_RESPONSE_RESPONSE_NO.ordinal());
                        chatPacket.setTo(msg.getmJid());
                        chatPacket.setType(org.jivesoftware.smack.packet.Message.Type.chat);
                        NotifyExtension ext = new NotifyExtension("command", "jabber:client");
                        ext.setParam("command", commond);
                        chatPacket.addExtension(ext);
                        try {
                            xmppCore.getConnection().sendPacket(chatPacket);
                        } catch (IllegalStateException e1) {
                            e1.printStackTrace();
                        } catch (NullPointerException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }

            break;
        }
    }

    @Override
    public void sendMessage(final Msg msg) {
        ensureInitialized();
        // The boolean from the adapter's sendMessage is dropped; sendMessageWithResult is the
        // variant that reports it.
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                xmppCore.sendMessage(msg);
            }
        });
    }

    @Override
    public void sendNotification(final int statusCode, final String to) {
        ensureInitialized();
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                xmppCore.sendNotification(statusCode, to);
            }
        });
    }

    @Override
    public void start() {
        ensureInitialized();
        // Synchronous on the caller's thread; it only calls the adapter's release().
        xmppCore.release();
    }

    @Override
    public void notifyRosterUpdate() {
        ensureInitialized();
        // Receivers match on what code 7; the roster object is the payload.
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 7;
                message.obj = xmppCore.getRoster();
                MessageDispatcher.getInstance().sendMessage(message);
            }
        });
    }

    @Override
    public void disconnect() {
        ensureInitialized();
        // Synchronous, unlike most sends here.
        xmppCore.disconnect();
    }

    @Override
    public void deleteRosterEntry(String jid) {
        ensureInitialized();
        // Does not remove the roster entry; it only calls markContact. The type-3 branch of
        // handleAcceptRequest calls this after removeEntry succeeds.
        xmppCore.markContact(jid);
    }

    @Override
    public void sendIqRequest(final IQ iq, final ResultCallback<PropertiesIQ> resultCallback) {
        ensureInitialized();
        // Blocks a cached-pool thread on sendIqForResult. An exception becomes onResult(false,
        // null). Both outcomes are posted to the main thread, and exceptions thrown by the
        // callback are swallowed so they do not propagate from the posted runnable.
        executor.executeCached(new Runnable() {
            @Override
            public void run() {
                PropertiesIQ result = null;
                try {
                    result = xmppCore.sendIqForResult(iq);
                    final PropertiesIQ finalResult = result;
                    MainThreadPoster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                resultCallback.onResult(finalResult != null, finalResult);
                            } catch (Exception e2) {

                            }
                        }
                    });
                } catch (Exception e1) {
                    MainThreadPoster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                resultCallback.onResult(false, null);
                            } catch (Exception e2) {

                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void fetchContact(final String jid, final ResultCallback<ContactStruct> resultCallback) {
        ensureInitialized();
        // The callback runs on the executor thread, not the main thread. A failing loadContactInfo
        // is logged and reported as false with a null value.
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                try {

                    ContactStruct struct = xmppCore.loadContactInfo(jid);
                    resultCallback.onResult(true, struct);
                } catch (Exception e1) {
                    Logger.logException(e1);
                    resultCallback.onResult(false, null);
                }
            }
        });
    }

    @Override
    public void checkState() {
        ensureInitialized();

        // 展示最新的头像
        if (xmppCore.avatarUpdated) {
            // Acts only when the adapter's avatarUpdated flag is set, and then requests the
            // contact list with code 57 through setStatusCode.
            setStatusCode(57);
        }
    }

    @Override
    public void saveContact(ContactStruct contact) {
        ensureInitialized();
        // Calls the adapter's updateContact, whereas updateContact above calls updateContactInDb;
        // both run on the caller's thread.
        xmppCore.updateContact(contact);
    }

    @Override
    public boolean isConnected() {
        ensureInitialized();
        return xmppCore.isConnected();
    }

    @Override
    public void onNickChanged(String content) {
    }

    @Override
    public void notifyMessageList() {
        ensureInitialized();
        // Receivers match on what code 33; the payload is the adapter's getUserInfo result.
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 33;
                message.obj = xmppCore.getUserInfo();
                MessageDispatcher.getInstance().sendMessage(message);
            }
        });
    }

    @Override
    public void rejectSubscription(final long notifyMsgId, final ResultCallback<String> resultCallback) {

        ensureInitialized();
        executor.executePriority(new Runnable() {
            @Override
            public void run() {

                try {
                    // Looks the notice up without removing it first. If the lookup or the send
                    // throws, the notice stays listed and the callback gets false. The callback
                    // runs on the executor thread.
                    DisplayNotifyMsg notifyMsg = xmppCore.findDisplayMsgById(notifyMsgId);

                    Presence subscribePacket = new Presence(Presence.Type.unsubscribed);
                    subscribePacket.setTo(notifyMsg.getmJid());
                    xmppCore.getConnection().sendPacket(subscribePacket);
                    resultCallback.onResult(true, null);
                    xmppCore.getDisplayMsgs().remove(notifyMsg);
                } catch (Exception e) {
                    Logger.logException(e);
                    resultCallback.onResult(false, null);
                }
            }
        });
    }

    @Override
    public void sendPacket2(final Packet packet) {
        ensureInitialized();
        // No try/catch, so a send failure is not reported back to the caller.
        executor.executePriority(new Runnable() {
            public void run() {
                xmppCore.getConnection().sendPacket(packet);
            }
        });

    }

    @Override
    public void updateAvatar(final byte[] avatar) {
        ensureInitialized();
        // Receivers match on what code 24; the payload is whatever the adapter's updateAvatar
        // returns for these bytes.
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 24;
                message.obj = xmppCore.updateAvatar(avatar);
                MessageDispatcher.getInstance().sendMessage(message);
            }
        });
    }

    @Override
    public void acceptSubscription(final long notifyMsgId, final ResultCallback<String> resultCallback) {
        ensureInitialized();
        // Callback version of the type-0 accept path: it finds the notice by id, sends subscribed,
        // adds the roster entry under the same relation test, then removes the notice and reports
        // true. A failure leaves the notice listed and reports false on the executor thread.
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                try {
                    DisplayNotifyMsg notifyMsg = xmppCore.findDisplayMsgById(notifyMsgId);
                    Presence presence = new Presence(Presence.Type.subscribed);
                    presence.setTo(notifyMsg.getmJid());
                    xmppCore.getConnection().sendPacket(presence);
                    Contact contact = xmppCore.getRoster().getContact(notifyMsg.getmJid());
                    if (contact == null || contact.getRelationType() == Contact.RELATION_FROM || contact.getRelationType() == Contact.RELATION_NONE || contact.getRelationType() == Contact.RELATION_REMOVE) {
                        xmppCore.getRoster().addEntry(notifyMsg.getmJid(), StringUtils.parseName(notifyMsg.getmJid()), null);
                    }
                    xmppCore.getDisplayMsgs().remove(notifyMsg);
                    resultCallback.onResult(true, null);
                } catch (Exception e) {
                    Logger.logException(e);
                    resultCallback.onResult(false, null);
                }
            }
        });
    }

    @Override
    public void sendPresence(final PresenceAdapter presence) {
        ensureInitialized();
        // The adapter's type is converted through PresenceTypeMapper. Send errors are only
        // printed, and nothing is returned.
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                Presence subscribePacket = new Presence(PresenceTypeMapper.toPresenceType(presence.getType()));
                subscribePacket.setTo(presence.getTo());
                try {
                    xmppCore.getConnection().sendPacket(subscribePacket);
                } catch (IllegalStateException e1) {
                    e1.printStackTrace();
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    @Override
    public void sendExtensionRequest(final org.jivesoftware.smack.packet.Message message, final String namespace, final ResultCallback<DefaultPacketExtension> resultCallback) {
        ensureInitialized();
        // Same threading and callback rules as sendIqRequest; the reply comes from
        // sendMessageForJsonReply, keyed by the namespace argument.
        executor.executeCached(new Runnable() {
            @Override
            public void run() {
                DefaultPacketExtension result = null;
                try {
                    result = xmppCore.sendMessageForJsonReply(message,namespace);
                    final DefaultPacketExtension finalResult = result;
                    MainThreadPoster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                resultCallback.onResult(finalResult != null, finalResult);
                            } catch (Exception e2) {

                            }
                        }
                    });
                } catch (Exception e1) {
                    MainThreadPoster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                resultCallback.onResult(false, null);
                            } catch (Exception e2) {

                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void sendMessageWithResult(final Msg msg, final ResultCallback<Object> resultCallback) {

        ensureInitialized();

        // A no-argument Handler binds to the calling thread's Looper, so this must be called on a
        // thread that has one (Android throws otherwise), and the result is delivered back on that
        // thread.
        final Handler handler = new Handler();
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                final boolean result = xmppCore.sendMessage(msg);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultCallback.onResult(result, null);
                    }
                });
            }
        });

    }

    @Override
    public void handleChatRecord(final ChatMessage chatMessage, final ResultCallback<Boolean> resultCallback) {
        ensureInitialized();
        // Runs on the cached pool; the send result is passed as both the success flag and the
        // value, and callback exceptions are swallowed on the main thread.
        executor.executeCached(new Runnable() {
            @Override
            public void run() {
                final boolean result = xmppCore.sendChatMessage(chatMessage);

                MainThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            resultCallback.onResult(result, result);
                        } catch (Exception e1) {

                        }
                    }
                });
            }
        });

    }

    @Override
    public List<DisplayNotifyMsg> getNotifyMsgs() {
        ensureInitialized();
        // Synchronous; returns whatever list the adapter's getDisplayMsgs gives.
        return xmppCore.getDisplayMsgs();
    }


    @Override
    public void sendPacketWithResult(final Packet packet, final ResultCallback<Object> resultCallback) {

        ensureInitialized();

        // Same Looper rule as sendMessageWithResult: the result is delivered on the thread that
        // called this method.
        final Handler handler = new Handler();
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                boolean result;
                try {
                    xmppCore.getConnection().sendPacket(packet);
                    result = true;
                } catch (IllegalStateException | NullPointerException e) {
                    Logger.logException(e);
                    result = false;
                }
                final boolean finalResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultCallback.onResult(finalResult, null);
                    }
                });
            }
        });
    }

    @Override
    public void setStatusCode(int statusCode) {
        ensureInitialized();
        // Runs on the caller's thread and forwards the code to requestContactList; checkState
        // calls it with 57.
        xmppCore.requestContactList(statusCode);
    }



    @Override
    public void notifyContactInfo(final String from) {
        ensureInitialized();
        // Receivers match on what code 23; the payload is updateNickname's result for this JID.
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 23;
                message.obj = xmppCore.updateNickname(from);
                MessageDispatcher.getInstance().sendMessage(message);
            }
        });

    }

    @Override
    public void handlePing(final Ping ping) {
        ensureInitialized();
        // Hands the received ping to the adapter's sendPing on the executor.
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                xmppCore.sendPing(ping);
            }
        });

    }


    @Override
    public void resetSession() {
        ensureInitialized();
        // Synchronous: calls loadUserContact on the caller's thread.
        xmppCore.loadUserContact();
    }

    @Override
    public void handleIq(final IQ iq) {
        ensureInitialized();
        // Queued like the other sends; the IQ goes out through the adapter's sendIq with no result
        // reported.
        executor.executePriority(new Runnable() {
            @Override
            public void run() {
                xmppCore.sendIq(iq);
            }
        });
    }
}
