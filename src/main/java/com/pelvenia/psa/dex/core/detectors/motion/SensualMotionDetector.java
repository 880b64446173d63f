/*
 * Feeds accelerometer events from Android's SensorManager into a DetectionStrategy and forwards
 * the results to an optional listener. start registers for the default accelerometer at UI rate
 * and stop unregisters; in between, each event goes first to onDetectorDataChanged, then to the
 * strategy, then to onMotionDetected only when the strategy reports motion. isDetected simply asks
 * the strategy.
 */
package com.pelvenia.psa.dex.core.detectors.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensualMotionDetector implements MotionDetector {
    private SensorManager sensorManager = null;
    private DetectionStrategy strategy;
    private MotionDetectorListener listener;

    public SensualMotionDetector(Context ctx, DetectionStrategy strategy, MotionDetectorListener listener) {
        sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        this.strategy = strategy;
        this.listener = listener;
    }

    @Override
    public boolean isDetected() {
        return strategy.isMotionDetected();
    }


    @Override
    public void start() {
        sensorManager.registerListener(sensorListener, sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void stop() {
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Initialized before the constructor body runs; it reads strategy and listener only when
     * events arrive.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            if (listener != null) {
                // Each consumer receives its own clone, so no consumer can change the array
                // another one sees.
                listener.onDetectorDataChanged(event.values.clone());
            }
            final boolean isMotionDetect = strategy.checkDetection(event.values.clone(), event.timestamp);
            if (isMotionDetect && listener != null) {
                listener.onMotionDetected(event.values.clone(), strategy.getLastMotionDelta());
            }
        }
    };

}
