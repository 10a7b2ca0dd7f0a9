package com.soltavan.Backome.configs;

/**
 * Address of the XMPP server the app logs in to. The domain is "family", the one the app puts in
 * every user JID ("account@family/..."); the port is the XMPP client port and is kept as a string,
 * as XmppService parses it. Host and port can be pointed elsewhere through the system properties
 * backome.xmpp.host and backome.xmpp.port (read at each call), e.g. at a local server.
 */
public final class ServerConfig {

    private static final String DEFAULT_HOST = "localhost";
    private static final String DEFAULT_PORT = "5222";
    private static final String DEFAULT_DOMAIN = "family";

    private ServerConfig() {
    }

    public static String getServerHost() {
        return System.getProperty("backome.xmpp.host", DEFAULT_HOST);
    }

    public static String getServerPort() {
        return System.getProperty("backome.xmpp.port", DEFAULT_PORT);
    }

    public static String getDefaultDomain() {
        return System.getProperty("backome.xmpp.domain", DEFAULT_DOMAIN);
    }
}
