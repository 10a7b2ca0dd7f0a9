/*
 * Performs one HTTP GET or POST with a JSON content type, optionally bound to a given Android
 * Network, and returns the response body as text. doGet and doPost open and configure the
 * connection kept in the connection field, and doPost also writes the body. Both then pass control
 * to readResponse, which reads the body and closes the reader, output stream and connection
 * through disconnect. These three fields are shared by the methods of one instance, and
 * NetworkRequester creates a new instance for each call.
 */
package com.soltavan.Backome.utils.net;

import android.net.Network;
import android.os.Build;
import android.text.TextUtils;

import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeoutException;

public class HttpClient2 {
    private DataOutputStream outputStream;
    private BufferedReader reader;
    private HttpURLConnection connection;

    /**
     * Closes the reader and output stream, then drops the connection; it runs after each response
     * is read and when a POST write fails, so no connection stays open after a request.
     */
    private void disconnect() {
        CommonUtils.closeQuietly(reader, outputStream);
        if (connection != null) {
            connection.disconnect();
        }
    }

    private String readLines(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        // The reader is kept in a field so that disconnect can close it; lines are joined with no
        // separator, so a body "a\nb" comes back as "ab".
        reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        return builder.toString();
    }

    private String readResponse() throws IOException {
        try {
            int code = connection.getResponseCode();
            Logger.logInfoObject("request code=" + code);
            int length = connection.getContentLength();
            String responseString = null;
            // Only codes 200 through 210 read the body; any other code, e.g. 404, returns the
            // localized request_error text instead of throwing, and callers receive that text as
            // if it were the body.
            if (200 <= code && code <= 210) {
                responseString = readLines(connection.getInputStream());
            }
            disconnect();
            return responseString == null ? TApplication.getInstance().getString(R.string.request_error)
                    : responseString;
        } catch (IOException e) {
            Logger.printTagged("readResponse异常：", e.getMessage());
            e.printStackTrace();
            disconnect();
            return "";
        }
    }

    public String doGet(String url, Network network, int contentTimeout, int readTimeout) throws IOException,
            TimeoutException {
        Logger.logInfoObject("get path=" + url);
        URL realUrl = new URL(url);
        // Network.openConnection exists only from API 21; if it fails, the connection stays unset
        // and default routing is used below.
        if (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                connection = (HttpURLConnection) network.openConnection(realUrl);
            } catch (Exception e) {
            }
        }
        // Opens through the default route only when no network-bound connection was made.
        if (connection == null) {
            connection = (HttpURLConnection) realUrl.openConnection();
        }

        connection.setDoOutput(false);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setConnectTimeout(contentTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestMethod("GET");
        connection.connect();

        return readResponse();
    }

    public String doPost(String url, String rawData, Network network, int contentTimeout, int readTimeout)
            throws IOException, TimeoutException {
        // The body may carry Wi-Fi credentials and tokens, so only the path is logged
        Logger.logInfoObject("path=" + url);
        URL realUrl = new URL(url);
        if (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Same network binding and fallback as doGet, but this request sends a body, so
                // output is enabled below.
                try {
                    connection = (HttpURLConnection) network.openConnection(realUrl);
                } catch (Exception e) {
                }
        }
        if (connection == null) {
            connection = (HttpURLConnection) realUrl.openConnection();
        }
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setConnectTimeout(contentTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestMethod("POST");
        // If connecting or writing fails, everything is closed before the exception is rethrown,
        // so NetworkRequester can map it to a message.
        try {
            connection.connect();

            outputStream = new DataOutputStream(connection.getOutputStream());
            // A null or empty rawData sends an empty body; other text is sent as UTF-8 bytes.
            if (!TextUtils.isEmpty(rawData)) {
                outputStream.write(rawData.getBytes("UTF-8"));
            }
            outputStream.flush();
        } catch (IOException e) {
            disconnect();
            throw e;
        }
        return readResponse();
    }
}
