/*
 * Runnable that reconnects with one fewer retry than its callback held.
 */
package com.soltavan.Backome.bluetooth;

class ConnectRetryTask implements Runnable {
    final ConnectRetryCallback callback;

    ConnectRetryTask(ConnectRetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.provisioner.connectWithRetry(callback.deviceId, callback.retries - 1);
    }
}
