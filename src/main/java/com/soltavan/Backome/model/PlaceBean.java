/*
 * Describes a place by name and calling code. It derives a pinyin first letter and an upper-cased
 * pinyin name through PinyinConverter and caches both in fields. Parceling packs all four strings
 * into one array, so the derived values travel with the object instead of being recomputed.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltavan.Backome.utils.PinyinConverter;

public class PlaceBean implements Parcelable {
    private String country_name;
    private String calling_code;
    private String headChar;
    private String pingYinName;

    public PlaceBean(String name,String num){
        country_name = name;
        calling_code = num;
    }

    public PlaceBean(){    }

    /**
     * Computed only while headChar is null, so a later setPlace_name does not refresh it;
     * pingYinName below behaves the same way.
     */
    public String getHeadChar() {
        if (null == headChar) {
            headChar = PinyinConverter.getInstance().getFirstLetter(country_name);
        }
        return headChar;
    }

    public String getPingYinName() {
        if (null == pingYinName) {
            pingYinName = PinyinConverter.getInstance().getPinyin(country_name).toUpperCase();
        }
        return pingYinName;
    }

    public String getPlace_name(){
        return country_name;
    }
    /**
     * Replaces every "+" with two zeros, so "+86" becomes "0086"; calling_code must be set before
     * this is called.
     */
    public String getPlace_num() {
        return calling_code.replace("+","00");
    }
    public void setPlace_name(String place_name){
        country_name = place_name;
    }
    public void setPlace_num(String place_num){
        calling_code = place_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Calling the getters here fills the cached values before they are written.
        parcel.writeStringArray(new String[]{this.country_name, this.calling_code, this.getHeadChar(), this.getPingYinName()});
    }

    public static final Creator<PlaceBean> CREATOR = new Creator<PlaceBean>() {
        @Override
        public PlaceBean createFromParcel(Parcel parcel) {
            // The array must have four slots to match the four strings written, read back as name,
            // code, head letter, pinyin.
            PlaceBean bean = new PlaceBean();
            String[] attr = new String[4];
            parcel.readStringArray(attr);
            bean.country_name = attr[0];
            bean.calling_code = attr[1];
            bean.headChar = attr[2];
            bean.pingYinName = attr[3];
            return bean;
        }

        @Override
        public PlaceBean[] newArray(int size) {
            return new PlaceBean[size];
        }
    };
}
