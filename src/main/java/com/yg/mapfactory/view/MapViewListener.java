/*
 * Base class whose callbacks are all empty, so a subclass overrides only what it needs; in the
 * shown views, MapEditView calls onTouchDown on every touch down and WallPainter calls
 * onLimitReached(0) when its wall cap is hit.
 */
package com.yg.mapfactory.view;

import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.model.Partition;
import com.yg.mapfactory.model.Wall;

import java.util.ArrayList;

public abstract class MapViewListener {

    public void onPlanChanged(MapDrawState planData) {
    }

    public void onTouchDown() {
    }

    public void onPartitionSelected(Partition destRoom) {
    }

    public void onWallAdded(int wallType, Wall wallStatus, ArrayList<Wall> entranceWall) {
    }

    public void onWallRemoved(int wallType, Wall wallStatus, ArrayList<Wall> entranceWall) {
    }

    public void onLimitReached(int wallType) {
    }
}
