/*
 * Callback receiving an x, y point together with a scale factor.
 */
package com.yg.mapfactory.view;

public interface ScaleListener {
    void onScale(float x, float y, float scale);
}
