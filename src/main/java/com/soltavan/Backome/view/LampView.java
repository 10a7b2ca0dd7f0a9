/*
 * Draws three bitmaps decoded once at construction, each centred in the view, stacked in the order
 * round, small, then outer, so later ones cover earlier ones. setColor puts an SRC_IN color filter
 * on the shared paint used for the round and outer bitmaps, repainting their visible pixels in the
 * given color while keeping their transparency. The small bitmap is drawn with a null paint, so it
 * keeps its own colors. onSizeChanged only stores the size used for centring.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.soltavan.Backome.R;

public class LampView extends View {

    private final Paint paint = new Paint();
    private final Bitmap smallLampBitmap;
    private final Bitmap roundLampBitmap;
    private final Bitmap outLampBitmap;
    private int viewWidth;
    private int viewHeight;
    public LampView(Context context) {
        this(context, null);
    }

    public LampView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LampView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        smallLampBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_lamp_small);
        roundLampBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_lamp_round);
        outLampBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_lamp_out);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centring uses integer halves, e.g. a 100 px wide view and a 41 px wide bitmap give a
        // left edge of 50 - 20 = 30.
        canvas.drawBitmap(roundLampBitmap, viewWidth / 2 - roundLampBitmap.getWidth() / 2, viewHeight / 2 - roundLampBitmap.getHeight() / 2, paint);
        canvas.drawBitmap(smallLampBitmap, viewWidth / 2 - smallLampBitmap.getWidth() / 2, viewHeight / 2 - smallLampBitmap.getHeight() / 2, null);
        canvas.drawBitmap(outLampBitmap, viewWidth / 2 - outLampBitmap.getWidth() / 2, viewHeight / 2 - outLampBitmap.getHeight() / 2, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    public void setColor(int color){
        // SRC_IN takes the bitmap's alpha and the filter's color; invalidate redraws with the new
        // filter.
        PorterDuffColorFilter colorFilter= new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(colorFilter);
        invalidate();
    }

}
