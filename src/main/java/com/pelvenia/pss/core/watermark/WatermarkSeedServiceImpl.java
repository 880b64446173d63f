package com.pelvenia.pss.core.watermark;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Seed from the first four bytes of the identifier's SHA-256, so the same identifier always gives
 * the same seed.
 */
public class WatermarkSeedServiceImpl implements WatermarkSeedService {

    @Override
    public int generateSeed(String appEnrollmentIdentifier) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(appEnrollmentIdentifier.getBytes(StandardCharsets.UTF_8));
            return ((hash[0] & 0xff) << 24) | ((hash[1] & 0xff) << 16) | ((hash[2] & 0xff) << 8) | (hash[3] & 0xff);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
