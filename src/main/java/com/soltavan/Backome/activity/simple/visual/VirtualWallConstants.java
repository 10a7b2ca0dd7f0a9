/*
 * Shared keys for virtual-wall editing: wall type names, the add and delete action strings, and
 * the editing modes numbered 0 to 3. WallListener's add and delete callbacks pass the current
 * mode, the affected wall and the whole list.
 */
package com.soltavan.Backome.activity.simple.visual;

import com.yg.mapfactory.model.Wall;
import java.util.ArrayList;

public class VirtualWallConstants {

    public static final String TYPE_RECT = "Rect";
    public static final String TYPE_LINE = "Line";

    public static final String ACTION_ADD_WALL = "add_virtual_wall";
    public static final String ACTION_DEL_WALL = "del_virtual_wall";

    public static final int MODE_NONE = 0;
    public static final int MODE_DRAW = 1;
    public static final int MODE_EDIT = 2;
    public static final int MODE_MOVE = 3;

    public interface WallListener{
        void onWallAdded(int mode, Wall wall, ArrayList<Wall> wallList);
        void onWallDeleted(int mode, Wall wall, ArrayList<Wall> wallList);
        void onModeChanged(int mode);
    }

}
