/*
 * Callback receiving an ImageView and an x, y point as floats.
 */
package com.yg.mapfactory.view;

import android.widget.ImageView;

public interface ScaledImageCallback {
    void onImageScaled(ImageView v, float px, float py);
}
