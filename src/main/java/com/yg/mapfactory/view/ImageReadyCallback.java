/*
 * Callback that receives an ImageView once its image is reported ready.
 */
package com.yg.mapfactory.view;

import android.widget.ImageView;

public interface ImageReadyCallback {
    void onImageReady(ImageView v);
}
