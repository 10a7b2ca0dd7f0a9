/*
 * Draws the stair walls held in a FloorPlanData as four-corner polygons on a Canvas, and when the
 * tool is 7 lets the user move, resize or delete one of them. A gesture runs beginTouch, then draw
 * calls carrying the gesture's start and end points for a live preview, then finishEdit, which
 * writes new corners into the Wall or removes it. The fields mode and selectedWall carry the state
 * between these calls. scale is 0 until setScale runs, and until then the handle size and the
 * touch radius are both zero.
 */
package com.yg.mapfactory.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.geometry.WallGeometry;

import com.yg.mapfactory.FloorPlanData;
import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.MapStyle;
import com.yg.mapfactory.model.Wall;

import java.util.ArrayList;

/**
 * 绘制楼梯墙，并在工具 7 下处理墙的拖动、拉伸和删除
 */
public class WallEditorOverlay {
    /**
     * Solid outline for unselected walls; also passed to drawBitmap for the handle icons.
     */
    private Paint strokePaint;

    /**
     * Translucent fill; drawWalls sets its alpha to 64 on every frame, replacing the 102 set in
     * initPaints.
     */
    private Paint fillPaint;

    /**
     * Dashed outline for the selected wall and for the drag or stretch preview.
     */
    private Paint selectionPaint;


    /**
     * Matched by reference (==) against the store's walls, never by equals.
     */
    private Wall selectedWall;

    /**
     * Selection, previews and edits only happen when this is 7.
     */
    private int tool;

    private FloorPlanData wallStore;

    /**
     * Integer zoom factor from MapDrawState.getCount; it multiplies stroke widths, handle size and
     * the touch radius.
     */
    private int scale;

    private Context context;
    private MapStyle settings;


    /**
     * Set by beginTouch, read by drawPreview and finishEdit, and reset to Normal by finishEdit and
     * setTool.
     */
    private DragMode mode;


    /**
     * Icon drawn on corner D, whose touch deletes the wall; null if decoding failed, and
     * drawHandle then skips it.
     */
    private Bitmap handleBitmapD;
    /**
     * Icon drawn on corner C, whose touch starts a stretch.
     */
    private Bitmap handleBitmapC;

    /**
     * Fields are assigned before initPaints because it reads context and settings to decode the
     * handle icons.
     */
    WallEditorOverlay(Context context, MapStyle settings, FloorPlanData wallStore, int tool) {
        this.context = context;
        this.settings = settings;
        this.wallStore = wallStore;
        this.tool = tool;
        initPaints();
    }

    /**
     * Removes only the first match found from the end, by identity; it does nothing when the list
     * is null, empty, or lacks the wall.
     */
    private void deleteSelectedWall() {
        ArrayList<Wall> stairWalls = wallStore.getStairWalls();
        if (stairWalls == null || stairWalls.size() < 1) {
            return;
        }

        int wallsLen = stairWalls.size();
        // Breaking right after remove keeps the index valid and removes at most one entry.
        for (int i = wallsLen - 1; i >= 0; i--) {
            Wall w = stairWalls.get(i);
            if (selectedWall == w) {
                stairWalls.remove(i);
                break;
            }
        }
    }

    private void drawWalls(Canvas canvas) {
        if (wallStore.getStairWalls() == null) {
            return;
        }
        ArrayList<Wall> walls = wallStore.getStairWalls();

        // Every paint takes the color again on each frame, and setAlpha must follow setColor,
        // because setColor also replaces the alpha.
        final int wallColor = settings.chargeZoneColor;
        selectionPaint.setColor(wallColor);
        strokePaint.setColor(wallColor);
        fillPaint.setColor(wallColor);
        fillPaint.setAlpha(64);

        for (Wall wall : walls) {
            // During a drag or stretch the selected wall is skipped here, because drawPreview
            // draws it at its new place; otherwise it would appear twice.
            if (selectedWall != null && selectedWall == wall) {
                if (mode == DragMode.Stretch || mode == DragMode.Drag) {
                    continue;
                }
            }
            PointF a = wall.getPointA();
            PointF b = wall.getPointB();
            PointF c = wall.getPointC();
            PointF d = wall.getPointD();

            // Corners are joined A→B→C→D and closed, so the point order sets the outline.
            Path polygon = new Path();
            polygon.moveTo(a.x, a.y);
            polygon.lineTo(b.x, b.y);
            polygon.lineTo(c.x, c.y);
            polygon.lineTo(d.x, d.y);
            polygon.close();

            boolean isSelected = false;
            // Highlighting only happens under tool 7, even if a selection is still set.
            if (tool == 7) {
                if (selectedWall != null && selectedWall == wall) {
                    isSelected = true;
                }
            }

            if (isSelected) {
                canvas.drawPath(polygon, selectionPaint);
                drawHandle(canvas, d, handleBitmapD);
                drawHandle(canvas, c, handleBitmapC);
            } else {
                canvas.drawPath(polygon, fillPaint);
                canvas.drawPath(polygon, strokePaint);
            }
        }
    }


    /**
     * Drag example: start (10,10) and end (30,25) give delta (20,15), added to every corner.
     * Stretch keeps A fixed and uses the end point as C: with A (0,0) and end (50,40), B is (0,40)
     * and D is (50,0), an axis-aligned rectangle.
     */
    private void drawPreview(Canvas canvas, float startX, float startY, float endX, float endY) {
        if (tool != 7) {
            return;
        }

        if (selectedWall == null) {
            return;
        }

        // Normal and Del modes add no preview.
        switch (mode) {
            case Drag:
                float deltaX = endX - startX;
                float deltaY = endY - startY;

                PointF a = new PointF(selectedWall.getPointA().x + deltaX, selectedWall.getPointA().y + deltaY);
                PointF b = new PointF(selectedWall.getPointB().x + deltaX, selectedWall.getPointB().y + deltaY);
                PointF c = new PointF(selectedWall.getPointC().x + deltaX, selectedWall.getPointC().y + deltaY);
                PointF d = new PointF(selectedWall.getPointD().x + deltaX, selectedWall.getPointD().y + deltaY);
                drawWallOutline(a, b, c, d, canvas);
                break;

            case Stretch:
                PointF start = selectedWall.getPointA();
                a = start;
                b = new PointF(start.x, endY);
                c = new PointF(endX, endY);
                d = new PointF(endX, start.y);
                drawWallOutline(a, b, c, d, canvas);
                break;
            default:
                break;
        }
    }

    private void drawWallOutline(PointF a, PointF b, PointF c, PointF d, Canvas canvas) {
        Path polygon = new Path();
        polygon.moveTo(a.x, a.y);
        polygon.lineTo(b.x, b.y);
        polygon.lineTo(c.x, c.y);
        polygon.lineTo(d.x, d.y);
        polygon.close();

        // Color is set again so the preview matches drawWalls even when it is drawn alone.
        final int wallColor = settings.chargeZoneColor;
        selectionPaint.setColor(wallColor);

        canvas.drawPath(polygon, selectionPaint);
        drawHandle(canvas, d, handleBitmapD);
        drawHandle(canvas, c, handleBitmapC);
    }

    private void drawHandle(Canvas canvas, PointF p, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Handle side is the marker diameter times scale: markerRadius 5 at scale 2 gives a
        // 20-pixel square centred on the corner.
        float size = 2 * settings.markerRadius * scale;
        float halfSize = size / 2;
        RectF r = new RectF(p.x - halfSize, p.y - halfSize, p.x + halfSize, p.y + halfSize);
        // A null source rect scales the whole bitmap into r.
        canvas.drawBitmap(bitmap, null, r, strokePaint);
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(2.0f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setAlpha(255);

        fillPaint = new Paint();
        fillPaint.setStrokeWidth(2.0f);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setAlpha(102);

        selectionPaint = new Paint();
        selectionPaint.setStrokeWidth(2.0f);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setAlpha(255);
        // Dash pattern: 10 pixels drawn, then 5 skipped.
        selectionPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

        mode = DragMode.Normal;

        // If decoding fails, the handles stay null and only the outlines are drawn.
        try {
            handleBitmapD = BitmapFactory.decodeResource(context.getResources(), settings.crossInnerIcon);
            handleBitmapC = BitmapFactory.decodeResource(context.getResources(), settings.laserZoomInnerIcon);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Walls are drawn first so the preview lies on top.
     */
    public void draw(Canvas canvas, float startX, float startY, float endX, float endY) {
        drawWalls(canvas);

        drawPreview(canvas, startX, startY, endX, endY);
    }


    /**
     * Returns true when the touch starts an edit. With a selection, the C handle is tested before
     * D, so stretch wins where the two overlap. A touch that hits neither handle picks a wall
     * again through findWallAt, and a miss clears the selection. The touch radius is 1.2 ×
     * markerRadius × scale.
     */
    boolean beginTouch(int x, int y) {

        if (tool != 7) {
            return false;
        }

        if (selectedWall != null) {
            final boolean nearBottomRight = WallGeometry.isWithinDistance(x, y, selectedWall.getPointC().x, selectedWall.getPointC().y, settings.markerRadius * scale * 1.2f);
            final boolean nearTopRight = WallGeometry.isWithinDistance(x, y, selectedWall.getPointD().x, selectedWall.getPointD().y, settings.markerRadius * scale * 1.2f);

            if (nearBottomRight) {
                mode = DragMode.Stretch;
            } else if (nearTopRight) {
                mode = DragMode.Del;
            } else {
                mode = DragMode.Normal;
                selectedWall = WallGeometry.findWallAt(wallStore.getStairWalls(), x, y);
                if (selectedWall != null) {
                    mode = DragMode.Drag;
                } else {
                    return false;
                }
            }
        } else {
            selectedWall = WallGeometry.findWallAt(wallStore.getStairWalls(), x, y);
            if (selectedWall != null) {
                mode = DragMode.Drag;
            } else {
                return false;
            }
        }

        return true;
    }


    /**
     * When closed is false, a drag or stretch is dropped but mode still resets; Del deletes
     * whatever closed is.
     */
    void finishEdit(boolean closed, float startX, float startY, float endX, float endY) {
        if (tool != 7) {
            return;
        }

        if (selectedWall == null) {
            return;
        }

        switch (mode) {
            case Drag:
                if (closed) {
                    float deltaX = endX - startX;
                    float deltaY = endY - startY;

                    PointF a = new PointF(selectedWall.getPointA().x + deltaX, selectedWall.getPointA().y + deltaY);
                    PointF b = new PointF(selectedWall.getPointB().x + deltaX, selectedWall.getPointB().y + deltaY);
                    PointF c = new PointF(selectedWall.getPointC().x + deltaX, selectedWall.getPointC().y + deltaY);
                    PointF d = new PointF(selectedWall.getPointD().x + deltaX, selectedWall.getPointD().y + deltaY);

                    // Mutates the selected Wall in place through chained setters.
                    selectedWall.setPointA(a).setPointB(b).setPointC(c).setPointD(d);
                }
                break;
            case Stretch:
                if (closed) {
                    // Stretch keeps A and rebuilds B, C and D from the end point, as the preview
                    // did.
                    PointF a = selectedWall.getPointA();
                    PointF c = new PointF(endX, endY);
                    PointF b = new PointF(a.x, endY);
                    PointF d = new PointF(endX, a.y);
                    selectedWall.setPointC(c).setPointB(b).setPointD(d);
                }
                break;
            case Del:
                deleteSelectedWall();
                selectedWall = null;
                break;
            default:
                break;
        }
        // Always returns to Normal so the next touch must go through beginTouch again.
        mode = DragMode.Normal;
    }


    /**
     * Leaves mode unchanged, so beginTouch decides what the next touch does.
     */
    public void setSelectedWall(Wall wall) {
        selectedWall = wall;
    }

    /**
     * A null store is ignored and the previous one kept.
     */
    public void setWallStore(FloorPlanData store) {
        if (store == null) {
            return;
        }
        wallStore = store;
    }

    /**
     * Stroke width is scale times dimScale, e.g. 2 × 1.5 gives 3 pixels on all three paints.
     */
    public void setScale(MapDrawState drawState) {
        if (drawState == null) {
            return;
        }
        scale = drawState.getCount();
        strokePaint.setStrokeWidth(scale * settings.dimScale);
        fillPaint.setStrokeWidth(scale * settings.dimScale);
        selectionPaint.setStrokeWidth(scale * settings.dimScale);
    }

    /**
     * Clears the selection and mode so an unfinished edit cannot carry over to the new tool.
     */
    public void setTool(int tool) {
        this.tool = tool;
        mode = DragMode.Normal;
        selectedWall = null;
    }
}
