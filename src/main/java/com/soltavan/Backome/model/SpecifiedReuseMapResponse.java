package com.soltavan.Backome.model;

/**
 * The cloud's reply for one saved (reusable) map: map_data is Base64 of the deflated map JSON.
 */
public class SpecifiedReuseMapResponse {
    private String map_data;

    public String getMap_Data() {
        return map_data;
    }
}
