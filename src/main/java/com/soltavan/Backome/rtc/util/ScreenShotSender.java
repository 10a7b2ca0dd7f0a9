/*
 * Singleton that takes one GL frame after each enableCapture call. It reads the pixels, flips the
 * rows and swaps two colour bytes, saves the result through BitmapSaver, and posts the saved path
 * on the default EventBus. enableCapture can be called from any thread, while captureAndPost has
 * to run on the rendering thread.
 */
package com.soltavan.Backome.rtc.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.utils.BitmapSaver;
import com.soltavan.Backome.utils.Logger;

import de.greenrobot.event.EventBus;

import java.nio.Buffer;
import java.nio.IntBuffer;

/**
 * 视频截屏后保存图片, 并通过EventBus发送图片路径
 */
public class ScreenShotSender {

    private static ScreenShotSender instance = null;
    /**
     * Volatile because enableCapture and captureAndPost run on different threads.
     */
    private volatile boolean enabled = false;

    private ScreenShotSender() {
    }

    public static ScreenShotSender getInstance() {
        if (instance == null) {
            synchronized (ScreenShotSender.class) {
                if (instance == null) {
                    instance = new ScreenShotSender();
                }
            }
        }
        return instance;
    }

    /**
     * One-shot: each enableCapture allows a single capture and is cleared when the capture
     * starts. Must run on the GL thread with a current context.
     */
    public void captureAndPost(int width, int height) {
        if (!enabled) {
            return;
        }
        // Cleared before the slow readback, so a second call made while this one is running finds
        // it false and returns.
        enabled = false;
        long startTime = System.currentTimeMillis();

        // 获取截屏视图
        int screenshotSize = width * height;
        int[] pixels = new int[screenshotSize];
        int[] flippedPixels = new int[screenshotSize];
        IntBuffer buffer = IntBuffer.wrap(pixels);
        ((Buffer) buffer).position(0);
        // Reads width × height pixels starting at the bottom-left corner into pixels through the
        // wrapping buffer.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

        // OpenGL坐标系转为Android坐标系, 并交换红蓝通道
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = pixels[row * width + col];
                // Same transform as in ScreenCapture: row r goes to row height − 1 − r, and
                // 0x11223344 becomes 0x11443322.
                flippedPixels[(height - row - 1) * width + col] = pixel & ~0xff00ff | pixel << 16 & 0xff0000 | pixel >> 16 & 0xff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(flippedPixels, width, height, Bitmap.Config.RGB_565);
        // 截屏视图处理完成后
        String path = BitmapSaver.saveBitmap(TApplication.getInstance(), bitmap);
        // Subscribers receive EventBean id 2013 with the saved image path, posted from the GL
        // thread.
        EventBus.getDefault().post(new EventBean(2013, path));

        // Logs the milliseconds the readback, conversion and save took.
        Logger.logDebugObject("screenshots timeDiff " + (System.currentTimeMillis() - startTime));

    }

    /**
     * 启用截屏
     */
    public void enableCapture() {
        enabled = true;
    }

}
