/*
 * Wraps a list of ShareListDTO entries, each holding one user account; the setter stores the list
 * as given.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;

public class ShareList {

    private List<ShareListDTO> user_list;

    public List<ShareListDTO> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<ShareListDTO> user_list) {
        this.user_list = user_list;
    }
}
