package com.yg.mapfactory.view;

/**
 * What the double-tap listeners need from a zoomable map: the current scale, the three scale
 * levels, and a zoom to a scale around a focal point given in view pixels.
 */
public interface MapZoomView {
    float getCurrentScale();

    float getMinScale();

    float getMidScale();

    float getMaxScale();

    void zoomTo(float scale, float focalX, float focalY, boolean animate);
}
