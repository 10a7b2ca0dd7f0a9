/*
 * Carries one request that changes a thing's automations in a single message: new entries in
 * Add_Auto, edited entries in Update_Auto, and removals listed by id in Delete_Auto_Id, together
 * with the caller's identity, the thing name and a group id. The setters keep the list reference
 * they are given rather than a copy, so changes the caller makes to that list afterwards show
 * through the getters.
 */
package com.soltavan.Backome.model.lambda;

import java.util.ArrayList;

public class ModifierBespokeRequest {
    private String Identity_Id;
    private String Thing_Name;
    private String Group_Id;
    /**
     * Stays null until setAdd_Auto is called, so an unset list is null rather than empty, and
     * readers must check before iterating.
     */
    private ArrayList<AutoBean> Add_Auto;
    private ArrayList<AutoBean> Update_Auto;
    private ArrayList<String> Delete_Auto_Id;


    public ArrayList<AutoBean> getAdd_Auto() {
        return Add_Auto;
    }

    public ArrayList<String> getDelete_Auto_Id() {
        return Delete_Auto_Id;
    }

    public String getGroup_Id() {
        return Group_Id;
    }

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public ArrayList<AutoBean> getUpdate_Auto() {
        return Update_Auto;
    }

    public void setAdd_Auto(ArrayList<AutoBean> add_Auto) {
        Add_Auto = add_Auto;
    }

    public void setDelete_Auto_Id(ArrayList<String> delete_Auto_Id) {
        Delete_Auto_Id = delete_Auto_Id;
    }

    public void setGroup_Id(String group_Id) {
        Group_Id = group_Id;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setThing_Name(String thing_Name) {
        Thing_Name = thing_Name;
    }

    public void setUpdate_Auto(ArrayList<AutoBean> update_Auto) {
        Update_Auto = update_Auto;
    }

    @Override
    public String toString() {
        return "ModifierBespokeRequest{" +
                "Identity_Id='" + Identity_Id + '\'' +
                ", Thing_Name='" + Thing_Name + '\'' +
                ", Group_Id='" + Group_Id + '\'' +
                ", Add_Auto=" + Add_Auto +
                ", Update_Auto=" + Update_Auto +
                '}';
    }
}
