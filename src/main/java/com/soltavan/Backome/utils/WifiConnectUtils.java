/*
 * Connects the phone to the Wi-Fi networks used while setting up a robot: an open robot hotspot
 * found in scan results, the network saved in a DeployBean, or, from Android 10 (Q), a network
 * requested through ConnectivityManager. The legacy paths add a WifiConfiguration, search the
 * configured-network list for the matching SSID and enable that entry. connectWifiForQ keeps its
 * one NetworkCallback in a static field, so each new request replaces the one before. The two
 * dialog helpers send the user to the location or Wi-Fi settings and report back through
 * startActivityForResult.
 */
package com.soltavan.Backome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.WifiType;
import com.soltavan.Backome.model.DeployBean;
import com.soltavan.Backome.view.dialog.CustomDialog;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 连接wifi帮助类
 */
public class WifiConnectUtils {

    /**
     * Holds the most recently registered request callback so that the next call can unregister it
     * before registering its own.
     */
    private static ConnectivityManager.NetworkCallback sNetworkCallback;

    /**
     * 连接热点 打开开关
     * @param scanResults 附近wifi 结果
     * @param wifiManager wifi管理类
     * @return 是否正在连接
     */
    public static boolean connectTargetHotspot(List<ScanResult> scanResults, WifiManager wifiManager) {
        if (scanResults == null) {
            return false;
        }

        for (ScanResult scanResult : scanResults) {
            // Only open networks whose SSID RobotUtils accepts as a robot hotspot are tried.
            if (WifiQrUtils.getScanSecurityType(scanResult) == WifiType.NONE) {
                if (RobotUtils.isRobotHotspot(scanResult.SSID)) {
                    // The platform stores configured SSIDs wrapped in double quotes, so the same
                    // quoted form is used both for the new entry and for the lookup.
                    String ssid = "\"" + scanResult.SSID + "\"";
                    WifiConfiguration conf = new WifiConfiguration();
                    conf.SSID = ssid;
                    // hiddenSSID makes the system probe for the network even if it is not
                    // broadcasting.
                    conf.hiddenSSID = true;
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

                    try {
                        wifiManager.addNetwork(conf);
                        List<WifiConfiguration> configuredWifis = wifiManager.getConfiguredNetworks();
                        if (configuredWifis == null) {
                            return false;
                        }

                        // Walks the configured networks in list order. Every non-matching entry
                        // met before the target is disabled through the hidden disable call, so
                        // the phone does not rejoin it. The first match is enabled with
                        // disableOthers set, and the result of enableNetwork is returned.
                        for (WifiConfiguration configuredWifi : configuredWifis) {
                            if (configuredWifi.SSID != null && configuredWifi.SSID.equals(ssid)) {
                                Logger.logTaggedVerbose("look------", "目标热点：" + ssid);
                                return wifiManager.enableNetwork(configuredWifi.networkId, true);
                            } else {
                                disableNetwork(wifiManager, configuredWifi.networkId);
                            }
                        }
                    } catch (Exception exception) {
                        // An exception is logged and the loop moves on to the next scan result, so
                        // the method returns false only if no later result succeeds.
                        exception.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * 连接热点 打开开关
     * @param scanResults 附近wifi 结果
     * @param wifiManager wifi管理类
     * @param targetModel 目标型号
     * @return 是否正在连接
     */
    public static boolean connectHotspotBySsid(List<ScanResult> scanResults, WifiManager wifiManager, String targetModel) {
        if (scanResults == null) {
            return false;
        }

        for (ScanResult scanResult : scanResults) {
            if (WifiQrUtils.is24GHz(scanResult) && WifiQrUtils.getScanSecurityType(scanResult) == WifiType.NONE) {
                if (RobotUtils.isSameHotspot(targetModel, scanResult.SSID, null, null, null)) {
                    WifiConfiguration conf = new WifiConfiguration();
                    conf.SSID = "\"" + scanResult.SSID + "\"";
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

                    wifiManager.addNetwork(conf);
                    List<WifiConfiguration> configuredWifis = wifiManager.getConfiguredNetworks();
                    if (configuredWifis == null) {
                        return false;
                    }

                    for (WifiConfiguration configuredWifi : configuredWifis) {
                        // Configured entries are compared against both the quoted SSID and the
                        // bare SSID.
                        if (("\"" + scanResult.SSID + "\"").equals(configuredWifi.SSID)
                                || ("" + scanResult.SSID).equals(configuredWifi.SSID)) {
                            wifiManager.enableNetwork(configuredWifi.networkId, true);
                            return true;
                        }
                    }
                }
            }
        }
        for (ScanResult scanResult : scanResults) {
            if (WifiQrUtils.is24GHz(scanResult) && WifiQrUtils.getScanSecurityType(scanResult) == WifiType.NONE) {
                if (RobotUtils.isRobotHotspot(scanResult.SSID)) {
                    WifiConfiguration conf = new WifiConfiguration();
                    conf.SSID = "\"" + scanResult.SSID + "\"";
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

                    wifiManager.addNetwork(conf);
                    List<WifiConfiguration> configuredWifis = wifiManager.getConfiguredNetworks();
                    if (configuredWifis == null) {
                        return false;
                    }

                    for (WifiConfiguration configuredWifi : configuredWifis) {
                        if (("\"" + scanResult.SSID + "\"").equals(configuredWifi.SSID)
                                || ("" + scanResult.SSID).equals(configuredWifi.SSID)) {
                            wifiManager.enableNetwork(configuredWifi.networkId, true);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 连接已部署的wifi
     * @param deployBean 已绑定wifi信息
     * @param wifiManager wifi管理类
     */
    public static void connectDeployedWifi(DeployBean deployBean, WifiManager wifiManager) {
        // Returns without doing anything when the saved SSID is null or empty; deployBean itself
        // must not be null.
        if (TextUtils.isEmpty(deployBean.ssid)) {
            return;
        }
        WifiConfiguration conf = new WifiConfiguration();
        conf.SSID = "\"" + deployBean.ssid + "\"";
        // WPA puts the quoted passphrase into preSharedKey. WEP puts the quoted key into key slot
        // 0, transmits with it and allows the 40-bit group cipher. Any other type is set up as an
        // open network.
        if (deployBean.wifiType == WifiType.WPA) {
            conf.preSharedKey = "\"" + deployBean.pas + "\"";// passwd是string类型 密码
        } else if (deployBean.wifiType == WifiType.WEP) {
            conf.wepKeys[0] = "\"" + deployBean.pas + "\"";
            conf.wepTxKeyIndex = 0;
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        } else {
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        try {
            wifiManager.addNetwork(conf);
            List<WifiConfiguration> configuredWifis = wifiManager.getConfiguredNetworks();
            if (configuredWifis == null) {
                return;
            }
            // Only the first configured entry whose SSID matches is enabled, and the result of
            // enableNetwork is ignored.
            for (WifiConfiguration configuredWifi : configuredWifis) {
                if (("\"" + deployBean.ssid + "\"").equals(configuredWifi.SSID)
                        || deployBean.ssid.equals(configuredWifi.SSID)) {
                    wifiManager.enableNetwork(configuredWifi.networkId, true);
                    break;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void connectWifiForQ(@NonNull String ssid, @Nullable String passphrase, Context context, WifiConnectCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        Logger.logVerbose("look------connectWifiForQ--" );
        WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder();
        builder.setSsid(ssid);
        if (passphrase != null) {
            builder.setWpa2Passphrase(passphrase);
        }
        WifiNetworkSpecifier wifiNetworkSpecifier = builder.build();
        // A NetworkRequest asks for INTERNET by default, which this request drops, so a Wi-Fi
        // network without internet access can still satisfy it.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                // 不要求该网络具备 INTERNET 能力
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(wifiNetworkSpecifier)
                .build();
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (sNetworkCallback != null) {
            try {
                // unregisterNetworkCallback throws IllegalArgumentException for a callback that is
                // no longer registered; that case is logged and the new request still goes ahead.
                connectivityManager.unregisterNetworkCallback(sNetworkCallback);
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            }
        }
        sNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                if (callback != null) {
                    callback.onConnected();
                }
            }

            @Override
            public void onUnavailable() {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        };
        // The request has no timeout, so onUnavailable fires only when the system reports that the
        // request cannot be met.
        connectivityManager.requestNetwork(networkRequest, sNetworkCallback);
    }

    /**
     * 暂时断开某个网络
     * @param wifiManager wifi管理类
     * @param netId 网络id
     */
    private static void disableNetwork(WifiManager wifiManager, int netId) {
        if (wifiManager == null) {
            return;
        }
        try {
            Class<?> requestClass = wifiManager.getClass();
            Class<?> callbackClass = Class.forName("android.net.wifi.WifiManager$ActionListener");
            Method connectMethod = requestClass.getDeclaredMethod("disable",
                    int.class, callbackClass);
            connectMethod.setAccessible(true);
            connectMethod.invoke(wifiManager, netId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the caller's dialog with a location-service prompt and shows it. Cancel finishes the
     * activity. Open launches the location settings with request, so the caller's onActivityResult
     * can check again.
     */
    public static void showLocationServiceDialog(Activity activity, CustomDialog dialog, int request) {
        dialog.setMessageText(activity.getString(R.string.dialog_title_location))
                .setLeftButtonDismiss(activity.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                })
                .setRightButton(activity.getString(R.string.dialog_open), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), request);
                    }
                }).show();
    }

    /**
     * Uses the same flow as the location prompt, but the open button launches the Wi-Fi settings
     * under request.
     */
    public static void showWifiSettingsDialog(Activity activity, CustomDialog dialog, int request) {
        dialog.setMessageText(activity.getString(R.string.dialog_title_wifi))
                .setLeftButtonDismiss(activity.getString(R.string.cancel), new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {
                        activity.finish();
                    }
                })
                .setRightButton(activity.getString(R.string.dialog_open), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), request);
                    }
                }).show();
    }

    /**
     * Receives the outcome of connectWifiForQ: onConnected when the requested network becomes
     * available, and onFailed when the request is reported unavailable.
     */
    public interface WifiConnectCallback {
        void onConnected();
        void onFailed();
    }
}
