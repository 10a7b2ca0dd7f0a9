// Stand-in for Polidea's MultiPlatformBleAdapter (ScanResult): one device seen by a scan.
package com.polidea.multiplatformbleadapter;

public class ScanResult {

    private final String deviceId;
    private final String deviceName;
    private final int rssi;
    private final int mtu;
    private final boolean connectable;
    private final AdvertisementData advertisementData;

    public ScanResult(String deviceId, String deviceName, int rssi, int mtu, boolean connectable,
                      AdvertisementData advertisementData) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.rssi = rssi;
        this.mtu = mtu;
        this.connectable = connectable;
        this.advertisementData = advertisementData;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getRssi() {
        return rssi;
    }

    public int getMtu() {
        return mtu;
    }

    public boolean isConnectable() {
        return connectable;
    }

    public AdvertisementData getAdvertisementData() {
        return advertisementData;
    }
}
