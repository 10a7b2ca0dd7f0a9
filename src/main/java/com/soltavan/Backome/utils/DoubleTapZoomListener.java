/*
 * Replaces PhotoView's double-tap handling so that a double tap always zooms back to the
 * attacher's minimum scale, animated around the centre of the given PhotoView.
 */
package com.soltavan.Backome.utils;

import android.view.MotionEvent;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;

public class DoubleTapZoomListener extends com.github.chrisbanes.photoview.DefaultOnDoubleTapListener {
    private com.github.chrisbanes.photoview.PhotoViewAttacher attacher;
    private PhotoView photoView;

    public DoubleTapZoomListener(com.github.chrisbanes.photoview.PhotoViewAttacher attacher) {
        super(attacher);
        this.attacher = attacher;
    }

    public DoubleTapZoomListener(com.github.chrisbanes.photoview.PhotoViewAttacher attacher, PhotoView photoView) {
        this(attacher);
        this.photoView = photoView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // With the one-argument constructor photoView is null and the tap is consumed without any
        // zoom.
        View view = photoView;
        if (view != null) {
            int left = view.getLeft();
            int right = photoView.getRight();
            int top = photoView.getTop();
            int bottom = photoView.getBottom();
            // The midpoint of the view's bounds in its parent: left 0 and right 1080 give x = 540.
            int x = (left + right) / 2;
            int y = (top + bottom) / 2;
            attacher.setScale(attacher.getMinimumScale(), x, y, true);
        }
        // Returns true even when no view is set, so the double tap always counts as handled.
        return true;
    }
}
