/*
 * Calls a PollListener every 2000 ms on the Handler of the thread that builds it, until stopped.
 */
package com.soltavan.Backome.activity.config;

import android.os.Handler;

public class PollTimer {
    private PollListener listener;
    private Handler handler;
    private final int intervalMs;
    private Runnable pollRunnable;

    PollTimer(PollListener listener) {
        intervalMs = 2000;
        this.listener = listener;
        setup();
    }

    private void setup() {
        handler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                // onPoll runs before the next tick is posted, so ticks are spaced from when each
                // one ran.
                listener.onPoll();
                handler.postDelayed(pollRunnable, intervalMs);
            }
        };
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        // Clearing first keeps repeated start calls from running two loops.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(pollRunnable, intervalMs);
    }
}
