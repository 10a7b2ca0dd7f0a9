/*
 * Holds the reply to a device management request: the action echoed back, a result string, a
 * failure reason, and a list of ThingNameInfo entries each carrying one device name. All members
 * are plain accessors, and toString embeds each entry's own toString inside the list's text.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;

public class ConfigThingResultInfo {
    private String Device_Manager_Request;
    private String Request_Result;
    private String Fail_Reason;
    /**
     * Each entry wraps a single Thing_Name; the field stays null until a list is set.
     */
    private List<ThingNameInfo> Request_Cotent;

    public String getDevice_Manager_Request() {
        return Device_Manager_Request;
    }

    public String getFail_Reason() {
        return Fail_Reason;
    }

    public List<ThingNameInfo> getRequest_Cotent() {
        return Request_Cotent;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public void setDevice_Manager_Request(String device_Manager_Request) {
        Device_Manager_Request = device_Manager_Request;
    }

    public void setFail_Reason(String fail_Reason) {
        Fail_Reason = fail_Reason;
    }

    public void setRequest_Cotent(List<ThingNameInfo> request_Cotent) {
        Request_Cotent = request_Cotent;
    }

    public void setRequest_Result(String request_Result) {
        Request_Result = request_Result;
    }

    @Override
    public String toString() {
        // Request_Cotent prints through List.toString inside quotes, e.g.
        // '[ThingNameInfo{Thing_Name='a'}]'.
        return "ConfigThingResultInfo{" +
                "Device_Manager_Request='" + Device_Manager_Request + '\'' +
                ", Request_Result='" + Request_Result + '\'' +
                ", Fail_Reason='" + Fail_Reason + '\'' +
                ", Request_Cotent='" + Request_Cotent + '\'' +
                '}';
    }

    /**
     * Non-static inner class, so each ThingNameInfo is bound to an enclosing ConfigThingResultInfo
     * and must be created through one, e.g. outer.new ThingNameInfo().
     */
    public class ThingNameInfo {
        private String Thing_Name;

        public String getThing_Name() {
            return Thing_Name;
        }

        public void setThing_Name(String thing_Name) {
            Thing_Name = thing_Name;
        }

        @Override
        public String toString() {
            return "ThingNameInfo{" +
                    "Thing_Name='" + Thing_Name + '\'' +
                    '}';
        }
    }
}
