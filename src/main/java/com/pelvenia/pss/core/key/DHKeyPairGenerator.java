/*
 * Supplies the DH algorithm name and a size from CryptoAlgorithm.DH, using the default provider
 * search.
 */
package com.pelvenia.pss.core.key;

public class DHKeyPairGenerator extends AsymmetricKeyPairBaseGenerator {
    @Override
    public String getAlgorithm() {
        return CryptoAlgorithm.DH.toString();
    }

    @Override
    public int getKeyStrength(KeyParams keyParams) {
        return CryptoAlgorithm.DH.getSize(keyParams);
    }
}
