/*
 * String constants for gyro modes, including the manual and automatic control values.
 */
package com.soltavan.Backome.activity.simple.gyro;

public class GyroModes {
    public static final String MODE_ON = "on";
    public static final String MODE_OFF = "off";
    public static final String MODE_DOUBLE = "double";
    public static final String MODE_INTER = "inter";
    public static final String MODE_OUTER = "outer";
    public static final String MODE_HAND = "hand";        //手动控制
    public static final String MODE_AUTO = "auto";      //自动控制
}
