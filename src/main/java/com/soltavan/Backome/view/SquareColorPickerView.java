/*
 * Draws a padded colour bar with seven evenly spaced stops and lets the user drag a pick along it.
 * A touch becomes a fraction from 0 to 1 stored in fraction. onDraw places the indicator from that
 * fraction, and colorAt turns it back into a colour by straight interpolation between the stops.
 * The two agree because both space the stops evenly. Each touch sequence reports start, then
 * changes, then stop to the single listener, if one is set.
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
 * Colour bar running through the hues from red back to red, horizontal or vertical. Touching it
 * picks the colour under the finger; an indicator marks the pick.
 */
public class SquareColorPickerView extends View {

    /**
     * Seven stops make six equal segments; the first and last are the same red, closing the hue
     * loop.
     */
    private static final int[] COLORS = {
            0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final boolean vertical;
    private final boolean indicatorEnabled;
    /** Position of the pick along the bar, from 0 to 1. */
    private float fraction = 0f;
    private ColorWheelListener listener;

    public SquareColorPickerView(Context context) {
        this(context, null);
    }

    public SquareColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareColorPickerView);
        indicatorPaint.setColor(a.getColor(R.styleable.SquareColorPickerView_indicatorColor, Color.WHITE));
        indicatorEnabled = a.getBoolean(R.styleable.SquareColorPickerView_indicatorEnable, true);
        // An orientation value of 1 means vertical; any other value, including a missing
        // attribute, gives a horizontal bar.
        vertical = a.getInt(R.styleable.SquareColorPickerView_orientation, 0) == 1;
        a.recycle();
        indicatorPaint.setStyle(Paint.Style.STROKE);
        // The indicator line is 2 dp wide, converted to pixels with the screen density.
        indicatorPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorPickerChangeListener(ColorWheelListener listener) {
        this.listener = listener;
    }

    /**
     * The colour at the current pick.
     */
    private int getColor() {
        return colorAt(fraction);
    }

    private static int colorAt(float f) {
        // Scales the clamped fraction onto the six segments. For example, f = 0.25 gives scaled =
        // 1.5, so i = 1 and t = 0.5. That is halfway from yellow to green: rgb(128, 255, 0) after
        // rounding 127.5.
        float scaled = Math.max(0f, Math.min(1f, f)) * (COLORS.length - 1);
        // At f = 1, scaled is 6; capping i at 5 keeps COLORS[i + 1] in range and gives t = 1, the
        // final red.
        int i = Math.min((int) scaled, COLORS.length - 2);
        float t = scaled - i;
        int c0 = COLORS[i];
        int c1 = COLORS[i + 1];
        return Color.rgb(
                Math.round(Color.red(c0) + (Color.red(c1) - Color.red(c0)) * t),
                Math.round(Color.green(c0) + (Color.green(c1) - Color.green(c0)) * t),
                Math.round(Color.blue(c0) + (Color.blue(c1) - Color.blue(c0)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bar.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        // Null positions spread the stops evenly, the same spacing colorAt assumes; CLAMP repeats
        // the end colours outside the bar.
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
                float y = bar.top + fraction * bar.height();
                canvas.drawLine(bar.left, y, bar.right, y, indicatorPaint);
            } else {
                float x = bar.left + fraction * bar.width();
                canvas.drawLine(x, bar.top, x, bar.bottom, indicatorPaint);
            }
        }
    }

    private void pickAt(MotionEvent event) {
        // Converts the touch to a fraction of the bar's length from its left or top edge. A bar of
        // zero size gives 0, so nothing divides by zero. For example, left 10, width 200 and x 110
        // give 0.5; touches past either end clamp to 0 or 1.
        float f = vertical
                ? (bar.height() > 0 ? (event.getY() - bar.top) / bar.height() : 0)
                : (bar.width() > 0 ? (event.getX() - bar.left) / bar.width() : 0);
        fraction = Math.max(0f, Math.min(1f, f));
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
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    // The listener hears the start before the first onColorChanged of the touch.
                    listener.onStartTrackingTouch(this);
                }
                pickAt(event);
                if (listener != null) {
                    listener.onColorChanged(this, getColor());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                pickAt(event);
                if (listener != null) {
                    listener.onColorChanged(this, getColor());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel pick once more and report the final colour only through
                // onStopTrackingTouch, with no separate onColorChanged.
                pickAt(event);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, getColor());
                }
                return true;
            default:
                // Other actions, such as extra pointers going down, get the default View handling.
                return super.onTouchEvent(event);
        }
    }

    public interface ColorWheelListener {
        void onStartTrackingTouch(SquareColorPickerView colorPickerView);

        void onStopTrackingTouch(SquareColorPickerView colorPickerView, int color);

        void onColorChanged(SquareColorPickerView colorPickerView, int color);
    }
}
