package com.soltavan.Backome.view.widget;

/**
 * Snapshot of an {@link IndicatorSeekBar} handed to {@link OnSeekChangeListener#onSeeking}.
 */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    /** Progress rounded to an int. */
    public int progress;
    public float progressFloat;
    /** True when the change came from the user's finger. */
    public boolean fromUser;
    /** Index of the tick nearest the thumb, counted from the left; 0 when there are no ticks. */
    public int thumbPosition;
    /** Text of the tick at thumbPosition, or null when the bar has no tick texts. */
    public String label;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
