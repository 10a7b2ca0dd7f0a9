/*
 * Declares four working speed status constants, whose ordinals follow their declaration order.
 */
package com.soltavan.Backome.enums;

public enum WorkingSpeedStatus {
    ROBOT_WORKING_SPEED_STATUS_IDEL,
    ROBOT_WORKING_SPEED_HIGHT,
    ROBOT_WORKING_SPEED_LOW,
    ROBOT_WORKING_SPEED_LAST,
}
