/*
 * Holds the details of one scanned BLE device so it can be passed between Android components as a
 * Parcelable. An instance is filled either from a library ScanResult or from a Parcel.
 * writeToParcel, the Parcel constructor and readFromParcel all use the same field order, so a
 * change to one of them must be made in all three, or values shift into the wrong fields.
 */
package com.soltavan.Backome.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

import com.polidea.multiplatformbleadapter.AdvertisementData;
import com.polidea.multiplatformbleadapter.ScanResult;

/**
 * 蓝牙设备
 */
public class BleDevice implements Parcelable {

    /**
     * Advertisement data
     */
    private AdvertisementData advertisementData;
    /**
     * Hardware-specific device identifier
     */
    private String deviceId;
    /**
     * Human-readable device name
     */
    private String deviceName;
    /**
     * Signal strength
     */
    private int rssi;
    /**
     * MTU for this device
     */
    private int mtu;
    /**
     * Device connectable state
     */
    private boolean connectable;
    /**
     * Service UUIDs
     */
    private String[] serviceUuids;

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; createFromParcel hands the Parcel
     * to the protected constructor below.
     */
    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };

    /**
     * Copies the id, name, RSSI, MTU, connectable flag and advertisement data from the scan
     * result; serviceUuids stays null until setServiceUuids is called.
     */
    public BleDevice(ScanResult scanResult){
        this.deviceId = scanResult.getDeviceId();
        this.deviceName = scanResult.getDeviceName();
        this.rssi = scanResult.getRssi();
        this.mtu = scanResult.getMtu();
        this.connectable = scanResult.isConnectable();
        this.advertisementData = scanResult.getAdvertisementData();
    }

    public AdvertisementData getAdvertisementData() {
        return advertisementData;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getMtu() {
        return mtu;
    }

    public String[] getServiceUuids() {
        return serviceUuids;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean isConnectable() {
        return connectable;
    }

    /**
     * Overwrites this instance's fields in the order writeToParcel wrote them, and must stay
     * identical to the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        this.deviceId = in.readString();
        this.deviceName = in.readString();
        this.rssi = in.readInt();
        this.mtu = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        this.connectable = in.readByte() != 0;
        this.serviceUuids = in.createStringArray();
        this.advertisementData = (AdvertisementData) in.readParcelable(AdvertisementData.class.getClassLoader());
    }

    public void setAdvertisementData(AdvertisementData advertisementData) {
        this.advertisementData = advertisementData;
    }

    public void setConnectable(boolean connectable) {
        this.connectable = connectable;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public void setServiceUuids(String[] serviceUuids) {
        this.serviceUuids = serviceUuids;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors in the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceName);
        dest.writeInt(this.rssi);
        dest.writeInt(this.mtu);
        dest.writeByte((byte) (this.connectable ? 1 : 0));
        // A null array is written as length -1 and createStringArray turns it back into null, so
        // an unset serviceUuids round-trips as null.
        dest.writeStringArray(this.serviceUuids);
        dest.writeParcelable(this.advertisementData, flags);
    }

    protected BleDevice(Parcel in) {
        this.deviceId = in.readString();
        this.deviceName = in.readString();
        this.rssi = in.readInt();
        this.mtu = in.readInt();
        this.connectable = in.readByte() != 0;
        this.serviceUuids = in.createStringArray();
        this.advertisementData = (AdvertisementData) in.readParcelable(AdvertisementData.class.getClassLoader());
    }
}
