/*
 * Stacks four layers (a zoomable map image, an edit layer, a marker layer and a partition layer)
 * in a RelativeLayout and keeps them in step through one shared MapStyle and the current
 * MapDrawState. loadMap renders on a background HandlerThread and posts the result to the UI
 * thread. There, updateRunnable hands it to every layer, rebuilds the FloorPlanData in MODE_NONE,
 * and fits the map on first show. The image layer's attacher reports each transform through
 * applyToRect, which forwards the viewport to all layers and records viewRect for turning taps
 * into bitmap pixels. In mode 8, loads are held back until the mode is left, and clearMap bumps a
 * generation counter so that late background renders are discarded.
 */
package com.yg.mapfactory.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.yg.mapfactory.FloorPlanData;
import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.MapRenderer;
import com.yg.mapfactory.MapStyle;
import com.yg.mapfactory.Res.Styleable;
import com.yg.mapfactory.model.MapBean;
import com.yg.mapfactory.model.Partition;
import com.yg.mapfactory.model.Wall;

import app.mapcallback.PartitionCallback;

import java.util.ArrayList;

public class WholeMapView extends RelativeLayout implements RectMatrixApplier {
    /**
     * Mode in which each update and each switch via setOperatingMode rebuild the FloorPlanData
     * from mapBean.
     */
    public static final int MODE_NONE = 0;
    /**
     * Bitmap side used when showHistory is set; otherwise MAX_RESOLUTION is kept.
     */
    public static final int MIN_RESOLUTION = 1024;
    public static final int MAX_RESOLUTION = 2048;

    private MapStyle viewConfig;
    private MapBean mapBean;
    private String mapName;
    /**
     * Side length in pixels of the square map bitmap; it is copied into viewConfig.scale, so
     * screenToMap and computeCenterOffset both divide by it.
     */
    private int resolution = MAX_RESOLUTION;

    private Bitmap mapBitmap;
    private MapDrawState imgInfo;
    private MiniMapView mapImageView;
    private MapEditView wallView;
    private MarkerView goToView;
    private ViewHolderFactory partitionView;

    private MapAttacher attacher;
    private MapViewListener mapViewListener;

    /**
     * Mode shared with the three overlay layers; 0 is MODE_NONE, and mode 8 is passed to the
     * renderer as a false flag and defers loads.
     */
    private int operatingMode;

    /**
     * Set when loadMap arrives in mode 8 while a map is shown; consumed by schedulePendingLoad
     * when mode 8 is left.
     */
    private boolean pendingLoad;

    /**
     * Handed to wallView and partitionView at construction; refreshData and setWallData replace it
     * with the result of MapRenderer.buildLayers and hand that to the layers again.
     */
    private FloorPlanData wallStore;

    /**
     * While true, each update fits the map to the view; it is cleared after the first fit unless
     * showHistory is set, so history views refit on every update.
     */
    private boolean firstShow = true;
    /**
     * Displayed rectangle of the bitmap on screen, set in applyToRect and read by screenToMap.
     */
    private RectF viewRect = new RectF();
    private HandlerThread workThread;
    private Handler workHandler;
    /**
     * Changed by clearMap on the UI thread; a render started before the change is dropped.
     */
    private volatile int renderGeneration;

    /**
     * Frees the bitmap pixels and nulls the field; onAttachedToWindow takes a null bitmap as the
     * sign that the bitmap and worker thread must be rebuilt.
     */
    private void recycleBitmap() {
        if (this.mapBitmap != null && !this.mapBitmap.isRecycled()) {
            this.mapBitmap.recycle();
            this.mapBitmap = null;
        }
    }

    /**
     * Bound to the looper of the thread that constructs the view; rendered results from the worker
     * thread are posted here.
     */
    private Handler uiHandler = new Handler();
    /**
     * Runs on the UI thread once imgInfo has been replaced: pushes it to all four layers,
     * optionally fits the map, and notifies the listener last, so the listener sees layers that
     * already hold the new data.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // A posted update can run after clearMap has nulled imgInfo; nothing is pushed in that
            // case.
            if (imgInfo == null) {
                return;
            }
            mapImageView.setData(imgInfo);
            wallView.setData(imgInfo);
            partitionView.setData(imgInfo);
            goToView.setData(imgInfo);
            // In any other mode the overlays keep their current FloorPlanData.
            if (operatingMode == MODE_NONE) {
                refreshData();
            }
            if (firstShow) {
                fitMapToView();
                if (!viewConfig.showHistory) {
                    firstShow = false;
                }
            }
            if (mapViewListener != null) {
                mapViewListener.onPlanChanged(imgInfo);
            }
        }
    };
    /**
     * Runs on the worker thread and reads mapBean, mapName, resolution and operatingMode at run
     * time, so it renders whatever was set last.
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // Captured before rendering; if clearMap runs during the render, the counter no longer
            // matches on the UI thread and the result is thrown away.
            final int generation = renderGeneration;
            final MapDrawState info = MapRenderer.createLayerWithOptions(viewConfig, mapBean, resolution,
                    operatingMode != 8, mapName);
            // A null render leaves the current imgInfo and all layers untouched.
            if (info == null) {
                return;
            }
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (generation != renderGeneration) {
                        return;
                    }
                    imgInfo = info;
                    updateRunnable.run();
                }
            });
        }
    };

    /**
     * True only for a real change out of mode 8; setting mode 8 again returns false here and in
     * isEnteringMode8.
     */
    private boolean isLeavingMode8(int oldMode, int newMode) {
        if (oldMode == newMode) {
            return false;
        }
        if (oldMode == 8) {
            return true;
        }
        return false;
    }

    private boolean isEnteringMode8(int oldMode, int newMode) {
        if (oldMode == newMode) {
            return false;
        }
        if (newMode == 8) {
            return true;
        }
        return false;
    }

    /**
     * Redraws the current imgInfo with the first flag true and pushes it to the image layer; used
     * after a tap changes the partition selection and by resetPartitions.
     */
    private void refreshMap() {
        MapRenderer.redrawLayer(viewConfig, imgInfo, true, operatingMode != 8);
        mapImageView.setData(imgInfo);
    }

    /**
     * Same redraw with the first flag false, skipped when no map is loaded; used when crossing
     * into or out of mode 8.
     */
    private void refreshCurrentMap() {
        if (imgInfo == null) {
            return;
        }
        MapRenderer.redrawLayer(viewConfig, imgInfo, false, operatingMode != 8);
        mapImageView.setData(imgInfo);
    }

    /**
     * Returns true when a deferred load was queued, so setOperatingMode skips its own redraw.
     * Queued work is dropped first so only this load runs.
     */
    private boolean schedulePendingLoad() {
        if (!pendingLoad) {
            return false;
        }
        workHandler.removeCallbacksAndMessages(null);
        workHandler.post(loadRunnable);
        pendingLoad = false;
        return true;
    }

    /**
     * Minimum zoom at which the bitmap side fits the shorter screen side, clamped to 0.25..1. With
     * a 1080-pixel short side and resolution 2048 it is 1080/2048 ≈ 0.527; at 1024 the ratio is
     * about 1.05, which clamps to 1.
     */
    private float getCoefficient() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float minSize = Math.min(width, height);
        float scale = minSize / resolution;
        if (scale < 0.25) {
            scale = 0.25f;
        }
        if (scale > 1) {
            scale = 1;
        }
        return scale;
    }

    /**
     * viewRect.width()/scale is screen pixels per bitmap pixel, because scale equals resolution.
     * With viewRect left 100 and width 1024 at resolution 2048, the factor is 0.5, so x=356 maps
     * to (356-100)/0.5 = 512, rounded to the nearest integer.
     */
    private PointF screenToMap(float x, float y) {
        float coefficient = this.viewRect.width() / this.viewConfig.scale;
        return new PointF((float) Math.rint((x - this.viewRect.left) / coefficient),
                (float) Math.rint((y - this.viewRect.top) / coefficient));
    }

    /**
     * Translation that moves a bitmap point to the view centre, based on the image layer's
     * displayed rectangle; a null point or (0,0) gives no move. With view width 1080, display left
     * 0, display width 1024 and resolution 2048, point x=1000 gives dx = 540 - 500 - 0 = 40.
     */
    private float[] computeCenterOffset(Point point) {
        if (point == null || (point.x == 0 && point.y == 0)) {
            return new float[]{0, 0};
        }
        RectF displayRect = this.mapImageView.getRectF();
        float coefficient = displayRect.width() / resolution;
        float dx = this.getWidth() / 2.0f - point.x * coefficient - displayRect.left;
        float dy = this.getHeight() / 2.0f - point.y * coefficient - displayRect.top;
        return new float[]{dx, dy};
    }

    /**
     * Does all construction. It reads style attributes into a fresh MapStyle, keeping each default
     * when an attribute is absent, sizes the bitmap, creates and stacks the layers, starts the
     * worker thread and configures the image layer's attacher.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        this.viewConfig = new MapStyle();
        if (context != null && attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs,
                    Styleable.WholeMapView);
            if (arr != null) {
                viewConfig.forbiddenColor = arr.getColor(
                        Styleable.WholeMapView_wallLineColor, viewConfig.forbiddenColor);
                viewConfig.mopForbiddenColor = arr.getColor(
                        Styleable.WholeMapView_wallRectColor,
                        viewConfig.mopForbiddenColor);
                viewConfig.planningColor = arr.getColor(
                        Styleable.WholeMapView_wallForbiddenColor,
                        viewConfig.planningColor);
                viewConfig.lineColor = arr.getColor(
                        Styleable.WholeMapView_trackColor, viewConfig.lineColor);
                viewConfig.goToColor = arr.getColor(
                        Styleable.WholeMapView_robotColor, viewConfig.goToColor);
                viewConfig.shadowColor = arr.getColor(
                        Styleable.WholeMapView_waterColor, viewConfig.shadowColor);
                viewConfig.locateColor = arr.getColor(
                        Styleable.WholeMapView_goToTrackColor,
                        viewConfig.locateColor);
                viewConfig.robotColor = arr.getColor(
                        Styleable.WholeMapView_locateColor, viewConfig.robotColor);
                viewConfig.otherPointColor = arr.getColor(
                        Styleable.WholeMapView_obstaclesColor,
                        viewConfig.otherPointColor);
                viewConfig.pathColor = arr.getColor(Styleable.WholeMapView_mapColor,
                        viewConfig.pathColor);
                viewConfig.dockPointColor = arr.getColor(
                        Styleable.WholeMapView_historyMapColor,
                        viewConfig.dockPointColor);
                viewConfig.outlineColor = arr.getColor(
                        Styleable.WholeMapView_borderColor, viewConfig.outlineColor);
                viewConfig.positioningResId = arr.getResourceId(
                        Styleable.WholeMapView_locateResId, viewConfig.positioningResId);
                viewConfig.laserZoomRectInnerResId = arr // 禁区放大图标
                        .getResourceId(
                                Styleable.WholeMapView_forbiddenZoomResId,
                                viewConfig.laserZoomRectInnerResId);
                viewConfig.crossRectInnerResId = arr
                        .getResourceId(
                                Styleable.WholeMapView_forbiddenCrossResId,
                                viewConfig.crossRectInnerResId);
                viewConfig.laserZoomRectResId = arr.getResourceId(
                        Styleable.WholeMapView_rectZoomResId,
                        viewConfig.laserZoomRectResId);
                viewConfig.crossRectResId = arr
                        .getResourceId(Styleable.WholeMapView_rectCrossResId,
                                viewConfig.crossRectResId);
                viewConfig.visualChargeResId = arr.getResourceId(
                        Styleable.WholeMapView_chargeResId,
                        viewConfig.visualChargeResId);
                viewConfig.zoomScale = arr.getFloat(
                        Styleable.WholeMapView_trackScale, viewConfig.zoomScale);
                viewConfig.markerRadius = arr.getFloat(
                        Styleable.WholeMapView_wallSliderR,
                        viewConfig.markerRadius);
                viewConfig.dimScale = arr.getFloat(Styleable.WholeMapView_wallScale,
                        viewConfig.dimScale);
                viewConfig.showZones = arr
                        .getBoolean(Styleable.WholeMapView_showTrack,
                                viewConfig.showZones);
                viewConfig.showHistory = arr.getBoolean(
                        Styleable.WholeMapView_isStaticImage,
                        viewConfig.showHistory);
                viewConfig.drawOutline = arr.getBoolean(
                        Styleable.WholeMapView_drawBorder,
                        viewConfig.drawOutline);
                viewConfig.chargeZoneColor = arr.getColor(
                        Styleable.WholeMapView_mopForbiddenZoneColor,
                        viewConfig.chargeZoneColor);
                viewConfig.laserZoomInnerIcon = arr
                        .getResourceId(
                                Styleable.WholeMapView_mopForbiddenZoomResId,
                                viewConfig.laserZoomInnerIcon);
                viewConfig.crossInnerIcon = arr
                        .getResourceId(
                                Styleable.WholeMapView_mopForbiddenCrossResId,
                                viewConfig.crossInnerIcon);
                viewConfig.partCheckedResId = arr.getResourceId(
                        Styleable.WholeMapView_partCheckedResId,
                        viewConfig.partCheckedResId);
                viewConfig.partUncheckedUnnamedResId = arr.getResourceId(
                        Styleable.WholeMapView_unnamedPartResId,
                        viewConfig.partUncheckedUnnamedResId);
                viewConfig.partUncheckedNamedResId = arr
                        .getResourceId(Styleable.WholeMapView_uncheckedPartResId,
                                viewConfig.partUncheckedNamedResId);
                viewConfig.roomIconType = arr
                        .getInteger(Styleable.WholeMapView_roomIconType,
                                viewConfig.roomIconType);
                arr.recycle();
            }

        }

        // Must run before the bitmap is allocated and scale is copied, since both use resolution.
        if (this.viewConfig.showHistory) {
            this.resolution = MIN_RESOLUTION;
        }

        // Keeps scale equal to resolution so the divisions in screenToMap come out in bitmap
        // pixels.
        this.viewConfig.scale = resolution;

        LayoutParams lps = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // ARGB_8888 takes four bytes per pixel: 16 MiB at 2048×2048 and 4 MiB at 1024×1024.
        mapBitmap = Bitmap.createBitmap(this.resolution, this.resolution, Bitmap.Config.ARGB_8888);

        wallStore = new FloorPlanData();
        mapImageView = new MiniMapView(context, this.viewConfig, this);
        wallView = new MapEditView(context, this.viewConfig, wallStore);
        goToView = new MarkerView(context, this.viewConfig);
        partitionView = new ViewHolderFactory(context, this.viewConfig,
                wallStore);

        // Add order sets the z-order: the image at the bottom and the partition layer on top.
        this.addView(this.mapImageView, lps);
        this.addView(this.wallView, lps);
        this.addView(this.goToView, lps);
        this.addView(this.partitionView, lps);

        // All background renders run here, one at a time, in queue order.
        workThread = new HandlerThread("WholeMapThread");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());

        this.attacher = this.mapImageView.getAttacher();
        this.attacher.setOnLongClickListener(null);
        this.attacher.resetMatrix();
        // The minimum scale comes from getCoefficient; fitMapToView caps its zoom at the
        // attacher's maximum.
        this.attacher.setScaleLevels(getCoefficient(), 2, 8);
        // History views cannot be zoomed.
        if (this.viewConfig.showHistory) {
            this.attacher.setZoomable(false);
        }
        // From here on, each transform of the image reaches applyToRect.
        this.attacher.setRectMatrixApplier(this);
        this.mapImageView.setImageBitmap(this.mapBitmap);
        this.attacher.update();

        // Runs once, before the first draw, and zooms to the minimum scale around the centre;
        // returning false cancels that frame so that drawing happens at the new scale.
        this.mapImageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        attacher.zoomTo(attacher.getMinScale(), .5f,
                                .5f);
                        mapImageView.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        return false;
                    }
                });

        // Each reported position is converted to bitmap pixels, becomes the go-to point, and is
        // offered to the partition layer; a true result means the selection changed, so the map is
        // redrawn.
        this.attacher.setViewPositionListener(new ViewPositionListener() {
            @Override
            public void onViewMoved(View view, float x, float y) {
                PointF pointF = screenToMap(x, y);
                goToView.setGoToPoint(pointF);
                if (partitionView.handleTap(pointF)) {
                    refreshMap();
                }
            }
        });
    }

    public WholeMapView(Context context) {
        this(context, null);
    }

    /**
     * Every constructor ends here, so readAttributes runs exactly once per instance.
     */
    public WholeMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public WholeMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Clears the partition selection and redraws the map with the first flag true.
     */
    public void resetPartitions() {
        partitionView.clearSelection();
        refreshMap();
    }

    /**
     * Adds a no-go area (forbidden zone) in mode 5; false when the limit is reached.
     */
    public boolean addInaccessibleArea() {
        return wallView.addWindowWall();
    }

    /**
     * Adds a no-mop area in mode 7; false when the limit is reached.
     */
    public boolean addMopForbiddenArea() {
        return wallView.addPartitionWall();
    }

    public void selectPartition(Partition partition) {
        partitionView.showWallFor(partition);
    }

    /**
     * Adds a planning rectangle in mode 6; false when the limit is reached.
     */
    public boolean addPlanningRect() {
        return wallView.addDoorWall();
    }

    public void clearSelection() {
        partitionView.clearWalls();
    }

    /**
     * False without a map or bounds, and false when the bounds are empty in both directions; a
     * rect empty on only one axis still counts. For example, (0,0,0,0) gives false and (0,0,10,0)
     * gives true.
     */
    public boolean hasMapContent() {
        if (imgInfo == null) {
            return false;
        }
        Rect rect = imgInfo.getBounds();
        if (rect == null) {
            return false;
        }
        return !(rect.bottom <= rect.top && rect.right <= rect.left);
    }

    /**
     * Rebuilds the store from mapBean and the current imgInfo and hands it to the edit, marker and
     * partition layers; it runs in MODE_NONE after each update and on switching to that mode.
     */
    public void refreshData() {
        wallStore = MapRenderer.buildLayers(mapBean, imgInfo);
        wallView.setData(wallStore);
        goToView.setData(wallStore);
        partitionView.setData(wallStore);
    }

    /**
     * Zooms so that the drawn bounds, each side enlarged by imgInfo.getCount(), fill the view,
     * capped at the attacher's maximum, then centres the bounds. For a 1080×1920 view, 400×300
     * bounds and count 20: scaleX = 1080/420 ≈ 2.57 and scaleY = 1920/320 = 6, so 2.57 is used.
     */
    public void fitMapToView() {
        if (imgInfo == null) {
            return;
        }
        if (imgInfo.getBounds() == null) {
            return;
        }
        Rect rect = imgInfo.getBounds();
        float coefficient = imgInfo.getCount();
        float scaleX = getWidth() / (rect.width() + coefficient);
        float scaleY = getHeight() / (rect.height() + coefficient);
        float scale = Math.min(scaleX, scaleY);
        if (scale > attacher.getMaxScale()) {
            scale = attacher.getMaxScale();
        }
        attacher.zoomTo(scale, .5f, .5f);

        float[] offsets = computeCenterOffset(new Point(rect.centerX(), rect.centerY()));
        attacher.translateBy(offsets[0], offsets[1]);
    }

    /**
     * Stores the data and queues a background render; when no map is shown yet, the next result is
     * fitted to the view.
     */
    public void loadMap(MapBean data, String name) {
        this.mapBean = data;
        mapName = name;
        boolean hasData = hasMapContent();
        if (!hasData) {
            setFirstShow(true);
        }
        // in mode 8 an existing map is kept; the load runs when that mode is left
        if (operatingMode == 8 && hasData) {
            pendingLoad = true;
            return;
        }
        // Only the newest load stays queued; a render already running still finishes and is
        // applied, since renderGeneration is unchanged.
        workHandler.removeCallbacksAndMessages(null);
        workHandler.post(loadRunnable);
    }

    /**
     * Kept in the shared viewConfig and returned by getLineMaximum, getRectMaximum and
     * getForbiddenMaximum.
     */
    public void setMaximums(int lineMaxi, int rectMaxi, int forbiddenMaxi) {
        viewConfig.crossSize = lineMaxi;
        viewConfig.rectZoomSize = rectMaxi;
        viewConfig.markerSize = forbiddenMaxi;
    }

    /**
     * Renders on the calling thread after dropping queued background loads, then posts the UI
     * update. Unlike loadMap, it ignores the mode-8 deferral and renderGeneration, passes both the
     * new and the current mapName, and leaves mapBean and mapName unchanged.
     */
    public void loadMapWithUpdate(MapBean data, String name, boolean isLock) {
        workHandler.removeCallbacksAndMessages(null);

        MapDrawState info = MapRenderer.createLayerFromJson(viewConfig, resolution, data, name, mapName,
                operatingMode != 8, isLock);
        if (info == null) {
            return;
        }
        // imgInfo is set here on the caller's thread, before updateRunnable runs on the UI thread.
        imgInfo = info;
        uiHandler.post(updateRunnable);
    }

    public int getChargeResId() {
        return viewConfig.visualChargeResId;
    }

    public PointF getChargerPointF() {
        return imgInfo != null ? imgInfo.getStartPoint() : null;
    }

    /**
     * This getter and the other wall-list getters read the current wallStore, which refreshData
     * and setWallData replace.
     */
    public ArrayList<Wall> getForbiddenList() {
        return wallStore.getDoorWalls();
    }

    public int getForbiddenMaximum() {
        return viewConfig.markerSize;
    }

    public PointF getGoToPoint() {
        return goToView.getGoToPoint();
    }

    public MapDrawState getImgInfo() {
        return imgInfo;
    }

    public ArrayList<Wall> getLineList() {
        return wallStore.getExteriorWalls();
    }

    public int getLineMaximum() {
        return viewConfig.crossSize;
    }

    /**
     * Null after a detach until the next attach rebuilds it.
     */
    Bitmap getMapBitmap() {
        return mapBitmap;
    }

    public int getMapColor() {
        return viewConfig.pathColor;
    }

    public ArrayList<Wall> getMopForbiddenList() {
        return wallStore.getStairWalls();
    }

    public int getObstaclesColor() {
        return viewConfig.otherPointColor;
    }

    public ArrayList<Wall> getPartitionLineList() {
        return wallStore.getBalconyWalls();
    }

    /**
     * Null while no map is loaded.
     */
    public ArrayList<Partition> getPartitionList() {
        if (imgInfo == null) {
            return null;
        }
        return imgInfo.getPartitions();
    }

    public int getRectCrossResId() {
        return viewConfig.crossRectResId;
    }

    public ArrayList<Wall> getRectList() {
        return wallStore.getInteriorWalls();
    }

    public int getRectMaximum() {
        return viewConfig.rectZoomSize;
    }

    public int getResolution() {
        return resolution;
    }

    public int getRobotColor() {
        return viewConfig.goToColor;
    }

    public PointF getRobotPointF() {
        return imgInfo != null ? imgInfo.getCenter() : null;
    }

    public int getTrackColor() {
        return viewConfig.lineColor;
    }

    public int getWaterColor() {
        return viewConfig.shadowColor;
    }

    /**
     * Called by the attacher with the image's displayed rectangle and matrix on each transform;
     * forwarding them to every layer keeps the overlays aligned with the bitmap.
     */
    @Override
    public void applyToRect(RectF rect, Matrix matrix) {
        this.viewRect.set(rect);

        this.mapImageView.setViewport(rect, matrix);
        this.wallView.setViewport(rect, matrix);
        this.partitionView.updateMapTransform(rect, matrix);
        this.goToView.setMapBounds(rect, matrix);
    }

    /**
     * A null bitmap means a previous detach recycled it and quit the worker, so both are rebuilt;
     * on the first attach the constructor's bitmap is still present and nothing happens.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mapBitmap == null) {
            workThread = new HandlerThread("WholeMapThread");
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
            mapBitmap = Bitmap.createBitmap(this.resolution, this.resolution, Bitmap.Config.ARGB_8888);
            this.mapImageView.setImageBitmap(this.mapBitmap);
            // The image layer still holds the recycled bitmap: it takes the new one, with the map drawn in.
            this.mapImageView.setData(imgInfo);
        }
    }

    /**
     * Unless showHistory is set, drops pending work on both handlers, quits the worker looper and
     * frees the bitmap; history views keep all of these across detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (!this.viewConfig.showHistory) {
            workHandler.removeCallbacksAndMessages(null);
            uiHandler.removeCallbacksAndMessages(null);
            if (workThread != null) {
                workThread.quit();
            }
            recycleBitmap();
        }
    }

    /**
     * Invalidates only the partition layer, not this layout or the other layers.
     */
    @Override
    public void postInvalidate() {
        partitionView.postInvalidate();
    }

    public void setDrawBorder(boolean isDrawBorder) {
        this.viewConfig.drawOutline = isDrawBorder;
    }

    public void setFirstShow(boolean isFirstShow) {
        this.firstShow = isFirstShow;
    }

    public void setHistoryColor(int color) {
        this.viewConfig.dockPointColor = color;
    }

    public void setMapColor(int color) {
        this.viewConfig.pathColor = color;
    }

    /**
     * Lets the callback change the shared viewConfig in place; null is ignored.
     */
    public void setMapTheme(PartitionCallback partitionCallback) {
        if (partitionCallback == null) {
            return;
        }
        partitionCallback.onPartition(this.viewConfig);
    }

    public void setMapViewListener(MapViewListener listener) {
        this.mapViewListener = listener;
        this.wallView.setMapViewListener(listener);
        this.partitionView.setMapViewListener(listener);
    }

    public void setObstaclesColor(int color) {
        this.viewConfig.otherPointColor = color;
    }

    /**
     * Passes the mode to the three overlay layers, rebuilds walls on MODE_NONE, and redraws when
     * crossing the mode-8 boundary. Entering mode 8 redraws in place; leaving it runs a deferred
     * load if one is pending, otherwise it redraws. For example, 8→0 with a pending load posts
     * loadRunnable and skips refreshCurrentMap.
     */
    public void setOperatingMode(int mode) {
        int previousMode = operatingMode;
        // Updated first, because the redraws below pass operatingMode != 8 to the renderer.
        this.operatingMode = mode;
        wallView.setOperatingMode(mode);
        partitionView.setOperatingMode(mode);
        goToView.setOperatingMode(mode);
        if (mode == MODE_NONE) {
            refreshData();
        }
        boolean enteringMode8 = isEnteringMode8(previousMode, mode);
        boolean leavingMode8 = isLeavingMode8(previousMode, mode);
        if (enteringMode8) {
            refreshCurrentMap();
        } else if (leavingMode8 && !schedulePendingLoad()) {
            refreshCurrentMap();
        }
    }

    public void setPartSingleSelect(boolean partSingleSelect) {
        this.viewConfig.showZoneLabels = partSingleSelect;
    }

    public void setRobotColor(int robotColor) {
        this.viewConfig.goToColor = robotColor;
    }

    public void setRoomIconType(int roomIconType) {
        viewConfig.roomIconType = roomIconType;
    }

    public void setShowChargePoint(boolean showChargePoint) {
        this.viewConfig.showLocate = showChargePoint;
    }

    public void setShowTrack(boolean showTrack) {
        this.viewConfig.showZones = showTrack;
    }

    public void setTrackColor(int trackColor) {
        this.viewConfig.lineColor = trackColor;
    }

    /**
     * Always stores the data, but rebuilds and redistributes walls only in mode 0 with a map
     * loaded; otherwise the data is used at the next refreshData or render.
     */
    public void setWallData(MapBean data) {
        this.mapBean = data;
        if (imgInfo == null || operatingMode != 0) {
            return;
        }
        wallStore = MapRenderer.buildLayers(data, imgInfo);
        wallView.setData(wallStore);
        partitionView.setData(wallStore);
        goToView.setData(wallStore);
    }

    public void setWaterColor(int waterColor) {
        this.viewConfig.shadowColor = waterColor;
    }

    /**
     * Clears the fill path and every layer, rearms the first-show fit and discards the current
     * map.
     */
    public void clearMap() {
        if (imgInfo != null) {
            imgInfo.setFillPath(null);
        }
        firstShow = true;
        mapImageView.clearBuffer();
        wallView.clearAll();
        partitionView.redraw();
        goToView.clearGoToPoint();
        // After this bump, any render that captured the old value is dropped when its result
        // reaches the UI thread; renders started later capture the new value and are applied.
        renderGeneration++;
        imgInfo = null;
    }

}
