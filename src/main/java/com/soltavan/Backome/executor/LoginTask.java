/*
 * Runs an XMPP connect and then a login on the AsyncTask background thread, publishing a progress
 * code at each stage and returning TRUE only when both succeed. On either failure it returns FALSE
 * and stores the value from the client's getAccount() for getErrorMessage. Cancellation
 * disconnects the client if it was obtained and reports ready.
 */
package com.soltavan.Backome.executor;

import android.os.AsyncTask;

import com.soltavan.Backome.xmpp.XmppClient;
import com.soltavan.Backome.xmpp.XmppFacade;

public class LoginTask extends AsyncTask<XmppFacade, Integer, Boolean> {
    private XmppClient connection;
    private String errorMessage;
    private final int PROGRESS_START = 0;
    private final int PROGRESS_CONNECTED = 1;
    private final int PROGRESS_LOGGED_IN = 2;
    private final int PROGRESS_LOGIN_FAILED = 3;

    private final String TAG = "SoltaVanLoginTask";

    @Override
    protected Boolean doInBackground(XmppFacade... params) {
        // Only the first facade is used; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        XmppFacade facade = params[0];

        publishProgress(PROGRESS_START);

        connection = facade.getClient();

        Boolean connected = connection.connect();

        // A failed connect returns without publishing any failure code; only a failed login
        // publishes 3.
        if (!connected.booleanValue()) {
            errorMessage = connection.getAccount();
            return Boolean.FALSE;
        }

        publishProgress(PROGRESS_CONNECTED);

        Boolean loggedIn = connection.login();

        if (!loggedIn.booleanValue()) {
            errorMessage = connection.getAccount();
            publishProgress(PROGRESS_LOGIN_FAILED);
            return Boolean.FALSE;
        }

        publishProgress(PROGRESS_LOGGED_IN);

        return Boolean.TRUE;
    }

    public String getErrorMessage() {
        return errorMessage;
    }


    @Override
    protected void onCancelled() {
        if (connection != null && connection.isReady()) {
            connection.disconnect();
        }
    }
}
