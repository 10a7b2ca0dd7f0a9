/*
 * Carries a single identity id string for a device-message request, read and written through one
 * getter and setter pair.
 */
package com.soltavan.Backome.model.lambda;

public class DeviceMessageRequest {

    /**
     * Identity_Id : string
     */

    private String Identity_Id;

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public void setIdentity_Id(String Identity_Id) {
        this.Identity_Id = Identity_Id;
    }
}
