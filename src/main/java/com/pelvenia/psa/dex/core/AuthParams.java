/*
 * Pairs a public key with a session secret key; the constructor sets both once and getters read
 * them.
 */
package com.pelvenia.psa.dex.core;

import java.security.PublicKey;

import javax.crypto.SecretKey;

public class AuthParams {
    private PublicKey pubSps;
    private SecretKey skSession;

    public AuthParams(PublicKey pubSps, SecretKey skSession) {
        this.pubSps = pubSps;
        this.skSession = skSession;
    }

    public PublicKey getPubSps() {
        return pubSps;
    }

    public SecretKey getSkSession() {
        return skSession;
    }
}
