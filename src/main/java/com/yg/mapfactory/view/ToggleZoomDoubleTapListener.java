/*
 * Double-tap handler that toggles a MapZoomView between its min and mid scales, zooming about the
 * tap point; with reversed set, every tap goes to the min scale.
 */
package com.yg.mapfactory.view;

import android.view.MotionEvent;

/**
 * @说明: 双击地图的监听器 - 可切换缩放，在最小缩放级别和中间缩放级别之间切换
 */
public class ToggleZoomDoubleTapListener implements DoubleTapListener {
    private MapZoomView view;
    //为 true 时，双击始终切换到最小缩放级别
    private boolean reversed = false;

    public ToggleZoomDoubleTapListener(MapZoomView mapView) {
        this.view = mapView;
    }

    public ToggleZoomDoubleTapListener(MapZoomView mapView, boolean reversed) {
        this.view = mapView;
        this.reversed = reversed;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        try {
            float scale = view.getCurrentScale();
            float x = event.getX();
            float y = event.getY();
            // Within ±2% of min counts as being at min: with min 2, scales from 1.96 to 2.04 go to
            // mid, and any other scale goes back to min.
            if (scale <= view.getMinScale() * 1.02f && scale >= view.getMinScale() * 0.98f && !reversed) {
                // 当前地图缩放级别是最小缩放级别，则切换到中间缩放级别
                view.zoomTo(view.getMidScale(), x, y, true);
            } else {
                // 当前地图缩放级别不是最小缩放级别，则切换到最小缩放级别
                view.zoomTo(view.getMinScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
        // An ArrayIndexOutOfBoundsException from zoomTo is swallowed, and the tap still counts as
        // handled.
        return true;
    }
}
