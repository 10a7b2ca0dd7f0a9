/*
 * Animation listener that, when the animation ends, detaches it from the view it was set on.
 */
package com.soltavan.Backome.rtc.util;

import android.view.View;
import android.view.animation.Animation;

class ClearAnimationListener extends ViewAnimator.EmptyAnimationListener {
    final ViewAnimator viewAnimator;
    final View view;

    ClearAnimationListener(ViewAnimator viewAnimator, View view) {
        // EmptyAnimationListener is an inner class, so its constructor needs an enclosing
        // ViewAnimator instance.
        viewAnimator.super();
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setAnimation(null);
    }
}
