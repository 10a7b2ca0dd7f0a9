/*
 * Holds one thing's descriptive fields and a status map, under field names kept as they stand, and
 * moves them through an Android Parcel. writeToParcel sets the field order, and both the Parcel
 * constructor and readFromParcel read in that same order. Adding or moving a field means changing
 * all three together, or every later field is read from the wrong slot. readFromParcel refills an
 * existing instance, while CREATOR builds a new one.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ThingBean implements Parcelable {
    private String sub_type;
    private String create_timestamp;
    private boolean is_admin;
    private String thing_name;
    private String brand_icon;
    private String thing_nickname;
    /**
     * Values may be of any type, but writeSerializable needs every value in the map to be
     * Serializable as well, or writing the bean fails.
     */
    private HashMap<String, Object>  thing_status;

    public String getBrand_icon() {
        return brand_icon;
    }

    public String getCreate_timestamp() {
        return create_timestamp;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getThing_name() {
        return thing_name;
    }

    public String getThing_nickname() {
        return thing_nickname;
    }

    public HashMap<String, Object> getThing_status() {
        return thing_status;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    /**
     * Same read sequence as the Parcel constructor; keep both in step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {

        sub_type = source.readString();

        create_timestamp = source.readString();

        // The boolean travels as a byte: 1 for true, 0 for false, and any nonzero byte reads back
        // as true.
        is_admin = source.readByte() != 0;

        thing_name = source.readString();

        brand_icon = source.readString();

        thing_nickname = source.readString();

        // The map comes back through Java serialization as a new HashMap, which matches the type
        // that writeToParcel stored.
        thing_status = (HashMap<String, Object>) source.readSerializable();

    }

    public void setBrand_icon(String brand_icon) {
        this.brand_icon = brand_icon;
    }

    public void setCreate_timestamp(String create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public void setThing_name(String thing_name) {
        this.thing_name = thing_name;
    }

    public void setThing_nickname(String thing_nickname) {
        this.thing_nickname = thing_nickname;
    }

    public void setThing_status(HashMap<String, Object> thing_status) {
        this.thing_status = thing_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sub_type);
        dest.writeString(this.create_timestamp);
        dest.writeByte(this.is_admin ? (byte) 1 : (byte) 0);
        dest.writeString(this.thing_name);
        dest.writeString(this.brand_icon);
        dest.writeString(this.thing_nickname);
        dest.writeSerializable(this.thing_status);
    }

    public ThingBean() {
    }

    protected ThingBean(Parcel in) {
        this.sub_type = in.readString();
        this.create_timestamp = in.readString();
        this.is_admin = in.readByte() != 0;
        this.thing_name = in.readString();
        this.brand_icon = in.readString();
        this.thing_nickname = in.readString();
        this.thing_status = (HashMap<String, Object>) in.readSerializable();
    }

    public static final Parcelable.Creator<ThingBean> CREATOR = new Parcelable.Creator<ThingBean>() {
        @Override
        public ThingBean createFromParcel(Parcel source) {
            return new ThingBean(source);
        }

        @Override
        public ThingBean[] newArray(int size) {
            return new ThingBean[size];
        }
    };
}
