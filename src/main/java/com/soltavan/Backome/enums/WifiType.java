/*
 * Maps each Wi-Fi security type to a string resource label; OTHER reuses the label of NONE.
 */
package com.soltavan.Backome.enums;

import com.soltavan.Backome.R;

public enum WifiType {
    NONE(R.string.wifiType_none),
    WEP(R.string.wifiType_wep),
    WPA(R.string.wifiType_wpa),
    OTHER(R.string.wifiType_none);

    public int labelRes;

    WifiType(int labelRes) {
        this.labelRes = labelRes;
    }
}
