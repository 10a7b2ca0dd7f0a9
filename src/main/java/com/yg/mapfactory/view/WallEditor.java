/*
 * Draws the door walls of a FloorPlanData as closed quadrilaterals and, only when wallType is 5,
 * lets the user move, stretch or delete one of them. The caller's order is selectAt on touch down,
 * which picks a wall and sets editState; draw on each frame with the origin (ox, oy) and the
 * current point (px, py), which shows a dashed preview; and applyEdit on touch up, which commits
 * the change. selectedWall and editState are the state shared by these steps, and setWallType
 * clears both. Handle size, hit radius and stroke widths all scale with handleScale from setScale.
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

public class WallEditor {
    private Context context;
    private MapStyle config;
    private FloorPlanData wallSource;
    private int wallType;
    private DragMode editState;
    private Wall selectedWall;
    /**
     * Stays 0 until setScale runs, which makes handle sizes and hit radii zero.
     */
    private int handleScale;
    private Paint strokePaint;
    private Paint fillPaint;
    private Paint dashedPaint;
    private Bitmap handleABitmap;
    private Bitmap handleBBitmap;

    WallEditor(Context context, MapStyle config, FloorPlanData wallSource, int wallType) {
        this.context = context;
        this.config = config;
        this.wallSource = wallSource;
        this.wallType = wallType;
        initPaints();
    }

    private void removeSelectedWall() {
        // Removes from the list that getDoorWalls returns, matching by reference, and stops at the
        // first match.
        ArrayList<Wall> walls = wallSource.getDoorWalls();
        if (walls == null || walls.size() < 1) {
            return;
        }
        for (int i = walls.size() - 1; i >= 0; i--) {
            Wall wall = walls.get(i);
            if (selectedWall == wall) {
                walls.remove(i);
                return;
            }
        }
    }

    private void drawWalls(Canvas canvas) {
        if (wallSource.getDoorWalls() == null) {
            return;
        }
        ArrayList<Wall> walls = wallSource.getDoorWalls();

        dashedPaint.setColor(config.planningColor);

        strokePaint.setColor(config.planningColor);

        fillPaint.setColor(config.planningColor);
        // setColor also resets alpha, so the translucent fill alpha must be set after it.
        fillPaint.setAlpha(64);

        for (Wall wall : walls) {
            // While the selected wall is being dragged or stretched it is left out here, because
            // drawPreview draws its moved outline.
            if (selectedWall != null && selectedWall == wall && (editState == DragMode.Stretch || editState == DragMode.Drag)) {
                continue;
            }
            PointF a = wall.getPointA();
            PointF b = wall.getPointB();
            PointF c = wall.getPointC();
            PointF d = wall.getPointD();
            Path doorPath = new Path();
            doorPath.moveTo(a.x, a.y);
            doorPath.lineTo(b.x, b.y);
            doorPath.lineTo(c.x, c.y);
            doorPath.lineTo(d.x, d.y);
            doorPath.close();
            // The selected wall gets a dashed outline with the A handle on corner D and the B
            // handle on corner C; every other wall is filled and then outlined.
            if (wallType == 5 && selectedWall != null && selectedWall == wall) {
                canvas.drawPath(doorPath, dashedPaint);

                drawHandle(canvas, d, handleABitmap);
                drawHandle(canvas, c, handleBBitmap);
            } else {
                canvas.drawPath(doorPath, fillPaint);
                canvas.drawPath(doorPath, strokePaint);
            }
        }
    }

    private void drawPreview(Canvas canvas, float ox, float oy, float px, float py) {
        if (wallType != 5) {
            return;
        }
        if (selectedWall == null) {
            return;
        }
        // Normal and Del add no preview.
        switch (editState) {
            case Drag: {
                // Shifts all four corners by the finger's travel: origin (100, 100) and current
                // (130, 90) move the wall by (30, -10).
                final float dx = px - ox, dy = py - oy;

                final PointF a = new PointF(dx + selectedWall.getPointA().x, dy + selectedWall.getPointA().y);
                final PointF b = new PointF(dx + selectedWall.getPointB().x, dy + selectedWall.getPointB().y);
                final PointF c = new PointF(dx + selectedWall.getPointC().x, dy + selectedWall.getPointC().y);
                final PointF d = new PointF(dx + selectedWall.getPointD().x, dy + selectedWall.getPointD().y);

                drawQuad(a, b, c, d, canvas);
            }
            break;
            case Stretch: {
                // A stays fixed and the shape becomes the axis-aligned rectangle from A to the
                // finger: A = (10, 20) and finger (50, 60) give B (10, 60), C (50, 60) and D (50,
                // 20).
                PointF a = selectedWall.getPointA();
                PointF b = new PointF(a.x, py);
                PointF c = new PointF(px, py);
                PointF d = new PointF(px, a.y);
                drawQuad(a, b, c, d, canvas);
            }
            break;
        }
    }

    private void drawQuad(PointF a, PointF b, PointF c, PointF d, Canvas canvas) {
        Path doorPath = new Path();
        doorPath.moveTo(a.x, a.y);
        doorPath.lineTo(b.x, b.y);
        doorPath.lineTo(c.x, c.y);
        doorPath.lineTo(d.x, d.y);
        doorPath.close();
        dashedPaint.setColor(config.planningColor);
        canvas.drawPath(doorPath, dashedPaint);
        drawHandle(canvas, d, handleABitmap);
        drawHandle(canvas, c, handleBBitmap);
    }

    private void drawHandle(Canvas canvas, PointF anchor, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Side length is markerRadius * 2 * handleScale, centered on the anchor; markerRadius 10
        // and handleScale 2 give a 40 px square.
        float drawSize = config.markerRadius * 2 * handleScale;
        canvas.drawBitmap(bitmap, null, new RectF(anchor.x - drawSize / 2, anchor.y - drawSize / 2,
                anchor.x + drawSize / 2, anchor.y + drawSize / 2), strokePaint);
    }

    private void initPaints() {
        this.strokePaint = new Paint();
        this.strokePaint.setStrokeWidth(2);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setAlpha(255);

        this.fillPaint = new Paint();
        this.fillPaint.setStrokeWidth(2);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setAlpha(102);

        this.dashedPaint = new Paint();
        this.dashedPaint.setStrokeWidth(2);
        this.dashedPaint.setStyle(Paint.Style.STROKE);
        this.dashedPaint.setAlpha(255);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        editState = DragMode.Normal;
        // A decode failure only leaves a handle bitmap unset, and drawHandle skips null bitmaps.
        try {
            this.handleABitmap = BitmapFactory.decodeResource(context.getResources(), config.crossRectInnerResId);
            this.handleBBitmap = BitmapFactory.decodeResource(context.getResources(), config.laserZoomRectInnerResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walls first, then the preview, so the dashed outline of the edit in progress is drawn on
     * top.
     */
    public void draw(Canvas canvas, float ox, float oy, float px, float py) {
        drawWalls(canvas);
        drawPreview(canvas, ox, oy, px, py);
    }

    /**
     * Returns true when the touch hits a handle of the selected wall or any wall; a miss that
     * reaches findWallAt clears the selection and returns false.
     */
    boolean selectAt(int px, int py) {
        if (wallType != 5) {
            return false;
        }

        if (selectedWall != null) {
            // test handles first: the C handle stretches, the D handle deletes
            boolean canStretch = WallGeometry.isWithinDistance(px, py, selectedWall.getPointC().x, selectedWall.getPointC().y, config.markerRadius * handleScale * 1.2f);
            boolean canDelete = WallGeometry.isWithinDistance(px, py, selectedWall.getPointD().x, selectedWall.getPointD().y, config.markerRadius * handleScale * 1.2f);
            // test wall next
            if (canStretch) {
                editState = DragMode.Stretch;
            } else if (canDelete) {
                editState = DragMode.Del;
            } else {
                editState = DragMode.Normal;
                // A touch off both handles may pick a different wall, or clear the selection.
                selectedWall = WallGeometry.findWallAt(wallSource.getDoorWalls(), px, py);
                if (selectedWall != null) {
                    editState = DragMode.Drag;
                } else {
                    return false;
                }
            }
        } else {
            selectedWall = WallGeometry.findWallAt(wallSource.getDoorWalls(), px, py);
            if (selectedWall != null) {
                editState = DragMode.Drag;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Commits the edit that selectAt chose; every call ends with editState back at Normal, so a
     * second call without a new selectAt changes nothing.
     */
    void applyEdit(boolean isTouchUp, float ox, float oy, float px, float py) {
        if (wallType != 5) {
            return;
        }
        if (selectedWall == null) {
            return;
        }
        switch (editState) {
            case Drag: {
                // The move is written to the wall only on touch up; before that it exists only in
                // drawPreview.
                if (isTouchUp) {
                    final float dx = px - ox, dy = py - oy;
                    final PointF a = new PointF(dx + selectedWall.getPointA().x, dy + selectedWall.getPointA().y);
                    final PointF b = new PointF(dx + selectedWall.getPointB().x, dy + selectedWall.getPointB().y);
                    final PointF c = new PointF(dx + selectedWall.getPointC().x, dy + selectedWall.getPointC().y);
                    final PointF d = new PointF(dx + selectedWall.getPointD().x, dy + selectedWall.getPointD().y);
                    selectedWall.setPointA(a).setPointB(b).setPointC(c).setPointD(d);
                }
            }
            break;
            case Stretch:
                if (isTouchUp) {
                    PointF a = selectedWall.getPointA();
                    PointF b = new PointF(a.x, py);
                    PointF c = new PointF(px, py);
                    PointF d = new PointF(px, a.y);
                    // Same rectangle as the Stretch preview; A is not changed.
                    selectedWall.setPointC(c).setPointB(b).setPointD(d);
                }
                break;
            case Del:
                // Deletion happens whatever isTouchUp is.
                removeSelectedWall();
                selectedWall = null;
                break;
        }
        editState = DragMode.Normal;
    }

    public void setSelectedWall(Wall wall) {
        this.selectedWall = wall;
    }

    public void setWallSource(FloorPlanData wallSource) {
        if (wallSource == null) {
            return;
        }
        this.wallSource = wallSource;
    }

    public void setScale(MapDrawState drawState) {
        if (drawState == null) {
            return;
        }
        // Drives handle size, hit radius and, through dimScale, every stroke width.
        handleScale = drawState.getCount();
        strokePaint.setStrokeWidth(handleScale * config.dimScale);
        fillPaint.setStrokeWidth(handleScale * config.dimScale);
        dashedPaint.setStrokeWidth(handleScale * config.dimScale);
    }

    public void setWallType(int wallType) {
        this.wallType = wallType;
        editState = DragMode.Normal;
        selectedWall = null;
    }
}
