/*
 * Describes one link item with four strings (Type, Value, Key and Url) and makes it Parcelable.
 * ResponseDataBean carries a list of these and rebuilds it through this class's CREATOR. The write
 * and read methods share a fixed order of Type, Value, Key, Url, which matches the field
 * declaration order, not the getter order.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class SuperLinkBean implements Parcelable {

    private String Type;
    private String Value;
    private String Key;
    private String Url;

    public String getKey() {
        return Key;
    }

    public String getType() {
        return Type;
    }

    public String getUrl() {
        return Url;
    }

    public String getValue() {
        return Value;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    @Override
    public String toString() {
        // Used when ResponseDataBean prints its list; each value shows in single quotes, and a
        // null shows as 'null'.
        return "SuperLinkBean{"
                + "Type='"
                + Type
                + '\''
                + ", Value='"
                + Value
                + '\''
                + ", Key='"
                + Key
                + '\''
                + ", Url='"
                + Url
                + '\''
                + '}';
    }

    public SuperLinkBean() {
    }

    public static final Creator<SuperLinkBean> CREATOR = new Creator<SuperLinkBean>() {
        @Override
        public SuperLinkBean createFromParcel(Parcel in) {
            return new SuperLinkBean(in);
        }

        @Override
        public SuperLinkBean[] newArray(int size) {
            return new SuperLinkBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads these four strings back in this same order, so adding a
        // field means appending it in both places.
        dest.writeString(this.Type);
        dest.writeString(this.Value);
        dest.writeString(this.Key);
        dest.writeString(this.Url);
    }

    protected SuperLinkBean(Parcel in) {
        this.Type = in.readString();
        this.Value = in.readString();
        this.Key = in.readString();
        this.Url = in.readString();
    }
}
