/*
 * Builds a key pair whose size comes from caller input. The parent picks the generator from the
 * subclass's algorithm and provider, and the subclass's getKeyStrength turns the KeyParams into
 * the size passed to initialize.
 */
package com.pelvenia.pss.core.key;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

public abstract class AsymmetricKeyPairBaseGenerator extends AsymmetricKeysBaseGenerator implements AsymmetricKeyPairGenerator, CryptoKeySize {
    @Override
    public KeyPair generateKeys(KeyParams keyParams) throws GeneralSecurityException {
        KeyPairGenerator keyPairGenerator = getKeyPairGenerator();
        // The generator must be initialized before generateKeyPair, otherwise it falls back to its
        // own default size.
        keyPairGenerator.initialize(getKeyStrength(keyParams));
        return keyPairGenerator.generateKeyPair();
    }
}
