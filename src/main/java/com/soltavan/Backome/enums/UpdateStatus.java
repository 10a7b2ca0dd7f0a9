package com.soltavan.Backome.enums;

/**
 * No explicit codes; ordinal() follows declaration order, so reordering entries changes it.
 */
public enum UpdateStatus {
    UPDATE_STATUS_UNKNOW,//未知状态
    UPDATE_STATUS_FAIL,//升级失败
    UPDATE_STATUS_SUCCESS,//升级成功
    UPDATE_STATUS_LAST;//最后一个状态

}
