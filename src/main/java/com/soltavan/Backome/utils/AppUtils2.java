package com.soltavan.Backome.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.TApplication;

import java.util.Locale;

/**
 * Facts about the installed app and the phone: version, system version and languages.
 */
public final class AppUtils2 {

    private AppUtils2() {
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The installed version name, or null when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * The installed version code, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The Android release of the phone, e.g. "14".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The app's own language name from its resources (R.string.language, e.g. "English",
     * "zh-Hans", "zhTW"), which follows the language the app is shown in.
     */
    public static String getLanguage() {
        return TApplication.getResString(R.string.language);
    }

    /**
     * The phone's language code, e.g. "en".
     */
    public static String getLocalLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
