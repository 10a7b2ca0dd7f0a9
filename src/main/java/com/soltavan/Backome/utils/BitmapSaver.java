package com.soltavan.Backome.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to the app's image cache.
 */
public final class BitmapSaver {

    private BitmapSaver() {
    }

    /**
     * Saves bitmap as a JPEG named by the current time.
     *
     * @return the file's path, or null when it could not be written
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String path = FileCacheManager.getInstance().getCacheImagePath(System.currentTimeMillis());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return path;
        } catch (IOException e) {
            Logger.logThrowable("saveBitmap", e);
            return null;
        } finally {
            CommonUtils.closeQuietly(out);
        }
    }
}
