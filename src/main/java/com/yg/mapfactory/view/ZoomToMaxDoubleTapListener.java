/*
 * Double-tap handler that zooms a MapZoomView to its max scale about the tap point, swallows
 * ArrayIndexOutOfBoundsException, and always returns true.
 */
package com.yg.mapfactory.view;

import android.view.MotionEvent;

/**
 * @说明: 双击地图的监听器 - 缩放到最大缩放级别
 */
public class ZoomToMaxDoubleTapListener implements DoubleTapListener {
    private MapZoomView view;

    public ZoomToMaxDoubleTapListener(MapZoomView mapView) {
        this.view = mapView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        try {
            float x = event.getX();
            float y = event.getY();
            view.zoomTo(view.getMaxScale(), x, y, true);
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
        return true;
    }
}
