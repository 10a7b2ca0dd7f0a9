/*
 * Draws a solid rectangle framed by a border whose color shows a checked state. The three colors
 * and the starting state come from XML attributes. The border outline is rebuilt on each size
 * change, both layers are painted on every draw, and setChecked recolors the border and redraws.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.soltavan.Backome.utils.CommonUtils;

import com.soltavan.Backome.R;

public class ColorRectView extends View {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int uncheckedColor;
    private final int checkedColor;
    private final int fillColor;
    private boolean checked = false;
    private int width, height;
    private final Rect bounds = new Rect();
    private final Path path = new Path();

    public ColorRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, fillPaint);
        canvas.drawPath(path, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        bounds.set(0, 0, w, h);
        // A stroke is centered on its path, so the outline is inset by half the stroke width: with
        // a 4 px stroke it runs 2 px inside each edge, and the whole line stays inside the view
        // instead of half of it being clipped.
        float halfStrokeWidth = borderPaint.getStrokeWidth() / 2;

        path.reset();
        path.addRect(new RectF(halfStrokeWidth, halfStrokeWidth, w - halfStrokeWidth, h - halfStrokeWidth), Path.Direction.CW);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // A checked view stops being clickable, so only an unchecked one reacts to taps.
        setClickable(!checked);
        borderPaint.setColor(checked ? checkedColor : uncheckedColor);
        invalidate();
    }

    public ColorRectView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Missing attributes fall back to the defaults below: a grey border when unchecked, a
        // black border when checked, a white fill, and unchecked.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorRectView);
        uncheckedColor = a.getColor(R.styleable.ColorRectView_crv_color_unchecked, 0xff5a5a5a);
        checkedColor = a.getColor(R.styleable.ColorRectView_crv_checked_color, 0xff000000);
        fillColor = a.getColor(R.styleable.ColorRectView_crv_fill_color, 0xffffffff);
        checked = a.getBoolean(R.styleable.ColorRectView_crv_checked, false);
        a.recycle();

        // The stroke width has to be set before the first onSizeChanged, which reads it to inset
        // the border path.
        borderPaint.setStrokeWidth(CommonUtils.dpToPx(context, 2.0F));
        borderPaint.setStyle(Paint.Style.STROKE);
        // Applies the XML checked state so the border starts with the matching color and
        // clickability.
        setChecked(checked);

        fillPaint.setStrokeWidth(CommonUtils.dpToPx(context, 2.0F));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
    }
}
