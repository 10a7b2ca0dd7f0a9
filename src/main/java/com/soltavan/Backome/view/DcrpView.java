/*
 * While started, draws one ring that grows from the inner radius to the outer radius and fades
 * out, repeating every 2000 ms. Each draw asks for the next one until stop clears startTime.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

public class DcrpView extends View {
    private float density;

    private float strokeWidth;

    private float innerRadius;
    private float outerRadius;

    private float ringWidth;

    private final Paint ringPaint = new Paint();

    private long startTime = 0;

    public DcrpView(Context context) {
        super(context);

        init();
    }

    public DcrpView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public DcrpView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        init();
    }

    private void init() {
        density = getResources().getDisplayMetrics().density;

        // Both radii are reduced by the stroke width, and the ring grows across the 12.5 dp
        // between them.
        strokeWidth = density * 1.5f;

        // 内部直径50dp，外部直径75dp
        innerRadius = (density * 50) / 2 - strokeWidth;
        outerRadius = (density * 75) / 2 - strokeWidth;

        ringWidth = outerRadius - innerRadius;

        ringPaint.setColor(Color.BLACK);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
    }

    private float getPhase() {
        // Example: 2500 ms after start, 2500 % 2000 = 500 gives phase 0.25. Alpha is then (1 -
        // 0.25) * 175 = 131, and the radius is innerRadius plus a quarter of ringWidth.
        return (System.currentTimeMillis() - startTime) % 2000 / 2000.0f;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public void stop() {
        startTime = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // A startTime of 0 marks the stopped state, so nothing is drawn and the redraw loop ends.
        if (startTime == 0) {
            return ;
        }

        float phase = getPhase();

        ringPaint.setAlpha((int) ((1 - phase) * 175));

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, innerRadius + phase * ringWidth, ringPaint);

        // Invalidating from onDraw keeps frames coming for as long as the view is started.
        this.invalidate();
    }

    public void setColor(@ColorInt int color) {
        ringPaint.setColor(color);
    }
}
