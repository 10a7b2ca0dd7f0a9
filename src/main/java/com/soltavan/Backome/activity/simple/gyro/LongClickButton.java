package com.soltavan.Backome.activity.simple.gyro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Image button that, once held past the long-press time, repeats its action at a fixed interval
 * until released. A plain tap still goes to the click listener; a hold does not click.
 */
public class LongClickButton extends AppCompatImageButton {

    private OnRepeatListener repeatListener;
    private long intervalMs;
    private boolean repeating;

    private final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (repeating && repeatListener != null) {
                repeatListener.onRepeat();
                postDelayed(this, intervalMs);
            }
        }
    };

    public LongClickButton(Context context) {
        this(context, null);
    }

    public LongClickButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public LongClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the action repeated while the button is held, every intervalMs milliseconds.
     */
    public void setOnRepeatListener(OnRepeatListener listener, long intervalMs) {
        this.repeatListener = listener;
        this.intervalMs = intervalMs;
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                repeating = true;
                post(repeatRunnable);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopRepeating();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRepeating();
        super.onDetachedFromWindow();
    }

    private void stopRepeating() {
        repeating = false;
        removeCallbacks(repeatRunnable);
    }

    public interface OnRepeatListener {
        void onRepeat();
    }
}
