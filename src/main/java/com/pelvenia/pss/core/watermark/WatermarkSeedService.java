/*
 * Contract for deriving an int seed from an app enrollment identifier.
 */
package com.pelvenia.pss.core.watermark;

public interface WatermarkSeedService {

    int generateSeed(String appEnrollmentIdentifier);
}
