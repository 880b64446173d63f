/*
 * Data side of the intro screen. It answers the controller's questions from the session's
 * SessionData, the device settings and the launch arguments, and it runs the two backend calls the
 * intro needs. submitSession creates a session and reports either the new verification id or a
 * failure. changeStatusToStarted2 marks the session started and then reports back with the step
 * list. Both calls are asynchronous and report only through the controller set by attachView, so
 * attachView must be called first. Every field except the controller is fixed at construction.
 */
package mobi.evraren.garsavex.views.intro;

import com.garsavex.sdk.internal.ApiCall;
import com.garsavex.sdk.internal.ApiCallback;
import com.garsavex.sdk.internal.ApiResponse;
import com.garsavex.sdk.internal.BackendClient;
import com.garsavex.sdk.internal.DecisionInfo;
import com.garsavex.sdk.internal.DeviceSetting;
import com.garsavex.sdk.internal.FeatureFlags;
import com.garsavex.sdk.internal.SessionData;
import com.garsavex.sdk.internal.StatusResponse;
import com.garsavex.sdk.internal.StatusUpdate;
import com.garsavex.sdk.internal.StepConfig;

import java.util.Collections;
import java.util.List;

import mobi.evraren.garsavex.data.SessionArguments;
import mobi.evraren.garsavex.util.LanguageCountryLocale;
import mobi.evraren.garsavex.util.LocaleStore;

import org.jetbrains.annotations.NotNull;

public class IntroPresenter implements IntroPresenterApi {

    private final DeviceSetting config;
    private final SessionData sessionData;

    private final BackendClient backendClient;
    private final SessionArguments userData;

    /**
     * Null until attachView; the backend callbacks call it without a check.
     */
    private IntroControllerApi controller;

    IntroPresenter(SessionData sessionData,
                   DeviceSetting config,
                   SessionArguments userData,
                   BackendClient backendClient) {
        this.sessionData = sessionData;
        this.config = config;
        this.userData = userData;
        this.backendClient = backendClient;
    }

    @Override
    public boolean isCameraAllowed() {
        return getVerification().isCameraAllowed();
    }

    @Override
    public boolean isAudioAllowed() {
        return getVerification().isAudioAllowed();
    }

    @Override
    public boolean isSettingEnabled() {
        return config.isEnabled();
    }

    @Override
    public boolean isSettingActive() {
        return config.isActive();
    }

    @Override
    public boolean hasPendingDocument() {
        // A pending document counts only while the feature flag allows it; with the flag off this
        // gives false even when a document is pending.
        return sessionData.getPendingDocument() != null && sessionData.getFeatureFlags().isPendingDocumentEnabled();
    }

    @Override
    public boolean isFaceRequired() {
        // Needs both the face flag and a custom intro screen in the launch arguments.
        return sessionData.getFeatureFlags().isFaceEnabled() && userData.isCustomIntroScreen();
    }

    @Override
    public String getSessionId() {
        return sessionData.getSessionId();
    }

    @Override
    public String getSessionToken() {
        return sessionData.getSessionToken();
    }

    @Override
    public String getSessionUrl() {
        return sessionData.getSessionUrl();
    }

    @Override
    public String getSessionStatus() {
        return sessionData.getSessionStatus();
    }

    /**
     * Not part of the interface; IntroActivity uses it to read the feature flags when it builds
     * the screen.
     */
    public SessionData getSessionData() {
        return sessionData;
    }

    @Override
    public FeatureFlags getVerification() {
        // The feature flags serve as the verification settings, and the camera and audio checks
        // above read from here.
        return sessionData.getFeatureFlags();
    }

    @Override
    public void submitSession(LanguageCountryLocale selectedLanguage) {
        // A missing selected language or device locale is sent as a null code instead of failing.
        String selectedLanguageCode = selectedLanguage != null ? selectedLanguage.getLanguageCode() : null;
        String defaultDeviceLanguageCode = LocaleStore.getDeviceLocale() != null ? LocaleStore.getDeviceLocale().getLanguageCode() : null;
        // Sent with the launch token and an empty extra-data map.
        backendClient.getApi().createSession(
                userData.getSessionToken(), Collections.emptyMap(), selectedLanguageCode, defaultDeviceLanguageCode)
                .enqueue(new ApiCallback<DecisionInfo>() {

                    @Override
                    public void onSuccess(ApiCall<DecisionInfo> call, ApiResponse<DecisionInfo> response) {
                        // A successful reply without a body or a verification is treated like a
                        // failure, so the controller only receives an id it can use.
                        if (response.getBody() == null || response.getBody().getVerification() == null) {
                            controller.onSessionFailed();
                        } else {
                            controller.onSessionCreated(response.getBody().getVerification().getId());
                        }
                    }

                    @Override
                    public void onError(ApiCall<DecisionInfo> call, ApiResponse<DecisionInfo> response) {
                        // Error replies and transport failures both end in onSessionFailed, so the
                        // controller cannot tell which one happened.
                        controller.onSessionFailed();
                    }

                    @Override
                    public void onFailure(ApiCall<DecisionInfo> call, Throwable t) {
                        controller.onSessionFailed();
                    }
                });
    }

    @Override
    public void attachView(IntroControllerApi presenter) {
        this.controller = presenter;
    }

    @Override
    public void changeStatusToStarted2(@NotNull List<StepConfig> config) {
        // The step list is not sent to the backend; the callback holds it and passes it to
        // onStatusStarted once the update succeeds.
        backendClient.getApi().updateStatus(userData.getSessionToken(), StatusUpdate.Companion.started()).enqueue(new ApiCallback<StatusResponse>() {
            @Override
            public void onSuccess(ApiCall<StatusResponse> call, ApiResponse<StatusResponse> response) {
                controller.onStatusStarted(config);
            }

            @Override
            public void onError(ApiCall<StatusResponse> call, ApiResponse<StatusResponse> response) {
                // An error reply becomes an IllegalStateException carrying the reply code; for
                // example, code 500 gives "Backend call failed with 500".
                controller.onError(new IllegalStateException("Backend call failed with " + response.getCode()));
            }

            @Override
            public void onFailure(ApiCall<StatusResponse> call, Throwable t) {
                // Failures keep the original throwable and add a label naming the call for the
                // controller.
                controller.onErrorWithSource(t, "changeStatusToStarted()");
            }
        });
    }

    @Override
    public boolean isRetry() {
        // Always false in this presenter.
        return false;
    }
}
