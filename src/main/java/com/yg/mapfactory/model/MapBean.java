package com.yg.mapfactory.model;

/**
 * Base of the map frames a robot reports (laser, BV laser, gyro, visual). The map engine reads the
 * overlay layers through these getters: virtual wall lines, planning rectangles, no-go zones,
 * no-mop zones, the go-to path and the go-to point. A frame type without a layer returns null,
 * which the builders treat as "nothing to draw"; the frame types that carry a layer override the
 * getter.
 */
public class MapBean {

    public float[] getLaser_wall_line_x() {
        return null;
    }

    public float[] getLaser_wall_line_y() {
        return null;
    }

    public float[] getPlanning_rect_x() {
        return null;
    }

    public float[] getPlanning_rect_y() {
        return null;
    }

    public float[] getForbidden_zone_x() {
        return null;
    }

    public float[] getForbidden_zone_y() {
        return null;
    }

    public float[] getMop_forbidden_zone_x() {
        return null;
    }

    public float[] getMop_forbidden_zone_y() {
        return null;
    }

    public float[] getLaser_goto_path_x() {
        return null;
    }

    public float[] getLaser_goto_path_y() {
        return null;
    }

    public float[] getGoto_point() {
        return null;
    }
}
