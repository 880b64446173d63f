package com.pelvenia.pss.core.key;

public class AESKeyGenerator extends SymmetricKeyBaseGenerator {
    @Override
    public String getAlgorithm() {
        return CryptoAlgorithm.AES.toString();
    }

    @Override
    public int getKeyStrength(KeyParams keyParams) {
        return CryptoAlgorithm.AES.getSize(keyParams);
    }
}
