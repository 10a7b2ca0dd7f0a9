/*
 * Countdown entry whose overridden accessors send Auto_Id and Group_Id to the two fields declared
 * here, even when the object is used through a CountdownAutoBean reference.
 */
package com.soltavan.Backome.model.lambda;

public class ModifierCountdownAutoBean extends CountdownAutoBean {
    private String Auto_Id;
    private String Group_Id;

    @Override
    public String getAuto_Id() {
        return Auto_Id;
    }

    @Override
    public String getGroup_Id() {
        return Group_Id;
    }

    @Override
    public void setAuto_Id(String auto_Id) {
        Auto_Id = auto_Id;
    }

    @Override
    public void setGroup_Id(String group_Id) {
        Group_Id = group_Id;
    }
}
