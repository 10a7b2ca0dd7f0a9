/*
 * Holds only an automation id and its group id. Both are strings that stay null until set, and
 * there is no other state or behaviour.
 */
package com.soltavan.Backome.model.lambda;

public class QueryCountdownAutoBean {
    private String Auto_Id;
    private String Group_Id;

    public String getAuto_Id() {
        return Auto_Id;
    }

    public String getGroup_Id() {
        return Group_Id;
    }

    public void setAuto_Id(String auto_Id) {
        Auto_Id = auto_Id;
    }

    public void setGroup_Id(String group_Id) {
        Group_Id = group_Id;
    }
}
