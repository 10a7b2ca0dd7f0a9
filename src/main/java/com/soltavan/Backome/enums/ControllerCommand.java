/*
 * Controller-to-robot command kinds: idle, control and query, then LAST.
 */
package com.soltavan.Backome.enums;

public enum ControllerCommand {
    CONTROLLER_2_ROBOT_IDLE,
    CONTROLLER_2_ROBOT_CTRL,    // ctrl 2 robot
    CONTROLLER_2_ROBOT_QUERY,

    CONTROLLER_2_ROBOT_LAST
}
