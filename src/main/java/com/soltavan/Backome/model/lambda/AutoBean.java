/*
 * Holds one automatic entry for the Auto list of AddBespokeRequest. It carries an id, an on/off
 * string, a time of day as hour and minute, a repeat flag and count, a serial number, a type, a
 * group id and a ThingShadowBean. The class does no checking, so limits on hour and minute and the
 * format of the string flags are left to whoever fills it.
 */
package com.soltavan.Backome.model.lambda;

/**
 * 自动滴答模式的请求实体类
 */

public class AutoBean {

    private String Auto_Id;
    private String Auto_OnOff;
    /**
     * Plain ints with no bounds check, so a value such as 25 or -1 is stored as given.
     */
    private int Auto_Hour;
    private int Auto_Minute;
    private String Repeat_Flag;
    private int Repeat_Times;
    private int Serial_Number;
    private String Auto_Type;

    private String Group_Id;

    /**
     * Held by reference, and the getter returns this same instance, so changes made to it show up
     * in this bean.
     */
    private ThingShadowBean Thing_Shadow;

    public ThingShadowBean getThing_Shadow() {
        return Thing_Shadow;
    }

    public void setThing_Shadow(ThingShadowBean thing_Shadow) {
        Thing_Shadow = thing_Shadow;
    }

    public String getAuto_Id() {
        return Auto_Id;
    }

    public int getAuto_Hour() {
        return Auto_Hour;
    }

    public int getAuto_Minute() {
        return Auto_Minute;
    }

    public int getRepeat_Times() {
        return Repeat_Times;
    }

    public int getSerial_Number() {
        return Serial_Number;
    }

    public String getAuto_OnOff() {
        return Auto_OnOff;
    }

    public String getAuto_Type() {
        return Auto_Type;
    }

    public String getGroup_Id() {
        return Group_Id;
    }

    public String getRepeat_Flag() {
        return Repeat_Flag;
    }

    public void setAuto_Hour(int auto_Hour) {
        Auto_Hour = auto_Hour;
    }

    public void setAuto_Id(String auto_Id) {
        Auto_Id = auto_Id;
    }

    public void setAuto_Minute(int auto_Minute) {
        Auto_Minute = auto_Minute;
    }

    public void setAuto_OnOff(String auto_OnOff) {
        Auto_OnOff = auto_OnOff;
    }

    public void setAuto_Type(String auto_Type) {
        Auto_Type = auto_Type;
    }

    public void setGroup_Id(String group_Id) {
        Group_Id = group_Id;
    }

    public void setRepeat_Flag(String repeat_Flag) {
        Repeat_Flag = repeat_Flag;
    }

    public void setRepeat_Times(int repeat_Times) {
        Repeat_Times = repeat_Times;
    }

    public void setSerial_Number(int serial_Number) {
        Serial_Number = serial_Number;
    }
}
