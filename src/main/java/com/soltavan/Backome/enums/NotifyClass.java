/*
 * Lists the kinds of notification a robot can send: door alarm, upgrade request and status, fault,
 * admin change, working status, low power, signalling and family additions.
 */
package com.soltavan.Backome.enums;

public enum NotifyClass
{
    /**
     * UNKNOW comes first, with ordinal 0, and LAST closes the list.
     */
    NOTIFY_CLASS_UNKNOW,                        /**< 非法类型*/
    NOTIFY_CLASS_DOORMAGNIC,                    /**< 门拉类型*/
    NOTIFY_CLASS_UPGRADE_REQUEST,               /**< 升级资格请求*/
    NOTIFY_CLASS_ERROR,                         /**< 机器人故障*/
    NOTIFY_CLASS_ADMIN,                         /**< 管理员变更*/
    NOTIFY_CLASS_WORKING_STATUS,                /**< 机器人工作状态通知*/
    NOTIFY_CLASS_LOW_POWER,                     /**< 机器人低电量通知*/
    NOTIFY_CLASS_SIGNALING,                     /**< 机器人信令通知*/
    NOTIFY_CLASS_UPGRADE_STATUS,                /**< 机器人版本更新通知*/
    NOTIFY_CLASS_ADD_FAMILY,                    /**< 添加家庭成员通知*/
    NOTIFY_CLASS_LAST
}
