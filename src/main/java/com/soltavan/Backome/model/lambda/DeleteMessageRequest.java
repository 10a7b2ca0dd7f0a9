/*
 * Request holding a user's Identity_Id and a list of message ids to delete, kept as a plain getter
 * and setter object.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;

public class DeleteMessageRequest {
    private String Identity_Id;
    private List<String> Message_Id;

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public List<String> getMessage_Id() {
        return Message_Id;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setMessage_Id(List<String> message_Id) {
        Message_Id = message_Id;
    }
}
