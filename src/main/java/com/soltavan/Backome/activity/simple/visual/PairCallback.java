/*
 * Callback interface that delivers one pair of integer values, x and y.
 */
package com.soltavan.Backome.activity.simple.visual;

public interface PairCallback {
    void onPair(int x, int y);
}
