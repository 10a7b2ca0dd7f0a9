package com.soltavan.Backome.activity.config;

/**
 * Callbacks reporting the outcome of device configuration.
 */
public interface ConfigCallback {

    /**
     * Ends configuration. ConfigActivity forwards the flag unchanged as intent_boolean.
     */
    void onFinish(boolean failed);

    /**
     * Notifies that configuration may have completed; the receiver checks the device states.
     */
    void onConfigSuccess();
}
