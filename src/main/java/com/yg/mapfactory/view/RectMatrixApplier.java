/*
 * Single-method callback receiving a RectF frame and a Matrix.
 */
package com.yg.mapfactory.view;

import android.graphics.Matrix;
import android.graphics.RectF;

public interface RectMatrixApplier {
    void applyToRect(RectF frame, Matrix drag);
}
