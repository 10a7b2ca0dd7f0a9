/*
 * Request naming a caller identity and a thing, plus the countdown entries to apply. Each entry is
 * a ModifierCountdownAutoBean, so it carries its own Auto_Id and Group_Id. The list is stored by
 * reference and is null until set.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;

public class ModifierCountdownRequest {
    private String Identity_Id;
    private String Thing_Name;
    private List<ModifierCountdownAutoBean> Auto;

    public List<ModifierCountdownAutoBean> getAuto() {
        return Auto;
    }

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setAuto(List<ModifierCountdownAutoBean> auto) {
        Auto = auto;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setThing_Name(String thing_Name) {
        Thing_Name = thing_Name;
    }
}
