/*
 * Holds the per-request state that the sender converter reads and writes while building a request
 * and reading its response: action type, enrollment id, installation id, IV, nonce and two AES
 * keys. Getters are public and setters protected, so only subclasses and classes in this package,
 * such as the sender converter, can change them. Subclasses supply the RSA keys.
 */
package com.pelvenia.pss.proto.client;

import com.pelvenia.pss.dto.ClientActionType;
import com.pelvenia.pss.proto.ClientProtocolSenderContext;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

import lombok.Getter;

/**
 * Generic implementation of {@link ClientProtocolSenderContext}.
 */
public abstract class AbstractClientProtocolSenderContext implements ClientProtocolSenderContext {
    @Getter
    private ClientActionType actionType;

    @Getter
    private String enrollmentIdentifier;

    @Getter
    private String installationId;

    @Getter
    private byte[] iv;

    @Getter
    private String nonce;

    /**
     * When set, this key replaces symmetricKey for body encryption and decryption, and no key is
     * sent in the header.
     */
    @Getter
    private SecretKey skSession;

    @Getter
    private SecretKey symmetricKey;

    public abstract PrivateKey getPrvClient();

    public abstract PublicKey getPubPss() throws GeneralSecurityException;

    public abstract PublicKey getPubSps();

    protected void setActionType(ClientActionType actionType) {
        this.actionType = actionType;
    }

    protected void setEnrollmentIdentifier(String enrollmentIdentifier) {
        this.enrollmentIdentifier = enrollmentIdentifier;
    }

    protected void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    protected void setIv(byte[] iv) {
        this.iv = iv;
    }

    protected void setNonce(String nonce) {
        this.nonce = nonce;
    }

    protected void setSkSession(SecretKey skSession) {
        this.skSession = skSession;
    }

    protected void setSymmetricKey(SecretKey symmetricKey) {
        this.symmetricKey = symmetricKey;
    }
}
