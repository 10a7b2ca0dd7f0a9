package com.soltavan.Backome.model;

/**
 * The cloud's reply for one past cleaning map: map_data is Base64 of the deflated map JSON.
 */
public class SpecifyHistoryMapResponse {
    private String map_data;

    public String getMap_Data() {
        return map_data;
    }
}
