/*
 * Sends one HTTP request to a fixed configuration URL through the given Network, not the default
 * route. Failures are caught and logged, not thrown.
 */
package com.soltavan.Backome.utils;

import android.net.Network;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class WifiConfigTask
        implements Runnable {
    final Network network;

    WifiConfigTask(Network network) {
        this.network = network;
    }

    public void run() {
        try {
            String urlString = "http://192.168.4.1/config?command=setwifi";
            Logger.logInfoObject("begin");
            URL url = new URL(urlString);
            URLConnection connection = this.network.openConnection(url);
            // Opening the input stream sends the request; the body is closed unread.
            InputStream in = connection.getInputStream();
            in.close();
            Logger.logInfoObject("end");
        }
        catch (Exception e) {
            Logger.logInfoObject("end:" + e.getMessage());
        }
    }
}
