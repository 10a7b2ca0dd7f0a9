// Stand-in for PhotoView 2.x's PhotoViewAttacher (com.github.chrisbanes:PhotoView, not served by
// Maven Central), in the app's variant: it fits the image into the view (FIT_CENTER), then zooms
// it by pinch or double tap between a minimum and maximum scale and pans it by dragging, keeping
// the image edges inside the view; every change is applied as the ImageView's image matrix and
// reported to the OnMatrixChangedListener. Members the library does not have keep the names the
// app calls them by (T, J0, O0, W0, Z0, l0, s0, w0), written from their callers.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    private static final float DEFAULT_MAX_SCALE = 3.0f;
    private static final float DEFAULT_MID_SCALE = 1.75f;
    private static final float DEFAULT_MIN_SCALE = 1.0f;
    private static final int ZOOM_DURATION = 200;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    private float minScale = DEFAULT_MIN_SCALE;
    private float midScale = DEFAULT_MID_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;

    private OnMatrixChangedListener matrixChangeListener;
    private View.OnLongClickListener longClickListener;
    private c_2 zoomFinishedListener;
    private Point firstPoint;
    private int operatingMode;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleGestureDetector.isInProgress()) {
                    return false;
                }
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(PhotoViewAttacher.this.imageView);
                }
            }
        });
        gestureDetector.setOnDoubleTapListener(new DefaultOnDoubleTapListener(this));
        scaleGestureDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                            return false;
                        }
                        float scale = getScale();
                        if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
                            suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                            checkAndDisplayMatrix();
                        }
                        return true;
                    }
                });
    }

    // ---- the library's members ----

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        this.matrixChangeListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public float getMinimumScale() {
        return minScale;
    }

    public float getMediumScale() {
        return midScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    /** The current zoom, relative to the fitted image. */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        if (!(minimumScale < mediumScale && mediumScale < maximumScale)) {
            throw new IllegalArgumentException("Scales must be minimum < medium < maximum");
        }
        this.minScale = minimumScale;
        this.midScale = mediumScale;
        this.maxScale = maximumScale;
    }

    public void setScale(float scale) {
        setScale(scale, false);
    }

    public void setScale(float scale, boolean animate) {
        setScale(scale, imageView.getRight() / 2f, imageView.getBottom() / 2f, animate);
    }

    /**
     * Zooms to scale around the focal point (view coordinates). A scale outside the minimum and
     * maximum is refused, as in the library.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        if (scale < minScale || scale > maxScale) {
            throw new IllegalArgumentException("Scale must be within the range of minScale and maxScale");
        }
        if (animate) {
            imageView.post(new AnimatedZoom(getScale(), scale, focalX, focalY));
        } else {
            suppMatrix.setScale(scale, scale, focalX, focalY);
            checkAndDisplayMatrix();
        }
    }

    /** Refits the image to the view, at the fitted size; called when the image or view changes. */
    public void update() {
        updateBaseMatrix(imageView.getDrawable());
    }

    /** The displayed image's rectangle in view coordinates, or null when there is no image. */
    public RectF getDisplayRect() {
        checkMatrixBounds();
        return getDisplayRect(getDrawMatrix());
    }

    // ---- members of the app's variant, by the names it calls ----

    /**
     * Called once by every map screen while it sets the attacher up, right after clearing the
     * long-click listener. What the variant did here is not known from the callers; nothing is
     * done.
     */
    public void T() {
    }

    /** Keeps the screen's operating (edit) mode; the map screens set it whenever it changes. */
    public void J0(int mode) {
        this.operatingMode = mode;
    }

    /** Keeps the robot's first point on the map, set when the screen starts. */
    public void w0(Point point) {
        this.firstPoint = point;
    }

    /** Sets the callback run when an animated zoom has finished. */
    public void W0(c_2 listener) {
        this.zoomFinishedListener = listener;
    }

    /**
     * Zooms to scale without animation, around a focal point given as fractions of the view's
     * width and height (0.5, 0.5 is its centre). The scale is clamped to the minimum and maximum.
     */
    public void O0(float scale, float fractionX, float fractionY) {
        float clamped = Math.max(minScale, Math.min(maxScale, scale));
        setScale(clamped, imageView.getWidth() * fractionX, imageView.getHeight() * fractionY, false);
    }

    /** Pans so that the given point, in view coordinates, comes to the centre of the view. */
    public void l0(float x, float y) {
        suppMatrix.postTranslate(imageView.getWidth() / 2f - x, imageView.getHeight() / 2f - y);
        checkAndDisplayMatrix();
    }

    /**
     * Pans so that a point of the map (side x side cells, drawn over the whole image) comes to the
     * centre of the view.
     */
    public void Z0(Point point, int side) {
        RectF rect = getDisplayRect();
        if (rect == null || side <= 0) {
            return;
        }
        float x = rect.left + (point.x + 0.5f) / side * rect.width();
        float y = rect.top + (point.y + 0.5f) / side * rect.height();
        l0(x, y);
    }

    /**
     * Zooms and pans so that the part of the image between the given fractions of its width and
     * height (left, top, right, bottom) fills the view. An empty part (right <= left or bottom <=
     * top) shows the whole image at the minimum scale.
     */
    public void s0(float left, float top, float right, float bottom) {
        if (right <= left || bottom <= top) {
            suppMatrix.setScale(minScale, minScale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
            checkAndDisplayMatrix();
            return;
        }
        suppMatrix.reset();
        RectF full = getDisplayRect(getDrawMatrix());
        if (full == null) {
            return;
        }
        RectF part = new RectF(full.left + left * full.width(), full.top + top * full.height(),
                full.left + right * full.width(), full.top + bottom * full.height());
        float scale = Math.min(imageView.getWidth() / part.width(), imageView.getHeight() / part.height());
        scale = Math.max(minScale, Math.min(maxScale, scale));
        suppMatrix.setScale(scale, scale);
        suppMatrix.postTranslate(imageView.getWidth() / 2f - part.centerX() * scale,
                imageView.getHeight() / 2f - part.centerY() * scale);
        checkAndDisplayMatrix();
    }

    // ---- touch and layout ----

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = scaleGestureDetector.onTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // A pinch below the minimum springs back to it.
            if (getScale() < minScale) {
                RectF rect = getDisplayRect();
                if (rect != null) {
                    imageView.post(new AnimatedZoom(getScale(), minScale, rect.centerX(), rect.centerY()));
                }
            }
        }
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix(imageView.getDrawable());
        }
    }

    // ---- matrix work ----

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    private void checkAndDisplayMatrix() {
        if (checkMatrixBounds()) {
            Matrix matrix = getDrawMatrix();
            imageView.setImageMatrix(matrix);
            if (matrixChangeListener != null) {
                RectF rect = getDisplayRect(matrix);
                if (rect != null) {
                    matrixChangeListener.onMatrixChanged(rect, matrix);
                }
            }
        }
    }

    /** Keeps the image inside the view: centred where smaller than it, edge to edge where larger. */
    private boolean checkMatrixBounds() {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return false;
        }
        float height = rect.height();
        float width = rect.width();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float deltaX;
        float deltaY;
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        } else {
            deltaY = 0;
        }
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        } else {
            deltaX = 0;
        }
        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    /** Fits the drawable into the view, centred (FIT_CENTER), and resets the zoom. */
    private void updateBaseMatrix(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        baseMatrix.reset();
        if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
            RectF source = new RectF(0, 0, drawableWidth, drawableHeight);
            RectF target = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        checkAndDisplayMatrix();
    }

    /** Steps a zoom from one scale to another over ZOOM_DURATION, one frame at a time. */
    private class AnimatedZoom implements Runnable {

        private final float focalX;
        private final float focalY;
        private final long startTime;
        private final float zoomStart;
        private final float zoomEnd;

        AnimatedZoom(float currentZoom, float targetZoom, float focalX, float focalY) {
            this.focalX = focalX;
            this.focalY = focalY;
            this.startTime = System.currentTimeMillis();
            this.zoomStart = currentZoom;
            this.zoomEnd = targetZoom;
        }

        @Override
        public void run() {
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
            t = interpolator.getInterpolation(t);
            float scale = zoomStart + t * (zoomEnd - zoomStart);
            float factor = scale / getScale();
            suppMatrix.postScale(factor, factor, focalX, focalY);
            checkAndDisplayMatrix();
            if (t < 1f) {
                imageView.postOnAnimation(this);
            } else if (zoomFinishedListener != null) {
                zoomFinishedListener.a();
            }
        }
    }
}
