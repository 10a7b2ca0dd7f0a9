/*
 * Sends JSON requests over HttpsURLConnection and, whenever the certificate can be loaded, makes
 * each connection trust only the certificate in the bundled asset file. Each public request opens
 * a connection into the shared connection field, swaps in a socket factory from
 * createSslSocketFactory, optionally writes a UTF-8 body, and finishes in readResponse, which
 * reads the body and closes everything through closeQuietly. The fields hold one request at a
 * time, so an instance must not run requests concurrently. Unlike HttpClient, the only extra
 * header here is a single token value, not a map.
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
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SecureHttpClient {
    /**
     * Default timeouts in milliseconds: 20 s for each read and 25 s to connect.
     */
    private static final int READ_TIMEOUT = 20000;
    private static final int CONNECT_TIMEOUT = 25000;

    /**
     * Typed as HttpsURLConnection so that each request can set its own SSL socket factory before
     * connecting.
     */
    private HttpsURLConnection connection;
    private DataOutputStream outputStream;
    private BufferedReader reader;

    /**
     * Closes the reader, the output stream and the connection, ignoring close failures so the
     * caller sees the result or the original exception.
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
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Resets the process-wide default HTTPS socket factory to the one from the platform default
     * SSLContext. It does not affect the per-connection factory that each request here installs.
     * Failures are printed and leave the previous default in place.
     */
    public static void installAmazonRootCa(Context context) {
        try {
            SSLContext sslContext = SSLContext.getDefault();
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are concatenated without separators, so "a\nb" is returned as "ab"; the reader field
     * lets closeQuietly close it later.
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
     * Statuses 200 through 210 return the body, possibly ""; any other status is logged with the
     * status and content length and replaced by the localized request_error string. The connection
     * is closed either way, and an IOException is rethrown only after closing.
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
     * Builds a new factory on every call: it reads the asset, puts its single certificate into an
     * empty key store, and initializes TLS with trust managers from that store, so servers must
     * chain to that certificate. It returns null on any failure, and callers then keep the
     * connection's default factory.
     */
    public SSLSocketFactory createSslSocketFactory() {
        try {
            InputStream inputStream = TApplication.getInstance().getResources().getAssets().open("AmazonRootCA1.cer");
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A null stream initializes an empty store, which setCertificateEntry requires.
            keyStore.load(null, (char[]) null);
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
            inputStream.close();

            keyStore.setCertificateEntry("AmazonRootCA1", certificate);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Only HTTPS paths work here, because any other URL fails the cast with ClassCastException.
     * The factory must be set before connect because the TLS handshake happens there. Socket
     * timeouts surface as TimeoutException.
     */
    public String get(String path) throws IOException, TimeoutException {
        try {
            URL url = new URL(path);
            connection = (HttpsURLConnection) url.openConnection();

            SSLSocketFactory sslSocketFactory = createSslSocketFactory();
            if (sslSocketFactory != null) {
                connection.setSSLSocketFactory(sslSocketFactory);
            }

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
     * Sends a GET that carries a UTF-8 body. doOutput is enabled before connect so that the output
     * stream can be opened afterwards, and a null or empty attribute sends no bytes.
     */
    public String getWithBody(String path, String attribute) throws IOException, TimeoutException {
        Logger.logInfoObject("path=" + path + " attribute=" + attribute);

        try {
            URL url = new URL(path);
            connection = (HttpsURLConnection) url.openConnection();

            SSLSocketFactory sslSocketFactory = createSslSocketFactory();
            if (sslSocketFactory != null) {
                connection.setSSLSocketFactory(sslSocketFactory);
            }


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
     * Null params send an empty body; otherwise the body is the Gson JSON of the map.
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
     * Posts with the default timeouts.
     */
    public String postWithToken(String path, String attribute, String headerToken) throws IOException, TimeoutException {
        return postWithTimeouts(path, attribute, headerToken, CONNECT_TIMEOUT, READ_TIMEOUT);
    }

    /**
     * All request setup must finish before connect. The log shows a non-empty token as *** and a
     * null or empty one as it is. Write failures close the connection and rethrow; timeouts are
     * not converted here, so they reach the caller as SocketTimeoutException.
     */
    public String postWithTimeouts(String path, String attribute, String headerToken,
                                   int connectionTimeoutMs, int readTimeoutMs) throws IOException, TimeoutException {
        // 不在日志中输出 token 明文
        Logger.logInfoObject("path=" + path + " attribute=" + attribute + "headerToken="
                + (TextUtils.isEmpty(headerToken) ? headerToken : "***"));

        URL url = new URL(path);
        connection = (HttpsURLConnection) url.openConnection();

        SSLSocketFactory sslSocketFactory = createSslSocketFactory();
        if (sslSocketFactory != null) {
            connection.setSSLSocketFactory(sslSocketFactory);
        }

        // 发送POST请求必须设置允许输出
        // 设置是否从httpUrlConnection读入，默认情况下是true
        connection.setDoOutput(true);
        connection.setDoInput(true);
        // Post 请求不能使用缓存
        connection.setUseCaches(false);
        // Post 请求必须设置
        // 上传的数据类型
        connection.setRequestProperty("Content-Type", "application/json");


        // The token header is sent only when the token is non-empty, so a null or "" token
        // produces a request without that header.
        if (!TextUtils.isEmpty(headerToken)) {
            connection.setRequestProperty("token", headerToken);
        }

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
     * Serializes params with Gson and posts the result through postWithToken, forwarding the token
     * unchanged; a null map posts an empty body.
     */
    public String postMapWithToken(String path, HashMap<String, Object> params, String headerToken)
            throws IOException, TimeoutException {
        String result = null;
        if (params != null) {
            Gson gson = new Gson();
            String attribute = gson.toJson(params);
            result = postWithToken(path, attribute, headerToken);
        } else {
            result = postWithToken(path, "", headerToken);
        }
        return result;
    }

}
