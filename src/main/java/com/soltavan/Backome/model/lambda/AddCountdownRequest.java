/*
 * Carries an identity id, a thing name and a list of CountdownAutoBean entries through plain
 * getters and setters. The list is assigned directly, without copying or validation.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;

public class AddCountdownRequest {
    private String Identity_Id;
    private String Thing_Name;
    private List<CountdownAutoBean> Auto;

    public List<CountdownAutoBean> getAuto() {
        return Auto;
    }

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setAuto(List<CountdownAutoBean> auto) {
        Auto = auto;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setThing_Name(String thing_Name) {
        Thing_Name = thing_Name;
    }
}
