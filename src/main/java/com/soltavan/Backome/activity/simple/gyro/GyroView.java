/*
 * Holds the map in a single 2048x2048 bitmap that allocateBitmap creates at most once, shows in
 * the view and reports to the caller's attacher. recycleBitmap takes the bitmap out of the view
 * and frees it, after which the field is null again.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

/**
 * The map layer of the gyro and visual robot screens: a PhotoView holding the 2048x2048 bitmap
 * the map is drawn into, zoomed and panned by the screen's attacher.
 */
public class GyroView extends PhotoView {

    /**
     * One-shot gate: cleared before the first allocation attempt, so every later call returns true
     * without allocating, even after a failed attempt.
     */
    private boolean canAllocate = true;
    private Bitmap bitmap = null;

    public GyroView(Context context) {
        super(context);
        init();
    }


    public GyroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GyroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GyroView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init()
    {

    }

    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            setImageResource(0);
            setImageBitmap(null);
            bitmap.recycle();
            bitmap = null;
        }
    }

    public boolean allocateBitmap(PhotoViewAttacher attacher) {
        if (!canAllocate)
            return true;

        canAllocate = false;

        try {
            // ARGB_8888 takes 4 bytes a pixel: 2048 × 2048 × 4 = 16,777,216 bytes, or 16 MiB.
            bitmap = Bitmap.createBitmap(2048, 2048, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError oom) {
            recycleBitmap();
            return false;
        }
        setImageBitmap(bitmap);
        // Makes the attacher re-read the new drawable's size for its zoom and pan.
        attacher.update();

        return true;
    }


}
