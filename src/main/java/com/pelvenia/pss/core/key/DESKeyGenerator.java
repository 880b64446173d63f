/*
 * Supplies the DES algorithm name and a key size that CryptoAlgorithm.DES derives from the params.
 */
package com.pelvenia.pss.core.key;

public class DESKeyGenerator extends SymmetricKeyBaseGenerator {
    @Override
    public String getAlgorithm() {
        return CryptoAlgorithm.DES.toString();
    }

    @Override
    public int getKeyStrength(KeyParams keyParams) {
        return CryptoAlgorithm.DES.getSize(keyParams);
    }
}
