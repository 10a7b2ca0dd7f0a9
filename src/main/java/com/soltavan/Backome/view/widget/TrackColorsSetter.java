package com.soltavan.Backome.view.widget;

/**
 * Gives an {@link IndicatorSeekBar} one colour per section of its track (the stretch between two
 * ticks). The array has one slot per section; return true to have the track drawn in these
 * colours instead of the progress and background colours.
 */
public interface TrackColorsSetter {
    boolean applyColors(int[] colors);
}
