/*
 * Holds a contact's jid, user name, nick name, integer id and avatar, the avatar both as bytes and
 * as a path, and makes all of these storable through default Java serialization. The no-argument
 * constructor leaves the strings and the avatar null and mId at 0. The two-argument constructor
 * fills in only the jid and the user name, with the rest keeping those defaults.
 */
package com.soltavan.Backome.model;

import java.io.Serializable;

public class ContactStruct implements Serializable{
    private String mUserJid;
    private String mUserName;
    private String mNickName;
    private int mId;
    private byte[] mUserAvatar;
    private String mUserAvatarPath;

    public ContactStruct() {

    }

    public int getmId() {
        return mId;
    }

    public String getmNickName() {
        return mNickName;
    }

    public byte[] getmUserAvatar() {
        return mUserAvatar;
    }

    public String getmUserAvatarPath() {
        return mUserAvatarPath;
    }

    public String getmUserJid() {
        return mUserJid;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmId(int id) {
        mId = id;
    }

    public void setmNickName(String nickName) {
        mNickName = nickName;
    }

    /**
     * Stores the caller's array reference, so later edits to that array show through
     * getmUserAvatar.
     */
    public void setmUserAvatar(byte[] userAvatar) {
        mUserAvatar = userAvatar;
    }

    public void setmUserAvatarPath(String userAvatarPath) {
        mUserAvatarPath = userAvatarPath;
    }

    public void setmUserJid(String userJid) {
        mUserJid = userJid;
    }

    public void setmUserName(String userName) {
        mUserName = userName;
    }

    public ContactStruct(String userJid, String userName){
        mUserName = userName;
        mUserJid = userJid;

    }
}
