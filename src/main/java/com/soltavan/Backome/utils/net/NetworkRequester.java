/*
 * Runs a GET or POST through a new HttpClient2 with 3000 ms connect and read timeouts and turns
 * the outcome into a ResponseBean. On success the raw body goes into info, the ResultParser's
 * result into object, and the status is set to OK. Any Exception leaves the bean from getErrorBean
 * and puts a localized message in info instead, so these methods never throw an Exception.
 */
package com.soltavan.Backome.utils.net;

import android.net.Network;

import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.utils.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

class NetworkRequester<T> {

    public ResponseBean<T> executeGet(String url, Network network, ResultParser<T> parser) {
        ResponseBean<T> result = ResponseBean.getErrorBean();
        try {
            HttpClient2 client = new HttpClient2();
            // Both timeouts are 3000 ms, one for connecting and one for each read.
            String response = client.doGet(url, network, 3000, 3000);
            Logger.logInfoObject("body:" + response);
            result.setInfo(response);
            result.setObject(parser.parse(response));
            result.setStatusOK();
        } catch (SocketTimeoutException e) {
            result.setInfo(TApplication.getInstance().getString(R.string.request_time_out));//超时
        } catch (IOException e) {
            result.setInfo(TApplication.getInstance().getString(R.string.request_connect_error));//网络异常
        } catch (TimeoutException e) {
            result.setInfo(TApplication.getInstance().getString(R.string.request_time_out));//超时
        } catch (Exception e) {
            result.setInfo(TApplication.getInstance().getString(R.string.request_data_error));//其它
        }
        return result;
    }

    /**
     * Maps results and failures the same way as executeGet; only the request method and body
     * differ.
     */
    public ResponseBean<T> executePost(String url, String rawData, Network network, ResultParser<T> parser) {
        ResponseBean<T> result = ResponseBean.getErrorBean();
        try {
            HttpClient2 client = new HttpClient2();
            String response = client.doPost(url, rawData, network, 3000, 3000);
            Logger.logInfoObject("body:" + response);
            result.setInfo(response);
            result.setObject(parser.parse(response));
            result.setStatusOK();
        } catch (SocketTimeoutException e) {
            result.setInfo(TApplication.getInstance().getString(R.string.request_time_out));//超时
        } catch (IOException e) {
            result.setInfo(TApplication.getInstance().getString(R.string.request_connect_error));//网络异常
        } catch (TimeoutException e) {
            result.setInfo(TApplication.getInstance().getString(R.string.request_time_out));//超时
        } catch (Exception e) {
            result.setInfo(TApplication.getInstance().getString(R.string.request_data_error));//其它
        }
        return result;
    }

    /**
     * A parser may throw JSONException; the execute methods catch it and report it as
     * request_data_error.
     */
    public interface ResultParser<T> {
        T parse(String jsonString) throws JSONException;
    }
}
