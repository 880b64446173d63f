/*
 * Decides what the upload screen shows, from the start of the upload through retries and failure
 * to a decision. The retry counter starts from the value the activity restored and grows each time
 * the retry screen is shown; while it is below 4 a retryable problem shows retry, after that it
 * shows error screen 23. A clean upload leads to a status update through the repository. Its
 * success marks the upload done, flushes pending analytics, and then either waits for a decision
 * on this screen (adaptive upload) or opens the finished screen. Decisions come back through
 * `checkSessionStatus` and `onSessionStatus`.
 */
package com.garsavex.sdk.views.upload;

import com.garsavex.sdk.internal.Analytics;
import com.garsavex.sdk.internal.AnalyticsEvents;
import com.garsavex.sdk.internal.DecisionInfo;
import com.garsavex.sdk.internal.ErrorReport;
import com.garsavex.sdk.internal.ErrorSeverity;
import com.garsavex.sdk.internal.ExitSource;
import com.garsavex.sdk.internal.FeatureFlags;
import com.garsavex.sdk.internal.SessionStatusRequest;
import com.garsavex.sdk.internal.UploadQueue;
import com.garsavex.sdk.internal.VerificationStatus;

import mobi.evraren.garsavex.util.Logger2;

public class UploadPresenter implements UploadContract.UploadPresenterContract {

    private static final Logger2 LOG = Logger2.forTag(UploadPresenter.class.getSimpleName());

    private final UploadContract.UploadViewContract view;

    private final UploadContract.UploadRepositoryContract repository;

    private final Analytics eventTracker;

    /**
     * Not final: `showUploadRetry` increments it, and the activity saves it through
     * `getUploadRetries`.
     */
    private int retryCount;

    private final FeatureFlags featureFlags;


    UploadPresenter(UploadContract.UploadViewContract view, UploadContract.UploadRepositoryContract repository, Analytics eventTracker, int retryCount, FeatureFlags featureFlags) {
        this.view = view;
        this.repository = repository;
        this.eventTracker = eventTracker;
        // Registering here lets view and repository callbacks reach this presenter before
        // `onCreate` is called.
        view.setPresenter(this);
        repository.setPresenter(this);
        this.retryCount = retryCount;
        this.featureFlags = featureFlags;
    }

    /**
     * With a count of 0 to 3 the retry screen is shown and the count goes up; when it reaches 4
     * the error screen is shown instead. Starting from 0, that allows four retry screens.
     */
    private void handleUploadError() {
        eventTracker.track(AnalyticsEvents.uploadFailed(featureFlags));
        if (retryCount < 4) {
            showUploadRetry();
        } else {
            showUploadFailed();
        }
    }

    @Override
    public void onSessionUpdated(String sessionId) {
        // `markUploadCompleted` already leads into `completeUpload`; the status update and success
        // analytics follow it.
        view.markUploadCompleted();
        view.sendStatusUpdate(102, sessionId);
        eventTracker.track(AnalyticsEvents.uploadSucceeded(retryCount, featureFlags));
        eventTracker.track(AnalyticsEvents.uploadRetriesUsed(retryCount));
    }

    @Override
    public int getUploadRetries() {
        return retryCount;
    }

    @Override
    public void onCreate() {
        view.setupView(featureFlags.isAdaptiveUploadEnabled());
    }

    @Override
    public void completeUpload() {
        // Pending analytics events are flushed before leaving the screen
        if (eventTracker.hasPendingEvents()) {
            eventTracker.flush(new Analytics.FlushListener() {
                @Override
                public void onSuccess() {
                    finishFlow();
                }

                @Override
                public void onFailure() {
                    // Flush failure uses the same limit: with retries left the retry screen comes
                    // back, and retrying goes through `startUpload` to `completeUpload` again, so
                    // only the flush is repeated.
                    if (retryCount < 4) {
                        showUploadRetry();
                    } else {
                        finishFlow();
                    }
                }
            });
        } else {
            finishFlow();
        }
    }

    @Override
    public void onUploadIssue() {
        view.onUploadResult(false, 101);
    }

    @Override
    public void onBackPressed() {
        view.onExitRequested(ExitSource.BACK_BUTTON);
    }

    public void showUploadRetry() {
        LOG.debug("onShowUploadRetry(), opening Upload failed error");
        view.showRetryFailedUploads();
        // Incremented after the view call, so the first retry screen is tracked with 1.
        this.retryCount = this.retryCount + 1;
        eventTracker.track(AnalyticsEvents.uploadRetryShown(this.retryCount));
    }

    public void showUploadFailed() {
        LOG.debug("onUploadFailed(), opening Upload failed error");
        eventTracker.track(AnalyticsEvents.uploadFailed(featureFlags));
        // The error type is passed on to the error activity.
        view.showError(23);
        eventTracker.track(AnalyticsEvents.error(new ErrorReport(new Throwable("Upload has failed"), "onUploadFailed()", ErrorSeverity.NOTICE)));
    }

    public void finishFlow() {
        // With adaptive upload the user stays here waiting for a decision; otherwise the screen
        // moves on right away.
        if (featureFlags.isAdaptiveUploadEnabled()) {
            view.showWaitingForDecision();
        } else {
            view.openFinishedScreen();
        }
    }

    @Override
    public void onViewStarted() {
        LOG.debug("onViewStarted, initializing view components");
        this.view.onViewStarted();
        // The view must be set up first, because `startUpload` shows the uploading state on it.
        view.startUpload();
    }

    @Override
    public void checkSessionStatus(String sessionId) {
        this.repository.checkSessionStatus2(sessionId);
    }

    @Override
    public void onUploadCompleted(String sessionId) {
        LOG.debug("onUploadCompleted(" + sessionId + ")");
        // Each attempt builds a new request from the factory.
        repository.updateSessionStatus2(sessionId, SessionStatusRequest.Factory.create());
    }

    @Override
    public void onRetryFailedUploads() {
        LOG.debug("onRetryFailedUploads()");
        eventTracker.track(AnalyticsEvents.uploadRetryClicked(retryCount));
        view.retryUpload();
    }

    @Override
    public void onUpdateSessionStatusFailed(Throwable throwable, boolean z) {
        LOG.debug("onUpdateSessionStatusFailed");
        if (z) {
            handleUploadError();
        } else {
            showUploadFailed();
        }
    }

    @Override
    public void checkForFailedOrErrorUploads(UploadQueue mobileUploads, String sessionId) {
        LOG.debug("checkForFailedOrErrorUploads");
        // Failed uploads take priority over retryable ones; the status update is sent only when
        // both lists are empty.
        if (!mobileUploads.getFailedUploads().isEmpty()) {
            showUploadFailed();
        } else if (!mobileUploads.getRetryableUploads().isEmpty()) {
            handleUploadError();
        } else {
            onUploadCompleted(sessionId);
        }
    }

    @Override
    public void onSessionStatus(DecisionInfo response) {
        DecisionInfo.Verification verification = response.getVerification();
        if (verification == null) {
            LOG.warn("Received verification null from start response, ignoring reply");
            return;
        }
        VerificationStatus sessionStatus = verification.getStatus();
        LOG.debug("status " + verification.getStatus());
        if (sessionStatus == null) {
            LOG.warn("Received status null from start response, ignoring reply");
            return;
        }
        LOG.debug("Checking for decision status=" + sessionStatus + " current id=" + repository.getSessionId() + " resub session=" + verification.getResubmission());
        // A resubmission request for this session shows the resubmission screen if the flag allows
        // it, and otherwise the decision screen. Any other final status shows the decision; a
        // non-final status changes nothing.
        if (isCurrentSessionDecision(sessionStatus, verification.getResubmission())) {
            eventTracker.track(AnalyticsEvents.decisionReceived(VerificationStatus.resubmission_requested));
            if (featureFlags.isResubmissionScreenEnabled()) {
                view.showResubmission();
            } else {
                view.showDecision();
            }
        } else if (sessionStatus.isFinal()) {
            eventTracker.track(AnalyticsEvents.decisionReceived(sessionStatus));
            view.showDecision();
        }
    }

    /**
     * True only when resubmission is requested and the resubmission id equals this session's id. A
     * null or different id returns false, and the caller then falls back to the `isFinal` check.
     */
    private boolean isCurrentSessionDecision(VerificationStatus status, DecisionInfo.Verification.Resubmission resubmissionData) {
        return status.isResubmissionRequested() && resubmissionData != null && repository.getSessionId().equals(resubmissionData.getId());
    }
}
