/*
 * Holds one parsed floor plan: an outline Path, the origin's position in that Path's coordinates,
 * and five wall lists split by kind (exterior, interior, door, stair, balcony).
 */
package com.yg.mapfactory;

import android.graphics.Path;
import android.graphics.PointF;

import com.yg.mapfactory.model.Wall;

import java.util.ArrayList;

public class FloorPlanData {
    private Path outline; //房间外沿
    private PointF origin; //原点在path坐标系统中的坐标
    /**
     * All five lists start empty, so getters return a usable list until a setter replaces it,
     * possibly with null.
     */
    private ArrayList<Wall> exteriorWalls = new ArrayList<>(); // 外墙
    private ArrayList<Wall> interiorWalls = new ArrayList<>(); // 内墙
    private ArrayList<Wall> doorWalls = new ArrayList<>(); // 门
    private ArrayList<Wall> stairWalls = new ArrayList<>(); // 楼梯
    private ArrayList<Wall> balconyWalls = new ArrayList<>(); // 阳台

    /**
     * Getters hand out the stored list itself, so adding to it changes this object.
     */
    public ArrayList<Wall> getDoorWalls() {
        return doorWalls;
    }

    public Path getOutline() {
        return outline;
    }

    public PointF getOrigin() {
        return origin;
    }

    public ArrayList<Wall> getExteriorWalls() {
        return exteriorWalls;
    }

    public ArrayList<Wall> getStairWalls() {
        return stairWalls;
    }

    public ArrayList<Wall> getBalconyWalls() {
        return balconyWalls;
    }

    public ArrayList<Wall> getInteriorWalls() {
        return interiorWalls;
    }

    /**
     * Setters keep the caller's list as is, so the caller's later changes show here too.
     */
    public void setDoorWalls(ArrayList<Wall> doorWalls) {
        this.doorWalls = doorWalls;
    }

    public void setOutline(Path outline) {
        this.outline = outline;
    }

    public void setOrigin(PointF origin) {
        this.origin = origin;
    }

    public void setExteriorWalls(ArrayList<Wall> exteriorWalls) {
        this.exteriorWalls = exteriorWalls;
    }

    public void setStairWalls(ArrayList<Wall> stairWalls) {
        this.stairWalls = stairWalls;
    }

    public void setBalconyWalls(ArrayList<Wall> balconyWalls) {
        this.balconyWalls = balconyWalls;
    }

    public void setInteriorWalls(ArrayList<Wall> interiorWalls) {
        this.interiorWalls = interiorWalls;
    }
}
