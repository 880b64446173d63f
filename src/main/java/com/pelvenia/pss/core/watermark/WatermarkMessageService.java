/*
 * Contract for building watermark message bytes from transaction fields. Implementations may throw
 * NoSuchAlgorithmException from a digest lookup.
 */
package com.pelvenia.pss.core.watermark;

import java.security.NoSuchAlgorithmException;

/**
 * Builds watermark message from transaction data.
 */

public interface WatermarkMessageService {

    byte[] build(
            String appEnrollmentIdentifier,
            Long sessionId,
            String amount,
            String account,
            String bank) throws NoSuchAlgorithmException;
}
