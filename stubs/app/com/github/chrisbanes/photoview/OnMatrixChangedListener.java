// Stand-in for PhotoView 2.x's OnMatrixChangedListener (com.github.chrisbanes:PhotoView, not served
// by Maven Central), in the app's variant that also passes the draw matrix: told the displayed
// image's rectangle in view coordinates and the matrix that maps the drawable onto the view.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect, Matrix matrix);
}
