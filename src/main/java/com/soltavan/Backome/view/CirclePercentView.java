/*
 * Draws a square progress ring whose arc covers progress percent of a full turn, and can copy the
 * number into a caller-supplied TextView. setPercentage and incrementProgress change progress and
 * redraw. A larger upward jump runs a one-second ValueAnimator whose listener reads targetPercent
 * and moves progress toward it. onMeasure makes the height equal the width, and onDraw derives the
 * ring thickness from that width.
 */
package com.soltavan.Backome.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.res.AppResources;

public class CirclePercentView extends View {

    public final static int DEFAULT_STROKE_WIDTH = 8;
    public final static int MAX_PERCENT = 100;

    private Paint paint;
    private RectF arcRect;
    private ValueAnimator animator;
    private int targetPercent;

    private TextView textView;

    public int getProgressPercent() {
        return progress;
    }

    private int progress = 0;
    private int trackColor;
    private int progressColor;
    private int strokeWidth = DEFAULT_STROKE_WIDTH;

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float percentage = (float) valueAnimator.getAnimatedValue();
                // Each frame adds the animated fraction of the remaining gap, so steps shrink near
                // the target. Target 80 from 0 at fraction 0.1 adds 8; at 0.2 it adds round(72 ×
                // 0.2) = 14. Steps below 1 are skipped, so the animation only ever raises
                // progress.
                int incrementValue = Math.round((targetPercent - progress) * percentage);
                if (incrementValue >= 1) {
                    progress += incrementValue;
                    updateText();
                    invalidate();
                }
            }
        });
    }

    private void updateText() {
        if (textView != null) {
            textView.setText(String.valueOf(progress));
        }
    }

    private void startAnimation(int targetPercent) {
        this.targetPercent = targetPercent;
        animator.start();
    }

    /**
     * Adds exactly one point, caps the result at MAX_PERCENT, and makes tv the view that later
     * updates write to.
     */
    public void incrementProgress(TextView tv) {
        progress = (int) (progress + 1.0f);
        textView = tv;
        if (progress > MAX_PERCENT) {
            progress = MAX_PERCENT;
        }
        updateText();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = getWidth() / 2;
        // strokeWidth divides the radius rather than giving pixels. A 200px-wide view with the
        // default 8 gets 100 / 8 = 12px lines, and the track is centered at radius 100 - 6 = 94,
        // so the stroke stays inside the view.
        int realWidth = radius / strokeWidth;
        paint.setShader(null);
        paint.setStrokeWidth(realWidth);
        paint.setColor(trackColor);
        canvas.drawCircle(radius, radius, radius - realWidth / 2, paint);
        // The arc bounds are computed once, on the first draw, as the view box inset by half the
        // stroke, matching the track circle.
        if (arcRect == null) {
            arcRect = new RectF(realWidth / 2, realWidth / 2, radius * 2 - realWidth / 2, radius * 2 - realWidth / 2);
        }

        paint.setColor(progressColor);
        // Starts at 12 o'clock (-90°) and sweeps 3.6° per percent, so 50 gives 180°.
        canvas.drawArc(arcRect, -90, 3.6f * progress, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = getMeasuredWidth();
        setMeasuredDimension(parentWidth, parentWidth);
    }

    public CirclePercentView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Only this constructor reads the styled attributes. The other two leave both colors at 0 and
     * the divisor at DEFAULT_STROKE_WIDTH.
     */
    public CirclePercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.CirclePercentView);
        trackColor = typedArray.getColor(AppResources.StyleableIds.CirclePercentView_circleBgColor, 0xFFE0E0E0);
        progressColor = typedArray.getColor(AppResources.StyleableIds.CirclePercentView_circleProgressColor, 0xFFFE7251);
        strokeWidth = typedArray.getInt(AppResources.StyleableIds.CirclePercentView_circle_Radius, DEFAULT_STROKE_WIDTH);
        typedArray.recycle();
        initPaint();
    }

    public CirclePercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Keep
    public void setPercentage(int percentage, TextView tv) {
        textView = tv;
        // A value above 100 is ignored entirely, but tv has already been stored.
        if (percentage > MAX_PERCENT) {
            return;
        }

        // Only a rise of two or more animates. A rise of 1, no change, or any drop cancels a
        // running animation and sets the value at once.
        if (percentage - progress > 1) {
            startAnimation(percentage);
        } else {
            animator.cancel();
            progress = percentage;
            updateText();
            invalidate();
        }
    }
}
