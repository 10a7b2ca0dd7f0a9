package com.soltavan.Backome.utils.zbar;

import android.net.Uri;

/**
 * Text received from a device in percent-encoded form.
 */
public final class TextCodec {

    private TextCodec() {
    }

    /**
     * Decodes %XX escapes (UTF-8); '+' is left as it is, so Base64 text passes unchanged.
     */
    public static String decode(String text) {
        return Uri.decode(text);
    }
}
