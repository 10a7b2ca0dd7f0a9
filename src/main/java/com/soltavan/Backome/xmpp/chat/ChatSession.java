package com.soltavan.Backome.xmpp.chat;

import android.os.RemoteException;

import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.Msg;

/**
 * A chat with one contact. Callers set the open state and status text, and getState may throw
 * RemoteException.
 */
public interface ChatSession {

    boolean isOpen();

    void setOpen(boolean isOpen);

    void setStatusText(String statusText);

    String getStatusText();

    /**
     * Send a message.
     *
     * @param message The {@link Msg} to send.
     */
    void send(Msg message);

    /**
     * Obtain the {@link Contact} for this session.
     *
     * @return The {@link Contact} for this session.
     */
    Contact getContact();

    /**
     * Obtain the state of this session.
     *
     * @throws RemoteException
     */
    int getState() throws RemoteException;
}
