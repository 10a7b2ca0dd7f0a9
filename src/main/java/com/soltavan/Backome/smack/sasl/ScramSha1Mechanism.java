package com.soltavan.Backome.smack.sasl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.util.Base64;

/**
 * SASL SCRAM-SHA-1 (RFC 5802) for Smack 3.2.1's SASLAuthentication, which creates it by reflection
 * from the class registered under "SCRAM-SHA-1". No channel binding is used (gs2 header "n,,").
 *
 * The exchange: client-first ("n,,n=user,r=cnonce") goes in the auth element; the first challenge
 * is the server-first ("r=nonce,s=salt,i=iterations"), answered with the client-final carrying the
 * proof; a server-final ("v=signature") that arrives as a second challenge is checked against the
 * expected server signature. (Smack 3.2.1 does not hand the data of a success element to the
 * mechanism, so a server-final sent with success is not seen here.)
 */
public class ScramSha1Mechanism extends SASLMechanism {
    private static final String NAME = "SCRAM-SHA-1";
    private static final String GS2_HEADER = "n,,";
    private static final int NONCE_BYTES = 24;
    private static final byte[] CLIENT_KEY = ascii("Client Key");
    private static final byte[] SERVER_KEY = ascii("Server Key");

    private static final SecureRandom RANDOM = new SecureRandom();

    private String clientNonce;
    private String clientFirstMessageBare;
    private byte[] serverSignature;
    private int step = 0;

    public ScramSha1Mechanism(SASLAuthentication saslAuthentication) {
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
        step = 0;
        serverSignature = null;

        byte[] nonce = new byte[NONCE_BYTES];
        RANDOM.nextBytes(nonce);
        // Base64 never produces ',' so the nonce is a valid printable attribute value.
        clientNonce = Base64.encodeBytes(nonce, Base64.DONT_BREAK_LINES);
        clientFirstMessageBare = "n=" + escapeUsername(username) + ",r=" + clientNonce;
        String clientFirstMessage = GS2_HEADER + clientFirstMessageBare;

        getSASLAuthentication().send(new AuthMechanism(getName(),
                Base64.encodeBytes(utf8(clientFirstMessage), Base64.DONT_BREAK_LINES)));
    }

    @Override
    public void challengeReceived(String challenge) throws IOException {
        String message = challenge == null ? "" : new String(Base64.decode(challenge), "UTF-8");
        String response;
        if (step == 0) {
            step = 1;
            response = clientFinalMessage(message);
        } else {
            step = 2;
            verifyServerFinal(message);
            response = null;
        }
        if (response == null) {
            getSASLAuthentication().send(new Response());
        } else {
            getSASLAuthentication().send(new Response(
                    Base64.encodeBytes(utf8(response), Base64.DONT_BREAK_LINES)));
        }
    }

    /**
     * Builds the client-final message from the server-first message, and keeps the server
     * signature the server must answer with.
     */
    private String clientFinalMessage(String serverFirstMessage) throws IOException {
        String nonce = attribute(serverFirstMessage, 'r');
        String salt = attribute(serverFirstMessage, 's');
        String iterations = attribute(serverFirstMessage, 'i');
        if (nonce == null || salt == null || iterations == null) {
            throw new IOException("SCRAM-SHA-1: malformed server-first message");
        }
        // The server's nonce must extend ours.
        if (!nonce.startsWith(clientNonce) || nonce.length() <= clientNonce.length()) {
            throw new IOException("SCRAM-SHA-1: server nonce does not extend the client nonce");
        }
        int iterationCount;
        try {
            iterationCount = Integer.parseInt(iterations);
        } catch (NumberFormatException e) {
            throw new IOException("SCRAM-SHA-1: bad iteration count");
        }
        if (iterationCount < 1) {
            throw new IOException("SCRAM-SHA-1: bad iteration count");
        }

        String clientFinalWithoutProof = "c=" + Base64.encodeBytes(ascii(GS2_HEADER), Base64.DONT_BREAK_LINES)
                + ",r=" + nonce;
        String authMessage = clientFirstMessageBare + "," + serverFirstMessage + "," + clientFinalWithoutProof;

        byte[] saltedPassword = hi(utf8(normalize(password)), Base64.decode(salt), iterationCount);
        byte[] clientKey = hmac(saltedPassword, CLIENT_KEY);
        byte[] storedKey = sha1(clientKey);
        byte[] clientSignature = hmac(storedKey, utf8(authMessage));
        byte[] clientProof = new byte[clientKey.length];
        for (int i = 0; i < clientKey.length; i++) {
            clientProof[i] = (byte) (clientKey[i] ^ clientSignature[i]);
        }
        byte[] serverKey = hmac(saltedPassword, SERVER_KEY);
        serverSignature = hmac(serverKey, utf8(authMessage));

        return clientFinalWithoutProof + ",p=" + Base64.encodeBytes(clientProof, Base64.DONT_BREAK_LINES);
    }

    private void verifyServerFinal(String serverFinalMessage) throws IOException {
        String error = attribute(serverFinalMessage, 'e');
        if (error != null) {
            throw new IOException("SCRAM-SHA-1: server error " + error);
        }
        String verifier = attribute(serverFinalMessage, 'v');
        if (verifier == null || serverSignature == null
                || !MessageDigest.isEqual(serverSignature, Base64.decode(verifier))) {
            throw new IOException("SCRAM-SHA-1: server signature does not match");
        }
    }

    /**
     * The value of the attribute "name=value" in a comma-separated SCRAM message, or null.
     */
    private static String attribute(String message, char name) {
        for (String part : message.split(",")) {
            if (part.length() >= 2 && part.charAt(0) == name && part.charAt(1) == '=') {
                return part.substring(2);
            }
        }
        return null;
    }

    /**
     * RFC 5802 saslname: '=' and ',' are written as =3D and =2C.
     */
    private static String escapeUsername(String username) {
        return username.replace("=", "=3D").replace(",", "=2C");
    }

    /**
     * The password as SASLprep would give it for common input: non-ASCII spaces become spaces,
     * the characters mapped to nothing are dropped, and the result is NFKC-normalised.
     */
    private static String normalize(String password) {
        StringBuilder sb = new StringBuilder(password.length());
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c == '\u00A0' || c == '\u1680' || (c >= '\u2000' && c <= '\u200B')
                    || c == '\u202F' || c == '\u205F' || c == '\u3000') {
                sb.append(' ');
            } else if (c == '\u00AD' || c == '\u034F' || c == '\u1806' || (c >= '\u180B' && c <= '\u180D')
                    || c == '\u200C' || c == '\u200D' || c == '\u2060' || (c >= '\uFE00' && c <= '\uFE0F')
                    || c == '\uFEFF') {
                // mapped to nothing
            } else {
                sb.append(c);
            }
        }
        return Normalizer.normalize(sb, Normalizer.Form.NFKC);
    }

    /**
     * Hi(str, salt, i) of RFC 5802: PBKDF2 with HMAC-SHA-1 and one output block.
     */
    private static byte[] hi(byte[] str, byte[] salt, int iterations) throws IOException {
        byte[] block = Arrays.copyOf(salt, salt.length + 4);
        block[salt.length + 3] = 1;
        byte[] u = hmac(str, block);
        byte[] result = u.clone();
        for (int i = 1; i < iterations; i++) {
            u = hmac(str, u);
            for (int j = 0; j < result.length; j++) {
                result[j] ^= u[j];
            }
        }
        return result;
    }

    private static byte[] hmac(byte[] key, byte[] data) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return mac.doFinal(data);
        } catch (NoSuchAlgorithmException | InvalidKeyException | IllegalArgumentException e) {
            throw new IOException("SCRAM-SHA-1: HMAC-SHA-1 unavailable", e);
        }
    }

    private static byte[] sha1(byte[] data) throws IOException {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("SCRAM-SHA-1: SHA-1 unavailable", e);
        }
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] ascii(String s) {
        try {
            return s.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
