package com.soltavan.Backome.activity.config;

/**
 * Callback invoked on each poll tick.
 */
public interface PollListener {
    /**
     * Called on each tick, on the thread that created the PollTimer.
     */
    void onPoll();
}
