/*
 * Drives connect-and-login retries for an XmppConnectionAdapter on a background daemon thread.
 * connectAndLogin starts that thread; if one is already alive, it only flags an immediate attempt
 * and resets the backoff count. The thread loops while the adapter is not logged in, the manager
 * is not stopped and the connection is not destroyed. Each pass waits as nextDelay says, connects
 * if needed and logs in. On a failed login it marks the adapter disconnected, so the next pass
 * connects again, and calls tryInit on the connection.
 */
package com.soltavan.Backome.xmpp;

import com.soltavan.Backome.utils.Logger;

public class LoginManager {
    private XmppConnectionAdapter xmppService;

    private Thread loginThread;
    private int retryBase = 3;
    private int attempts = 0;
    /**
     * Volatile because setStopped writes it from another thread while the retry loop reads it on
     * every check.
     */
    private volatile boolean stopped = false;
    private boolean loginRequested = false;

    public LoginManager(XmppConnectionAdapter service) {
        this.xmppService = service;
    }


    private boolean shouldLogin() {
        return (!this.xmppService.loggedIn && !stopped && !this.xmppService.getConnection().isDestroy);
    }

    protected synchronized void connectAndLogin() {
        // A thread that is already running reads this flag in its wait loop and cuts the current
        // delay short.
        loginRequested = true;

        attempts = 0;
        Logger.logObjectInfo("connectAndLogin:" + shouldLogin() +" thread Alive:"+(loginThread != null && loginThread.isAlive()));

        if (shouldLogin()) {

            if (loginThread != null && loginThread.isAlive()) {
                return;
            }
            // Since there is no thread running, creates a new one to attempt the login.
            loginThread = new Thread() {

                // Delay in seconds from the attempt count, with retryBase 3: attempt 1 waits 0,
                // attempts 2 to 10 wait 3, attempts 11 to 60 wait 9, and above 60 wait 30.
                private int nextDelay() {
                    attempts++;
                    if (attempts > 60) {
                        return retryBase * 10;
                    } else if (attempts > 10) {

                        return retryBase * 3;

                    } else {
                        if (attempts == 1) {
                            return 0;
                        } else {
                            return retryBase;
                        }

                    }
                }

                public void run() {
                    Logger.logObjectInfo("connectAndLogin:begin");
                    while (shouldLogin()) {
                        // Find how much time we should wait until the next attempt
                        int remainingSeconds = nextDelay();
                        while (shouldLogin() && remainingSeconds > 0 && !loginRequested) {
                            try {
                                // An interrupt skips the decrement, so that second is waited
                                // again.
                                Thread.sleep(1000);
                                remainingSeconds--;
                            } catch (InterruptedException e) {

                            }
                        }
                        loginRequested = false;
                        // Makes a connect and login attempt
                        if (!xmppService.connected) {
                            xmppService.connect();
                        }
                        if (xmppService.connected && !xmppService.loggedIn) {
                            xmppService.login();
                            if (!xmppService.loggedIn) {
                                xmppService.connected = false;
                                xmppService.getConnection().tryInit();
                            }
                        }

                    }
                    Logger.logObjectInfo("connectAndLogin:end");
                }
            };
            attempts = 0;
            loginThread.setName("Smack Login Manager");
            // Daemon, so the retry thread does not keep the process alive on its own.
            loginThread.setDaemon(true);
            loginThread.start();
        }
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }
}
