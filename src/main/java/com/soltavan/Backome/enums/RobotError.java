package com.soltavan.Backome.enums;

/**
 * NO_ERRORS has ordinal 0 and the nine faults take 1 to 9, in declared order.
 */
public enum RobotError{
    //没有错误
    NO_ERRORS,
    //冲撞错误
    PROSECUTORS_FAULT,
    //扫地机故障
    THE_SWEEP_FAULT,
    //电量较低
    LOW_BATTERY,
    //左右轮故障
    LEFT_AND_RIGHT_WHEEL_FAILURE,
    //灰尘盒故障
    DUST_BOX_FAULT,
    //悬空
    ROBOT_ERROR_FLOATING,
    //风扇故障
    ROBOT_ERROR_FAN,
    //滚刷故障
    ROBOT_ERROR_BRUSH,
    //碰撞
    ROBOT_ERROR_COLLISION,
}
