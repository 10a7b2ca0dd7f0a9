/*
 * Callback receiving a horizontal and vertical offset as floats.
 */
package com.yg.mapfactory.view;

public interface OffsetListener {
    void onOffset(float x, float y);
}
