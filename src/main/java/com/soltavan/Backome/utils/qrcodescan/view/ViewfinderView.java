/*
 * Draws a scan overlay on each pass. It lays a translucent mask around a centered square, a
 * 2-pixel grey border, and a red laser line that moves down 8 pixels per redraw. A delayed redraw
 * of the square alone keeps the animation going.
 */
package com.soltavan.Backome.utils.qrcodescan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the preview around a centered square frame and sweeps a laser line through it while
 * scanning.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY_MS = 100L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xffcccccc;
    private static final int LASER_COLOR = 0xffcc0000;
    private static final int LASER_STEP = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int laserTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts drawing the frame again.
     */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The side is 5/8 of the shorter view side. For example, a 1080 x 1920 view gives side
        // 675, left 202 and top 622.
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        Rect frame = new Rect(left, top, left + side, top + side);

        // Four non-overlapping rectangles cover everything outside the square, so the darkness is
        // even.
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.right, frame.top + 2, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + 2, frame.bottom, paint);
        canvas.drawRect(frame.right - 2, frame.top, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - 2, frame.right, frame.bottom, paint);

        // A zero side, as before layout, skips the laser and the modulo by zero, and posts no
        // further redraw.
        if (side > 0) {
            // Wraps back to the top: with side 675, 672 + 8 = 680 becomes 5.
            laserTop = (laserTop + LASER_STEP) % side;
            paint.setColor(LASER_COLOR);
            canvas.drawRect(frame.left + 2, frame.top + laserTop, frame.right - 2, frame.top + laserTop + 2, paint);
            // Redraws only the square area about every 100 ms, which runs onDraw again and moves
            // the laser on.
            postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
