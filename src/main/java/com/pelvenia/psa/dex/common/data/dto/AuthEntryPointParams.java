/*
 * Carries the pubSps public key and skSession secret key given at construction, plus UI texts and
 * icons that can be attached afterwards.
 */
package com.pelvenia.psa.dex.common.data.dto;

import java.security.PublicKey;

import javax.crypto.SecretKey;

public class AuthEntryPointParams {
    private PublicKey pubSps;
    private SecretKey skSession;
    /**
     * Null until setAuthUIParams is called, because no constructor sets it.
     */
    private AuthUIParams authUIParams;

    public AuthEntryPointParams(PublicKey pubSps, SecretKey skSession) {
        this.pubSps = pubSps;
        this.skSession = skSession;
    }

    public AuthUIParams getAuthUIParams() {
        return authUIParams;
    }

    public PublicKey getPubSps() {
        return pubSps;
    }

    public SecretKey getSkSession() {

        return skSession;
    }

    public void setAuthUIParams(AuthUIParams authUIParams) {
        this.authUIParams = authUIParams;
    }
}
