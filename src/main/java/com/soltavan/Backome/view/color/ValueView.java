/*
 * Draws a pill-shaped bar filled with a horizontal gradient from black to the attached picker's
 * hue and saturation at full brightness, with a vertical white marker at the picker's current
 * value. setColorPicker stores the picker and registers this view as its listener, so each change
 * notification only calls invalidate, and onDraw reads hue, saturation and value back from the
 * picker. Touches turn the x position inside the padding into a fraction and hand it to pickValue.
 * Until setColorPicker has been called, the bar ends in white, no marker is drawn and touches are
 * refused.
 */
package com.soltavan.Backome.view.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Brightness bar: dark at the left, the picker's hue and saturation at full brightness at the
 * right. Touching it sets the brightness of the attached {@link ColorPicker}; a marker shows the
 * current brightness.
 */
public class ValueView extends View implements ColorPicker.ColorChangeListener {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    /**
     * Scratch array reused on every draw, so building the full-brightness colour allocates no new
     * array.
     */
    private final float[] hsv = new float[3];
    private ColorPicker colorPicker;

    public ValueView(Context context) {
        this(context, null);
    }

    public ValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        markerPaint.setStyle(Paint.Style.STROKE);
        // The 2dp stroke is converted to pixels, so a density of 3 gives a 6px marker line.
        markerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.WHITE);
    }

    /**
     * Shows and edits the given picker's brightness from now on.
     */
    public void setColorPicker(ColorPicker colorPicker) {
        this.colorPicker = colorPicker;
        colorPicker.addColorChangeListener(this);
        invalidate();
    }

    @Override
    public void onColorChanged(ColorPicker colorPicker, int fromUser, int flag) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bar.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // An empty content area, such as before layout or when padding is wider than the view,
        // skips drawing entirely.
        if (bar.width() <= 0 || bar.height() <= 0) {
            return;
        }
        int fullColor = Color.WHITE;
        if (colorPicker != null) {
            hsv[0] = colorPicker.getHue();
            hsv[1] = colorPicker.getSaturation();
            // Brightness is forced to 1 so the right end shows the full colour whatever the
            // current value is.
            hsv[2] = 1f;
            fullColor = Color.HSVToColor(hsv);
        }
        // The shader is rebuilt on every draw because both the bar bounds and the end colour can
        // change between draws.
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, Color.BLACK, fullColor, Shader.TileMode.CLAMP));
        // A radius of half the height rounds the ends fully; a 20px tall bar gets 10px corners.
        float corner = bar.height() / 2;
        canvas.drawRoundRect(bar, corner, corner, barPaint);
        if (colorPicker != null) {
            // The marker x is proportional to the value: for a bar from 10 to 210 and a value of
            // 0.25, x = 10 + 0.25 * 200 = 60.
            float x = bar.left + colorPicker.getValue() * bar.width();
            canvas.drawLine(x, bar.top, x, bar.bottom, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colorPicker == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture while the finger drags
                    // along the bar.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: the touch point is picked at once
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float width = getWidth() - getPaddingLeft() - getPaddingRight();
                // The fraction is not clamped, so a finger past either edge gives a value below 0
                // or above 1. With a padded width of 200, a left padding of 10 and x at 110, the
                // value is 0.5; a zero width gives 0.
                float value = width > 0 ? (event.getX() - getPaddingLeft()) / width : 0;
                colorPicker.pickValue(value, this);
                invalidate();
                return true;
            default:
                // Other actions, such as extra pointers, get the default View handling.
                return super.onTouchEvent(event);
        }
    }
}
