/*
 * Maps constants to the exact strings used in JCA and Bouncy Castle lookups: a provider name,
 * named curves, a key agreement algorithm and signature algorithms.
 */
package com.pelvenia.pss.core.key;

public enum BouncyCryptoAlgorithm {

    BOUNCY_CASTLE_PROVIDER("BC"),
    ECC_BRAINPOOL_CURVE_256_R1("brainpoolp256r1"),
    ECC_BRAINPOOL_CURVE_256_T1("brainpoolp256t1"),
    ECC_B224("B-224"),
    ECC_B256("B-256"),
    ECC_B384("B-384"),
    ECC_B521("B-521"),
    ECC_B571("B-571"),
    ELLIPTIC_CURVE_DIFFIE_HELLMAN("ECDH"),
    ELLIPTIC_CURVE_SIGNATURE("ECDSA"),
    SIGNATURE_SHA256_WITH_RSA("SHA256withRSA"),
    SIGNATURE_SHA256_WITH_ECDSA("SHA256withECDSA"),
    ;

    /**
     * getName returns this string, not the constant name that toString would give.
     */
    private String name;

    BouncyCryptoAlgorithm(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
