/*
 * Renders a robot's track over a zoomable PhotoView. Decoded byte coordinates are drawn as line
 * segments into a 2048-pixel square offscreen bitmap, which is copied, optionally passed through
 * ContourProcessor for outlining, and painted under the transform matrix in onDraw. A byte value v
 * becomes the pixel (256 - v) * 8, with the X and Y arrays swapped on screen. setMapBounds must
 * supply the displayed map rectangle before the robot and position markers can be placed, since
 * updateLayout converts them to view coordinates from it. While either marker is shown, onDraw
 * invalidates itself every frame to animate the halo and pulse.
 */
package com.soltavan.Backome.activity.simple.visual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Base64;

import com.github.chrisbanes.photoview.PhotoView;
import com.yg.mapfactory.model.VisualMapData;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.simple.gyro.GyroBoundsUtil;
import com.soltavan.Backome.model.GyroBean;
import com.soltavan.Backome.opencv.ContourProcessor;

import java.util.List;

public class VisualMarkView extends PhotoView {
    /**
     * Side length in pixels of the offscreen track bitmap and of the coordinate space that track,
     * charge and position points use.
     */
    private final int mapSide = 2048;
    private final int haloAlpha = 102;
    /**
     * Byte coordinates are subtracted from this before scaling, so a value v maps to (256 - v) *
     * 8: v = 0 gives 2048 and v = 255 gives 8, keeping every point inside the bitmap.
     */
    private final int baseSide = 256;
    
    /**
     * Notified by setData(VisualMapData) after a track has been drawn, receiving the current map
     * rectangle, which is null if setMapBounds has not yet been called.
     */
    public interface MapBuildListener {
        void onMapBuilt(RectF mapBounds);
    }
    private MapBuildListener mapBuildListener;
    private Paint trackPaint;
    private Paint clearPaint;
    private Paint dashPaint;
    /**
     * Offscreen bitmap the segments are drawn into through bufferCanvas; contoursBitmap holds the
     * copy actually painted in onDraw.
     */
    private Bitmap trackBuffer;
    private Bitmap contoursBitmap;
    private Canvas bufferCanvas;
    /**
     * Robot location in bitmap coordinates; robotScreen holds its view-coordinate version computed
     * in updateLayout.
     */
    private PointF robotPoint;
    private float markerRadius;
    private long periodMillis;
    /**
     * Extra matrix concatenated before drawing bitmap-space content; kept as identity when
     * setMapBounds receives null or an identity matrix.
     */
    private Matrix transform;
    private float[] matrixValues;

    /**
     * Length of the last X array handed to setData or setTrackData, reported by getPointNum.
     */
    private int pointCount = 0;
    private final int unitX = 8;
    private final int unitY = 8;
    private Paint fillPaint;
    private boolean drawBorder = true;
    private boolean bufferReady = false;
    private ContourProcessor contourDetector;

    private Track track;
    private Bitmap chargeIcon;
    private Point chargePoint;
    private Point positionPoint;
    private Bitmap positionIcon;
    private PointF spare;
    private PointF positionPixel;
    private float positionOffset;
    private Paint pulsePaint;
    public int markerColor;
    public int accentColor;
    private RectF mapBounds;

    private int trackColor = Color.CYAN;
    private int haloColor = Color.CYAN;
    public int getSide() {
        return mapSide;
    }
    public int getSide_1x() {
        return baseSide;
    }
    public int getProportion() {
        return unitX;
    }

    public boolean isBufferReady() {
        return bufferReady;
    }

    public VisualMarkView(Context context) {
        super(context);
        initResources();
    }

    public VisualMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public VisualMarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    /**
     * Called from every constructor. Sizes depend on screen density: with density 2 the marker
     * radius is 8 px and the position icon is lifted by 18 px.
     */
    private void initResources() {
        float density = getResources().getDisplayMetrics().density;
        markerRadius = 4 * density;
        positionOffset = 9 * density;

        markerColor = 0xFFBDD5FF;
        accentColor = 0xFFFFF2AA;

        trackPaint = new Paint();
        trackPaint.setColor(0x5BACFC);
        trackPaint.setStrokeWidth(8.0f);
        trackPaint.setStrokeCap(Paint.Cap.BUTT);
        trackPaint.setAlpha(0xFF);
        clearPaint = new Paint();
        clearPaint.setColor(0xFFFFFF);
        clearPaint.setStrokeWidth(0.0f);
        clearPaint.setAlpha(0xFF);

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        pulsePaint = new Paint();
        pulsePaint.setColor(0xC4F790);
        pulsePaint.setAntiAlias(true);
        pulsePaint.setStrokeWidth(4.0f);
        pulsePaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint();
        dashPaint.setColor(0xEECA6A);
        dashPaint.setStrokeWidth(1f);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAlpha(0xFF);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));

        firstPoint = new Point();
        spare = new PointF();
        positionPixel = new PointF();
        periodMillis = 2000;
        transform = new Matrix();
        matrixValues = new float[9];

        guidePaint = new Paint();
        guidePaint.setColor(0xFF27C0AF);
        guidePaint.setStrokeWidth(2.0f);
        guidePaint.setAntiAlias(true);
        guidePaint.setStrokeCap(Paint.Cap.SQUARE);
        guidePaint.setStyle(Paint.Style.STROKE);

        Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_visual_charge);
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(0.5f, 0.5f);
        // The charge icon is kept at half its resource size; drawChargeIcon centres it on the
        // charge point.
        chargeIcon = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), scaleMatrix, true);
        positionIcon = BitmapFactory.decodeResource(getResources(), R.drawable.img_positioning2);
        createBuffer();

        contourDetector = new ContourProcessor(getContext());
        // createBuffer leaves trackBuffer null when allocation fails, in which case no canvas is
        // created and track drawing has nothing to write into.
        if (trackBuffer != null) {
            bufferCanvas = new Canvas(trackBuffer);
        }
    }

    /**
     * Sets the dashed overlay track. A track with a missing or empty X or Y array is treated as no
     * track, which also switches updateLayout back to a hardware layer.
     */
    public void setData(Track track) {
        if (track == null
                || null == track.getPointX() || null == track.getPointY()
                || 0 == track.getPointX().length || 0 == track.getPointY().length) {
            this.track = null;
        } else {
            this.track = track;
        }
        updateLayout();
    }

    /**
     * Rebuilds the track bitmap from Base64-encoded byte arrays. Each byte is read unsigned and
     * consecutive points are joined with lines. The result is copied to contoursBitmap and
     * optionally outlined, then the listener and layout are updated.
     */
    public void setData(VisualMapData data) {
        if (null == data) {
            return;
        }
        byte[] pointX = new byte[0];
        byte[] pointY = new byte[0];
        // If decoding throws, both arrays stay empty and the call falls through to the zero-point
        // branch.
        try {
            String x = data.getRobot_x();
            String y = data.getRobot_y();
            if (x == null || y == null) {
                return;
            }
            pointX = Base64.decode(x, Base64.DEFAULT);
            pointY = Base64.decode(y, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }
        pointCount = pointX.length;
        // Arrays of unequal length are rejected before anything is cleared, so the previous
        // drawing stays on screen.
        if (pointX.length != pointY.length) {
            return;
        }
        resetBuffers();
        if (pointCount <= 0) {
            clearTrack();
            // With no track points, the robot can still be shown at an explicit position from
            // getRobotPoint, mapped with the same (256 - v) * 8 rule and axis swap.
            if (!data.isDrawTrack() && data.getRobotPoint() != null) {
                robotPoint = new PointF();
                List<Integer> robotPoint = data.getRobotPoint();
                int x0 = (baseSide - robotPoint.get(0)) * unitX;
                int y0 = (baseSide - robotPoint.get(1)) * unitX;
                this.robotPoint.set(y0, x0);
                updateLayout();
            }
            return;
        }

        robotPoint = new PointF();
        for (int i = 1; i < pointCount; i++) {
            try {
                // The screen X comes from the Y array and the screen Y from the X array; for
                // example pointY = 6 and pointX = 16 give (2000, 1920).
                int startX = (baseSide - (pointY[i - 1] & 0xFF)) * unitX;
                int startY = (baseSide - (pointX[i - 1] & 0xFF)) * unitX;
                int endX = (baseSide - (pointY[i] & 0xFF)) * unitX;
                int endY = (baseSide - (pointX[i] & 0xFF)) * unitX;
                // firstPoint takes the start of the first segment. It is then overwritten with the
                // end of the last segment when there are three or more points, so only two-point
                // tracks leave it at the start.
                if (i == 1){
                    firstPoint.x = startX;
                    firstPoint.y = startY;
                }else if (i == pointCount-1){
                    firstPoint.x = endX;
                    firstPoint.y = endY;
                }
                // Repeated consecutive points produce no mark here; distinct ones get a start dot
                // plus a line. A failing segment is logged and the loop continues with the next.
                if (startX != endX || startY != endY) {
                    bufferCanvas.drawPoint(startX, startY, trackPaint);
                    bufferCanvas.drawLine(startX, startY, endX, endY, trackPaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An explicit robot position is used only when isDrawTrack is false; otherwise the robot
        // sits on the last track point.
        if (!data.isDrawTrack() && data.getRobotPoint() != null) {
            List<Integer> robotPoint = data.getRobotPoint();
            int x0 = (baseSide - robotPoint.get(0)) * unitX;
            int y0 = (baseSide - robotPoint.get(1)) * unitX;
            this.robotPoint.set(y0, x0);
        } else {
            int x0 = (baseSide - (pointX[pointX.length - 1] & 0xFF)) * unitX;
            int y0 = (baseSide - (pointY[pointY.length - 1] & 0xFF)) * unitX;
            this.robotPoint.set(y0, x0);
        }

        if (null != trackBuffer) {
            // This copy is what onDraw paints. With drawBorder set, it is handed to
            // ContourProcessor and then replaced by the processor's result bitmap.
            contoursBitmap = trackBuffer.copy(Bitmap.Config.ARGB_8888, true);
            if (drawBorder) {
                contourDetector.highlightContours(contoursBitmap, false);
                getContoursBitmap();
            }
        }
        if (null != mapBuildListener) {
            mapBuildListener.onMapBuilt(mapBounds);
        }
        updateLayout();
    }

    /**
     * Wipes the offscreen bitmap to transparent and shows the empty copy. If the buffer or canvas
     * is missing it does nothing, leaving robotPoint as it was.
     */
    private void resetBuffers() {
        if (null == bufferCanvas || null == trackBuffer) {
            return;
        }
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        contoursBitmap = trackBuffer.copy(Bitmap.Config.ARGB_8888, true);
        robotPoint = null;
    }

    private Point firstPoint;
    public Point getFirstPoint(){return firstPoint;};
    /**
     * Returns the offset that would place firstPoint at the view centre, relative to mapBounds'
     * top-left. With mapBounds 1024 wide at (0, 0), a 1080 by 1920 view and firstPoint (1024,
     * 512), the scale is 0.5 and the result is (28, 704). A firstPoint at the origin yields (0,
     * 0); otherwise mapBounds must already be set.
     */
    public float[] getMidpointDm() {
        if (firstPoint==null||(firstPoint.x ==0 && firstPoint.y ==0)){
            return new float[]{0,0};
        }
        float scaleRatio = mapBounds.width() / mapSide;
        float viewCenterX = getWidth() / 2f;
        float viewCenterY = getHeight() / 2f;

        float x = viewCenterX - firstPoint.x * scaleRatio;
        float y = viewCenterY - firstPoint.y * scaleRatio;

        // 计算实际点的偏移
        return new float[]{x - mapBounds.left,y - mapBounds.top};
    }

    public int getPointNum() {
        return pointCount;
    }

    /**
     * Stores the displayed map rectangle and an optional extra matrix, then recomputes view
     * positions for the robot and position markers.
     */
    public void setMapBounds(RectF rect,Matrix matrix) {
        if (null == mapBounds) {
            mapBounds = new RectF();
        }
        mapBounds.set(rect);

        if (matrix != null && matrix.isIdentity()) {
            matrix = null;
        }
        // The matrix is copied only when it actually changes; a null argument here resets
        // transform to identity.
        if (matrix == null && !transform.isIdentity() || matrix != null && !transform.equals(matrix)) {
            transform.set(matrix);
            transform.getValues(matrixValues);
        }
        updateLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        // Everything up to restore is drawn in bitmap coordinates under transform; the markers
        // after it use view coordinates already computed by updateLayout.
        canvas.concat(transform);

        if (null != contoursBitmap) {
            canvas.drawBitmap(contoursBitmap, 0, 0, trackPaint);
        }

        if (null != chargePoint) {
            drawChargeIcon(canvas, chargePoint);
        }

        if (null != track) {
            drawTrackPoints(canvas);
        }

        canvas.restore();

        if (null != positionPoint) {
            drawPositionPulse(canvas, positionPixel);
            // Keeps the pulse animating when there is no robot marker to trigger redraws.
            if (null == robotPoint) {
                invalidate();
            }
        }

        if (null != robotPoint) {
            drawHalo(canvas, robotScreen, haloColor);
            drawDot(canvas, robotScreen, trackColor);
            // Redraws continuously so the halo keeps pulsing; this also covers the position pulse
            // when both markers are shown.
            invalidate();
        }
    }

    // 机器人在视图中的坐标
    private PointF robotScreen = new PointF();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Frees both bitmaps and the canvas. Afterwards resetBuffers does nothing and segment drawing
     * fails: setData logs each failing segment, while setTrackData stops at the first one.
     */
    public void releaseBuffers() {
        setImageResource(0);
        setImageDrawable(null);

        if (trackBuffer != null && !trackBuffer.isRecycled()) {
            bufferCanvas = null;
            trackBuffer.recycle();
            trackBuffer = null;
        }
        if (contoursBitmap != null && !contoursBitmap.isRecycled()) {
            contoursBitmap.recycle();
            contoursBitmap = null;
        }
    }
    public void setContoursBitmap(Bitmap contoursBitmap) {
        this.contoursBitmap = contoursBitmap;
    }

    public void setIfDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
    }

    public void setMapBuildListener(MapBuildListener mapBuildListener) {
        this.mapBuildListener = mapBuildListener;
    }


    /**
     * Coordinates are in the 2048-pixel bitmap space. Values above 2048 leave the previous charge
     * point unchanged, while negative ones are accepted.
     */
    public void setChargePoint(boolean draw, int x, int y) {
        if (draw) {
            if (x > mapSide || y > mapSide){
                return;
            }
            this.chargePoint = new Point();
            this.chargePoint.set(x, y);
        } else {
            this.chargePoint = null;
        }
        updateLayout();
    }

    /**
     * Same drawing as setData(VisualMapData) but from raw byte arrays, with a dot for repeated
     * points instead of nothing, no explicit robot position and no listener callback. The overlay
     * track is replaced even if the byte arrays are then rejected.
     */
    public void setTrackData(GyroBean trackBean, boolean isIntegrate, int mapType, Track track) {
        byte[] pointX = trackBean.getPointX();
        byte[] pointY = trackBean.getPointY();
        pointCount = pointX == null ? 0 : pointX.length;

        // 设置新轨迹并处理null情况
        if (track == null || track.getPointX() == null || track.getPointY() == null
                || track.getPointX().length == 0 || track.getPointY().length == 0) {
            this.track = null;
        } else {
            this.track = track;
        }

        // 验证输入数组有效性
        if (pointX == null || pointY == null || pointX.length != pointY.length) {
            return;
        }

        // 清空缓冲区
        resetBuffers();

        // 未填充数组时提前返回
        if (pointCount <= 0) {
            updateLayout();
            return;
        }

        robotPoint = new PointF();
        for (int i = 1; i < pointCount; i++) {
            try {
                int startX = (baseSide - (pointY[i - 1] & 0xFF)) * unitX;
                int startY = (baseSide - (pointX[i - 1] & 0xFF)) * unitX;
                int endX = (baseSide - (pointY[i] & 0xFF)) * unitX;
                int endY = (baseSide - (pointX[i] & 0xFF)) * unitX;
                if (i == 1){
                    firstPoint.x = startX;
                    firstPoint.y = startY;
                }else if (i == pointCount-1){
                    firstPoint.x = endX;
                    firstPoint.y = endY;
                }
                if (startX != endX || startY != endY) {
                    bufferCanvas.drawLine(startX, startY, endX, endY, trackPaint);
                } else {
                    bufferCanvas.drawPoint(startX, startY, trackPaint);
                }
            } catch (Exception e) {
                // Stops at the first failing segment, leaving the remaining ones undrawn.
                break;
            }
        }

        // robotPoint is always non-null here, so the robot is placed on the last track point.
        if (robotPoint != null) {
            int lastX = (baseSide - (pointX[pointX.length - 1] & 0xFF)) * unitX;
            int lastY = (baseSide - (pointY[pointY.length - 1] & 0xFF)) * unitX;
            robotPoint.set(lastY, lastX);
        }

        if (null != trackBuffer) {
            contoursBitmap = trackBuffer.copy(Bitmap.Config.ARGB_8888, true);
            if (drawBorder) {
                contourDetector.highlightContours(contoursBitmap, false);
                getContoursBitmap();
            }
        }

        updateLayout();
    }

    /**
     * Same bounds rule as setChargePoint; the point is converted to view coordinates in
     * updateLayout.
     */
    public void setPositionPoint(boolean isShow, int x, int y) {
        if (isShow) {
            if (x > mapSide || y > mapSide){
                return;
            }
            positionPoint = new Point();
            positionPoint.set(x, y);
        } else {
            positionPoint = null;
        }
        updateLayout();
    }

    /**
     * Replaces contoursBitmap with the ContourProcessor result rather than returning anything;
     * callers run highlightContours first.
     */
    public void getContoursBitmap() {
        setContoursBitmap(contourDetector.getResultBitmap());
    }

    /**
     * Clears the drawn track and the dashed overlay, while the charge and position points are
     * kept.
     */
    public void clearTrack() {
        resetBuffers();
        pointCount = 0;
        track = null;
        updateLayout();
    }

    /**
     * 绘制位置指示脉冲
     */
    private void drawPositionPulse(Canvas canvas, PointF pixel) {
        // The icon is centred on pixel. Both ellipses are centred halfHeight lower, at the icon's
        // bottom edge, and at full size are one third as tall as the icon's half-height.
        fillPaint.setAlpha(255);
        pulsePaint.setAlpha(255);

        // 计算椭圆参数
        float halfWidth = positionIcon.getWidth() / 2f;
        float halfHeight = positionIcon.getHeight() / 2f;
        float centerX = pixel.x;
        float centerY = pixel.y + halfHeight;

        // 绘制基础图标
        canvas.drawBitmap(
                positionIcon,
                centerX - halfWidth,
                pixel.y - halfHeight,
                fillPaint
        );

        // 计算动画状态
        float timeFraction = getTimeFraction(1500) * 2;
        // 计算椭圆参数
        float left = centerX - halfWidth;
        float right = centerX + halfWidth;
        float top = centerY - halfHeight / 3;
        float bottom = centerY + halfHeight / 3;

        // 第一阶段渐变
        if (timeFraction <= 1) {
            // timeFraction runs from 0 to just under 2 over 1500 ms. In this first half the inner
            // ellipse grows from nothing to full width while alpha drops from 255 to 192; for
            // example at 0.5 it has half the width and alpha 224.
            int alpha = 255 - (int) (timeFraction * 127 / 2);
            pulsePaint.setAlpha(alpha);

            float scaledWidth = halfWidth * timeFraction;
            float scaledHeight = halfHeight / 3 * timeFraction;

            canvas.drawOval(new RectF(
                    centerX - scaledWidth,
                    centerY - scaledHeight,
                    centerX + scaledWidth,
                    centerY + scaledHeight
            ), pulsePaint);
        } else {
            // In the second half the inner ellipse stays at full size with alpha 127.
            pulsePaint.setAlpha(255 / 2);
            canvas.drawOval(new RectF(left, top, right, bottom), pulsePaint);
        }

        // 第二阶段渐变
        if (timeFraction >= 1 && timeFraction <= 2) {
            // In the second half an outer ellipse grows from half to nearly the full icon width
            // while alpha falls from 255 to 128; at 1.5 it is three quarters of the icon width
            // with alpha 192.
            int alpha = 255 - (int) ((timeFraction - 1) * 127);
            pulsePaint.setAlpha(alpha);

            float scaledWidth = (halfWidth / 2) * timeFraction;
            float scaledHeight = (halfHeight / 6) * timeFraction;

            canvas.drawOval(new RectF(
                    centerX - scaledWidth,
                    centerY - scaledHeight,
                    centerX + scaledWidth,
                    centerY + scaledHeight
            ), pulsePaint);
        }
    }

    /**
     * 将地图坐标转换为视图坐标并刷新
     */
    private void updateLayout() {
        // A track present switches the view to a software layer, drawn with dashPaint as the layer
        // paint; without one it uses a hardware layer.
        setLayerType(track != null ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_HARDWARE, dashPaint);

        // Screen positions are refreshed only when mapBounds is known; until then robotScreen and
        // positionPixel keep their previous values.
        if (null != robotPoint) {
            if (null != mapBounds) {
                GyroBoundsUtil.mapPointFToRect(mapBounds, mapSide, mapSide, robotPoint,
                        robotScreen, 0.5f, 0.5f);
            }
        }

        if (null != positionPoint) {
            if (null != mapBounds) {
                // After mapping, the position is raised by positionOffset so the icon sits above
                // the point.
                GyroBoundsUtil.mapPointToRect(mapBounds, mapSide, mapSide,
                        positionPoint,
                        positionPixel, 0.5f, 0.5f);

                // 调整位置偏移
                positionPixel.set(positionPixel.x,
                        positionPixel.y - positionOffset);
            }
        }
        invalidate();
    }

    /**
     * 绘制轨迹点
     */
    private void drawTrackPoints(Canvas canvas) {
        // Unlike the track bitmap, these dashed segments are drawn live each frame under
        // transform. A length mismatch draws nothing, and any exception ends the loop silently.
        byte[] pointX = track.getPointX();
        byte[] pointY = track.getPointY();
        int len = pointX.length;

        // 长度校验
        if (len != pointY.length) return;
        try {
            for (int i = 1; i < len; i++) {
                int startX = (baseSide - (pointX[i - 1] & 0xFF)) *unitX;
                int startY = (baseSide - (pointY[i - 1] & 0xFF)) *unitX;
                int endX = (baseSide - (pointX[i] & 0xFF)) * unitX;
                int endY = (baseSide - (pointY[i] & 0xFF)) * unitY;
                // The arguments are swapped so that, as in the bitmap, screen X comes from the Y
                // array.
                canvas.drawLine(startY, startX,endY, endX,  dashPaint);
            }
        }catch (Exception e){
        }

    }

    private void drawChargeIcon(Canvas canvas, Point point) {
        fillPaint.setAlpha(255);
        // Integer division centres the icon to within one pixel of point.
        canvas.drawBitmap(chargeIcon, point.x - chargeIcon.getWidth() / 2, point.y - chargeIcon.getHeight() / 2, fillPaint);
    }

    /**
     * 绘制光晕
     */
    private void drawHalo(Canvas canvas, PointF point, int color) {
        fillPaint.setColor(color);
        // getPulse is a triangle wave over 2000 ms: 1 at the start, 0 at 1000 ms and back to 1 at
        // 2000 ms. The radius therefore swings between one and two marker radii, e.g. 8 to 16 px
        // at density 2.
        float timeRatio = getPulse(periodMillis);
        fillPaint.setAlpha(haloAlpha);
        float radius = markerRadius + timeRatio * markerRadius;
        canvas.drawCircle(point.x, point.y, radius, fillPaint);
    }

    private float getTimeFraction(long period) {
        // Fraction in [0, 1) of the current wall-clock position within the period; 500 ms into a
        // 2000 ms period gives 0.25.
        return ((float) (System.currentTimeMillis() % period)) / period;
    }

    private float getPulse(long period) {
        // Example: fraction 0.25 gives |1 - 0.5| = 0.5.
        return Math.abs(1 - 2 * getTimeFraction(period));
    }

    /**
     * Allocates the 2048 by 2048 ARGB_8888 buffer, 16 MiB, recycling any previous one. On
     * OutOfMemoryError everything is released and bufferReady reports false.
     */
    private boolean createBuffer() {
        try {
            if (trackBuffer != null && !trackBuffer.isRecycled()) {
                trackBuffer.recycle();
                trackBuffer = null;
            }
            trackBuffer = Bitmap.createBitmap(mapSide, mapSide, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            releaseBuffers();
            bufferReady = false;
            return false;
        }
        bufferReady = true;
        return true;
    }

    /**
     * Solid core drawn over the halo at the fixed marker radius.
     */
    private void drawDot(Canvas canvas, PointF point, int color) {
        fillPaint.setColor(color);
        canvas.drawCircle(point.x, point.y, markerRadius, fillPaint);
    }

    private Paint guidePaint;

}
