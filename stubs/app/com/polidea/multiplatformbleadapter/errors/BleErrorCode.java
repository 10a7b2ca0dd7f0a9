// Stand-in for Polidea's MultiPlatformBleAdapter (BleErrorCode): the error codes the stand-in reports, with
// the library's numbers.
package com.polidea.multiplatformbleadapter.errors;

public enum BleErrorCode {
    BluetoothUnsupported(100),
    BluetoothPoweredOff(102),
    DeviceConnectionFailed(200),
    DeviceNotConnected(205);

    public final int code;

    BleErrorCode(int code) {
        this.code = code;
    }
}
