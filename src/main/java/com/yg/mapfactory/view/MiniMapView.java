/*
 * Draws a bitmap of the map plus a start-point icon under a viewport matrix. setData takes the
 * bitmap returned by WholeMapView.getMapBitmap, clears it and replays the plan's base picture into
 * it; clearBuffer wipes it again. onDraw then draws that bitmap at the origin under the matrix
 * from setViewport and centres the icon on the plan's start point, sized from settings and the
 * plan's count.
 */
package com.yg.mapfactory.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.MapStyle;

@SuppressLint("ViewConstructor")
public class MiniMapView extends PhotoView {
    /**
     * Re-fetched on every setData call and null until the first one.
     */
    private Bitmap buffer;
    private RectF bounds;
    private Matrix matrix = new Matrix();
    private float[] matrixValues = new float[9];
    private WholeMapView wholeMapView;
    private MapStyle settings;
    private Paint paint;
    private Bitmap icon;
    private MapDrawState planData;

    public MiniMapView(Context context, MapStyle settings, WholeMapView wholeMapView) {
        super(context);
        this.wholeMapView = wholeMapView;
        this.settings = settings;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(0xff27c0af);
        paint.setStrokeWidth(1.0f);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Decoded once at construction; decodeResource returns null when the resource cannot be
        // decoded, and drawIcon checks for that.
        icon = BitmapFactory.decodeResource(getResources(), settings.visualChargeResId);
    }

    private void drawIcon(Canvas canvas) {
        if (!settings.showLocate) return;
        if (planData == null || icon == null) {
            return;
        }
        PointF pt = planData.getStartPoint();
        if (pt == null) return;
        // Width is settings.lineWidth × count, and height follows the icon's aspect ratio; a 40×20
        // icon, lineWidth 3 and count 4 give a 12×6 box centred on the start point.
        float aspectRatio = (float) icon.getWidth() / icon.getHeight();
        float width = settings.lineWidth * planData.getCount();
        float height = width / aspectRatio;
        RectF rect = new RectF(pt.x - width / 2f, pt.y - height / 2f,
                pt.x + width / 2f, pt.y + height / 2f);
        canvas.drawBitmap(icon, null, rect, paint);
    }

    private void redraw() {
        invalidate();
    }

    public RectF getRectF() {
        // Returns the live bounds object, not a copy, and null before setViewport has run.
        return bounds;
    }

    public void clearBuffer() {
        if (buffer != null) {
            Canvas canvas = new Canvas(buffer);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        redraw();
    }

    /**
     * @param rectF  the rectangle we draw into
     * @param mapView the matrix to apply to map data before drawing
     */
    public void setViewport(RectF rectF, Matrix mapView) {
        if (bounds == null) {
            bounds = new RectF();
        }
        bounds.set(rectF);
        // Same rule as MapEditView.setViewport: an identity or null input leaves the matrix at
        // identity, and the matrix is copied only when it differs from the input.
        if (mapView != null && mapView.isIdentity()) {
            mapView = null;
        }
        if (mapView == null && !matrix.isIdentity()
                || mapView != null && !matrix.equals(mapView)) {
            matrix.set(mapView);
            matrix.getValues(matrixValues);
        }
        redraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(matrix);
        if (buffer != null) {
            canvas.drawBitmap(buffer, 0, 0, paint);
        }
        drawIcon(canvas);
        canvas.restore();
    }

    public void setData(MapDrawState planData) {
        // The buffer is fetched before the null checks, so even a null plan replaces the field
        // with whatever getMapBitmap returns.
        buffer = wholeMapView.getMapBitmap();
        if (buffer == null || planData == null) {
            return;
        }
        this.planData = planData;
        Picture basePicture = planData.getBasePicture();
        Canvas canvas = new Canvas(buffer);
        // Clearing first keeps an earlier plan's pixels from showing through the new picture.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (basePicture != null) {
            canvas.drawPicture(basePicture);
        }
        redraw();
    }
}
