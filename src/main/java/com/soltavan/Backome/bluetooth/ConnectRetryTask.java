package com.soltavan.Backome.bluetooth;

class ConnectRetryTask implements Runnable {
    final ConnectRetryCallback outer;

    ConnectRetryTask(ConnectRetryCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.provisioner.connectWithRetry(outer.deviceId, outer.retries - 1);
    }
}
