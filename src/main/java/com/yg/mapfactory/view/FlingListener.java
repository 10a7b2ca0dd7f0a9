/*
 * Fling gesture callback taking two motion events and x/y velocities.
 */
package com.yg.mapfactory.view;

import android.view.MotionEvent;

public interface FlingListener {
    boolean onFling(MotionEvent event, MotionEvent e2, float velocityX, float velocityY);
}
