/*
 * Android screen for the upload step. It restores the flow session and upload retry count, builds
 * an `UploadPresenter` wired to a `SessionStatusRepository`, and shows either a simple or an
 * adaptive upload view. Control runs from `onCreateContent` to `presenter.onCreate`, then
 * `setupView`, then `presenter.onViewStarted`, then `startUpload`. That last step either starts
 * the upload service and listens on the upload queue, or resumes from the upload state saved in
 * `flowSession`. `flowSession` is the shared state here: the queue listener and
 * `markUploadCompleted` change it, and `onSaveInstanceState` saves it with the retry count so a
 * recreated activity picks up where it left off.
 */
package com.garsavex.sdk.views.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garsavex.sdk.internal.AdaptiveUploadView;
import com.garsavex.sdk.internal.AnalyticsEvents;
import com.garsavex.sdk.internal.BaseActivity;
import com.garsavex.sdk.internal.ExitSource;
import com.garsavex.sdk.internal.FeatureFlags;
import com.garsavex.sdk.internal.FlowLauncher;
import com.garsavex.sdk.internal.FlowSession;
import com.garsavex.sdk.internal.ScreenType;
import com.garsavex.sdk.internal.SimpleUploadView;
import com.garsavex.sdk.internal.TimeoutTimer;
import com.garsavex.sdk.internal.UploadFailure;
import com.garsavex.sdk.internal.UploadQueue;
import com.garsavex.sdk.internal.UploadStatus;
import com.garsavex.sdk.internal.UploadView;
import com.garsavex.sdk.internal.GarsavexResourcesProvider;
import com.garsavex.sdk.views.finished.FinishedActivity;

import mobi.evraren.garsavex.data.SessionArguments;
import mobi.evraren.garsavex.service.SendAuthenticationFlowDataToServerService;
import mobi.evraren.garsavex.service.GarsavexStatusUpdatesService;
import mobi.evraren.garsavex.util.Logger2;
import mobi.evraren.garsavex.util.ResourceScope;
import mobi.evraren.garsavex.views.error.ErrorActivity;

import org.jetbrains.annotations.NotNull;

public class UploadActivity extends BaseActivity implements UploadContract.UploadViewContract {

    private static final Logger2 LOG = Logger2.forTag(UploadActivity.class.getSimpleName());

    /**
     * Intent extra keys written by `createIntent` and read in `onCreateContent`.
     */
    private static final String EXTRA_FLOW_SESSION = "mobi.evraren.garsavex.views.upload.EXTRA_FLOW_SESSION";

    private static final String EXTRA_DOCUMENT_TYPE = "mobi.evraren.garsavex.views.upload.EXTRA_DOCUMENT_TYPE";

    /**
     * Saved-state keys used only when the activity is recreated, in place of the intent extras.
     */
    private static final String STATE_UPLOAD_RETRIES = "mobi.evraren.garsavex.views.upload.UploadActivity.STATE_UPLOAD_RETRIES";

    private static final String STATE_FLOW_SESSION = "mobi.evraren.garsavex.views.upload.UploadActivity.STATE_FLOW_SESSION";

    private UploadContract.UploadPresenterContract presenter;

    /**
     * Registered only when `startUpload` launches the upload service, and removed in `onDestroy`.
     */
    private UploadQueue.Listener flowListener = new UploadQueue.Listener() {
        @Override
        public void onStatusChanged(@NotNull UploadStatus status) {
            switch (status) {
                case DONE:
                    // Only DONE matters: the presenter then inspects the queue for failed or
                    // retryable uploads, using the session token as the session id.
                    presenter.checkForFailedOrErrorUploads(getServices().getUploadQueue(), getSessionArguments().getSessionToken());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(@NotNull UploadFailure error) {
            // The reason goes on the flow session's upload state, so it is kept in the saved state
            // and passed on to later screens.
            flowSession.getUploadState().setError(error.getReason());
            flowSession.getUploadState().log(LOG);
        }
    };

    private UploadView view;

    private FlowSession flowSession;

    private String documentType;

    @Override
    protected boolean isBackAllowed() {
        return false;
    }

    @Override
    public void onViewStarted() {

    }

    @Override
    public void openFinishedScreen() {
        // Finishing after the start removes this screen from the back stack.
        startActivity(FinishedActivity.newIntent(this, sessionArguments, getSessionId(), getFeatureFlags(), flowSession));
        finish();
    }

    /**
     * `str2` becomes the document type passed to the upload service.
     * `FLAG_ACTIVITY_FORWARD_RESULT` passes this activity's result on to whoever started the
     * caller.
     */
    public static Intent createIntent(Context context, SessionArguments sessionArguments, String str, FeatureFlags featureFlags, FlowSession flowSession, String str2) {
        Intent intent = new Intent(context, UploadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        BaseActivity.putBaseExtras(intent, sessionArguments, str, featureFlags);
        intent.putExtra(EXTRA_FLOW_SESSION, flowSession);
        intent.putExtra(EXTRA_DOCUMENT_TYPE, str2);
        return intent;
    }

    /**
     * This cast and the two below require an `AdaptiveUploadView`, which `setupView` creates only
     * when `adaptable` is true and feature flags exist.
     */
    @Override
    public void showWaitingForDecision() {
        ((AdaptiveUploadView) view).showDecisionPending();
    }

    @Override
    public void showDecision() {
        ((AdaptiveUploadView) view).showDecisionReady();
    }

    @Override
    public void showResubmission() {
        ((AdaptiveUploadView) view).showResubmissionRequested();
    }

    /**
     * A null bundle means a fresh start: the flow session comes from the intent and retries start
     * at 0. Otherwise both are restored, e.g. a saved count of 2 means only two more retry screens
     * are left before the presenter's limit of 4.
     */
    @Override
    public void onCreateContent(boolean z, Bundle bundle) {
        documentType = getIntent().getStringExtra(EXTRA_DOCUMENT_TYPE);
        int i = 0;
        if (bundle == null) {
            flowSession = getIntent().getParcelableExtra(EXTRA_FLOW_SESSION);
        } else {
            flowSession = bundle.getParcelable(STATE_FLOW_SESSION);
            i = bundle.getInt(STATE_UPLOAD_RETRIES);
        }
        // The presenter constructor registers itself with this activity and the repository, so
        // `presenter` is set before `onCreate` runs.
        presenter = new UploadPresenter(this, new SessionStatusRepository(getSessionId(), getServices()), getServices().getAnalytics(), i, getFeatureFlags());
        presenter.onCreate();
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the upload queue from calling back into a destroyed activity.
        getServices().getUploadQueue().removeListener(flowListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelable(STATE_FLOW_SESSION, flowSession);
        // Saved so the presenter's retry limit survives recreation.
        bundle.putInt(STATE_UPLOAD_RETRIES, presenter.getUploadRetries());
        super.onSaveInstanceState(bundle);
    }

    /**
     * Picks one of three resume paths from the saved upload state, so a recreated screen does not
     * upload twice.
     */
    @Override
    public void startUpload() {
        flowSession.getUploadState().log(LOG);
        if (flowSession.getUploadState().isUploadStarted()) {
            // If the upload and the status update are both done, only the finishing step is left.
            // If only the upload is done, the status update is sent again.
            if (flowSession.getUploadState().isStatusUpdated()) {
                presenter.completeUpload();
            } else {
                presenter.onUploadCompleted(getSessionArguments().getSessionToken());
            }
        } else {
            // The listener is added before the service starts, so a quick DONE is not missed.
            getServices().getUploadQueue().addListener(flowListener);
            SendAuthenticationFlowDataToServerService.start(this, SendAuthenticationFlowDataToServerService.ACTION_UPLOAD, getSessionArguments(), flowSession, documentType, getSessionId(), getFeatureFlags());
        }
        // Runs on every path, so `view` must already exist; `setupView` builds it before calling
        // `presenter.onViewStarted`.
        view.showUploading();
    }

    @Override
    public void showRetryFailedUploads() {
        LOG.debug("showRetryFailedUploads");
        view.showRetry();
    }

    @Override
    public void markUploadCompleted() {
        // Recording both flags before `completeUpload` means a later `startUpload` goes straight
        // to `completeUpload`. This is how the presenter's flush-failure retry repeats only the
        // flush.
        flowSession.getUploadState().setStatusUpdated(true);
        flowSession.getUploadState().markDone();
        presenter.completeUpload();
    }

    @Override
    public void retryUpload() {
        // `startUpload` decides whether to restart the service or to resend or finish the status
        // step.
        startUpload();
        view.showUploading();
    }

    @Override
    public void setupView(boolean adaptable) {
        UploadView.Callbacks.Listener listener = new UploadView.Callbacks.Listener() {
            @Override
            public void onFinishClicked() {
                openFinishedScreen();
            }

            @Override
            public void onRetryClicked() {
                presenter.onRetryFailedUploads();
            }

            @Override
            public void onCheckStatusClicked() {
                presenter.checkSessionStatus(getSessionArguments().getSessionToken());
            }

            @Override
            public void onRestartClicked() {
                UploadActivity activity = UploadActivity.this;
                // Restarts the whole flow with the session arguments copied under the configured
                // base URL, then closes this screen.
                FlowLauncher.restart(activity, SessionArguments.copyWithBaseUrl(activity.getSessionArguments(), apiService.getSettings().getBaseUrl()));
                finish();
            }
        };

        GarsavexResourcesProvider resourcesProvider = new GarsavexResourcesProvider(this, getSessionArguments().getBranding());
        // Resources used while inflating the view are scoped to this block
        ResourceScope.instance.enter(getSessionArguments().getBranding(), getServices().getSettings().getLanguage(), getFeatureFlags());
        try {
            // The simple view is used when adaptation is off or there are no flags, because the
            // adaptive view needs the two timer timeouts from the flags.
            if (!adaptable || getFeatureFlags() == null) {
                view = new SimpleUploadView(this, apiService.getSettings().getLanguage(), resourcesProvider, listener);
            } else {
                TimeoutTimer statusCheckTimer = new TimeoutTimer(getFeatureFlags().getStatusCheckTimeout(), "statusCheckTimer");
                TimeoutTimer stepTimer = new TimeoutTimer(getFeatureFlags().getStepTimeout(), "stepTimer");
                this.view = new AdaptiveUploadView(this, apiService.getSettings().getLanguage(), resourcesProvider, sessionArguments.getBranding(), listener, getServices().getAnalytics(), statusCheckTimer, stepTimer);
            }
            setContentView(view.getView());
        } finally {
            // Runs in `finally` so the resource scope is closed even if inflation throws.
            ResourceScope.instance.exit();
        }

        // Kicks off the upload through the presenter, after the content view is set.
        presenter.onViewStarted();
        getServices().getAnalytics().track(AnalyticsEvents.uploadScreenShown());
        flowSession.getUploadState().log(LOG);
    }

    @Override
    public void onExitRequested(ExitSource exitSource) {
        showExitConfirmation(new BaseActivity.BaseActivityListener() {
            @Override
            public void exitConfirmed() {
                // A confirmed exit becomes `onUploadResult(false, 101)` through the presenter,
                // which closes the flow.
                presenter.onUploadIssue();
            }
        }, ScreenType.upload, exitSource, flowSession);
    }

    @Override
    public void onUploadResult(boolean finalResult, int gracefulBackAction) {
        closeFlow(finalResult, gracefulBackAction, flowSession);
    }

    @Override
    public void showError(int errorType) {
        startActivity(ErrorActivity.newIntent(this, errorType, getSessionArguments(), getSessionId(), getFeatureFlags(), flowSession, null));
        finish();
    }

    @Override
    public void setPresenter(UploadContract.UploadPresenterContract uploadPresenterContract) {
        presenter = uploadPresenterContract;
    }

    @Override
    public void sendStatusUpdate(int i, String str) {
        // Starts the status updates service and also records the same status on the activity.
        GarsavexStatusUpdatesService.startInternal(UploadActivity.this, i, str);
        setFlowStatus(i);
    }
}
