// Stand-in for Polidea's MultiPlatformBleAdapter (BleError): why a BLE operation failed.
package com.polidea.multiplatformbleadapter.errors;

public class BleError extends Throwable {

    public final BleErrorCode errorCode;
    public final String reason;
    public final String deviceID;

    public BleError(BleErrorCode errorCode, String reason, String deviceID) {
        this.errorCode = errorCode;
        this.reason = reason;
        this.deviceID = deviceID;
    }

    @Override
    public String getMessage() {
        return "Error code: " + errorCode.code + ", reason: " + reason + ", deviceID: " + deviceID;
    }
}
