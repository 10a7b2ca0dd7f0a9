/*
 * Carries the mutable state a map drawing reads and writes: view flags and transforms, the
 * cleaning-trace and go-to paths, point and partition lists, numeric arrays, pose points and two
 * recorded Pictures. Nothing is initialized here, so booleans start false, numbers start at 0 and
 * every reference is null until its setter runs. Getters and setters pass references through
 * without copying, so callers share the same Path, list and array objects.
 */
package com.yg.mapfactory;

import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.yg.mapfactory.model.Partition;

import java.util.ArrayList;

public class MapDrawState {

    private boolean visible;
    private Rect bounds;
    private int selectedIndex;
    private boolean locked;
    private int rotation;
    /**
     * Set by setScale and read by getScale2; this is not the value getScale returns.
     */
    private double scale;
    /**
     * Set by setZoomLevel and read back through getScale.
     */
    private int zoomLevel;

    // ===== Drawing / Geometry =====
    private Path fillPath;      // the cleaning trace
    private Path strokePath;    // the go-to path
    /**
     * Like the other lists and arrays, this stays null until set, so a caller must check before
     * iterating.
     */
    private ArrayList<Point> points;
    private ArrayList<Partition> partitions;
    private ArrayList<Integer> indices;
    private float[] xValues;
    private float[] yValues;
    private float[] heights;
    private float[] angles;

    // ===== Points / Pose =====
    private Point touchPoint;
    private PointF startPoint;
    private PointF endPoint;
    private PointF cursor;
    private PointF anchor;
    private PointF center;      // the robot position

    // ===== Graphics / Assets =====
    private Picture basePicture;
    private Picture overlayPicture;

    private String label;
    private int count;

    public PointF getStartPoint(){
        return startPoint;
    }
    public Rect getBounds() { return bounds;}
    public Path getStrokePath(){
        return strokePath;
    }
    public PointF getEndPoint(){
        return endPoint;
    }
    public boolean isVisible() {
        return visible;
    }
    public boolean isLocked() { return locked; }
    public int getSelectedIndex() { return selectedIndex;}
    public String getLabel() {return label;}
    public PointF getCursor() { return cursor;}
    /**
     * Arrays come back as stored, so writing into one changes this state directly.
     */
    public float[] getXValues(){
        return xValues;
    }
    public float[] getYValues(){
        return yValues;
    }
    public float[] getHeights(){
        return heights;
    }
    public ArrayList<Partition> getPartitions(){
        return partitions;
    }
    public Picture getBasePicture() {
        return basePicture;
    }
    public int getCount(){
        return count;
    }
    /**
     * Returns the double stored by setScale.
     */
    public double getScale2(){
        return scale;
    }
    public PointF getCenter(){
        return center;
    }
    public ArrayList<Integer> getIndices(){
        return indices;
    }
    public int getRotation() { return rotation; }
    public PointF getAnchor(){
        return anchor;
    }
    public float[] getAngles(){
        return angles;
    }
    public Path getFillPath(){
        return fillPath;
    }
    public ArrayList<Point> getPoints(){
        return points;
    }

    public Point getTouchPoint() {
        return touchPoint;
    }
    public Picture getOverlayPicture(){
        return overlayPicture;
    }

    /**
     * Returns the int zoomLevel. For example, after setZoomLevel(3) and setScale(1.5) this returns
     * 3, while getScale2 returns 1.5.
     */
    public int getScale(){
        return zoomLevel;
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    public void setCursor(PointF cursor) {
        this.cursor = cursor;
    }

    public void setXValues(float[] xValues) {
        this.xValues = xValues;
    }

    public void setYValues(float[] yValues) {
        this.yValues = yValues;
    }

    public void setHeights(float[] heights) {
        this.heights = heights;
    }

    public void setAngles(float[] angles) {
        this.angles = angles;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Writes the double read by getScale2, not the int read by getScale.
     */
    public void setScale(double scale2) {
        this.scale = scale2;
    }
    public void setBounds(Rect bounds) {this.bounds = bounds;}
    public void setStrokePath(Path strokePath) {
        this.strokePath = strokePath;
    }
    public void setStartPoint(PointF startPoint) {
        this.startPoint = startPoint;
    }
    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }
    public void setPartitions(ArrayList<Partition> partitions) {
        this.partitions = partitions;
    }

    public void setIndices(ArrayList<Integer> indices) {
        this.indices = indices;
    }

    public void setAnchor(PointF anchor) {
        this.anchor = anchor;
    }
    public void setCenter(PointF center) {
        this.center = center;
    }
    public void setBasePicture(Picture basePicture) {this.basePicture = basePicture;}
    public void setOverlayPicture(Picture overlayPicture) {this.overlayPicture = overlayPicture;}
    public void setPoints(ArrayList<Point> points) {
        this.points = points;
    }
    public void setFillPath(Path fillPath){
        this.fillPath = fillPath;
    }
    /**
     * The only writer of the value getScale returns.
     */
    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setTouchPoint(Point touchPoint) {
        this.touchPoint = touchPoint;
    }

}
