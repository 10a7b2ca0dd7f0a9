/*
 * Holds one roster entry's identity, display data and presence for the screens, and turns it into
 * a Parcel and back so it can travel in Intents and Bundles. writeToParcel and the Parcel
 * constructor move the same eleven fields in the same order. setStatus(Presence) fills the
 * presence code through PresenceTypeMapper together with the status text.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltavan.Backome.xmpp.util.PresenceTypeMapper;

import org.jivesoftware.smack.packet.Presence;

/**
 * A roster entry (family member, robot or device) as the screens show it: JID, names, avatar,
 * presence code and the subscription relation. Carried in Intents and Bundles as a Parcelable.
 */
public class Contact implements Parcelable {
    /**
     * Relation types, mapped from the roster's subscription type.
     */
    public static final int RELATION_NONE = 0;
    public static final int RELATION_BOTH = 1;
    public static final int RELATION_TO = 2;
    public static final int RELATION_FROM = 3;
    public static final int RELATION_REMOVE = 4;

    private String JID;
    private String name;
    private String mNickName;
    private String mAvatarPath;
    private byte[] userAvatar;
    /**
     * Presence code of PresenceTypeMapper (100 available, 200 unavailable ...).
     */
    private int status;
    /**
     * The presence's status text.
     */
    private String msgState;
    private String mResource;
    /**
     * A new contact counts as a two-way relation until setRelationType changes it.
     */
    private int relationType = RELATION_BOTH;
    private boolean fromAws;
    private boolean isSelect;

    /**
     * Only the JID is set, and it has no setter, so it stays fixed for the object's life; status
     * stays 0 until set.
     */
    public Contact(String jid) {
        this.JID = jid;
    }

    /**
     * Reads fields back in exactly the order writeToParcel writes them; adding or moving a field
     * on one side only shifts every later value.
     */
    protected Contact(Parcel in) {
        JID = in.readString();
        name = in.readString();
        mNickName = in.readString();
        mAvatarPath = in.readString();
        // A null avatar written by writeByteArray comes back as null.
        userAvatar = in.createByteArray();
        status = in.readInt();
        msgState = in.readString();
        mResource = in.readString();
        relationType = in.readInt();
        // Booleans travel as one byte each, 1 for true; any non-zero byte reads as true.
        fromAws = in.readByte() != 0;
        isSelect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JID);
        dest.writeString(name);
        dest.writeString(mNickName);
        dest.writeString(mAvatarPath);
        dest.writeByteArray(userAvatar);
        dest.writeInt(status);
        dest.writeString(msgState);
        dest.writeString(mResource);
        dest.writeInt(relationType);
        dest.writeByte((byte) (fromAws ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild a Contact from a Parcel, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    public String getJID() {
        return JID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getmNickName() {
        return mNickName;
    }

    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public String getmAvatarPath() {
        return mAvatarPath;
    }

    public void setmAvatarPath(String mAvatarPath) {
        this.mAvatarPath = mAvatarPath;
    }

    /**
     * Returns the stored array itself, so changes to it change this contact.
     */
    public byte[] getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(byte[] userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Takes the presence type as its code and the presence's status text as the message state.
     */
    public void setStatus(Presence presence) {
        // Replaces msgState too, whatever status text the presence carries.
        this.status = PresenceTypeMapper.toPresenceCode(presence);
        this.msgState = presence.getStatus();
    }

    public String getMsgState() {
        return msgState;
    }

    public void setMsgState(String msgState) {
        this.msgState = msgState;
    }

    public String getmResource() {
        return mResource;
    }

    public void setmResource(String mResource) {
        this.mResource = mResource;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public boolean isFromAws() {
        return fromAws;
    }

    public void setFromAws(boolean fromAws) {
        this.fromAws = fromAws;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
