/*
 * A loading spinner drawn as 12 rounded bars spaced 30 degrees around the centre, with opacity
 * rising around the ring, turned one bar step at a time. A ValueAnimator counting from 0 to 12
 * each second feeds currentFrame through updateListener, which redraws only when the integer
 * changes, so the ring jumps in 30-degree ticks. Spinning starts when the view is attached or
 * becomes visible and stops, discarding the animator, when it is detached or hidden. onMeasure
 * forces a square and onSizeChanged derives the bar shape from that side length.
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
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.AppResources;

public class IndicatorView extends View {
    private static final int ITEM_ANGLE_INTERVAL = 30;
    /**
     * 360 / 30 gives 12 bars, and also the animator's end value.
     */
    private static final int ITEM_COUNT = 360 / ITEM_ANGLE_INTERVAL;
    private final Paint paint;
    private final RectF rect;
    private ValueAnimator animator;
    /**
     * Side length of the square view in pixels; also used to skip rebuilding the bar rectangle
     * when the width has not changed.
     */
    private float size;
    /**
     * Step index from the animator, 0 to 12; both 0 and 12 give the same drawn angle since 12
     * steps make a full turn.
     */
    private int currentFrame = 0;

    private ValueAnimator.AnimatorUpdateListener updateListener =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ofInt yields whole numbers, so skipping unchanged values limits redraws to
                    // about 12 per second instead of one per animation frame.
                    int value = (int)animation.getAnimatedValue();
                    if (value != currentFrame) {
                        currentFrame = value;
                        invalidate();
                    }
                }
            };

    public IndicatorView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        initAttributes(null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        initAttributes(attrs);

    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if(null != attrs) {
            TypedArray attr = getContext().obtainStyledAttributes(attrs, AppResources.StyleableIds.IndicatorView);
            paint.setColor(attr.getColor(AppResources.StyleableIds.IndicatorView_indicator_color, 0xfff3f3f3));
            attr.recycle();
        }else{
            paint.setColor(0xfff3f3f3);
        }
    }

    public void startSpin() {
        // The animator is built lazily on the first start; if it exists but is not started it is
        // started again, and a call while it is already running does nothing.
        if (null == animator) {
            animator = ValueAnimator.ofInt(0, ITEM_COUNT);
            animator.addUpdateListener(updateListener);
            animator.setDuration(1000);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopSpin() {
        if (null != animator) {
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            // All listeners were removed above, so dropping the reference makes the next startSpin
            // build a fresh animator with the listener attached again.
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startSpin();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSpin();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moves the origin to the centre, because the bar rectangle is stored in centre-relative
        // coordinates.
        canvas.translate(size / 2, size / 2);
        canvas.rotate(currentFrame * ITEM_ANGLE_INTERVAL);
        for (int i = 0; i < ITEM_COUNT; i++) {
            // With i from 0 to 11 the alpha is min(255, 128 * i / 6 + 127): i = 0 gives 127, i = 3
            // gives 191, and i = 6 or more gives 255, so half the ring is fully opaque and the
            // other half fades.
            paint.setAlpha(Math.min(0xff, (0x80 * i / (ITEM_COUNT / 2) + 0x7f)));
            // A corner radius of half the bar width gives each bar fully rounded ends.
            canvas.drawRoundRect(rect, rect.width() / 2, rect.width() / 2, paint);
            canvas.rotate(ITEM_ANGLE_INTERVAL);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthMax;
        // The square side is the height size when width is unconstrained, the width size when
        // height is unconstrained, and otherwise the smaller of the two, e.g. 100 by 60 gives 60
        // by 60.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            widthMax = heightSize;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            widthMax = widthSize;
        } else {
            widthMax = Math.min(widthSize, heightSize);
        }
        setMeasuredDimension(widthMax, widthMax);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (size != w) {
            size = w;
            // Bars are sized in twentieths of the side: for w = 60, standard is 3, bar width is 5
            // and the bar spans 3 to 18 from the top edge, stored as x -2.5 to 2.5 and y -27 to
            // -12 around the centre.
            float standard = w / 20.0f;
            final float width = standard * 5 / 3;
            final float top = standard;
            final float bottom = standard + standard * 5;

            rect.set(-width / 2, top - size / 2, width / 2, bottom - size / 2);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Visibility changes of this view or an ancestor both arrive here, so hiding a parent also
        // stops the animator.
        if (visibility == View.VISIBLE) {
            startSpin();
        } else {
            stopSpin();
        }
    }
}
