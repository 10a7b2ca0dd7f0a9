/*
 * Holds one list entry: the map's metadata bean and its map text, which the presenter fills in
 * once a load succeeds.
 */
package com.soltavan.Backome.activity.simple.management;

import com.soltavan.Backome.model.MapManagementBean;

public class MapItem {
    private MapManagementBean mapBean;
    /**
     * Stays null until a load succeeds.
     */
    private String mapData;

    public String getMapData() {
        return mapData;
    }

    public MapManagementBean getMapBean() {
        return mapBean;
    }

    public void setMapData(String mapData) {
        this.mapData = mapData;
    }

    public void setMapBean(MapManagementBean mapBean) {
        this.mapBean = mapBean;
    }
}
