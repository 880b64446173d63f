/*
 * Detector that is started, stopped and asked whether motion was seen.
 */
package com.pelvenia.psa.dex.core.detectors.motion;

public interface MotionDetector {
    boolean isDetected();

    void start();

    void stop();
}
