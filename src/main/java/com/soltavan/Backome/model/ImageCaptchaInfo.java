/*
 * Holds an image captcha challenge (the image text, its identifier and an expiry value) and
 * parcels it for passing between Android components.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageCaptchaInfo implements Parcelable {

    /**
     * captcha_id : 0a2f84d0bfd3fb29ef59c859c2486f5b
     * expired_time : 300
     * image : ivBORw0KGgoAAAANSUhEUgAAAGQAAAAZCAIAAAB9vKW9AAAACXBI
     */

    private String captcha_id;
    private int expired_time;
    /**
     * The image is kept as text, not bytes, so turning it into a displayable picture is left to
     * the caller.
     */
    private String image;

    public String getCaptcha_id() {
        return captcha_id;
    }

    public int getExpired_time() {
        return expired_time;
    }

    public String getImage() {
        return image;
    }

    /**
     * Refills this instance in the parcel order image, captcha_id, expired_time, which differs
     * from the declaration order; writeToParcel and the parcel constructor use the same order.
     */
    public void readFromParcel(Parcel in) {
        image = in.readString();
        captcha_id = in.readString();
        expired_time = in.readInt();
    }

    public void setCaptcha_id(String captcha_id) {
        this.captcha_id = captcha_id;
    }

    public void setExpired_time(int expired_time) {
        this.expired_time = expired_time;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as a marker and read back as null by readString, so missing
        // fields survive the round trip.
        dest.writeString(this.image);
        dest.writeString(this.captcha_id);
        dest.writeInt(this.expired_time);
    }

    public ImageCaptchaInfo() {
    }

    protected ImageCaptchaInfo(Parcel in) {
        this.image = in.readString();
        this.captcha_id = in.readString();
        this.expired_time = in.readInt();
    }

    public static final Creator<ImageCaptchaInfo> CREATOR = new Creator<ImageCaptchaInfo>() {
        @Override
        public ImageCaptchaInfo createFromParcel(Parcel source) {
            return new ImageCaptchaInfo(source);
        }

        @Override
        public ImageCaptchaInfo[] newArray(int size) {
            return new ImageCaptchaInfo[size];
        }
    };
}
