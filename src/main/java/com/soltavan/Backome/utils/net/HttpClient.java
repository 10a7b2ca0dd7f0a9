/*
 * Sends JSON requests over HttpURLConnection and returns the response body as a String. Each
 * public request method opens a connection into the shared connection field, writes an optional
 * UTF-8 body through outputStream, and hands off to readResponse, which reads the body via
 * readStream and then closes everything through closeQuietly. The three fields hold one request's
 * state at a time, so calls on one instance must not overlap. The two static methods replace the
 * process-wide default HTTPS socket factory, which affects every HttpsURLConnection opened
 * afterwards, including the ones opened here for https paths.
 */
package com.soltavan.Backome.utils.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.utils.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HttpClient {
    /**
     * Timeouts in milliseconds: 20 s for each blocking read and 25 s to establish the connection;
     * get, getWithBody and the post helpers all use them unless postWithOptions is called directly
     * with other values.
     */
    private static final int READ_TIMEOUT = 20000;
    private static final int CONNECT_TIMEOUT = 25000;
    /**
     * Overwritten by each request and released by closeQuietly; readResponse relies on it pointing
     * at the request that was just sent.
     */
    private HttpURLConnection connection;
    private DataOutputStream outputStream;
    private BufferedReader reader;

    /**
     * Called by postWithOptions after Content-Type is set and before connect. addRequestProperty
     * appends rather than replaces, so a Content-Type entry in the map adds a second value instead
     * of overriding application/json. A null map, or no open connection, adds nothing.
     */
    private void addHeaders(HashMap<String, String> headers) {
        if (connection == null) return;
        if (headers == null) return;

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            connection.addRequestProperty(entry.getKey(), entry.getValue());
            System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
        }
    }

    /**
     * Releases the reader, the output stream and the connection in that order and swallows close
     * failures, so a failing close never replaces the result or exception being returned; it runs
     * after every response read and on every write failure.
     */
    private void closeQuietly() {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                // 关闭连接异常
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                // 关闭连接异常
            }
        }
        try{
            if (connection != null) {
                connection.disconnect();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Builds a trust store holding only the certificate from the bundled asset file and installs
     * its socket factory as the process-wide default, so HTTPS connections opened afterwards
     * accept only server chains rooted at that certificate. Any failure is printed and leaves the
     * previous default in place, because setDefaultSSLSocketFactory is the last step.
     */
    public static void installAmazonRootCa(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open("AmazonRootCA1.cer");
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store; without this call
            // setCertificateEntry would throw because the store is uninitialized.
            keyStore.load(null, null);
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
            keyStore.setCertificateEntry("AmazonRootCA1", certificate);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            trustManagerFactory.init(keyStore);
            // Null key managers and a null random source mean no client certificate is offered and
            // the provider's default SecureRandom is used.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The asset stream is closed here whether the certificate parsed or not.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reinstalls the factory of the platform default SSLContext as the process-wide default,
     * undoing the single-certificate trust for connections opened later; a failure is printed and
     * changes nothing.
     */
    public static void useDefaultSslFactory(Context context) {
        try {
            SSLContext sslContext = SSLContext.getDefault();
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins lines without separators, so a body of "a\nb" comes back as "ab"; the reader is kept
     * in the field so that closeQuietly can close it.
     */
    private String readStream(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        String line;
        reader = new BufferedReader(new InputStreamReader(inputStream));
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        return builder.toString();
    }

    /**
     * Any status from 200 to 210 counts as success and its body is returned, even an empty one as
     * ""; any other status is logged and replaced by the localized request_error string, so a 404
     * yields that string rather than the server's error body. Resources are closed on both paths,
     * and an IOException is rethrown only after closing.
     */
    private String readResponse() throws IOException {
        try {
            String result = null;
            int code = connection.getResponseCode();
            int length = connection.getContentLength();
            if (200 <= code && code <= 210) {
                InputStream inputStream = connection.getInputStream();
                // 请求成功
                result = readStream(inputStream);
            } else {
                // 打印错误信息
                String errorMsg = ("request code=" + code + " length=" + length);
                Logger.logInfoObject(errorMsg);
            }
            closeQuietly();
            if (result == null) {
                result = TApplication.getInstance().getString(R.string.request_error);
            }
            return result;
        } catch (IOException e) {
            closeQuietly();
            throw e;
        }
    }

    /**
     * Sends a GET with no body. A SocketTimeoutException is rethrown as TimeoutException with the
     * same message (if it came from readResponse, the connection is already closed), while other
     * IOExceptions pass through unchanged.
     */
    public String get(String path) throws IOException, TimeoutException {
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("GET");
            connection.connect();
            return readResponse();
        } catch (SocketTimeoutException e) {
            TimeoutException te = new TimeoutException(e.getMessage());
            throw te;
        }
    }

    /**
     * Issues a GET whose body is the given string as UTF-8; setDoOutput must be set before connect
     * so that getOutputStream can be called afterwards. A null or empty attribute writes no bytes,
     * but the stream is still opened and flushed.
     */
    public String getWithBody(String path, String attribute) throws IOException, TimeoutException {
        Logger.logInfoObject("path=" + path + " attribute=" + attribute);

        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url.openConnection();

            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("GET");
            connection.setDoOutput(true);

            connection.connect();
            outputStream = new DataOutputStream(connection.getOutputStream());
            if (!TextUtils.isEmpty(attribute)) {
                byte[] data = attribute.getBytes("UTF-8");
                outputStream.write(data);
            }
            outputStream.flush();
            return readResponse();
        } catch (SocketTimeoutException e) {
            TimeoutException te = new TimeoutException(e.getMessage());
            throw te;
        }
    }

    /**
     * Serializes params with Gson, so a map holding Language=de becomes {"Language":"de"}, and
     * sends it through getWithBody; a null map sends an empty body.
     */
    public String getWithParams(String path, HashMap<String, Object> params) throws IOException, TimeoutException {
        String result = null;
        if (params != null) {
            Gson gson = new Gson();
            String paramData = gson.toJson(params);
            result = getWithBody(path, paramData);

        } else {
            result = getWithBody(path, "");
        }
        return result;
    }



    /**
     * Posts with the default timeouts and no extra headers.
     */
    public String post(String path, String attribute) throws IOException, TimeoutException {
        return postWithOptions(path, attribute, CONNECT_TIMEOUT, READ_TIMEOUT, null);
    }

    /**
     * All request properties, timeouts and the method must be set before connect, because
     * HttpURLConnection rejects them once it is connected. Write failures close the connection and
     * rethrow. Unlike get, timeouts are not converted here, so a timeout reaches the caller as the
     * SocketTimeoutException itself.
     */
    public String postWithOptions(String path, String attribute,
                                  int connectionTimeoutMs, int readTimeoutMs,
                                  HashMap<String, String> headers) throws IOException, TimeoutException {
        Logger.logInfoObject("path=" + path + " attribute=" + attribute);
        URL url = new URL(path);
        connection = (HttpURLConnection) url.openConnection();

        // 发送POST请求必须设置允许输出
        // 设置是否从httpUrlConnection读入，默认情况下是true
        connection.setDoOutput(true);
        connection.setDoInput(true);
        // Post 请求不能使用缓存
        connection.setUseCaches(false);
        // Post 请求必须设置
        // 上传的数据类型
        connection.setRequestProperty("Content-Type", "application/json");
        addHeaders(headers);
        connection.setConnectTimeout(connectionTimeoutMs);
        connection.setReadTimeout(readTimeoutMs);
        connection.setRequestMethod("POST");
        try {
            connection.connect();

            outputStream = new DataOutputStream(connection.getOutputStream());
            if (!TextUtils.isEmpty(attribute)) {
                byte[] data = attribute.getBytes("UTF-8");
                outputStream.write(data);
            }
            outputStream.flush();
        } catch (IOException e) {
            closeQuietly();
            throw e;
        }
        return readResponse();
    }

    /**
     * Applies the same Gson serialization as getWithParams and sends the result through post; a
     * null map posts an empty body.
     */
    public String postWithParams(String path, HashMap<String, Object> params) throws IOException, TimeoutException {
        String result = null;
        if (params != null) {
            Gson gson = new Gson();
            String paramData = gson.toJson(params);
            result = post(path, paramData);

        } else {
            result = post(path, "");
        }
        return result;
    }

    /**
     * Works like postWithParams but forwards headers, which addHeaders appends after the JSON
     * Content-Type.
     */
    public String postWithParamsAndHeaders(String path, HashMap<String, Object> params, HashMap<String, String> headers) throws IOException, TimeoutException {
        String result = null;
        if (params != null) {
            Gson gson = new Gson();
            String paramData = gson.toJson(params);
            result = postWithOptions(path, paramData,
                    CONNECT_TIMEOUT, READ_TIMEOUT, headers);

        } else {
            result = postWithOptions(path, "",
                    CONNECT_TIMEOUT, READ_TIMEOUT, headers);
        }
        return result;
    }

}
