/*
 * Two int flag values: 0 for off and 1 for on.
 */
package com.yg.mapfactory;

public class MapFlags {
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;
}
