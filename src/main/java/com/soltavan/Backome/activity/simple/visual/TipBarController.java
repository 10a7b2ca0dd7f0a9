/*
 * Shows a tip bar that slides and fades in, then hides after a timeout or on request. showMessage
 * is the entry point, and the flags sticky and animating decide whether a call changes the text,
 * shows the bar or is ignored. Hiding always runs through hideRunnable on a Handler tied to the
 * creating thread's Looper, so the controller must be built on a thread that has one.
 */
package com.soltavan.Backome.activity.simple.visual;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class TipBarController {

    public static final int MODE_SHOW = 1;
    public static final int MODE_UPDATE = 2;
    public static final int MODE_HIDE = 3;

    private View tipView;
    private TextView textView;
    private boolean sticky = false;
    private Handler handler = new Handler();
    /**
     * Set when the bar is shown and cleared only by hideRunnable, so it stays true for the whole
     * time the bar is visible.
     */
    private boolean animating = false;

    public TipBarController(View tipView, TextView textView) {
        this.tipView = tipView;
        this.textView = textView;
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            tipView.setVisibility(View.GONE);
            animating = false;
        }
    };

    private void showTip() {
        animating = true;
        tipView.setVisibility(View.VISIBLE);
        // Uses the current height, so a view that was never laid out slides by zero and only fades
        // in.
        tipView.startAnimation(createEnterAnimation(tipView.getHeight()));
    }

    /**
     * Create the animation used to enter
     */
    protected Animation createEnterAnimation(int height) {
        final Animation translateAnimation = new TranslateAnimation(0, 0, -height, 0);
        translateAnimation.setDuration(300);
        final Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * SHOW schedules a hide after 1500 ms; if the bar is already up, it keeps the old text and
     * restarts the timer. UPDATE sets the text and keeps the bar until HIDE, but is ignored while
     * already sticky. HIDE acts only on a sticky bar, SHOW is ignored while sticky, and unknown
     * modes do nothing.
     */
    public void showMessage(int mode, String message) {
        switch (mode) {
            case MODE_HIDE:
                if (sticky) {
                    handler.removeCallbacks(hideRunnable);
                    sticky = false;
                    handler.post(hideRunnable);
                }
                break;
            case MODE_UPDATE:
                if (!sticky) {
                    sticky = true;
                    handler.removeCallbacks(hideRunnable);
                    textView.setText(message);
                    if (!animating) {
                        showTip();
                    }
                }
                break;
            case MODE_SHOW:
                if (!sticky) {
                    handler.removeCallbacks(hideRunnable);
                    if (!animating) {
                        textView.setText(message);
                        showTip();
                    }
                    handler.postDelayed(hideRunnable, 1500);
                }
                break;
        }
    }

}
