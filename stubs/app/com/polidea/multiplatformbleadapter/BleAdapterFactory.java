// Stand-in for Polidea's MultiPlatformBleAdapter (BleAdapterFactory): makes the BLE client.
package com.polidea.multiplatformbleadapter;

import android.content.Context;

public class BleAdapterFactory {

    public static BleAdapter getNewAdapter(Context context) {
        return new BleModule(context);
    }
}
