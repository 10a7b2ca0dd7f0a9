/*
 * Draws a horizontal seek bar and turns touches into a float progress that stays within [min,
 * max], because both the constructor and updateProgress pass it through clamp. progressToX and
 * xToProgress map between progress and a track that runs between the thumb centres at its two
 * ends. A touch calls onStartTrackingTouch, then seekTo on each move, which may snap to ticks and
 * then calls updateProgress. updateProgress repaints and calls onSeeking only when the value
 * really changes. On lift it may snap to the nearest tick and then calls onStopTrackingTouch.
 */
package com.soltavan.Backome.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soltavan.Backome.R;

/**
 * Seek bar with a float progress between min and max and an optional number of ticks spread
 * evenly along the track. When ticks are set, the thumb settles on the nearest tick when the
 * finger lifts. The track left of the thumb uses the progress colour and the rest the background
 * colour, unless a {@link TrackColorsSetter} gives one colour per section between ticks.
 */
public class IndicatorSeekBar extends View {

    private float min = 0;
    private float max = 100;
    private float progress = 0;
    /**
     * Number of ticks, counting both ends; every tick step first checks for more than one tick, so
     * 0 and 1 both mean a bar without ticks.
     */
    private int tickCount = 0;
    /**
     * Labels indexed by tick position; may be null or shorter than the tick count, and then
     * collectParams leaves the label null.
     */
    private CharSequence[] tickTexts;
    private boolean userSeekable = true;
    /**
     * When false and there are ticks, seekTo snaps every finger move to a tick.
     */
    private boolean seekSmoothly = false;
    /**
     * When true and there are ticks, lifting the finger moves the thumb to the nearest tick, even
     * if smooth seeking let it rest between two.
     */
    private boolean adjustThumbAuto = true;

    private Drawable thumbDrawable;
    /**
     * In pixels; it sets the thumb's diameter, the track's inset at each end (half of it per side)
     * and the content height in onMeasure.
     */
    private int thumbSize;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled by setTrackColorsSetter; non-null only while useSectionColors is true.
     */
    private int[] sectionColors;
    private boolean useSectionColors;

    private OnSeekChangeListener seekChangeListener;
    /**
     * Set on ACTION_DOWN so that UP or CANCEL only finishes a touch this view started, keeping
     * each onStopTrackingTouch paired with an onStartTrackingTouch.
     */
    private boolean tracking;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts the dp defaults below to pixels; at density 2 the 14 dp thumb becomes 28 px.
        float density = getResources().getDisplayMetrics().density;
        int thumbColor = 0xFF009688;
        int backgroundColor = 0xFFD7D7D7;
        int progressColor = 0xFF009688;
        float backgroundSize = 2 * density;
        float progressSize = 2 * density;
        boolean roundedCorners = false;
        thumbSize = Math.round(14 * density);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
        max = a.getFloat(R.styleable.IndicatorSeekBar_isb_max, max);
        min = a.getFloat(R.styleable.IndicatorSeekBar_isb_min, min);
        // Defaults to min, so a bar with no progress attribute starts at the left end.
        progress = a.getFloat(R.styleable.IndicatorSeekBar_isb_progress, min);
        tickCount = a.getInt(R.styleable.IndicatorSeekBar_isb_ticks_count, tickCount);
        tickTexts = a.getTextArray(R.styleable.IndicatorSeekBar_isb_tick_texts_array);
        userSeekable = a.getBoolean(R.styleable.IndicatorSeekBar_isb_user_seekable, userSeekable);
        seekSmoothly = a.getBoolean(R.styleable.IndicatorSeekBar_isb_seek_smoothly, seekSmoothly);
        adjustThumbAuto = a.getBoolean(R.styleable.IndicatorSeekBar_isb_thumb_adjust_auto, adjustThumbAuto);
        thumbDrawable = a.getDrawable(R.styleable.IndicatorSeekBar_isb_thumb_drawable);
        thumbSize = a.getDimensionPixelSize(R.styleable.IndicatorSeekBar_isb_thumb_size, thumbSize);
        thumbColor = a.getColor(R.styleable.IndicatorSeekBar_isb_thumb_color, thumbColor);
        backgroundColor = a.getColor(R.styleable.IndicatorSeekBar_isb_track_background_color, backgroundColor);
        backgroundSize = a.getDimension(R.styleable.IndicatorSeekBar_isb_track_background_size, backgroundSize);
        progressColor = a.getColor(R.styleable.IndicatorSeekBar_isb_track_progress_color, progressColor);
        progressSize = a.getDimension(R.styleable.IndicatorSeekBar_isb_track_progress_size, progressSize);
        roundedCorners = a.getBoolean(R.styleable.IndicatorSeekBar_isb_track_rounded_corners, roundedCorners);
        a.recycle();

        // A max below min collapses the range to one value; progressToX then puts the thumb at the
        // track start and thumbPosition returns 0.
        if (max < min) {
            max = min;
        }
        progress = clamp(progress);
        thumbPaint.setColor(thumbColor);
        backgroundTrackPaint.setColor(backgroundColor);
        backgroundTrackPaint.setStrokeWidth(backgroundSize);
        progressTrackPaint.setColor(progressColor);
        progressTrackPaint.setStrokeWidth(progressSize);
        // Uses the thicker of the two strokes, so a section-coloured track is no thinner than the
        // plain one.
        sectionPaint.setStrokeWidth(Math.max(backgroundSize, progressSize));
        Paint.Cap cap = roundedCorners ? Paint.Cap.ROUND : Paint.Cap.BUTT;
        backgroundTrackPaint.setStrokeCap(cap);
        progressTrackPaint.setStrokeCap(cap);
        sectionPaint.setStrokeCap(cap);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.seekChangeListener = listener;
    }

    /**
     * Asks the setter for one colour per section and, when it returns true, draws the track in
     * them from then on.
     */
    public void setTrackColorsSetter(TrackColorsSetter setter) {
        // One section per gap between ticks: 5 ticks give 4 sections, and with fewer than two
        // ticks the whole track is one section.
        int sections = tickCount - 1 > 0 ? tickCount - 1 : 1;
        int[] colors = new int[sections];
        for (int i = 0; i < sections; i++) {
            // Each slot starts as the current progress colour, so the setter only has to change
            // the sections it wants different.
            colors[i] = progressTrackPaint.getColor();
        }
        // A null setter or a false answer turns section colouring off and restores the plain
        // two-colour track.
        useSectionColors = setter != null && setter.applyColors(colors);
        sectionColors = useSectionColors ? colors : null;
        invalidate();
    }

    public void setThumbDrawable(Drawable drawable) {
        this.thumbDrawable = drawable;
        invalidate();
    }

    public void setBackgroundTrackColor(int color) {
        backgroundTrackPaint.setColor(color);
        invalidate();
    }

    public void setProgressTrackColor(int color) {
        progressTrackPaint.setColor(color);
        invalidate();
    }

    public int getTickCount() {
        return tickCount;
    }

    /**
     * Progress rounded to an int.
     */
    public int getProgress() {
        // Math.round rounds halves up, so 49.5 reports 50.
        return Math.round(progress);
    }

    /**
     * Moves the thumb to the given progress, kept between min and max, and tells the listener
     * when it changed.
     */
    public void setProgress(float progress) {
        updateProgress(progress, false);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private void updateProgress(float value, boolean fromUser) {
        float newProgress = clamp(value);
        // Exact float comparison: an equal value means no repaint and no onSeeking, so setting the
        // same progress again or moving within one tick is silent.
        if (newProgress == progress) {
            return;
        }
        progress = newProgress;
        invalidate();
        if (seekChangeListener != null) {
            seekChangeListener.onSeeking(collectParams(fromUser));
        }
    }

    /**
     * Index of the tick nearest the thumb; 0 without ticks.
     */
    private int thumbPosition() {
        if (tickCount <= 1 || max <= min) {
            return 0;
        }
        // Example: range 0..100, 5 ticks, progress 60 gives 0.6 * 4 = 2.4, rounded to tick 2.
        return Math.round((progress - min) / (max - min) * (tickCount - 1));
    }

    private float tickProgress(int tick) {
        // Needs more than one tick, or it divides by zero; tick 2 of 5 on 0..100 is 0 + 100 * 2 /
        // 4 = 50.
        return min + (max - min) * tick / (tickCount - 1);
    }

    private SeekParams collectParams(boolean fromUser) {
        SeekParams params = new SeekParams(this);
        params.progress = getProgress();
        params.progressFloat = progress;
        params.fromUser = fromUser;
        params.thumbPosition = thumbPosition();
        // The label is set only when a text exists for this index.
        if (tickTexts != null && params.thumbPosition < tickTexts.length) {
            params.label = String.valueOf(tickTexts[params.thumbPosition]);
        }
        return params;
    }

    private float trackStart() {
        // Inset by half a thumb so the thumb stays inside the padding at the ends; width 300, no
        // padding, thumb 28 gives a track from 14 to 286.
        return getPaddingLeft() + thumbSize / 2f;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbSize / 2f;
    }

    private float progressToX(float value) {
        // A collapsed range puts every value at the track start.
        float fraction = max > min ? (value - min) / (max - min) : 0;
        return trackStart() + fraction * (trackEnd() - trackStart());
    }

    private float xToProgress(float x) {
        float length = trackEnd() - trackStart();
        // A view narrower than the thumb leaves no track, and every touch maps to min; clamp keeps
        // touches past either end at min or max.
        float fraction = length > 0 ? (x - trackStart()) / length : 0;
        return clamp(min + fraction * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits the thumb plus vertical padding; width takes what the parent offers.
        int height = thumbSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical centre of the content area, shared by the track and the thumb.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = trackStart();
        float end = trackEnd();
        float thumbX = progressToX(progress);
        // Section colours replace both plain lines, so progress is then shown only by the thumb's
        // place.
        if (useSectionColors && sectionColors != null) {
            // Equal sections: a 272 px track with 4 colours gives 68 px each.
            float sectionLength = (end - start) / sectionColors.length;
            for (int i = 0; i < sectionColors.length; i++) {
                sectionPaint.setColor(sectionColors[i]);
                canvas.drawLine(start + sectionLength * i, cy, start + sectionLength * (i + 1), cy, sectionPaint);
            }
        } else {
            canvas.drawLine(start, cy, end, cy, backgroundTrackPaint);
            canvas.drawLine(start, cy, thumbX, cy, progressTrackPaint);
        }
        if (thumbDrawable != null) {
            // Integer halving centres an odd-sized thumb one pixel off: size 15 gives bounds from
            // x - 7 to x + 8.
            int half = thumbSize / 2;
            thumbDrawable.setBounds(Math.round(thumbX) - half, Math.round(cy) - half,
                    Math.round(thumbX) - half + thumbSize, Math.round(cy) - half + thumbSize);
            thumbDrawable.draw(canvas);
        } else {
            canvas.drawCircle(thumbX, cy, thumbSize / 2f, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so a disabled or read-only bar lets it pass
        // to its parent.
        if (!isEnabled() || !userSeekable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (seekChangeListener != null) {
                    seekChangeListener.onStartTrackingTouch(this);
                }
                // A tap moves the thumb to the touch point at once, not only a drag.
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    seekTo(event.getX());
                    // The tick snap comes after seekTo, so with smooth seeking onSeeking can fire
                    // twice on lift, for example 60 and then 50, both with fromUser true.
                    if (tickCount > 1 && adjustThumbAuto) {
                        updateProgress(tickProgress(thumbPosition()), true);
                    }
                    if (seekChangeListener != null) {
                        seekChangeListener.onStopTrackingTouch(this);
                    }
                }
                return true;
            default:
                // Other actions, such as extra pointers, go to View's default handling.
                return super.onTouchEvent(event);
        }
    }

    /**
     * Follows the finger; with ticks and no smooth seeking the progress jumps from tick to tick.
     */
    private void seekTo(float x) {
        float value = xToProgress(x);
        if (tickCount > 1 && !seekSmoothly) {
            // Example: 0..100 with 5 ticks gives a step of 25; a value of 60 gives round(2.4) = 2,
            // so 50, and 63 gives round(2.52) = 3, so 75.
            float step = (max - min) / (tickCount - 1);
            // A collapsed range gives a step of 0, so the value stays at min rather than dividing
            // by zero.
            value = step > 0 ? min + Math.round((value - min) / step) * step : min;
        }
        updateProgress(value, true);
    }
}
