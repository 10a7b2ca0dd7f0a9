/*
 * Request carrying the asking user's Identity_Id and Region_Info, the Delete_Identity_Id to
 * remove, and the Thing_Name and Thing_Region it applies to. It is a plain accessor object whose
 * toString prints all five fields.
 */
package com.soltavan.Backome.model.lambda;

public class DeleteContactRequestInfo {
    private String Identity_Id;
    private String Region_Info;
    /**
     * Held apart from Identity_Id, so one request can carry both the requester's id and the id
     * being removed.
     */
    private String Delete_Identity_Id;
    private String Thing_Name;
    private String Thing_Region;

    public String getDelete_Identity_Id() {
        return Delete_Identity_Id;
    }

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

    public void setDelete_Identity_Id(String delete_Identity_Id) {
        Delete_Identity_Id = delete_Identity_Id;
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
        // Every field prints in quotes, so a null field appears as 'null' in the text.
        return "DeleteContactRequestInfo{" +
                "Identity_Id='" + Identity_Id + '\'' +
                ", Region_Info='" + Region_Info + '\'' +
                ", Delete_Identity_Id='" + Delete_Identity_Id + '\'' +
                ", Thing_Name='" + Thing_Name + '\'' +
                ", Thing_Region='" + Thing_Region + '\'' +
                '}';
    }
}
