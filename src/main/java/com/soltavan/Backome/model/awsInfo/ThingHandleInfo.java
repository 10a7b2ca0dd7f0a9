/*
 * Holds one device notice: who sent it, which thing it concerns and a notify string. Four
 * constants give the notify values this class defines for signaling, sharing, pairing and removal.
 */
package com.soltavan.Backome.model.awsInfo;

/**
 * @ClassName: ThingHandleInfo
 * @Description: 物品信息对象
 */

public class ThingHandleInfo {

    public static final String Video_Chat_Message = "rtc_signaling";

    public static final String Device_Share = "device_share";

    public static final String Device_Config = "device_pair";

    public static final String Device_Remove = "device_remove";

    /**
     * from is read and written through the Admin_User_Account getter and setter, so callers
     * receive the sender as the admin account.
     */
    private String from;
    private String thing_name;
    private String notify_info;

    public String getAdmin_User_Account() {
        return from;
    }

    public String getNotify_Info() {
        return notify_info;
    }

    public Object getSignaling() {
        // TODO: 去掉mock
        return "Signaling";
    }

    public String getThing_Name() {
        return thing_name;
    }

    public void setAdmin_User_Account(String Admin_User_Account) {
        this.from = Admin_User_Account;
    }

    public void setNotify_Info(String notify_Info) {
        this.notify_info = notify_Info;
    }


    public void setSignaling(Object signaling) {

    }

    public void setThing_Name(String thing_Name) {
        this.thing_name = thing_Name;
    }

}
