/*
 * Pairs a response text with a list of SuperLinkBean entries and makes both Parcelable. The list
 * is written as a typed list and rebuilt with SuperLinkBean.CREATOR, so each element goes through
 * SuperLinkBean's own writeToParcel and Parcel constructor.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResponseDataBean implements Parcelable {

    private String ResponseText;
    private List<SuperLinkBean> SuperLink;

    public String getResponseText() {
        return ResponseText;
    }

    public List<SuperLinkBean> getSuperLink() {
        return SuperLink;
    }

    public void setResponseText(String ResponseText) {
        this.ResponseText = ResponseText;
    }

    public void setSuperLink(List<SuperLinkBean> SuperLink) {
        this.SuperLink = SuperLink;
    }

    @Override
    public String toString() {
        // SuperLink is printed through the list's toString, which calls SuperLinkBean.toString on
        // each element.
        return "ResponseDataBean{"
                + "ResponseText='"
                + ResponseText
                + '\''
                + ", SuperLink="
                + SuperLink
                + '}';
    }

    public ResponseDataBean() {
    }

    public static final Creator<ResponseDataBean> CREATOR = new Creator<ResponseDataBean>() {
        @Override
        public ResponseDataBean createFromParcel(Parcel in) {
            return new ResponseDataBean(in);
        }

        @Override
        public ResponseDataBean[] newArray(int size) {
            return new ResponseDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ResponseText);
        // A typed list stores no class name per element, so the reader must supply the matching
        // CREATOR. A null list is written as a length marker of -1.
        dest.writeTypedList(this.SuperLink);
    }

    protected ResponseDataBean(Parcel in) {
        this.ResponseText = in.readString();
        // createTypedArrayList returns null for the -1 marker, so a null list stays null after the
        // round trip.
        this.SuperLink = in.createTypedArrayList(SuperLinkBean.CREATOR);
    }
}
