package com.yg.mapfactory;

/**
 * Style values used for map rendering.
 */
public class MapStyle {
    /**
     * Colors are packed ARGB ints as read by android.graphics.Color, written in signed decimal.
     * Resource fields hold ids from Res.Drawable2.
     */
    public int otherPointColor = -9146455;
    public int pathColor = -12239234;
    public int dockPointColor = 1717786559;
    public int visualChargeResId = Res.Drawable2.img_visual_charge;
    public int forbiddenColor = -564352;
    public int planningColor = -564352;
    public int mopForbiddenColor = -16587582;
    public int lineColor = -14171985;
    public boolean showZones = true;
    public float zoomScale = 1.0f;
    /**
     * Side in pixels of the bitmap the map is rendered into; WholeMapView sets it to its
     * resolution and divides display widths by it to turn taps into map coordinates.
     */
    public int scale = 2048;
    public float dimScale = 0.9f;
    public int goToColor = -564352;
    public int shadowColor = 1291281280;
    public int locateColor = -527773;
    public int robotColor = -527773;
    public int chargeZoneColor = -7705633;
    public int positioningResId = Res.Drawable2.img_positioning2;
    public int laserZoomRectInnerResId = Res.Drawable2.img_laser_zoom_rect_i;
    public int crossRectInnerResId = Res.Drawable2.img_cross_rect_i;
    public int laserZoomRectResId = Res.Drawable2.img_laser_zoom_rect;
    public int crossRectResId = Res.Drawable2.img_cross_rect;
    public int crossSize = 8;
    public int rectZoomSize = 10;
    public int markerSize = 8;
    public int trackSize = 8;
    public int laserZoomInnerIcon = Res.Drawable2.img_laser_zoom_rect_i;
    public int crossInnerIcon = Res.Drawable2.img_cross_rect_i;
    public boolean showHistory;
    public float trackWidth = 6;
    public int trackColor = -18881;
    public float markerRadius = 4;
    public float lineWidth = 5;
    public boolean showLocate = true;
    public int partCheckedResId = Res.Drawable2.img_part_checked;
    public float partCheckedSize = 27;
    public int partUncheckedUnnamedResId = Res.Drawable2.img_part_unchecked_unnamed;
    public float partUncheckedSize = 17;
    public int partUncheckedNamedResId = Res.Drawable2.img_part_unchecked_named;
    public boolean showZoneLabels = false;
    public float labelSize = 12;
    public int roomIconType = 0;
    /**
     * Whether partitions are filled when drawing laser maps.
     */
    public boolean highlightSelected = true;
    /**
     * Fill colors cycled over the partitions.
     */
    public int[] partColors = {-12368999, -12550785, -5142683, -6066839, -10334289};

    /**
     * Alternate fill colors, swapped with partColors by checked state.
     */
    public int[] partColorsAlt = {-12104744, -14836605, -3638468, -5283750, -8958486};

    /**
     * partColors and partColorsAlt must keep the same length with matching indexes; otherwise the
     * checked-state swap leaves colors unchanged. Path outlines stay off unless this is set.
     */
    public boolean drawOutline;
    /**
     * Added on both sides of the path stroke, so the outline stroke is twice this value wider than
     * the path.
     */
    public float outlineWidth = 1;
    /**
     * Composited over pathColor before use, so any transparency here shows the path color through.
     */
    public int outlineColor = -10130050;
    public boolean drawCharge = true;

    /**
     * Fill for unselected partitions, and for X points, while the map is locked and highlight is
     * on.
     */
    public int selectedPartColor = -11909001;
}
