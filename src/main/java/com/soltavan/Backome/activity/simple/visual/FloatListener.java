/*
 * Callback interface that hands a single float value to its listener.
 */
package com.soltavan.Backome.activity.simple.visual;

public interface FloatListener {
    void onValueChanged(float f);
}
