/*
 * Horizontal rounded percentage bar. The part left of progress% is filled in one colour and the
 * rest in a light colour, with a white label such as "30%" centred on top. setData stores the
 * value and label and requests a redraw, and nothing is drawn until it has been called once.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.soltavan.Backome.utils.CommonUtils;

public class ScheduleView extends View {

    private int progress;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label;
    private final RectF bounds = new RectF();
    private final float barHeight;
    private final float cornerRadius;

    public ScheduleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ScheduleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.layout_height
        });
        // barHeight comes from the layout_height attribute in pixels, falling back to 9dp.
        // Together with the 58dp width it only sets the starting bounds, and onDraw resizes bounds
        // to the view.
        barHeight = a.getDimensionPixelSize(0, CommonUtils.dpToPx(context, 9));
        a.recycle();
        textPaint.setTextSize(CommonUtils.dpToPx(context, 13));
        textPaint.setColor(Color.WHITE);
        // These text bounds are replaced by the label's own bounds on every draw.
        textPaint.getTextBounds("100%", 0, 4, textBounds);
        cornerRadius = CommonUtils.dpToPx(context, 5);
        bounds.set(0, 0, CommonUtils.dpToPx(context, 58), barHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (label == null) {
            return;
        }
        final int width = getWidth(), height = getHeight();
        bounds.right = width;
        bounds.bottom = height;
        canvas.save();
        // Both halves draw the same rounded rectangle under complementary clips, so the split is a
        // straight edge while the outer corners stay rounded. Example: width 200 and progress 30
        // split at x=60.
        canvas.clipRect(0, bounds.top, bounds.left + bounds.width() * progress / 100f, bounds.bottom);
        fillPaint.setColor(0xFFFE7251);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        canvas.restore();
        canvas.save();
        float v = bounds.left + bounds.width() * progress / 100f;
        canvas.clipRect(v, bounds.top, bounds.right, bounds.bottom);
        fillPaint.setColor(0xFFE8E7E7);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        canvas.restore();
        textPaint.getTextBounds(label, 0, label.length(), textBounds);
        canvas.drawText(label, width / 2 - textBounds.centerX(), height / 2 - textBounds.centerY(), textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * progress is stored as given, without clamping to 0..100, and the label is built from that
     * same value.
     */
    public void setData(int progress) {
        try {
            this.progress = progress;
            this.label = progress + "%";
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
