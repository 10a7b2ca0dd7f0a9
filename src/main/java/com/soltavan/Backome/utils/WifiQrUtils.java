/*
 * Supports sharing Wi-Fi details through a QR code. It finds the connected network in scan results
 * to read its SSID, BSSID, band and security type. It maps signal strength to icons and builds the
 * JSON payload with the phone key from PlaceUtils. ZXing renders text as a 360x360 black-and-white
 * bitmap. Other helpers report whether location is on and whether the active network is Wi-Fi. All
 * methods are static and keep no state.
 */
package com.soltavan.Backome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.WifiType;
import com.soltavan.Backome.model.PlaceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiQrUtils {

	private static final int COLOR_WHITE = 0xFFFFFFFF;
	private static final int COLOR_BLACK = 0xFF000000;

	/**
	 * 把矩阵对象转换成位图对象
	 */
	private static Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Pixels are stored row by row at index y * width + x; in a 360-wide matrix, module (10,
		// 2) lands at 730.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = matrix.get(x, y) ? COLOR_BLACK : COLOR_WHITE;
			}
		}

		// RGB_565 is enough because only opaque black and white are written.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * 计算信号强度，返回对应的图标
	 */
	public static int getWifiLevelIcon(ScanResult scanResult) {
		int level = scanResult.level;
		// level is in dBm: -60 gives level3, -80 gives level1, and exactly -85 falls through to
		// level0.
		if (level > -65) return R.drawable.img_wifi_level3;
		else if (level > -75) return R.drawable.img_wifi_level2;
		else if (level > -85) return R.drawable.img_wifi_level1;
		else return R.drawable.img_wifi_level0;
	}

	/**
	 * 生成二维码
	 */
	public static Bitmap createQrCode(String content) {
		try {
			Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			// A zero margin drops ZXing's quiet zone around the code; UTF-8 keeps non-ASCII SSIDs
			// and passwords intact.
			hints.put(EncodeHintType.MARGIN, 0);
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
			// Encoding failures, such as content too long for a QR code, are caught and give null.
			BitMatrix matrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, 360, 360, hints);
			return WifiQrUtils.toBitmap(matrix);

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取无线网的加密方式
	 */
	public static WifiType getSecurityType(WifiConfiguration wifiConfig){
		// WPA-PSK maps to WPA whether or not RSN is allowed.
		if (wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
			if (wifiConfig.allowedProtocols.get(WifiConfiguration.Protocol.RSN)) {
				return WifiType.WPA;
			} else {
				return WifiType.WPA;
			}
		} else if (wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
				|| wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
			// Enterprise key management (EAP or 802.1X) is reported as OTHER.
			return WifiType.OTHER;
		}
		// Only the first WEP key slot decides between WEP and NONE.
		return (wifiConfig.wepKeys[0] != null) ? WifiType.WEP : WifiType.NONE;
	}

	/**
	 * 获取当前连接th无线网
	 */
	public static Bundle getSavedWifiInfo(Context context) {
		String connected = CommonUtils.getWifiSsid(context);
		if (connected == null) {
			return null;
		}
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			return null;
		}

		// No scan is started here, so these are the last cached results and may be stale or empty.
		List<ScanResult> scanResults = wifiManager.getScanResults();
		Bundle bundle;
		for (int i = 0; i < scanResults.size(); i++) {
			ScanResult scanResult = scanResults.get(i);
			// Only 2.4 GHz entries are considered; if the network is seen only on 5 GHz, the
			// result is null.
			if (!is24GHz(scanResult)) {
				continue;
			}

			// The connected SSID may be quoted, so both the plain and the quoted form match; the
			// first matching entry wins when several access points share the SSID.
			if (connected.equals(scanResult.SSID) || connected.equals("\"" + scanResult.SSID + "\"")) {
				bundle = new Bundle();
				bundle.putSerializable("intent_type", WifiQrUtils.getScanSecurityType(scanResults.get(i)));
				bundle.putString("intent_str", scanResult.SSID);
				bundle.putString("intent_bssid", scanResult.BSSID);
				return bundle;
			}
		}
		return null;
	}


	/**
	 * 扫描连接无线网的东西
	 */
	public static Bundle getScannedWifiInfo(Context context) {
		String connected = CommonUtils.getWifiSsid(context);
		if (connected == null) {
			return null;
		}

		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			return null;
		}
		// Scan and get the scanResults.
		wifiManager.startScan();
		// startScan is asynchronous, so these results are whatever is cached now, not necessarily
		// from the scan just requested.
		List<ScanResult> scanResults = wifiManager.getScanResults();
		Bundle bundle;
		for (int i = 0; i < scanResults.size(); i++) {
			ScanResult scanResult = scanResults.get(i);
			if (connected.equals(scanResult.SSID) || connected.equals("\"" + scanResult.SSID + "\"")) {
				bundle = new Bundle();
				// Unlike getSavedWifiInfo, entries are not filtered by band; the band is reported,
				// with true meaning 2.4 GHz.
				bundle.putBoolean("intent_network_band", is24GHz(scanResult));
				bundle.putSerializable("intent_type", WifiQrUtils.getScanSecurityType(scanResults.get(i)));
				bundle.putString("intent_str", scanResult.SSID);
				bundle.putString("intent_bssid", scanResult.BSSID);
				return bundle;
			}
		}
		return null;
	}

	/**
	 * 扫描无线网加密方式
	 */
	public static WifiType getScanSecurityType(ScanResult scanResult) {
		// The order matters: a capability string such as "[WPA2-EAP-CCMP]" contains both WPA and
		// EAP and yields WPA, so OTHER is returned only for EAP without WPA.
		if (scanResult.capabilities.contains("WEP")) {
			return WifiType.WEP;
		} else if (scanResult.capabilities.contains("WPA")) {
			return WifiType.WPA;
		} else if (scanResult.capabilities.contains("EAP")) {
			return WifiType.OTHER;
		}
		return WifiType.NONE;
	}

	/**
	 * Returns whether the scanned result's frequency is in the 2.4 GHz band (2400-2499 MHz).
	 */
	public static boolean is24GHz(ScanResult scanResult) {
		// 2400 is included and 2500 excluded: channel 1 at 2412 MHz counts, 5180 MHz does not.
		return scanResult.frequency >= 2400 && scanResult.frequency < 2500;
	}

	public static boolean isLocationEnabled(Context context) {
		try {
			try {
				// When the LOCATION_MODE setting is missing, the GPS, network and passive
				// providers are checked in turn instead.
				return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
			} catch (Settings.SettingNotFoundException e) {
				LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

				try {
					if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
						return true;
				} catch (Exception ignored) { }

				try {
					if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
						return true;
				} catch (Exception ignored) { }

				// This check has no catch of its own; an exception here reaches the outer catch
				// and gives false.
				if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER))
					return true;
			}
		} catch (Exception ignored) { }

		return false;
	}

	public static boolean isConnectedToWifi(Context context)
	{
		ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the info is null and the result is false.
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info != null) {
			int nType = info.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 请求加wiffi的json
	 */
	public static String buildWifiInfoJson(PlaceBean placeBean, String loginName, String wifiSSID, WifiType encryptType, String wifiPwd) {
		try {
			JSONObject json = new JSONObject();
			// A null placeBean leaves out "tel", and a null SSID leaves out "ssid", "type" and
			// "pwd", so the JSON may be just "{}".
			if (placeBean != null) {
				String tel = PlaceUtils.buildPhoneKey(loginName, placeBean);
				json.put("tel", tel);
			}

			if (wifiSSID != null) {
				json.put("ssid", wifiSSID);
				// The type is the enum's ordinal, so reordering WifiType changes the number sent;
				// encryptType must be non-null whenever an SSID is given.
				json.put("type", encryptType.ordinal());
				json.put("pwd", wifiPwd);
			}

			return json.toString();

		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 把Bitmap保存成JPEG文件
	 */
	private static boolean saveBitmapAsJpeg(Bitmap bitmap, File file) {
		try {
			// Quality 100 keeps the QR edges as sharp as JPEG allows; a null bitmap throws and is
			// reported as false.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file));
			return  true;

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 按指定内容生成二维码，然后保存成JPEG文件
	 */
	private static boolean saveQrCodeAsJpeg(String content, File file) {
		Bitmap bitmap = WifiQrUtils.createQrCode(content);
		// When createQrCode fails it returns null, which makes saveBitmapAsJpeg return false.
		return saveBitmapAsJpeg(bitmap, file);
	}
}
