/*
 * Draws a hue and saturation wheel and writes touches into a shared ColorPicker. The wheel is a
 * sweep gradient of hues with a white-to-transparent radial gradient over it. Touches become an
 * angle and a distance from the centre, which go to pickHueSaturation. onDraw turns the picker's
 * hue and saturation back with the same formulas to place the marker ring.
 */
package com.soltavan.Backome.view.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: hue goes round the circle and saturation grows from the white centre to the
 * rim. Touching it sets the hue and saturation of the attached {@link ColorPicker}; a ring marks
 * the picker's current colour.
 */
public class ColorPickerView extends View implements ColorPicker.ColorChangeListener {

    private static final int[] HUE_COLORS = {
            0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorPicker colorPicker;
    private float centerX;
    private float centerY;
    private float radius;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.WHITE);
    }

    /**
     * Shows and edits the given picker's colour from now on.
     */
    public void setColorPicker(ColorPicker colorPicker) {
        this.colorPicker = colorPicker;
        // Registering means changes made by other listeners, such as a brightness pick, redraw
        // this view.
        colorPicker.addColorChangeListener(this);
        invalidate();
    }

    @Override
    public void onColorChanged(ColorPicker colorPicker, int fromUser, int flag) {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // The radius is half the smaller padded side and at least 1, so the saturation division in
        // onTouchEvent never divides by zero.
        radius = Math.max(1f, Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f);
        Shader sweep = new SweepGradient(centerX, centerY, HUE_COLORS, null);
        Shader radial = new RadialGradient(centerX, centerY, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, wheelPaint);
        if (colorPicker != null) {
            // Uses the same angle convention as the touch handler, so the marker sits where the
            // touch landed, saturation times radius from the centre.
            double angle = Math.toRadians(colorPicker.getHue());
            float distance = colorPicker.getSaturation() * radius;
            float x = centerX + (float) (Math.cos(angle) * distance);
            float y = centerY + (float) (Math.sin(angle) * distance);
            // The ring's radius is four stroke widths, which is 8 dp.
            canvas.drawCircle(x, y, markerPaint.getStrokeWidth() * 4, markerPaint);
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
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: the touch point is picked at once
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - centerX;
                float dy = event.getY() - centerY;
                // atan2 gives -180 to 180 degrees; pickHueSaturation wraps this to 0 to 360. For
                // example, -90 (straight up, since screen y grows downward) becomes 270.
                float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
                // Touches outside the wheel give values above 1, which the picker clamps to 1.
                float saturation = (float) Math.hypot(dx, dy) / radius;
                colorPicker.pickHueSaturation(hue, saturation, this);
                // The picker skips the listener that made the change, so the view redraws itself
                // here.
                invalidate();
                return true;
            default:
                // Other actions, including cancel, get the default handling and pick nothing.
                return super.onTouchEvent(event);
        }
    }
}
