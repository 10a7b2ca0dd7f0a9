/*
 * Runs one HTTP GET off the main thread against the URL given as the first execute argument,
 * collects the response body as text, then turns that text into a single listener callback on the
 * main thread. A body containing "200 Success." reports success. "422 White Block" and every other
 * body, including the empty string left by a failed connection, report a TPNSManager failure code.
 */
package com.tutk.kalay.push;

import android.os.AsyncTask;

import com.tutk.kalay.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 请求TPNS服务器的异步任务
 */
public class TpnsRegisterTask extends AsyncTask<String,String,String> {
    private final String TAG = TpnsRegisterTask.class.getSimpleName();

    private int type = -1;

    private KY_PushListener listener = null;
    private String payload;

    public TpnsRegisterTask(int type,KY_PushListener listener) {
        LogUtils.i(TAG,"TPNSTask："+type);
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {

        if (params.length > 1 && params[1] != null) {
            payload = params[1];
        }
        LogUtils.i(TAG,"url:"+params[0]);
        HttpURLConnection con = null;
        BufferedReader reader = null;
        StringBuilder result = new StringBuilder();
        if (params.length == 0) {
            return result.toString();
        }
        try {
            URL url = new URL(params[0]);
            con = (HttpURLConnection) url.openConnection();
            // Both connect and read limits are 5000 ms, so a stalled server ends in an IOException
            // within about five seconds per phase. The result is then empty or partial.
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.setUseCaches(false);
            con.setRequestMethod("GET");
            con.setRequestProperty
                    ("Content-Type","application/x-www-form-urlencoded");
            reader = new BufferedReader(new InputStreamReader
                    (con.getInputStream(), "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is re-terminated with a newline, so a body of two lines "a" and "b"
                // comes back as "a\nb\n".
                result.append(line).append("\n");
            }
            reader.close();
        } catch (IOException e) {
            // The exception is only printed. Whatever text was read so far is still returned and
            // judged in onPostExecute.
            e.printStackTrace();
        } finally {
            try {
                // The reader may already have been closed by the try block; closing a
                // BufferedReader again has no effect.
                if (reader != null)
                    reader.close();
                if (con != null) {
                    con.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    @Override
    protected void onPostExecute(String response) {
        LogUtils.i(TAG,"response:"+response);
        // The success check runs first, so a body containing both markers counts as success. With
        // a null listener the result is only logged.
        if (response.contains("200 Success.")) {
            if (listener != null) {
                listener.success();
            }
        } else {
            if (response.contains("422 White Block")) {
                if (listener != null) {
                    listener.failure(TPNSManager.KYPushErrorParamsNoWhiteBlock);
                }
            }else {
                if (listener != null) {
                    listener.failure(TPNSManager.KYPushErrorBadServerResponse);
                }
            }
        }
    }

    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
    }


}
