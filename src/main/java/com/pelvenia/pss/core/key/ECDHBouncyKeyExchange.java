/*
 * Computes an elliptic-curve Diffie-Hellman shared secret from a local private key and a peer
 * public key through the Bouncy Castle provider. The result is a SecretKey requested under the
 * AES-128-GCM object identifier string.
 */
package com.pelvenia.pss.core.key;

import com.pelvenia.pss.core.BouncyCastleProviderHolder;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;

public class ECDHBouncyKeyExchange implements KeyExchange {
    @Override
    public SecretKey generateSharedSecret(PrivateKey privateKey, PublicKey publicKey) throws GeneralSecurityException {
        KeyAgreement keyAgreement = KeyAgreement.getInstance(BouncyCryptoAlgorithm.ELLIPTIC_CURVE_DIFFIE_HELLMAN.getName(), BouncyCastleProviderHolder.getInstance());
        keyAgreement.init(privateKey);
        // True ends the agreement after this single peer key, as in the two-party case of
        // DHKeyExchange.
        keyAgreement.doPhase(publicKey, true);
        // The object identifier string is passed as the algorithm name for the derived key.
        return keyAgreement.generateSecret(NISTObjectIdentifiers.id_aes128_GCM.getId());
    }
}
