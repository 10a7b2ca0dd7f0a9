package com.yg.mapfactory.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The map engine's zoomable image view: an ImageView drawn through a matrix that its MapAttacher
 * updates from pinch, drag, fling and double-tap gestures. Layers stacked above it (walls, marks,
 * partitions) follow the same matrix through MapAttacher's RectMatrixApplier.
 */
public class PhotoView extends ImageView {

    private MapAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attacher = new MapAttacher(this);
        // The attacher draws through the image matrix, so the view must use MATRIX.
        super.setScaleType(ScaleType.MATRIX);
    }

    public MapAttacher getAttacher() {
        return attacher;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // setImageDrawable runs from the ImageView constructor, before the attacher exists.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && attacher != null) {
            attacher.update();
        }
        return changed;
    }
}
