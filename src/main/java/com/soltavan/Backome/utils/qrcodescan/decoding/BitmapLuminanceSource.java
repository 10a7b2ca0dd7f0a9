/*
 * Turns a bitmap into the one-byte-per-pixel greyscale array that ZXing decodes. The array is
 * computed once in the constructor and then served row by row or whole.
 */
package com.soltavan.Backome.utils.qrcodescan.decoding;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * Greyscale of a bitmap for ZXing. Each pixel's luminance is (red + 2 * green + blue) / 4.
 */
public class BitmapLuminanceSource extends LuminanceSource {
    private final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // The alpha byte is dropped. For example, red 200, green 100 and blue 40 give (200 +
            // 200 + 40) / 4 = 110.
            int red = (pixel >> 16) & 0xff;
            int green = (pixel >> 8) & 0xff;
            int blue = pixel & 0xff;
            luminances[i] = (byte) ((red + 2 * green + blue) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        // A caller's row is reused when it is long enough; row y starts at y * width in the flat
        // array.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }
}
