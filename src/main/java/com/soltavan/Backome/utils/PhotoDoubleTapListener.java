package com.soltavan.Backome.utils;

import android.view.MotionEvent;
import android.view.View;

import com.github.chrisbanes.photoview.DefaultOnDoubleTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

public class PhotoDoubleTapListener extends DefaultOnDoubleTapListener {
    private PhotoViewAttacher attacher;
    private PhotoView photoView;

    public PhotoDoubleTapListener(PhotoViewAttacher attacher) {
        super(attacher);
        this.attacher = attacher;
    }

    public PhotoDoubleTapListener(PhotoViewAttacher attacher, PhotoView photoView) {
        this(attacher);
        this.photoView = photoView;
    }



    /**
     * Always consumes the double tap. Scales to getMinimumScale() pivoting on the view's centre in
     * parent coordinates, not the touch point; without a PhotoView it does nothing.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        View view = photoView;
        if (view != null) {
            int left = view.getLeft();
            int right = photoView.getRight();
            int top = photoView.getTop();
            int bottom = photoView.getBottom();
            int x = (left+right)/2;
            int y = (top+bottom)/2;
            attacher.setScale(attacher.getMinimumScale(),x,y,true);

        }

        return true;
    }
}
