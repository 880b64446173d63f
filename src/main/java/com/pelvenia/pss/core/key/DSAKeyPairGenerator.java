/*
 * Supplies the DSA algorithm name and a size from CryptoAlgorithm.DSA, using the default provider
 * search.
 */
package com.pelvenia.pss.core.key;

public class DSAKeyPairGenerator extends AsymmetricKeyPairBaseGenerator {
    @Override
    public String getAlgorithm() {
        return CryptoAlgorithm.DSA.toString();
    }

    @Override
    public int getKeyStrength(KeyParams keyParams) {
        return CryptoAlgorithm.DSA.getSize(keyParams);
    }
}
