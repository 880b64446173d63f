package com.pelvenia.pss.core.signature;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface MessageSignature {

    /**
     * Sign the message.
     *
     * @param message - an input message.
     * @param privateKey - a private key.
     *
     * @return a signature for a message.
     * @throws GeneralSecurityException
     */
    byte[] sign(byte[] message, PrivateKey privateKey) throws GeneralSecurityException;

    /**
     * Returns false when the signature does not match; a wrongly encoded signature or an unusable
     * key raises GeneralSecurityException instead.
     */
    boolean verify(byte[] message, byte[] signature, PublicKey publicKey) throws GeneralSecurityException;
}
