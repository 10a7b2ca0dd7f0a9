/*
 * Touch events reach onTouch, which spring-backs an over-pinched scale on finger up and then feeds
 * every event to TouchHandler and a GestureDetector. TouchHandler calls back into onMove, onScale
 * and onStretch, and each of these changes only suppMatrix. checkAndDisplayMatrix then pulls
 * suppMatrix back into bounds and pushes base-then-supp to the view and the applier. Zoom
 * animations and flings run as runnables reposted on the view's animation queue, changing
 * suppMatrix once per frame. A layout change or update refits baseMatrix and clears suppMatrix.
 */
package com.yg.mapfactory.view;

import android.graphics.Matrix;
import android.graphics.Matrix.ScaleToFit;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Drives the matrix of a PhotoView: pinch to zoom, drag, fling and double-tap zoom between the
 * three scale levels. The drawn matrix is the base matrix (drawable fitted and centred in the
 * view) followed by the user's zoom and pan. Every change is handed to the RectMatrixApplier with
 * the displayed rect, so the layers over the map follow it, and a single tap is reported to the
 * ViewPositionListener in view pixels.
 */
public class MapAttacher implements View.OnTouchListener, View.OnLayoutChangeListener,
        TouchDragCallback, MapZoomView {

    /**
     * Milliseconds an animated zoom takes to reach its target scale.
     */
    private static final int ZOOM_DURATION = 200;

    private final ImageView imageView;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * The defaults rise (1 < 1.75 < 3), as setScaleLevels requires; all are factors over the
     * fitted size.
     */
    private float minScale = 1.0f;
    private float midScale = 1.75f;
    private float maxScale = 3.0f;
    private boolean zoomEnabled = true;

    /**
     * Fits the drawable into the view; suppMatrix holds the user's zoom and pan; drawMatrix is
     * scratch, rebuilt as base then supp on each read.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Shared scratch: each getDisplayRect call overwrites the rect an earlier call returned.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    private final TouchHandler touchHandler;
    private final GestureDetector gestureDetector;
    private DoubleTapListener doubleTapListener;
    private View.OnLongClickListener longClickListener;
    private ViewPositionListener viewPositionListener;
    private RectMatrixApplier rectMatrixApplier;
    /**
     * The latest fling, kept so a new finger down can stop it.
     */
    private FlingRunnable currentFling;

    public MapAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // TouchHandler reports drags, pinches and flings back through onMove, onScale and
        // onStretch.
        touchHandler = new TouchHandler(imageView.getContext(), this);
        doubleTapListener = new CycleZoomDoubleTapListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (longClickListener != null) {
                            longClickListener.onLongClick(MapAttacher.this.imageView);
                        }
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (viewPositionListener != null) {
                            viewPositionListener.onViewMoved(MapAttacher.this.imageView, e.getX(), e.getY());
                        }
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Consumed only when a listener exists and it returns true.
                        return doubleTapListener != null && doubleTapListener.onDoubleTap(e);
                    }
                });
    }

    // ==================== settings ====================

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setViewPositionListener(ViewPositionListener listener) {
        this.viewPositionListener = listener;
    }

    public void setRectMatrixApplier(RectMatrixApplier applier) {
        this.rectMatrixApplier = applier;
    }

    /**
     * The levels must rise: min below mid below max.
     */
    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        // Equal levels are rejected too: (1, 1, 3) throws.
        if (minimumScale >= mediumScale || mediumScale >= maximumScale) {
            throw new IllegalArgumentException("Scale levels must rise: min < mid < max");
        }
        this.minScale = minimumScale;
        this.midScale = mediumScale;
        this.maxScale = maximumScale;
    }

    /**
     * Turning zoom off puts the map back to its fitted position and ignores later gestures.
     */
    public void setZoomable(boolean zoomable) {
        this.zoomEnabled = zoomable;
        update();
    }

    // ==================== MapZoomView ====================

    @Override
    public float getMinScale() {
        return minScale;
    }

    @Override
    public float getMidScale() {
        return midScale;
    }

    @Override
    public float getMaxScale() {
        return maxScale;
    }

    /**
     * The user's zoom on top of the fitted base matrix: 1 is the fitted size.
     */
    @Override
    public float getCurrentScale() {
        // The scale is the length of the matrix's first column, sqrt(scaleX² + skewY²); for a
        // plain 2x zoom that is sqrt(4 + 0) = 2.
        suppMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    public void zoomTo(float scale, float focalX, float focalY) {
        zoomTo(scale, focalX, focalY, false);
    }

    /**
     * Zooms to scale, kept within the min and max levels, around the focal point in view pixels.
     */
    @Override
    public void zoomTo(float scale, float focalX, float focalY, boolean animate) {
        // With levels 1, 1.75, 3, a request of 5 becomes 3 and 0.5 becomes 1.
        scale = Math.max(minScale, Math.min(maxScale, scale));
        if (animate) {
            imageView.post(new AnimatedZoomRunnable(getCurrentScale(), scale, focalX, focalY));
        } else {
            // setScale replaces all of suppMatrix, so an earlier pan is dropped; the bounds check
            // then centres or pins the edges.
            suppMatrix.setScale(scale, scale, focalX, focalY);
            checkAndDisplayMatrix();
        }
    }

    /**
     * Pans the map by dx, dy view pixels, kept within the view's edges.
     */
    public void translateBy(float dx, float dy) {
        // The bounds check can undo the pan: a map that fits inside the view is centred again.
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
    }

    /**
     * Drops the user's zoom and pan and shows the map at its fitted size.
     */
    public void resetMatrix() {
        suppMatrix.reset();
        setImageViewMatrix(getDrawMatrix());
        checkMatrixBounds();
    }

    /**
     * Refits the drawable after the image or the view size changed.
     */
    public void update() {
        if (zoomEnabled) {
            updateBaseMatrix(imageView.getDrawable());
        } else {
            resetMatrix();
        }
    }

    // ==================== gestures ====================

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Not consumed, so the view's own handling still gets the event.
        if (!zoomEnabled || ((ImageView) v).getDrawable() == null) {
            return false;
        }
        boolean handled = false;
        // Masking drops the pointer-index bits, so secondary-pointer actions fall to the default
        // branch.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = v.getParent();
                if (parent != null) {
                    // Stops a scrolling parent from taking the gesture away from the map.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A finger down halts a running fling, so the map stops under the finger.
                cancelFling();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Springs back into range after a pinch went past the levels.
                float scale = getCurrentScale();
                RectF rect = getDisplayRect();
                // A pinch released at 0.8 with min 1 animates back to 1 around the centre of the
                // displayed map.
                if (scale < minScale && rect != null) {
                    v.post(new AnimatedZoomRunnable(scale, minScale, rect.centerX(), rect.centerY()));
                    handled = true;
                } else if (scale > maxScale && rect != null) {
                    v.post(new AnimatedZoomRunnable(scale, maxScale, rect.centerX(), rect.centerY()));
                    handled = true;
                }
                break;
            default:
                break;
        }
        // Both detectors see every event, even one the spring-back already handled.
        handled |= touchHandler.onTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    @Override
    public void onMove(float deltaX, float deltaY) {
        // While pinching, the focus drift is not applied a second time as a drag.
        if (touchHandler.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(deltaX, deltaY);
        checkAndDisplayMatrix();
    }

    /**
     * Called as (scaleFactor, focusX, focusY) by TouchHandler.
     */
    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getCurrentScale();
        // A factor passes unless it pushes further past a limit: at scale 3 (the max), 1.1 is
        // refused and 0.9 allowed. One step can still overshoot (2.9 × 1.1 = 3.19); the
        // spring-back on finger up returns it to the limit.
        if ((scale < maxScale || scaleFactor < 1f) && (scale > minScale || scaleFactor > 1f)) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    /**
     * A fling: start point and (negated) velocity in pixels per second.
     */
    @Override
    public void onStretch(float startX, float startY, float velocityX, float velocityY) {
        // currentFling points at the newest fling, so the next finger down cancels that one.
        currentFling = new FlingRunnable();
        currentFling.fling(getImageViewWidth(), getImageViewHeight(), (int) velocityX, (int) velocityY);
        imageView.post(currentFling);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Refits only on a real move or resize; a layout pass with unchanged bounds keeps the
        // user's zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix(imageView.getDrawable());
        }
    }

    // ==================== matrix ====================

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // Base first, then supp, so supp's translations and focal points are in view pixels.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getDisplayRect() {
        // Corrects suppMatrix first, so the rect returned is already in bounds.
        checkMatrixBounds();
        return getDisplayRect(getDrawMatrix());
    }

    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The drawable's intrinsic bounds mapped to where they are drawn in the view.
        matrix.mapRect(displayRect);
        return displayRect;
    }

    private void checkAndDisplayMatrix() {
        // The draw matrix is rebuilt after the bounds correction, so the view gets the corrected
        // one.
        if (checkMatrixBounds()) {
            setImageViewMatrix(getDrawMatrix());
        }
    }

    private void setImageViewMatrix(Matrix matrix) {
        imageView.setImageMatrix(matrix);
        if (rectMatrixApplier != null) {
            RectF rect = getDisplayRect(matrix);
            if (rect != null) {
                // Overlays get the same matrix and the on-screen rect of the drawable.
                rectMatrixApplier.applyToRect(rect, matrix);
            }
        }
    }

    /**
     * Keeps the map on screen: a side smaller than the view is centred, a larger one may not
     * leave a gap at either edge.
     */
    private boolean checkMatrixBounds() {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return false;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;
        int viewHeight = getImageViewHeight();
        if (height <= viewHeight) {
            // View height 1000 and map height 600 at top 100: deltaY = 200 − 100 = 100, so the map
            // is centred at top 200.
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        int viewWidth = getImageViewWidth();
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        // The correction is stored in suppMatrix, so later draw matrices include it. true means
        // only that a drawable exists; the deltas may be zero.
        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    /**
     * Fits the drawable inside the view, centred, keeping its aspect ratio.
     */
    private void updateBaseMatrix(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        float viewWidth = getImageViewWidth();
        float viewHeight = getImageViewHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        baseMatrix.reset();
        // Until the view is laid out there is nothing to fit into; the layout change refits.
        if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
            RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales by the smaller ratio and centres: a 2000×1000 drawable in a 1000×1000
            // view gets scale 0.5, drawn 1000×500 from top 250.
            baseMatrix.setRectToRect(src, dst, ScaleToFit.CENTER);
        }
        // A refit always drops the user's zoom and pan.
        resetMatrix();
    }

    private int getImageViewWidth() {
        // Sizes exclude padding, so fitting and bounds use the content area.
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    private void cancelFling() {
        if (currentFling != null) {
            // Once forced finished, run returns at its next post and stops reposting.
            currentFling.cancel();
            currentFling = null;
        }
    }

    // ==================== animations ====================

    private class AnimatedZoomRunnable implements Runnable {
        private final float focalX;
        private final float focalY;
        private final long startTime;
        private final float zoomStart;
        private final float zoomEnd;

        AnimatedZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
            this.focalX = focalX;
            this.focalY = focalY;
            // Wall-clock start, so time spent queued before the first frame counts toward
            // ZOOM_DURATION.
            this.startTime = System.currentTimeMillis();
            this.zoomStart = currentZoom;
            this.zoomEnd = targetZoom;
        }

        @Override
        public void run() {
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
            t = interpolator.getInterpolation(t);
            float scale = zoomStart + t * (zoomEnd - zoomStart);
            // onScale multiplies, so the interpolated absolute scale becomes a factor over the
            // current one. From 1 to 1.75 at eased t 0.5, the scale is 1.375 and the factor is
            // 1.375.
            float deltaScale = scale / getCurrentScale();
            onScale(deltaScale, focalX, focalY);
            // Reposts each frame until about ZOOM_DURATION ms have passed.
            if (t < 1f) {
                imageView.postOnAnimation(this);
            }
        }
    }

    private class FlingRunnable implements Runnable {
        private final OverScroller scroller = new OverScroller(imageView.getContext());
        private int currentX;
        private int currentY;

        void cancel() {
            scroller.forceFinished(true);
        }

        void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            // Scroller offsets measure how far the view has moved into the map: left −200 gives
            // startX 200, within 0..width − viewWidth.
            int startX = Math.round(-rect.left);
            int minX, maxX, minY, maxY;
            if (viewWidth < rect.width()) {
                minX = 0;
                maxX = Math.round(rect.width() - viewWidth);
            } else {
                // A side that fits the view gets a zero-length range, so the fling does not move
                // it.
                minX = maxX = startX;
            }
            int startY = Math.round(-rect.top);
            if (viewHeight < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            } else {
                minY = maxY = startY;
            }
            currentX = startX;
            currentY = startY;
            if (startX != maxX || startY != maxY) {
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            // A cancelled fling, or one whose scroll never started, posts no further frames.
            if (scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // The offset grows as the map moves left, so the translation is the negative
                // change: an offset going from 200 to 250 moves the map by −50.
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                checkAndDisplayMatrix();
                currentX = newX;
                currentY = newY;
                imageView.postOnAnimation(this);
            }
        }
    }
}
