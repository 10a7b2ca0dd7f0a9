/*
 * Holds one user account string as an element of ShareList's user_list.
 */
package com.soltavan.Backome.model.lambda;

public class ShareListDTO {
    private String user_account;

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }
}
