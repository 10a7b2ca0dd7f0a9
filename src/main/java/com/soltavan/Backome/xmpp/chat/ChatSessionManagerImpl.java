/*
 * Keeps at most one ChatSession per bare JID in a map guarded by its own lock, so all resources of
 * a contact share one session. Sessions enter the map through sessionFor, which createSession and
 * the Smack chat listener both call, or through register. They leave it through unregister. Each
 * Session holds only an open flag and a status text, and its send goes to the service's connection
 * rather than to a Smack Chat object.
 */
package com.soltavan.Backome.xmpp.chat;

import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.service.XmppService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Chat sessions over Smack's ChatManager, one per contact (keyed by bare JID). Every chat Smack
 * creates, locally through createSession or because a contact wrote first, is told to the
 * listeners as onSessionStateChanged(session, createdLocally). Sessions send through the service's
 * connection, which encodes robot commands (700) and call signaling.
 */
public class ChatSessionManagerImpl implements ChatSessionManager {
    private final ChatManager chatManager;
    private final XmppService service;
    /**
     * Keyed by parseBareAddress of the contact's JID; every access holds this map's lock, so the
     * check-then-put in sessionFor cannot interleave with the other methods.
     */
    private final Map<String, ChatSession> sessions = new HashMap<>();
    /**
     * Copy-on-write, so the dispatch loop runs over a snapshot and listeners added or removed
     * during dispatch do not disturb it.
     */
    private final CopyOnWriteArrayList<ChatSessionListener> listeners = new CopyOnWriteArrayList<>();

    public ChatSessionManagerImpl(ChatManager chatManager, XmppService service) {
        this.chatManager = chatManager;
        this.service = service;
        chatManager.addChatListener(new ChatManagerListener() {
            @Override
            public void chatCreated(Chat chat, boolean createdLocally) {
                // The participant may carry a resource, which is stripped: ann@host/phone and
                // ann@host reach the same session.
                ChatSession session = sessionFor(new Contact(StringUtils.parseBareAddress(chat.getParticipant())));
                for (ChatSessionListener listener : listeners) {
                    listener.onSessionStateChanged(session, createdLocally);
                }
            }
        });
    }

    @Override
    public ChatSession createSession(Contact contact) {
        // A contact that already has a session gets it back without a new Smack chat being made.
        ChatSession session = getSession(contact);
        if (session != null) {
            return session;
        }
        // Smack tells the chat listener above, which makes and keeps the session.
        chatManager.createChat(StringUtils.parseBareAddress(contact.getJID()), null);
        // Uses the same key as the chat listener, so it returns the session the listener kept, or
        // makes it if none exists yet.
        return sessionFor(contact);
    }

    @Override
    public ChatSession getSession(Contact contact) {
        synchronized (sessions) {
            return sessions.get(StringUtils.parseBareAddress(contact.getJID()));
        }
    }

    @Override
    public void register(ChatSession session) {
        synchronized (sessions) {
            // Replaces any session already kept under that bare JID.
            sessions.put(StringUtils.parseBareAddress(session.getContact().getJID()), session);
        }
    }

    @Override
    public void unregister(ChatSession session) {
        synchronized (sessions) {
            String key = StringUtils.parseBareAddress(session.getContact().getJID());
            // Identity comparison, so an older session unregistering cannot drop a newer one
            // registered under the same bare JID.
            if (sessions.get(key) == session) {
                sessions.remove(key);
            }
        }
    }

    @Override
    public void addListener(ChatSessionListener listener) {
        // A listener added twice is kept once and hears each event once.
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(ChatSessionListener listener) {
        listeners.remove(listener);
    }

    /**
     * The kept session for the contact, made and kept on first use.
     */
    private ChatSession sessionFor(Contact contact) {
        synchronized (sessions) {
            String key = StringUtils.parseBareAddress(contact.getJID());
            ChatSession session = sessions.get(key);
            // The lookup and the put happen under one lock, so two threads cannot make two
            // sessions for one contact.
            if (session == null) {
                session = new Session(contact);
                sessions.put(key, session);
            }
            return session;
        }
    }

    private class Session implements ChatSession {
        private final Contact contact;
        /**
         * Starts closed; setOpen changes it, and isOpen and getState read it.
         */
        private boolean open = false;
        private String statusText;

        Session(Contact contact) {
            this.contact = contact;
        }

        @Override
        public boolean isOpen() {
            return open;
        }

        @Override
        public void setOpen(boolean isOpen) {
            this.open = isOpen;
        }

        @Override
        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        @Override
        public String getStatusText() {
            return statusText;
        }

        @Override
        public void send(Msg message) {
            // Looks the connection up on each send instead of holding one.
            service.getConnection().sendMessage(message);
        }

        @Override
        public Contact getContact() {
            return contact;
        }

        /**
         * 1 while a screen has the session open, else 0.
         */
        @Override
        public int getState() {
            return open ? 1 : 0;
        }
    }
}
