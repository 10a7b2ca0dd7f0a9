package com.soltavan.Backome.smack.sasl;

import java.io.IOException;

import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.util.Base64;

/**
 * SASL X-OAUTH2 for Smack 3.2.1's SASLAuthentication, which creates it by reflection from the
 * class registered under "X-OAUTH2". The password given to login is the OAuth access token; the
 * initial response is "\0" + username + "\0" + token, as in PLAIN.
 */
public class XOauth2Mechanism extends SASLMechanism {
    private static final String NAME = "X-OAUTH2";

    public XOauth2Mechanism(SASLAuthentication saslAuthentication) {
        super(saslAuthentication);
    }

    @Override
    protected String getName() {
        return NAME;
    }

    @Override
    public void authenticate(String username, String host, String password) throws IOException, XMPPException {
        this.authenticationId = username;
        this.password = password;
        this.hostname = host;
        String initialResponse = "\0" + username + "\0" + password;
        getSASLAuthentication().send(new AuthMechanism(getName(),
                Base64.encodeBytes(initialResponse.getBytes("UTF-8"), Base64.DONT_BREAK_LINES)));
    }

    @Override
    public void challengeReceived(String challenge) throws IOException {
        // The mechanism has a single step; any challenge gets an empty response.
        getSASLAuthentication().send(new Response());
    }
}
