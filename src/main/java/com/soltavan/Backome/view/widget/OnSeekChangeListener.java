package com.soltavan.Backome.view.widget;

/**
 * Listener of an {@link IndicatorSeekBar}: onSeeking on each progress change, and the start and
 * end of a touch.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
