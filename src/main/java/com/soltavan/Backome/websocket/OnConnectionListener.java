/*
 * Callback that WebSocketClient fires when its socket opens and before each scheduled reconnect.
 */
package com.soltavan.Backome.websocket;

public interface OnConnectionListener {
    void onOpen();
    void onDisconnect();
}
