/*
 * A view whose background is the refresh image, rotating endlessly around its own centre at
 * constant speed, one full turn per second. Each constructor starts the animation, and detaching
 * from the window clears it.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.soltavan.Backome.R;

/**
 * 进度条
 */
public class LoadingView extends View {
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startLoadingAnimation();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startLoadingAnimation();
    }

    public LoadingView(Context context) {
        super(context);
        startLoadingAnimation();
    }

    private void startLoadingAnimation() {
        setBackgroundResource(R.drawable.img_load_reflush);
        // Pivots at half of the view's own width and height, so the image spins in place instead
        // of around a corner.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        this.startAnimation(rotate);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The rotation repeats without end, so it is cleared here once the view leaves the window.
        clearAnimation();
    }
}
