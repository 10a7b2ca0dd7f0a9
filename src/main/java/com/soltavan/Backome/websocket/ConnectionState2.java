/*
 * States of the WebSocketClient socket; connect opens a new one only when not Open or Connecting.
 */
package com.soltavan.Backome.websocket;

enum ConnectionState2 {
    /**
     * Connecting.
     */
    Connecting,
    /**
     * Open.
     */
    Open,
    /**
     * Closing.
     */
    Closing,
    /**
     * Closed.
     */
    Closed,
    /**
     * Canceled.
     */
    Canceled
}
