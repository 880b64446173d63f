/*
 * Per-run state for the wake-up flow, extending the shared enroll/wake-up context with this side's
 * DH key pair, a public key and a secret key. Actions read and write these fields through plain
 * getters and setters. The constructor sets none of them, so each getter returns null until an
 * action stores a value.
 */
package com.pelvenia.psa.dex.wakeup;

import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.core.context.ContextDexEnrollWakeUp;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

/**
 * Specific WAKEUP controller context
 */
public class WakeUpContext extends ContextDexEnrollWakeUp {
    /**
     * Private DH key used for the handshake
     */
    private PrivateKey prvPsaDh;

    /**
     * Public DH key used for the handshake
     */
    private PublicKey pubPsaDh;
    /**
     * pubSps is read by PrepareAuthParseResponseAction when it builds AuthParams.
     */
    private PublicKey pubSps;
    private SecretKey skPss;

    public WakeUpContext(PsaData entryPointData) {
        super(entryPointData);
    }

    public PrivateKey getPrvPsaDh() {
        return prvPsaDh;
    }

    public PublicKey getPubPsaDh() {
        return pubPsaDh;
    }

    public PublicKey getPubSps() {
        return pubSps;
    }

    public SecretKey getSkPss() {
        return skPss;
    }

    public void setPrvPsaDh(PrivateKey prvPsaDh) {
        this.prvPsaDh = prvPsaDh;
    }

    public void setPubPsaDh(PublicKey pubPsaDh) {
        this.pubPsaDh = pubPsaDh;
    }

    public void setPubSps(PublicKey pubSps) {
        this.pubSps = pubSps;
    }

    public void setSkPss(SecretKey skPss) {
        this.skPss = skPss;
    }
}
