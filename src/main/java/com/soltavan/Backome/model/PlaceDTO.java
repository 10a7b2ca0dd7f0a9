/*
 * Wraps a list of PlaceBean entries; the setter keeps the given list itself, so later changes to
 * that list show here.
 */
package com.soltavan.Backome.model;

import java.util.ArrayList;

public class PlaceDTO {
    private ArrayList<PlaceBean> country_list;

    public ArrayList<PlaceBean> getCountry_list() {
        return country_list;
    }

    public void setCountry_list(ArrayList<PlaceBean> country_list) {
        this.country_list = country_list;
    }
}
