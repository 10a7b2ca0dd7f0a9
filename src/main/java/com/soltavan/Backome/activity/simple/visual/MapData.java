/*
 * Carries a map's key, index, name, x and y coordinate arrays and path string, and can travel
 * between Android components as a Parcelable. populate sets the key, index and both arrays in one
 * chained call and leaves the name and path untouched. writeToParcel and the Parcel constructor
 * share a fixed field order, and CREATOR uses that constructor to rebuild instances.
 */
package com.soltavan.Backome.activity.simple.visual;

import android.os.Parcel;
import android.os.Parcelable;

public class MapData implements Parcelable {
    private int mapIndex;
    private String mapName;
    private String mapKey;
    private int[] xCoords;
    private int[] yCoords;
    private String pathData;

    protected MapData(Parcel in) {
        // The read order must match writeToParcel exactly: key, index, x array, y array, path, name.
        mapKey = in.readString();
        mapIndex = in.readInt();
        xCoords = in.createIntArray();
        yCoords = in.createIntArray();
        pathData = in.readString();
        mapName = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MapData> CREATOR = new Creator<MapData>() {
        @Override
        public MapData createFromParcel(Parcel in) {
            return new MapData(in);
        }

        @Override
        public MapData[] newArray(int size) {
            return new MapData[size];
        }
    };

    public MapData() {
    }

    public int[] getYCoords() {
        return yCoords;
    }

    public int getMapIndex() {
        return mapIndex;
    }

    public String getMapKey() {
        return mapKey;
    }

    public String getMapName() {
        return mapName;
    }

    public String getPathData() {
        return pathData;
    }

    public int[] getXCoords() {
        return xCoords;
    }

    /**
     * Returns this so it can be chained after new MapData(). The arrays are stored as passed, so
     * later changes by the caller show through.
     */
    public MapData populate(String mapKey, int mapIndex, int[] xCoords, int[] yCoords) {
        this.mapKey = mapKey;
        this.mapIndex = mapIndex;
        this.xCoords = xCoords;
        this.yCoords = yCoords;
        return this;
    }

    public void setYCoords(int[] yCoords) {
        this.yCoords = yCoords;
    }

    public void setMapIndex(int mapIndex) {
        this.mapIndex = mapIndex;
    }

    public void setMapKey(String mapKey) {
        this.mapKey = mapKey;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public void setPathData(String pathData) {
        this.pathData = pathData;
    }

    public void setXCoords(int[] xCoords) {
        this.xCoords = xCoords;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mapKey);
        dest.writeInt(mapIndex);
        // writeIntArray stores the length before the values and marks a null array, so
        // createIntArray returns null for it on the reading side.
        dest.writeIntArray(xCoords);
        dest.writeIntArray(yCoords);
        dest.writeString(pathData);
        dest.writeString(mapName);
    }
}
