/*
 * RecyclerView subclass that, while the static limitFlingEnabled flag is true, caps each axis's
 * fling velocity at 3000 pixels per second in either direction and passes the capped values on to
 * the normal fling.
 */
package com.soltavan.Backome.convenientbanner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CBLoopViewPager extends RecyclerView {

    private static final float SCROLL_FACTOR = 0.5f;
    // Maximum fling velocity to prevent overly fast scrolling
    private static final int MAX_FLING_VELOCITY = 3000;

    // When set, fling velocities are clamped to MAX_FLING_VELOCITY
    private static boolean limitFlingEnabled = true;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    /**
     * Clamp velocity to the range [-MAX_FLING_VELOCITY, MAX_FLING_VELOCITY]
     */
    private int clampVelocity(int velocity) {
        // Example: 4500 becomes 3000, -4500 becomes -3000 and 1200 passes unchanged; zero goes to
        // the else branch and stays zero.
        if (velocity > 0) {
            return Math.min(velocity, MAX_FLING_VELOCITY);
        } else {
            return Math.max(velocity, -MAX_FLING_VELOCITY);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The flag is static, so it governs every instance at once.
        if (limitFlingEnabled) {
            velocityX = clampVelocity(velocityX);
            velocityY = clampVelocity(velocityY);
        }
        return super.fling(velocityX, velocityY);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
