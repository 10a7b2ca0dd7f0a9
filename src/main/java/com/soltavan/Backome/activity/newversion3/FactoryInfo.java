/*
 * Data holder for a device maker entry (brand, note, model, Wi-Fi type and simple-Wi-Fi flag) that
 * can travel in a Bundle as a Parcelable. writeToParcel and the Parcel constructor must use the
 * same field order, and CREATOR rebuilds instances through that constructor.
 */
package com.soltavan.Backome.activity.newversion3;

import android.os.Parcel;
import android.os.Parcelable;

public class FactoryInfo implements Parcelable {

    /**
     * 品牌
     */
    private String brand;
    /**
     * 备注
     */
    private String note;

    private String model;

    /**
     * wifi类型
     */
    private String wifiType;

    private boolean simpleWifi;

    /// <editor-fold defaultstate="collapsed" desc="Property"

    public FactoryInfo() {
    }

    /**
     * Reads fields in the order writeToParcel writes them: brand, wifiType, the simpleWifi byte,
     * model, note. Changing one order without the other shifts every later field.
     */
    protected FactoryInfo(Parcel in) {
        brand = in.readString();
        wifiType = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        simpleWifi = in.readByte() != 0;
        model = in.readString();
        note = in.readString();
    }

    public static final Creator<FactoryInfo> CREATOR = new Creator<FactoryInfo>() {
        @Override
        public FactoryInfo createFromParcel(Parcel in) {
            return new FactoryInfo(in);
        }

        @Override
        public FactoryInfo[] newArray(int size) {
            return new FactoryInfo[size];
        }
    };

    public String getBrand() {
        return brand;
    }

    public String getNote() {
        return note;
    }

    public String getModel() {
        return model;
    }

    public String getWifiType() {
        return wifiType;
    }

    /**
     * 是否简易wifi
     *
     * @return
     */
    public boolean isSimpleWifi() {
        return simpleWifi;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSimpleWifi(boolean simpleWifi) {
        this.simpleWifi = simpleWifi;
    }

    public void setWifiType(String wifiType) {
        this.wifiType = wifiType;
    }

    /// </editor-fold>


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(brand);
        parcel.writeString(wifiType);
        parcel.writeByte((byte) (simpleWifi ? 1 : 0));
        parcel.writeString(model);
        parcel.writeString(note);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }
}
