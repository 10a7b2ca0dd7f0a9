/*
 * Draws a map built from Base64 packets over a zoomable PhotoView, along with start, destination
 * and current-position markers. setData copies the packets, sorts them by packet index and posts a
 * build to a worker thread that onAttachedToWindow creates. The build decodes each cell's x, y and
 * flag bytes into mark, trail and route points and paints them into a 2048-pixel bitmap and a
 * 256-pixel copy. It then passes a snapshot to the main thread under the view's lock. The main
 * thread installs the snapshot, recomputes marker positions and notifies the MapBuildListener.
 * onMatrixChanged stores the displayed rect and transform that onDraw, refreshPositions and the
 * screen-offset helpers read, so those helpers need that callback to have run first.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Base64;

import app.res.AppResources;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.soltavan.Backome.R;
import com.soltavan.Backome.model.FlowMapData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 流动地图标记 View
 */
public class FlowMarkView extends PhotoView implements OnMatrixChangedListener {

    /**
     * Called on the main thread after each build, with the current displayed rect and the number
     * of distinct mark cells as point.
     */
    public interface MapBuildListener {
        void onMapBuilt(RectF rectF, int point);
    }
    /**
     * A cell coordinate from 1 to 256 times proportion 8 gives a map pixel up to 2048, so the map
     * bitmap and all point coordinates use this side length.
     */
    public final int mapSize = 2048;
    public final static int MAX_BOUND = 256;
    public final int proportion = 8;
    /**
     * Stroke width of pointPaint, equal to proportion, so each drawn point covers about one cell.
     */
    private int thickness = 8;

    /**
     * Last non-identity matrix reported by onMatrixChanged, or identity; onDraw concatenates it
     * before drawing the snapshot.
     */
    private Matrix transformMatrix;
    private float[] matrixValues;

    public int trailColor, markColor, routeColor, pointerColor;
    /**
     * Upward shift in pixels (9dp) applied to the start and end icon positions.
     */
    private float offsetY;

    private HandlerThread handlerThread;
    /**
     * workHandler runs builds on the worker looper, and mainHandler carries the finished result
     * back to the thread that built the view.
     */
    private Handler workHandler, mainHandler;

    /**
     * View-space positions for the markers, filled by refreshPositions from the map-pixel points
     * below.
     */
    private PointF startPos, endPos, currentPos;
    private float dotRadius;

    private Bitmap chargeBitmap, positioningBitmap;

    private Canvas bitmapCanvas, bufferCanvas;
    private Paint ringPaint, fillPaint;

    /**
     * Period of the pulse animation: triangleWave goes from 1 to 0 and back within these 2000 ms.
     */
    public long timeCycle = 2000; //ms

    private MapBuildListener mapBuildListener;
    private RectF mapRectF;
    /**
     * fullBitmap holds the map at 2048 pixels a side, and snapshot is the copy onDraw shows,
     * replaced only on the main thread.
     */
    private Bitmap fullBitmap, mapBitmap, snapshot;
    /**
     * Written by the worker and read by snapshotRunnable, always inside
     * synchronized(FlowMarkView.this).
     */
    private Bitmap pendingSnapshot;
    private int pendingMarkCount;
    /**
     * Map-pixel coordinates; a null start or end point hides that icon, and a current point of
     * (0,0) hides the dot.
     */
    private Point startPoint,endPoint,currentPoint;
    List<FlowMapData.MapDataBean> mapDataList;
    private Paint pointPaint, routePaint,clearPaint;
    /**
     * Cell count of the last packet decoded, not a total across packets.
     */
    private int pointNum;

    ArrayList<Point> markPoints;
    ArrayList<Point> trailPoints;
    ArrayList<Point> routePoints;
    private Runnable drawMapRunnable, snapshotRunnable;
    /**
     * Last point of the route from the latest build; it keeps its previous value when the route
     * has fewer than two points.
     */
    private Point firstPoint;
    /**
     * Bounding box, in map pixels, of the cells whose x and y bytes are both nonzero.
     */
    private Rect currentRect;

    public FlowMarkView(Context context) {
        this(context, null);
    }

    public FlowMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowMarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pointPaint = new Paint();
        routePaint = new Paint();
        clearPaint = new Paint();
        fillPaint = new Paint();
        currentPoint = new Point();
        currentPos = new PointF();
        startPos = new PointF();
        endPos = new PointF();
        transformMatrix = new Matrix();
        matrixValues = new float[9];
        ringPaint = new Paint();
        // Defaults, overridden by initAttributes when the layout supplies the styled colors.
        pointerColor = 0xFFF76380;
        trailColor = 0xFFC77171;
        markColor = 0xFF453E7E;
        routeColor = 0xFF27C0AF;
        firstPoint = new Point();
        currentRect = new Rect();

        // Worker-side build: it reads mapDataList at run time, so it always uses the newest list
        // that setData stored.
        drawMapRunnable = new Runnable() {
            @Override
            public void run() {
                if (mapDataList == null) return;
                // The lists and the bounds are rebuilt from scratch on every run, not merged with
                // the previous map.
                markPoints.clear();
                trailPoints.clear();
                routePoints.clear();
                currentRect.setEmpty();
                for (FlowMapData.MapDataBean mapDataBean : mapDataList) {
                    try {
                        byte[] x_bytes = Base64.decode(mapDataBean.getX_info(), Base64.DEFAULT);
                        byte[] y_bytes = Base64.decode(mapDataBean.getY_info(), Base64.DEFAULT);
                        byte[] flag_bytes = Base64.decode(mapDataBean.getMap_data(), Base64.DEFAULT);
                        // The shortest of the three arrays limits the cells, so extra bytes in a
                        // longer array are ignored; pointNum is overwritten for every packet.
                        int num = minOf(x_bytes.length, y_bytes.length, flag_bytes.length);
                        pointNum = num;
                        if (num <= 0) continue;

                        for (int i = 0; i < num; i++) {
                            byte y = y_bytes[i];
                            byte x = x_bytes[i];
                            // The y byte sets the horizontal pixel and the x byte the vertical
                            // one, both flipped and scaled: y 16 gives px (256-16)*8 = 1920, and x
                            // 128 gives py 1024; bytes 0 to 255 map to 2048 down to 8.
                            int px = (MAX_BOUND-((int) y & 0xFF))*proportion;
                            int py =(MAX_BOUND-((int) x & 0xFF))*proportion;
                            //获取最完整的路径区域
                            if (!(y == 0x00)&&!(x == 0x00)) {
                                // Every px and py is at least 8, so an all-zero rect only means no
                                // cell has been added yet; the first cell then sets all four
                                // edges.
                                if (currentRect.equals(new Rect())) {
                                    currentRect.left = currentRect.right = px;
                                    currentRect.top = currentRect.bottom = py;
                                }

                                if (px > currentRect.right) {
                                    currentRect.right = px;
                                }
                                if (px < currentRect.left) {
                                    currentRect.left = px;
                                }
                                if (py > currentRect.bottom) {
                                    currentRect.bottom = py;
                                }
                                if (py < currentRect.top) {
                                    currentRect.top = py;
                                }
                            }
                            // Flag 1 is a mark, 2 a trail point, and 3 or 4 a route point; any
                            // other value is neither drawn nor listed, though it still extends the
                            // bounds.
                            int flag = (int) flag_bytes[i] & 0xFF;
                            switch (flag) {
                                case 1:
                                    Point mark = new Point(px, py);
                                    // Duplicate mark cells are dropped by a linear scan, so the
                                    // count passed to onMapBuilt counts distinct cells.
                                    if (!isMarked(mark)) {
                                        markPoints.add(mark);
                                    }
                                    break;
                                case 2:
                                    trailPoints.add(new Point(px, py));
                                    break;
                                case 3:
                                case 4:
                                    routePoints.add(new Point(px, py));
                                    break;
                                default:
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        // A packet that fails to decode is skipped; the cells already added from
                        // earlier packets stay.
                        e.printStackTrace();
                    }
                }
                try {
                    // Clears both bitmaps to transparent before drawing the new points on them.
                    clearCanvases();

                    // Trails are drawn first and marks over them, so a cell that is both shows the
                    // mark color; pointPaint is left in markColor.
                    pointPaint.setColor(trailColor);
                    for (Point trail : trailPoints) {
                        bitmapCanvas.drawPoint(trail.x, trail.y, pointPaint);
                    }

                    pointPaint.setColor(markColor);
                    for (Point mark : markPoints) {
                        bitmapCanvas.drawPoint(mark.x, mark.y, pointPaint);
                    }

                    // Joins consecutive route points with 2-pixel lines in list order, which the
                    // packet-index sort fixes; the last point also becomes the current position.
                    for (int i = 1; i < routePoints.size(); i++) {
                        Point p1 = routePoints.get(i - 1);
                        Point p2 = routePoints.get(i);
                        bitmapCanvas.drawLine(p1.x, p1.y, p2.x, p2.y, routePaint);
                        if (i==(routePoints.size()-1)) {
                            firstPoint = p2;
                            currentPoint.set(p2.x,p2.y);
                        }
                    }
                    // mapBitmap, which getMapBitmap hands out, is the same map at one pixel a cell.
                    bufferCanvas.drawBitmap(fullBitmap, null, new Rect(0, 0, MAX_BOUND, MAX_BOUND), null);
                    // This runs on the worker thread. The snapshot is copied here; showing it and
                    // the listener call are handed to the main thread.
                    Bitmap built = fullBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    synchronized (FlowMarkView.this) {
                        pendingSnapshot = built;
                        pendingMarkCount = markPoints.size();
                    }
                    // Showing the result and calling the listener need the main thread, so only
                    // the copy is made on the worker.
                    mainHandler.post(snapshotRunnable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // A Handler with no looper argument binds to the looper of the constructing thread, which
        // is where snapshotRunnable runs.
        mainHandler = new Handler();
        snapshotRunnable = new Runnable() {
            @Override
            public void run() {
                Bitmap built;
                int markCount;
                synchronized (FlowMarkView.this) {
                    built = pendingSnapshot;
                    markCount = pendingMarkCount;
                }
                // With no snapshot pending, the old snapshot and positions stay as they are, but
                // the listener is still called.
                if (built != null) {
                    snapshot = built;
                    refreshPositions();
                }
                if (mapBuildListener != null) {
                    // mapRectF is still null here if the view has not reported a displayed rect
                    // through onMatrixChanged yet.
                    mapBuildListener.onMapBuilt(mapRectF, markCount);
                }
            }
        };

        markPoints = new ArrayList<>();
        trailPoints = new ArrayList<>();
        routePoints = new ArrayList<>();
        initAttributes(context, attrs);
    }

    /**
     * PorterDuff CLEAR sets every pixel to zero whatever the paint color.
     */
    private void clearCanvases() {
        if (bitmapCanvas != null && fullBitmap != null) {
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        if (bufferCanvas != null) {
            bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    private void createBitmaps() {
        // At 4 bytes a pixel this bitmap takes 2048*2048*4 = 16,777,216 bytes.
        fullBitmap = Bitmap.createBitmap(mapSize, mapSize, Bitmap.Config.ARGB_8888);
        // RGB_565 has no alpha, so cleared or transparent areas of the small copy come out black.
        mapBitmap = Bitmap.createBitmap(256,256, Bitmap.Config.RGB_565);
    }

    /**
     * Offsets by half the bitmap size so the icon is centered on pos.
     */
    private void drawChargeIcon(Canvas canvas, PointF pos) {
        fillPaint.setAlpha(255);
        canvas.drawBitmap(chargeBitmap,
                pos.x - (chargeBitmap.getWidth() / 2),
                pos.y - (chargeBitmap.getHeight() / 2),
                fillPaint);
    }
    private void drawPositioningIcon(Canvas canvas, PointF pos) {
        fillPaint.setAlpha(255);
        ringPaint.setAlpha(255);
        canvas.drawBitmap(positioningBitmap,
                pos.x - (positioningBitmap.getWidth() / 2),
                pos.y - (positioningBitmap.getHeight() / 2),
                fillPaint);
        // k runs from 0 to 2 over 1500 ms; at a phase of 0.75, k is 1.5, so the outer oval is
        // drawn at alpha 127 and the inner one at 0.375 of the width with alpha 255-63 = 192.
        float k = phase(1500) * 2;
        float cX = pos.x;
        // The ovals are centered on the bottom edge of the icon and are one third of its height
        // tall.
        float cY = pos.y+positioningBitmap.getHeight()/2;
        int width = positioningBitmap.getWidth();
        int height = positioningBitmap.getHeight();
        float left = cX - (width / 2);
        float right = cX + (width / 2);
        float top = cY-height/6;
        float bottom = cY+height/6;
        // In the first half the outer ring grows from nothing to full size while its alpha falls
        // from 255 to 192; afterwards it stays full size at alpha 127.
        if (k<=1) {
            ringPaint.setAlpha(255 - (int) (k * 127 / 2));
            canvas.drawOval(new RectF(
                    cX - (width / 2) * k,
                    cY - (height / 6) * k,
                    cX + (width / 2) * k,
                    cY + (height / 6) * k),
                    ringPaint);
        }else {
            ringPaint.setAlpha(127);
            canvas.drawOval(new RectF(left,top,right,bottom),ringPaint);
        }
        // In the second half an inner ring grows from half to full size while its alpha falls from
        // 255 to 128.
        if (k>=1) {
            if (k<=2) {
                ringPaint.setAlpha(255-(int)((k-1)*127));
                canvas.drawOval(new RectF(
                        cX-(width/4)*k,
                        cY-(height/12)*k,
                        cX+(width/4)*k,
                        cY+(height/12)*k), ringPaint);
            }
        }

    }


    /**
     * Solid circle of dotRadius at the given view position.
     */
    private void drawDot(Canvas canvas, PointF pos, int color) {
        fillPaint.setColor(color);
        canvas.drawCircle(
                pos.x,
                pos.y,
                dotRadius,
                fillPaint);
    }

    /**
     * The radius swings between dotRadius and twice dotRadius as k moves through the triangle
     * wave, drawn at alpha 102.
     */
    private void drawPulse(Canvas canvas, PointF pos, int color) {
        float k = triangleWave(timeCycle) ;
        fillPaint.setColor(color);
        fillPaint.setAlpha(dotAlpha);
        canvas.drawCircle(
                pos.x,
                pos.y,
                dotRadius+dotRadius*k,
                fillPaint);
    }

    /**
     * Point.equals compares x and y, so this is a value check done by a linear scan over the
     * marks.
     */
    private boolean isMarked(Point p) {
        for (Point point : markPoints) {
            if (point.equals(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 102 out of 255, about 40 percent opacity.
     */
    public final int dotAlpha = 102;

    private void initAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            // The robotColor, mapColor, obstaclesColor and trackColor attributes feed the pointer,
            // mark, trail and route colors, with the same fallback colors as the constructor.
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.FlowMarkView);
            if (a != null) {
                pointerColor = a.getColor(AppResources.StyleableIds.FlowMarkView_robotColor, 0xFFF76380);
                markColor = a.getColor(AppResources.StyleableIds.FlowMarkView_mapColor, 0xFF453E7E);
                trailColor = a.getColor(AppResources.StyleableIds.FlowMarkView_obstaclesColor, 0xFFC77171);
                routeColor = a.getColor(AppResources.StyleableIds.FlowMarkView_trackColor, 0xFF27C0AF);
                a.recycle();
            }

        }
        // Scales by screen density: at density 2.75 the dot radius is 22 px and the icon lift is
        // 24.75 px.
        dotRadius = getResources().getDisplayMetrics().density*8;
        offsetY = getResources().getDisplayMetrics().density*9;

        pointPaint.setColor(markColor);
        pointPaint.setStrokeWidth(thickness);
        pointPaint.setStrokeCap(Paint.Cap.BUTT);
        pointPaint.setAlpha(255);

        // 0xFFFFFF has a zero alpha byte, so the setAlpha call that follows makes the paint opaque
        // white.
        clearPaint.setColor(0xFFFFFF);
        clearPaint.setStrokeWidth(0);
        clearPaint.setAlpha(255);

        fillPaint.setColor(Color.RED);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        routePaint.setColor(routeColor);
        routePaint.setStrokeCap(Paint.Cap.ROUND);
        routePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        routePaint.setStrokeWidth(2);
        routePaint.setAlpha(255);

        // This color also has a zero alpha byte; drawPositioningIcon sets the alpha before every
        // oval it draws.
        ringPaint.setColor(0xFEF234);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(4);
        ringPaint.setStyle(Paint.Style.STROKE);
        Bitmap bit = BitmapFactory.decodeResource(getResources(),
                R.drawable.img_visual_charge);
        Matrix m = new Matrix();
        // The charge icon is scaled to half its decoded size, while the positioning icon keeps its
        // full size.
        m.postScale(0.5f, 0.5f);
        chargeBitmap = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), m, true);
        positioningBitmap =BitmapFactory.decodeResource(getResources(),
                R.drawable.img_positioning2);
        // The bitmaps must exist before the two canvases are bound to them; the build later draws
        // through these canvases.
        createBitmaps();
        bitmapCanvas = new Canvas(fullBitmap);
        bufferCanvas = new Canvas(mapBitmap);

    }


    /**
     * Boxes the arguments and returns the smallest; it is only called with three lengths.
     */
    private int minOf(Integer... numbers) {
        List<Integer> list = Arrays.asList(numbers);
        return Collections.min(list);
    }


    /**
     * Fraction of the current cycle, from 0 up to but not including 1: with a cycle of 1500, a
     * clock ending in 3750 ms gives 750/1500 = 0.5.
     */
    private float phase(long cycle) {
        return (float) (System.currentTimeMillis() % cycle) / cycle;
    }

    /**
     * A phase of 0 gives 1, 0.5 gives 0 and 0.75 gives 0.5.
     */
    private float triangleWave(long cycle) {
        return Math.abs(1 - 2 * phase(cycle));//0<level<1
    }


    /**
     * Each point is converted only when mapRectF exists, so markers keep their old positions until
     * a displayed rect has been reported; the view then redraws.
     */
    private void refreshPositions() {
        //refresh pointer position
        if (currentPoint != null && mapRectF != null) {
            GyroBoundsUtil.mapPointToRect(mapRectF, mapSize, mapSize, currentPoint, currentPos, 0.5f, 0.5f);
        }
        //refresh start position
        if (startPoint != null && mapRectF != null) {
            GyroBoundsUtil.mapPointToRect(mapRectF, mapSize, mapSize, startPoint, startPos, 0.5f, 0.5f);
            // Lifts the icon by offsetY so it sits above its cell.
            startPos.set(startPos.x, startPos.y - offsetY);
        }
        //refresh destination position

        if (endPoint!=null&& mapRectF !=null) {
            GyroBoundsUtil.mapPointToRect(mapRectF, mapSize, mapSize, endPoint, endPos, 0.5f, 0.5f);
            endPos.set(endPos.x,endPos.y-offsetY);
        }
        invalidate();
    }

    /**
     * Sorts in place by ascending packet index, which sets the order of the route lines.
     */
    private static void sortByPacketIndex(List<FlowMapData.MapDataBean> beans) {
        // 调用Collections的sort()方法 进行排序
        Collections.sort(beans, new Comparator<FlowMapData.MapDataBean>() {
            // 重写compare()方法
            public int compare(FlowMapData.MapDataBean a, FlowMapData.MapDataBean b) {
                try {
                    int s1 = a.getPacket_index();
                    int s2 = b.getPacket_index();
                    return s1 - s2;
                } catch (Exception e) {
                }
                // An exception from either getter makes the pair compare as equal.
                return 0;
            }
        });
    }
    public float[] pointToScreen(Point point){
        // (0,0) counts as no point. mapRectF must already be set by onMatrixChanged. With a
        // 2048-wide rect at left 0 and a view 1080 wide, point x 1024 gives 540 - 1024 = -484.
        if (point==null||(point.x==0&&point.y==0)) return new float[]{0,0};
        float rate = mapRectF.width()/mapSize;
        return new float[]{
                getWidth()/2-(point.x*rate)-mapRectF.left,
                getHeight()/2-(point.y*rate)-mapRectF.top
        };
    }
    public void setStartPoint(boolean isCharge, double positionX, double positionY) {
        if (isCharge) {
            // A coordinate above 2048 leaves the previous start point unchanged and skips the
            // refresh; the cast drops fractions, so 100.9 becomes 100.
            if(positionX>2048||positionY>2048)return;
            startPoint = new Point();
            startPoint.set((int) positionX, (int) positionY);
        } else {
            startPoint = null;
        }
        refreshPositions();
    }
    public void setEndPoint(boolean isLocation, double destinationX, double destinationY) {
        if (isLocation) {
            // Same rule as setStartPoint: out-of-range destinations leave the previous end point
            // in place.
            if(destinationX>2048||destinationY>2048)return;
            endPoint = new Point();
            endPoint.set((int) destinationX, (int) destinationY);
        } else {
            endPoint = null;
        }
        refreshPositions();
    }
    public int getProportion(){

        return proportion;
    }
    public int getSide(){

        return mapSize;
    }
    public Rect getCurrentRect(){

        return currentRect;
    }
    public Point getFirstPoint(){
        return firstPoint;
    }

    public Bitmap getMapBitmap(){
        // Returns null when the last decoded packet had fewer than two cells, even if earlier
        // packets had more.
        if (pointNum<2) return null;
        return mapBitmap;
    }
    public float[] getMidpointDm(){
        // Same offset as pointToScreen, applied to the last route point; it also needs mapRectF to
        // be set.
        if (firstPoint==null||(firstPoint.x==0&&firstPoint.y==0)) return new float[]{0,0};
        float rate = mapRectF.width()/mapSize;
        return new float[]{
                getWidth()/2-(firstPoint.x*rate)-mapRectF.left,
                getHeight()/2-(firstPoint.y*rate)-mapRectF.top
        };
    }

    public int getPointNum(){
        return pointNum;
    }
    @Override
    public void onMatrixChanged(RectF rectF, Matrix matrix) {
        if (mapRectF == null) mapRectF = new RectF();
        mapRectF.set(rectF);
        // An identity matrix is handled as null, so both forms count as no transform.
        if (matrix != null && matrix.isIdentity()) {
            matrix = null;
        }
        if ((matrix == null && !transformMatrix.isIdentity())
                || (matrix != null && !transformMatrix.equals(matrix))) {
            // Matrix.set with null resets to identity, which covers the branch where the incoming
            // matrix is null.
            transformMatrix.set(matrix);
            transformMatrix.getValues(matrixValues);
        }
        refreshPositions();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts a fresh worker thread and handler, and setData posts to whichever is
        // current.
        handlerThread = new HandlerThread("FlowMapThread");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handlerThread != null) {
            // Quitting drops queued builds; a later attach creates a new thread.
            handlerThread.quit();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The snapshot is in map pixels, so it is drawn under the view transform, while the icons
        // below are drawn in view coordinates after restore.
        canvas.concat(transformMatrix);
        if (snapshot != null)
            canvas.drawBitmap(snapshot, 0, 0, pointPaint);
        canvas.restore();
        if (startPoint != null) {
            drawChargeIcon(canvas, startPos);
        }
        if (endPoint != null) {
            drawPositioningIcon(canvas, endPos);
        }

        // (0,0) is the initial value of currentPoint, so no dot appears until a build sets a route
        // end.
        if (currentPoint != null && !(currentPoint.x == 0 && currentPoint.y == 0)) {
            drawDot(canvas, currentPos, pointerColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * workHandler exists only after onAttachedToWindow, so this must be called while the view is
     * attached.
     */
    public void setData(FlowMapData mapData) {
        if (mapData == null) return;
        List<FlowMapData.MapDataBean> mapDataList = mapData.getMap_data();
        if (mapDataList == null) return;
        // Sorts a copy, so the worker never iterates a list that is being sorted.
        mapDataList = new ArrayList<>(mapDataList);
        sortByPacketIndex(mapDataList);
        this.mapDataList = mapDataList;
        // Drops a build that has not started yet, so only the newest data is built; a build
        // already running still completes.
        workHandler.removeCallbacksAndMessages(null);
        workHandler.post(drawMapRunnable);
    }

    public void setMapBuildListener(MapBuildListener mapBuildListener) {
        this.mapBuildListener = mapBuildListener;
    }

    public RectF getRectF(){
        return mapRectF;
    }

    public int getThickness(){
        return thickness;
    }

}
