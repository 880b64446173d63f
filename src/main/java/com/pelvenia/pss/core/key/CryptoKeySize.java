/*
 * Lets a generator turn caller KeyParams into the integer key size for its JCA generator.
 */
package com.pelvenia.pss.core.key;

public interface CryptoKeySize {
    int getKeyStrength(KeyParams keyParams);
}
