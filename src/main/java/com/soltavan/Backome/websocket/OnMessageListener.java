/*
 * Callback that receives one text message as a string.
 */
package com.soltavan.Backome.websocket;

public interface OnMessageListener {
    void onMessage(String text);
}
