/*
 * Produces a list of place code and name pairs wrapped in a ResponseBean, either from a raw JSON
 * resource chosen by the current app language or from the server. Both paths turn each key of a
 * flat JSON object into a PlaceBean holding the key and its string value. getLocalPlaces returns
 * null when the resource cannot be read. fetchRemotePlaces returns a bean that is marked OK only
 * after the server reports success and the whole list parses.
 */
package com.soltavan.Backome.utils.net;

import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.ServerUrls;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RawResourceUtils;
import com.soltavan.Backome.utils.AppUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceService {

    /**
     * Returns a fresh mutable map on each call, so parameters from one request never carry over
     * into another.
     */
    private HashMap<String, Object> createParams() {
        return new HashMap<>();
    }

    /**
     * 按当前语言从本地资源读取地区信息
     */
    public ResponseBean<ArrayList<PlaceBean>> getLocalPlaces() {
        // Language matching ignores case but is otherwise exact, so only the listed codes,
        // including the literal forms zh-Hans and zhTW, select a translation; any other value,
        // such as en-US or zh-TW, falls through to the English resource.
        String language = AppUtils2.getLanguage();
        JSONObject jsonObject = null;
        if (language.equalsIgnoreCase("de")) {
            jsonObject = RawResourceUtils.readJson(R.raw.de);
        } else if (language.equalsIgnoreCase("es")) {
            jsonObject = RawResourceUtils.readJson(R.raw.es);
        } else if (language.equalsIgnoreCase("fr")) {
            jsonObject = RawResourceUtils.readJson(R.raw.fr);
        } else if (language.equalsIgnoreCase("he")) {
            jsonObject = RawResourceUtils.readJson(R.raw.he);
        } else if (language.equalsIgnoreCase("it")) {
            jsonObject = RawResourceUtils.readJson(R.raw.it);
        } else if (language.equalsIgnoreCase("ja")) {
            jsonObject = RawResourceUtils.readJson(R.raw.ja);
        } else if (language.equalsIgnoreCase("ko")) {
            jsonObject = RawResourceUtils.readJson(R.raw.ko);
        } else if (language.equalsIgnoreCase("pt")) {
            jsonObject = RawResourceUtils.readJson(R.raw.pt);
        } else if (language.equalsIgnoreCase("ru")) {
            jsonObject = RawResourceUtils.readJson(R.raw.ru);
        } else if (language.equalsIgnoreCase("zh-Hans")) {
            jsonObject = RawResourceUtils.readJson(R.raw.zh_hans);
        } else if (language.equalsIgnoreCase("zhTW")) {
            jsonObject = RawResourceUtils.readJson(R.raw.zh_tw_hk);
        } else {
            jsonObject = RawResourceUtils.readJson(R.raw.en);
        }
        if (jsonObject != null) {
            ResponseBean<ArrayList<PlaceBean>> responseBean = new ResponseBean<>();
            ArrayList<PlaceBean> placeList = new ArrayList<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                // Each entry is parsed in its own try, so an entry whose value cannot be read is
                // skipped and the remaining places are still returned.
                try {
                    String key = iterator.next();
                    String countryName = jsonObject.getString(key);
                    PlaceBean placeBean = new PlaceBean(key, countryName);
                    placeList.add(placeBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            responseBean.setStatusOK();
            responseBean.setObject(placeList);
            Logger.printTagged("从本地获取地区信息：", placeList.size() + "--");
            return responseBean;
        }
        return null;
    }

    /**
     * 访问服务器重新获取地区信息
     */
    public ResponseBean<ArrayList<PlaceBean>> fetchRemotePlaces() {
        // The server receives the language as JSON, for example {"Language":"de"}, posted through
        // HttpClient.
        HashMap<String, Object> param = createParams();
        param.put("Language", AppUtils2.getLanguage());

        ResponseBean<ArrayList<PlaceBean>> responseBean = new ResponseBean<>();
        // Starting in the error state means that a caught exception or a non-success result leaves
        // the caller with an error bean and no list.
        responseBean.setStatusError();
        String data;
        try {
            data = new HttpClient().postWithParams(ServerUrls.getCountryCodeUrl(), param);
            Logger.printTagged("获取区域结果：", data);
            // A body that is not a JSON object makes this constructor throw JSONException, which
            // is caught below and leaves the bean in the error state.
            JSONObject resultJson = new JSONObject(data);
            String result = resultJson.optString("Request_Result", "");
            if (result.equalsIgnoreCase("success")) {
                ArrayList<PlaceBean> placeList = new ArrayList<>();
                // Unlike the local path, one unreadable entry aborts the whole parse with a
                // JSONException; because setStatusOK comes after the loop, the bean then stays in
                // the error state with no list.
                JSONObject jsonObject = resultJson.getJSONObject("Country_Code");
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String countryName = jsonObject.getString(key);
                    PlaceBean placeBean = new PlaceBean(key, countryName);
                    placeList.add(placeBean);
                }
                responseBean.setStatusOK();
                responseBean.setObject(placeList);
            }
            return responseBean;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return responseBean;
    }
}
