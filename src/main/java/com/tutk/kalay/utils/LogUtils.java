package com.tutk.kalay.utils;

import android.util.Log;

/**
 * Log output of the camera SDK code and the camera screens, tagged by the caller.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
