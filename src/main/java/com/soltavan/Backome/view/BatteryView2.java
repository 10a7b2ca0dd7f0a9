/*
 * Draws a compact battery icon: the percentage text, an outlined body with a cap, a fill in
 * proportion to the level and, while charging, a bolt past the cap. The constructor fixes all
 * geometry from the layout height, onMeasure forces a size of six heights by one height, and
 * onDraw shifts the drawing to the right edge unless the battery_left attribute is set.
 * setBatteryLevel requests the redraw with postInvalidate, which may be called from any thread.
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

public class BatteryView2 extends View {

    private final Paint textPaint = new Paint();
    private final Rect textBounds = new Rect();
    private final Paint bodyPaint = new Paint();
    private final RectF body = new RectF();
    private final RectF cap = new RectF();
    private final RectF capInner = new RectF();
    private final Paint levelPaint = new Paint();
    private final RectF levelRect = new RectF();
    private final Paint boltPaint = new Paint();
    private final float sizePx;
    private final float height;
    private final float textWidth;
    private final float density;
    private final float rightInset;
    private final float offset;
    private String text;
    private int level;
    private Path boltPath = new Path();
    private boolean charging;
    private boolean inverted = false;

    public BatteryView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setBatteryLevel(int level, boolean charging) {
        this.level = level;
        this.charging = charging;

        // -100 means no reading; a null text makes onDraw return before drawing anything.
        text = level == -100 ? null : level + "%";
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text == null) {
            return;
        }

        // Right-aligns the content. Not charging, the shift works out to width minus cap.right,
        // because rightInset minus offset equals cap.right, so the cap touches the right edge;
        // charging, the bolt's right edge touches it instead.
        if (!inverted) {
            if (charging) {
                canvas.translate(getWidth() - rightInset, 0);
            } else {
                canvas.translate(getWidth() - rightInset + offset, 0);
            }
        }
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Right-aligns the text inside the width of "100%" and centers it vertically through the
        // bounds' exact center.
        canvas.drawText(text, textWidth - textBounds.width(), getHeight() / 2 - textBounds.exactCenterY(), textPaint);

        bodyPaint.setStyle(Paint.Style.STROKE);
        // Outline and fills share one paint, so style and stroke width are set again on every
        // pass.
        bodyPaint.setStrokeWidth(sizePx / 20);
        canvas.drawRoundRect(body, density, density, bodyPaint);

        bodyPaint.setStyle(Paint.Style.FILL);
        bodyPaint.setStrokeWidth(0);
        canvas.drawRoundRect(cap, density * 2, density * 2, bodyPaint);
        // The left half of the cap as a plain rectangle squares off the joint with the body.
        canvas.drawRect(capInner, bodyPaint);

        levelPaint.setColor(level <= 20 ? 0xfff8302a : 0xff4cd964);
        // Example: a 40 px wide levelRect at level 50 fills 20 px.
        canvas.drawRect(levelRect.left, levelRect.top, levelRect.left + levelRect.width() * level / 100f, levelRect.bottom, levelPaint);

        if (charging) {
            canvas.drawPath(boltPath, boltPaint);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Ignores the parent's specs entirely.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) (sizePx * 6f), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) sizePx, MeasureSpec.EXACTLY));
    }

    public BatteryView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
        // Layout height in pixels, 0 when it is not given.
        sizePx = a.getDimensionPixelSize(0, 0);
        a.recycle();

        TypedArray b = context.obtainStyledAttributes(attrs, app.res.AppResources.StyleableIds.BatteryView);
        inverted = b.getBoolean(app.res.AppResources.StyleableIds.BatteryView_battery_left, false);
        b.recycle();

        height = sizePx;
        textPaint.setTextSize(height);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff6a6a6a);
        textPaint.getTextBounds("100%", 0, 4, textBounds);
        textWidth = textBounds.width();
        density = getResources().getDisplayMetrics().density * 1;

        bodyPaint.setAntiAlias(true);
        bodyPaint.setStrokeWidth(height / 20);
        bodyPaint.setColor(0xff393939);
        // The body starts 0.4 heights past the text column and ends 1.9 heights later, between a
        // tenth and nine tenths of the height. Example: a 40 px height gives top 4, bottom 36 and
        // a body 32 px tall.
        body.set(height * 4f / 10 + textWidth, height / 10, height * 2.3f + textWidth, height / 10 * 9);

        // The cap spans 8/27 to 19/27 of the body height and is a sixth of that height wide; for a
        // 32 px body that is about 13 px tall and 5.3 px wide.
        cap.set(body.right, body.top + body.height() / 27 * 8, body.right + body.height() / 6, body.top + body.height() / 27 * 19);

        capInner.set(cap.left, cap.top, cap.right - cap.width() / 2, cap.bottom);

        levelPaint.setAntiAlias(true);
        levelPaint.setStyle(Paint.Style.FILL);
        float border = bodyPaint.getStrokeWidth() * 2;
        // Inset by twice the stroke width, 4 px at a 40 px height, leaving a gap inside the
        // outline.
        levelRect.set(body.left + border, body.top + border, body.right - border, body.bottom - border);

        boltPaint.setAntiAlias(true);
        boltPaint.setColor(0xff616161);
        boltPaint.setStyle(Paint.Style.FILL);
        // The bolt uses a 10r by 17r grid with r a seventeenth of the body height, placed 0.4
        // heights past the cap.
        float r = body.height() / 17;
        float startX = (height/5 * 2) + cap.right;

        boltPath.moveTo(startX, body.top + 10 * r);
        boltPath.lineTo(startX + 8 * r, body.top);
        boltPath.lineTo(startX + 6 * r, body.top + 7 * r);
        boltPath.lineTo(startX + 10 * r, body.top + 7 * r);
        boltPath.lineTo(startX + 2 * r, body.top + 17 * r);
        boltPath.lineTo(startX + 4 * r, body.top + 10 * r);
        boltPath.close();

        // rightInset is the bolt's right edge and offset the width the bolt adds past the cap;
        // onDraw uses both to right-align.
        rightInset = startX + 10 * r;
        offset = (height/5 * 2) + 10 * r;

    }
}
