// Stand-in for Polidea's MultiPlatformBleAdapter (RefreshGattMoment): when the GATT cache is refreshed on connect.
package com.polidea.multiplatformbleadapter;

public enum RefreshGattMoment {
    ON_CONNECTED
}
