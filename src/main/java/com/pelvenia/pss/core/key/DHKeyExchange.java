/*
 * Derives a shared secret from one party's private key and the other party's public key by
 * Diffie-Hellman agreement. A new KeyAgreement comes from the Bouncy Castle provider held by
 * BouncyCastleProviderHolder on each call.
 */
package com.pelvenia.pss.core.key;

import com.pelvenia.pss.core.BouncyCastleProviderHolder;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

public class DHKeyExchange implements KeyExchange {
    @Override
    public SecretKey generateSharedSecret(PrivateKey privateKey, PublicKey publicKey) throws GeneralSecurityException {
        KeyAgreement keyAgreement = KeyAgreement.getInstance(
                CryptoAlgorithm.DH.toString(), BouncyCastleProviderHolder.getInstance());
        keyAgreement.init(privateKey);
        // Passing true marks this as the last phase, so the two-party agreement completes with a
        // single doPhase.
        keyAgreement.doPhase(publicKey, true);
        // The raw agreed secret is returned as a SecretKey labeled with the DES algorithm name.
        return keyAgreement.generateSecret(CryptoAlgorithm.DES.toString());
    }
}
