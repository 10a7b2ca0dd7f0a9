package com.soltavan.Backome.xmpp;

import android.content.Intent;

import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.utils.Logger;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;

/**
 * Listener that retries connect() on one background thread after the connection drops on error. It
 * stops once the connection is up again, destroyed, or closed normally.
 */
public class MyReconnectionManager implements ConnectionListener {
    private Thread reconnectionThread;
    private int randomBase = 3;
    private int attempts = 0;
    volatile boolean done = false;
    private volatile boolean isNetReconnection = false;

    private XMPPConnection connection;
    private boolean isConnectOk = false;


    public MyReconnectionManager(XMPPConnection connection) {
        this.connection = connection;
    }


    /**
     * Reconnection is allowed only while not closed on purpose, not connected and not destroyed.
     * Every step of the retry loop rechecks this.
     */
    private boolean isReconnectionAllowed() {
        if (done || connection.isConnected() || connection.isDestroy) {
            return false;
        }

        return true;
    }


    /**
     * A normal close sets done, so the retry loop ends at its next check.
     */
    public void connectionClosed() {
        done = true;
    }


    public void connectionClosedOnError(Exception e) {

        // An error close turns reconnection back on, even after an earlier normal close.
        done = false;
        if (e instanceof XMPPException) {
            XMPPException xmppEx = (XMPPException) e;
            StreamError error = xmppEx.getStreamError();
            // The XMPP "conflict" stream error means the same resource was bound by another
            // session (Smack 3.2.1 names a stream error by its last child, so this is a conflict
            // sent without a <text/>). The screens are told the account logged in elsewhere, and
            // no reconnect is started, since reconnecting would take that session over again.
            if (error != null && "conflict".equals(error.getCode())) {
                Intent conflict = new Intent("com_soltavan_backome_login_conflict");
                conflict.setPackage(TApplication.getInstance().getPackageName());
                TApplication.getInstance().sendBroadcast(conflict);
                return;
            }
        }

        // Cleared so that if the connection is already up when a later attempt fails,
        // notifyReconnectionFailed calls tryInit.
        isConnectOk = false;
        Logger.logObjectInfo("isReconnectionAllowed:" + isReconnectionAllowed() + " thread Alive:" + (reconnectionThread != null && reconnectionThread.isAlive()));

        if (isReconnectionAllowed()) {
            reconnect();

        }

    }

    public void log() {
        Logger.logObjectInfo("isReconnectionAllowed:" + isReconnectionAllowed() + " thread Alive:" + (reconnectionThread != null && reconnectionThread.isAlive()));
    }


    public void reconnectingIn(int seconds) {

    }


    @Override
    public void reconnectionFailed(Exception e) {

    }


    protected void notifyAttemptToReconnectIn(int seconds) {
        if (!isReconnectionAllowed()) {
            return;
        }
        for (ConnectionListener listener : connection.getConnectionListeners()) {
            listener.reconnectingIn(seconds);
        }
    }


    /**
     * When reconnection is no longer allowed, listeners are not told. If the link is up, not
     * destroyed, not closed on purpose, and no success has been reported, the connection is
     * re-initialised instead.
     */
    protected void notifyReconnectionFailed(Exception exception) {
        if (!isReconnectionAllowed()) {
            if (!done) {
                if (!connection.isDestroy && connection.isConnected()) {
                    Logger.logObjectInfo("reconnectionFailed$isRe:" + exception.getMessage());
                    if (!this.isConnectOk) {
                        connection.tryInit();
                    }
                }
            }
            return;
        }
        for (ConnectionListener listener : connection.getConnectionListeners()) {
            listener.reconnectionFailed(exception);
        }

    }


    /**
     * Synchronized so two error callbacks cannot start two retry threads. A live thread is kept
     * and no second one is made.
     */
    protected synchronized void reconnect() {
        if (this.isReconnectionAllowed()) {
            if (reconnectionThread != null && reconnectionThread.isAlive()) {
                return;
            }
            // Since there is no thread running, creates a new one to attempt the reconnection.
            reconnectionThread = new Thread() {

                /**
                 * Returns the number of seconds until the next reconnection attempt.
                 *
                 * @return the number of seconds until the next reconnection attempt.
                 */
                private int nextDelay() {
                    // Delay in seconds with randomBase 3: attempts 1 to 10 wait 3, attempts 11 to
                    // 60 wait 9, later attempts wait 30.
                    attempts++;
                    if (attempts > 60) {
                        return randomBase * 10;
                    } else if (attempts > 10) {

                        return randomBase * 3;

                    } else {
                        return randomBase;
                    }
                }


                public void run() {
                    Logger.logObjectInfo("reconnectionThread:begin");
                    while (isReconnectionAllowed()) {
                        // Find how much time we should wait until the next reconnection
                        int remainingSeconds = nextDelay();

                        // Sleep until we're ready for the next reconnection attempt. Notify
                        // listeners once per second about how much time remains before the next
                        // reconnection attempt.
                        while (isReconnectionAllowed() &&
                                remainingSeconds > 0) {
                            // A network-change request ends the wait early. The attempt then
                            // follows after a one-second pause.
                            if (isNetReconnection) {
                                break;
                            }
                            try {
                                Thread.sleep(1000);
                                remainingSeconds--;
                                // On interrupt the decrement is skipped, so that second is slept
                                // again.
                                notifyAttemptToReconnectIn(remainingSeconds);
                            } catch (InterruptedException e) {

                            }
                        }

                        // Makes a reconnection attempt
                        if (isNetReconnection) {
                            try {
                                Thread.sleep(1000);

                            } catch (InterruptedException e) {
                                // Do nothing
                            }
                        }
                        // Cleared before the attempt, so the next round goes back to the normal
                        // back-off.
                        isNetReconnection = false;
                        try {
                            // Checked again because the connection may have been closed, destroyed
                            // or re-established during the wait.
                            if (isReconnectionAllowed()) {
                                connection.connect();
                            }
                        } catch (Exception e) {
                            // Fires the failed reconnection notification
                            notifyReconnectionFailed(e);
                        }
                    }
                    Logger.logObjectInfo("reconnectionThread:end");
                }
            };
            // Each new thread starts the back-off from its shortest delay.
            attempts = 0;
            reconnectionThread.setName("Smack Reconnection Manager");
            // Daemon, so a retry loop still waiting does not keep the process alive.
            reconnectionThread.setDaemon(true);
            reconnectionThread.start();
        }
    }

    /**
     * Once set, notifyReconnectionFailed no longer calls tryInit. Only an error close clears it.
     */
    public void reconnectionSuccessful() {
        this.isConnectOk = true;
    }

    /**
     * Makes a running retry loop try again in about one second and resets the back-off. No thread
     * is started here.
     */
    public void setNetReconnection() {
        Logger.logObjectInfo("setNetReconnection");
        this.isNetReconnection = true;
        attempts = 0;
    }
}
