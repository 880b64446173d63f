/*
 * Produces random initialization vectors from one SecureRandom kept for the life of the object.
 */
package com.pelvenia.pss.core.encryption;

import java.security.SecureRandom;

public class InitializationVectorServiceImpl implements InitializationVectorService {

    private SecureRandom random = new SecureRandom();

    @Override
    public byte[] getIV() {
        // 16 bytes, the AES block size. Each call fills a new array, so callers never share a
        // vector.
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        return iv;
    }
}
