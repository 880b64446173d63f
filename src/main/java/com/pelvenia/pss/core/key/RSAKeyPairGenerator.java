/*
 * Supplies the RSA algorithm name and a size from CryptoAlgorithm.RSA, and overrides getProvider
 * so the generator comes from Bouncy Castle rather than the default search.
 */
package com.pelvenia.pss.core.key;

import com.pelvenia.pss.core.BouncyCastleProviderHolder;

import java.security.Provider;

public class RSAKeyPairGenerator extends AsymmetricKeyPairBaseGenerator {
    @Override
    public String getAlgorithm() {
        return CryptoAlgorithm.RSA.toString();
    }

    @Override
    public int getKeyStrength(KeyParams keyParams) {
        return CryptoAlgorithm.RSA.getSize(keyParams);
    }

    @Override
    protected Provider getProvider() {
        return BouncyCastleProviderHolder.getInstance();
    }
}
