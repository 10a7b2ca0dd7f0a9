/*
 * Holds a track's point coordinates twice, as byte arrays and as int arrays, plus an extra byte
 * payload. Nothing here converts between the two forms or checks that they match. Setters store
 * the caller's arrays without copying, the point setters return this for chaining, and toString
 * leaves out extraBytes.
 */
package com.soltavan.Backome.activity.simple.visual;

import java.util.Arrays;

public class Track {

    private byte[] extraBytes;
    private byte[] pointX;
    private byte[] pointY;
    private int[] pointXI;
    private int[] pointYI;

    public Track(){
    }

    public byte[] getExtraBytes() {
        return extraBytes;
    }

    public void setExtraBytes(byte[] extraBytes) {
        this.extraBytes = extraBytes;
    }

    public byte[] getPointX() {
        return pointX;
    }

    public Track setPointX(byte[] pointX) {
        this.pointX = pointX;
        return this;
    }

    public int[] getPointXI() {
        return pointXI;
    }

    public Track setPointXI(int[] pointXI) {
        this.pointXI = pointXI;
        return this;
    }

    public byte[] getPointY() {
        return pointY;
    }

    public Track setPointY(byte[] pointY) {
        this.pointY = pointY;
        return this;
    }

    public int[] getPointYI() {
        return pointYI;
    }

    public Track setPointYI(int[] pointYI) {
        this.pointYI = pointYI;
        return this;
    }

    @Override
    public String toString() {
        return "Track{" +
                "pointY=" + Arrays.toString(pointY) +
                ", pointX=" + Arrays.toString(pointX) +
                ", pointYI=" + Arrays.toString(pointYI) +
                ", pointXI=" + Arrays.toString(pointXI) +
                '}';
    }
}
