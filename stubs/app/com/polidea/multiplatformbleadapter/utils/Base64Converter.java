// Stand-in for Polidea's MultiPlatformBleAdapter (utils.Base64Converter): characteristic values travel as
// Base64 strings.
package com.polidea.multiplatformbleadapter.utils;

import android.util.Base64;

public class Base64Converter {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
