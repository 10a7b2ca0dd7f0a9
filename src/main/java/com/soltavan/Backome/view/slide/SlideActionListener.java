/*
 * Callbacks for a slide gesture: touch down, then each move and the end, both carrying a double
 * value.
 */
package com.soltavan.Backome.view.slide;

import android.view.View;

public interface SlideActionListener {
    public void onSlideMoved(View v, double val);
    public void onActionDown(View v);
    public void onSlideEnded(View v, double val);

}
