/*
 * Produces a random nPsa value for each call by Base64-encoding fresh bytes.
 */
package com.pelvenia.psa.dex.common.data.factories;

import com.pelvenia.psa.dex.common.utils.CryptUtils;

import java.security.SecureRandom;

public class RandomNPsaFactory implements NPsaFactory {

    /**
     * A single generator is shared by all calls on this instance.
     */
    private SecureRandom random = new SecureRandom();

    @Override
    public String create() {
        // Takes 16 random bytes, which gives a new value each call.
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);

        return CryptUtils.B64.encodeToString(bytes);
    }
}
