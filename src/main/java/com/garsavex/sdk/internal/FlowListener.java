package com.garsavex.sdk.internal;

import java.io.File;

import mobi.evraren.garsavex.data.FlowStep;
import mobi.evraren.garsavex.views.camera.CameraView2;

/**
 * What the capture screen's pages tell it: a capture made or its outcome, a page to close, a
 * step to leave. The screen is also the capture presenter's view; the presenter's calls that it
 * answers under other names are joined here.
 */
public interface FlowListener extends CameraView2 {
    void openStep(FlowStep step);

    void openPreviewPage();

    void openUpload();

    void closeOverlay();

    void onRetake();

    void onProceed();

    void onStepCompleted();

    void onSkip();

    void onReset();

    void onResumeCapture();

    void showStep(ScreenType screen, ExitSource exitSource);

    void onCaptureResult(CaptureResult result);

    void onMrzInfoRead(MrzInfo info);

    void onVideoCaptured(File file, long duration, String mime);

    void onFileCaptured(File file);

    void onCancel();

    /** The step to show: its capture page, bound to it. */
    @Override
    default void showStep(FlowStep step) {
        openStep(step);
    }

    /** Every step is done and the captures are in: on to the upload. */
    @Override
    default void showCompletion() {
        openUpload();
    }

    /** Every step is done while captures are still being finished: a waiting page meanwhile. */
    @Override
    default void showAllStepsCompleted() {
        openPreviewPage();
    }

    /** The capture starts over on the current page. */
    @Override
    default void resetCapture() {
        onResumeCapture();
    }

    /** A page over the capture (its instructions) was answered: it closes. */
    @Override
    default void showProcessing() {
        closeOverlay();
    }
}
