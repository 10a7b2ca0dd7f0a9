/*
 * Declares post alarm status constants, two door entries between NONE and LAST, ordered by
 * declaration.
 */
package com.soltavan.Backome.enums;

public enum PostAlarmStatus {
    ROBOT_POST_ALARM_STATUS_NONE,
    DOOR_MAGNIC_POST_ALARM_ON,
    DOOR_MAGNIC_POST_ALARM_OFF,
    ROBOT_POST_ALARM_STATUS_LAST,
}
