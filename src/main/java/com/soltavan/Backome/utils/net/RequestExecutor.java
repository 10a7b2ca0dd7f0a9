/*
 * Posts a parameter map through HttpClient, checks the resultCode of the JSON reply, and then lets
 * a ResultParser build the typed object, all packed into a ResponseBean. checkResultCode runs
 * before the parser, so a parser only sees replies whose resultCode is at least 1. The bean's
 * status then holds that code as text. Failures become localized messages, and any final status
 * other than "1" logs the URL.
 */
package com.soltavan.Backome.utils.net;

import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.utils.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

class RequestExecutor<T> {
    /**
     * A missing or non-numeric resultCode reads as -100, and the status is set before the check;
     * e.g. resultCode 0 leaves status "0" and throws, and execute reports that as
     * request_data_error.
     */
    private void checkResultCode(String jsonStr, ResponseBean<T> result) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        int resultCode = json.optInt("resultCode", -100);
        result.setStatus(String.valueOf(resultCode));
        if (resultCode < 1) {
            throw new JSONException("");
        }
    }

    /**
     * Never logs the response body.
     */
    public ResponseBean<T> request(String urlString,HashMap<String, Object> request, ResultParser<T> parser) {
        return execute(urlString,request, parser, false);
    }

    public ResponseBean<T> execute(String url,HashMap<String, Object> map, ResultParser<T> parser, boolean logResult) {
        ResponseBean<T> result = ResponseBean.getErrorBean();
        try {
            HttpClient client = new HttpClient();
            String response = client.postWithParams(url, map);
            // Logs the whole response body when logResult is set.
            if (logResult) {
                Logger.logInfoObject("body:" + response);
                Logger.printTagged("获得的结果", response);
            }
            checkResultCode(response, result);
            result.setObject(parser.parse(response));
            result.setStatusOK();
        } catch (SocketTimeoutException e) {
            result.setInfo(TApplication.getInstance().getString(R.string.request_time_out));
        } catch (IOException e) {
            result.setInfo(TApplication.getInstance().getString(R.string.request_connect_error));
        } catch (TimeoutException e) {
            result.setInfo(TApplication.getInstance().getString(R.string.request_time_out));
        } catch (Exception e) {
            result.setInfo(TApplication.getInstance().getString(R.string.request_data_error));
        }
        // Checked after every path, so both failed requests and rejected result codes log the URL.
        if (!"1".equals(result.getStatus())) {
            Logger.logInfoObject("error of path:" + url);
        }
        return result;
    }

    public interface ResultParser<T> {
        T parse(String jsonString) throws JSONException;
    }
}
