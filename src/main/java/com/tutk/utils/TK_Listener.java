package com.tutk.utils;

/**
 * The result of an SDK task that runs in the background.
 */
public interface TK_Listener {
    void failure(int errorCode);

    void success();

    /**
     * Runs on the background thread before the result.
     */
    void doInBackground();
}
