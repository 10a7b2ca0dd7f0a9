/*
 * Turns the raw touch stream of a view into pan, fling and pinch callbacks on a TouchDragCallback.
 * onTouchEvent feeds every event to a ScaleGestureDetector first and then to handleTouch, which
 * follows one active pointer. handleTouch reports moves only after the finger has passed the touch
 * slop, and on lift reports a fling if the measured velocity is high enough. The pointer id and
 * index, the last position, the dragging flag and the VelocityTracker carry over from one event to
 * the next within a gesture.
 */
package com.yg.mapfactory.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class TouchHandler {

    private static final int INVALID_POINTER = -1;
    private final ScaleGestureDetector scaleDetector;
    private TouchDragCallback callback;
    private boolean dragging;
    private int activePointerId = -1;
    /**
     * Index of the active pointer in the current event, refreshed at the end of every handleTouch
     * call because indices can shift between events.
     */
    private int activePointerIndex = 0;
    private float lastX;
    private float lastY;
    private float touchSlop;
    private float minFlingVelocity;
    private VelocityTracker velocityTracker;
    private ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true accepts the pinch, so onScale calls follow.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            final float scaleFactor = detector.getScaleFactor();
            // Bad factors are dropped here so the callback never receives NaN or infinity.
            if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                return false;
            }
            callback.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());

            return true;
        }
    };

    TouchHandler(Context context, TouchDragCallback callback) {
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    private float getActiveX(MotionEvent motionEvent) {
        // findPointerIndex gives -1 for an id that is no longer down, and getX(-1) throws, so this
        // falls back to the first pointer.
        try {
            return motionEvent.getX(activePointerIndex);
        } catch (Exception e) {
            return motionEvent.getX();
        }
    }

    private float getActiveY(MotionEvent motionEvent) {
        try {
            return motionEvent.getY(activePointerIndex);
        } catch (Exception e) {
            return motionEvent.getY();
        }
    }

    private boolean handleTouch(MotionEvent motionEvent) {
        // Masking with 0xff removes the pointer index bits, so POINTER_UP matches no matter which
        // finger lifted.
        switch (motionEvent.getAction() & 0xff) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = motionEvent.getPointerId(0);
                // A new tracker for every gesture; it is recycled on UP or CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(motionEvent);
                }
                lastX = getActiveX(motionEvent);
                lastY = getActiveY(motionEvent);
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                final float x = getActiveX(motionEvent);
                final float y = getActiveY(motionEvent);
                final float dx = x - lastX, dy = y - lastY;

                if (!dragging) {
                    // Until the slop is crossed, lastX/lastY stay at the down point, so the
                    // distance adds up across events; with a slop of 8, dx = 6 and dy = 6 give
                    // 8.49 and start the drag.
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    // The first reported delta includes the slop distance, so content catches up
                    // with the finger instead of lagging behind it.
                    callback.onMove(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(motionEvent);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER;
                if (dragging && velocityTracker != null) {
                    lastX = getActiveX(motionEvent);
                    lastY = getActiveY(motionEvent);

                    velocityTracker.addMovement(motionEvent);
                    // 1000 makes the velocities pixels per second, the unit of
                    // getScaledMinimumFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        // Fires when either axis is fast enough; the velocities are negated before
                        // they are passed on.
                        callback.onStretch(lastX, lastY, -vX, -vY);
                    }
                }

                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER;
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = PointerUtils.getPointerIndex(motionEvent.getAction());
                final int pointerId = motionEvent.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // The remaining finger is taken as index 0 or 1, and lastX/lastY are reset to
                    // its position so the next move does not jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = motionEvent.getPointerId(newPointerIndex);
                    lastX = motionEvent.getX(newPointerIndex);
                    lastY = motionEvent.getY(newPointerIndex);
                }
                break;
        }

        // With no active pointer, pointer id 0 is looked up instead.
        activePointerIndex = motionEvent.findPointerIndex(activePointerId != INVALID_POINTER ? activePointerId : 0);
        return true;
    }

    public void resetSlop() {
        // With zero slop the first nonzero move starts a drag.
        touchSlop = 0;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent event) {
        try {
            // The scale detector sees each event even when handleTouch then treats it as a drag.
            scaleDetector.onTouchEvent(event);
            return handleTouch(event);
        } catch (IllegalArgumentException ignored) {
        }
        return true;
    }
}
