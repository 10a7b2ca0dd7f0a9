/*
 * Draws a dimmed overlay over the whole view with a clear circular hole at the center and radius
 * fixed at construction. onMeasure records the size of the view, and onDraw uses that size to
 * bound an offscreen layer. The layer is filled with HOLE_COLOR, then the circle is erased from
 * it.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

public class CircleMaskView extends View {
    private Paint paint;
    private int centerX;
    private int centerY;
    private final int radius;

    private int layoutWidth;

    private int layoutHeight;

    private static final int HOLE_COLOR = 0x99000000;

    public CircleMaskView(Context context, int centerX, int centerY, int radius) {
        super(context);
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;

        paint = new Paint();
        paint.setAntiAlias(true);
        // CLEAR mode zeroes every pixel the circle covers whatever the paint colour is, so the
        // circle cuts a hole instead of painting over the fill.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(porterDuffXfermode);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.TRANSPARENT);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer keeps the CLEAR erase confined to the dim fill drawn here, so
        // whatever lies behind this view shows through the hole.
        canvas.saveLayerAlpha(0, 0, layoutWidth, layoutHeight, 0xFF, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(HOLE_COLOR);
        canvas.drawCircle((float) centerX, (float) centerY, (float)radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The raw spec sizes are kept as the layer bounds for onDraw.
        layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        layoutHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

}
