package com.soltavan.Backome.utils;

import com.soltavan.Backome.configs.TApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's raw resources.
 */
public final class RawResourceUtils {

    private RawResourceUtils() {
    }

    /**
     * @return the raw resource parsed as a JSON object, or null when it cannot be read or parsed
     */
    public static JSONObject readJson(int rawResId) {
        InputStream in = null;
        try {
            in = TApplication.getInstance().getResources().openRawResource(rawResId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Logger.logThrowable("readJson", e);
            return null;
        } finally {
            CommonUtils.closeQuietly(in);
        }
    }
}
