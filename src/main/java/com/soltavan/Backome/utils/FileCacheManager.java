package com.soltavan.Backome.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.soltavan.Backome.configs.TApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the app keeps its files: directories under the app's cache directory for images and
 * downloaded (voice) packages, and the image file names built from them. Directory paths end with
 * a separator, so a file name can be appended directly.
 */
public final class FileCacheManager {

    private static FileCacheManager instance;

    private final File cacheRoot;

    private FileCacheManager(Context context) {
        cacheRoot = context.getCacheDir();
    }

    public static synchronized FileCacheManager getInstance() {
        if (instance == null) {
            instance = new FileCacheManager(TApplication.getInstance());
        }
        return instance;
    }

    private String getDir(String name) {
        File dir = new File(cacheRoot, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Directory of the app's images.
     */
    public String getImageDir() {
        return getDir("image");
    }

    /**
     * Directory of downloaded voice packages.
     */
    public String getVideoDir() {
        return getDir("video");
    }

    /**
     * A screenshot file named by its time.
     */
    public String getCacheImagePath(long time) {
        return getImageDir() + time + ".jpg";
    }

    /**
     * The file a camera photo is written to before cropping.
     */
    public String getTempImagePath() {
        return getImageDir() + "temp.jpg";
    }

    /**
     * The file a cropped image named name is written to.
     */
    public String getSmallImagePath(String name) {
        return getImageDir() + name + ".png";
    }

    /**
     * Copies the content at uri into the temp image file.
     *
     * @return the temp file's path, or null when the content could not be copied
     */
    public String copyUriToTempFile(Context context, Uri uri) {
        String path = getTempImagePath();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(path);
            byte[] buffer = new byte[8192];
            int read;
            while (in != null && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Logger.logThrowable("copyUriToTempFile", e);
            return null;
        } finally {
            CommonUtils.closeQuietly(in, out);
        }
        return path;
    }

    /**
     * Creates an image entry named name in the shared Pictures collection.
     *
     * @return the entry's uri, or null when it could not be created
     */
    public Uri insertImageToMediaStore(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
