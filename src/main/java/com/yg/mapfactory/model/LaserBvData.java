package com.yg.mapfactory.model;

import java.util.List;

/**
 * BV laser robot map frame ("bv_ls"). Up to protocol 1.1 the grid comes as map_data (one int per
 * cell: 127 wall, 0 floor) and the path as robot_pointx/y; from 1.1 on the grid is map_info (one
 * byte per cell, low two bits) and the path is trace_data_x/y, with the charger, trace and robot
 * position in tenths of a cell, plus the rooms in room_zone_info. The overlay layers (walls, no-go
 * and no-mop zones, planning rectangles, go-to point and path) are what the app last set or the
 * robot reported, and are read by the map engine through the MapBean getters.
 */
public class LaserBvData extends MapBean {
    private double protocol_version;
    private int map_width;
    private int map_high;
    private float[] map_origin;
    private int[] map_data;
    private byte[] map_info;
    private float[] charger_point;
    private float[] robot_pointx;
    private float[] robot_pointy;
    private float[] trace_data_x;
    private float[] trace_data_y;
    private float[] robot_position;
    private List<RoomZoneInfoBean> room_zone_info;
    private boolean can_edit_zone_info;
    private float[] laser_goto_path_x;
    private float[] laser_goto_path_y;
    private float[] goto_point;
    private float[] laser_wall_line_x;
    private float[] laser_wall_line_y;
    private float[] forbidden_zone_x;
    private float[] forbidden_zone_y;
    private float[] mop_forbidden_zone_x;
    private float[] mop_forbidden_zone_y;
    private float[] planning_rect_x;
    private float[] planning_rect_y;

    public LaserBvData() {}

    public double getProtocol_version() {
        return protocol_version;
    }

    public int getMap_width() {
        return map_width;
    }

    public int getMap_high() {
        return map_high;
    }

    public float[] getMap_origin() {
        return map_origin;
    }

    public int[] getMap_data() {
        return map_data;
    }

    public byte[] getMap_info() {
        return map_info;
    }

    public float[] getCharger_point() {
        return charger_point;
    }

    public float[] getRobot_pointx() {
        return robot_pointx;
    }

    public float[] getRobot_pointy() {
        return robot_pointy;
    }

    public float[] getTrace_data_x() {
        return trace_data_x;
    }

    public float[] getTrace_data_y() {
        return trace_data_y;
    }

    public float[] getRobot_position() {
        return robot_position;
    }

    public List<RoomZoneInfoBean> getRoom_zone_info() {
        return room_zone_info;
    }

    public boolean isCan_edit_zone_info() {
        return can_edit_zone_info;
    }

    @Override
    public float[] getLaser_goto_path_x() {
        return laser_goto_path_x;
    }

    @Override
    public float[] getLaser_goto_path_y() {
        return laser_goto_path_y;
    }

    @Override
    public float[] getGoto_point() {
        return goto_point;
    }

    @Override
    public float[] getLaser_wall_line_x() {
        return laser_wall_line_x;
    }

    @Override
    public float[] getLaser_wall_line_y() {
        return laser_wall_line_y;
    }

    @Override
    public float[] getForbidden_zone_x() {
        return forbidden_zone_x;
    }

    @Override
    public float[] getForbidden_zone_y() {
        return forbidden_zone_y;
    }

    @Override
    public float[] getMop_forbidden_zone_x() {
        return mop_forbidden_zone_x;
    }

    @Override
    public float[] getMop_forbidden_zone_y() {
        return mop_forbidden_zone_y;
    }

    @Override
    public float[] getPlanning_rect_x() {
        return planning_rect_x;
    }

    @Override
    public float[] getPlanning_rect_y() {
        return planning_rect_y;
    }

    public void setGoto_point(float[] goto_point) {
        this.goto_point = goto_point;
    }

    public void setLaser_wall_line_x(float[] laser_wall_line_x) {
        this.laser_wall_line_x = laser_wall_line_x;
    }

    public void setLaser_wall_line_y(float[] laser_wall_line_y) {
        this.laser_wall_line_y = laser_wall_line_y;
    }

    public void setForbidden_zone_x(float[] forbidden_zone_x) {
        this.forbidden_zone_x = forbidden_zone_x;
    }

    public void setForbidden_zone_y(float[] forbidden_zone_y) {
        this.forbidden_zone_y = forbidden_zone_y;
    }

    public void setMop_forbidden_zone_x(float[] mop_forbidden_zone_x) {
        this.mop_forbidden_zone_x = mop_forbidden_zone_x;
    }

    public void setMop_forbidden_zone_y(float[] mop_forbidden_zone_y) {
        this.mop_forbidden_zone_y = mop_forbidden_zone_y;
    }

    public void setPlanning_rect_x(float[] planning_rect_x) {
        this.planning_rect_x = planning_rect_x;
    }

    public void setPlanning_rect_y(float[] planning_rect_y) {
        this.planning_rect_y = planning_rect_y;
    }
}
