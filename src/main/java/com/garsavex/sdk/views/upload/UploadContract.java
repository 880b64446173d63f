package com.garsavex.sdk.views.upload;

import com.garsavex.sdk.internal.DecisionInfo;
import com.garsavex.sdk.internal.ExitSource;
import com.garsavex.sdk.internal.SessionStatusRequest;
import com.garsavex.sdk.internal.UploadQueue;

/** The upload screen's view, presenter and repository, as they call each other. */
public interface UploadContract {

    interface UploadViewContract {
        void setPresenter(UploadPresenterContract presenter);

        void setupView(boolean adaptable);

        void onViewStarted();

        void startUpload();

        void retryUpload();

        void markUploadCompleted();

        void sendStatusUpdate(int code, String sessionId);

        void showRetryFailedUploads();

        void showError(int errorType);

        void showWaitingForDecision();

        void openFinishedScreen();

        void showDecision();

        void showResubmission();

        void onExitRequested(ExitSource exitSource);

        void onUploadResult(boolean finalResult, int gracefulBackAction);
    }

    interface UploadPresenterContract {
        void onCreate();

        void onViewStarted();

        void onBackPressed();

        void completeUpload();

        void onUploadIssue();

        int getUploadRetries();

        void checkSessionStatus(String sessionId);

        void onUploadCompleted(String sessionId);

        void onRetryFailedUploads();

        void onSessionUpdated(String sessionId);

        void onUpdateSessionStatusFailed(Throwable throwable, boolean retryable);

        void checkForFailedOrErrorUploads(UploadQueue uploads, String sessionId);

        void onSessionStatus(DecisionInfo response);
    }

    interface UploadRepositoryContract {
        void setPresenter(UploadPresenterContract presenter);

        void updateSessionStatus2(String sessionId, SessionStatusRequest request);

        void checkSessionStatus2(String sessionId);

        String getSessionId();
    }
}
