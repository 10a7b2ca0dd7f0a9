package com.yg.mapfactory.model;

/**
 * Gyro robot map frame ("gyro"). robot_x and robot_y are Base64 strings of the robot's path, one
 * byte (0-255) per point; MapBuilder.buildGyroMap decodes them into the drawn trace.
 */
public class GyroMapData extends MapBean {
    private String robot_x;
    private String robot_y;

    public GyroMapData() {}

    public String getRobot_x() {
        return robot_x;
    }

    public String getRobot_y() {
        return robot_y;
    }
}
