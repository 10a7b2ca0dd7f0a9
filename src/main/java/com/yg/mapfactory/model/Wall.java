package com.yg.mapfactory.model;

import android.graphics.PointF;

/**
 * A wall as the map engine and the virtual-wall screens use it: a line segment (start and end) for
 * virtual walls, or a rectangle given by its four corners A to D for zones and no-go areas. The
 * PointF setters keep the passed object itself and return this for chaining.
 */
public class Wall {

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
    public Wall setCoordinates(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        return this;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public Wall setPointA(PointF pointA) {
        this.pointA = pointA;
        return this;
    }

    public Wall setPointB(PointF pointB) {
        this.pointB = pointB;
        return this;
    }

    public Wall setPointC(PointF pointC) {
        this.pointC = pointC;
        return this;
    }

    public Wall setPointD(PointF pointD) {
        this.pointD = pointD;
        return this;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    @Override
    public String toString() {
        return "Wall{startX=" + this.startX + ", startY=" + this.startY + ", endX=" + this.endX + ", endY=" + this.endY + ", pointA=" + this.pointA + ", pointB=" + this.pointB + ", pointC=" + this.pointC + ", pointD=" + this.pointD + '}';
    }
}
