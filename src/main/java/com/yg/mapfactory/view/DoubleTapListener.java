/*
 * Double-tap callback; the zoom listeners here implement it and return true.
 */
package com.yg.mapfactory.view;

import android.view.MotionEvent;

public interface DoubleTapListener {
    boolean onDoubleTap(MotionEvent event);
}
