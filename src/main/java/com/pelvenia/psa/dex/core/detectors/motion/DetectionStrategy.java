/*
 * Contract for judging three-axis sensor readings as motion and reporting the last measured
 * change.
 */
package com.pelvenia.psa.dex.core.detectors.motion;

public interface DetectionStrategy {

    /**
     * @return true if motion detected
     */
    boolean checkDetection(final float[] values, long timestamp);

    float getLastMotionDelta();

    boolean isMotionDetected();
}
