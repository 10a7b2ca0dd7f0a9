package com.soltavan.Backome.rtc.map;

/**
 * Each value has its own case in MarkView.onDraw; a value without a case draws no markers.
 */
public enum MarkStatus {
    NONE,     //没有状态
    CHARGE,   //充电中
    ERROR,    //发生异常
    CLEAN,    //清扫中
    BACK,     //回充中
    WAIT      //等待指令
}
