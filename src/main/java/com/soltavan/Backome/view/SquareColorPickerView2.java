/*
 * Draws a padded bar shaded from warm through white to cool and lets the user drag a pick along
 * it. The pick is stored as a whole percentage from 0 to 100. pickAt sets the percentage from the
 * touch, onDraw places the indicator from it, and the listener receives the percentage itself
 * rather than a colour. Touch handling and listener order match SquareColorPickerView, and the
 * same styleable attributes are read.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soltavan.Backome.R;

/**
 * Colour-temperature bar from warm (0 %) through white to cool (100 %), horizontal or vertical.
 * Touching it picks a percentage; an indicator marks the pick.
 */
public class SquareColorPickerView2 extends View {

    /**
     * Three evenly spaced stops: warm at 0 %, white at 50 %, cool at 100 %.
     */
    private static final int[] COLORS = {0xFFFFA54F, 0xFFFFFFFF, 0xFFB4D7FF};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final boolean vertical;
    private final boolean indicatorEnabled;
    /**
     * The pick as a percentage from 0 to 100; it starts at 0, the warm end.
     */
    private int percent = 0;
    private TemperatureListener listener;

    public SquareColorPickerView2(Context context) {
        this(context, null);
    }

    public SquareColorPickerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareColorPickerView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareColorPickerView);
        // Reads the SquareColorPickerView attributes, so both bars accept the same XML attributes;
        // here the indicator defaults to gray.
        indicatorPaint.setColor(a.getColor(R.styleable.SquareColorPickerView_indicatorColor, Color.GRAY));
        indicatorEnabled = a.getBoolean(R.styleable.SquareColorPickerView_indicatorEnable, true);
        // An orientation value of 1 gives a vertical bar; anything else gives a horizontal one.
        vertical = a.getInt(R.styleable.SquareColorPickerView_orientation, 0) == 1;
        a.recycle();
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorPickerChangeListener(TemperatureListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bar.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        barPaint.setShader(vertical
                ? new LinearGradient(0, bar.top, 0, bar.bottom, COLORS, null, Shader.TileMode.CLAMP)
                : new LinearGradient(bar.left, 0, bar.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(bar, barPaint);
        if (indicatorEnabled) {
            if (vertical) {
                // Dividing by 100f keeps this in floating point; integer division would put the
                // line only at the ends.
                float y = bar.top + percent / 100f * bar.height();
                canvas.drawLine(bar.left, y, bar.right, y, indicatorPaint);
            } else {
                float x = bar.left + percent / 100f * bar.width();
                canvas.drawLine(x, bar.top, x, bar.bottom, indicatorPaint);
            }
        }
    }

    private void pickAt(MotionEvent event) {
        float f = vertical
                ? (bar.height() > 0 ? (event.getY() - bar.top) / bar.height() : 0)
                : (bar.width() > 0 ? (event.getX() - bar.left) / bar.width() : 0);
        // Rounds the clamped fraction to the nearest whole percent. For example, left 0, width 200
        // and x = 25 give 0.125, or 12.5, which Math.round makes 13. Touches beyond either end
        // give 0 or 100.
        percent = Math.round(Math.max(0f, Math.min(1f, f)) * 100);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from intercepting the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                pickAt(event);
                if (listener != null) {
                    // Down and each move report the rounded percentage, so moves within the same
                    // percent report the same value again.
                    listener.onColorChanged(this, percent);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                pickAt(event);
                if (listener != null) {
                    listener.onColorChanged(this, percent);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel pick at the last touch point and report it only through
                // onStopTrackingTouch.
                pickAt(event);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, percent);
                }
                return true;
            default:
                // Other actions get the default View handling.
                return super.onTouchEvent(event);
        }
    }

    public interface TemperatureListener {
        void onColorChanged(SquareColorPickerView2 colorPickerView, int percent);

        void onStartTrackingTouch(SquareColorPickerView2 colorPickerView);

        void onStopTrackingTouch(SquareColorPickerView2 colorPickerView, int percent);
    }
}
