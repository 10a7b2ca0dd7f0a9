/*
 * Collects the data for a device-sharing request: the target and admin user accounts, an identity
 * id, a language, region info, and the thing's name and region. It is a plain holder with no
 * Parcel support or toString, so values are only set and read through its accessors, and any value
 * never set is null.
 */
package com.soltavan.Backome.model.lambda;

public class ShareDeviceRequestInfo {

    /**
     * Target_User_Account and Admin_User_Account are both plain strings; nothing here checks that
     * they differ or are non-null.
     */
    private String Target_User_Account;
    private String Region_Info;
    private String Identity_Id;
    private String Language;
    private String Admin_User_Account;
    private String Thing_Name;
    private String Thing_Region;

    public String getAdmin_User_Account() {
        return Admin_User_Account;
    }

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getLanguage() {
        return Language;
    }

    public String getRegion_Info() {
        return Region_Info;
    }

    public String getTarget_User_Account() {
        return Target_User_Account;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public String getThing_Region() {
        return Thing_Region;
    }

    public void setAdmin_User_Account(String Admin_User_Account) {
        this.Admin_User_Account = Admin_User_Account;
    }

    public void setIdentity_Id(String Identity_Id) {
        this.Identity_Id = Identity_Id;
    }

    public void setLanguage(String Language) {
        this.Language = Language;
    }

    public void setRegion_Info(String Region_Info) {
        this.Region_Info = Region_Info;
    }

    public void setTarget_User_Account(String Target_User_Account) {
        this.Target_User_Account = Target_User_Account;
    }

    public void setThing_Name(String Thing_Name) {
        this.Thing_Name = Thing_Name;
    }

    public void setThing_Region(String Thing_Region) {
        this.Thing_Region = Thing_Region;
    }
}
