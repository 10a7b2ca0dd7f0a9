// Stand-in for the XEP-0199 ping listener of the Smack build the app used (smackx 3.2.1 on Maven
// Central has no org.jivesoftware.smackx.ping): told when pinging the server has failed.
package org.jivesoftware.smackx.ping;

public interface PingFailedListener {

    /**
     * Called when the server did not answer the ping.
     */
    void pingFailed();
}
