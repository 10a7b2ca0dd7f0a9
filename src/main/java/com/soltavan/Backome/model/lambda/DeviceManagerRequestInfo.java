/*
 * Request naming a user by Identity_Id and Region_Info and an action in Device_Manager_Request,
 * with constants for the action strings and a toString that prints all three fields.
 */
package com.soltavan.Backome.model.lambda;

public class DeviceManagerRequestInfo {
    private String Region_Info;
    private String Identity_Id;

    private String Device_Manager_Request;

    /**
     * The same add, query and delete strings as ConfigThingInfo, plus rename; the setter does not
     * check that the field holds one of them.
     */
    public static final String Device_Manage_Add = "add";
    public static final String Device_Manage_query = "query";
    public static final String Device_Manage_Delete = "delete";
    public static final String Device_Manage_Rename = "rename";

    public String getDevice_Manager_Request() {
        return Device_Manager_Request;
    }

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getRegion_Info() {
        return Region_Info;
    }

    public void setDevice_Manager_Request(String device_Manager_Request) {
        Device_Manager_Request = device_Manager_Request;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setRegion_Info(String region_Info) {
        Region_Info = region_Info;
    }

    @Override
    public String toString() {
        return "DeviceManagerRequestInfo{" +
                "Region_Info='" + Region_Info + '\'' +
                ", Identity_Id='" + Identity_Id + '\'' +
                ", Device_Manager_Request='" + Device_Manager_Request + '\'' +
                '}';
    }
}
