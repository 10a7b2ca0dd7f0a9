package com.soltavan.Backome.jsinterface;

import android.content.Context;
import android.content.Intent;

/**
 * Hands text to the system share sheet.
 */
final class ShareMyUtil {

    private ShareMyUtil() {
    }

    /**
     * @param title the chooser's title; may be empty
     */
    static void shareText(Context context, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
