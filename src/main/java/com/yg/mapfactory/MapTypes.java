/*
 * String keys naming each map format; MapRenderer switches on them to pick the JSON model class
 * and the drawing routine for a map.
 */
package com.yg.mapfactory;

public class MapTypes {
    public static final String MAP_TYPE_YW_VS = "yw_vs";
    public static final String MAP_TYPE_YW_ES = "yw_es";
    public static final String MAP_TYPE_YW_ES_OLD = "yw_es_old";
    public static final String MAP_TYPE_YW_LS = "yw_ls";
    public static final String MAP_TYPE_BV_LS = "bv_ls";

    public static final String MAP_TYPE_BV_VS = "bv_vs";

    public static final String MAP_TYPE_GYRO = "gyro";
}
