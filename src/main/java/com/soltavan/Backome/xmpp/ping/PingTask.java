/*
 * Runs one ping round for an XMPP connection. It pings the server up to maxPingAttempts times,
 * then either records the time of the success and schedules the next round, or notifies every
 * PingFailedListener when all attempts fail, in which case no new round is scheduled.
 */
package com.soltavan.Backome.xmpp.ping;

import java.lang.ref.WeakReference;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smackx.ping.PingFailedListener;

public class PingTask implements Runnable {
    private int pingTimeout = 1000;
    private int maxPingAttempts = 2;
    /**
     * Weak, so a pending task does not keep a discarded connection alive. run exits quietly once
     * the connection has been collected or while it is unauthenticated.
     */
    private WeakReference<Connection> connectionRef;

    protected PingTask(Connection connection) {
        this.connectionRef = new WeakReference<>(connection);
    }

    @Override
    public void run() {
        Connection connection = connectionRef.get();
        if (connection == null) { return; }
        if (!connection.isAuthenticated()) { return; }
        PingManager pingManager = PingManager.getInstance(connection);

        boolean success = false;
        for (int i = 0; i < maxPingAttempts; i++) {
            success = pingManager.pingServer();
            if (success) {
                pingManager.lastSuccessfulPing = System.currentTimeMillis();
                break;
            }
        }

        if (!success) {
            for (PingFailedListener listener : pingManager.getPingFailedListeners()) {
                listener.pingFailed();
            }
        } else {
            pingManager.schedulePingTask();
        }
    }
}
