/*
 * Builds query-string requests to a push notification server that register the phone's push token,
 * map a device UID to the phone, or remove that mapping, and hands each URL to a TpnsRegisterTask
 * together with a request-type constant and the caller's KY_PushListener. Each public request
 * method first checks its required arguments and the push type, reporting problems synchronously
 * through listener.failure and returning before any task is created. Every request carries the
 * phone identifier from getUDID, which is built once, cached in a static field and saved in
 * SharedPreferences so later calls and runs reuse it. getLanguage and get_model supply the lang
 * and model values for registration.
 */
package com.tutk.kalay.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tutk.kalay.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TPNSManager {

    /**
     * Request-type constants handed to TpnsRegisterTask: register passes REGISTER, mapping passes
     * MAPPING and unmapping passes UNMAPPING.
     */
    public static final int TPNS_TYPE_REGISTER=0;
    public static final int TPNS_TYPE_MAPPING=1;
    public static final int TPNS_TYPE_UNMAPPING=2;
    public static final int TPNS_TYPE_SYNCMAPPING=3;

    /**
     * Negative codes delivered through KY_PushListener.failure; in the methods shown, an empty
     * token gives -1, an empty uid -5 and an unknown push type -9, each reported before any task
     * is created.
     */
    public static final int KYPushErrorNoToken=-1;
    public static final int KYPushErrorBadServerResponse=-2;
    public static final int KYPushErrorNoParam=-3; //没有任何参数 null

    public static final int KYPushErrorParamsNoCmd=-4;//缺少参数cmd
    public static final int KYPushErrorParamsNoUID=-5;//缺少参数uid
    public static final int KYPushErrorParamsNoDeviceName=-6;//缺少参数 device_name
    public static final int KYPushErrorParamsNoSound=-7;//缺少参数 sound
    public static final int KYPushErrorParamsNoFormat=-8;   //缺少参数 format
    public static final int KYPushErrorParamsNoPushType=-9;  //缺少参数 push_type
    public static final int KYPushErrorParamsNoWhiteBlock=-10;  //缺少参数 whiteblock



    /**
     * The push type chooses the server host and the os and appid suffix of each request; any other
     * value fails with KYPushErrorParamsNoPushType.
     */
    public static final int PUSH_TYPE_GOOGLE = 0;     //primary , fcm
    public static final int PUSH_TYPE_XINGE  = 1;     //subprime , xinge
    public static final int PUSH_TYPE_JIGUANG= 2;     //subsubprime , jiguang


    /**
     * Name of the private SharedPreferences file where getUDID keeps its identifier under the key
     * device_imei.
     */
    public static final String PUSH_PRE_NAME = "push_setting";
    /**
     * Process-wide cache of the identifier; null until the first getUDID call fills it from
     * preferences or builds a new one.
     */
    public static String PUSH_UDID;
    public static final String CHINA_PUSH = "https://pushcn.vendor.example:7380/apns/apns.php?";
    public static String[] FOREIGN_PUSH_URL = new String[] { "https://push.vendor.example:7380/tpns?", "http://www.customer.example:80/apns/apns.php?" };
    /**
     * Copied from the array's first element when the class is initialised, so assigning
     * FOREIGN_PUSH_URL[0] later does not change URL.
     */
    public static String URL = FOREIGN_PUSH_URL[0];

    private static final String TAG = TPNSManager.class.getSimpleName();

    private static final ArrayList<Double> doubleValues = new ArrayList<>(5);

    /**
     * Resolution order: static cache, then the stored preference, then a newly built id that is
     * saved with apply() and therefore written to disk asynchronously.
     */
    public static String getUDID(Context context) {
        if (PUSH_UDID == null) {
            SharedPreferences settings = context.getApplicationContext().getSharedPreferences(PUSH_PRE_NAME, Context.MODE_PRIVATE);
            PUSH_UDID = settings.getString("device_imei", null);/*获取存储的device_imei*/
            if (PUSH_UDID == null) {
                String serial = android.os.Build.SERIAL;/*serial序列号*/
                if (serial == null || serial.equals("")) {
                    // Fallback serial: eight terms, each uniformly 1..10^k for k from 0 to 7, are
                    // summed to give 8..11111111; sums under 10000000 get 10000000 added, so the
                    // result always has exactly eight digits, e.g. 2345678 becomes 12345678.
                    int radNum = (int) ((Math.random() * 1) + 1); //移动设备机器码
                    radNum += (int) ((Math.random() * 10) + 1);
                    radNum += (int) ((Math.random() * 100) + 1);
                    radNum += (int) ((Math.random() * 1000) + 1);
                    radNum += (int) ((Math.random() * 10000) + 1);
                    radNum += (int) ((Math.random() * 100000) + 1);
                    radNum += (int) ((Math.random() * 1000000) + 1);
                    radNum += (int) ((Math.random() * 10000000) + 1);
                    int rN = radNum;
                    if (rN < 10000000) {
                        rN += 10000000;
                    }
                    serial = String.valueOf(rN);
                }
                String wifimac = null;
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);/*获取WiFi管理器*/
                if (wifi != null) {
                    WifiInfo info = wifi.getConnectionInfo();
                    if (info != null) wifimac = info.getMacAddress();
                }
                // Without a MAC address the current time, formatted with colons, is used instead;
                // once the colons are removed it has 14 digits, enough for the six-character split
                // below.
                if (wifimac == null || wifimac.equals("")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
                    wifimac = sdf.format(new Date(System.currentTimeMillis()));
                }
                // The splits need a serial of at least four characters and a colon-free MAC of at
                // least six; the generated serial always has eight.
                String[] serial_ = {serial.substring(0, 4), serial.substring(4)};
                String[] wifimac_ = {wifimac.replace(":", "").substring(0, 6), wifimac.replace(":", "").substring(6)};
                // The halves are interleaved: MAC aa:bb:cc:dd:ee:ff and serial 12345678 give
                // ANaabbcc5678ddeeff1234.
                PUSH_UDID = "AN" + wifimac_[0] + serial_[1] + wifimac_[1] + serial_[0];
                settings.edit().putString("device_imei", PUSH_UDID).apply();
            }
        }
        return PUSH_UDID;
    }

    public static String get_model() {
        // Spaces become %20 so that the model can sit in a query string, e.g. "A 1" becomes
        // "A%201".
        return android.os.Build.MODEL.replace(" ", "%20");/*获取手机型号*/
    }

    /**
     * uid is checked before token, so when both are empty only KYPushErrorParamsNoUID is reported;
     * the push type is checked only after both pass.
     */
    public static void mapping(Context context, String uid, String token, int interval, int pushType, KY_PushListener listener) {
        if (TextUtils.isEmpty(uid)) {
            if (listener != null) {
                listener.failure(KYPushErrorParamsNoUID);
            }
            return;
        }
        if (TextUtils.isEmpty(token)) {
            if (listener != null) {
                listener.failure(KYPushErrorNoToken);
            }
            return;
        }
        StringBuilder url = new StringBuilder();
        // PUSH_TYPE_GOOGLE goes to one host and the other two types share a second host; appid is
        // the app's process name with a per-type suffix in parentheses.
        switch (pushType) {
            case PUSH_TYPE_GOOGLE:
                url.append("https://push.vendor.example:7380/tpns?");
                url.append("cmd=mapping&os=android&appid=")
                        .append(context.getApplicationInfo().processName).append("(Fcm)");
                break;
            case PUSH_TYPE_XINGE:
                url.append("https://push-cn.vendor.example:7380/tpns?");
                url.append("cmd=mapping&os=qqxg&appid=")
                        .append(context.getApplicationInfo().processName).append("(xinge)");
                break;
            case PUSH_TYPE_JIGUANG:
                url.append("https://push-cn.vendor.example:7380/tpns?");
                url.append("cmd=mapping&os=jiguang&appid=")
                        .append(context.getApplicationInfo().processName).append("(JPush)");
                break;
            default:
                if (listener != null) {
                    listener.failure(KYPushErrorParamsNoPushType);
                }
                return;
        }

        // The request appends udid, uid, interval, message_type=message and the token as alias;
        // uid is also passed to the task as a second argument.
        TpnsRegisterTask task = new TpnsRegisterTask(TPNS_TYPE_MAPPING, listener);
        task.execute(url.append("&udid=").append(getUDID(context))
                .append("&uid=").append(uid)
                .append("&interval=").append(interval)
                .append("&message_type=").append("message")
                .append("&alias=").append(token).toString(), uid);
    }

    /**
     * Unlike mapping, no token is needed; after the command and appid the request carries only
     * udid and uid.
     */
    public static void unmapping(Context context, String uid, int pushType, KY_PushListener listener){
        if (TextUtils.isEmpty(uid)) {
            if (listener != null) {
                listener.failure(KYPushErrorParamsNoUID);
            }
            return;
        }
        StringBuilder url = new StringBuilder();
        switch (pushType) {
            case PUSH_TYPE_GOOGLE:
                url.append("https://push.vendor.example:7380/tpns?");
                url.append("cmd=rm_mapping&os=android&appid=")
                        .append(context.getApplicationInfo().processName).append("(Fcm)");
                break;
            case PUSH_TYPE_XINGE:
                url.append("https://push-cn.vendor.example:7380/tpns?");
                url.append("cmd=rm_mapping&os=qqxg&appid=")
                        .append(context.getApplicationInfo().processName).append("(xinge)");
                break;
            case PUSH_TYPE_JIGUANG:
                url.append("https://push-cn.vendor.example:7380/tpns?");
                url.append("cmd=rm_mapping&os=jiguang&appid=")
                        .append(context.getApplicationInfo().processName).append("(JPush)");
                break;
            default:
                if (listener != null) {
                    listener.failure(KYPushErrorParamsNoPushType);
                }
                return;
        }

        TpnsRegisterTask task = new TpnsRegisterTask(TPNS_TYPE_UNMAPPING, listener);
        task.execute(url.append("&udid=").append(getUDID(context))
                .append("&uid=").append(uid).toString(), uid);

    }

    /**
     * Needs a token but no uid; the task receives only the URL, which adds language, model and
     * dev=0 to udid and token.
     */
    public static void register(Context context, String token, int pushType, KY_PushListener listener) {
        if (TextUtils.isEmpty(token)) {
            if (listener != null) {
                listener.failure(KYPushErrorNoToken);
            }
            return;
        }
        StringBuilder url = new StringBuilder();
        switch (pushType) {
            case PUSH_TYPE_GOOGLE:
                url.append("https://push.vendor.example:7380/tpns?");
                url.append("cmd=client&os=android&appid=")
                        .append(context.getApplicationInfo().processName).append("(Fcm)");
                break;
            case PUSH_TYPE_XINGE:
                url.append("https://push-cn.vendor.example:7380/tpns?");
                url.append("cmd=client&os=qqxg&appid=")
                        .append(context.getApplicationInfo().processName).append("(xinge)");
                break;
            case PUSH_TYPE_JIGUANG:
                url.append("https://push-cn.vendor.example:7380/tpns?");
                url.append("cmd=client&os=jiguang&appid=")
                        .append(context.getApplicationInfo().processName).append("(JPush)");
                break;
            default:
                if (listener != null) {
                    listener.failure(KYPushErrorParamsNoPushType);
                }
                return;
        }
        TpnsRegisterTask task = new TpnsRegisterTask(TPNS_TYPE_REGISTER, listener);
        task.execute(url.append("&udid=").append(getUDID(context))
                .append("&lang=").append(getLanguage(context))
                .append("&token=").append(token)
                .append("&model=").append(get_model())
                .append("&dev=").append("0").toString());    //默认手机使用

    }


    public static String getLanguage(Context context) {
        Locale local;
        // API 24 and later take the first entry of the locale list; older releases read the single
        // configuration locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            local = context.getResources().getConfiguration().getLocales().get(0);
        }else {
            local = context.getResources().getConfiguration().locale;
        }

        String language;
        String[] array = new String[] { "en", "fr", "de", "nl", "it", "es", "th", "zh_CN", "zh_TW" };
        boolean supported = false;
        // Only Chinese keeps the country, so zh with country CN gives zh_CN, while other languages
        // drop it, so fr_CA gives fr.
        if (local.getLanguage().equalsIgnoreCase("zh")) {
            language = local.getLanguage() + "_" + local.getCountry();
        }
        else {
            language = local.getLanguage();
        }
        // Case-insensitive match against the supported list; anything else, such as zh_HK or ja,
        // falls back to en below.
        for (int i = 0; i < array.length; i++) {
            if (array[i].equalsIgnoreCase(language)) {
                supported = true;
            }
        }
        Log.i("TPNSTask", "language:" + language + "  b:" + supported);
        if (!supported) language = "en";
        return language;
    }


    public static String makeUidToBase64(String text) {
        // Base64.DEFAULT wraps long output and ends it with a newline, which stays in the returned
        // string; getBytes uses the platform default charset.
        String encoded = new String(Base64.encode(text.getBytes(), Base64.DEFAULT));
        LogUtils.d(TAG, "makeUidToBase64 text = " + encoded);
        return encoded;
    }

}
