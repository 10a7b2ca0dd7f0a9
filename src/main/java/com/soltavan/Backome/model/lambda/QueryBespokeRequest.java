/*
 * Minimal query request holding only the caller's identity id and the thing name, both null until
 * set. toString prints both inside quotes, so an unset value appears as 'null' in the text.
 */
package com.soltavan.Backome.model.lambda;

public class QueryBespokeRequest {
    private String Identity_Id;
    private String Thing_Name;

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setThing_Name(String thing_Name) {
        Thing_Name = thing_Name;
    }

    @Override
    public String toString() {
        return "QueryBespokeRequest{" +
                "Identity_Id='" + Identity_Id + '\'' +
                ", Thing_Name='" + Thing_Name + '\'' +
                '}';
    }
}
