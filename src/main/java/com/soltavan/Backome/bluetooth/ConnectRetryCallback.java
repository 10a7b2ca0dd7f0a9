/*
 * Retries a failed BLE connection. Each error schedules a ConnectRetryTask on the provisioner's
 * handler 2 seconds later, until retries drops below zero.
 */
package com.soltavan.Backome.bluetooth;

import com.polidea.multiplatformbleadapter.OnErrorCallback;
import com.polidea.multiplatformbleadapter.errors.BleError;
import com.soltavan.Backome.utils.Logger;

class ConnectRetryCallback implements OnErrorCallback {
    final BleProvisioner provisioner;
    final String deviceId;
    final int retries;

    ConnectRetryCallback(BleProvisioner provisioner, String deviceId, int retries) {
        this.provisioner = provisioner;
        this.deviceId = deviceId;
        this.retries = retries;
    }

    @Override
    public void onError(BleError error) {
        Logger.printTagged("蓝牙连接状态：error",deviceId+"   "+error.getMessage());
        // Stops only when retries is negative, so a failure at 0 still gets one more attempt, with
        // -1.
        if(retries < 0){
            return;
        }
        provisioner.handler.postDelayed(new ConnectRetryTask(this), 2000);
    }
}
