/*
 * Shows a zoomable map image and lets the user draw, pick and delete virtual walls on top of it:
 * straight lines, a single virtual rectangle and any number of forbidden rectangles, plus a
 * pulsing robot marker and a track path. The touch listener snaps touches to a grid in map units
 * and keeps them in startX/startY/endX/endY; drawOperating previews them while the finger moves,
 * and commitDrawing turns them into Wall objects on release. Drawing, hit testing and the
 * setData/setVirtualData loaders all share the three wall lists, and each change is reported to
 * the WallListener with type code 0 for lines, 1 for virtual rectangles and 2 for forbidden
 * rectangles. setMapMatrix must supply mapRect before touches can be snapped, and setPTrackPath
 * sets the grid scale that both snapping and setData use.
 */
package com.soltavan.Backome.activity.simple.visual;

import com.yg.mapfactory.model.Wall;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.yg.mapfactory.MapDrawState;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.simple.gyro.GyroBoundsUtil;
import com.soltavan.Backome.model.WallBean;
import com.soltavan.Backome.utils.Logger;

import java.util.ArrayList;

import app.res.AppResources;

public class VisualGraphicsView extends PhotoView {
    /**
     * Touch start and end points; after snapping they hold map units rounded to multiples of
     * scale, not screen pixels, so they are drawn under mapMatrix and compared directly with wall
     * coordinates.
     */
    private int startX, startY;
    private int endX, endY;
    private Paint pointPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint trackPaint;
    private Paint dashPaint = new Paint();
    private Paint iconPaint = new Paint();
    private VoidCallback mapTouchListener;
    private PairCallback pointListener;
    private VirtualWallConstants.WallListener wallListener;
    /**
     * Set together by setPTrackPath; once trackStart is non-null, onDraw draws the robot marker
     * and keeps animating.
     */
    private Path trackPath;
    private PointF trackStart;
    private PointF trackEnd;
    /**
     * Screen rectangle of the map image, set by setMapMatrix; while it is null, touches are passed
     * on unhandled and the robot position is not recomputed.
     */
    private RectF mapRect;
    private Matrix mapMatrix = new Matrix();
    /**
     * Cached values of mapMatrix, refreshed only when setMapMatrix sees a different matrix.
     */
    private float[] matrixValues = new float[9];
    private boolean drawDeleteIcon;
    public final int minSize = 2;

    /**
     * Grid step in map units for snapping, and the multiplier setData applies to decoded points;
     * setPTrackPath replaces it with the state's count.
     */
    private int scale = 8;


    /**
     * For rectangles a Wall's start and end are opposite corners; commitDrawing keeps at most one
     * virtual rectangle, while the loaders may fill in several.
     */
    private ArrayList<Wall> virtualLines = new ArrayList<>();
    private ArrayList<Wall> virtualRects = new ArrayList<>();
    private ArrayList<Wall> forbiddenRects = new ArrayList<>();
    /**
     * 0 none, 1 line, 2 virtual rect, 3 remove, 4 pick point, 5 forbidden rect, as handled by the
     * touch listener, drawOperating and commitDrawing.
     */
    private int operatingMode;
    /**
     * True only after at least one ACTION_MOVE since the last down, so a plain tap never commits a
     * line or rectangle.
     */
    private boolean touching = false;

    private int wallColor = 0xFFEECA6A;
    private int rectColor = 0xFFEECA6A;
    private int forbiddenColor = 0xFFB435F0;
    private float pointRadius;
    private int crossIconRes = R.drawable.img_cross;
    private int crossRectIconRes = R.drawable.img_cross_rect_i;
    private float iconRadius;
    /**
     * Radius of the delete icon disc; the removal hit range is (int) hitRadius * 2, which is 12.
     */
    float hitRadius = 6;

    private Paint guidePaint = new Paint();
    private PointF robotPos = new PointF();
    private PointF tempPoint = new PointF();
    public int guideColor = 0xFFEECA6A;
    public int trackColor = 0xFF27C0AF;
    private int robotColor = 0xFF23FFFF;
    private int waterColor = 0xFF62DCF6;
    /**
     * Map width in map units spread across mapRect.width(); snapping divides by mapRect.width() /
     * mapSize to turn pixels into map units.
     */
    private final int mapSize = 2048;
    private final int coordScale = 256;
    /**
     * Returning true keeps the gesture for wall editing; returning false passes the event on to
     * the view's own onTouchEvent.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mapTouchListener != null) {
                        // Notified on every down, before the mapRect check, even when the touch is
                        // then passed on.
                        mapTouchListener.call();
                    }
                    // Reset so a move from an earlier gesture cannot make this one commit without
                    // moving.
                    touching = false;
                    startX = (int) Math.rint(event.getX());
                    startY = (int) Math.rint(event.getY());
                    if (mapRect == null) {
                        return false;
                    }
                    // From here startX/startY are in map units, so the delete hit tests below
                    // compare them with wall coordinates directly.
                    snapStart();
                    // With delete icons shown, a down on an icon removes that wall in any mode,
                    // checking lines, then virtual rects, then forbidden rects, and stopping at
                    // the first hit.
                    if (drawDeleteIcon) {
                        if (removeVirtualLineNear(startX, startY)) {
                            refreshMap();
                            return false;
                        }
                        if (removeVirtualRect(startX, startY)) {
                            refreshMap();
                            return false;
                        }
                        if (removeForbiddenRect(startX, startY)) {
                            refreshMap();
                            return false;
                        }
                    }
                    // mode 0: no editing
                    if (operatingMode == 0) {
                        return false;
                    }
                    // mode 3: removal, only consume touches that hit a wall
                    if (operatingMode == 3) {
                        boolean processed = GeometryUtils.isNearWallCorner(
                                startX,
                                startY,
                                virtualRects,
                                (int) hitRadius * 2);
                        // The empty branch is the consuming case; the actual removal happens in
                        // commitDrawing on release.
                        if (processed || GeometryUtils.hitsAnyLine(startX, startY, virtualLines) || GeometryUtils.isNearWallCorner(startX, startY, forbiddenRects, (int) hitRadius * 2)) {

                        } else {
                            return false;
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // Commits with the last snapped end from ACTION_MOVE; touching is cleared only
                    // afterwards so commitDrawing can still see whether the finger moved.
                    commitDrawing();
                    touching = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    endX = (int) Math.rint(event.getX());
                    endY = (int) Math.rint(event.getY());
                    touching = true;
                    // The preview is redrawn on each move; drawOperating draws only while touching
                    // is true.
                    snapEnd();
                    invalidate();
                    break;
            }
            return true;
        }
    };

    /**
     * 获取吸附关键点
     */
    private void snapEnd() {
        // The pixel offset from mapRect's corner divided by unit gives map units; dividing by
        // scale and rounding gives a grid index. Example: mapRect.left 0 and width 1024 give unit
        // 0.5, so endX 101 becomes 202 map units, 25.25 steps, rounded to 25, and endX ends as
        // 200.
        float unit = mapRect.width() / mapSize;
        int x = (int) Math.rint((endX - mapRect.left) / unit / scale);
        endX = x * scale;
        int y = (int) Math.rint((endY - mapRect.top) / unit / scale);
        endY = y * scale;
    }

    private void snapStart() {
        // Same snapping as snapEnd for the down point; y also uses the width-based unit, so both
        // axes share one unit.
        float unit = mapRect.width() / mapSize;
        int x = (int) Math.rint((startX - mapRect.left) / unit / scale);
        startX = x * scale;
        int y = (int) Math.rint((startY - mapRect.top) / unit / scale);
        startY = y * scale;
    }

    /**
     * Period of the robot pulse in milliseconds; pulseAlpha works out to 102 of 255.
     */
    public long animDuration = 2000;
    public final int pulseAlpha = (int) (255 * 0.4f);

    public VisualGraphicsView(Context context) {
        this(context, null);
    }

    public VisualGraphicsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisualGraphicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shorter constructors delegate here, so every construction path reads the attributes
        // and sets up the paints and touch listener.
        initFromAttributes(context, attrs);
    }

    public int getRobotColor() {
        return robotColor;
    }

    public int getTrackColor() {
        return trackColor;
    }

    public int getWaterColor() {
        return waterColor;
    }

    /**
     * Stores the image's screen rectangle and the matrix that onDraw applies before drawing walls
     * and the track. An identity matrix is treated as null, and Matrix.set(null) resets mapMatrix
     * to identity, so the matrix is copied only when it actually differs. Always ends with
     * refreshMap, which recomputes the robot position for the new rectangle.
     */
    public void setMapMatrix(RectF viewRect, Matrix matrix) {
        if (mapRect == null) mapRect = new RectF();
        mapRect.set(viewRect);
        if (matrix != null && matrix.isIdentity()) {
            matrix = null;
        }
        if ((matrix == null && !mapMatrix.isIdentity()) ||
                (matrix != null && !mapMatrix.equals(matrix))) {
            mapMatrix.set(matrix);
            mapMatrix.getValues(matrixValues);
        }
        refreshMap();
    }

    /**
     * Draws the image first, then the track, the gesture preview and the walls in map units under
     * mapMatrix, and after restoring, the robot marker in screen coordinates. While trackStart is
     * set it calls invalidate on every frame so the pulse keeps animating.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(mapMatrix);
        drawTrack(canvas);
        drawOperating(canvas);
        drawWalls(canvas);
        canvas.restore();
        if (trackStart != null) {
            drawPulsePoint(canvas, robotPos, waterColor);
            drawPoint(canvas, robotPos, robotColor);
            invalidate();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Draws lines, virtual rects and forbidden rects in that order, each list in its own color on
     * the shared linePaint and dashPaint. Mode 3 switches to dashed strokes; rectangles then
     * always get a delete icon at their top-right corner, while lines get one only when
     * drawDeleteIcon is set. These icon spots are the points that the removal methods measure
     * against.
     */
    private void drawWalls(Canvas canvas) {
        Wall line;
        linePaint.setColor(wallColor);
        dashPaint.setColor(wallColor);
        for (int i = 0, len = virtualLines.size(); i < len; i++) {
            line = virtualLines.get(i);

            canvas.drawLine(line.getStartX(),
                    line.getStartY(),
                    line.getEndX(),
                    line.getEndY(),
                    operatingMode == 3 ? dashPaint : linePaint);
            drawLineHandle(canvas, line);
        }
        linePaint.setColor(rectColor);
        dashPaint.setColor(rectColor);
        for (int i = 0, len = virtualRects.size(); i < len; i++) {
            line = virtualRects.get(i);
            RectF rect = GeometryUtils.toRectF(line);
            // Rects that GeometryUtils.toRectF cannot build are skipped when drawing.
            if (rect == null) {
                continue;
            }
            if (operatingMode == 3) {
                canvas.drawRect(rect, dashPaint);
                drawDeleteIcon(canvas, rect.right, rect.top, rectColor);
            } else {
                canvas.drawRect(rect, linePaint);
                if (drawDeleteIcon) {
                    drawDeleteIcon(canvas, rect.right, rect.top, rectColor);
                }
            }
        }

        linePaint.setColor(forbiddenColor);
        dashPaint.setColor(forbiddenColor);
        for (int i = 0, len = forbiddenRects.size(); i < len; i++) {
            line = forbiddenRects.get(i);
            RectF rect = GeometryUtils.toRectF(line);
            if (rect == null) {
                continue;
            }
            if (operatingMode == 3) {
                canvas.drawRect(rect, dashPaint);
                drawDeleteIcon(canvas, rect.right, rect.top, forbiddenColor);
            } else {
                canvas.drawRect(rect, linePaint);
                if (drawDeleteIcon) {
                    drawDeleteIcon(canvas, rect.right, rect.top, forbiddenColor);
                }
            }
        }
    }

    /**
     * Draws a line's delete icon at the point GeometryUtils.getLowerPoint returns, the same point
     * removeVirtualLineNear measures against; draws nothing unless drawDeleteIcon is set.
     */
    private void drawLineHandle(Canvas canvas, Wall wall) {
        if (!drawDeleteIcon) {
            return;
        }
        PointF tempPoint = GeometryUtils.getLowerPoint(wall);
        drawDeleteIcon(canvas, tempPoint.x, tempPoint.y, wallColor);
    }

    /**
     * Fills a disc of radius hitRadius in the wall's color, then draws a white X across it.
     * Math.cos takes radians, so Math.cos(45) is about 0.525, and with hitRadius 6 each arm ends
     * about 3.15 units from the centre on both axes, inside the disc.
     */
    void drawDeleteIcon(Canvas canvas, float x, float y, int color) {
        iconPaint.setColor(color);
        canvas.drawCircle(x, y, hitRadius, iconPaint);//底板
        float halfValue = hitRadius * (float) Math.cos(45);
        iconPaint.setColor(Color.WHITE);
        canvas.drawLine(x + halfValue, y + halfValue, x - halfValue, y - halfValue, iconPaint);
        canvas.drawLine(x - halfValue, y + halfValue, x + halfValue, y - halfValue, iconPaint);
    }

    /**
     * Previews the gesture from the snapped start to the snapped end, only after a move; the
     * rectangle modes close a four-corner path, so any drag direction draws the same box. Modes 0,
     * 3 and 4 draw nothing.
     */
    private void drawOperating(Canvas canvas) {
        if (!touching) {
            return;
        }
        Path path;
        switch (operatingMode) {
            case 1: // virtual line
                linePaint.setColor(wallColor);
                canvas.drawLine(startX, startY,
                        endX, endY,
                        linePaint);
                break;
            case 2: // virtual rect
                path = new Path();
                path.moveTo(startX, startY);
                path.lineTo(endX, startY);
                path.lineTo(endX, endY);
                path.lineTo(startX, endY);
                path.close();
                linePaint.setColor(rectColor);
                canvas.drawPath(path, linePaint);
                break;
            case 5: // forbidden rect
                path = new Path();
                path.moveTo(startX, startY);
                path.lineTo(endX, startY);
                path.lineTo(endX, endY);
                path.lineTo(startX, endY);
                path.close();
                linePaint.setColor(forbiddenColor);
                canvas.drawPath(path, linePaint);
                break;
        }
    }

    /**
     * Runs on every ACTION_UP. Mode 3 removes at most one wall at the down point, trying virtual
     * rect, forbidden rect, then line; mode 4 passes the snapped down point to pointListener;
     * modes 1, 2 and 5 add a wall only if the finger moved.
     */
    private void commitDrawing(){
        Wall wall;
        switch (operatingMode) {
            case 3: // remove
                if (removeVirtualRect(startX,startY)) {
                    refreshMap();
                    break;
                }
                if (removeForbiddenRect(startX,startY)) {
                    refreshMap();
                    break;
                }
                if (removeVirtualLine(startX,startY)) {
                    refreshMap();
                    break;
                }
                break;
            case 4: // pick a point
                if (pointListener != null) {
                    pointListener.onPair(startX, startY);
                }
                break;
            case 1: // virtual line

                if (touching) {
                    wall = new Wall();
                    wall.setCoordinates(startX, startY, endX, endY);
                    virtualLines.add(wall);
                    if (wallListener != null) {
                        wallListener.onWallAdded(0, wall, virtualLines);
                    }
                    refreshMap();
                }
                break;
            case 2: // virtual rect
                if (touching) {
                    // Normalizes the corners so start is top-left and end is bottom-right.
                    // Example: start (200,300) and end (100,100) swap both to start (100,100) and
                    // end (200,300). When either pair of coordinates is equal, no branch runs and
                    // the corners stay as drawn.
                    if (startX > endX && startY > endY) {
                        int x = startX;
                        int y = startY;
                        startX = endX;
                        startY = endY;
                        endX = x;
                        endY = y;
                    } else if (startX < endX && startY > endY) {
                        int y = startY;
                        startY = endY;
                        endY = y;
                    } else if (startX > endX && startY < endY) {
                        int x = startX;
                        startX = endX;
                        endX = x;
                    }
                    wall = new Wall();
                    wall.setCoordinates(startX, startY, endX, endY);
                    // Clearing first keeps at most one drawn virtual rectangle, and the listener
                    // receives the one-element list.
                    virtualRects.clear();
                    virtualRects.add(wall);
                    refreshMap();
                    if (wallListener != null) {
                        wallListener.onWallAdded(1, wall, virtualRects);
                    }
                }
                break;
            case 5: // forbidden rect
                if (touching) {
                    if (startX > endX && startY > endY) {
                        int x = startX;
                        int y = startY;
                        startX = endX;
                        startY = endY;
                        endX = x;
                        endY = y;
                    } else if (startX < endX && startY > endY) {
                        int y = startY;
                        startY = endY;
                        endY = y;
                    } else if (startX > endX && startY < endY) {
                        int x = startX;
                        startX = endX;
                        endX = x;
                    }
                    wall = new Wall();
                    wall.setCoordinates(startX, startY,
                            endX, endY);
                    // Forbidden rectangles accumulate, unlike the single virtual rectangle.
                    forbiddenRects.add(wall);
                    refreshMap();
                    if (wallListener != null) {
                        wallListener.onWallAdded(2, wall, forbiddenRects);
                    }
                }
                break;
        }
    }

    /**
     * Removes the newest virtual rect whose top-right corner, where its delete icon sits, lies
     * closer than 12 units to (x, y). Example: corner (200,100) and touch (205,108) give dx 5, dy
     * 8 and a distance of about 9.4, so it is removed. Scans from the end so the last one added
     * wins, returns true on the first removal even if the listener throws, and returns false on an
     * empty list.
     */
    private boolean removeVirtualRect(float x, float y) {
        if (virtualRects == null || virtualRects.size() < 1) {
            return false;
        }
        // The cast binds before the multiply: (int) 6 * 2 gives 12.
        int range = (int) hitRadius * 2;
        for (int i = virtualRects.size() - 1; i >= 0; i--) {
            RectF rect = GeometryUtils.toRectF(virtualRects.get(i));
            float dx = Math.abs(rect.right - x);
            float dy = Math.abs(rect.top - y);
            float distance = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
            Wall wall = virtualRects.get(i);
            if (distance < range) {
                try {
                    virtualRects.remove(virtualRects.get(i));
                    if (wallListener != null) {
                        wallListener.onWallDeleted(1, wall, virtualRects);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same corner test and listener flow as removeVirtualRect, applied to forbiddenRects with type
     * code 2.
     */
    private boolean removeForbiddenRect(float x, float y) {
        if (forbiddenRects == null || forbiddenRects.size() < 1) {
            return false;
        }
        int range = (int) hitRadius * 2;
        for (int i = forbiddenRects.size() - 1; i >= 0; i--) {
            RectF rect = GeometryUtils.toRectF(forbiddenRects.get(i));
            float dx = Math.abs(rect.right - x);
            float dy = Math.abs(rect.top - y);
            float distance = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
            Wall wall = forbiddenRects.get(i);
            if (distance < range) {
                try {
                    forbiddenRects.remove(forbiddenRects.get(i));
                    if (wallListener != null) {
                        wallListener.onWallDeleted(2, wall, forbiddenRects);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the newest line that GeometryUtils.isLineHit reports within tolerance 14 of (x, y),
     * so a touch along the line counts, unlike removeVirtualLineNear, which needs the icon point.
     * Mode 3 uses this on release.
     */
    private boolean removeVirtualLine(float x, float y) {
        if (virtualLines == null || virtualLines.size() < 1) {
            return false;
        }
        for (int i = virtualLines.size() - 1; i >= 0; i--) {
            Wall line = virtualLines.get(i);
            if (GeometryUtils.isLineHit(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), 14, x, y)) {
                try {
                    virtualLines.remove(virtualLines.get(i));
                    if (wallListener != null) {
                        wallListener.onWallDeleted(0, line, virtualLines);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the newest line whose getLowerPoint endpoint, where drawLineHandle puts its icon, is
     * closer than 12 units to (x, y); used on down when delete icons are shown.
     */
    private boolean removeVirtualLineNear(float x, float y) {
        if (virtualLines == null || virtualLines.size() < 1) {
            return false;
        }
        int range = (int) hitRadius * 2;
        for (int i = virtualLines.size() - 1; i >= 0; i--) {
            PointF p = GeometryUtils.getLowerPoint(virtualLines.get(i));
            float dx = Math.abs(p.x - x);
            float dy = Math.abs(p.y - y);
            float distance = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
            Wall wall = virtualLines.get(i);
            if (distance < range) {
                try {
                    virtualLines.remove(virtualLines.get(i));
                    if (wallListener != null) {
                        wallListener.onWallDeleted(0, wall, virtualLines);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds lines and virtual rects from byte arrays and leaves forbidden rects as they are.
     * Both lists are cleared even when the arrays are missing or their lengths differ.
     */
    public void setData(WallBean wallBean) {
        if (wallBean == null) {
            return;
        }
        byte[] pointDataX = wallBean.getWall_line_x();
        byte[] pointDataY = wallBean.getWall_line_y();
        byte[] pointDataRectX = wallBean.getWall_rect_x();
        byte[] pointDataRectY = wallBean.getWall_rect_y();
        int x1, y1, x2, y2;
        virtualLines.clear();
        virtualRects.clear();
        if (pointDataX != null && pointDataY != null
                && pointDataX.length == pointDataY.length
                && pointDataX.length > 1) {
            // Every second index closes a pair, with entries i-2 and i-1 as the two endpoints, so
            // an odd trailing entry is ignored.
            for (int i = 1; i <= pointDataX.length; i++) {
                if (i % 2 == 0) {
                    // Bytes are read unsigned, mirrored as 256 minus the value, swapped between x
                    // and y when stored, and multiplied by the current scale. Example: x bytes 10,
                    // 20 and y bytes 30, 40 with scale 8 give x1 246, y1 226, x2 236, y2 216,
                    // stored as (1808,1968) to (1728,1888).
                    x1 = 256 - (pointDataX[i - 2] & 0xff);
                    y1 = 256 - (pointDataY[i - 2] & 0xff);
                    x2 = 256 - (pointDataX[i - 1] & 0xff);
                    y2 = 256 - (pointDataY[i - 1] & 0xff);
                    Wall line = new Wall();
                    line.setCoordinates(y1 * scale, x1 * scale, y2 * scale,
                            x2 * scale);
                    virtualLines.add(line);
                }
            }
        }

        if (pointDataRectX != null && pointDataRectY != null
                && pointDataRectX.length == pointDataRectY.length
                && pointDataRectX.length > 1) {
            // Same decoding for rectangles, with each pair giving two opposite corners.
            for (int i = 1; i <= pointDataRectX.length; i++) {
                if (i % 2 == 0) {
                    x1 = 256 - (pointDataRectX[i - 2] & 0xff);
                    y1 = 256 - (pointDataRectY[i - 2] & 0xff);
                    x2 = 256 - (pointDataRectX[i - 1] & 0xff);
                    y2 = 256 - (pointDataRectY[i - 1] & 0xff);
                    Wall line = new Wall();
                    line.setCoordinates(y1 * scale, x1 * scale, y2 * scale, x2 * scale);
                    virtualRects.add(line);
                }
            }
        }
        refreshMap();
    }

    /**
     * Loads all three lists from int arrays grouped in fours as x1, y1, x2, y2; each value is
     * mirrored against the mapSize argument and multiplied by operateMapCount. A null array leaves
     * its list untouched, and a trailing group of fewer than four values is ignored.
     */
    public void setVirtualData(WallBean wallBean, int mapSize, int operateMapCount) {
        if (wallBean == null) {
            return;
        }

        int[] virtualLineData = wallBean.getVirtual_line_info();
        int[] virtualRectData = wallBean.getVirtual_rect_info();
        int[] forbidRectData = wallBean.getForbidden_rect_info();
        int x1, y1, x2, y2;
        if (virtualLineData != null) {
            virtualLines.clear();
            for (int i = 0, len = virtualLineData.length; i < len; i++) {
                // Fires at i = 3, 7, 11 and so on, reading the group that ends at i.
                if ((i + 1) % 4 == 0) {
                    x1 = mapSize - virtualLineData[i - 3];
                    y1 = mapSize - virtualLineData[i - 2];
                    x2 = mapSize - virtualLineData[i - 1];
                    y2 = mapSize - virtualLineData[i];
                    Wall line = new Wall();
                    // Lines store the second point as their start. Example: mapSize 256,
                    // operateMapCount 8 and values 0, 10, 100, 50 give x1 256, y1 246, x2 156, y2
                    // 206, and a line from (1248,1648) to (2048,1968).
                    line.setCoordinates(
                            x2 * operateMapCount,
                            y2 * operateMapCount,
                            x1 * operateMapCount,
                            y1 * operateMapCount);
                    virtualLines.add(line);
                }
            }
        }

        if (virtualRectData != null) {
            virtualRects.clear();
            for (int i = 0, len = virtualRectData.length; i < len; i++) {
                if ((i + 1) % 4 == 0) {
                    x1 = mapSize - virtualRectData[i - 3];
                    y1 = mapSize - virtualRectData[i - 2];
                    x2 = mapSize - virtualRectData[i - 1];
                    y2 = mapSize - virtualRectData[i];
                    Wall line = new Wall();
                    // Rectangles keep their two points in input order.
                    line.setCoordinates(
                            x1 * operateMapCount,
                            y1 * operateMapCount,
                            x2 * operateMapCount,
                            y2 * operateMapCount
                    );
                    virtualRects.add(line);
                }
            }
        }

        if (forbidRectData != null) {
            forbiddenRects.clear();
            for (int i = 0, len = forbidRectData.length; i < len; i++) {
                if ((i + 1) % 4 == 0) {
                    x1 = mapSize - forbidRectData[i - 3];
                    y1 = mapSize - forbidRectData[i - 2];
                    x2 = mapSize - forbidRectData[i - 1];
                    y2 = mapSize - forbidRectData[i];
                    Wall line = new Wall();
                    line.setCoordinates(
                            x1 * operateMapCount,
                            y1 * operateMapCount,
                            x2 * operateMapCount,
                            y2 * operateMapCount
                    );
                    forbiddenRects.add(line);
                }
            }
        }
        refreshMap();
    }

    /**
     * Example: with 3 lines and a maximum of 3 this returns false.
     */
    public boolean canAddLine(int maxLineSize) {
        return virtualLines.size() < maxLineSize;
    }

    public boolean canAddRect(int maxRectNumber) {
        return virtualRects.size() < maxRectNumber;
    }

    /**
     * Fraction of the current period elapsed, in [0, 1), taken from the wall clock so each frame
     * gets it without stored state.
     */
    private float progress(long duration) {
        return (System.currentTimeMillis() % duration) / (float) duration;
    }

    /**
     * Triangle wave that falls from 1 to 0 at mid-period and rises back to 1. Example: duration
     * 2000 and 500 ms into the period give progress 0.25 and a factor of 0.5.
     */
    private float pulseFactor(long duration) {
        return Math.abs(1 - 2 * progress(duration));
    }

    /**
     * The halo radius grows from pointRadius to twice that. setColor resets alpha, so pulseAlpha
     * is applied after it, and drawPoint's own setColor restores full alpha for the solid dot
     * drawn on top.
     */
    private void drawPulsePoint(Canvas canvas, PointF point, int color) {
        float pulse = pulseFactor(animDuration);
        pointPaint.setColor(color);
        pointPaint.setAlpha(pulseAlpha);
        canvas.drawCircle(point.x, point.y, pointRadius + pulse * pointRadius, pointPaint);
    }

    private void drawPoint(Canvas canvas, PointF point, int color) {
        pointPaint.setColor(color);
        canvas.drawCircle(point.x, point.y, pointRadius, pointPaint);
    }

    /**
     * Draws nothing until setPTrackPath supplies a path; it is drawn under mapMatrix, so the path
     * is in map units.
     */
    private void drawTrack(Canvas canvas) {
        if (trackPath == null) {
            return;
        }
        canvas.drawPath(trackPath, trackPaint);
    }

    /**
     * Reads colors and icon resources from XML attributes, keeping the field defaults for any
     * attribute that is not set, then installs the touch listener and configures the paints
     * whether or not attributes were given.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    AppResources.StyleableIds.VisualGraphicsView);
            if (a != null) {
                wallColor = a.getColor(AppResources.StyleableIds.VisualGraphicsView_wallLineColor, wallColor);
                rectColor = a.getColor(AppResources.StyleableIds.VisualGraphicsView_wallRectColor, rectColor);
                crossIconRes = a.getResourceId(AppResources.StyleableIds.VisualGraphicsView_rectCrossResId, crossIconRes);
                crossRectIconRes = a.getResourceId(AppResources.StyleableIds.VisualGraphicsView_lineCrossResId, crossRectIconRes);
                robotColor = a.getColor(AppResources.StyleableIds.VisualGraphicsView_robotColor, robotColor);
                trackColor = a.getColor(AppResources.StyleableIds.VisualGraphicsView_trackColor, trackColor);
                Logger.printTagged("获取颜色：", "" + trackColor);
                waterColor = a.getColor(AppResources.StyleableIds.VisualGraphicsView_waterColor, waterColor);
                a.recycle();
            }
        }

        setOnTouchListener(touchListener);
        // The robot dot is 4 dp and the icon radius 9 dp, converted with the screen density.
        pointRadius = getResources().getDisplayMetrics().density * 4f;
        iconRadius = getResources().getDisplayMetrics().density * 9f;
        pointPaint.setColor(Color.RED);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);

        linePaint.setColor(wallColor);
        linePaint.setStrokeWidth(2f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        linePaint.setAlpha(0xff);
        CornerPathEffect es = new CornerPathEffect(2);
        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(1);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAlpha(0xff);
        trackPaint.setAntiAlias(true);
        trackPaint.setPathEffect(es);

        dashPaint.setColor(wallColor);
        dashPaint.setStrokeWidth(2);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAlpha(0xff);
        // 10 units on, 5 off: the dashed style used for walls in mode 3.
        PathEffect effects = new DashPathEffect(new float[]{10, 5}, 0);
        dashPaint.setPathEffect(effects);

        iconPaint.setColor(Color.WHITE);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
        iconPaint.setAntiAlias(true);
        iconPaint.setStyle(Paint.Style.FILL);
        iconPaint.setStrokeWidth(1);


        guidePaint.setColor(guideColor);
        guidePaint.setStrokeWidth(1);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setAlpha(0xff);
        PathEffect effects2 = new DashPathEffect(new float[]{2, 2}, 0);
        guidePaint.setPathEffect(effects2);

        // Renders the view in a software layer, with dashPaint as the layer paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, dashPaint);
    }

    /**
     * Redraws right away so the dashed mode 3 style and its icons appear or disappear.
     */
    public void setOperatingMode(int mode) {
        operatingMode = mode;
        refreshMap();
    }

    /**
     * Recomputes robotPos from trackStart with GyroBoundsUtil.mapPointFToRect, using mapRect, the
     * 2048 map size and 0.5 offsets, then invalidates; without both trackStart and mapRect it only
     * invalidates, leaving robotPos at its last value.
     */
    private void refreshMap() {
        if (trackStart != null && mapRect != null) {
            GyroBoundsUtil.mapPointFToRect(mapRect, mapSize, mapSize, trackStart, robotPos,0.5f,0.5f);
        }
        invalidate();
    }

    public void setOnPointListener(PairCallback pointListener) {
        this.pointListener = pointListener;
    }

    /**
     * The paint is updated as well, since trackPaint was set up with the old color.
     */
    public void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
        trackPaint.setColor(trackColor);
    }


    /**
     * Only the field changes; onDraw reads it on the next frame.
     */
    public void setRobotColor(int robotColor) {
        this.robotColor = robotColor;
    }


    public void setOnMapTouchListener(VoidCallback mapTouchListener) {
        this.mapTouchListener = mapTouchListener;
    }

    public void setWaterColor(int waterColor) {
        this.waterColor = waterColor;
    }

    /**
     * Takes the grid scale, the track path and the robot point from the MapDrawState. The stroke
     * width is a quarter of the count, for example 2 for a count of 8. Because scale also drives
     * snapping and setData, calling this after setData leaves the loaded lines scaled by the old
     * value.
     */
    public void setPTrackPath(MapDrawState state) {
        scale = state.getCount();
        float width = scale / 4f;
        trackPaint.setStrokeWidth(width);
        guidePaint.setStrokeWidth(width);
        trackStart = state.getCenter();
        trackEnd = state.getAnchor();
        trackPath = state.getFillPath();
        refreshMap();
    }

    /**
     * Takes effect on the next draw; it does not invalidate.
     */
    public void setDrawDelIcon(boolean setDrawDelIcon) {
        this.drawDeleteIcon = setDrawDelIcon;
    }

    public void setWallListener(VirtualWallConstants.WallListener wallListener) {
        this.wallListener = wallListener;
    }

}
