/*
 * Callbacks for every raw reading and for readings judged to be motion.
 */
package com.pelvenia.psa.dex.core.detectors.motion;

public interface MotionDetectorListener {
    void onDetectorDataChanged(final float[] values);

    void onMotionDetected(final float[] values, float delta);
}
