// Stand-in for Polidea's MultiPlatformBleAdapter (ConnectionState): the states a connection reports.
package com.polidea.multiplatformbleadapter;

public enum ConnectionState {
    CONNECTING("connecting"), CONNECTED("connected"), DISCONNECTING("disconnecting"), DISCONNECTED("disconnected");

    public final String value;

    ConnectionState(String value) {
        this.value = value;
    }
}
