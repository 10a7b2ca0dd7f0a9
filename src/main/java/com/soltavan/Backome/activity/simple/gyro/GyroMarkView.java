/*
 * Renders a robot's cleaning map and track on a zoomable PhotoView. Two sources feed it: drawTrack
 * plots a byte-encoded point list on a 2048-square contour bitmap and a 256-square track bitmap,
 * and setData renders compressed map data through MapRenderer and applyMapData. Both paths update
 * startPoint, the scale fields and currentRect, notify the MapBuildListener and call
 * updateMarkers, which places the start point in view coordinates. onMatrixChanged records the
 * PhotoView transform that onDraw applies to the map layers, and the pulsing start marker is drawn
 * untransformed on top. Buffers exist only while the view is attached, and isReady guards both
 * entry points.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;

import app.map.theme.MapThemeMinimal;
import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.MapRenderer;
import com.yg.mapfactory.MapStyle;
import com.yg.mapfactory.model.ProMapData;
import com.soltavan.Backome.R;
import com.soltavan.Backome.model.GyroBean;
import com.soltavan.Backome.opencv.ContourProcessor;
import com.soltavan.Backome.utils.RobotUtils;

public class GyroMarkView extends PhotoView implements OnMatrixChangedListener {
    /**
     * 地图默认大小
     */
    public final int size = 2048;
    /**
     * 地图脉冲动画默认透明度
     */
    public final int pulseAlpha = 102;
    /**
     * 第一个点坐标，用与老版本DM定位
     */
    private Point firstPoint;
    /**
     * 轨迹当前矩形
     */
    private Rect currentRect;
    /**
     * 点画笔
     */
    private Paint pointPaint;
    /**
     * 点集
     */
    private float[] flowLines;
    /**
     * 流动点画笔
     */
    private Paint flowPaint;

    /**
     * 路径画笔
     */
    private Paint trackPaint;
    /**
     * 轨迹画布
     */
    private Canvas trackCanvas;
    /**
     * 轨迹
     */
    private Bitmap trackBitmap;
    /**
     * 轮廓画布
     */
    private Canvas contoursCanvas;
    /**
     * 轮廓
     */
    private Bitmap contoursBitmap;
    /**
     * 轮廓识别
     */
    private ContourProcessor contourDetector;
    /**
     * 绘图坐标,轨迹起点
     */
    private PointF startPoint;
    /**
     * 绘图坐标,轨迹终点
     */
    private Point endPoint;

    /**
     * 轨迹线标准大小 16
     */
    private int thickness = 16;
    /**
     * 充电桩bitmap
     */
    private Bitmap chargeBitmap;//充电桩

    /**
     * 点半径
     */
    private float dotRadius;
    /**
     * V 到终点点距离
     */
    private float markerOffset;

    /**
     * MapView边界
     */
    private RectF mapRect;
    /**
     * 记录轨迹点数
     */
    private int pointNum;      //点的数量
    /**
     * 画笔
     */
    private Paint dotPaint;
    /**
     * 表示绘制轨迹的框
     */
    private int maxValue = 256;//点框段数
    /**
     * 起点坐标-View
     */
    private PointF startViewPoint;
    /**
     * 终点坐标-View
     */
    private PointF endViewPoint;

    /**
     * 脉冲动画时长
     */
    public long pulsePeriod = 2000;

    /**
     * 地图构造配置
     */
    private MapStyle mapConfig;
    /**
     * Picture，yw_es_old 数据使用
     */
    private Picture overlayPicture;
    private boolean isWhiteBorder = false;

    /**
     * 地图是否准备好
     */
    private boolean isReady = false;

    /**
     * Last non-identity PhotoView transform; onDraw concatenates it so the map layers pan and zoom
     * with the image.
     */
    private Matrix viewMatrix = new Matrix();
    private float[] matrixValues = new float[9];

    /**
     * Contour-bitmap pixels per track unit. drawTrack multiplies each coordinate by it,
     * applyMapData replaces it with the renderer's count, and onDraw derives the flow-line width
     * from it.
     */
    public int proportion = 8;
    /**
     * Number of segments drawn into the small track bitmap; it is kept across calls while a
     * partial-track clean mode receives no new point.
     */
    private int trackPointLimit;
    // 工作线程
    private Handler workHandler;
    private HandlerThread workThread;

    // MARK 外部接口

    /**
     * 地图监听
     */
    public interface MapBuildListener {
        /**
         * Receives the current mapRect and a point count after each build; onMapError follows a
         * failed buffer allocation.
         */
        void onMapUpdate(RectF rectf, int pointNum);

        void onMapError();
    }

    private MapBuildListener buildListener;

    public GyroMarkView(Context context) {
        this(context, null);
    }

    public GyroMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GyroMarkView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        firstPoint = new Point();
        mapConfig = new MapStyle();
        MapThemeMinimal theme = new MapThemeMinimal();
        theme.opacity = 0.5f;
        theme.onPartition(mapConfig);
        // Marker sizes are given in dp (a 4 dp dot radius and a 9 dp marker offset) and converted
        // with the screen density.
        dotRadius = 4.0f * getResources().getDisplayMetrics().density;
        markerOffset = 9.0f * getResources().getDisplayMetrics().density;
        currentRect = new Rect();
        trackPaint = new Paint();
        trackPaint.setColor(mapConfig.pathColor);
        trackPaint.setStrokeWidth(thickness);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setAlpha(255);
        pointPaint = new Paint();
        // This color value carries no alpha, so the setAlpha(255) after it is what makes the white
        // opaque.
        pointPaint.setColor(0xFFFFFF);
        pointPaint.setStrokeWidth(0);
        pointPaint.setAlpha(255);
        dotPaint = new Paint();
        dotPaint.setColor(Color.RED);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);

        flowPaint = new Paint();
        flowPaint.setColor(0xFF27C0AF);
        flowPaint.setStrokeWidth(1);
        flowPaint.setAntiAlias(true);
        flowPaint.setStrokeCap(Paint.Cap.ROUND);
        flowPaint.setAlpha(255);
        flowPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        chargeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_gyro_charge);

        contourDetector = new ContourProcessor(getContext());
        startViewPoint = new PointF();
        endViewPoint = new PointF();
    }

    /**
     * 清理画布
     */
    private void clear() {
        if (contoursCanvas != null && contoursBitmap != null) {
            contoursCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // Clearing the contour layer also drops startPoint, so onDraw stops drawing the pulse
            // marker until the next build sets it.
            startPoint = null;
        }
        if (trackCanvas != null) {
            trackCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
    }

    /**
     * 创建地图画布
     */
    private boolean createBuffers() {
        try {
            // A 2048 x 2048 ARGB_8888 bitmap takes 16 MB at 4 bytes per pixel, so allocation can
            // fail. The track bitmap is 256 x 256 RGB_565 and holds unscaled track coordinates.
            contoursBitmap = Bitmap.createBitmap(size, size,
                    Bitmap.Config.ARGB_8888);
            trackBitmap = Bitmap.createBitmap(256, 256,
                    Bitmap.Config.RGB_565);
            contoursCanvas = new Canvas(contoursBitmap);
            trackCanvas = new Canvas(trackBitmap);
            return true;
        } catch (OutOfMemoryError oom) {
            // On failure both buffers are released and the listener is told. The false result
            // leaves isReady false, so drawTrack and setData do nothing.
            releaseBuffers();
            if (buildListener != null)
                buildListener.onMapError();
            return false;
        }
    }

    /**
     * 释放地图画布
     */
    private void releaseBuffers() {
        if (contoursBitmap != null && !contoursBitmap.isRecycled()) {
            contoursBitmap.recycle();
            contoursBitmap = null;
            contoursCanvas = null;
        }
        if (trackBitmap != null && !trackBitmap.isRecycled()) {
            trackBitmap.recycle();
            trackBitmap = null;
            trackCanvas = null;
        }
        System.gc();
    }

    private void drawCharger(Canvas canvas, PointF point) {
        dotPaint.setAlpha(255);
        canvas.drawBitmap(chargeBitmap, point.x - chargeBitmap.getWidth() / 2.0f,
                point.y - chargeBitmap.getHeight() / 2.0f, dotPaint);
    }

    private void drawDot(Canvas canvas, PointF point, int color) {
        dotPaint.setColor(color);
        canvas.drawCircle(point.x, point.y, dotRadius, dotPaint);
    }

    /**
     * 动画效果
     *
     * @param canvas  画布
     * @param point   点坐标
     * @param color   颜色
     */
    private void drawPulse(Canvas canvas, PointF point, int color) {
        // The radius grows from dotRadius to twice dotRadius and back over each period, using the
        // 0 to 1 factor from pulseValue.
        float v = pulseValue(pulsePeriod);
        dotPaint.setColor(color);
        dotPaint.setAlpha(pulseAlpha);
        canvas.drawCircle(point.x, point.y, dotRadius + v * dotRadius, dotPaint);
    }

    /**
     * 获取地图边界
     *
     * @return 地图边界
     */
    public RectF getRectF() {
        // Null until the first onMatrixChanged call.
        return mapRect;
    }

    /**
     * 地图是否准备好
     *
     * @return 状态
     */
    public boolean isReady() {
        return isReady;
    }

    /**
     * 伸缩监听
     *
     * @param rect   矩形
     * @param matrix 变换矩阵
     */
    @Override
    public void onMatrixChanged(RectF rect, Matrix matrix) {
        if (null == mapRect) {
            mapRect = new RectF();
        }
        mapRect.set(rect);
        // An identity matrix is stored as null, so changed compares only real transforms against
        // viewMatrix; Matrix.set(null) resets viewMatrix to identity.
        if (matrix != null && matrix.isIdentity()) {
            matrix = null;
        }
        boolean changed = (matrix == null && !viewMatrix.isIdentity())
                || (matrix != null && !viewMatrix.equals(matrix));
        if (changed) {
            viewMatrix.set(matrix);
            viewMatrix.getValues(matrixValues);
        }
        // Runs on every pan or zoom so the start marker follows the map.
        updateMarkers();
    }

    /**
     * 初始化工作线程
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Buffers are created on each attach, and a failed allocation keeps isReady false.
        isReady = createBuffers();
        workThread = new HandlerThread("FlowMapThread");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
    }

    /**
     * 释放画布并停止工作线程
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (workHandler != null) {
            // Pending work is dropped before the thread quits, and then the buffers are recycled.
            // Setting isReady to false makes later drawTrack and setData calls do nothing.
            workHandler.removeCallbacksAndMessages(null);
        }
        if (workThread != null) {
            workThread.quit();
        }
        releaseBuffers();
        isReady = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Map layers are drawn in map coordinates under the PhotoView transform. The marker drawn
        // after restore uses view coordinates already computed by updateMarkers.
        canvas.concat(viewMatrix);
        if (contoursBitmap != null) {
            canvas.drawBitmap(contoursBitmap, 0, 0, trackPaint);
        }
        if (overlayPicture != null) {
            canvas.drawPicture(overlayPicture);
        }
        // draw flow map
        if (flowLines != null) {
            flowPaint.setColor(mapConfig.lineColor);
            // Flow-line width scales with proportion: the default 8 gives width 2, and values
            // below 4 are held at 1 so the lines stay visible.
            float strokeWidth = (proportion / 4f);
            if (strokeWidth < 1f) {
                strokeWidth = 1f;
            }
            flowPaint.setStrokeWidth(strokeWidth);
            canvas.drawLines(flowLines, flowPaint);
        }
        canvas.restore();

        if (startPoint != null) {
            drawPulse(canvas, startViewPoint, mapConfig.shadowColor);
            drawDot(canvas, startViewPoint, mapConfig.goToColor);
            // Requesting another frame while a start point exists keeps the pulse animating
            // continuously.
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置轨迹及点位置
     *
     * @param bean 轨迹数据
     */
    public void drawTrack(GyroBean bean, boolean newPoint, int cleanMode) {
        // The call is ignored when bean is null or the buffers are not ready. The point count is
        // the shorter of the X and Y arrays, and an empty track resets the view.
        if (bean != null && isReady) {
            byte[] pointX = bean.getPointX();
            byte[] pointY = bean.getPointY();
            pointNum = 0;
            // 取X、Y最少坐标
            if (pointX != null && pointY != null) {
                pointNum = Math.min(pointX.length, pointY.length);
            }

            if (pointNum <= 0) {
                reset();
                return;
            }

            this.clear();
            startPoint = new PointF();

            // 决定轨迹小位图中绘制的点数
            if (!RobotUtils.isPartialTrackMode(cleanMode))
                trackPointLimit = pointNum;
            if (newPoint)
                trackPointLimit = pointNum;

            Point lastPoint;
            int lastPointX, lastPointY, curPointX, curPointY;
            int canvaLastPointX, canvaLastPointY, canvaCurPointX, canvaCurPointY;

            try {
                currentRect.setEmpty();
                for (int i = 1; i < pointNum; i++) {
                    // Each byte is read unsigned (0 to 255), the axes are swapped and flipped
                    // against maxValue, and the result is scaled. With maxValue 256, proportion 8
                    // and a pointY byte of 64, x is 192 on the track bitmap and 1536 on the
                    // contour bitmap.
                    lastPointX = maxValue - (pointY[i - 1] & 0xFF);
                    lastPointY = maxValue - (pointX[i - 1] & 0xFF);
                    curPointX = maxValue - (pointY[i] & 0xFF);
                    curPointY = maxValue - (pointX[i] & 0xFF);
                    canvaLastPointX = proportion * lastPointX;
                    canvaLastPointY = proportion * lastPointY;
                    canvaCurPointX = proportion * curPointX;
                    canvaCurPointY = proportion * curPointY;
                    expandRect(canvaCurPointX, canvaCurPointY);
                    // firstPoint ends up holding the last point of the list, in contour
                    // coordinates.
                    if (i == pointNum - 1) {
                        firstPoint.x = canvaCurPointX;
                        firstPoint.y = canvaCurPointY;
                    }
                    // Consecutive equal points draw a circle whose diameter is the track thickness
                    // instead of a line.
                    if (canvaLastPointX == canvaCurPointX
                            && canvaLastPointY == canvaCurPointY) {
                        //相同轨迹绘画圆形
                        contoursCanvas.drawCircle(canvaLastPointX, canvaLastPointY,
                                (float) thickness / 2, trackPaint);
                        // i counts segments from 1, so a limit of n draws the segments that end at
                        // points 1 through n.
                        if (i <= trackPointLimit) {
                            trackCanvas.drawPoint(lastPointX, lastPointY,
                                    pointPaint);
                        }
                    } else {
                        //不相同绘画线
                        contoursCanvas.drawLine(canvaLastPointX, canvaLastPointY,
                                canvaCurPointX, canvaCurPointY, trackPaint);
                        if (i <= trackPointLimit) {
                            trackCanvas.drawLine(lastPointX, lastPointY,
                                    curPointX, curPointY, pointPaint);
                            trackCanvas.drawPoint(curPointX, curPointY,
                                    pointPaint);
                        }
                    }
                }

                //起点坐标
                lastPoint = startPoint == null ? null : new Point();
                if (lastPoint != null) {
                    // The start marker goes on the last point of the list, in contour coordinates.
                    lastPointX = maxValue - (pointY[pointNum - 1] & 0xFF);
                    lastPointY = maxValue - (pointX[pointNum - 1] & 0xFF);
                    startPoint.set(proportion * lastPointX, proportion * lastPointY);
                }

                if (mapConfig.drawOutline) {
                    // Outline mode passes the drawn layer to the detector and then shows the
                    // detector's result bitmap in place of contoursBitmap.
                    contourDetector.highlightContours(contoursBitmap, isWhiteBorder);
                    getContoursBitmap();
                }

                if (buildListener != null) {
                    // mapRect is still null here if no matrix change has been reported yet.
                    buildListener.onMapUpdate(mapRect, pointNum);
                }
                updateMarkers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getContoursBitmap() {
        setContoursBitmap(contourDetector.getResultBitmap());
    }

    private void setContoursBitmap(Bitmap contoursBitmap) {
        this.contoursBitmap = contoursBitmap;
    }

    public Rect getCurrentRect() {
        return this.currentRect;
    }

    public Point getFirstPoint() {
        return this.firstPoint;
    }

    /**
     * 获取当前轨迹
     *
     * @return 轨迹位图
     */
    public Bitmap getMapBitmap() {
        // A track of fewer than two points has no segments, so no bitmap is returned.
        if (pointNum < 2) {
            return null;
        }
        return trackBitmap;
    }

    public float[] pointToView(Point point) {
        // Returns the offset that brings point to the view center. scale is the displayed map
        // width over 2048: a mapRect width of 1024 gives 0.5, so x = 1000 gives px = width/2 - 500
        // - mapRect.left. Null or (0, 0) gives a zero offset, and mapRect must already be set.
        if (point == null || point.x == 0 && point.y == 0) {
            return new float[]{0, 0};
        } else {
            float scale = mapRect.width() / size;
            float px = getWidth() / 2f - point.x * scale - mapRect.left;
            float py = getHeight() / 2f - point.y * scale - mapRect.top;
            return new float[]{px, py};
        }
    }

    /**
     * 老版本DM：获取第一个点与中心点偏移量
     *
     * @return 偏移量
     */
    public float[] getMidpointDm() {
        // Same offset as pointToView, computed for firstPoint, but this one returns zero while
        // mapRect is still null.
        if (firstPoint == null || mapRect == null)
            return new float[]{0, 0};
        if (firstPoint.x == 0 && firstPoint.y == 0) {
            return new float[]{0f, 0f};
        } else {
            float scale = mapRect.width() / size;
            float px = getWidth() / 2f - firstPoint.x * scale - mapRect.left;
            float py = getHeight() / 2f - firstPoint.y * scale - mapRect.top;
            return new float[]{px, py};
        }
    }

    /**
     * 获取画点数
     *
     * @return 点号
     */
    public int getPointNum() {
        return pointNum;
    }

    /**
     * 获取地图边长
     *
     * @return 边长
     */
    public int getSide() {
        return size;
    }

    /**
     * 配置是否绘制边框
     *
     * @param is 是否绘制
     */
    public void setDrawBorder(boolean is) {
        mapConfig.drawOutline = is;
    }

    /**
     * 设置地图状态监听
     *
     * @param buildListener 监听
     */
    public void setMapBuildListener(MapBuildListener buildListener) {
        this.buildListener = buildListener;
    }

    /**
     * 是否显示流动线
     */
    public void setShowTrack(boolean is) {
        // Read by applyMapData, which takes flow lines from new map data only while this is true;
        // lines already loaded stay.
        mapConfig.showZones = is;
    }

    /**
     * 重置及清理画布
     */
    public void reset() {
        clear();
        pointNum = 0;
        updateMarkers();
    }

    /**
     * 外部监听传入地图数据
     *
     * @param mapData 地图压缩数据
     */
    public void setData(ProMapData mapData) {
        if (mapData == null || !isReady) return;
        // The renderer gets the label yw_es, and applyMapData then branches on the label of the
        // returned state.
        MapDrawState layer = MapRenderer.createLayer(mapConfig,
                mapData, size, "yw_es");
        applyMapData(layer);
    }

    public void setIsWhiteBorder(boolean isWhiteBorder) {
        this.isWhiteBorder = isWhiteBorder;

    }

    /**
     * 根据状态更新地图状态，掉需要页面更新
     *
     * @param state 地图状态
     */
    private void applyMapData(MapDrawState state) {
        try {
            // The map state overrides the track scale, the coordinate maximum and the start point,
            // so a later drawTrack uses these values.
            proportion = state.getCount();
            maxValue = state.getSelectedIndex();
            startPoint = state.getCenter();
            if (state.getBounds() != null)
                currentRect = state.getBounds();
            //yw_es_old版本需要切图，类型是picture，其他的是bitmap
            if ("yw_es_old".equals(state.getLabel())) {
                overlayPicture = state.getOverlayPicture();
            } else {
                Canvas canvas = new Canvas(contoursBitmap);
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                Picture basePicture = state.getBasePicture();
                if (basePicture != null)
                    canvas.drawPicture(basePicture);
                if (mapConfig.showZones) {
                    flowLines = state.getAngles();
                }
            }
            if (buildListener != null) {
                buildListener.onMapUpdate(mapRect, countPoints(state));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateMarkers();
    }

    /**
     * 获取点号
     *
     * @param state 需要获取点数的地图
     * @return 点数
     */
    private int countPoints(MapDrawState state) {
        int pointsNum;
        if (state.getXValues() == null) {
            pointsNum = 0;
        } else
            pointsNum = Math.round(state.getXValues().length / 2f);
        return pointsNum;
    }

    /**
     * 校准地图边界
     *
     * @param w 坐标
     * @param h 坐标
     */
    private void expandRect(int w, int h) {
        // An all-zero rect counts as empty and is seeded with the first point, so the bounds start
        // at a real point rather than growing from the origin.
        if (currentRect.equals(new Rect())) {
            currentRect.right = w;
            currentRect.left = w;
            currentRect.bottom = h;
            currentRect.top = h;
        }
        if (w > currentRect.right) currentRect.right = w;
        if (w < currentRect.left) currentRect.left = w;
        if (h > currentRect.bottom) currentRect.bottom = h;
        if (h < currentRect.top) currentRect.top = h;
    }

    /**
     * 充电桩和设备初始位置动画
     */
    private void updateMarkers() {
        // Writes the start point's view position into startViewPoint, which onDraw uses for the
        // pulse and the dot.
        if (startPoint != null && mapRect != null)
            GyroBoundsUtil.mapPointFToRect(mapRect, size, size,
                    startPoint, startViewPoint, 0.5f, 0.5f);
        if (endPoint != null && mapRect != null) {
            GyroBoundsUtil.mapPointToRect(mapRect, size, size, endPoint, endViewPoint,
                    0.5f, 0.5f);
            // The end marker is raised by markerOffset (9 dp) above its computed point.
            endViewPoint.set(endViewPoint.x, endViewPoint.y - markerOffset);
        }
        invalidate();
    }

    /**
     * 图片闪烁
     *
     * @param period 间隔
     * @return 时间戳
     */
    private float phaseOf(long period) {
        long now = System.currentTimeMillis();
        // Phase is the position within the current period: with period 2000 and a clock remainder
        // of 500 it is 0.25.
        long offset = now % period;
        return (float) offset / (float) period;
    }

    /**
     * 动画所需计算
     *
     * @param period 间隔
     * @return 动画变化率
     */
    private float pulseValue(long period) {
        float phase = phaseOf(period);
        // Triangle wave: phase 0 gives 1, phase 0.5 gives 0 and phase 1 gives 1 again; phase 0.25
        // gives 0.5.
        float t = 1.0f - phase * 2.0f;
        return Math.abs(t);
    }

    public int getThickness() {
        return thickness;
    }

    public int getProportion() {
        return proportion;
    }
}
