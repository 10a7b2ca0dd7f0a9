/*
 * Turns a byte buffer into a cropped, palette-mapped bitmap and draws it stretched over the whole
 * view. setBs finds a content rectangle with GyroBoundsUtil and crops to it. It then maps each
 * byte through a palette that each instance builds when it is created, and invalidates the view so
 * onDraw paints the new bitmap.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.soltavan.Backome.activity.simple.gyro.GyroBoundsUtil;
import com.soltavan.Backome.utils.Logger;

import java.nio.IntBuffer;

public class TestView extends View {
    private int[] palette;

    public TestView(Context context) {
        super(context);
        initPaint();
    }

    public TestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private Paint paint = new Paint();
    {
        palette = GyroBoundsUtil.buildColorTable();
    }

    private void initPaint() {
        paint.setAlpha(255);
    }

    private int imageWidth, imageHeight;
    private Bitmap bitmap;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.save();
        // Separate x and y factors stretch the image to fill the view without keeping its aspect
        // ratio; for example, a 100x50 image in a 400x300 view is scaled by 4 and 6.
        canvas.scale((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    public void setBs(byte[] bs) {
        if (bs == null) return;
        long s  = System.currentTimeMillis();
        // Rows of the input are read as 200 bytes wide, and bs[0] is handed to findContentBounds
        // as its third argument.
        int rawW = 200;
        Rect rc = GyroBoundsUtil.findContentBounds(bs, rawW, bs[0]);
        // Adding 1 counts both edges of the rectangle, so left 10 and right 19 give a width of 10.
        imageWidth = rc.width() + 1 ;
        imageHeight = rc.height() + 1;

        byte[] cropped = GyroBoundsUtil.cropBytes(bs, rawW, rc);

        bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        int[] gray = new int[cropped.length];
        for (int i = 0; i < cropped.length ; i++)
            gray[i] = palette[cropped[i] & 0x7F];
        bitmap.copyPixelsFromBuffer(IntBuffer.wrap(gray));
        invalidate();
        Logger.logInfoObject("endTest:" + (System.currentTimeMillis() - s));
    }
}
