package com.yg.mapfactory.view;

import android.view.MotionEvent;

/**
 * Reads touch event actions.
 */
final class PointerUtils {

    private PointerUtils() {
    }

    /**
     * The index of the pointer a POINTER_DOWN / POINTER_UP action refers to.
     */
    static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
