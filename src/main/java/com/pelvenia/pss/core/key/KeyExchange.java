/*
 * Contract for deriving a shared secret key from one's own private key and a peer's public key.
 */
package com.pelvenia.pss.core.key;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

public interface KeyExchange {
    SecretKey generateSharedSecret(PrivateKey privateKey, PublicKey publicKey) throws GeneralSecurityException;
}
