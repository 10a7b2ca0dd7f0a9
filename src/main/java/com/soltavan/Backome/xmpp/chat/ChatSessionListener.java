package com.soltavan.Backome.xmpp.chat;

import android.os.IInterface;

/**
 * Extends IInterface, so implementations must also supply asBinder().
 */
public interface ChatSessionListener extends IInterface{

    /**
     * Called when a session has changed.
     *
     * @param session The session that has changed.
     */
    void onSessionStateChanged(ChatSession session, boolean added);
}
