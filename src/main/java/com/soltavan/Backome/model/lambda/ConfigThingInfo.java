/*
 * Plain accessor object describing one device management action for a user: who asks (Identity_Id,
 * Region_Info, Family_Id), which device (Thing_Name, Thing_Region), and which action
 * (Device_Manager_Request). It has no logic beyond getters, setters and toString, so callers set
 * only the fields a given action needs and leave the rest null.
 */
package com.soltavan.Backome.model.lambda;

public class ConfigThingInfo {
    private String Identity_Id;
    private String Region_Info;
    private String Family_Id;
    private String Default_Container_Id;
    private String Thing_Name;
    private String Thing_Region;
    private String Thing_New_Nick_Name;
    private String Receive_DoorMagnic_OnOff;

    /**
     * Expected values for Device_Manager_Request; nothing ties them to the field, so
     * setDevice_Manager_Request accepts any string.
     */
    public static final String Device_Manage_Add = "add";
    public static final String Device_Manage_query = "query";
    public static final String Device_Manage_Delete = "delete";
    public static final String Device_Update_receive_doorMagnic = "update_receive_doorMagnic_onOff";

    private String Device_Manager_Request;
    public String getDefault_Container_Id() {
        return Default_Container_Id;
    }

    public String getDevice_Manager_Request() {
        return Device_Manager_Request;
    }

    public String getFamily_Id() {
        return Family_Id;
    }

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getReceive_DoorMagnic_OnOff() {
        return Receive_DoorMagnic_OnOff;
    }

    public String getRegion_Info() {
        return Region_Info;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public String getThing_New_Nick_Name() {
        return Thing_New_Nick_Name;
    }

    public String getThing_Region() {
        return Thing_Region;
    }

    public void setDefault_Container_Id(String default_Container_Id) {
        Default_Container_Id = default_Container_Id;
    }

    public void setDevice_Manager_Request(String device_Manager_Request) {
        Device_Manager_Request = device_Manager_Request;
    }

    public void setFamily_Id(String family_Id) {
        Family_Id = family_Id;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setReceive_DoorMagnic_OnOff(String receive_DoorMagnic_OnOff) {
        Receive_DoorMagnic_OnOff = receive_DoorMagnic_OnOff;
    }

    public void setRegion_Info(String region_Info) {
        Region_Info = region_Info;
    }

    public void setThing_Name(String thing_Name) {
        Thing_Name = thing_Name;
    }

    public void setThing_New_Nick_Name(String thing_New_Nick_Name) {
        Thing_New_Nick_Name = thing_New_Nick_Name;
    }

    public void setThing_Region(String thing_Region) {
        Thing_Region = thing_Region;
    }

    /**
     * Lists every field except Receive_DoorMagnic_OnOff, so that value does not appear in text
     * produced from this method; a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "ConfigThingInfo{" +
                "Identity_Id='" + Identity_Id + '\'' +
                ", Region_Info='" + Region_Info + '\'' +
                ", Family_Id='" + Family_Id + '\'' +
                ", Default_Container_Id='" + Default_Container_Id + '\'' +
                ", Thing_Name='" + Thing_Name + '\'' +
                ", Thing_Region='" + Thing_Region + '\'' +
                ", Thing_New_Nick_Name='" + Thing_New_Nick_Name + '\'' +
                ", Device_Manager_Request='" + Device_Manager_Request + '\'' +
                '}';
    }
}
