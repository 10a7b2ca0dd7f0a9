/*
 * Lists control-permission levels, with CTL_LAST closing the list.
 */
package com.soltavan.Backome.enums;

public enum ControlLevel
{
    CTL_NONE,       /**< 板子处于未上电或者关机模式无控制权限*/
    CTL_ADMIN,      /**< 拥有控制权限，并且是管理员*/
    CTL_NORMAL,     /**< 拥有控制权限，但是不是管理员*/
    CTL_LAST
}
