/*
 * Carries one set of points: parallel int and float coordinate arrays, a point count, and a Base64
 * string per axis. ZoneSender fills the arrays and count, and GeometryUtils.encodeWalls fills the
 * strings and count. Fields that are never set stay null or zero.
 */
package com.soltavan.Backome.activity.simple.visual;

public class ZonePoints {
    public int[] getXs() {
        return xs;
    }

    public float[] getFloatXs() {
        return floatXs;
    }

    public int[] getYs() {

        return ys;
    }

    public float[] getFloatYs() {
        return floatYs;
    }

    public int getPointCount() {
        return pointCount;
    }

    public String getEncodedX() {
        return encodedX;
    }

    public String getEncodedY() {
        return encodedY;
    }

    public void setEncodedX(String encodedX) {
        this.encodedX = encodedX;
    }

    public void setEncodedY(String encodedY) {
        this.encodedY = encodedY;
    }

    public void setXs(int[] xs) {
        this.xs = xs;
    }

    public void setFloatXs(float[] floatXs) {
        this.floatXs = floatXs;
    }

    public void setYs(int[] ys) {
        this.ys = ys;
    }

    public void setFloatYs(float[] floatYs) {
        this.floatYs = floatYs;
    }

    public void setPointCount(int pointCount) {

        this.pointCount = pointCount;
    }

    private int[] xs;
    private float[] floatXs;
    private int[] ys;
    private float[] floatYs;
    /**
     * Points per axis: two per wall from encodeWalls and buildWallLines, four per wall from
     * buildZonePoints.
     */
    private int pointCount;
    private String encodedX;
    private String encodedY;
}
