/*
 * Applies a minimal map theme by copying all eight of its public fields into a MapStyle in
 * onPartition. These include a zone-display switch and the outline color and width.
 */
package app.map.theme;

import app.mapcallback.PartitionCallback;
import com.yg.mapfactory.MapStyle;

/**
 * 地图 极简样式定义
 */
public class MapThemeMinimal extends PartitionCallback {


    public int primaryColor = 0xFFBDD5FF;
    public int secondaryColor = 0xFF5BABFD;
    /**
     * Although named as a width, this int is assigned to the style's lineColor.
     */
    public int strokeWidth = -9;
    public int accentColor = 0xFF00FFFF;
    public int strokeColor = 0xFF00FFFF;
    public int fillColor = 0x80FFFFFF;
    public boolean showLabels = true;
    /**
     * Assigned to the style's outlineWidth, not to any alpha setting.
     */
    public float opacity = 1.0f;


    public MapThemeMinimal() {
        super();
    }

    //地图样式-极简
    @Override
    public void onPartition(MapStyle mapStyle) {
        if (mapStyle == null) return;
        mapStyle.otherPointColor = primaryColor;
        mapStyle.pathColor = secondaryColor;
        mapStyle.lineColor = strokeWidth;
        mapStyle.shadowColor = accentColor;
        mapStyle.goToColor = strokeColor;
        mapStyle.showZones = showLabels;
        mapStyle.outlineColor = fillColor;
        mapStyle.outlineWidth = opacity;
    }
}
