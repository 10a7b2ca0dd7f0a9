/*
 * A zoomable image view that shows the bitmap held in a MapBean. The first non-null map shown also
 * calls update() on the PhotoViewAttacher passed in; any later map only swaps the bitmap.
 */
package com.soltavan.Backome.rtc.map;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.soltavan.Backome.model.MapBean;

public class MapView extends PhotoView {
    /**
     * Cleared by the first non-null map, so update() runs at most once for each view instance.
     */
    private boolean firstLoad = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MapView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public void showMap(MapBean map, PhotoViewAttacher photoViewAttacher) {
        // A null map leaves both the current image and the firstLoad flag as they are.
        if (map == null) return;

        setImageBitmap(map.data);

        if (firstLoad) {
            //仅在首次加载时调用
            firstLoad = false;
            photoViewAttacher.update();
        }
    }
}
