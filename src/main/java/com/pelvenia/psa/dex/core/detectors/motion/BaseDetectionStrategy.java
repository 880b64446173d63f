/*
 * Tracks, per axis, the largest change between a baseline reading and each later reading, and
 * reports motion once any axis's largest change reaches the threshold. The first call after
 * construction or reset stores the baseline and zeroes the maxima; later calls compare with that
 * same baseline, which is never moved, so the maxima only grow until reset.
 */
package com.pelvenia.psa.dex.core.detectors.motion;

public class BaseDetectionStrategy implements DetectionStrategy {

    public final static float DELTA_FOR_DETECT_SMALL_MOTION = 0.5F;
    private float threshold;
    private float[] maxDeltas = new float[3];
    private float[] previousValues;

    public BaseDetectionStrategy(float threshold) {
        this.threshold = threshold;
    }

    @Override
    public boolean checkDetection(float[] values, long timestamp) {
        boolean result = false;
        if (previousValues == null) {
            this.previousValues = new float[3];
            this.previousValues = values;
            maxDeltas = new float[] {0,0,0};

        } else {
            // Example with threshold 0.5: baseline {0, 0, 9.8} and reading {0.2, 0, 10.4} give
            // deltas 0.2, 0 and about 0.6, so the z axis reaches the threshold.
            for(int i = 0;i<3;i++){
                float delta = Math.abs(previousValues[i] - values[i]);
                if(delta>maxDeltas[i]){
                    maxDeltas[i]=delta;
                }
            }
            result = isMotionDetected();
        }
        return result;
    }

    @Override
    public float getLastMotionDelta() {
        // Always returns -1 because no single per-event delta is kept.
        return -1f;
    }

    @Override
    public boolean isMotionDetected() {
        boolean flag=false;
        for(int i=0;i<3;i++){
            flag = flag || maxDeltas[i]>=threshold;
        }
        return flag;
    }

    public void reset() {
        // Only clears the baseline; maxDeltas are zeroed on the next first call, so
        // isMotionDetected reports the old maxima until then.
        previousValues=null;
    }
}
