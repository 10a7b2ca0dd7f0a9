/*
 * Renders a zoomable map on top of PhotoView by painting into large offscreen bitmaps and drawing
 * them through the current image matrix. drawMapData decodes a Base64 bit-packed grid into cells
 * on baseBitmap. setTrackData copies that bitmap, draws the track on the copy, and takes a further
 * copy (optionally passed through ContourProcessor) as contoursBitmap, which is what onDraw shows;
 * setHistoricalMap adds contour outlines on borderBitmap. Layer points from setData and the
 * robotPoint icon are drawn in map pixels under imageMatrix, while the charge marker and the
 * pulsing position dot are drawn in screen pixels computed by refreshPositions from viewRect.
 * viewRect must have come through onMatrixChanged before positions are mapped or mapToView is
 * called, and setData should run before grid data is drawn because it sets the side and proportion
 * used for scaling.
 */
package com.soltavan.Backome.activity.simple.visual;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.yg.mapfactory.MapBuilder;
import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.model.ProMapData;
import com.soltavan.Backome.activity.simple.gyro.GyroBoundsUtil;
import com.soltavan.Backome.model.GyroBean;
import com.soltavan.Backome.opencv.ContourProcessor;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.MatOfPoint;
import org.opencv.core.Scalar;

/**
 * 绘制轨迹、地图图层以及机器人、充电桩位置的地图视图
 */
public class EvMarkView extends PhotoView implements OnMatrixChangedListener {

    /**
     * Width and height, in pixels, of the offscreen bitmaps and of the map coordinate space.
     * setRobotPoint and setChargePoint check positions against it, and mapToView divides the
     * viewRect width by it to get the on-screen scale.
     */
    private final int mapSize = 2048;
    private final int pulseAlpha = 102; // 0.4 * 255 = 102
    /**
     * Colour for the height points in drawMapLayers. An attribute can override it, and since it is
     * public, callers can also change it directly.
     */
    public int contourColor = 1717786559;
    /**
     * Grid coordinates are flipped against side and then multiplied by proportion: pixel = (side -
     * cell) x proportion. With the defaults 256 and 8, cell 0 lands at 2048, the far edge of
     * mapSize, and cell 255 lands at 8. setData replaces both values.
     */
    private int side = 256;
    private int proportion = 8;
    /**
     * Returned by getThickness; it equals the literal stroke width of 16 set on trackPaint,
     * dotPaint and whitePaint.
     */
    private final int thickness = 16;
    /**
     * Copied into both trackPaint and dotPaint, so grid cells and the track share one colour.
     */
    private int trackColor = -10769411;
    private int robotColor = -14417921;
    private int pulseColor = -10298122;
    private int borderColor = -1127830;
    private int dotColorA = -9146455;
    private int dotColorB = -12239234;
    /**
     * When true, drawPositioningIcon adds the animated ovals of drawPulseRing below the
     * positioning icon.
     */
    private boolean useLaserIcon = false;
    private boolean robotIconToCharge = false;  //是否显示充电图标
    private Paint fillPaint = new Paint();
    private Paint trackPaint = new Paint();
    private Paint lightPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint dotPaint = new Paint();
    private Paint whitePaint = new Paint();
    private Bitmap mapBitmap;
    private Bitmap baseBitmap;
    private Bitmap trackBitmap;
    private Bitmap contoursBitmap;
    private Bitmap borderBitmap;
    /**
     * Layer points built by setData; while it is null, drawMapLayers draws nothing.
     */
    private MapDrawState mapData;
    /**
     * Canvas over baseBitmap, where drawMapData paints grid cells.
     */
    private Canvas canvasMap;
    /**
     * Canvas over mapBitmap (257 x 257), which receives the track in unscaled grid coordinates
     * rather than map pixels.
     */
    private Canvas canvasDots;
    /**
     * Canvas over the current trackBitmap; setTrackData rebuilds it every time it copies a fresh
     * trackBitmap.
     */
    private Canvas canvasTrack;
    /**
     * Exists only when borderBitmap was allocated, that is when the historicalMap attribute is
     * true.
     */
    private Canvas canvasContours;
    private ContourProcessor processor;
    private Paint pointPaint;
    private boolean drawBorder = false;
    /**
     * Number of leading track segments also copied onto mapBitmap. setTrackData sets it to the
     * full point count unless partial-track mode keeps the previous value; forceRedraw always
     * resets it to the full count.
     */
    private int drawnSegments;
    /**
     * Map index last decoded by drawMapData; 0 means nothing has been decoded yet and forces a
     * decode.
     */
    private int lastMapId;
    /**
     * False when allocateBitmaps ran out of memory during construction; isReady reports it.
     */
    private boolean bitmapsReady = false;
    private Bitmap robotIcon;
    private Bitmap chargeIcon;
    private Bitmap positioningIcon;
    /**
     * Passed to ContourProcessor.drawColoredContours when borders are enabled; setThresholds
     * replaces all four.
     */
    private int thresholdA = 0;
    private int thresholdB = 0;
    private int thresholdC = 0;
    private int thresholdD = 75;
    /**
     * Radius of the position dot and the base radius of its pulse: 4 dp converted to pixels in
     * initFromAttributes.
     */
    private float dotRadius;
    /**
     * Upward shift of 9 dp in pixels, applied to the charge marker's screen position in
     * refreshPositions.
     */
    private float arrowOffset;
    /**
     * Icon position in map pixels, drawn under imageMatrix; null hides the icon.
     */
    private Point robotPoint;
    /**
     * Marker position in map pixels; refreshPositions converts it to chargeIconPos in screen
     * pixels.
     */
    private Point chargePoint;
    /**
     * Position dot in map pixels, taken from the bean's robot point or from the last track point.
     * While it is non-null, onDraw keeps invalidating to animate the pulse.
     */
    private PointF robotPosition;
    private RectF viewRect;
    /**
     * Screen-space versions of robotPosition and chargePoint. refreshPositions rewrites them, and
     * onDraw reads them after the canvas is restored.
     */
    private PointF robotScreenPos = new PointF();
    private PointF chargeIconPos = new PointF();
    private long pulseDuration = 2000L;
    private Paint chargeRingPaint = new Paint();
    /**
     * Copy of the last non-identity matrix from onMatrixChanged. onDraw concatenates it so the
     * offscreen bitmaps follow zoom and pan.
     */
    private Matrix imageMatrix = new Matrix();
    private float[] matrixValues = new float[9];
    /**
     * Number of track points in the last setTrackData call: the shorter length of the two
     * coordinate arrays.
     */
    private int pointCount;
    /**
     * setTrackData stores the pixel position of the final track point here, and getMidpointDm
     * centres on it.
     */
    private Point firstPoint = new Point();
    /**
     * Bounding box of the track in map pixels, rebuilt by setTrackData. setData may replace the
     * object with the map's bounds.
     */
    private Rect currentRect = new Rect();

    private int chargerType;    // 为1时使用激光充电桩图标
    /**
     * Read from the historicalMap attribute before allocateBitmaps runs, because allocateBitmaps
     * allocates borderBitmap only when this is true.
     */
    private boolean hasBorderBitmap = false;
    private MapBuildListener mapBuildListener;
    private int chargeIconRes = com.soltavan.Backome.R.drawable.img_visual_charge;
    private int positioningIconRes = com.soltavan.Backome.R.drawable.img_positioning;
    private int chargeRingColor = -69068;

    /**
     * Every constructor ends in initFromAttributes, which allocates the offscreen bitmaps, so each
     * instance holds them from construction on.
     */
    public EvMarkView(Context context) {
        super(context);
        this.initFromAttributes(context, null);
    }

    public EvMarkView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initFromAttributes(context, attributeSet);
    }

    public EvMarkView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initFromAttributes(context, attributeSet);
    }

    /**
     * Draws the filled position dot and, when robotIconToCharge is set, the laser charge icon
     * centred over it. setColor replaces the whole ARGB value, so the alpha of 102 that drawPulse
     * left on fillPaint does not carry over.
     */
    private void drawRobotDot(Canvas canvas, PointF point, int color) {
        this.fillPaint.setColor(color);
        canvas.drawCircle(point.x, point.y, this.dotRadius, this.fillPaint);

        this.drawChargeIcon(canvas, point);
    }

    /**
     * Draws a translucent halo whose radius swings between dotRadius and twice that over
     * pulseDuration. Example: 500 ms into a 2000 ms cycle the phase is 0.25 and scale = |1 - 0.5|
     * = 0.5, so the radius is 1.5 x dotRadius. At 1000 ms the radius shrinks to dotRadius, then
     * grows back.
     */
    private void drawPulse(Canvas canvas, PointF point, int color) {
        float scale = 1.0F - 2.0F * this.getPhase(this.pulseDuration);
        scale = Math.abs(scale);
        this.fillPaint.setColor(color);
        // Alpha is set after setColor, because setColor would otherwise reset it to the colour's
        // own alpha.
        this.fillPaint.setAlpha(pulseAlpha);
        canvas.drawCircle(point.x, point.y, this.dotRadius + scale * this.dotRadius, this.fillPaint);
    }

    /**
     * Position within the current cycle as a fraction in [0, 1), read from the wall clock.
     * duration must be non-zero, or the long modulo throws ArithmeticException.
     */
    private float getPhase(long duration) {
        return (float) (System.currentTimeMillis() % duration) / (float) duration;
    }

    /**
     * Grid bits are packed eight cells per byte, top bit first, with width bytes per row. The cell
     * below is the same bit of the byte one row further on. Past the last row the index is out of
     * range, and the caught exception yields false.
     */
    private boolean hasNeighborBelow(byte[] data, int index, int width, int start) {
        try {
            if (((data[index + width] & 255) >> 7 - start) % 2 == 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * For start 0 the left cell is the lowest bit of the previous byte in the same row, and none
     * at the row's first byte. Otherwise it is bit start
     * - 1 of the same byte, hence the shift by 8 - start.
     */
    private boolean hasNeighborLeft(byte[] data, int index, int width, int start) {
        try {
            if (start == 0) {   // 0
                if (index % width != 0 && (data[index - 1] & 255) % 2 == 1) {
                    return true;
                }
            } else if (((data[index] & 255) >> 8 - start) % 2 == 1) { // 1~7
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * For start 7 the right cell is the top bit of the next byte in the same row, and none at the
     * row's last byte. Otherwise it is bit start + 1,
     * hence the shift by 6 - start.
     */
    private boolean hasNeighborRight(byte[] data, int index, int width, int start) {
        try {
            if (start == 7) {
                if ((index + 1) % width != 0 && ((data[index + 1] & 255) >> 7) % 2 == 1) {  // 7
                    return true;
                }
            } else if (((data[index] & 255) >> (6 - start)) % 2 == 1) { // 0~6
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Checks the same bit of the byte one row earlier. On the first row the negative index throws,
     * which is caught and reported as no neighbour.
     */
    private boolean hasNeighborAbove(byte[] data, int index, int width, int start) {
        try {
            if (((data[index - width] & 255) >> (7 - start)) % 2 == 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reads the XML attributes, then builds the paints, icons, bitmaps and canvases. Attributes
     * come first because the paints copy the colours and allocateBitmaps depends on
     * hasBorderBitmap.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            // Indices are positions in R.styleable.EvMarkView (attrs.xml). Each one falls back
            // to the field's current value.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.soltavan.Backome.R.styleable.EvMarkView);
            if (typedArray != null) {
                this.robotColor = typedArray.getColor(com.soltavan.Backome.R.styleable.EvMarkView_robotColor, this.robotColor);
                this.trackColor = typedArray.getColor(com.soltavan.Backome.R.styleable.EvMarkView_mapColor, this.trackColor);
                this.pulseColor = typedArray.getColor(com.soltavan.Backome.R.styleable.EvMarkView_waterColor, this.pulseColor);
                this.hasBorderBitmap = typedArray.getBoolean(com.soltavan.Backome.R.styleable.EvMarkView_historicalMap, false);    // 是否绘制边框
                this.chargeIconRes = typedArray.getResourceId(com.soltavan.Backome.R.styleable.EvMarkView_chargeResId, this.chargeIconRes);
                this.positioningIconRes = typedArray.getResourceId(com.soltavan.Backome.R.styleable.EvMarkView_locateResId, this.positioningIconRes);
                this.chargeRingColor = typedArray.getColor(com.soltavan.Backome.R.styleable.EvMarkView_locateColor, this.chargeRingColor);
                this.borderColor = typedArray.getColor(com.soltavan.Backome.R.styleable.EvMarkView_goToTrackColor, this.borderColor);
                this.useLaserIcon = typedArray.getBoolean(com.soltavan.Backome.R.styleable.EvMarkView_locationAnim, this.useLaserIcon);

                this.dotColorA = typedArray.getColor(com.soltavan.Backome.R.styleable.EvMarkView_obstaclesColor, this.dotColorA);
                this.dotColorB = typedArray.getColor(com.soltavan.Backome.R.styleable.EvMarkView_newMapColor, this.dotColorB);
                this.contourColor = typedArray.getColor(com.soltavan.Backome.R.styleable.EvMarkView_historyMapColor, this.contourColor);
                typedArray.recycle();
            }
        }

        // Both values are density-scaled so the dot and the marker offset keep their size in dp;
        // at density 2 they are 8 and 18 pixels.
        this.dotRadius = this.getResources().getDisplayMetrics().density * 4.0F;
        this.arrowOffset = this.getResources().getDisplayMetrics().density * 9.0F;
        this.trackPaint.setColor(this.trackColor);
        // The stroke width of 16 and the round cap matter for drawLine and drawPoint only.
        // drawCircle uses the default FILL style, so circles ignore the stroke width.
        this.trackPaint.setStrokeWidth(16.0F);
        this.trackPaint.setStrokeCap(Cap.ROUND);
        this.trackPaint.setAlpha(255);

        this.dotPaint.setColor(this.trackColor);
        // dotPaint draws single grid cells with drawPoint. With a butt cap, a point is a 16-pixel
        // square, the same width as the radius-8 circles drawn for other cells.
        this.dotPaint.setStrokeWidth(16.0F);
        this.dotPaint.setStrokeCap(Cap.BUTT);
        this.dotPaint.setAlpha(255);

        this.whitePaint.setColor(Color.WHITE);
        this.whitePaint.setStrokeWidth(16.0F);
        this.whitePaint.setStrokeCap(Cap.BUTT);
        this.whitePaint.setAlpha(255);

        // Hairline (width 0) paint for the unscaled trace on mapBitmap. Calling setAlpha(255)
        // after setColor makes the colour fully opaque, whatever alpha the int carried.
        this.lightPaint.setColor(16777215);
        this.lightPaint.setStrokeWidth(0.0F);
        this.lightPaint.setAlpha(255);

        this.fillPaint.setColor(Color.WHITE);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Style.FILL);

        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(1.0F);
        this.borderPaint.setStyle(Style.STROKE);
        this.borderPaint.setAlpha(255);
        this.borderPaint.setPathEffect(new DashPathEffect(new float[]{2.0F, 2.0F}, 0.0F));

        this.chargeRingPaint.setColor(this.chargeRingColor);
        this.chargeRingPaint.setAntiAlias(true);
        // Outline paint for the ovals of drawPulseRing; drawPulseRing rewrites its alpha on every
        // frame.
        this.chargeRingPaint.setStrokeWidth(4.0F);
        this.chargeRingPaint.setStyle(Style.STROKE);

        this.pointPaint = new Paint();
        // Used by drawMapLayers, which overrides its width with proportion and its colour for each
        // layer.
        this.pointPaint.setColor(-14171985);
        this.pointPaint.setStrokeWidth(2.0F);
        this.pointPaint.setStrokeCap(Cap.BUTT);
        this.pointPaint.setStyle(Style.FILL_AND_STROKE);


        // The matrix halves both charge bitmaps, and the filter flag smooths the downscaled
        // result. positioningIcon is decoded at full size.
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);
        // robotIcon is decoded from chargeIconRes, while chargeIcon is decoded from the laser
        // drawable; drawRobotIcon picks between them by chargerType.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), this.chargeIconRes);
        this.robotIcon = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        bitmap = BitmapFactory.decodeResource(this.getResources(), com.soltavan.Backome.R.drawable.img_laser_charge);
        this.chargeIcon = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        this.positioningIcon = BitmapFactory.decodeResource(this.getResources(), positioningIconRes);
        // Allocation must come before the Canvas constructors below, which wrap the bitmaps it
        // creates.
        this.bitmapsReady = this.allocateBitmaps();

        this.processor = new ContourProcessor(this.getContext());

        this.canvasTrack = new Canvas(this.trackBitmap);
        this.canvasDots = new Canvas(this.mapBitmap);
        this.canvasMap = new Canvas(this.baseBitmap);
        // borderBitmap exists only with the historicalMap attribute, so its canvas is optional.
        if (this.borderBitmap != null) {
            this.canvasContours = new Canvas(this.borderBitmap);
        }
    }

    /**
     * Flattens points into the x, y, x, y layout that Canvas.drawPoints expects; null gives an
     * empty array. Example: [(3, 4), (5, 6)] becomes [3, 4, 5, 6].
     */
    private float[] toFloatArray(ArrayList<Point> coords) {
        if (coords == null) {
            return new float[0];
        } else {
            float[] pointList = new float[coords.size() * 2];

            for (int index = 0; index < coords.size(); ++index) {
                Point point = coords.get(index);
                pointList[index * 2] = (float) point.x;
                pointList[index * 2 + 1] = (float) point.y;
            }

            return pointList;
        }
    }

    /**
     * Same triangle wave as in drawPulse: 1 at the start of the cycle, 0 at the midpoint, then
     * back towards 1 at the end.
     */
    private float getTriangleWave(long duration) {
        float wave = 1.0F - 2.0F * this.getPhase(duration);
        return Math.abs(wave);
    }

    /**
     * Recycles the track, contours, base and border bitmaps and nulls each reference; mapBitmap is
     * not touched here. A bitmap that is already recycled is skipped, and its reference stays set.
     */
    private void recycleBitmaps() {
        if (this.trackBitmap != null && !this.trackBitmap.isRecycled()) {
            this.trackBitmap.recycle();
            this.trackBitmap = null;
        }

        if (this.contoursBitmap != null && !this.contoursBitmap.isRecycled()) {
            this.contoursBitmap.recycle();
            this.contoursBitmap = null;
        }

        if (this.baseBitmap != null && !this.baseBitmap.isRecycled()) {
            this.baseBitmap.recycle();
            this.baseBitmap = null;
        }

        if (this.borderBitmap != null && !this.borderBitmap.isRecycled()) {
            this.borderBitmap.recycle();
            this.borderBitmap = null;
        }
    }

    /**
     * Converts map-pixel positions to screen pixels through viewRect, then requests a redraw.
     * Until viewRect exists, the previous screen positions are kept. The charge marker is lifted
     * by arrowOffset.
     */
    private void refreshPositions() {
        if (this.robotPosition != null && this.viewRect != null) {
            GyroBoundsUtil.mapPointFToRect(this.viewRect, this.mapSize, this.mapSize, this.robotPosition, this.robotScreenPos, 0.5F, 0.5F);
        }

        if (this.chargePoint != null && this.viewRect != null) {
            GyroBoundsUtil.mapPointToRect(this.viewRect, this.mapSize, this.mapSize, this.chargePoint, this.chargeIconPos, 0.5F, 0.5F);
            this.chargeIconPos.set(this.chargeIconPos.x, this.chargeIconPos.y - this.arrowOffset);
        }

        this.invalidate();
    }

    //绘制追踪地图数据
    private void drawMapData(MapData data, boolean forceRedraw) {
        // Decodes the grid only when forced, when nothing has been decoded yet, or when the map
        // index changed; otherwise the existing drawing stays. An empty key, or fewer than two
        // origin values, clears the layers instead.
        if (data != null && !TextUtils.isEmpty(data.getMapKey())) {
            if (forceRedraw || this.lastMapId == 0 || data.getMapIndex() != this.lastMapId) {
                this.lastMapId = data.getMapIndex();
                int[] xData = data.getXCoords();
                int[] yData = data.getYCoords();
                if (xData != null && yData != null && xData.length >= 2 && yData.length >= 2) {
                    byte[] bytes = new byte[0];

                    try {
                        // Flag 0 is Base64.DEFAULT. The layers are cleared only after a successful
                        // decode. On failure, bytes stays empty, nothing is drawn and the previous
                        // drawing remains.
                        bytes = Base64.decode(data.getMapKey(), 0);
                        this.clearDrawings();
                    } catch (Exception e) {
                        Logger.logTaggedVerbose("look----", "--非法参数--");
                        e.printStackTrace();
                    }
                    // Row length in bytes: the span yData[0] - xData[0] + 1 holds one bit per
                    // cell, eight cells per byte. Example: a span from 100 to 163 covers 64 cells,
                    // so each row has 8 bytes.
                    int bytesPerRow = (yData[0] - xData[0] + 1) / 8;

                    int row = 0;
                    for (int byteIndex = 0; byteIndex < bytes.length; byteIndex++) {
                        try {
                            // row advances each time byteIndex reaches a multiple of bytesPerRow,
                            // so column below is the byte's position inside its row.
                            if (byteIndex > 0 && byteIndex % bytesPerRow == 0) {
                                row++;
                            }

                            int value = bytes[byteIndex] & 0xFF;
                            for (int bit = 0; bit < 8; bit++) {
                                if ((value >> 7 - bit) % 2 == 1) {
                                    int column = byteIndex - row * bytesPerRow;
                                    // Grid axes are swapped and flipped: the bit position along
                                    // the row becomes pixelY, and the row becomes pixelX. Example
                                    // with side 256, proportion 8 and xData = {100, 50}: the top
                                    // bit of byte 0 gives pixelY = (256 - 100) x 8 = 1248 and
                                    // pixelX = (256 - 50) x 8 = 1648.
                                    int pixelY = this.side - (xData[0] + bit + column * 8);
                                    pixelY *= this.proportion;
                                    int pixelX = this.side - (xData[1] + row);
                                    pixelX *= this.proportion;

                                    boolean above = this.hasNeighborAbove(bytes, byteIndex, bytesPerRow, bit);
                                    boolean below = this.hasNeighborBelow(bytes, byteIndex, bytesPerRow, bit);
                                    boolean left = this.hasNeighborLeft(bytes, byteIndex, bytesPerRow, bit);
                                    boolean right = this.hasNeighborRight(bytes, byteIndex, bytesPerRow, bit);

                                    // The clauses reduce to one rule. A cell with set neighbours
                                    // both left and right, or both above and below, is drawn as a
                                    // square point. Any other cell, whether isolated, an end or a
                                    // corner, becomes a round circle of radius 8.
                                    if ((above || below || !left || !right) && (above || !below || !left || !right) && (!above || below || !left || !right) && (!above || !below || left || right) && (!above || !below || left || !right) && (!above || !below || !left || right) && (!above || !below || !left || !right)) {
                                        this.canvasMap.drawCircle((float) pixelX, (float) pixelY, 8.0F, this.trackPaint);
                                    } else {
                                        this.canvasMap.drawPoint((float) pixelX, (float) pixelY, this.dotPaint);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure on one byte is logged and skipped, so the remaining bytes
                            // still draw.
                            Logger.logTaggedVerbose("look----", "--解析异常--");
                            e.printStackTrace();
                        }
                    }
                } else {
                    this.clearDrawings();
                }
            }
        } else {
            this.clearDrawings();
        }

    }

    /**
     * Clears the decoded grid on baseBitmap and the unscaled trace on mapBitmap; later
     * setTrackData copies then start from this cleared base.
     */
    private void clearDrawings() {
        if (this.canvasMap != null && this.baseBitmap != null) {
            this.canvasMap.drawColor(Color.TRANSPARENT, Mode.CLEAR);
        }

        if (this.canvasDots != null) {
            this.canvasDots.drawColor(Color.TRANSPARENT, Mode.CLEAR);
        }

    }

    //清除绘制边框数据
    private void clearContours() {
        if (this.canvasContours != null && this.borderBitmap != null) {
            this.canvasContours.drawColor(Color.TRANSPARENT, Mode.CLEAR);
        }
    }

    /**
     * Empties the track and swaps in a blank copy as contoursBitmap so the displayed track
     * disappears. It also drops robotPosition, which stops onDraw's continuous invalidation.
     */
    private void resetTrack() {
        if (this.canvasTrack != null && this.trackBitmap != null) {
            this.canvasTrack.drawColor(Color.TRANSPARENT, Mode.CLEAR);
            this.contoursBitmap = this.trackBitmap.copy(Config.ARGB_8888, true);
            this.robotPosition = null;
        }

        if (this.canvasDots != null) {
            this.canvasDots.drawColor(Color.TRANSPARENT, Mode.CLEAR);
        }

    }

    //绘制边框数据
    private void drawContours(List<MatOfPoint> contours, ArgbColor color) {
        // Paints OpenCV contours onto a cleared borderBitmap and keeps the bitmap that
        // ContourProcessor returns. A null colour falls back to a fixed ArgbColor, and the Scalar
        // takes the colour's fields in alpha, red, green, blue order. Null contours return before
        // any refresh; without a borderBitmap, only the positions are refreshed.
        if (contours == null) {
            return;
        }
        if (this.borderBitmap != null) {
            if (color == null) {
                color = new ArgbColor(178, 209, 240, 255);
            }
            this.clearContours();
            this.borderBitmap = this.processor.drawContours(this.borderBitmap, contours, new Scalar((double) (color.alpha), (double) (color.red), (double) (color.green), (double) (color.blue)), 2);
        }

        this.refreshPositions();
    }

    /**
     * Each 2048 x 2048 ARGB_8888 bitmap needs 2048 x 2048 x 4 = 16,777,216 bytes, so the base,
     * track and optional border bitmaps take up to about 48 MiB together. An OutOfMemoryError
     * releases what was made and returns false, which isReady then reports.
     */
    private boolean allocateBitmaps() {
        try {
            this.recycleBitmaps();
            this.baseBitmap = Bitmap.createBitmap(mapSize, mapSize, Config.ARGB_8888);
            // The track bitmap starts as a mutable copy of the empty base, with the same size and
            // config.
            this.trackBitmap = this.baseBitmap.copy(Config.ARGB_8888, true);
            this.mapBitmap = Bitmap.createBitmap(257, 257, Config.RGB_565);
            if (this.hasBorderBitmap) {
                this.borderBitmap = this.baseBitmap.copy(Config.ARGB_8888, true);
            }

            return true;
        } catch (OutOfMemoryError error) {
            this.resetBitmaps();
            return false;
        }
    }

    /**
     * Centres the chosen bitmap on point, in map pixels because onDraw calls this under
     * imageMatrix. chargerType 1 selects chargeIcon; any other value selects robotIcon.
     */
    private void drawRobotIcon(Canvas canvas, Point point) {
        this.fillPaint.setAlpha(255);
        Bitmap data;
        if (this.chargerType == 1) {
            data = this.chargeIcon;
        } else {
            data = this.robotIcon;
        }

        canvas.drawBitmap(data, (float) point.x - (float) data.getWidth() / 2.0F, (float) point.y - (float) data.getHeight() / 2.0F, this.fillPaint);
    }

    /**
     * Draws only when robotIconToCharge is true. fillPaint is made opaque again because
     * drawRobotDot just left the dot colour, with its alpha, on it.
     */
    private void drawChargeIcon(Canvas canvas, PointF point) {
        if (!this.robotIconToCharge) {
            return;
        }
        this.fillPaint.setAlpha(255);
        Bitmap data = this.chargeIcon;
        canvas.drawBitmap(data, point.x - (float) data.getWidth() / 2.0F, point.y - (float) this.chargeIcon.getHeight() / 2.0F, this.fillPaint);
    }

    //绘制地图图层
    private void drawMapLayers(Canvas canvas) {
        // Draws three point layers with a stroke width of proportion, so each point covers one
        // grid cell in map pixels; the butt cap makes each point a square. Later layers paint over
        // earlier ones: heights first, then the Y values, then the X values.
        if (this.mapData != null) {
            this.pointPaint.setStrokeWidth(this.proportion);

            //绘制图层数据
            this.pointPaint.setColor(contourColor);
            if (this.mapData.getHeights() != null) {
                canvas.drawPoints(this.mapData.getHeights(), this.pointPaint);
            }

            this.pointPaint.setColor(this.dotColorA);
            if (this.mapData.getYValues() != null) {
                canvas.drawPoints(this.mapData.getYValues(), this.pointPaint);
            }

            this.pointPaint.setColor(this.dotColorB);
            if (this.mapData.getXValues() != null) {
                canvas.drawPoints(this.mapData.getXValues(), this.pointPaint);
            }
        }

    }

    /**
     * Decodes the same bit-packed grid as drawMapData, but keeps cells in unscaled grid
     * coordinates and hands them to ContourProcessor; the resulting contours become the outline on
     * borderBitmap. Nothing happens without borderBitmap or when the map name is idle, in any
     * case. Bad bytes are ignored one by one, while a failed decode or absent coordinates abandon
     * the whole call.
     */
    private void drawHistoricalMap(MapData data, ArgbColor color) {
        if (data != null && this.borderBitmap != null) {
            if ("idle".equalsIgnoreCase(data.getMapName())) {
                return;
            }

            ArrayList<Point> points = new ArrayList<>();
            int[] xData = data.getXCoords();
            int[] yData = data.getYCoords();

            try {
                //解析地图Key
                byte[] bytes = Base64.decode(data.getMapKey(), 0);
                int bytesPerRow = (yData[0] - xData[0] + 1) / 8;

                int row = 0;
                for (int byteIndex = 0; byteIndex < bytes.length; byteIndex++) {
                    try {
                        if (byteIndex > 0 && byteIndex % bytesPerRow == 0) {
                            ++row;
                        }

                        int value = bytes[byteIndex] & 255;
                        for (int bit = 0; bit < 8; bit++) {
                            if ((value >> 7 - bit) % 2 == 1) {
                                int column = byteIndex - row * bytesPerRow;
                                // Uses the same swapped, flipped axes as drawMapData but without
                                // multiplying by proportion; findContoursFromPoints receives
                                // proportion separately.
                                int pointY = this.side - (xData[0] + bit + column * 8);
                                int pointX = this.side - (xData[1] + row);
                                points.add(new Point(pointX, pointY));
                            }
                        }
                    } catch (Exception e) {
                        //do nothing
                    }
                }

                //查找边框
                List<MatOfPoint> contours = this.processor.findContoursFromPoints(this.side, this.proportion, points);
                //绘制点的边框
                this.drawContours(contours, color);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            return;
        }
    }

    /**
     * Draws at a screen position, because onDraw calls this after canvas.restore(). useLaserIcon
     * selects the animated version; otherwise the icon alone is centred on point.
     */
    private void drawPositioningIcon(Canvas canvas, PointF point) {
        if (this.useLaserIcon) {
            this.drawPulseRing(canvas, point);
        } else {
            this.fillPaint.setAlpha(255);
            Bitmap data = this.positioningIcon;
            canvas.drawBitmap(data, point.x - (float) data.getWidth() / 2.0F, point.y - (float) this.positioningIcon.getHeight() / 2.0F, this.fillPaint);
        }
    }

    /**
     * Draws the icon plus two ovals centred on its bottom edge over a 1500 ms cycle, with phase
     * running from 0 to 2. Example with a 48 x 36 icon: the full radii are 24 and 6, and at phase
     * 0.5 the inner oval has radii 12 and 3 with alpha 255 - 31 = 224.
     */
    private void drawPulseRing(Canvas canvas, PointF point) {
        this.fillPaint.setAlpha(255);
        this.chargeRingPaint.setAlpha(255);
        Bitmap data = this.positioningIcon;
        canvas.drawBitmap(data, point.x - (float) data.getWidth() / 2.0F, point.y - (float) this.positioningIcon.getHeight() / 2.0F, this.fillPaint);
        float phase = this.getPhase(1500) * 2.0F;
        float centerX = point.x;
        float centerY = point.y + (float) this.positioningIcon.getHeight() / 2.0F;
        float radiusX = (float) this.positioningIcon.getWidth() / 2.0F;
        float radiusY = (float) this.positioningIcon.getHeight() / 6.0F;
        float left = centerX - radiusX;
        float right = centerX + radiusX;
        float top = centerY - radiusY;
        float bottom = centerY + radiusY;
        // In the first half, the inner oval grows from nothing to full size while alpha eases from
        // 255 to 192. In the second half, the full oval stays at alpha 127.
        if (phase <= 1.0F) {
            this.chargeRingPaint.setAlpha(255 - (int) (phase * 127.0F / 2.0F));
            float scaledX = radiusX * phase;
            float scaledY = radiusY * phase;
            RectF innerOval = new RectF(centerX - scaledX, centerY - scaledY, centerX + scaledX, centerY + scaledY);
            canvas.drawOval(innerOval, this.chargeRingPaint);
        } else {
            this.chargeRingPaint.setAlpha(127);
            canvas.drawOval(new RectF(left, top, right, bottom), this.chargeRingPaint);
        }

        // In the second half, an outer oval grows from half to full radii (width / 4 and height /
        // 12, times phase) as alpha falls from 255 towards 128. A phase of exactly 1.0 draws both
        // branches.
        if (phase >= 1.0F && phase <= 2.0F) {
            this.chargeRingPaint.setAlpha(255 - (int) (127.0F * (phase - 1.0F)));
            right = this.positioningIcon.getWidth() / 4.0F * phase;
            top = this.positioningIcon.getHeight() / 12.0F * phase;
            RectF outerOval = new RectF(centerX - right, centerY - top, centerX + right, centerY + top);
            canvas.drawOval(outerOval, this.chargeRingPaint);
        }

    }

    public float[] mapToView(Point point) {
        // Returns the shift that would bring point to the view centre: the centre minus the
        // point's on-screen position. Example: a 1024-wide viewRect gives scale 0.5; in a
        // 1080-wide view with left 0, x = 1000 gives 540 - 500 = 40. (0, 0) counts as unset.
        // viewRect must already be set by onMatrixChanged().
        if (point != null && (point.x != 0 || point.y != 0)) {
            float scale = this.viewRect.width() / (float) this.mapSize;
            float viewX = (float) this.getWidth() / 2.0F - scale * (float) point.x;
            viewX -= this.viewRect.left;
            float viewY = (float) this.getHeight() / 2.0F - scale * (float) point.y;
            viewY -= this.viewRect.top;
            return new float[]{viewX, viewY};
        } else {
            return new float[]{0.0F, 0.0F};
        }
    }

    public boolean isReady() {
        return this.bitmapsReady;
    }

    //设置机器人位置
    public void setRobotPoint(boolean isRobot, double xData, double yData) {
        // Takes map-pixel coordinates and truncates fractions. Values above mapSize are ignored,
        // and the previous point is kept. Passing false removes the icon.
        if (isRobot) {
            if (xData > (double) this.mapSize || yData > (double) this.mapSize) {
                return;
            }
            this.robotPoint = new Point();
            this.robotPoint.set((int) xData, (int) yData);
        } else {
            this.robotPoint = null;
        }

        this.refreshPositions();
    }

    //设置追迹数据
    public void setTrackData(GyroBean bean, boolean forceRedraw, int mode, MapData data) {
        // Decodes the map grid first, so the base bitmap copied below already carries it. Track
        // bytes are grid cells, converted like the map with (side - value) x proportion, and the
        // pixel x is taken from the Y array. Each call allocates a new 2048 x 2048 trackBitmap and
        // a contoursBitmap copy.
        this.drawMapData(data, forceRedraw);

        if (bean == null) {
            return;
        }
        byte[] xPointData = bean.getPointX();
        byte[] yPointData = bean.getPointY();

        int pointNum = 0;
        if (xPointData != null && yPointData != null) {
            pointNum = Math.min(xPointData.length, yPointData.length);
        }

        this.pointCount = pointNum;

        // Without a base bitmap, only the map decode and pointCount take effect.
        if (this.baseBitmap == null) {
            return;
        }

        //创建追踪截图
        this.trackBitmap = this.baseBitmap.copy(Config.ARGB_8888, true);
        // With no points, the display shows the map alone, and the robot position comes from the
        // bean only when the bean does not draw a track.
        if (pointNum <= 0) {
            this.contoursBitmap = this.trackBitmap.copy(Config.ARGB_8888, true);
            // With borders enabled, ContourProcessor highlights contours on the snapshot, and
            // getContoursBitmap then replaces the snapshot with the processor's result.
            if (this.drawBorder) {
                this.processor.highlightContours(this.contoursBitmap, false);
                this.getContoursBitmap();
            }

            if (!bean.isDrawTrack() && bean.getRobotPoint() != null) {
                this.robotPosition = new PointF();
                List<Integer> robotPointData = bean.getRobotPoint();
                // The robot point list is [vertical cell, horizontal cell]: element 0 gives the y
                // pixel and element 1 the x pixel. Example: side 256, proportion 8 and [56, 106]
                // place the dot at (1200, 1600).
                int posY = this.side - robotPointData.get(0);
                posY *= this.proportion;
                int posX = this.side - robotPointData.get(1);
                posX *= this.proportion;
                this.robotPosition.set((float) posX, (float) posY);
            }

            this.refreshPositions();
        } else {
            this.robotPosition = new PointF();
            // Outside partial-track mode, every segment is copied onto mapBitmap. In partial mode
            // the earlier count is kept unless forceRedraw is set.
            if (!RobotUtils.isPartialTrackMode(mode)) {
                this.drawnSegments = pointNum;
            }

            if (forceRedraw) {
                this.drawnSegments = pointNum;
            }

            int index;
            int prevX;
            int prevY;
            int curX;
            int curY;
            int prevPixelX;
            int prevPixelY;
            int curPixelX;
            try {
                // A new Canvas is needed because trackBitmap was just replaced by a fresh copy.
                this.canvasTrack = new Canvas(this.trackBitmap);
                index = 1;
                //遍历所有数据绘制到bitmap上
                for (; index < pointNum; index++) {
                    // prevX, prevY, curX and curY are unscaled grid positions for mapBitmap; the
                    // Pixel variants are the same values times proportion, for trackBitmap.
                    prevX = this.side - (yPointData[index - 1] & 255);
                    prevY = this.side - (xPointData[index - 1] & 255);
                    curX = this.side - (yPointData[index] & 255);
                    curY = this.side - (xPointData[index] & 255);
                    prevPixelX = this.side - (yPointData[index - 1] & 255);
                    prevPixelX *= this.proportion;
                    prevPixelY = this.side - (xPointData[index - 1] & 255);
                    prevPixelY *= this.proportion;
                    curPixelX = this.side - (yPointData[index] & 255);
                    curPixelX *= this.proportion;
                    int curPixelY = this.side - (xPointData[index] & 255);
                    curPixelY *= this.proportion;
                    // The first segment seeds the bounding box from both of its ends; later
                    // segments only extend the box with their end point.
                    if (index == 1) {
                        this.currentRect.right = Math.max(prevPixelX, curPixelX);
                        this.currentRect.left = Math.min(prevPixelX, curPixelX);
                        this.currentRect.bottom = Math.max(prevPixelY, curPixelY);
                        this.currentRect.top = Math.min(prevPixelY, curPixelY);
                    } else {
                        if (curPixelX > this.currentRect.right) {
                            this.currentRect.right = curPixelX;
                        }

                        if (curPixelX < this.currentRect.left) {
                            this.currentRect.left = curPixelX;
                        }

                        if (curPixelY > this.currentRect.bottom) {
                            this.currentRect.bottom = curPixelY;
                        }

                        if (curPixelY < this.currentRect.top) {
                            this.currentRect.top = curPixelY;
                        }
                    }

                    // Only the final point is stored in firstPoint, and only when at least two
                    // points exist.
                    if (index == pointNum - 1) {
                        this.firstPoint.x = curPixelX;
                        this.firstPoint.y = curPixelY;
                    }
                    //前后两点相同时画圆点
                    if (prevPixelX == curPixelX && prevPixelY == curPixelY) {
                        // The filled circle has radius proportion / 2, for example 4 pixels at
                        // proportion 8.
                        this.canvasTrack.drawCircle((float) prevPixelX, (float) prevPixelY, this.proportion / 2.0F, this.trackPaint);
                        // Only segments up to drawnSegments reach the unscaled trace.
                        if (index <= this.drawnSegments) {
                            this.canvasDots.drawPoint((float) prevX, (float) prevY, this.lightPaint);
                        }
                    } else {
                        //绘制追踪点到canvas上
                        this.canvasTrack.drawLine((float) prevPixelX, (float) prevPixelY, (float) curPixelX, (float) curPixelY, this.trackPaint);
                        if (index <= this.drawnSegments) {
                            this.canvasDots.drawLine((float) prevX, (float) prevY, (float) curX, (float) curY, this.lightPaint);
                            this.canvasDots.drawPoint((float) curX, (float) curY, this.lightPaint);
                        }
                    }
                }

                // When the bean is not drawing a track and has a robot point, that point overrides
                // the last track point as the dot position.
                if (!bean.isDrawTrack() && bean.getRobotPoint() != null) {
                    List<Integer> robotPointData = bean.getRobotPoint();
                    index = this.side - robotPointData.get(0);
                    index *= this.proportion;
                    prevX = this.side - robotPointData.get(1);
                    prevX *= this.proportion;
                    this.robotPosition.set((float) prevX, (float) index);
                } else {
                    // Otherwise the dot follows the last entries of the two arrays, scaled the
                    // same way.
                    index = this.side - (xPointData[xPointData.length - 1] & 255);
                    prevX = this.side - (yPointData[yPointData.length - 1] & 255);
                    this.robotPosition.set((float) prevX * this.proportion, (float) index * this.proportion);
                }
                //创建截图
                this.contoursBitmap = this.trackBitmap.copy(Config.ARGB_8888, true);
                if (this.drawBorder) {
                    // With borders enabled, the processor recolours the snapshot using the four
                    // thresholds, and getContoursBitmap then swaps in the processor's result
                    // bitmap.
                    this.processor.drawColoredContours(this.contoursBitmap, this.thresholdA, this.thresholdB, this.thresholdC, this.thresholdD);
                    this.getContoursBitmap();
                }

                this.refreshPositions();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //设置历史地图数据
    public void setHistoricalMap(MapData data, ArgbColor color) {
        // A null key is ignored without clearing the existing outline; a null colour uses the
        // default in drawContours.
        if (data != null && data.getMapKey() != null) {
            this.drawHistoricalMap(data, color);
        }
    }

    /**
     * The values are only stored. They take effect at the next setTrackData with borders enabled,
     * passed to drawColoredContours in this order.
     */
    public void setThresholds(int r, int g, int b, int a) {
        this.thresholdA = r;
        this.thresholdB = g;
        this.thresholdC = b;
        this.thresholdD = a;
    }

    /**
     * Follows the same rules as setRobotPoint. The point is drawn as the positioning icon in
     * screen pixels, lifted by arrowOffset.
     */
    public void setChargePoint(boolean isCharge, double xData, double yData) {
        if (isCharge) {
            if (xData > (double) this.mapSize || yData > (double) this.mapSize) {
                return;
            }
            this.chargePoint = new Point();
            this.chargePoint.set((int) xData, (int) yData);
        } else {
            this.chargePoint = null;
        }

        this.refreshPositions();
    }

    //设置定位图标及是否显示光圈动画
    public void setPositioningIcon(int resId, boolean isLaserIcon) {
        // Does not invalidate, so the new icon appears on the next draw; drawPulseRing also sizes
        // its ovals from this bitmap.
        this.positioningIcon = BitmapFactory.decodeResource(this.getResources(), resId);
        this.useLaserIcon = isLaserIcon;
    }

    /**
     * Replaces contoursBitmap with ContourProcessor's current result bitmap, so it only shows
     * something meaningful after a processor call such as drawColoredContours.
     */
    public void getContoursBitmap() {
        this.setContoursBitmap(this.processor.getResultBitmap());
    }

    /**
     * Returns the live object, which later setTrackData calls keep writing into.
     */
    public Rect getCurrentRect() {
        return this.currentRect;
    }

    public Point getFirstPoint() {
        return this.firstPoint;
    }

    public Bitmap getMapBitmap() {
        return this.mapBitmap;
    }

    /**
     * Applies the same centring shift as mapToView to firstPoint, the last track point. Example: a
     * 1024-wide viewRect gives scale 0.5, so firstPoint x = 800 in a 1080-wide view with left 0
     * gives 540 - 400 = 140. viewRect must already exist.
     */
    public float[] getMidpointDm() {
        if (this.firstPoint != null && (this.firstPoint.x != 0 || this.firstPoint.y != 0)) {
            float scale = this.viewRect.width() / (float) this.mapSize;
            float viewX;
            viewX = (float) this.getWidth() / 2.0F - scale * (float) firstPoint.x;
            viewX -= this.viewRect.left;
            float viewY = (float) this.getHeight() / 2.0F - scale * (float) firstPoint.y;
            viewY -= this.viewRect.top;
            return new float[]{viewX, viewY};
        } else {
            return new float[]{0.0F, 0.0F};
        }
    }

    public int getPointNum() {
        return this.pointCount;
    }

    public int getProportion() {
        return this.proportion;
    }

    /**
     * Grid side in cells, as opposed to getSide, which returns mapSize in pixels.
     */
    public int getSide_1x() {
        return this.side;
    }

    public int getSide() {
        return this.mapSize;
    }

    public int getThickness() {
        return this.thickness;
    }

    /**
     * Stores the displayed rectangle, caches the matrix, then remaps screen positions. An identity
     * matrix is treated as null, and Matrix.set(null) resets imageMatrix to identity, so the
     * cached copy changes only when the transform differs.
     */
    @Override
    public void onMatrixChanged(RectF rectF, Matrix matrix) { // 显示图片大小和矩阵
        if (this.viewRect == null) {
            this.viewRect = new RectF();
        }
        this.viewRect.set(rectF);
        if (matrix != null && matrix.isIdentity()) {
            matrix = null;
        }
        if (matrix == null && !this.imageMatrix.isIdentity() || matrix != null && !this.imageMatrix.equals(matrix)) {
            this.imageMatrix.set(matrix);
            this.imageMatrix.getValues(this.matrixValues);
        }
        this.refreshPositions();
    }

    /**
     * Bitmaps, layers and the robotPoint icon are drawn under imageMatrix in map pixels. After
     * restore, the charge marker and position dot use screen pixels from refreshPositions. While
     * robotPosition is set, the final invalidate() schedules another frame, which keeps the pulse
     * animating.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(this.imageMatrix);
        //绘制边框
        if (this.borderBitmap != null) {
            // borderBitmap goes first, so the track snapshot paints over the outline.
            canvas.drawBitmap(this.borderBitmap, 0.0F, 0.0F, trackPaint);
        }

        //绘制截图
        if (this.contoursBitmap != null) {
            canvas.drawBitmap(this.contoursBitmap, 0.0F, 0.0F, trackPaint);
        }

        //绘制图层数据
        this.drawMapLayers(canvas);
        if (this.robotPoint != null) {
            this.drawRobotIcon(canvas, this.robotPoint);
        }

        canvas.restore();
        if (this.chargePoint != null) {
            this.drawPositioningIcon(canvas, this.chargeIconPos);
        }

        if (this.robotPosition != null) {
            this.drawPulse(canvas, this.robotScreenPos, this.pulseColor);
            this.drawRobotDot(canvas, this.robotScreenPos, this.robotColor);
            this.invalidate();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A value of 1 selects the laser charge bitmap for the robotPoint icon in drawRobotIcon.
     */
    public void setChargerType(int chargerType) {
        this.chargerType = chargerType;
    }

    //设置边框数据
    public void setContoursBitmap(Bitmap bitmap) {
        // Replaces the displayed track snapshot without invalidating; null hides it.
        this.contoursBitmap = bitmap;
    }

    //转换地图数据
    public void setData(ProMapData acMapData) {
        // Builds the layer data for a map of mapSize, then adopts its count as proportion and its
        // selected index as side. This rescales everything drawn afterwards but not what is
        // already on the bitmaps. The listener receives viewRect, which is null if no matrix
        // change has arrived.
        if (acMapData == null) {
            return;
        }

        this.mapData = MapBuilder.buildProVsMap(acMapData, this.mapSize);
        this.proportion = this.mapData.getCount();
        this.side = this.mapData.getSelectedIndex();
        // The map's bounds object itself becomes currentRect, and setTrackData later writes into
        // it.
        if (this.mapData.getBounds() != null) {
            this.currentRect = this.mapData.getBounds();
        }

        this.refreshPositions();
        if (this.mapBuildListener != null) {
            this.mapBuildListener.onMapUpdated(this.viewRect, this.mapData);
        }

    }

    public void setHistoricalMapData(MapData mapData) {
        this.setHistoricalMap(mapData, null);
    }

    /**
     * Takes effect on the next setTrackData.
     */
    public void setIfDrawBorder(boolean isDraw) {
        this.drawBorder = isDraw;
    }

    public void setMapBuildListener(MapBuildListener mapBulidListener) {
        this.mapBuildListener = mapBulidListener;
    }

    //设置是否显示充电图标
    public void setRobotIconToCharge(boolean isCharge) {
        // drawChargeIcon reads this on each frame.
        this.robotIconToCharge = isCharge;
    }

    //重置数据
    public void resetBitmaps() {
        // Clears the PhotoView image and recycles the offscreen bitmaps; allocateBitmaps also
        // calls this when it runs out of memory.
        setImageResource(0);
        setImageDrawable(null);
        this.recycleBitmaps();
    }

    /**
     * setData calls onMapUpdated with the current viewRect and the built map state.
     */
    public interface MapBuildListener {
        void onMapReset();

        void onMapUpdated(RectF rect, MapDrawState mapState);
    }
}
