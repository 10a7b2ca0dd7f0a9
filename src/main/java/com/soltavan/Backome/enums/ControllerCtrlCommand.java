/*
 * Lists the commands a controller can send to a robot: movement, power, cleaning modes, speed,
 * camera and infrared, contacts and door-alarm registration, notifications, naming, rights, reset,
 * raw passthrough and charging. No explicit values are stored, so each command's ordinal() comes
 * only from its position. Inserting, removing or reordering a constant shifts the ordinal of every
 * constant after it.
 */
package com.soltavan.Backome.enums;

public enum ControllerCtrlCommand
{
    /**
     * This is the first constant, so its ordinal is 0.
     */
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_IDLEL,
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_FRONT,
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_BACK,
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_LEFT,
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_RIGHT,
    /**
     * The trailing comment here covers the direction group, MOVE_FRONT through MOVE_STOP.
     */
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP,                /**< 移动方向控制*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_POWER,                    /**< 电源开关机*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_AUTO_CLEAN,               /**< 开启自动吸尘模式*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_BACK_CHARGE,              /**< 回充*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_ADD_CONTACTS,             /**< 增加联系人*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_DEL_CONTACTS,             /**< 删除联系人*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_FIXED_CLEAN,              /**< 定点清扫*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_EDGE_CLEAN,               /**< 沿边清扫*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_LOW_SPEED,                /**< 低速*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_HIGH_SPEED,               /**< 高速*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_HIGH,              /**< 摄像头控制，高*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_LOW,               /**< 摄像头控制，低*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_INFRARED_ON,              /**< 开启红外*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_INFRARED_OFF,             /**< 关闭红外*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_ROBOT_UPDATE,             /**< 机器人升级*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_DOOR_ALARM_ON,            /**< 开门拉*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_DOOR_ALARM_OFF,           /**< 关门拉*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MAKE_APPOINTMENT,         /**< 预约*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_ADD_DOOR_ALARM,           /**< 增加门拉注册*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_DEL_DOOR_ALARM,           /**< 删除门拉注册*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_ALL_NOTIFY_ON,            /**< 开启全部通知*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_ALL_NOTIFY_OFF,           /**< 关闭全部通知*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_SET_DEVICE_NICK_NAME,     /**< 修改设备别名*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_SET_FRIEND_RIGHT,         /**< 修改设备控制权限*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_RESET_ROBOT,              /**< 恢复出厂*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CLEAN_ERROR,              /**< 消除报警*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_SET_DOORMAGNIC_RIGHTS,    /**< 设置门拉联系人权限*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_RESET_DOORMAGNIC_RIGHTS,
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_PASSTHROUGH,              /**<原始数据透传*/
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_Z_CLEAN,                  /**<日常滞扫模式*/
    /**
     * From here on, the trailing comments mark most commands as H2-only, but VACUUM carries no
     * such mark.
     */
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOP_MODE,                  //H2独有 拖地模式
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_VACUUM,
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_START_CLEAR,               //H2独有 开始清理指令
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_STOP_CLEAR,                //H2独有 停止清理指令
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_START_CHARGE,              //H2独有 开始充电指令
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_STOP_CHARGE,               //H2独有 停止充电指令
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_LEFT,               //H2独有 摄像头控制，左
    /**
     * The list ends without a _LAST sentinel, unlike the query and notify enums, so
     * values().length is the only count of these commands.
     */
    CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_RIGHT,              //H2独有 摄像头控制，右
}
