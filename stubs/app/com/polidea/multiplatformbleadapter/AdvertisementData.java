// Stand-in for Polidea's MultiPlatformBleAdapter (AdvertisementData): the advertisement a scanned device sent.
// The app keeps it inside its Parcelable BleDevice, so it is Parcelable here too; it carries no
// fields the app reads.
package com.polidea.multiplatformbleadapter;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertisementData implements Parcelable {

    public static final Creator<AdvertisementData> CREATOR = new Creator<AdvertisementData>() {
        @Override
        public AdvertisementData createFromParcel(Parcel in) {
            return new AdvertisementData();
        }

        @Override
        public AdvertisementData[] newArray(int size) {
            return new AdvertisementData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
