package com.soltavan.Backome.xmpp.chat;

/**
 * The session listener under the name the video call screen implements it by (its own inner
 * listener class is named ChatSessionListener); it is a {@link ChatSessionListener}.
 */
public interface ChatSessionStateListener extends ChatSessionListener {
}
