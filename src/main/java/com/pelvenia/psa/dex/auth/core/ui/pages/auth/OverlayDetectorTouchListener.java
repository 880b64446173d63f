/*
 * Layout touch listener that feeds each touch it receives into its own BaseFwioOverlayDetector and
 * reports that detector's overlay verdict.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.auth;

import android.view.MotionEvent;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.LayoutTouchListener;
import com.pelvenia.psa.dex.core.detectors.overlay.fwio.BaseFwioOverlayDetector;
import com.pelvenia.psa.dex.core.detectors.overlay.fwio.FwioOverlayDetector;

public class OverlayDetectorTouchListener implements FwioOverlayDetector, LayoutTouchListener {
    private FwioOverlayDetector detector = new BaseFwioOverlayDetector();


    @Override
    public boolean detectOverlay(MotionEvent event) {
        return false;
    }

    @Override
    public void onLayoutTouched(MotionEvent event) {
        // The detector's return value is dropped; its result is read later through
        // isOverlayDetected.
        detector.detectOverlay(event);
    }

    @Override
    public boolean isOverlayDetected() {
        return detector.isOverlayDetected();
    }
}
