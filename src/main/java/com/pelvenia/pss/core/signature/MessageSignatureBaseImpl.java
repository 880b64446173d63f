/*
 * Implements signing and verifying once and leaves subclasses to choose the algorithm name and,
 * optionally, a provider. Each sign or verify call builds a fresh Signature through
 * createSignature, initialises it with the key, passes the whole message in one update, then signs
 * or checks, so calls share no Signature state.
 */
package com.pelvenia.pss.core.signature;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;

/**
 * Base class for MessageSignature implementations.
 */
public abstract class MessageSignatureBaseImpl implements MessageSignature {

    private Signature createSignature() throws NoSuchAlgorithmException {
        Provider provider = getProvider();
        // A null provider falls back to the default JCA lookup by algorithm name.
        return provider != null ?
               Signature.getInstance(getSignatureName(), provider) :
               Signature.getInstance(getSignatureName());
    }

    public abstract String getSignatureName();

    public Provider getProvider() {
        return null;
    }

    @Override
    public byte[] sign(byte[] message, PrivateKey privateKey) throws GeneralSecurityException {
        Signature rs = createSignature();
        rs.initSign(privateKey);
        rs.update(message);
        return rs.sign();
    }

    @Override
    public boolean verify(
            byte[] message,
            byte[] signature,
            PublicKey publicKey) throws GeneralSecurityException {
        Signature rs = createSignature();
        rs.initVerify(publicKey);
        rs.update(message);
        return rs.verify(signature);
    }
}
