/*
 * Builds a key pair from a fixed parameter spec instead of a numeric size, so callers pass
 * nothing. A subclass supplies the algorithm, an optional provider and the spec, and generateKeys
 * fetches the spec, looks up the generator, initializes it and then generates.
 */
package com.pelvenia.pss.core.key;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.AlgorithmParameterSpec;

public abstract class AsymmetricKeyPairParamSpecBaseGenerator extends AsymmetricKeysBaseGenerator implements AsymmetricKeyPairParamSpecGenerator {
    @Override
    public KeyPair generateKeys() throws GeneralSecurityException {
        AlgorithmParameterSpec parameterSpec = getParameterSpec();
        KeyPairGenerator keyPairGenerator = getKeyPairGenerator();
        // A spec the provider does not accept raises InvalidAlgorithmParameterException, which is
        // a GeneralSecurityException.
        keyPairGenerator.initialize(parameterSpec);

        return keyPairGenerator.generateKeyPair();
    }

    protected abstract AlgorithmParameterSpec getParameterSpec();
}
