/*
 * Holds four strings of an admin query request: identity id, region info, thing name and thing
 * region. Accessors only store and return values. toString wraps each value in single quotes, so
 * an unset field prints as 'null'.
 */
package com.soltavan.Backome.model.lambda;

public class AdminQueryRequestInfo {
    private String Identity_Id;
    /**
     * Region_Info and Thing_Region are independent fields, and setting one leaves the other
     * unchanged.
     */
    private String Region_Info;
    private String Thing_Name;
    private String Thing_Region;

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getRegion_Info() {
        return Region_Info;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public String getThing_Region() {
        return Thing_Region;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setRegion_Info(String region_Info) {
        Region_Info = region_Info;
    }

    public void setThing_Name(String thing_Name) {
        Thing_Name = thing_Name;
    }

    public void setThing_Region(String thing_Region) {
        Thing_Region = thing_Region;
    }

    @Override
    public String toString() {
        return "AdminQueryRequestInfo{" +
                "Identity_Id='" + Identity_Id + '\'' +
                ", Region_Info='" + Region_Info + '\'' +
                ", Thing_Name='" + Thing_Name + '\'' +
                ", Thing_Region='" + Thing_Region + '\'' +
                '}';
    }
}
