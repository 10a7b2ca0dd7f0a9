package com.soltavan.Backome.model.lambda;

/**
 * The cloud's user info reply: nickname and the address of the profile picture.
 */
public class UserInfoBean {
    private String nickname;
    private String profile;

    public String getNickname() {
        return nickname;
    }

    public String getProfile() {
        return profile;
    }
}
