/*
 * Converts phone numbers between what a user enters and the form "code-separator-number", such as
 * "0086-138", in which "+" is always written as "00". Codes come from a place list held by the
 * single PlaceUtils instance. loadPlaces fills that list from CloudApi, or from PlaceService's
 * local list when the cloud response is not a success. splitPlaceCode reads the same list, so
 * formatPhoneNumber splits "+" or "00" numbers only after a load. The saved login name and place
 * number are read from PreferenceUtil.
 */
package com.soltavan.Backome.utils;

import android.content.Context;
import android.text.TextUtils;

import com.soltavan.Backome.R;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.model.PlaceDTO;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.utils.net.PlaceService;

import java.util.ArrayList;

import org.jivesoftware.smack.util.StringUtils;

public class PlaceUtils {

    /**
     * The strip methods cut at the first occurrence of this separator, so anything before it is
     * treated as the code.
     */
    public static final String SEPARATOR = "-";

    private static PlaceUtils instance = new PlaceUtils();
    /**
     * Set only after a successful cloud response; the local fallback leaves it false, so the next
     * loadPlaces call asks the cloud again.
     */
    private static boolean placesLoaded = false;

    private PlaceUtils() { }

    private ArrayList<PlaceBean> placeList = new ArrayList<>();

    public static String getPlaceNum() {
        // The saved code "+86" is returned as "0086"; an unsaved value gives "".
        return PreferenceUtil.getInstance().getString("place_num", "").replace("+", "00");
    }

    public static PlaceBean getCurrentPlace(Context context) {
        PlaceBean currentPlace = PreferenceUtil.getInstance().getPlaceInfo();
        if (currentPlace != null) {
            return currentPlace;
        }
        // Used when no place was saved: the default comes from string resources.
        String defaultName = context.getString(R.string.lan_name);
        String defaultNum = context.getString(R.string.lan_code);
        return new PlaceBean(defaultName, defaultNum);
    }

    public static PlaceUtils getInstance() {
        return instance;
    }

    /**
     * 把手机号转换成带区号的格式
     */
    public static String formatPhoneNumber(String loginName, PlaceBean placeBean) {
        String number;
        // With "+86" in the list, "0086138" and "+86138" become "0086-138", the account's form;
        // "+44" numbers become "0044-...".
        if (loginName.startsWith("00")) {
            number = splitPlaceCode("+" + loginName.substring(2));
        } else if (loginName.startsWith("+")) {
            number = splitPlaceCode(loginName);
        } else {
            number = placeBean.getPlace_num() + SEPARATOR + loginName;
        }
        if (number.startsWith("+86")) {
            return stripPlaceCode(number);
        }
        return number.replace("+", "00");
    }

    /**
     * 在已知的区号后面插入分隔符
     */
    private static String splitPlaceCode(String number) {
        // The number is matched in the codes' own form (getPlace_num: "+86" as "0086"). The first
        // matching code wins, so list order matters when one code prefixes another; an empty list
        // leaves the number unsplit.
        number = number.replace("+", "00");
        for (PlaceBean place : PlaceUtils.getInstance().getPlaceList()) {
            if (number.startsWith(place.getPlace_num())) {
                // For "0086138" and a code of "0086" this builds "0086" + "-" + "138".
                number = place.getPlace_num() + SEPARATOR + number.substring(place.getPlace_num().length());
                break;
            }
        }
        return number;
    }

    /**
     * 获取保存的登录名
     */
    public static String getLoginName() {
        return PreferenceUtil.getInstance().getString("loginName", "");
    }

    public static String buildPhoneKey(String loginName, PlaceBean placeBean) {
        // placeBean must be non-null, since its code is read directly.
        return joinPlaceAndNumber(loginName, placeBean.getPlace_num());
    }

    public static String joinNumberWithPlace(String loginName, String placeNum) {
        // Gives the same result as joinPlaceAndNumber: " +86 " and "138" are trimmed to "+86",
        // then become "0086-138".
        placeNum = placeNum.trim().replace("+", "00");
        return placeNum + SEPARATOR + loginName;
    }

    /**
     * 根据手机号和代号获取完整的电话号码
     */
    public static String joinPlaceAndNumber(String loginName, String placeNum) {
        placeNum = placeNum.replace("+", "00").trim();
        return placeNum + SEPARATOR + loginName;
    }

    /**
     * 如果手机号没有加国家区号，则加上，显示用
     */
    public static String getFullLoginName() {
        String mobileNum = PreferenceUtil.getInstance().getString("loginName", "");
        String code = PreferenceUtil.getInstance().getString("place_num", "");
        code = code.replace("+", "00");
        // With no saved place_num the result starts with the separator, e.g. "-138".
        return code + SEPARATOR + mobileNum;
    }

    /**
     * 返回去除国家代码的登录名，用于展示给用户
     */
    static String getFriendlyNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        // Smack's parseName takes the part before "@" of an XMPP address, so "0086-138@host" gives
        // "0086-138" and then "138"; when that part is empty, the whole number is stripped
        // instead.
        String nickName = StringUtils.parseName(number);
        if ((nickName == null) || "".equals(nickName)) {
            return stripPlaceCodeOnly(number);

        } else {
            return stripPlaceCodeOnly(nickName);
        }
    }

    static String stripLeadingPlace(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";

        } else if (number.startsWith("00") && number.contains(SEPARATOR)) {
            // Only numbers with a "00" code are cut: "0086-138" gives "138", while "+86-138" is
            // returned unchanged.
            return number.substring(number.indexOf(SEPARATOR) + 1);
        } else {
            return number;
        }
    }

    public static String stripPlaceCode(String phoneNum) {
        // phoneNum must be non-null here, unlike stripPlaceCodeOnly, which maps null to "".
        if (!phoneNum.contains(SEPARATOR)) {
            return phoneNum;
        } else {
            return phoneNum.substring(phoneNum.indexOf(SEPARATOR) + 1);
        }
    }

    public static String stripPlaceCodeOnly(String phoneNum) {
        if (phoneNum == null) {
            return "";
        }
        if (!phoneNum.contains(SEPARATOR)) {
            return phoneNum;
        } else {
            return phoneNum.substring(phoneNum.indexOf(SEPARATOR) + 1);
        }
    }

    public static boolean isChinaNumber(String placeNum) {
        if (TextUtils.isEmpty(placeNum)) {
            return false;
        }

        // True for any value that starts with "+86" or "0086", so "+8613" also counts.
        return placeNum.equalsIgnoreCase("+86") || placeNum.startsWith("+86")
                || placeNum.equalsIgnoreCase("0086")
                || placeNum.startsWith("0086");
    }

    /**
     * 异步获取地区列表，获取后执行回调
     */
    public void loadPlaces(String lang, final PlaceListCallback callback) {
        if (placesLoaded == false) { // 未加载过地区列表
            new CloudApi().getCountryCodes(lang, new ResponseCallback() {
                @Override
                public void onResponse(BaseResponse baseResponse) {
                    if (baseResponse.success()) {
                        placesLoaded = true;
                        // The response data is serialised back to JSON and parsed again to turn
                        // its generic structure into a typed PlaceDTO.
                        PlaceDTO dto = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(baseResponse.getData()), PlaceDTO.class);
                        ArrayList<PlaceBean> places = dto.getCountry_list();
                        PlaceUtils.getInstance().setPlaceList(places);
                        // The constructor is private and only the static instance exists, so
                        // placeList here is the list that was just set.
                        callback.onPlacesLoaded(placeList);

                        Logger.printTagged("----", dto.getCountry_list().toString() + "---" + dto.getCountry_list().size());

                    } else {
                        ResponseBean<ArrayList<PlaceBean>> placeResponse = new PlaceService().getLocalPlaces();
                        // If the local list is also unavailable, the callback is never called.
                        if (placeResponse != null) {
                            PlaceUtils.getInstance().setPlaceList(placeResponse.getObject());
                            callback.onPlacesLoaded(placeList);
                        }
                    }
                }
            });

        } else { // 已加载过地区列表
            // After a successful load that returned an empty list, the callback is not invoked at
            // all.
            if (placeList.size() != 0) {
                callback.onPlacesLoaded(placeList);
            }
        }
    }

    /**
     * 获取地区列表
     */
    public ArrayList<PlaceBean> getPlaceList() {
        return placeList;
    }

    /**
     * 更新地区列表
     */
    public synchronized void setPlaceList(ArrayList<PlaceBean> placeList) {
        // The reference is replaced, not copied, so callers of getPlaceList and the callback share
        // this list object.
        this.placeList = placeList;
    }

    /**
     * 用于异步获取地区列表的回调方法
     */
    public interface PlaceListCallback {
        public void onPlacesLoaded(ArrayList<PlaceBean> place);
    }
}
