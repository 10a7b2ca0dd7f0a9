package com.soltavan.Backome.utils;

import android.view.MotionEvent;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;

public class DoubleTapZoomListener extends com.github.chrisbanes.photoview.d_2 {
    private com.github.chrisbanes.photoview.p_2 attacher;
    private PhotoView photoView;

    public DoubleTapZoomListener(com.github.chrisbanes.photoview.p_2 attacher) {
        super(attacher);
        this.attacher = attacher;
    }

    public DoubleTapZoomListener(com.github.chrisbanes.photoview.p_2 attacher, PhotoView photoView) {
        this(attacher);
        this.photoView = photoView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        View view = photoView;
        if (view != null) {
            int left = view.getLeft();
            int right = photoView.getRight();
            int top = photoView.getTop();
            int bottom = photoView.getBottom();
            int x = (left + right) / 2;
            int y = (top + bottom) / 2;
            // Zoom is centred on the view's midpoint, e.g. left 0 and right 1080 give x = 540.
            attacher.P0(attacher.d0(), x, y, true);
        }
        // The tap counts as handled even when no view was given.
        return true;
    }
}
