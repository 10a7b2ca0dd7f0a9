/*
 * Callback interface with a single no-argument method and no result.
 */
package com.soltavan.Backome.activity.simple.visual;

public interface VoidCallback {
    void call();
}
