/*
 * Builds the WebRTC ICE server list for a call: one STUN entry and four TURN entries (UDP and TCP
 * on ports 3478 and 3479), all on one host. It wraps the list with the caller's TURN flag in an
 * RtcConfigs.IceConfig and hands it synchronously to the IceConfigCallback given at construction.
 * The host comes from a static field shared by every instance, which nextServerHost rotates
 * through the hosts array, unless the "backome.ice.host" system property overrides it.
 */
package com.soltavan.Backome.rtc;

import com.soltavan.Backome.utils.Logger;

import java.util.LinkedList;

import org.webrtc.PeerConnection;

import signaling.RtcConfigs;

/**
 * Iceserver 的配置中心
 * 包含多个stun/turn 服务器，每次切换时循环选择下一个host
 */
public class IceServerConfigurator {
    private final IceConfigCallback callback;
    private static String serverHost = "203.0.113.1";
    /**
     * Starts at 0 and is only ever increased, so the first rotation already skips hosts[0].
     */
    public static int hostIndex;

    public static String[] hosts = new String[]{
            "203.0.113.1",
            "ice.example",
            "203.0.113.2",
            "203.0.113.3"
    };

    /**
     * Advances the index before reading, then stores the pick in serverHost for later
     * buildIceConfig calls. For example, index 3 becomes 4, and 4 % 4 = 0 wraps back to hosts[0].
     */
    public static String nextServerHost() {
        hostIndex += 1;
        return serverHost = hosts[hostIndex % hosts.length];
    }

    private final String username = "";
    private final String password = "";

    public IceServerConfigurator(IceConfigCallback callback) {
        this.callback = callback;
    }

    public void buildIceConfig(boolean turnServer) {
        LinkedList<PeerConnection.IceServer> peerIceServers = new LinkedList<>();

        // stun/turn
        // The "backome.ice.host" setting (tests, tries) points every STUN/TURN entry at that host.
        String serverHost = System.getProperty("backome.ice.host", IceServerConfigurator.serverHost);
        String stunServer = String.format("stun:%s:3478", serverHost);
        PeerConnection.IceServer stunIce = new PeerConnection.IceServer(stunServer, username, password);
        peerIceServers.add(stunIce);

        String turnUsername = "TURN_USERNAME";
        String turnPassword = "TURN_PASSWORD";

        String udpServer = String.format("turn:%s:3478?transport=udp", serverHost);
        String tcpServer = String.format("turn:%s:3478?transport=tcp", serverHost);
        String udpServerAlt = String.format("turn:%s:3479?transport=udp", serverHost);
        String tcpServerAlt = String.format("turn:%s:3479?transport=tcp", serverHost);
        // Entries keep this order after the STUN entry: UDP then TCP on the main port, then the
        // same pair on the alternate port.
        for (String s : new String[]{udpServer, tcpServer, udpServerAlt, tcpServerAlt}) {
            PeerConnection.IceServer turnIce = new PeerConnection.IceServer(s, turnUsername, turnPassword);
            peerIceServers.add(turnIce);
        }

        RtcConfigs.IceConfig iceConfig = new RtcConfigs.IceConfig(peerIceServers,turnServer);
        Logger.printTagged("5.VideoChat___friendIceConfig", "准备信令参数完成");

        // The callback runs on the calling thread before this method returns.
        callback.onIceConfig(iceConfig);
    }


    public interface IceConfigCallback {
        void onIceConfig(RtcConfigs.IceConfig iceConfig);
    }
}
