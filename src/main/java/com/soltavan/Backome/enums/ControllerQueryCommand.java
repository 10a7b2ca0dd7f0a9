/*
 * Lists the queries a controller can send to a robot, from status, version and contacts to
 * devices, door-alarm friends, scheduled cleaning time and the map.
 */
package com.soltavan.Backome.enums;

public enum ControllerQueryCommand
{
    CONTROLLER_2_ROBOT_SUB_CMD_QUERY_IDLE,
    CONTROLLER_2_ROBOT_SUB_CMD_QUERY_STATUS,                  /**< 机器人当前状态*/
    CONTROLLER_2_ROBOT_SUB_CMD_QUERY_CONTACTS,                /**< 联系人*/
    CONTROLLER_2_ROBOT_SUB_CMD_QUERY_ROBOT_VERSION,           /**< 机器人版本*/
    CONTROLLER_2_ROBOT_SUB_CMD_QUERY_DEVICES,                 /**< 设备列表*/
    CONTROLLER_2_ROBOT_SUB_CMD_QUERY_DEVICES_AND_CONTACTS,    /**< 设备列表及联系人*/
    CONTROLLER_2_ROBOT_SUB_CMD_QUERY_DOORMAGNIC_FRIENDS,
    CONTROLLER_2_ROBOT_SUB_CMD_QUERY_BESPOKE_CLEANING_TIME,
    CONTROLLER_2_ROBOT_SUB_CMD_QUERY_MAP,
    /**
     * This is the sentinel after the real queries, and its ordinal equals the number of constants
     * before it.
     */
    CONTROLLER_2_ROBOT_SUB_CMD_QUERY_LAST
}
