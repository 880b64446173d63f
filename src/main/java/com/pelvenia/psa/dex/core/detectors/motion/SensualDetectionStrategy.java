/*
 * Compares each reading with a stored reference, taking the largest absolute change over the three
 * axes. The first non-null reading becomes the reference and never counts as motion. A reading
 * whose largest change reaches the threshold counts as motion and becomes the new reference;
 * smaller changes leave the reference in place, so slow drift adds up until it crosses the
 * threshold. Once set, motionDetected stays true for the object's lifetime.
 */
package com.pelvenia.psa.dex.core.detectors.motion;

public class SensualDetectionStrategy implements DetectionStrategy {
    public final static float DELTA_SENSUAL_MOTION = 0.35F;
    private float threshold;
    private float[] previousValues;
    private float lastMotionDelta;
    private boolean motionDetected;

    public SensualDetectionStrategy(final float threshold) {
        this.threshold = threshold;
    }

    private float getMaxMotionDelta(final float[] values) {
        float maxDelta = 0;
        for (int i = 0; i < 3; i++) {
            final float delta = Math.abs(previousValues[i] - values[i]);
            // Example: reference {1.0, 2.0, 9.8} and reading {1.1, 2.4, 9.8} give a maximum of
            // about 0.4, which reaches a threshold of 0.35.
            maxDelta = Math.max(maxDelta, delta);
        }
        return maxDelta;
    }

    private void storeValues(final float[] values) {
        previousValues[0] = values[0];
        previousValues[1] = values[1];
        previousValues[2] = values[2];
    }

    @Override
    public boolean checkDetection(final float[] values, long timestamp) {
        // Null readings are ignored without touching any state.
        if (values == null) {
            return false;
        }
        if (previousValues == null) {
            previousValues = new float[3];
            storeValues(values);
            return false;
        } else {
            final float delta = getMaxMotionDelta(values);
            // Stored even below the threshold, so getLastMotionDelta reflects the latest
            // comparison, not the latest motion.
            lastMotionDelta = delta;
            if (isMotionDetected(delta)) {
                storeValues(values);
                motionDetected = true;
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public float getLastMotionDelta() {
        return lastMotionDelta;
    }

    @Override
    public boolean isMotionDetected() {
        return motionDetected;
    }

    private boolean isMotionDetected(final float delta) {
        return delta >= threshold;
    }
}
