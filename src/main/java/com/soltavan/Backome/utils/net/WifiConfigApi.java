package com.soltavan.Backome.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.soltavan.Backome.model.ResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the robot during Wi-Fi setup. buildAdminConfig inserts values verbatim, so a quote or
 * backslash in token or admin alters the JSON text there.
 */
public class WifiConfigApi {
    private static String tokenAdminTemplate = "{\"Request\":{\"Station\":{\"Connect_Station\":"
        + "{\"token\":\"%s\",\"admin\":\"%s\"}}}}";
    private static String connectTemplate = "{\"Request\":{\"Station\":{\"Connect_Station\":"
        + "{\"ssid\":\"%s\",\"password\":\"%s\",\"token\":\"%s\"}}}}";
    private static String connectWithAdminTemplate = "{\"Request\":{\"Station\":{\"Connect_Station\":"
        + "{\"ssid\":\"%s\",\"password\":\"%s\",\"token\":\"%s\",\"admin\":\"%s\"}}}}";

    /**
     * 设置wifi 联接的接口
     */
    public static final String setWifiUrl = "http://192.168.4.1/config?command=setwifi";

    public static final String gatewayUrl = "http://192.168.99.1";

    /**
     * 设备信息地址
     */
    public static final String deviceInfoUrl = "http://192.168.4.1/deviceinfo";

    /**
     * 设备升级信息
     */
    public static final String upgradeUrl = "http://192.168.4.1/deviceupgrade/upgrade";
    public static final String httpPrefix = "http://";
    public static final String configPath = "/deviceconfig/config";

    /** Setting (system property, host:port) that points the robot's own addresses at another host. */
    public static final String ROBOT_HOST_PROPERTY = "backome.robot.host";

    /** The robot's address host, or the host the setting names in its place. */
    public static String robotHost(String host) {
        return System.getProperty(ROBOT_HOST_PROPERTY, host);
    }

    /** url (an address of the robot) with its host replaced by the one the setting names, if set. */
    public static String robotUrl(String url) {
        String host = System.getProperty(ROBOT_HOST_PROPERTY);
        return host == null ? url : url.replaceFirst("^http://[^/]+", "http://" + host);
    }

    /**
     * Returns a Wi-Fi network only when more than one network exists; with a single network it
     * returns null. Below Lollipop it always returns null. Any exception also yields null, and
     * callers then fall back to default routing.
     */
    public static Network findWifiNetwork(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] all = manager.getAllNetworks();
                int allSize = all.length;
                if (allSize > 1) {
                    for (Network network : all) {
                        NetworkInfo info = manager.getNetworkInfo(network);
                        if (info != null && ConnectivityManager.TYPE_WIFI == info.getType()) {
                            return network;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String buildAdminConfig(String token, String admin) {
        return String.format(tokenAdminTemplate, token, admin);
    }

    /**
     * Uses the template that carries admin. buildTokenConfig is the variant without it.
     */
    public static String buildConnectConfig(String ssid, String password, String token, String admin) {
        return String.format(connectWithAdminTemplate, escape(ssid), escape(password), escape(token), escape(admin));
    }

    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    public static String buildTokenConfig(String ssid, String password, String token) {
        return String.format(connectTemplate, escape(ssid), escape(password), escape(token));
    }

    /**
     * network may be null, in which case the default route is used.
     */
    public ResponseBean<String> getWithNetwork(String url, Network network) {
        NetworkRequester.ResultParser<String> parser = new NetworkRequester.ResultParser<String>() {
            @Override
            public String parse(String jsonString) throws JSONException {
                return jsonString;
            }
        };
        return new NetworkRequester<String>().executeGet(robotUrl(url), network, parser);
    }

    public ResponseBean<String> postWithNetwork(String rawData, String url, Network network) {
        NetworkRequester.ResultParser<String> parser = new NetworkRequester.ResultParser<String>() {
            @Override
            public String parse(String jsonString) throws JSONException {
                return jsonString;
            }
        };
        return new NetworkRequester<String>().executePost(robotUrl(url), rawData, network, parser);
    }

    /**
     * The parser ignores the body, so the result is true whenever doPost returns. That includes
     * non-2xx codes, because readResponse then returns a fallback string.
     */
    public ResponseBean<Boolean> postAck(String rawData, String url, Network network) {
        NetworkRequester.ResultParser<Boolean> parser = new NetworkRequester.ResultParser<Boolean>() {
            @Override
            public Boolean parse(String jsonString) throws JSONException {
                return Boolean.TRUE;
            }
        };
        return new NetworkRequester<Boolean>().executePost(robotUrl(url), rawData, network, parser);
    }
}
