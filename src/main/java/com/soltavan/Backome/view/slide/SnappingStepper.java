package com.soltavan.Backome.view.slide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soltavan.Backome.R;

/**
 * Horizontal slider over a {@link SlideScaleView} wedge whose value snaps to steps of 0.5 between
 * a minimum and a maximum. The listener hears onActionDown on touch, onSlideMoved each time the
 * snapped value changes while dragging, and onSlideEnded with the final value on release and
 * after scrollToValue (posted, so a listener set just after the scroll hears it too).
 */
public class SnappingStepper extends FrameLayout {

    private static final double STEP = 0.5;
    /** Space left of the track, matching the wedge's start padding. */
    private static final int TRACK_START = 32;
    /** Space right of the track: the wedge's end circle (28) and its padding (32). */
    private static final int TRACK_END_INSET = 60;

    private final SlideScaleView scaleView;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thumbSize;
    private double minValue = 5;
    private double maxValue = 35;
    private double value = minValue;
    /** Where the thumb is drawn, in value units; follows the finger while dragging. */
    private double thumbValue = minValue;
    private boolean dragging;
    private SlideActionListener listener;

    public SnappingStepper(Context context) {
        this(context, null);
    }

    public SnappingStepper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnappingStepper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        thumbSize = Math.round(28 * getResources().getDisplayMetrics().density);
        scaleView = new SlideScaleView(context);
        addView(scaleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        thumbPaint.setColor(Color.WHITE);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        thumbBorderPaint.setColor(getResources().getColor(R.color.thermostat_txt_orange));
    }

    public void setOnValueChangeListener(SlideActionListener listener) {
        this.listener = listener;
    }

    /**
     * Lowers or raises the top of the range; a value above the new maximum is brought down to it.
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = Math.max(minValue, maxValue);
        value = clampToRange(value);
        if (!dragging) {
            thumbValue = clampToRange(thumbValue);
        }
        updateThumb();
    }

    public double getValue() {
        return value;
    }

    /**
     * Sets the value, snapped to a step and kept in range, without moving the thumb; see
     * {@link #scrollToValue(double)}.
     */
    public void setValue(double value) {
        this.value = snap(value);
    }

    /**
     * Moves the thumb to the given value, then reports it as ended.
     */
    public void scrollToValue(double value) {
        this.value = snap(value);
        thumbValue = this.value;
        updateThumb();
        final double settled = thumbValue;
        post(() -> {
            if (listener != null) {
                listener.onSlideEnded(this, settled);
            }
        });
    }

    public boolean isDragging() {
        return dragging;
    }

    private double clampToRange(double v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private double snap(double v) {
        return clampToRange(minValue + Math.round((v - minValue) / STEP) * STEP);
    }

    private float trackLength() {
        return Math.max(0, getWidth() - TRACK_START - TRACK_END_INSET);
    }

    private float thumbCenterX() {
        double range = maxValue - minValue;
        double fraction = range > 0 ? (thumbValue - minValue) / range : 0;
        return (float) (TRACK_START + fraction * trackLength());
    }

    private double valueAtX(float x) {
        float length = trackLength();
        double fraction = length > 0 ? (x - TRACK_START) / length : 0;
        return clampToRange(minValue + fraction * (maxValue - minValue));
    }

    private void updateThumb() {
        scaleView.setThumbPosition(Math.round(thumbCenterX()) - thumbSize / 2, thumbSize);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateThumb();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float radius = thumbSize / 2f;
        float cx = thumbCenterX();
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, thumbPaint);
        canvas.drawCircle(cx, cy, radius - thumbBorderPaint.getStrokeWidth() / 2, thumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onActionDown(this);
                }
                followFinger(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                followFinger(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                followFinger(event.getX());
                dragging = false;
                // The thumb settles on the snapped value.
                thumbValue = value;
                updateThumb();
                if (listener != null) {
                    listener.onSlideEnded(this, value);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void followFinger(float x) {
        thumbValue = valueAtX(x);
        updateThumb();
        double snapped = snap(thumbValue);
        if (snapped != value) {
            value = snapped;
            if (listener != null) {
                listener.onSlideMoved(this, value);
            }
        }
    }
}
