/*
 * Mutable view-side state for one map partition: outline vertices, centre points, bounding rect,
 * colour, display name, linked zone info and selection parameters. uncheck clears the check flag
 * and resets both animation values to zero.
 */
package com.yg.mapfactory.model;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.HashMap;

public class Partition {
    public float partAnimW = 0;
    public float partAnimV = 0;
    public ArrayList<PointF> vertexList;
    public PointF center;
    public RoomZoneInfoBean roomZoneInfoBean;
    public RectF currentRect;
    public HashMap<String, Object> paramsSelectClean;
    public boolean isChecked = false;
    public boolean selectedCleaning;
    public PointF centerForView = new PointF();
    public String displayRoomName = "";
    @ColorInt
    public int color;

    public void uncheck() {
        isChecked = false;
        partAnimW = 0;
        partAnimV = 0;
    }
}
