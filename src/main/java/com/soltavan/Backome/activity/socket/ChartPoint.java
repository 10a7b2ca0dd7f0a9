/*
 * Holds one chart point as a mutable bean: integer x and y positions, plus an x label string and
 * an integer y value, each with its own getter and setter. toString prints all four fields for
 * logging.
 */
package com.soltavan.Backome.activity.socket;

public class ChartPoint {
    private int x;
    private int y;
    private String xData;
    private int yData;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getXData() {
        return xData;
    }

    public int getYData() {
        return yData;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setXData(String xData) {
        this.xData = xData;
    }

    public void setYData(int yData) {
        this.yData = yData;
    }

    @Override
    public String toString() {
        return "ChartPoint{" +
                "x=" + x +
                ", y=" + y +
                ", xData=" + xData +
                ", yData=" + yData +
                "}";
    }
}
