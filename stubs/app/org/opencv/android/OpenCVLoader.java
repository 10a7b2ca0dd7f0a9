// Stand-in for OpenCV for Android's OpenCVLoader. initDebug loads the native OpenCV library that
// org.openpnp:opencv bundles for the desktop (Linux x86_64 and ARMv8 among others) instead of the
// Android .so; there is no OpenCV Manager service, so initAsync reports INIT_FAILED.
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {

    public static final String OPENCV_VERSION_3_2_0 = "3.2.0";

    private static boolean loaded;

    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                return false;
            }
        }
        return true;
    }

    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        callback.onManagerConnected(LoaderCallbackInterface.INIT_FAILED);
        return false;
    }
}
