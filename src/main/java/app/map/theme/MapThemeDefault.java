/*
 * Holds the default map palette as public ARGB fields. onPartition copies them into a MapStyle, so
 * any field changed before that call changes what is applied.
 */
package app.map.theme;

import app.mapcallback.PartitionCallback;
import com.yg.mapfactory.MapStyle;

/**
 * 地图 默认样式定义
 */
public class MapThemeDefault extends PartitionCallback {


    public int primaryColor = 0xFF5BACFC;  // 主题主色调
    public int secondaryColor = 0xFF2C63A7; // 次要色调
    public int tertiaryColor = 0xFF23FFFF; // 第三色调
    /**
     * The alpha byte 0x4C makes this color partly transparent, unlike the opaque colors above.
     */
    public int accentColor = 0x4C23FFFF; // 强调色/高亮色
    public int strokeColor = 0xFF23FFFF; // 轮廓/描边颜色

    public int[] fillColors = {
            0xFF5BACFC,
            0xFFFCD2A4,
            0xFFFAE395,
            0xFFF8DDD5,
            0xFFADE3D0,
    };

    public int[] strokeColors = {
            0xFF2A94FC,
            0xFFFBBB76,
            0xFFFAD861,
            0xFFF9BAA8,
            0xFF5DE2B5,
    };

    public MapThemeDefault() {
        super();
    }

    //默认的地图效果
    @Override
    public void onPartition(MapStyle mapStyle) {
        // A null style is ignored instead of raising an error.
        if (mapStyle == null) return;

        mapStyle.pathColor = primaryColor;
        mapStyle.otherPointColor = secondaryColor;
        mapStyle.goToColor = tertiaryColor;
        mapStyle.shadowColor = accentColor;
        mapStyle.lineColor = strokeColor;

        //地图分区
        mapStyle.partColors = fillColors;
        // Both arrays are assigned by reference, so later edits to fillColors or strokeColors also
        // show in the style.
        mapStyle.partColorsAlt = strokeColors;
    }
}
