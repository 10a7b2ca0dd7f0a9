/*
 * Contract for creating and looking up chat sessions per Contact, registering and unregistering
 * them, and attaching ChatSessionListener callbacks.
 */
package com.soltavan.Backome.xmpp.chat;

import com.soltavan.Backome.model.Contact;

public interface ChatSessionManager {

    ChatSession createSession(Contact contact);

    ChatSession getSession(Contact contact);

    void register(ChatSession session);

    void unregister(ChatSession session);

    void addListener(ChatSessionListener listener);

    void removeListener(ChatSessionListener listener);

}
