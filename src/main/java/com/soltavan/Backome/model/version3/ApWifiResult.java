/*
 * Holds a result as a mutable int code and three strings, each with its own getter and setter.
 * Nothing is validated or derived, so unset fields read as 0 and null.
 */
package com.soltavan.Backome.model.version3;

//APP AP wifi配网返回结果的类
public class ApWifiResult {

    /**
     * Defaults to 0 when never set, so this class alone cannot tell a zero code from a result that
     * was never filled.
     */
    private int resultCode;
    private String result_messege;
    private String thing_name;
    private String firmware_version;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResult_messege() {
        return result_messege;
    }

    public void setResult_messege(String result_message) {
        this.result_messege = result_message;
    }

    public String getThing_name() {
        return thing_name;
    }

    public void setThing_name(String thing_name) {
        this.thing_name = thing_name;
    }

    public String getFirmware_version() {
        return firmware_version;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }
}
