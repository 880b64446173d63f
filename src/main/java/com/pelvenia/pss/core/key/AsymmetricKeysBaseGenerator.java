/*
 * Looks up a JCA KeyPairGenerator for the algorithm name that the subclass reports.
 */
package com.pelvenia.pss.core.key;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.Provider;

public abstract class AsymmetricKeysBaseGenerator extends KeysBaseGenerator {
    protected KeyPairGenerator getKeyPairGenerator() throws GeneralSecurityException {
        Provider provider = getProvider();
        // A null provider, which is the KeysBaseGenerator default, uses the JCA provider search;
        // otherwise only the given provider is asked.
        return provider != null ? KeyPairGenerator.getInstance(getAlgorithm(), provider) : KeyPairGenerator.getInstance(getAlgorithm());
    }
}
