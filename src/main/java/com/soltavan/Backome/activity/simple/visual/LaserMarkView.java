/*
 * Holds a map, decodes it on a background HandlerThread into a pixel canvas, and paints the result
 * in onDraw together with an optional marker image. setData stores the data and works out the cell
 * offset and the origin, then queues buildMapTask. onAttachedToWindow starts the thread and
 * allocates the bitmaps, and onDetachedFromWindow stops the thread and frees them. After drawing
 * the cells, the worker turns the point data and the goto path into a Path, a last point and line
 * segments, and passes them to MapBuildListener on the main thread. PhotoView's matrix callback
 * keeps mapRect and displayMatrix up to date for drawing and for mapToView.
 */
package com.soltavan.Backome.activity.simple.visual;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Base64;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.soltavan.Backome.R;
import com.soltavan.Backome.model.LaserMapData;
import app.res.AppResources;

/**
 * Renders the map into a 2048x2048 bitmap on a worker thread, two pixels per map cell, and draws
 * it under the transform from onMatrixChanged. Maps smaller than 1024 cells are centred through
 * mapTranslation.
 */
public class LaserMarkView extends PhotoView implements OnMatrixChangedListener, FloatListener {
    public final int mapSide = 2048;
    public final int capacity = 102;
    public final static int HALF_SIDE = 1024;
    private Paint markerPaint = new Paint();
    private Paint obstaclePaint = new Paint();
    private Paint freePaint = new Paint();
    public long delayMillis = 2000;
    private Bitmap canvasBitmap, mapBitmap, markerBitmap;
    private RectF mapRect;
    private Matrix displayMatrix = new Matrix();
    /**
     * Holds the nine entries of displayMatrix and is refilled whenever onMatrixChanged changes
     * that matrix.
     */
    private float[] matrixValues = new float[9];
    private boolean mapReady = false;
    /**
     * Rotation about the bitmap centre (1024, 1024), rebuilt by onValueChanged.
     */
    private Matrix rotationMatrix = new Matrix();
    private Canvas canvas;
    private PointF markerPoint;
    private LaserMapData mapData;
    /**
     * Offset in map cells added before the times-two scaling, so the bitmap pixel is (translation
     * + cell) * 2.
     */
    private Point mapTranslation = new Point();
    private final int proportion = 2;
    /**
     * The stroke width equals the pixels per cell, so each drawn point is two pixels wide and
     * neighbouring cells, two pixels apart, touch.
     */
    public final int thickness = proportion;
    private Path pointPath;
    private PointF lastPoint;
    private MapBuildListener listener;
    private Rect currentRect;
    private HandlerThread workThread;
    private Handler workHandler;

    private int obstacleColor = 0xFFE0ECF9;
    private int freeColor = 0xFF5BABFD;
    private int markerResId = R.drawable.img_visual_charge;

    public LaserMarkView(Context context) {
        this(context, null);
    }

    public LaserMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaserMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Uses CLEAR mode so the previous build's cells become fully transparent instead of being
     * blended over.
     */
    private void clearCanvas() {
        if (canvas != null && canvasBitmap != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    /**
     * Allocates two 2048x2048 ARGB_8888 bitmaps of 16,777,216 bytes each, so an OutOfMemoryError
     * is a real possibility here.
     */
    private boolean createBitmaps() {
        try {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            canvasBitmap = Bitmap.createBitmap(mapSide, mapSide, config);
            // mapBitmap starts as a blank mutable copy, so onDraw has a bitmap to paint before the
            // first build finishes.
            mapBitmap = canvasBitmap.copy(config, true);
            canvas = new Canvas(canvasBitmap);
            return true;
        } catch (OutOfMemoryError e) {
            releaseBitmaps();
            // On the run from the constructor no listener can be set yet, so a failure there is
            // only visible through isMapReady().
            if (listener != null) listener.onBuildFailed();
            return false;
        }
    }

    /**
     * Clears PhotoView's own image before recycling the two map bitmaps.
     */
    private void releaseBitmaps() {
        setImageResource(0);
        setImageDrawable(null);
        if (mapBitmap != null && !mapBitmap.isRecycled()) {
            mapBitmap.recycle();
            mapBitmap = null;
        }
        if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
            // The canvas is dropped along with its bitmap so that clearCanvas, which checks both,
            // skips drawing into recycled memory.
            canvas = null;
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
    }

    /**
     * Centres the half-size marker bitmap on the point and forces full opacity.
     */
    private void drawMarker(Canvas canvas, PointF point) {
        markerPaint.setAlpha(255);
        canvas.drawBitmap(markerBitmap, point.x - markerBitmap.getWidth() / 2f,
                point.y - markerBitmap.getHeight() / 2f, markerPaint);
    }

    /**
     * Reads the free colour, obstacle colour and marker resource from XML (falling back to the
     * field defaults), sets up the three paints, scales the marker to half size and allocates the
     * bitmaps.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.LaserMarkView);
            if (typedArray != null) {
                freeColor = typedArray.getColor(AppResources.StyleableIds.LaserMarkView_mapColor, freeColor);
                obstacleColor = typedArray.getColor(AppResources.StyleableIds.LaserMarkView_obstaclesColor, obstacleColor);
                markerResId = typedArray.getResourceId(AppResources.StyleableIds.LaserMarkView_chargeResId, markerResId);
                typedArray.recycle();
            }
        }
        obstaclePaint.setColor(obstacleColor);
        obstaclePaint.setStrokeWidth(thickness);
        obstaclePaint.setStrokeCap(Paint.Cap.BUTT);
        obstaclePaint.setAlpha(255);
        freePaint.setColor(freeColor);
        freePaint.setStrokeWidth(thickness);
        freePaint.setStrokeCap(Paint.Cap.BUTT);
        freePaint.setAlpha(255);
        markerPaint.setColor(0xFF23FFFF);
        markerPaint.setAntiAlias(true);
        markerPaint.setStyle(Paint.Style.FILL);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), markerResId);
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);
        markerBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix, true);
        // Runs during construction, so mapReady is false from the start if the allocation failed.
        mapReady = createBitmaps();
    }

    /**
     * Handler() with no arguments binds to the constructing thread's looper, and the worker posts
     * its results through it.
     */
    private Handler mainHandler = new Handler();

    /**
     * Segments in Canvas.drawLines layout: four floats per segment (x0, y0, x1, y1), or null when
     * fewer than two points exist.
     */
    private float[] gotoPathLines;

    /**
     * Uses the shorter of the two arrays, so extra x or y values are ignored. Three points give
     * two segments in eight floats. Each value becomes (coordinate + origin + translation) * 2.
     * For example, x 10 with originX -5 and translation 212 gives 434.
     */
    private void buildPathLines() {
        try {
            float[] x = mapData.getLaser_goto_path_x();
            float[] y = mapData.getLaser_goto_path_y();
            int length = x != null && y != null ? (x.length > y.length ? y.length : x.length) : 0;
            if (length < 2) {
                gotoPathLines = null;
                return;
            }
            gotoPathLines = new float[(length - 1) * 4];
            for (int i = 1; i < length; i++) {
                gotoPathLines[i * 4 - 4] = (x[i - 1] + originX + mapTranslation.x) * 2;
                gotoPathLines[i * 4 - 3] = (y[i - 1] + originY + mapTranslation.y) * 2;
                gotoPathLines[i * 4 - 2] = (x[i] + originX + mapTranslation.x) * 2;
                gotoPathLines[i * 4 - 1] = (y[i] + originY + mapTranslation.y) * 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each four-byte record holds a little-endian signed 16-bit x and y in tenths of a cell.
     * Trailing bytes that don't fill a record are skipped. Input shorter than four bytes leaves
     * the previous pointPath and lastPoint in place.
     */
    private void parsePathData(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            if (bytes != null && bytes.length >= 4) {
                lastPoint = new PointF();
                pointPath = new Path();
                float x = 0, pX, y = 0, pY;
                // Acts only at i = 3, 7, 11 and so on, the last byte of each record. The first
                // record (i == 3) starts the path with moveTo.
                for (int i = 3; i < bytes.length; i++) {
                    if ((i + 1) % 4 == 0) {
                        try {
                            // The short cast makes values above 32767 negative: bytes 0xFF 0xFF
                            // give -1, which is -0.1 of a cell. Bytes 0x64 0x00 give 100, which is
                            // 10.0 cells.
                            pX = (short) (((bytes[i - 3] & 0xff) | (bytes[i - 2] & 0xff) << 8));
                            pY = (short) (((bytes[i - 1] & 0xff) | (bytes[i] & 0xff) << 8));
                            x = (pX / 10f + originX + mapTranslation.x) * 2;
                            y = (pY / 10f + originY + mapTranslation.y) * 2;
                            if (i == 3) {
                                pointPath.moveTo(x, y);
                            } else {
                                pointPath.lineTo(x, y);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                lastPoint.set(x, y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshView() {
        invalidate();
    }

    /**
     * Runs on the worker thread. Each byte packs four 2-bit cells, highest pair first. 0 is drawn
     * as free and 1 as an obstacle, while 2 and 3 are not drawn but still advance the column,
     * which wraps at mapWidth. For example, byte 0x1B is 00 01 10 11: free, obstacle, then two
     * undrawn cells.
     */
    private Runnable buildMapTask = new Runnable() {
        @Override
        public void run() {
            try {
                int mapWidth = mapData.getMapWidth();
                byte[] bytes = Base64.decode(mapData.getMapData(), Base64.DEFAULT);
                int cells;
                int x = 0, y = 0;
                Point point;
                clearCanvas();
                // Reset so that setMostEdge builds the bounds from this build's cells only.
                currentRect = null;
                for (byte b : bytes) {
                    cells = b & 0xFF;
                    for (int i = 0; i < 4; i++) {
                        // cells is 0 to 255, so v is never negative and v % 4 keeps just the two
                        // bits for this cell.
                        int v = cells >> (6 - i * 2);
                        switch (v % 4) {
                            case 0:
                                point = new Point((mapTranslation.x + x) * 2, (mapTranslation.y + y) * 2);
                                canvas.drawPoint(point.x, point.y, freePaint);
                                setMostEdge(point);
                                break;

                            case 1:
                                point = new Point((mapTranslation.x + x) * 2, (mapTranslation.y + y) * 2);
                                canvas.drawPoint(point.x, point.y, obstaclePaint);
                                setMostEdge(point);
                                break;
                        }
                        x++;
                        if (x == mapWidth) {
                            x = 0;
                            y++;
                        }
                    }
                }
                // Path parsing reads originX, originY and mapTranslation, which setData sets
                // before queueing this task.
                parsePathData(mapData.getPointData());
                buildPathLines();
                // onDraw paints this finished snapshot rather than canvasBitmap, which the next
                // build clears and redraws.
                mapBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
                // Copied into locals so the posted callback delivers this build's results even if
                // a later build replaces the fields first.
                final Path builtPath = pointPath;
                final PointF builtPoint = lastPoint;
                final float[] builtLines = gotoPathLines;
                // invalidate and the listener must run on the UI thread, so both are posted to
                // mainHandler.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                        if (listener != null) {
                            listener.onBuildComplete(mapRect, builtPath, builtPoint, builtLines);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onBuildFailed();
                    }
                });
            }
        }
    };

    /**
     * Bounding box, in bitmap pixels, of the cells drawn in the last build. It is null before a
     * build or when no cell was drawn.
     */
    public Rect getCurrentRect() {
        return currentRect;
    }

    public Point getMapTranslation() {
        return mapTranslation;
    }

    /**
     * Grows the box to include the point, making a new Rect each time. For example, box
     * (10,10,20,20) with point (30,4) becomes (10,4,30,20).
     */
    private void setMostEdge(Point point) {
        int minX, maxX, minY, maxY;
        if (currentRect == null) {
            minX = maxX = point.x;
            minY = maxY = point.y;
        } else {
            minX = currentRect.left;
            maxX = currentRect.right;
            minY = currentRect.top;
            maxY = currentRect.bottom;
        }
        currentRect = new Rect(point.x < minX ? point.x : minX,
                point.y < minY ? point.y : minY,
                point.x > maxX ? point.x : maxX,
                point.y > maxY ? point.y : maxY);
    }

    public int getSide() {
        return mapSide;
    }

    public int getProportion() {
        return proportion;
    }

    public int getThickness() {
        return thickness;
    }

    /**
     * 将地图上的点显示到屏幕上
     *
     * @param mapPoint 点在地图上的位置
     * @return 相对于地图的位置换算成当前视图上的位置
     */
    public float[] mapToView(Point mapPoint) {
        // Needs onMatrixChanged to have run first, since that is where mapRect is set. The point
        // (0,0) counts as absent and yields a zero offset.
        if (mapPoint == null || (mapPoint.x == 0 && mapPoint.y == 0))
            return new float[]{0, 0};
        // ratio is the on-screen size of one bitmap pixel. For example, mapRect width 1024, left
        // 0, view width 1080 and point x 1000 give ratio 0.5 and deltaX = 540 - 500 - 0 = 40.
        float ratio = mapRect.width() / mapSide;
        float deltaX = getWidth() / 2f - mapPoint.x * ratio - mapRect.left;
        float deltaY = getHeight() / 2f - mapPoint.y * ratio - mapRect.top;
        return new float[]{deltaX, deltaY};
    }

    public boolean hasMapOrigin() {
        return mapData != null && mapData.getMapOrigin() != null && mapData.getMapOrigin().length > 1;
    }

    public boolean isMapReady() {
        return mapReady;
    }

    /**
     * Coordinates are bitmap pixels, because onDraw draws the marker under displayMatrix in bitmap
     * space. Values above 2048 return early and leave any current marker unchanged.
     */
    public void setMarker(boolean enable, double x, double y) {
        if (enable) {
            if (x > mapSide || y > mapSide) return;
            markerPoint = new PointF();
            markerPoint.set((float) x, (float) y);
        } else {
            markerPoint = null;
        }
        refreshView();
    }


    @Override
    public void onMatrixChanged(RectF rect, Matrix matrix) {
        if (mapRect == null) {
            mapRect = new RectF();
        }
        mapRect.set(rect);
        // An identity matrix is treated as null. Matrix.set(null) resets displayMatrix to
        // identity, so both cases are compared the same way.
        if (matrix != null && matrix.isIdentity()) {
            matrix = null;
        }
        if ((matrix == null && !displayMatrix.isIdentity()) || (matrix != null && !displayMatrix.equals(matrix))) {
            displayMatrix.set(matrix);
            displayMatrix.getValues(matrixValues);
        }
        refreshView();
    }

    /**
     * 视图旋转时通过此方法通知
     *
     * @param angle 视图的角度
     */
    @Override
    public void onValueChanged(float angle) {
        // Angles 0, 90 and -90 leave rotationMatrix as it was. Other angles are negated and folded
        // toward zero: angle 60 gives -60, which lies in (-90, -45) and becomes 30. Angle 30 gives
        // -30, which stays as it is.
        if (angle != 0 && angle != -90 && angle != 90) {
            float rot = -angle;
            if (rot > -90 && rot < -45) {
                rot += 90;
            } else if (rot > 45 && rot < 90) {
                rot -= 90;
            }
            rotationMatrix.reset();
            rotationMatrix.postRotate(rot, HALF_SIDE, HALF_SIDE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new worker thread starts on each attach. workHandler is null while detached, so data
        // set then is built on the next attach.
        workThread = new HandlerThread("LaserMapThread");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        // The bitmaps are recreated here after a detach has released them.
        if (canvasBitmap == null) {
            mapReady = createBitmaps();
        }
        if (mapData != null) workHandler.post(buildMapTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (workThread != null) {
            workThread.quit();
            // A build already running finishes before its bitmaps are recycled.
            try {
                workThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        workHandler = null;
        releaseBitmaps();
        mapReady = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep displayMatrix from affecting anything drawn after this view's own
        // content.
        canvas.save();
        canvas.concat(displayMatrix);
        if (mapBitmap != null) {
            // freePaint is used only for its full alpha here. Its colour does not tint the bitmap.
            canvas.drawBitmap(mapBitmap, 0, 0, freePaint);
        }
        if (markerPoint != null) {
            drawMarker(canvas, markerPoint);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(LaserMapData map) {
        // Null is ignored, and the current data stays in place.
        if (map == null) return;
        mapData = map;
        int mapWidth = map.getMapWidth();
        int mapHigh = map.getMapHigh();
        // Centres a map under 1024 cells in the 1024-cell area. For example, width 600 gives
        // (1024-600)/2 = 212. Maps of 1024 or more get no offset; other widths keep the previous
        // translation.
        if (mapWidth > 0 && mapWidth < HALF_SIDE) {
            mapTranslation.x = (HALF_SIDE - mapWidth) / 2;
        } else if (mapWidth >= HALF_SIDE) {
            mapTranslation.x = 0;
        }
        if (mapHigh > 0 && mapHigh < HALF_SIDE) {
            mapTranslation.y = (HALF_SIDE - mapHigh) / 2;
        } else if (mapHigh >= HALF_SIDE) {
            mapTranslation.y = 0;
        }
        // When the new data has no usable origin, the previous originX and originY are kept.
        if (map.getMapOrigin() != null && map.getMapOrigin().length > 1) {
            originX = map.getMapOrigin()[0];
            originY = map.getMapOrigin()[1];
        }
        if (workHandler == null) return;
        // Drops any queued build so that only the latest data is built. A build that is already
        // running is not interrupted.
        workHandler.removeCallbacksAndMessages(null);
        workHandler.post(buildMapTask);
    }

    /**
     * Origin offset in map cells, added to the path and goto coordinates before the centring
     * offset and scaling.
     */
    float originX = 0, originY = 0;

    public void setMapBuildListener(MapBuildListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks are delivered on the main thread from a build. onBuildFailed can also come
     * straight from createBitmaps when a reattach fails to allocate.
     */
    public interface MapBuildListener {
        void onBuildComplete(RectF mapRect, Path pathBuffer, PointF pointPosition, float[] gotos);

        void onBuildFailed();
    }
}
