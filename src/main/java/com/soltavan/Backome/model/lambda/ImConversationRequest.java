/*
 * Holds two strings for a conversation request, an IM identifier and a user app value, set and
 * read through plain accessors with no checks.
 */
package com.soltavan.Backome.model.lambda;

public class ImConversationRequest {

    /**
     * IM_Identifier : string
     * User_App : string
     */

    private String IM_Identifier;
    private String User_App;

    public String getIM_Identifier() {
        return IM_Identifier;
    }

    public void setIM_Identifier(String IM_Identifier) {
        this.IM_Identifier = IM_Identifier;
    }

    public String getUser_App() {
        return User_App;
    }

    public void setUser_App(String User_App) {
        this.User_App = User_App;
    }
}
