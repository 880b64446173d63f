/*
 * Runs one authorization. When ready, it shows progress and rejects a changed push token or a
 * manager that is not ready. It then prepares request data in the background and sends a wake-up
 * request. onPrepareData builds requestDataFactory from the stored registration data and the
 * intent's authorization data, sendWakeUpRequest uses it, and onRelease clears both. Success,
 * failure and session-timer expiry all stop the session timer and pass through sendResultAndClose,
 * which sends the result intent to the result sender and then closes the screen.
 */
package com.pelvenia.psa.ui.activities.authorization;

import android.app.Activity;
import android.content.Intent;

import com.pelvenia.cmvp.core.viewmodel.EmptyViewModel;
import com.pelvenia.psa.CompleteListener;
import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.R;
import com.pelvenia.psa.api.converters.PsaIntentUtils;
import com.pelvenia.psa.api.entities.PsaErrorData;
import com.pelvenia.psa.api.entities.SpaAuthorizationData;
import com.pelvenia.psa.api.enums.PsaErrorStatus;
import com.pelvenia.psa.api.events.EventSender;
import com.pelvenia.psa.constants.PsaSettings;
import com.pelvenia.psa.data.RequestDataFactory;
import com.pelvenia.psa.data.factories.PsaErrorFactory;
import com.pelvenia.psa.dex.common.UiSessionTimerController;
import com.pelvenia.psa.dex.common.data.dto.AuthUIParams;
import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.RegistrationData;
import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.data.factories.RandomNPsaFactory;
import com.pelvenia.psa.dex.common.data.factories.RequestParamsFactory;
import com.pelvenia.psa.dex.common.dynamiccode.sessiontimer.AuthorizationSessionTimer;
import com.pelvenia.psa.dex.common.dynamiccode.sessiontimer.SessionTimer;
import com.pelvenia.psa.dex.common.okhttp.HttpClient;
import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.BodyDecryptor;
import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.ResponseDataBodyDecryptor;
import com.pelvenia.psa.dex.common.screenshot.ScreenshotManager;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.ui.PsaPresenter;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionType;
import com.pelvenia.pss.dto.wakeup.ClientWakeUpResponse;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Typed on ClientWakeUpResponse, the decrypted body that getResponse returns. As a
 * UiSessionTimerController it starts the on-screen timer and handles its expiry.
 */
public class AuthorizationPresenter extends PsaPresenter<ClientWakeUpResponse, EmptyViewModel, AuthorizationView> implements UiSessionTimerController {

    private EventSender<Intent> resultSender;
    private AuthUIParams authUIParams;
    private FontFamily fontFamily;
    /**
     * A new timer is made for each presenter. It starts when the wake-up request is sent, stops on
     * every finish and gathers artifacts on failures.
     */
    private SessionTimer sessionTimer;
    private RequestDataFactory requestDataFactory;
    private SpaAuthorizationData authorizationData;

    public AuthorizationPresenter(AuthUIParams authUIParams,
                                  SecureStorage secureStorage,
                                  HttpClient httpClient,
                                  Logger logger,
                                  SpaAuthorizationData authorizationData,
                                  FontFamily fontFamily,
                                  EventSender<Intent> resultSender) {
        super(secureStorage, httpClient, logger);
        this.authUIParams = authUIParams;
        this.authorizationData = authorizationData;
        this.sessionTimer = new AuthorizationSessionTimer();
        this.resultSender = resultSender;
        this.fontFamily = fontFamily;
    }

    @Override
    protected void completeDexSuccessfully(DexMessage message) {
        finishWithDexMessage(message);
    }

    @Override
    protected void completeDexUnsuccessfully(PsaErrorData error, DexMessage dexMessage, boolean isTimerStarted) {
        // Before the error result is sent, this stores whether the timer had started, and then the
        // dex message, as artifacts on the session timer.
        sessionTimer.putArtifact(10, isTimerStarted);
        sessionTimer.putArtifact(dexMessage);

        finishWithError(error);
    }

    @Override
    protected BodyDecryptor<ClientWakeUpResponse> createBodyDecryptor() {
        // Responses are decrypted into ClientWakeUpResponse, which getEstimatedSessionTimeout
        // reads later.
        return new ResponseDataBodyDecryptor<>(ClientWakeUpResponse.class);
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        Map<String, Object> params = new HashMap<>();
        // Gives the auth UI params to the base presenter under this key.
        params.put("key_auth_ui_param", authUIParams);
        return params;
    }

    @Override
    public String[] getRequiredPermissions() {
        return PsaManager.getRequiredPermissions();
    }

    @Override
    protected void onFailed(PsaErrorData psaError, Exception e) {
        super.onFailed(psaError, e);
        // Request data is released first, so any later sendWakeUpRequest finds requestDataFactory
        // null. A null exception, as from a failed precondition or a failed preparation, adds no
        // artifact.
        onRelease();
        if (e != null) {
            sessionTimer.putArtifact(e);
        }
        finishWithError(psaError);
    }

    private long getEstimatedSessionTimeout() {
        ClientWakeUpResponse response = getResponse();
        // Returns zero until a response has arrived, for example after a precondition failure.
        return response == null ? 0 : response.getSessionEstimatedTimeout();
    }

    @Override
    protected void onPrepareData() throws Exception {
        SecureStorage secureStorage = getSecureStorage();
        RegistrationData registrationData = secureStorage.getRegistrationData();
        // Registration data must already be stored. The server public key is restored from it, and
        // a failure here leaves this method as an exception.
        PublicKey pubPss = CryptUtils.Asymmetric.restorePublicKey(registrationData.getPubPss());
        String installationId = registrationData.getInstallationId();
        PsaManager psaManager = getPsaManager();
        PsaData.PsaDataBuilder builder = new PsaData.PsaDataBuilder()
                .setPubPss(pubPss)
                .setEnrollmentId(registrationData.getEnrollmentId())
                .setInstallationId(installationId)
                .setExternalId(secureStorage.getExternalId())
                .setAppPNS(authorizationData != null ? authorizationData.getAppPNS() : null)
                .setSessionId(authorizationData != null ? authorizationData.getSessionId() : 0)
                .setPssEndpoint(psaManager.getPssServerUrl())
                .setScreenshotImageType(psaManager.getScreenshotImageType())
                .setScreenshotEnabled(psaManager.isScreenShotEnabled())
                .setDebugOptions(psaManager.getDebugOptions())
                .setPageTheme(resolvePageTheme())
                .setFontFamily(fontFamily)
                .setPsaType(authorizationData != null ? authorizationData.getPsaType() : null);
        PsaData psaData = builder.createPsaData();
        psaData.setPushReceiver(psaManager.getPushReceiver());

        ScreenshotManager.setDebugOptions(psaManager.getDebugOptions());

        // The installation id also serves as the manager's user identifier.
        psaManager.setUserIdentificator(installationId);

        RequestParamsFactory requestParamsFactory = new RequestParamsFactory(new RandomNPsaFactory());
        // Assigned last, so the factory stays null if any earlier step throws. sendWakeUpRequest
        // checks for that case.
        this.requestDataFactory = new RequestDataFactory(psaData, requestParamsFactory);
    }

    @Override
    protected void onPresenterReady() {
        super.onPresenterReady();
        // Progress is shown before the checks, so back stays blocked even while a precondition
        // error is being reported.
        getViewHelper().showProgress(PsaManager.getInstance().getResourceProvider().provideTextForAuthorizationProgressView());
        PsaErrorData error = checkPreconditions();
        if (error != null) {
            onFailed(error, null);
            return;
        }
        prepareDataInBackground(new CompleteListener() {
            @Override
            public void onCompleted(boolean success) {
                // A failed background preparation becomes a generic PSA_ERROR with a localized
                // message, and no request is sent.
                if (!success) {
                    PsaErrorData error = PsaErrorFactory.create(PsaErrorStatus.PSA_ERROR, getContext().getString(R.string.prepare_data_in_background_error));
                    onFailed(error, null);
                    return;
                }
                sendWakeUpRequest();
            }
        });
    }

    private PsaErrorData checkPreconditions() {
        // The token check runs first, so a changed PNS is reported even when the manager is also
        // not ready.
        if (isPnsChanged()) {
            return PsaErrorFactory.create(PsaErrorStatus.PSA_ERROR_PNS_INCORRECT,
                    "appPNS was refreshed, please re-enroll PSA");
        }
        if (!isPsaReadyForAuthorization()) {
            return PsaErrorFactory.create(PsaErrorStatus.PSA_NOT_ENROLLED,
                    "PSA is not enrolled");
        }
        return null;
    }

    private boolean isPnsChanged() {
        String appPns = authorizationData != null ? authorizationData.getAppPNS() : null;
        String prevSavedPns = getSecureStorage().getAppPNS();
        // True only when both tokens exist and differ. A saved "a" with an incoming "b" gives
        // true, while a missing saved token gives false.
        return prevSavedPns != null && appPns != null && !appPns.equals(prevSavedPns);
    }

    private boolean isPsaReadyForAuthorization() {
        return getPsaManager().isReadyForAuthorization();
    }

    @Override
    protected void onRelease() {
        // Drops the state taken from the intent. The null checks in sendWakeUpRequest,
        // onPrepareData and resolvePageTheme cover this case.
        requestDataFactory = null;
        authorizationData = null;
    }

    @Override
    public void onUISessionTimerFinish() {
        finishWithError(PsaErrorFactory.create(PsaErrorStatus.USER_ACTION_TIMEOUT, "Session timer expired"));
    }

    @Override
    public void startUISessionTimer(long timeout) {
        // A timeout of zero or less shows no timer. The value is in milliseconds.
        if (timeout > 0) {
            getViewHelper().scheduleSessionTimer(timeout, TimeUnit.MILLISECONDS);
        }
    }

    private void sendWakeUpRequest() {
        try {
            // The timer starts before the request is built, so its count also covers building the
            // request.
            sessionTimer.start();
            RequestParams params = null;
            ClientActionRequestWrapper actionRequestWrapper = null;
            // If preparation left no factory, performRequest is called with null params and a null
            // wrapper.
            if (requestDataFactory != null) {
                params = requestDataFactory.generateRequestParams(ClientActionType.WAKE_UP);
                // The session id falls back to 0 when the authorization data is absent or has been
                // released.
                long sessionId = authorizationData != null ? authorizationData.getSessionId() : 0;
                actionRequestWrapper = requestDataFactory.createActionRequestWrapperWakeUp(params, sessionId);
            }
            performRequest(params, actionRequestWrapper);
        } catch (GeneralSecurityException e) {
            onFailed(PsaErrorFactory.create(PsaErrorStatus.PSA_ERROR, "Failed to create wake-up request"), e);
        }
    }

    private void finishWithDexMessage(DexMessage dexMessage) {
        sessionTimer.stop();
        // SUCCESS_CONSUMED_PUSH maps to 200 (RESULT_OK_CONSUMED_PUSH), and any other success
        // message maps to RESULT_OK.
        int status = dexMessage == DexMessage.SUCCESS_CONSUMED_PUSH ? AuthorizationActivity.RESULT_OK_CONSUMED_PUSH : Activity.RESULT_OK;
        sendResultAndClose(status, null);
    }

    private void finishWithError(PsaErrorData data) {
        sessionTimer.stop();
        Intent resultIntent = null;
        if (data != null) {
            // Remaining seconds are worked out from the estimated timeout in the response, or from
            // 0 when there is no response.
            data.setSessionRemainingSeconds(sessionTimer.calculateRemindingTime(getEstimatedSessionTimeout()));
            resultIntent = PsaIntentUtils.psaErrorDataToIntent(data);
        }
        // A null error still closes the screen as cancelled, with no result intent.
        sendResultAndClose(Activity.RESULT_CANCELED, resultIntent);
    }

    private void sendResultToListener(int resultCode, Intent data) {
        // The listener always receives an intent. A null one is replaced only locally, so
        // closeScreen still receives the caller's null.
        if (data == null) {
            data = new Intent();
        }
        // When an intent was passed in, this extra is added to that same object, so closeScreen
        // sees it as well.
        data.putExtra("psaAuthorizationResultType", resultCode);
        resultSender.send(data);
    }

    private void closeScreen(int resultCode, Intent data) {
        getScreen().closeScreen(resultCode, data);
    }

    private void sendResultAndClose(int resultCode, Intent data) {
        // The listener is notified before the screen closes.
        sendResultToListener(resultCode, data);
        closeScreen(resultCode, data);
    }

    private PageTheme resolvePageTheme() {
        // Uses the default theme from the settings when the data or its theme is missing.
        return authorizationData != null && authorizationData.getPageTheme() != null ?
                authorizationData.getPageTheme() : PsaSettings.getDefaultPageTheme(getContext());
    }
}
