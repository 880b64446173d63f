/*
 * Checks each touch event for FLAG_WINDOW_IS_OBSCURED, returning the per-event result while
 * keeping a flag that stays true once any event was flagged.
 */
package com.pelvenia.psa.dex.core.detectors.overlay.fwio;

import android.view.MotionEvent;

public class BaseFwioOverlayDetector implements FwioOverlayDetector {

    private boolean overlayDetected;

    @Override
    public boolean detectOverlay(MotionEvent motionEvent) {
        boolean detected = (motionEvent.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0;
        // OR-assignment means later unobscured events never clear the flag.
        overlayDetected |= detected;
        return detected;
    }

    @Override
    public boolean isOverlayDetected() {
        return overlayDetected;
    }
}
