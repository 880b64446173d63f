/*
 * Runs between WorkOnKeysAction and SaveKeysToStorageAction and optionally takes a screenshot.
 * When screenshots are disabled it moves on at once, and with no activity it also moves on.
 * Otherwise it starts an asynchronous capture, and each callback hands its work to
 * performInDexThread. A failure fails the action with FAILED_SCREENSHOT. A denied permission adds
 * a screenshot-disabled artifact and continues. A ready screenshot continues without the image
 * being used here.
 */
package com.pelvenia.psa.dex.enroll.actions;

import android.app.Activity;

import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.Screenshot;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.screenshot.ScreenshotCallBack;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.context.ContextAction;
import com.pelvenia.psa.dex.enroll.EnrollContext;
import com.pelvenia.pss.dto.SessionArtifact;
import com.pelvenia.pss.dto.SessionArtifactType;

public class TakeScreenshotPermission extends ActionBase<EnrollContext> {

    @Override
    protected Class<? extends ActionBase<EnrollContext>> getNextActionClass() {
        return SaveKeysToStorageAction.class;
    }

    @Override
    protected void onPerform() throws Exception {
        DependencyProvider<EnrollContext> dependencyProvider = getDependencyProvider();

        // Disabled screenshots skip straight to the next action without adding any artifact.
        if (!isScreenshotEnabled(dependencyProvider)) {
            skipScreenshot();
            return;
        }

        // With no activity there is nothing to capture, so the chain continues without a
        // screenshot or an artifact.
        Activity activity = dependencyProvider.getActivity();
        if (activity == null) {
            continueAfterScreenshot();
            return;
        }

        dependencyProvider.getScreenshotManager().makeScreenshot(activity, 0L, dependencyProvider.createBitmapConverter(), new ScreenshotCallBack() {
            @Override
            public void onScreenshotFailed() {
                reportScreenshotFailure();
            }

            @Override
            public void onScreenshotPermissionDenied() {
                addScreenshotDisabledArtifact();
            }

            @Override
            public void onScreenshotReady(Screenshot screenshot, boolean isScreenshotTaken) {
                // The screenshot and the isScreenshotTaken flag are ignored; the chain continues
                // either way.
                continueAfterScreenshot();
            }
        });
    }

    /**
     * Behaves the same as continueAfterScreenshot; the two only name different cases.
     */
    private void skipScreenshot() {
        performInDexThread(new Runnable() {
            @Override
            public void run() {
                performNextAction();
            }
        });
    }

    private void addScreenshotDisabledArtifact() {
        performInDexThread(new Runnable() {
            @Override
            public void run() {
                DependencyProvider<EnrollContext> dependencyProvider = getDependencyProvider();
                // The artifact is added before performNextAction, so later steps see the
                // screenshot as disabled by the client.
                SessionArtifact artifact = dependencyProvider.getArtifactFactory().createSessionArtifact(SessionArtifactType.INTEGRITY_SCREENSHOT_CLIENT_DISABLED);
                addArtifact(artifact);
                performNextAction();
            }
        });
    }

    private void continueAfterScreenshot() {
        performInDexThread(new Runnable() {
            @Override
            public void run() {
                performNextAction();
            }
        });
    }

    private void reportScreenshotFailure() {
        performInDexThread(new Runnable() {
            @Override
            public void run() {
                onActionFailed(DexMessage.FAILED_SCREENSHOT, null);
            }
        });
    }

    /**
     * && binds tighter than ||. Without PSA data the result is true; otherwise both the
     * "screenshotEnabled" config flag and the PSA data's flag must be true. For example, config
     * true with a PSA flag of false gives false, so the screenshot is skipped.
     */
    private boolean isScreenshotEnabled(DependencyProvider dependencyProvider) {
        ContextAction entryPointContext = dependencyProvider.getEntryPointContext();
        PsaData psaData = null;

        if (entryPointContext != null) {
            psaData = entryPointContext.getPsaData();
        }

        return psaData == null ||
                dependencyProvider.getConfigWrapper().getBoolean("screenshotEnabled") &&
                        psaData.getScreenShotEnabled();
    }

}
