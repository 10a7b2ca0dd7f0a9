/*
 * Holds the result of a device-manager request as plain data: two strings and a list of
 * RequestCotentBean entries. Each entry describes one thing by name, nickname, sub type, image URL
 * and a door on/off string. Callers fill the object through the setters and read it through the
 * getters. No method checks or transforms a value, so nulls pass through exactly as set.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;

public class DeviceManagerResult {
    private String Device_Manager_Request;
    private String Request_Result;
    /**
     * May be null until set; toString then prints the word null instead of failing, because string
     * concatenation renders a null list that way.
     */
    private List<RequestCotentBean> Request_Cotent;


    public String getDevice_Manager_Request() {
        return Device_Manager_Request;
    }

    public void setDevice_Manager_Request(String Device_Manager_Request) {
        this.Device_Manager_Request = Device_Manager_Request;
    }


    public String getRequest_Result() {
        return Request_Result;
    }

    public void setRequest_Result(String Request_Result) {
        this.Request_Result = Request_Result;
    }

    public List<RequestCotentBean> getRequest_Cotent() {
        return Request_Cotent;
    }

    public void setRequest_Cotent(List<RequestCotentBean> Request_Cotent) {
        this.Request_Cotent = Request_Cotent;
    }

    @Override
    public String toString() {
        return "DeviceManagerResult{" +
                "Device_Manager_Request='" + Device_Manager_Request + '\'' +
                ", Request_Result='" + Request_Result + '\'' +
                ", Request_Cotent=" + Request_Cotent +
                '}';
    }

    public static class RequestCotentBean {


        private String Thing_Name;

        private String Thing_Nick_Name;
        private String Sub_type;
        private String Image_Url;
        /**
         * Starts as "off", so an entry whose setter is never called still reports off rather than
         * null; passing null to the setter replaces that default.
         */
        private String Receive_DoorMagnic_OnOff = "off";


        public String getSub_type() {
            return Sub_type;
        }

        public void setSub_type(String Sub_type) {
            this.Sub_type = Sub_type;
        }

        public String getThing_Name() {
            return Thing_Name;
        }

        public void setThing_Name(String Thing_Name) {
            this.Thing_Name = Thing_Name;
        }

        public String getThing_Nick_Name() {
            return Thing_Nick_Name;
        }

        public void setThing_Nick_Name(String Thing_Nick_Name) {
            this.Thing_Nick_Name = Thing_Nick_Name;
        }

        public String getImage_Url() {
            return Image_Url;
        }

        public void setImage_Url(String Image_Url) {
            this.Image_Url = Image_Url;
        }

        public String getReceive_DoorMagnic_OnOff() {
            return Receive_DoorMagnic_OnOff;
        }

        public void setReceive_DoorMagnic_OnOff(String Receive_DoorMagnic_OnOff) {
            this.Receive_DoorMagnic_OnOff = Receive_DoorMagnic_OnOff;
        }

        @Override
        public String toString() {
            // Prints only the nickname, name and image URL; the sub type and the door on/off value
            // do not appear in this text.
            return "RequestCotentBean{" +
                    "Thing_Nick_Name='" + Thing_Nick_Name + '\'' +
                    ", Thing_Name='" + Thing_Name + '\'' +
                    ", Image_Url='" + Image_Url + '\'' +
                    '}';
        }
    }
}
