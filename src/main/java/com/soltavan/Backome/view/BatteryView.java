/*
 * Draws a horizontal battery bar with a text label above it and an optional charging bolt.
 * setBatteryLevel stores the level and charging flag, picks the label and requests a redraw;
 * onDraw splits one rounded bar at the level fraction into a colored part and a gray rest. All
 * geometry is fixed once in the constructor from the layout height.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.soltavan.Backome.R;
import com.soltavan.Backome.utils.CommonUtils;

public class BatteryView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bodyRect = new RectF();
    private final Paint boltPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float sizePx;
    private final float height;
    private final float textWidth;
    private final float cornerRadius;
    private int textMargin;
    private String text;
    private int level;
    private Path boltPath = new Path();
    private boolean charging;

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A level of -100 clears the text, which stops all drawing. With low set, levels of 20 or
     * below show the low power string; otherwise the label is the formatted power_p string plus a
     * percent sign.
     */
    public void setBatteryLevel(int level, boolean charging, boolean low) {
        try {
            this.level = level;
            this.charging = charging;

            String percent = String.format(getResources().getString(R.string.power_p), level)
                    + "%";

            if (!low || level == -100) {
                if (level == -100) {
                    text = null;
                } else {
                    text = percent;
                }
            } else {
                if (level <= 20) {
                    text = getResources().getString(R.string.low_power);
                } else {
                    text = percent;
                }
            }

            this.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text == null) {
            return;
        }

        canvas.save();
        // The same rounded rect is drawn twice under complementary clips, so the color split is a
        // straight vertical edge while both ends stay rounded. Example: a 116 px wide bar at level
        // 25 splits at x=29.
        canvas.clipRect(bodyRect.left,
                bodyRect.top,
                bodyRect.left + bodyRect.width() * level / 100f,
                bodyRect.bottom);
        // The color switches at 20 or below, the same threshold as the low power label.
        fillPaint.setColor(level <= 20 ? 0xfffc6969 : 0xff71e4cf);
        canvas.drawRoundRect(bodyRect, cornerRadius, cornerRadius, fillPaint);
        canvas.restore();

        canvas.save();
        canvas.clipRect(bodyRect.left + bodyRect.width() * level / 100f,
                bodyRect.top,
                bodyRect.right,
                bodyRect.bottom);
        fillPaint.setColor(0xffd9d9d9);
        canvas.drawRoundRect(bodyRect, cornerRadius, cornerRadius, fillPaint);
        canvas.restore();

        if (charging) {
            canvas.drawPath(boltPath, boltPaint);
        }
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // A baseline at the text bounds height puts the label at the top of the view, above the
        // bar.
        canvas.drawText(text, 0, textBounds.height(), textPaint);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
        // Layout height in pixels, or 9 dp when it is not given; everything below scales from it.
        sizePx = a.getDimensionPixelSize(0, CommonUtils.dpToPx(context, 9.0F));
        a.recycle();
        height = sizePx;
        textPaint.setTextSize(CommonUtils.dpToPx(context, 9.0F));
        textPaint.setColor(Color.WHITE);
        textPaint.getTextBounds("100%", 0, 4, textBounds);
        textWidth = textBounds.width();

        textMargin = CommonUtils.dpToPx(context, 6.0F);

        cornerRadius = height / 2;
        // The bar sits below the label: its top is a tenth of the height plus the label height and
        // a 6 dp gap, its bottom at nine tenths, its width 58 dp. Example: height 60 px, label 20
        // px and gap 12 px give top 38 and bottom 54.
        bodyRect.set(0,
                height / 10 + textBounds.height() + textMargin,
                CommonUtils.dpToPx(context, 58.0F),
                height / 10 * 9);

        boltPaint.setColor(Color.WHITE);
        boltPaint.setStyle(Paint.Style.FILL);

        // The bolt is laid out on a grid of r, a seventeenth of the bar height, so it is 17r tall
        // and 10r wide; starting 5r left of the bar's middle centers it.
        float r = bodyRect.height() / 17;
        float startX = bodyRect.width() / 2 - 5 * r;

        boltPath.moveTo(startX, bodyRect.top + 10 * r);
        boltPath.lineTo(startX + 8 * r, bodyRect.top);
        boltPath.lineTo(startX + 6 * r, bodyRect.top + 7 * r);
        boltPath.lineTo(startX + 10 * r, bodyRect.top + 7 * r);
        boltPath.lineTo(startX + 2 * r, bodyRect.top + 17 * r);
        boltPath.lineTo(startX + 4 * r, bodyRect.top + 10 * r);
        boltPath.close();
    }
}
