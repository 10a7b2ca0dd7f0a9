package com.soltavan.Backome.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.model.DeviceRegisterInfo;
import com.soltavan.Backome.model.IdentityInfo;
import com.soltavan.Backome.model.PlaceBean;

/**
 * The app's one SharedPreferences file, as a singleton. Besides plain values it keeps the login
 * (account, password, place), the cloud identity and the device-register info (as JSON), the
 * area unit, the local power price and the robots whose firmware prompt is not to be shown again.
 */
public class PreferenceUtil {

    private static final String PREFS_NAME = "backome_prefs";

    private static final String KEY_LOGIN_NAME = "loginName";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_PLACE_NAME = "place_name";
    private static final String KEY_PLACE_NUM = "place_num";
    private static final String KEY_IDENTITY = "identity_Info";
    private static final String KEY_IDENTITY_SAVED_AT = "identity_saved_at";
    private static final String KEY_REGISTER_INFO = "device_register_info";
    private static final String KEY_AREA_UNIT = "area_unit";
    private static final String KEY_LOCAL_PRICE = "local_price";
    private static final String KEY_PROFILE_URL = "profile_url";
    private static final String KEY_UN_SHOW_PREFIX = "un_show_";

    private static PreferenceUtil instance;

    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtil getInstance() {
        if (instance == null) {
            instance = new PreferenceUtil(TApplication.getInstance());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Stores what the login screens need to log in again: account, password and place.
     */
    public void saveLoginInfo(String loginName, String password, String placeName, String placeNum) {
        preferences.edit()
                .putString(KEY_LOGIN_NAME, loginName)
                .putString(KEY_PASSWORD, password)
                .putString(KEY_PLACE_NAME, placeName)
                .putString(KEY_PLACE_NUM, placeNum)
                .apply();
    }

    /**
     * The place stored with the login, or null when none has been stored.
     */
    public PlaceBean getPlaceInfo() {
        String placeNum = preferences.getString(KEY_PLACE_NUM, "");
        if (TextUtils.isEmpty(placeNum)) {
            return null;
        }
        return new PlaceBean(preferences.getString(KEY_PLACE_NAME, ""), placeNum);
    }

    /**
     * Stores the identity from a login reply and the time it was stored, from which
     * isTokenExpired counts its expired_time (seconds).
     */
    public void saveIdentityInfo(IdentityInfo identityInfo) {
        preferences.edit()
                .putString(KEY_IDENTITY, GsonProvider.getGson().toJson(identityInfo))
                .putLong(KEY_IDENTITY_SAVED_AT, System.currentTimeMillis())
                .apply();
    }

    /**
     * The stored identity, or null when none is stored (or it was cleared with "").
     */
    public IdentityInfo getIdentityInfo() {
        String json = preferences.getString(KEY_IDENTITY, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonProvider.getGson().fromJson(json, IdentityInfo.class);
    }

    /**
     * True when no identity is stored or its expired_time has passed since it was stored.
     */
    public boolean isTokenExpired() {
        IdentityInfo identityInfo = getIdentityInfo();
        if (identityInfo == null) {
            return true;
        }
        long savedAt = preferences.getLong(KEY_IDENTITY_SAVED_AT, 0L);
        return System.currentTimeMillis() >= savedAt + identityInfo.getExpired_time() * 1000L;
    }

    public void saveDeviceRegisterInfo(DeviceRegisterInfo registerInfo) {
        preferences.edit().putString(KEY_REGISTER_INFO, GsonProvider.getGson().toJson(registerInfo)).apply();
    }

    /**
     * The stored device-register info, or null when none is stored.
     */
    public DeviceRegisterInfo getDeviceRegisterInfo() {
        String json = preferences.getString(KEY_REGISTER_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonProvider.getGson().fromJson(json, DeviceRegisterInfo.class);
    }

    /**
     * 0 until chosen; 1 is feet, 2 is meters.
     */
    public int getAreaUnit() {
        return preferences.getInt(KEY_AREA_UNIT, 0);
    }

    public void saveAreaUnit(int unit) {
        preferences.edit().putInt(KEY_AREA_UNIT, unit).apply();
    }

    /**
     * The power price the user entered; "0" while none is set.
     */
    public String getLocalPrice() {
        return preferences.getString(KEY_LOCAL_PRICE, "0");
    }

    public void saveLocalPrice(String price) {
        preferences.edit().putString(KEY_LOCAL_PRICE, price).apply();
    }

    public void saveProfileUrl(String profileUrl) {
        preferences.edit().putString(KEY_PROFILE_URL, profileUrl).apply();
    }

    /**
     * Marks the firmware prompt for key (a thing name) as not to be shown again.
     */
    public void setUnShow(String key) {
        preferences.edit().putBoolean(KEY_UN_SHOW_PREFIX + key, true).apply();
    }

    public boolean isUnShow(String key) {
        return preferences.getBoolean(KEY_UN_SHOW_PREFIX + key, false);
    }

    /**
     * Removes every stored value, as on logout.
     */
    public void clearAll() {
        preferences.edit().clear().apply();
    }
}
