package com.soltavan.Backome.activity.simple.visual;

import android.graphics.PointF;

/**
 * Holds a segment's endpoints plus four extra points, A to D. The PointF setters keep the passed
 * object itself and return this for chaining.
 */
public class StraightLine {

    private float startX;
    private float startY;
    private float endX;
    private float endY;

    private PointF pointA;
    private PointF pointB;
    private PointF pointC;
    private PointF pointD;

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public PointF getPointA() {
        return pointA;
    }

    public PointF getPointB() {
        return pointB;
    }

    public PointF getPointC() {
        return pointC;
    }

    public PointF getPointD() {
        return pointD;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    /**
     * Sets all four endpoint values at once and returns this. Points A to D are untouched.
     */
    public StraightLine setCoordinates(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        return this;
    }

    /**
     * The field is a float, but this setter takes an int, so fractional values can only be set
     * through setCoordinates.
     */
    public void setEndX(int endX) {
        this.endX = endX;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    public StraightLine setPointA(PointF pointA) {
        this.pointA = pointA;
        return this;
    }

    public StraightLine setPointB(PointF pointB) {
        this.pointB = pointB;
        return this;
    }

    public StraightLine setPointC(PointF pointC) {
        this.pointC = pointC;
        return this;
    }

    public StraightLine setPointD(PointF pointD) {
        this.pointD = pointD;
        return this;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    @Override
    public String toString() {
        return "StraightLine{startX=" + this.startX + ", startY=" + this.startY + ", endX=" + this.endX + ", endY=" + this.endY + ", pointA=" + this.pointA + ", pointB=" + this.pointB + ", pointC=" + this.pointC + ", pointD=" + this.pointD + '}';
    }
}
