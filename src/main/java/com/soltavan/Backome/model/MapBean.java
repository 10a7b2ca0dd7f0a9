/*
 * Holds a map Bitmap, an int type and robot and charge Points in public fields set by the
 * constructor.
 */
package com.soltavan.Backome.model;

import android.graphics.Bitmap;
import android.graphics.Point;

public class MapBean {

    public int type;
    public Bitmap data;
    public Point robot;
    public Point charge;

    public MapBean(int type, Bitmap data, Point robot, Point charge) {
        this.type = type;
        this.data = data;
        this.robot = robot;
        this.charge = charge;
    }

}
