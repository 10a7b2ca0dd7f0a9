/*
 * Package-private callback for move deltas, scaling about a focus, and stretch endpoints.
 */
package com.yg.mapfactory.view;

interface TouchDragCallback {
    void onMove(float deltaX, float deltaY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onStretch(float startX, float startY, float endX, float endY);
}
