/*
 * Reports an outcome: success, or failure with an error message.
 */
package com.soltavan.Backome.bluetooth;

public interface BleResultCallback{
    void onSuccess();
    void onError(String error);
}
