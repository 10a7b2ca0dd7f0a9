/*
 * Pairs an identity id and a thing name with a list of AutoBean entries, using plain getters and
 * setters. toString prints all three fields, and the list is rendered through its own toString.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;

/**
 * 添加bespoke
 */

public class AddBespokeRequest {
    private String Identity_Id;
    private String Thing_Name;
    /**
     * Stored as given with no copy, and null until setAuto is called.
     */
    private List<AutoBean> Auto;

    public List<AutoBean> getAuto() {
        return Auto;
    }

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setAuto(List<AutoBean> auto) {
        Auto = auto;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setThing_Name(String thing_Name) {
        Thing_Name = thing_Name;
    }

    @Override
    public String toString() {
        return "AddBespokeRequest{" +
                "Identity_Id='" + Identity_Id + '\'' +
                ", Thing_Name='" + Thing_Name + '\'' +
                ", Auto=" + Auto +
                '}';
    }
}
