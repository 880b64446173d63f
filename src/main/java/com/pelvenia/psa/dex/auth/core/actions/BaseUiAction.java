/*
 * Base for auth actions that show a dynamic page and wait for the user to complete or cancel it.
 * onPerform builds the page on the UI thread, and the listener callbacks switch to the dex thread
 * to record an auth artifact. Then finishAuthFlow runs the integrity checks for call stack,
 * overlays and accelerometer, and requests a screenshot. The screenshot callback picks the final
 * artifacts before moving on to CommitAuthPrepareRequestAction. The finished flag lets only the
 * first completion or cancel through, and the page is released before the next action or on
 * failure.
 */
package com.pelvenia.psa.dex.auth.core.actions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.auth.core.ui.UserActionListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.auth.OverlayDetectorTouchListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.DynamicPage;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.WidgetClickListener;
import com.pelvenia.psa.dex.common.data.dto.CodeBlockParams;
import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.Screenshot;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.common.screenshot.ScreenshotCallBack;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.HoneyPotService;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.detectors.overlay.OverlayDetectorFactory;
import com.pelvenia.psa.dex.core.detectors.overlay.saw.SAWOverlayDetector;
import com.pelvenia.psa.dex.core.eventbus.EventType;
import com.pelvenia.pss.dto.SessionArtifact;
import com.pelvenia.pss.dto.SessionArtifactType;
import com.pelvenia.pss.dto.commit.CallArtifact;

import java.util.Arrays;

public abstract class BaseUiAction<T> extends ActionBase<AuthContext>
        implements UserActionListener<T> {
    /**
     * Built by the subclass. It supplies the watermark places and checks, and is released before
     * moving on.
     */
    private DynamicPage dynamicPage;
    /**
     * Stays null when there is no provider or activity, and checkOverlays then skips this check.
     */
    private SAWOverlayDetector sawOverlayDetector;
    private OverlayDetectorTouchListener overlayTouchListener;
    /**
     * Set by whichever of onUserCanceled or onUserCompleted runs first, and later calls return at
     * once.
     */
    private boolean finished;
    /**
     * Set only after the page was built without error, so a USER_CANCEL event arriving earlier is
     * ignored.
     */
    private boolean dynamicLayoutCreated;

    protected abstract String responseToString(T response);

    protected abstract SessionArtifactType getSessionResultType() throws Exception;

    protected abstract DynamicPage createAndAddDynamicLayout(
            OverlayDetectorTouchListener overlayTouchListener,
            WidgetClickListener widgetClickListener) throws Exception;

    protected abstract WidgetClickListener getWidgetClickListener();

    @Override
    protected Class<? extends ActionBase<AuthContext>> getNextActionClass() {
        return CommitAuthPrepareRequestAction.class;
    }

    @Override
    protected void onActionFailed(DexMessage dexMessage, Exception e) {
        if (dynamicPage != null) {
            dynamicPage.release();
        }
        super.onActionFailed(dexMessage, e);
    }

    @Override
    public void onEvent(EventType eventType, Object arg) {
        switch (eventType) {
            case USER_CANCEL:
                // Cancel events before the page exists are dropped, and other event types do
                // nothing here.
                if (dynamicLayoutCreated) {
                    onUserCanceled();
                }
                break;
        }
    }

    @Override
    protected void onPerform() throws Exception {
        // If the context already marks a user cancel, the chain ends with FAILED_USER_CANCELED
        // without showing any UI.
        if (isUserCancelScenario()) {
            completeChain(DexMessage.FAILED_USER_CANCELED);
        } else {
            hideProgress();

            initOverlayDetector();

            // The page must be built on the UI thread, but a failure is handed back to the dex
            // thread so onActionFailed runs where the rest of the action logic runs.
            performInUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        performCreateDynamicLayout();
                    } catch (final Exception e) {
                        performInDexThread(new Runnable() {
                            @Override
                            public void run() {
                                onActionFailed(DexMessage.FAILED_DEX_CREATE_AUTH_CONTEXT, e);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onUserCanceled() {
        //prevent the second call
        if (finished) {
            return;
        }
        finished = true;

        getLogger();
        performInDexThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();
                    AuthContext authContext = dependencyProvider != null ?
                            dependencyProvider.getEntryPointContext() : null;
                    if (authContext != null) {
                        // The cancel mark makes CommitAuthParseResponseAction report
                        // FAILED_USER_CANCELED even when the commit request succeeds.
                        authContext.setUserCanceledScenario(true);
                    }

                    // A cancel still goes through the full finish flow, so the commit request is
                    // sent with a RESULT_CANCEL artifact of value "NO".
                    addAuthArtifact(SessionArtifactType.RESULT_CANCEL, "NO");

                    finishAuthFlow();
                } catch (Exception e) {
                    onActionFailed(DexMessage.FAILED_DEX_AUTH_CONTEXT_ACTION, e);
                }
            }
        });
    }

    @Override
    public void onUserCompleted(final T response) {
        //prevent the second call
        if (finished) {
            return;
        }
        finished = true;

        performInDexThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The artifact type and its text form come from the subclass, and any failure
                    // is reported as FAILED_DEX_AUTH_CONTEXT_ACTION.
                    addAuthArtifact(getSessionResultType(), responseToString(response));

                    finishAuthFlow();
                } catch (Exception e) {
                    onActionFailed(DexMessage.FAILED_DEX_AUTH_CONTEXT_ACTION, e);
                }
            }
        });
    }


    protected void addSessionArtifact(SessionArtifactType type) {
        addArtifact(getDependencyProvider().getArtifactFactory().createSessionArtifact(type));
    }

    /**
     * Runs on the dex thread. All check artifacts are added before the screenshot, whose callback
     * moves on to the next action, so they are in the context when the request is built. The 400
     * ms sleep blocks this thread.
     */
    private void finishAuthFlow() throws Exception {
        getLogger();

        showProgress();

        addCallStackArtifact();

        checkOverlays();
        checkAccelerometer();

        hideProgress();

        // short pause before the screenshot is taken
        Thread.sleep(400L);

        takeScreenshot();
    }

    protected void performCreateDynamicLayout() throws Exception {
        // A fresh touch listener is given to the page so touches on it can reveal an overlay, and
        // checkOverlays reads it later.
        overlayTouchListener = new OverlayDetectorTouchListener();

        dynamicPage = createAndAddDynamicLayout(overlayTouchListener, getWidgetClickListener());

        dynamicLayoutCreated = true;
    }

    private void checkOverlays() {
        getLogger();

        // The two checks are independent, so either or both artifacts may be added.
        if (sawOverlayDetector != null && sawOverlayDetector.detectOverlay()) {
            addSessionArtifact(SessionArtifactType.INTEGRITY_SYSTEM_ALERT_WINDOW);
        }

        if (overlayTouchListener != null) {
            if (overlayTouchListener.isOverlayDetected()) {
                addSessionArtifact(SessionArtifactType.INTEGRITY_OVERLAY);
            }
        }
    }

    @Override
    protected void performNextAction() {
        // The page is released on the calling thread, and then progress is shown and the base step
        // runs on the dex thread.
        if (dynamicPage != null) {
            dynamicPage.release();
        }
        performInDexThread(new Runnable() {
            @Override
            public void run() {
                showProgress();
                BaseUiAction.super.performNextAction();
            }
        });
    }

    private void initOverlayDetector() {
        DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();
        if (dependencyProvider == null) {
            return;
        }

        Activity activity = dependencyProvider.getActivity();
        if (activity == null) {
            return;
        }

        Context context = activity.getApplicationContext();
        // The overlay detector is chosen by the running SDK level and built from the application
        // context.
        sawOverlayDetector = new OverlayDetectorFactory(context)
                .createSaw(Build.VERSION.SDK_INT);
    }

    private void takeScreenshot() {
        requestScreenshot(new ScreenshotCallBack() {
            @Override
            public void onScreenshotFailed() {
                handleScreenshotFailed();
            }

            @Override
            public void onScreenshotPermissionDenied() {
                handleScreenshotPermissionDenied();
            }

            @Override
            public void onScreenshotReady(final Screenshot screenshot, final boolean isScreenshotSupported) {
                // With screenshots enabled in config, the capture is stored. Otherwise only its
                // watermark is checked: a missing watermark adds INTEGRITY_CLIENT_WATERMARK, and a
                // valid one moves on without a screenshot artifact.
                if (getDependencyProvider().getConfigWrapper().getBoolean("screenshotEnabled")) {
                    handleScreenshotReady(screenshot, isScreenshotSupported);
                } else {
                    if (!isWatermarkValid(screenshot)) {
                        handleWatermarkMissing();
                    } else {
                        skipScreenshot();
                    }
                }
            }
        });
    }

    private void handleScreenshotFailed() {
        performInDexThread(new Runnable() {
            @Override
            public void run() {
                // There is no exception to pass here, so null goes to onActionFailed with the
                // FAILED_SCREENSHOT message.
                BaseUiAction.this.onActionFailed(DexMessage.FAILED_SCREENSHOT, null);
            }
        });
    }

    private void handleScreenshotPermissionDenied() {
        performInDexThread(new Runnable() {
            @Override
            public void run() {
                getLogger();
                // A denied permission does not fail the action. It records an integrity artifact
                // and continues.
                addSessionArtifact(SessionArtifactType.INTEGRITY_SCREENSHOT_CLIENT_DISABLED);
                performNextAction();
            }
        });
    }

    private void skipScreenshot() {
        performInDexThread(new Runnable() {
            @Override
            public void run() {
                getLogger();
                performNextAction();
            }
        });
    }

    private void handleWatermarkMissing() {
        performInDexThread(new Runnable() {
            @Override
            public void run() {
                addSessionArtifact(SessionArtifactType.INTEGRITY_CLIENT_WATERMARK);
                performNextAction();
            }
        });
    }

    private void checkAccelerometer() {
        DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();
        if (dependencyProvider == null) {
            return;
        }

        // If no motion was detected, an INTEGRITY_ACCELEROMETER artifact is recorded.
        if (!dependencyProvider.getMotionDetector().isDetected()) {
            addSessionArtifact(SessionArtifactType.INTEGRITY_ACCELEROMETER);
        }
    }

    private void addAuthArtifact(SessionArtifactType type, String response) throws Exception {
        AuthContext context = getEntryPointContext();

        // The public key is null when there is no entry point context.
        addArtifact(getDependencyProvider().getArtifactFactory().createAuthArtifact(type, context != null ?
                context.getPubSps() : null, response));
    }

    private void addCallStackArtifact() {
        DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();

        DependenciesEntryPoint dependenciesEntryPoint = dependencyProvider != null
                ? dependencyProvider.getDependenciesEntryPoint() : null;
        CodeBlockParams codeBlockParams = dependenciesEntryPoint != null
                ? dependenciesEntryPoint.getLastCodeBlockParams() : null;

        CallArtifact callArtifact = new CallArtifact(SessionArtifactType.DATA_CODE_BLOCK_CALL_STACK);
        // All calls from HoneyPotService are recorded, and the code block id is added only when
        // the last code block params are known.
        callArtifact.setCalls(Arrays.asList(HoneyPotService.getAll()));
        if (codeBlockParams != null) {
            callArtifact.setCodeBlockId(codeBlockParams.getCodeBlockId());
        }
        addArtifact(callArtifact);
    }

    private void requestScreenshot(final ScreenshotCallBack callBack) {
        final DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();
        if (dependencyProvider == null) {
            return;
        }

        AuthContext actionContext = dependencyProvider.getEntryPointContext();
        PsaData psaData = actionContext != null ? actionContext.getPsaData() : null;
        // The session id falls back to 0 when there is no PsaData.
        long sessionId = psaData != null ? psaData.getSessionId() : 0;
        // The screenshot is skipped when PsaData exists and either the config flag or the session
        // flag disables it. With PsaData null, a capture is made regardless, and the callback then
        // takes the watermark-only branch if the config flag is off.
        if (psaData != null &&
                (!getDependencyProvider().getConfigWrapper().getBoolean("screenshotEnabled") ||
                        !psaData.getScreenShotEnabled())) {
            skipScreenshot();
            return;
        }

        dependencyProvider.getScreenshotManager().makeScreenshot(dependencyProvider.getActivity(), sessionId,
                dependencyProvider.createBitmapConverter(), callBack);
    }

    private void handleScreenshotReady(final Screenshot screenshot, final boolean isScreenshotSupported) {
        performInDexThread(new Runnable() {
            @Override
            public void run() {
                // The page's watermark places are stored with the screenshot, which needs
                // dynamicPage to be set by this point.
                SessionArtifact screenshotArtifact = getDependencyProvider().getArtifactFactory()
                        .createScreenshotArtifact(screenshot, dynamicPage.getWatermarkPlaces());
                addArtifact(screenshotArtifact);

                // A capture that the device reports as unsupported is still stored, along with an
                // INTEGRITY_SCREENSHOT_UNSUPPORTED artifact.
                if (!isScreenshotSupported) {
                    addSessionArtifact(SessionArtifactType.INTEGRITY_SCREENSHOT_UNSUPPORTED);
                }

                performNextAction();
            }
        });
    }

    private boolean isWatermarkValid(Screenshot screenshot) {
        byte[] bytes = screenshot.getBytes();
        // The screenshot bytes are decoded into a bitmap, and with no page the result is false,
        // which counts as a missing watermark.
        Bitmap screenshotBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        return dynamicPage != null && dynamicPage.isWatermarkCorrect(screenshotBitmap);
    }
}
