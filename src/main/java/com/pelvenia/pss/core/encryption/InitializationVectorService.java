/*
 * Source of initialization vectors, each returned as a byte array.
 */
package com.pelvenia.pss.core.encryption;

public interface InitializationVectorService {

    byte[] getIV();
}
