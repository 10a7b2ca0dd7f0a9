/*
 * Ways to connect, each carrying a fixed int code from 0 to 2.
 */
package com.soltavan.Backome.enums;

public enum ConnectType {
    QUICK(0),
    AP_HOT(1),
    BLUETOOTH(2);

    public int value;

    ConnectType(int value) {
        this.value = value;
    }
}
