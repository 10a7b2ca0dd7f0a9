/*
 * Singleton meant to read the current GL framebuffer, flip it to Android row order and save it as
 * a JPEG at a timestamped cache path. isCaptureEnabled is written to return false, so
 * saveScreenshot returns before reading any pixels, whatever setCaptureEnabled was given.
 */
package com.soltavan.Backome.rtc.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.soltavan.Backome.utils.FileCacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.IntBuffer;

/**
 * 视频截屏单例类
 */
public class ScreenCapture {
    private static ScreenCapture instance = null;
    private boolean ready = false;
    private boolean captureEnabled = false;

    private ScreenCapture() {
    }

    /**
     * 获取单例引用
     */
    public static ScreenCapture getInstance() {
        // Created lazily. The second check inside the lock keeps two threads that both saw null
        // from each creating an instance.
        if (instance == null) {
            synchronized (ScreenCapture.class) {
                if (instance == null) {
                    instance = new ScreenCapture();
                }
            }
        }
        return instance;
    }

    //截屏保存当前始终关闭
    public boolean isCaptureEnabled() {
        return false;
    }

    public void setCaptureEnabled(boolean enabled) {
        this.captureEnabled = enabled;
    }


    public void saveScreenshot(int width, int height) {

        if (!isCaptureEnabled()) {
            return;
        }
        // The file name comes from the current time, so two captures in the same millisecond get
        // the same path.
        String path = FileCacheManager.getInstance().getCacheImagePath(System.currentTimeMillis());
        File file = new File(path);

        int screenshotSize = width * height;
        int[] pixels = new int[screenshotSize];
        int[] flippedPixels = new int[screenshotSize];
        IntBuffer buffer = IntBuffer.wrap(pixels);
        ((Buffer) buffer).position(0);
        // Needs a current GL context on the calling thread. Rows arrive bottom row first, and
        // width times height ints must fit the array.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

        // OpenGL的行从下往上, 像素为RGBA: 上下翻转并交换红蓝通道
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = pixels[row * width + col];
                // Row r moves to row height − 1 − r; with height 480, row 0 becomes row 479. In
                // each int, the top byte and the second-lowest byte stay in place while the two
                // others swap, so 0x11223344 becomes 0x11443322.
                flippedPixels[(height - row - 1) * width + col] = pixel & ~0xff00ff | pixel << 16 & 0xff0000 | pixel >> 16 & 0xff;
            }
        }
        try {
            // RGB_565 drops the alpha channel and reduces colour precision before the JPEG is
            // written at quality 100.
            Bitmap bitmap = Bitmap.createBitmap(flippedPixels, width, height, Bitmap.Config.RGB_565);
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            bitmap.recycle();
        } catch (Exception e) {
            // Any failure is only printed, and the caller gets no sign that nothing was saved.
            e.printStackTrace();
        }
    }


}
