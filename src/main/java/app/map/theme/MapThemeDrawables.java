/*
 * Applies a fuller map theme to a MapStyle. onPartition copies ten public colors, a zoom scale, a
 * set of drawable resource ids and two per-zone color arrays into the style. The field names do
 * not match the style slots they fill: textColor goes to lineColor, fillColor to goToColor and
 * borderColor to robotColor. Read the assignments in onPartition to see where each color is used.
 */
package app.map.theme;

import app.mapcallback.PartitionCallback;
import com.yg.mapfactory.MapStyle;
import com.soltavan.Backome.R;

/**
 * 地图 样式定义
 */
public class MapThemeDrawables extends PartitionCallback {

    public int primaryColor = 0xFF6B99D8;
    public int secondaryColor = 0xFFC0D9FC;
    public int accentColor = 0xFFFF6262;
    public int highlightColor = 0xFFFF6262;
    public int strokeColor = 0xFF6A7ED3;
    public int textColor = 0xFFFFFFFF;
    public int fillColor = 0xFF4F96E7;
    public int shadowColor = 0x4C2189F6;
    public int outlineColor = 0xFF6A7ED3;
    public int borderColor = 0xFF6A7ED3;
    /**
     * Despite its name, this value is written to the style's zoomScale, not to a stroke width.
     */
    public float strokeWidth = 2.0f;

    public int[] fillColors = {
            0xFF6F96FA,
            0xFFFEDE88,
            0xFF59C9D3,
            0xFFFCAC83,
            0xFFACB1FC,
    };

    public int[] strokeColors = {
            0xFF468AF9,
            0xFFFBCC4F,
            0xFF06CBDE,
            0xFFFD9561,
            0xFF7880FC,
    };


    public MapThemeDrawables() {
        super();
    }

    //地图样式
    @Override
    public void onPartition(MapStyle mapStyle) {
        // A null style returns before any assignment, so nothing is applied partway.
        if (mapStyle == null) return;

        mapStyle.otherPointColor = primaryColor;
        mapStyle.pathColor = secondaryColor;
        mapStyle.forbiddenColor = accentColor;
        mapStyle.planningColor = highlightColor;
        mapStyle.mopForbiddenColor = strokeColor;
        mapStyle.lineColor = textColor;
        mapStyle.goToColor = fillColor;
        mapStyle.shadowColor = shadowColor;
        mapStyle.locateColor = outlineColor;
        mapStyle.robotColor = borderColor;

        mapStyle.zoomScale = strokeWidth;

        //res id 配置
        mapStyle.positioningResId = R.drawable.img_positioning4;
        mapStyle.crossRectResId = R.drawable.img_bv_cross_rect;
        mapStyle.crossRectInnerResId = R.drawable.img_cross_rect_i;
        mapStyle.laserZoomRectResId = R.drawable.img_bv_laser_zoom_rect;
        mapStyle.laserZoomRectInnerResId = R.drawable.img_laser_zoom_rect_i;
        mapStyle.visualChargeResId = R.drawable.img_cross_mop_forbidden;
        mapStyle.laserZoomInnerIcon = R.drawable.img_zoom_mop_forbidden;

        // Three separate drawables for part states are set here, alongside the cross and
        // laser-zoom icons above.
        mapStyle.partUncheckedUnnamedResId = R.drawable.img_part_unchecked_unnamed_t2;
        mapStyle.partCheckedResId = R.drawable.img_part_checked_t2;
        mapStyle.partUncheckedNamedResId = R.drawable.img_part_unchecked_named_t2;

        //地图分区颜色
        mapStyle.partColors = fillColors;
        // The arrays are shared with the style, not copied, so changing an entry here later also
        // changes the style.
        mapStyle.partColorsAlt = strokeColors;
    }

}
