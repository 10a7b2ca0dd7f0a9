/*
 * Holds integer resource ids for the map library's string, attributes and drawables, plus index
 * constants for the WholeMapView attribute array. Nested holder classes group the ids by kind, and
 * none of them can be instantiated. MapStyle takes its default icon and marker ids from Drawable2.
 * The Styleable constants pair each attribute with its slot in the WholeMapView array, so a value
 * read for that array can be looked up by name.
 */
package com.yg.mapfactory;

/**
 * Resource ids of the map library.
 */
public final class Res {
    /**
     * The private constructor keeps Res a pure namespace for its nested classes, so nothing
     * creates an instance.
     */
    private Res() {}

    public static final class StringRes {
        private StringRes() {}

        /**
         * The only string id here; it is assigned at declaration, so it is a constant expression.
         */
        public static final int app_name = 2131755066;
    }

    /**
     * Attribute ids; each one except lineCrossResId reappears, in the same ascending order, as an
     * entry of Styleable.WholeMapView.
     */
    public static final class Attr {
        private Attr() {}

        public static final int borderColor = 2130968663;
        public static final int chargeResId = 2130968711;
        public static final int drawBorder = 2130968837;
        public static final int forbiddenCrossResId = 2130968917;
        public static final int forbiddenZoomResId = 2130968918;
        public static final int goToTrackColor = 2130968926;
        public static final int historyMapColor = 2130968945;
        public static final int isStaticImage = 2130968980;
        public static final int lineCrossResId = 2130969108;
        public static final int locateColor = 2130969126;
        public static final int locateResId = 2130969127;
        public static final int mapColor = 2130969149;
        public static final int mopForbiddenCrossResId = 2130969174;
        public static final int mopForbiddenZoneColor = 2130969175;
        public static final int mopForbiddenZoomResId = 2130969176;
        public static final int obstaclesColor = 2130969199;
        public static final int partCheckedResId = 2130969217;
        public static final int rectCrossResId = 2130969261;
        public static final int rectZoomResId = 2130969262;
        public static final int robotColor = 2130969270;
        public static final int roomIconType = 2130969271;
        public static final int showTrack = 2130969296;
        public static final int trackColor = 2130969442;
        public static final int trackScale = 2130969443;
        public static final int uncheckedPartResId = 2130969454;
        public static final int unnamedPartResId = 2130969455;
        public static final int wallForbiddenColor = 2130969465;
        public static final int wallLineColor = 2130969466;
        public static final int wallRectColor = 2130969467;
        public static final int wallScale = 2130969468;
        public static final int wallSliderR = 2130969469;
        public static final int waterColor = 2130969471;
    }

    /**
     * Drawable ids used as MapStyle defaults; MapStyle's crossInnerIcon and crossRectInnerResId
     * both point at img_cross_rect_i, and laserZoomInnerIcon and laserZoomRectInnerResId both
     * point at img_laser_zoom_rect_i.
     */
    public static final class Drawable2 {
        private Drawable2() {}

        /**
         * These fields are declared final without a value and assigned in the static block below,
         * so unlike img_laser_charge they are not constant expressions: callers read them when
         * Drawable2 is initialised and cannot use them as switch case labels.
         */
        public static final int img_cross_rect;
        public static final int img_cross_rect_i;
        /**
         * The only drawable given its value at declaration, which makes it a constant expression.
         */
        public static final int img_laser_charge = 2131231354;
        public static final int img_laser_zoom_rect;
        public static final int img_laser_zoom_rect_i;
        public static final int img_part_checked;
        public static final int img_part_unchecked_named;
        public static final int img_part_unchecked_unnamed;
        public static final int img_positioning2;
        public static final int img_visual_charge;

        static {
            // Java requires each blank final field to be assigned exactly once in this block;
            // leaving one out or assigning one twice fails to compile.
            img_cross_rect = 2131231175;
            img_cross_rect_i = 2131231176;
            img_laser_zoom_rect = 2131231364;
            img_laser_zoom_rect_i = 2131231365;
            img_part_checked = 2131231499;
            img_part_unchecked_named = 2131231504;
            img_part_unchecked_unnamed = 2131231506;
            img_positioning2 = 2131231533;
            img_visual_charge = 2131231852;
        }
    }

    /**
     * Index constants for the WholeMapView attribute array, one per attribute it holds, in the
     * same order.
     */
    public static final class Styleable {
        private Styleable() {}

        /**
         * Each constant is a position in WholeMapView, not an attribute id:
         * WholeMapView_borderColor is 0, and WholeMapView[0] is 2130968663, the value of
         * Attr.borderColor.
         */
        public static final int WholeMapView_borderColor;
        public static final int WholeMapView_chargeResId;
        public static final int WholeMapView_drawBorder;
        public static final int WholeMapView_forbiddenCrossResId;
        public static final int WholeMapView_forbiddenZoomResId;
        public static final int WholeMapView_goToTrackColor;
        public static final int WholeMapView_historyMapColor;
        public static final int WholeMapView_isStaticImage;
        public static final int WholeMapView_locateColor;
        public static final int WholeMapView_locateResId;
        public static final int WholeMapView_mapColor;
        public static final int WholeMapView_mopForbiddenCrossResId;
        public static final int WholeMapView_mopForbiddenZoneColor;
        public static final int WholeMapView_mopForbiddenZoomResId;
        public static final int WholeMapView_obstaclesColor;
        public static final int WholeMapView_partCheckedResId;
        public static final int WholeMapView_rectCrossResId;
        public static final int WholeMapView_rectZoomResId;
        public static final int WholeMapView_robotColor;
        public static final int WholeMapView_roomIconType;
        public static final int WholeMapView_showTrack;
        public static final int WholeMapView_trackColor;
        public static final int WholeMapView_trackScale;
        public static final int WholeMapView_uncheckedPartResId;
        public static final int WholeMapView_unnamedPartResId;
        public static final int WholeMapView_wallForbiddenColor;
        public static final int WholeMapView_wallLineColor;
        public static final int WholeMapView_wallRectColor;
        public static final int WholeMapView_wallScale;
        public static final int WholeMapView_wallSliderR;
        public static final int WholeMapView_waterColor;
        /**
         * Lists the attribute ids in ascending order; its length, 31, matches the indices 0 to 30
         * declared above.
         */
        public static final int[] WholeMapView;

        static {
            // Indices run consecutively from 0 in alphabetical attribute order. Adding an
            // attribute means shifting every later index and inserting its id into the array at
            // the same spot; otherwise names used to read from the array would pair with the wrong
            // values.
            WholeMapView_borderColor = 0;
            WholeMapView_chargeResId = 1;
            WholeMapView_drawBorder = 2;
            WholeMapView_forbiddenCrossResId = 3;
            WholeMapView_forbiddenZoomResId = 4;
            WholeMapView_goToTrackColor = 5;
            WholeMapView_historyMapColor = 6;
            WholeMapView_isStaticImage = 7;
            // Index 8 directly follows isStaticImage at 7, because lineCrossResId from Attr has no
            // slot in WholeMapView.
            WholeMapView_locateColor = 8;
            WholeMapView_locateResId = 9;
            WholeMapView_mapColor = 10;
            WholeMapView_mopForbiddenCrossResId = 11;
            WholeMapView_mopForbiddenZoneColor = 12;
            WholeMapView_mopForbiddenZoomResId = 13;
            WholeMapView_obstaclesColor = 14;
            WholeMapView_partCheckedResId = 15;
            WholeMapView_rectCrossResId = 16;
            WholeMapView_rectZoomResId = 17;
            WholeMapView_robotColor = 18;
            WholeMapView_roomIconType = 19;
            WholeMapView_showTrack = 20;
            WholeMapView_trackColor = 21;
            WholeMapView_trackScale = 22;
            WholeMapView_uncheckedPartResId = 23;
            WholeMapView_unnamedPartResId = 24;
            WholeMapView_wallForbiddenColor = 25;
            WholeMapView_wallLineColor = 26;
            WholeMapView_wallRectColor = 27;
            WholeMapView_wallScale = 28;
            WholeMapView_wallSliderR = 29;
            WholeMapView_waterColor = 30;
            // Example: WholeMapView_locateColor is 8, and element 8 here is 2130969126, equal to
            // Attr.locateColor; every index and element must line up this way.
            WholeMapView = new int[]{2130968663, 2130968711, 2130968837, 2130968917, 2130968918, 2130968926, 2130968945,
                    2130968980, 2130969126, 2130969127, 2130969149, 2130969174, 2130969175, 2130969176, 2130969199,
                    2130969217, 2130969261, 2130969262, 2130969270, 2130969271, 2130969296, 2130969442, 2130969443,
                    2130969454, 2130969455, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969471};
        }
    }
}
