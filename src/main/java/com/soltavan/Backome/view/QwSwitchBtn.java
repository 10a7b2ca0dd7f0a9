/*
 * Draws an on/off switch on the canvas: a rounded track whose fill and outline colours blend from
 * colorOff to colorOn as the thumb moves, plus a sliding thumb. Track and thumb geometry is
 * computed in onDraw once the size is known, and onMeasure clears it so a new size rebuilds it.
 * Touches toggle the switch on a tap, or drag the thumb and snap it to the nearer end on release.
 * If an OnCheckListener is installed, it replaces all of that with a plain click report.
 * setChecked moves the thumb directly and notifies neither listener.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.res.AppResources;

public class QwSwitchBtn extends View {
    /**
     * Values of the btn_style attribute. Only MODE_DEFAULT is compared against, so any other value
     * selects square-cornered shapes and a half-width thumb.
     */
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_ALT = 1;
    private int orientation = 0;
    /**
     * Defaults for the track fill when on and off, the track outline, and the thumb fill and
     * outline. initAttributes falls back to the same values when an attribute is absent.
     */
    private int colorOn = 0xFF45C01A;
    private int colorOff = 0xFFAAAAAA;
    private int trackStrokeColorOff = 0xFFAAAAAA;
    private int thumbColor = 0xFFFFFFFF;
    private int thumbStrokeColor = 0xFFFFFFFF;
    /**
     * Outline widths in pixels, both set to 1dp. They inset the track and thumb so the strokes are
     * not cut off at the view edges.
     */
    private int ringWidth;
    private int strokeWidth;
    /**
     * trackRect also acts as the "geometry ready" flag: it is null until the first onDraw with a
     * nonzero width, and onMeasure sets it back to null. thumbBounds is the thumb's off position
     * and thumbRect its live position.
     */
    private RectF trackRect, thumbBounds, thumbRect;
    private Paint trackPaint, trackStrokePaint, thumbStrokePaint, thumbPaint;
    /**
     * touchOffset is the finger x at ACTION_DOWN relative to the thumb's resting position, so the
     * thumb keeps its grip point while it slides.
     */
    private boolean dragging = false;
    private float touchOffset = 0;
    /**
     * slideDistance is the left edge of the thumb when on, not a length. The actual travel is
     * slideDistance - thumbBounds.left.
     */
    private float slideDistance, thumbWidth;
    private boolean checked = false;
    /**
     * Tap slop box of 10 pixels on each side of the ACTION_DOWN point, dropped once the finger
     * leaves it. wasChecked holds the state at ACTION_DOWN so the release can tell whether
     * anything changed.
     */
    private RectF touchRect;
    private boolean wasChecked;

    public QwSwitchBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public QwSwitchBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. At density 2.0, 1dp gives 2px.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Linear interpolation on each ARGB channel: ratio 0 gives color1 and ratio 1 gives color2.
     * Example: channels 200 and 100 at ratio 0.25 give 200 + round(-25) = 175.
     */
    private int blendColor(int color1, int color2, float ratio) {
        int a = Color.alpha(color1) + Math.round(ratio * (Color.alpha(color2) - Color.alpha(color1)));
        int r = Color.red(color1) + Math.round(ratio * (Color.red(color2) - Color.red(color1)));
        int g = Color.green(color1) + Math.round(ratio * (Color.green(color2) - Color.green(color1)));
        int b = Color.blue(color1) + Math.round(ratio * (Color.blue(color2) - Color.blue(color1)));
        return Color.argb(a, r, g, b);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Reads the styled attributes and builds the four paints. The track paints start at
        // colorOff and are recoloured once geometry exists. The TypedArray is recycled at the end,
        // so every attribute read must come before that call.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.QwSwitchBtn);
        orientation = a.getInteger(AppResources.StyleableIds.QwSwitchBtn_btn_style, MODE_DEFAULT);
        colorOn = a.getColor(AppResources.StyleableIds.QwSwitchBtn_bg_open, 0xFF45C01A);
        colorOff = a.getColor(AppResources.StyleableIds.QwSwitchBtn_bg_close, 0xFFAAAAAA);
        trackStrokeColorOff = a.getColor(AppResources.StyleableIds.QwSwitchBtn_bg_line, 0xFFAAAAAA);
        thumbColor = a.getColor(AppResources.StyleableIds.QwSwitchBtn_btn_bg, 0xFFFFFFFF);
        thumbStrokeColor = a.getColor(AppResources.StyleableIds.QwSwitchBtn_btn_line, 0xFFFFFFFF);
        checked = a.getBoolean(AppResources.StyleableIds.QwSwitchBtn_checked, false);
        strokeWidth = dpToPx(context, 1);
        ringWidth = dpToPx(context, 1);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(thumbColor);
        thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setColor(thumbStrokeColor);
        thumbStrokePaint.setStrokeWidth(strokeWidth);
        trackStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackStrokePaint.setStyle(Paint.Style.STROKE);
        trackStrokePaint.setColor(trackStrokeColorOff);
        trackStrokePaint.setStrokeWidth(ringWidth);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(colorOff);
        a.recycle();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents from taking over the gesture while the switch is pressed
                // or dragged. Interception is allowed again on UP or CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry is built here because the size is known only after layout. With a zero width
        // the method draws nothing and waits for a later pass.
        if (trackRect == null) {
            if (getWidth() == 0) {
                return;
            }
            trackRect = new RectF(ringWidth, ringWidth, getWidth() - ringWidth, getHeight() - ringWidth);
            // Thumb width is the view height in the default mode, which gives a circular thumb,
            // and half the view width otherwise.
            int w = orientation == MODE_DEFAULT ? getHeight() : (getWidth() / 2);
            thumbBounds = new RectF(strokeWidth + ringWidth, strokeWidth + ringWidth, w - strokeWidth - ringWidth, getHeight() - strokeWidth - ringWidth);
            // Worked numbers at 100x50 px with both widths at 2 px: trackRect is (2,2,98,48),
            // thumbBounds is (4,4,46,46), slideDistance is 98-46+2 = 54 and thumbWidth is 42, so
            // the on thumb spans 54..96.
            slideDistance = trackRect.right - thumbBounds.right + ringWidth;
            thumbWidth = thumbBounds.right - thumbBounds.left;
            float left = strokeWidth + ringWidth;
            if (checked) {
                left = slideDistance;
            }
            thumbRect = new RectF(left, strokeWidth + ringWidth, thumbWidth + left, getHeight() - strokeWidth - ringWidth);
            // The ratio is the thumb's travel over the full travel. With the numbers above, left
            // 54 gives (54-4)/(54-4) = 1, which is colorOn, and left 4 gives 0, which is colorOff.
            // The outline uses the same blend.
            trackPaint.setColor(blendColor(colorOff, colorOn, (thumbRect.left - thumbBounds.left) / (slideDistance - thumbBounds.left)));
            trackStrokePaint.setColor(blendColor(colorOff, colorOn, (thumbRect.left - thumbBounds.left) / (slideDistance - thumbBounds.left)));
        }
        if (trackRect != null) {
            if (orientation == MODE_DEFAULT) {
                // Pill shape: the corner radius is half of (height minus ring width), computed
                // with integer division.
                canvas.drawRoundRect(trackRect, (getHeight() - ringWidth) / 2, (getHeight() - ringWidth) / 2, trackPaint);
                canvas.drawRoundRect(trackRect, (getHeight() - ringWidth) / 2, (getHeight() - ringWidth) / 2, trackStrokePaint);

                canvas.drawOval(thumbRect, thumbPaint);
                canvas.drawOval(thumbRect, thumbStrokePaint);
            } else {
                canvas.drawRoundRect(trackRect, ringWidth, ringWidth, trackPaint);
                canvas.drawRoundRect(trackRect, ringWidth, ringWidth, trackStrokePaint);
                canvas.drawRoundRect(thumbRect, ringWidth, ringWidth, thumbPaint);
                canvas.drawRoundRect(thumbRect, ringWidth, ringWidth, thumbStrokePaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Any remeasure discards the geometry. The next onDraw rebuilds it from the new size and
        // puts the thumb back at the end that matches checked.
        trackRect = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When an OnCheckListener is set, the switch only reports ACTION_DOWN with the current
        // state and consumes the whole gesture. It never changes checked or moves the thumb
        // itself, so any change must come through setChecked.
        if (onCheckListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onCheckListener.onCheckClick(this, checked);
                    break;
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.dragging = false;
                wasChecked = checked;
                // A drag starts only if the press lands on the thumb. thumbRect is null before the
                // first draw, so early touches can only count as taps.
                if (thumbRect != null && thumbRect.contains(event.getX(), event.getY())) {
                    dragging = true;
                    // Example: when unchecked and pressed at x=20, touchOffset is 20. A move to
                    // x=40 then puts left at 4+40-20 = 24, using the numbers from onDraw.
                    touchOffset = event.getX() - (checked ? slideDistance : 0);
                }
                int range = 10;
                touchRect = new RectF(event.getX() - range, event.getY() - range, event.getX() + range, event.getY() + range);
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the slop box once cancels the tap for the rest of the gesture, even if
                // the finger comes back.
                if (touchRect != null && !touchRect.contains(event.getX(), event.getY())) {
                    touchRect = null;
                }
                if (dragging) {
                    thumbRect.left = thumbBounds.left + event.getX() - touchOffset;
                    // Clamped between the off and on positions so the thumb stays on the track.
                    if (thumbRect.left < thumbBounds.left) {
                        thumbRect.left = thumbBounds.left;
                    } else if (thumbRect.left > slideDistance) {
                        thumbRect.left = slideDistance;
                    }
                    thumbRect.right = thumbRect.left + thumbWidth;
                    trackPaint.setColor(blendColor(colorOff, colorOn, (thumbRect.left - thumbBounds.left) / (slideDistance - thumbBounds.left)));
                    trackStrokePaint.setColor(blendColor(colorOff, colorOn, (thumbRect.left - thumbBounds.left) / (slideDistance - thumbBounds.left)));
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // CANCEL is handled like UP. A release still inside the slop box toggles the
                // state, and this check wins over drag snapping.
                if (touchRect != null && touchRect.contains(event.getX(), event.getY())) {
                    checked = !checked;
                    thumbRect.left = checked ? slideDistance : thumbBounds.left;
                    trackPaint.setColor(blendColor(colorOff, colorOn, (thumbRect.left - thumbBounds.left) / (slideDistance - thumbBounds.left)));
                    trackStrokePaint.setColor(blendColor(colorOff, colorOn, (thumbRect.left - thumbBounds.left) / (slideDistance - thumbBounds.left)));
                    thumbRect.right = thumbRect.left + thumbWidth;
                    postInvalidate();
                } else if (dragging) {
                    // Snaps to whichever end the thumb centre is nearer, since left+right >= width
                    // means centre >= width/2. Example at width 100: left 30 and right 72 sum to
                    // 102, so the switch turns on.
                    if (thumbRect.left + thumbRect.right >= getWidth()) {
                        thumbRect.left = slideDistance;
                        checked = true;
                    } else {
                        thumbRect.left = thumbBounds.left;
                        checked = false;
                    }
                    trackPaint.setColor(blendColor(colorOff, colorOn, (thumbRect.left - thumbBounds.left) / (slideDistance - thumbBounds.left)));
                    trackStrokePaint.setColor(blendColor(colorOff, colorOn, (thumbRect.left - thumbBounds.left) / (slideDistance - thumbBounds.left)));
                    thumbRect.right = thumbRect.left + thumbWidth;
                    postInvalidate();
                }
                // Notifies only when the state at release differs from the state at press, so a
                // drag that ends where it started stays silent.
                if (onCheckedChangeListener != null && wasChecked != checked) {
                    onCheckedChangeListener.onCheckedChanged(this, checked);
                }
                dragging = false;
                break;
        }
        return true;
    }

    public void setChecked(boolean flag) {
        // Neither listener is called from here. Before the first layout thumbRect is null, so only
        // the flag changes, and onDraw later places the thumb according to checked.
        if (this.checked != flag) {
            this.checked = flag;
            if (thumbRect != null) {
                this.thumbRect.left = checked ? slideDistance : thumbBounds.left;
                trackPaint.setColor(blendColor(colorOff, colorOn, (thumbRect.left - thumbBounds.left) / (slideDistance - thumbBounds.left)));
                trackStrokePaint.setColor(blendColor(colorOff, colorOn, (thumbRect.left - thumbBounds.left) / (slideDistance - thumbBounds.left)));
                thumbRect.right = thumbRect.left + thumbWidth;
                postInvalidate();
            }
        }
    }

    /**
     * When set, this listener takes the place of the built-in tap and drag handling in
     * onTouchEvent.
     */
    private OnCheckListener onCheckListener;

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        void onCheckClick(QwSwitchBtn view, boolean checked);
    }

    /**
     * Called after a touch gesture that changed checked. setChecked does not call it.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(QwSwitchBtn view, boolean checked);
    }
}
