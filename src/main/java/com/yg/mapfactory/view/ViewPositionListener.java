/*
 * Callback receiving a View and its x, y position as floats.
 */
package com.yg.mapfactory.view;

import android.view.View;

public interface ViewPositionListener {
    void onViewMoved(View v, float px, float py);
}
