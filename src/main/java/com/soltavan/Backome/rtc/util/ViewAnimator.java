/*
 * Stateless singleton that slides and fades a target view and a list of extra views in or out
 * together. Each view gets a 500 ms translate and alpha set with deceleration, and its final
 * visibility is applied right away. The extra views slide in one after another, 30 ms apart.
 * ClearAnimationListener removes each animation from its view when it finishes.
 */
package com.soltavan.Backome.rtc.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private static ViewAnimator instance = null;

    private ViewAnimator() {
    }

    public static ViewAnimator getInstance() {
        if (instance == null) {
            synchronized (ViewAnimator.class) {
                if (instance == null) {
                    instance = new ViewAnimator();
                }
            }
        }
        return instance;
    }

    public void slideOutViews(View animTarget, int animFromY, int animToY, View... views) {
        // The target moves from 0 up by animFromY while fading from 1 to 0, and ends GONE.
        animate(animTarget, View.GONE, 0, -animFromY, 1, 0, 0);

        List<View> visibleViews = new ArrayList<>();
        // Null entries are dropped first, so the stagger index counts only non-null views.
        for (View view : views) {
            if (view != null) {
                visibleViews.add(view);
            }
        }

        for (int i = 0; i < visibleViews.size(); i++) {
            View itemView = visibleViews.get(i);
            // All extra views slide out together, with no offset.
            animate(itemView, View.GONE, 0, animToY, 1, 0, 0);
        }
    }

    public void slideInViews(View animTarget, int animFromY, int animToY, View... views) {

        animate(animTarget, View.VISIBLE, -animFromY, 0, 0, 1, 0);

        List<View> visibleViews = new ArrayList<>();
        for (View view : views) {
            if (view != null) {
                visibleViews.add(view);
            }
        }

        for (int i = 0; i < visibleViews.size(); i++) {
            View itemView = visibleViews.get(i);
            // Each non-null view starts 30 ms after the one before: the third starts at 60 ms.
            animate(itemView, View.VISIBLE, animToY, 0, 0, 1, 0 + (i * 30));
        }
    }

    private void animate(final View view, final int finalVisibilityState, float animFromY, float animToY, float animFromAlpha, float animToAlpha, long animStartOffset) {
        // The set shares its interpolator, so the decelerate curve also applies to both child
        // animations.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(animStartOffset);
        animationSet.setInterpolator(new DecelerateInterpolator());

        Animation transAnim = new TranslateAnimation(0, 0, animFromY, animToY);
        transAnim.setDuration(500);
        animationSet.addAnimation(transAnim);

        Animation alphaAnim = new AlphaAnimation(animFromAlpha, animToAlpha);
        alphaAnim.setDuration(500);
        animationSet.addAnimation(alphaAnim);

        animationSet.setAnimationListener(new ClearAnimationListener(this, view));

        view.setAnimation(animationSet);
        // The final visibility is applied at once, not when the animation ends; the attached
        // animation is what shows the change.
        view.setVisibility(finalVisibilityState);
    }

    /**
     * No-op base listener, so subclasses override only the callbacks they need.
     */
    class EmptyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }




}
