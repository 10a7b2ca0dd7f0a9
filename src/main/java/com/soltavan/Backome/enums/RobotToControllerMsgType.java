/*
 * Tags robot-to-controller messages as idle, response or notify, and ends with a sentinel.
 */
package com.soltavan.Backome.enums;

public enum RobotToControllerMsgType
{
    ROBOT_2_CONTROLLER_IDLE,
    ROBOT_2_CONTROLLER_RESPONSE,
    ROBOT_2_CONTROLLER_NOTIFY,
    ROBOT_2_CONTROLLER_LAST
}
