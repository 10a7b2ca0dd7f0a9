/*
 * Declares controlled device status constants, with four door entries between NONE and LAST, and
 * ordinals set by declaration order.
 */
package com.soltavan.Backome.enums;

public enum ControlledDeviceStatus {
    ROBOT_CTRLED_DEV_STATUS_NONE,
    ROBOT_CTRLED_DOOR_MAGNIC_ATTACHED,
    ROBOT_CTRLED_DOOR_MAGNIC_DETACHED,
    ROBOT_CTRLED_DOOR_MAGNIC_ADDED,
    ROBOT_CTRLED_DOOR_MAGNIC_LOWPOWER,
    ROBOT_CTRLED_DEV_STATUS_LAST,
}
