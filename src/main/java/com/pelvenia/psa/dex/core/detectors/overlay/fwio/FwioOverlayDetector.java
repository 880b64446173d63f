/*
 * Contract for checking touch events for obscured windows, per event and overall.
 */
package com.pelvenia.psa.dex.core.detectors.overlay.fwio;

import android.view.MotionEvent;

public interface FwioOverlayDetector {
    boolean detectOverlay(MotionEvent motionEvent);

    boolean isOverlayDetected();
}
