package com.soltavan.Backome.rtc;

import com.soltavan.Backome.utils.Logger;

import signaling.RtcConfigs;

/**
 * Starts a call's signaling: it prepares the call parameters (the ICE servers, and whether this
 * side initiates) and hands them to the call screen through onConnected. Offers, answers,
 * candidates and byes then travel as XMPP messages, handled by the call screen.
 */
public class WebSocketRtcClient {
    private final RtcConfigs.SignalingEvents events;

    public WebSocketRtcClient(RtcConfigs.SignalingEvents events) {
        this.events = events;
    }

    /**
     * @param initiator true when this side places the call (and sends the offer)
     */
    public void connectToFriend(boolean initiator) {
        Logger.logInfo("connecting to friend, initiator: " + initiator);
        new IceServerConfigurator(new IceServerConfigurator.IceConfigCallback() {
            @Override
            public void onIceConfig(RtcConfigs.IceConfig iceConfig) {
                events.onConnected(iceConfig);
            }
        }).buildIceConfig(initiator);
    }
}
