/*
 * Double-tap handler that steps a MapZoomView up through its min, mid and max scales, zooming
 * about the tap point.
 */
package com.yg.mapfactory.view;

import android.view.MotionEvent;

/**
 * @说明: 双击地图的监听器 - 循环缩放，可以循环缩放到最小缩放级别、中间级别和最大缩放级别
 */
public class CycleZoomDoubleTapListener implements DoubleTapListener {
    private MapZoomView view;

    public CycleZoomDoubleTapListener(MapZoomView mapView) {
        this.view = mapView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        try {
            float scale = view.getCurrentScale();
            float x = event.getX();
            float y = event.getY();
            // The 0.99 factor gives a 1% margin: with min 1 and mid 2, scale 1.0 is above 0.99 so
            // it goes to mid, and scale 2.0 is above 1.98 so it goes to max.
            if (scale <= view.getMinScale() * 0.99f) {
                view.zoomTo(view.getMinScale(), x, y, true);
            } else if (scale >= view.getMinScale() * 0.99f && scale <= view.getMidScale() * 0.99f) {
                view.zoomTo(view.getMidScale(), x, y, true);
            } else {
                view.zoomTo(view.getMaxScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
        // The tap always counts as handled, even when zoomTo threw an
        // ArrayIndexOutOfBoundsException, which is swallowed.
        return true;
    }
}
