package com.pelvenia.pss.core.key;

/**
 * JCA algorithm names with the key size used when {@link KeyParams} gives none.
 */
public enum CryptoAlgorithm {

    AES(256),
    DES(56),
    DH(2048),
    DSA(2048),
    RSA(2048),
    ;

    private final int defaultSize;

    CryptoAlgorithm(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }

    public int getSize(KeyParams keyParams) {
        return keyParams == null || keyParams.getStrength() <= 0 ? defaultSize : keyParams.getStrength();
    }
}
