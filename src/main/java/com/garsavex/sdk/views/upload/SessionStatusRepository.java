/*
 * Sends a session status update and fetches the session's decision through the SDK API, then hands
 * the outcome to the presenter. Both requests are enqueued and finish asynchronously, and their
 * callbacks read `presenter`, so `setPresenter` must run before either request is made. The
 * presenter learns of every update result, and HTTP errors are marked as retryable or final by
 * status code. A status check reaches the presenter only when the response is successful; every
 * other outcome is only tracked as an analytics error.
 */
package com.garsavex.sdk.views.upload;

import com.garsavex.sdk.internal.AnalyticsEvents;
import com.garsavex.sdk.internal.ApiCall;
import com.garsavex.sdk.internal.ApiCallback;
import com.garsavex.sdk.internal.ApiResponse;
import com.garsavex.sdk.internal.DecisionInfo;
import com.garsavex.sdk.internal.ErrorReport;
import com.garsavex.sdk.internal.ErrorSeverity;
import com.garsavex.sdk.internal.SdkServices;
import com.garsavex.sdk.internal.SessionStatusRequest;
import com.garsavex.sdk.internal.SessionStatusResponse;

import java.io.IOException;
import java.util.Collections;

import mobi.evraren.garsavex.util.Logger2;

public class SessionStatusRepository implements UploadContract.UploadRepositoryContract {

    private static final Logger2 LOG = Logger2.forTag(SessionStatusRepository.class.getSimpleName());

    /**
     * Returned by `getSessionId`, which the presenter compares with a resubmission id; the two
     * request methods use their own `sessionId` argument instead.
     */
    private final String sessionId;

    private final SdkServices apiService;

    /**
     * Null until `setPresenter` is called; the callbacks read it only when a response arrives.
     */
    private UploadContract.UploadPresenterContract presenter;


    public SessionStatusRepository(String sessionId, SdkServices apiService) {
        this.sessionId = sessionId;
        this.apiService = apiService;
    }

    @Override
    public void setPresenter(UploadContract.UploadPresenterContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Posts the request for the given session and reports back in exactly one of three ways:
     * updated, failed with an HTTP error, or failed in transport.
     */
    @Override
    public void updateSessionStatus2(final String sessionId, SessionStatusRequest response) {
        LOG.debug("updateSessionStatus");
        apiService.getApi().updateStatus(sessionId, response).enqueue(new ApiCallback<SessionStatusResponse>() {
            @Override
            public void onSuccess(ApiCall<SessionStatusResponse> call, ApiResponse<SessionStatusResponse> response) {
                LOG.debug("updateSessionStatus onSuccess");
                // Passes the captured method argument, not the field, so the presenter sends its
                // status update for the session that was actually posted.
                SessionStatusRepository.this.presenter.onSessionUpdated(sessionId);
            }

            @Override
            public void onError(ApiCall<SessionStatusResponse> call, ApiResponse<SessionStatusResponse> response) {
                LOG.debug("updateSessionStatus onError");
                // The flag is true only for server errors: a 503 goes to the presenter's limited
                // retry path, while a 400 gives false and shows the failure screen at once. The
                // presenter is told before analytics tracks the error.
                SessionStatusRepository.this.presenter.onUpdateSessionStatusFailed(new IOException("updateSessionStatus not successful"), response.code() >= 500);
                apiService.getAnalytics().track(AnalyticsEvents.error(new ErrorReport(new Throwable("SelfId response unsuccessful"), "updateSessionStatus()", ErrorSeverity.ERROR)));
            }

            @Override
            public void onFailure(ApiCall<SessionStatusResponse> call, Throwable throwable) {
                LOG.debug("updateSessionStatus onFail");
                // A transport failure is always treated as retryable and is tracked at NOTICE, not
                // at the ERROR level used for HTTP errors.
                SessionStatusRepository.this.presenter.onUpdateSessionStatusFailed(throwable, true);
                apiService.getAnalytics().track(AnalyticsEvents.error(new ErrorReport(throwable, "updateSessionStatus()", ErrorSeverity.NOTICE)));
            }
        });
    }

    /**
     * Requests the session with an empty map and two null arguments; only a successful body is
     * forwarded, to `onSessionStatus`.
     */
    @Override
    public void checkSessionStatus2(String sessionId) {
        apiService.getApi().getSession(sessionId, Collections.emptyMap(), null, null).enqueue(new ApiCallback<DecisionInfo>() {
            @Override
            public void onSuccess(ApiCall<DecisionInfo> call, ApiResponse<DecisionInfo> response) {
                // `onSuccess` can still carry an unsuccessful response, so the flag is checked
                // before the body is read.
                if (response.isSuccessful()) {
                    DecisionInfo body = response.body();
                    presenter.onSessionStatus(body);
                } else {
                    // The presenter is not told in this case, so the screen keeps its current
                    // state.
                    apiService.getAnalytics().track(AnalyticsEvents.error(new ErrorReport(new Throwable("checkSessionStatus"), "checkSessionStatus->onSuccess()->false", ErrorSeverity.ERROR)));
                }
            }

            @Override
            public void onError(ApiCall<DecisionInfo> call, ApiResponse<DecisionInfo> response) {
                // HTTP errors and transport failures are only tracked, so the check can simply be
                // started again from the view.
                apiService.getAnalytics().track(AnalyticsEvents.error(new ErrorReport(new Throwable("checkSessionStatus"), "checkSessionStatus()", ErrorSeverity.ERROR)));
            }

            @Override
            public void onFailure(ApiCall<DecisionInfo> call, Throwable throwable) {
                apiService.getAnalytics().track(AnalyticsEvents.error(new ErrorReport(throwable, "checkSessionStatus()", ErrorSeverity.NOTICE)));
            }
        });
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }
}
