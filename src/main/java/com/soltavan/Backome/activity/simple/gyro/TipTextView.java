/*
 * A text tip that slides down into view, stays while show keeps being called, then slides back up
 * while fading out and hides itself. show starts the slide-down only from GONE and always records
 * lastShowTime. When the slide-down ends, scheduleHide checks every second until a full second has
 * passed since the last show, then runs the hide animation.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class TipTextView extends TextView {
    private static final int SLIDE_DURATION = 400;
    private static final int FADE_DURATION = 400;
    private static final int HIDE_DELAY = 1000;

    private long lastShowTime = 0;
    /**
     * Distance in pixels that the tip slides down by and back up from.
     */
    private int titleHeight = 147;

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }


    public TipTextView(Context context) {
        super(context);
    }

    public TipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void scheduleHide(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: the tip is shown at 0 ms, its slide-down ends at 400, and the first
                // check at 1400 hides it. If show was called again at 1000, that check finds only
                // 400 ms and waits for another check at 2400.
                if (System.currentTimeMillis() - lastShowTime >= HIDE_DELAY) {
                    Animation slideUp = new TranslateAnimation(0, 0, titleHeight, 0);
                    slideUp.setDuration(SLIDE_DURATION);
                    slideUp.setFillAfter(true);

                    Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut.setDuration(FADE_DURATION);

                    AnimationSet hideSet = new AnimationSet(true);
                    hideSet.addAnimation(slideUp);
                    hideSet.addAnimation(fadeOut);
                    // Remembers which show call this hide belongs to.
                    final long hideShowTime = lastShowTime;

                    startAnimation(hideSet);

                    hideSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setVisibility(View.GONE);
                            // A show call during the hide animation changed lastShowTime, so the
                            // tip is shown again instead of staying hidden.
                            if (lastShowTime != hideShowTime) {
                                show();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                } else {
                    scheduleHide();
                }
            }
        }, HIDE_DELAY);
    };

    public void show() {
        lastShowTime = System.currentTimeMillis();
        // A tip that is already visible only gets its timestamp refreshed, which postpones the
        // hide.
        if (getVisibility() != View.GONE) {
            return;
        }
        setVisibility(View.VISIBLE);
        Animation slideDown = new TranslateAnimation(0, 0, 0, titleHeight);
        slideDown.setDuration(SLIDE_DURATION);
        // Keeps the view at the lowered position after the animation ends.
        slideDown.setFillAfter(true);
        startAnimation(slideDown);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scheduleHide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
