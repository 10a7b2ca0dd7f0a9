package com.soltavan.Backome.activity.config;

/**
 * Callback reporting whether an operation succeeded.
 */
public interface ResultCallback {
    /**
     * ConfigActivity starts a configurer only when this receives true.
     */
    void onResult(boolean success);
}
