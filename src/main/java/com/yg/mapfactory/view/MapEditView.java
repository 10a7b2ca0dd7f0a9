/*
 * Displays a floor plan over the PhotoView image and sends touches to one of four wall tools,
 * chosen by an integer operating mode. On touch down, the pixel point is converted to map units
 * using the bounds from setViewport, and the current tool is asked whether to take the gesture.
 * Moves update a second point and redraw, and touch up hands both points and the drag flag to that
 * tool. onDraw applies the viewport matrix, draws the plan data, then lets each tool draw on top.
 * The setters pass mode, model, plan data and listener on to the tools; the add methods append a
 * capped rectangle wall to a model list.
 */
package com.yg.mapfactory.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.yg.mapfactory.FloorPlanData;
import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.MapStyle;
import com.yg.mapfactory.model.Wall;

import app.geometry.WallGeometry;

@SuppressLint("ViewConstructor")
public class MapEditView extends PhotoView {

    private Paint fillPaint = new Paint();
    private Paint strokePaint = new Paint();
    /**
     * Dashed stroke used for the outline path in drawContent; setData(MapDrawState) later replaces
     * its width.
     */
    private Paint dashPaint = new Paint();
    private Context context;
    private MapStyle settings;
    private FloorPlanData model;
    private RectF bounds;
    /**
     * Viewport transform concatenated onto the canvas in onDraw; it is reset to identity when
     * setViewport receives null or an identity matrix.
     */
    private Matrix matrix = new Matrix();
    /**
     * Holds the nine values of matrix, refreshed each time setViewport changes it.
     */
    private float[] matrixValues = new float[9];
    private MapDrawState planData;
    /**
     * Mode 0 ignores touches, modes 1, 5, 6 and 7 pick a tool, and mode 8 hides the zone lines and
     * fill path.
     */
    private int operatingMode;
    public float lineWidth = 2.0f;
    private MapViewListener listener;
    /**
     * The down and move fields briefly hold raw pixels on each event and then map units once the
     * matching conversion method has run.
     */
    private int touchDownX;
    private int touchDownY;
    private int touchMoveX;
    private int touchMoveY;
    /**
     * Set by any move after a down and cleared after touch up, so the tools can tell a drag from a
     * tap.
     */
    private boolean isDragging = false;

    private WallEditor2 doorEditor;
    private WallEditor windowEditor;
    private WallEditorOverlay partitionEditor;
    private WallPainter wallPainter;

    public MapEditView(Context context, MapStyle settings, FloorPlanData model) {
        super(context);
        this.settings = settings;
        this.context = context;
        this.model = model;
        initPaints();
    }

    /**
     * Converts the stored move point from view pixels to whole map units. bounds must be set
     * through setViewport before the first touch. Example: bounds width 1000 and scale 500
     * give scale 2, so x 300 with left 100 becomes (300 - 100) / 2 = 100.
     */
    private void toMapCoordsMove() {
        float scale = bounds.width() / settings.scale;
        // Math.rint rounds halves to the even neighbour, so 2.5 becomes 2 and 3.5 becomes 4.
        touchMoveX = (int) Math.rint((touchMoveX - bounds.left) / scale);
        touchMoveY = (int) Math.rint((touchMoveY - bounds.top) / scale);
    }

    /**
     * Uses the same conversion as the two field-based methods but leaves the touch fields alone,
     * so createWall can convert rectangle corners freely.
     */
    private PointF toMapPoint(float x, float y) {
        float scale = bounds.width() / settings.scale;
        int mx = (int) Math.rint((x - bounds.left) / scale);
        int my = (int) Math.rint((y - bounds.top) / scale);
        return new PointF(mx, my);
    }

    /**
     * Overwrites the down fields with converted values, so it must run exactly once per down
     * event; a second call would scale already-converted numbers again.
     */
    private void toMapCoordsDown() {
        float scale = bounds.width() / settings.scale;
        touchDownX = (int) Math.rint((touchDownX - bounds.left) / scale);
        touchDownY = (int) Math.rint((touchDownY - bounds.top) / scale);
    }

    /**
     * Draws nothing until setData(MapDrawState) has stored plan data; the overlay picture is drawn
     * first and the dashed outline last, so the outline sits above the zone lines.
     */
    private void drawContent(Canvas canvas) {
        if (planData == null) {
            return;
        }
        Picture overlayPic = planData.getOverlayPicture();
        if (overlayPic != null) {
            canvas.drawPicture(overlayPic);
        }
        float[] angles = planData.getAngles();
        boolean renderArea = operatingMode != 8 && settings.showZones;
        // The colour is reapplied on every draw so that a changed settings.lineColor shows without
        // rebuilding the paint.
        strokePaint.setColor(settings.lineColor);
        if (renderArea && angles != null) {
            // drawLines reads the array as x0, y0, x1, y1 groups, one segment per four floats.
            canvas.drawLines(angles, strokePaint);
        }

        Path fillPath = planData.getFillPath();
        if (renderArea && fillPath != null) {
            // strokePaint has STROKE style, so the fill path is outlined rather than filled.
            canvas.drawPath(fillPath, strokePaint);
        }
        Path strokePath = planData.getStrokePath();
        // Without a stroke path in the plan data, the model's own outline gets the dashed border
        // instead.
        if (strokePath == null) {
            strokePath = model.getOutline();
        }
        if (strokePath != null) {
            canvas.drawPath(strokePath, dashPaint);
        }
    }

    /**
     * Its result becomes the listener's return value for the down event; false lets the event fall
     * through to the view's own touch handling, and modes 2, 3, 4 and any unknown mode never take
     * the gesture.
     */
    private boolean hitTestOperation() {
        switch (operatingMode) {
            case 6:
                return doorEditor.onTouchDown(touchDownX, touchDownY);
            case 5:
                return windowEditor.selectAt(touchDownX, touchDownY);
            case 1:
                return wallPainter.canPlaceAt(touchDownX, touchDownY);
            case 7:
                return partitionEditor.beginTouch(touchDownX, touchDownY);
            case 2:
            case 3:
            case 4:
            default:
                return false;
        }
    }

    /**
     * The rectangle's top-left and bottom-right map to A and C; B takes A's x and C's y, and D the
     * reverse. Example with scale 1 and bounds at the origin: rect (10,20)-(50,60) gives A(10,20),
     * B(10,60), C(50,60), D(50,20).
     */
    private Wall createWall(Rect rc) {
        PointF A = toMapPoint(rc.left, rc.top);
        PointF C = toMapPoint(rc.right, rc.bottom);
        PointF B = new PointF(A.x, C.y);
        PointF D = new PointF(C.x, A.y);
        return new Wall()
                .setPointA(A)
                .setPointB(B)
                .setPointC(C)
                .setPointD(D);
    }

    /**
     * Passes the finished gesture to the current mode's tool and redraws; the other modes fall
     * through and do nothing.
     */
    private void finishOperation() {
        switch (operatingMode) {
            case 6:
                doorEditor.onTouchUp(isDragging, touchDownX, touchDownY, touchMoveX, touchMoveY);
                redraw();
                break;
            case 5:
                windowEditor.applyEdit(isDragging, touchDownX, touchDownY, touchMoveX, touchMoveY);
                redraw();
                break;
            case 1:
                wallPainter.addWall(isDragging, touchDownX, touchDownY, touchMoveX, touchMoveY);
                redraw();
                break;
            case 7:
                partitionEditor.finishEdit(isDragging, touchDownX, touchDownY, touchMoveX, touchMoveY);
                redraw();
                break;
            case 2:
            case 3:
            case 4:
        }
    }

    private void redraw() {
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPaints() {
        // touchListener is a field initializer, which Java runs before this constructor body, so
        // it is already set when registered here.
        setOnTouchListener(touchListener);

        fillPaint.setColor(Color.RED);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Style.FILL);

        // Corner radius 2 rounds sharp bends in the zone path and lines.
        CornerPathEffect pathEffect = new CornerPathEffect(2);

        // lineWidth is read only here, so later writes to the public field do not reach
        // strokePaint; setData(MapDrawState) overrides this width anyway.
        float curLineWidth = lineWidth;
        strokePaint.setColor(settings.lineColor);
        strokePaint.setStrokeWidth(curLineWidth);
        strokePaint.setStrokeCap(Cap.ROUND);
        strokePaint.setStyle(Style.STROKE);
        strokePaint.setStrokeJoin(Join.ROUND);
        strokePaint.setAlpha(0xFF);
        strokePaint.setAntiAlias(true);
        strokePaint.setPathEffect(pathEffect);

        dashPaint.setColor(settings.locateColor);
        dashPaint.setStrokeWidth(2.0f);
        dashPaint.setStyle(Style.STROKE);
        dashPaint.setAlpha(0xFF);
        dashPaint.setAntiAlias(true);
        // Dash pattern of 4 units drawn, then 4 units skipped.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));

        // Forces software rendering for this view, covering the picture and path drawing in
        // onDraw.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The editors start with operatingMode 0, because no mode is set yet; setOperatingMode
        // pushes later modes to them. They must exist before onDraw, setData or setOperatingMode
        // runs, since those dereference them.
        doorEditor = new WallEditor2(context, settings, model, operatingMode);
        windowEditor = new WallEditor(context, settings, model, operatingMode);
        partitionEditor = new WallEditorOverlay(context, settings, model, operatingMode);
        wallPainter = new WallPainter(context, settings, model, operatingMode);
    }

    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            // getAction keeps pointer-index bits for secondary fingers, so those events match no
            // case and simply return true.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (listener != null) {
                        // The listener hears every down, even in mode 0, before the mode check.
                        listener.onTouchDown();
                    }
                    if (operatingMode == 0) {
                        return false;
                    }
                    isDragging = false;
                    touchDownX = (int) Math.rint(event.getX());
                    touchDownY = (int) Math.rint(event.getY());
                    // The down point is converted first and then copied to the move point, so a
                    // tap with no moves reaches the tools as a zero-length gesture in map units.
                    toMapCoordsDown();
                    touchMoveX = touchDownX;
                    touchMoveY = touchDownY;
                    return hitTestOperation();
                case MotionEvent.ACTION_MOVE:
                    touchMoveX = (int) Math.rint(event.getX());
                    touchMoveY = (int) Math.rint(event.getY());
                    isDragging = true;
                    // Each move converts fresh raw values from the event, so move coordinates are
                    // never scaled twice.
                    toMapCoordsMove();
                    redraw();
                    break;
                case MotionEvent.ACTION_UP:
                    // The tool reads isDragging before it is cleared, which is how it tells a tap
                    // from a drag.
                    finishOperation();
                    isDragging = false;
                    break;
            }

            return true;
        }
    };

    /**
     * @return false 已达上限或无法获取位置；否则 true（仅在模式 6 时添加）
     */
    public boolean addDoorWall() {
        // The cap is checked before the mode, so a full interior-wall list returns false in any
        // mode, while a non-full list in another mode returns true without adding anything.
        if (model.getInteriorWalls().size() >= settings.rectZoomSize) {
            return false;
        }
        if (operatingMode != 6) {
            return true;
        }
        // The current interior-wall count goes to getGridRect, so the placed rectangle depends on
        // how many walls already exist.
        Rect rc = WallGeometry.getGridRect(getWidth(), getHeight(),
                model.getInteriorWalls().size(), 20, 5);
        if (rc == null) {
            return false;
        }
        Wall wall = createWall(rc);
        model.getInteriorWalls().add(wall);
        // The new wall is selected in doorEditor straight away so the next gesture can edit it.
        doorEditor.setSelectedWall(wall);
        redraw();
        return true;
    }

    public void clearAll() {
        // Empties all four wall lists of the current model, then redraws.
        model.getDoorWalls().clear();
        model.getExteriorWalls().clear();
        model.getInteriorWalls().clear();
        model.getStairWalls().clear();
        redraw();
    }

    /**
     * @param rectF the rectangle we draw into
     * @param matrix the matrix to apply to map data before drawing
     */
    public void setViewport(RectF rectF, Matrix matrix) {
        // bounds is created on first use and reused after that; it must be set before the first
        // touch, since every coordinate conversion divides by its width.
        if (bounds == null) {
            bounds = new RectF();
        }
        bounds.set(rectF);
        // An identity matrix becomes null here, and Matrix.set(null) resets the stored matrix to
        // identity, so both inputs end in the same state.
        if (matrix != null && matrix.isIdentity()) {
            matrix = null;
        }
        // The stored matrix is copied only when it differs from the input; example: stored
        // identity with null input skips the copy.
        if (matrix == null && !this.matrix.isIdentity()
                || matrix != null && !this.matrix.equals(matrix)) {
            this.matrix.set(matrix);
            this.matrix.getValues(matrixValues);
        }
        redraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super draws the PhotoView content first; save and restore keep the viewport matrix from
        // affecting anything drawn after this method.
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        // Tools draw in this order, so wallPainter's walls and preview line end up above the other
        // editors.
        partitionEditor.draw(canvas, touchDownX, touchDownY, touchMoveX, touchMoveY);
        windowEditor.draw(canvas, touchDownX, touchDownY, touchMoveX, touchMoveY);
        doorEditor.draw(canvas, touchDownX, touchDownY, touchMoveX, touchMoveY);
        wallPainter.draw(canvas, isDragging, touchDownX, touchDownY, touchMoveX, touchMoveY);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A null model is ignored but still triggers a redraw; the tools receive the new model only
     * when settings.drawCharge is true, otherwise they keep the one from construction.
     */
    public void setData(FloorPlanData model) {
        if (model != null) {
            this.model = model;
            if (settings.drawCharge) {
                partitionEditor.setWallStore(model);
                windowEditor.setWallSource(model);
                doorEditor.setWallManager(model);
                wallPainter.setModel(model);
            }
        }
        redraw();
    }

    public void setMapViewListener(MapViewListener listener) {
        this.listener = listener;
        // wallPainter needs the same listener so it can report onLimitReached when its wall cap is
        // hit.
        wallPainter.setListener(listener);
    }

    public void setOperatingMode(int operatingMode) {
        // This must be called with a non-zero value before any touch is handled; each tool
        // receives the same integer.
        this.operatingMode = operatingMode;
        partitionEditor.setTool(operatingMode);
        windowEditor.setWallType(operatingMode);
        doorEditor.setViewType(operatingMode);
        wallPainter.setMode(operatingMode);
        redraw();
    }

    /**
     * @return false 已达上限或无法获取位置；否则 true（仅在模式 5 时添加）
     */
    public boolean addWindowWall() {
        // Follows addDoorWall, but works on the door-wall list capped by markerSize and selects
        // the wall in windowEditor.
        if (model.getDoorWalls().size() >= settings.markerSize) {
            return false;
        }
        if (operatingMode != 5) {
            return true;
        }
        Rect rc = WallGeometry.getGridRect(getWidth(), getHeight(),
                model.getDoorWalls().size(), 20, 5);
        if (rc == null) {
            return false;
        }
        Wall wall = createWall(rc);
        model.getDoorWalls().add(wall);
        windowEditor.setSelectedWall(wall);
        redraw();
        return true;
    }

    /**
     * @return false 已达上限或无法获取位置；否则 true（仅在模式 7 时添加）
     */
    public boolean addPartitionWall() {
        // Follows addDoorWall, but works on the stair-wall list capped by trackSize and selects
        // the wall in partitionEditor.
        if (model.getStairWalls().size() >= settings.trackSize) {
            return false;
        }
        if (operatingMode != 7) {
            return true;
        }
        Rect rc = WallGeometry.getGridRect(getWidth(), getHeight(),
                model.getStairWalls().size(), 20, 5);
        if (rc == null) {
            return false;
        }
        Wall wall = createWall(rc);
        model.getStairWalls().add(wall);
        partitionEditor.setSelectedWall(wall);
        redraw();
        return true;
    }

    /**
     * @param planData "planData" describes the map. May be NULL.
     */
    public void setData(MapDrawState planData) {
        // Unlike the other setData, a null argument returns without redrawing.
        if (planData == null) {
            return;
        }
        int minSize = planData.getCount();
        // Width is count / 4 × zoomScale in float arithmetic; count 8 and zoomScale 1.5 give 3,
        // and count 2 gives 0.5 rather than 0.
        strokePaint.setStrokeWidth((minSize / 4f) * settings.zoomScale);
        dashPaint.setStrokeWidth((minSize / 4f) * settings.zoomScale);
        this.planData = planData;
        partitionEditor.setScale(planData);
        windowEditor.setScale(planData);
        doorEditor.setScale(planData);
        wallPainter.setPlanData(planData);
        redraw();
    }
}
