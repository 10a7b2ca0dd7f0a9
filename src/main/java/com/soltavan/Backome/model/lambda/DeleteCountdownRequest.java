/*
 * Request with Identity_Id, Thing_Name and a list of auto ids to delete, the same fields as
 * DeleteBespokeRequest, held with plain getters and setters only.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;

public class DeleteCountdownRequest {
    private String Identity_Id;
    private String Thing_Name;
    private List<String> Delete_Auto_Id;

    public List<String> getDelete_Auto_Id() {
        return Delete_Auto_Id;
    }

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    /**
     * Stores the list by reference, so edits made to it after this call are visible through the
     * getter.
     */
    public void setDelete_Auto_Id(List<String> delete_Auto_Id) {
        Delete_Auto_Id = delete_Auto_Id;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setThing_Name(String thing_Name) {
        Thing_Name = thing_Name;
    }
}
