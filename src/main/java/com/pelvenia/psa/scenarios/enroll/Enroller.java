package com.pelvenia.psa.scenarios.enroll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;

import com.pelvenia.cmvp.core.viewhelper.ViewHelper;
import com.pelvenia.psa.CompleteListener;
import com.pelvenia.psa.DeviceManager;
import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.api.converters.PsaIntentUtils;
import com.pelvenia.psa.api.entities.PsaEnrollResultData;
import com.pelvenia.psa.api.entities.PsaErrorData;
import com.pelvenia.psa.api.entities.SpaEnrollData;
import com.pelvenia.psa.api.enums.PsaErrorStatus;
import com.pelvenia.psa.codeblockinteractions.CodeBlockInteractions;
import com.pelvenia.psa.data.RequestDataFactory;
import com.pelvenia.psa.data.factories.PsaErrorFactory;
import com.pelvenia.psa.dex.common.HandlerPsa;
import com.pelvenia.psa.dex.common.PsaDexPresenter;
import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.RegistrationData;
import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.data.factories.RandomNPsaFactory;
import com.pelvenia.psa.dex.common.data.factories.RequestParamsFactory;
import com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager.CodeBlockManagerListener;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.common.okhttp.HttpClient;
import com.pelvenia.psa.dex.common.okhttp.PssRequestListener;
import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.BodyDecryptor;
import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.ResponseDataBodyDecryptor;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.protocol.ClientActionResponseParser;
import com.pelvenia.pss.dto.ClientActionCodeBlock;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionResponse;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;
import com.pelvenia.pss.dto.ClientActionType;
import com.pelvenia.pss.dto.enroll.ClientPrepareEnrollmentResponse;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs one enrollment. It builds request data on a worker thread, sends PREPARE_ENROLLMENT and
 * executes the returned code block. It then stores registration data and reports to the listener.
 */
public class Enroller<RB extends ClientActionResponse> implements PssRequestListener, CodeBlockManagerListener, PsaDexPresenter {

    private HandlerPsa handler;

    private SecureStorage secureStorage;

    private EnrollResultListener resultListener;

    private CodeBlockInteractions codeBlockInteractions;

    private ViewHelper viewHelper;

    private HttpClient httpClient;

    private Logger logger;

    private PsaEnrollResultData enrollResultData;

    private RequestDataFactory requestDataFactory;

    private SpaEnrollData enrollData;

    private Context context;

    private FontFamily fontFamily;

    public Enroller(final SpaEnrollData enrollData,
                    final EnrollResultListener enrollResultListener,
                    final Logger logger,
                    final SecureStorage secureStorage,
                    final HttpClient httpClient,
                    final Context context) {
        this.resultListener = enrollResultListener;
        this.logger = logger;
        this.secureStorage = secureStorage;
        this.context = context;
        this.httpClient = httpClient;
        this.enrollData = enrollData;
        // The second constructor replaces this handler with the one it is given.
        handler = new HandlerPsa(this);
        codeBlockInteractions = new CodeBlockInteractions(logger);
    }

    public Enroller(final SpaEnrollData enrollData,
                    final EnrollResultListener enrollResultListener,
                    final Logger logger,
                    final SecureStorage secureStorage,
                    final HttpClient httpClient,
                    final HandlerPsa handler,
                    final ViewHelper viewHelper,
                    final FontFamily fontFamily,
                    final Context context) {
        this(enrollData,
                enrollResultListener,
                logger,
                secureStorage,
                httpClient,
                context);
        // These are set after this(...), so they override the defaults. With the first
        // constructor, viewHelper and fontFamily stay null, progress calls do nothing, and no font
        // family reaches PsaData.
        this.handler = handler;
        this.viewHelper = viewHelper;
        this.fontFamily = fontFamily;
    }

    /**
     * Must be called on a thread with a Looper, because prepareInBackground creates a Handler
     * there and posts the completion back to it.
     */
    public void performEnroll() {
        prepareInBackground(new CompleteListener() {
            @Override
            public void onCompleted(boolean success) {
                if (!success) {
                    final PsaErrorData errorData = PsaErrorFactory.create(PsaErrorStatus.PSA_ERROR,
                            "prepareDataInBackground failed");

                    failWithError(errorData, null);
                } else {
                    sendPrepareEnrollment();
                }
            }
        });
    }

    private void sendPrepareEnrollment() {
        try {
            RequestParams requestParams = null;
            ClientActionRequestWrapper clientRequestWrapper = null;

            // requestDataFactory is non-null only once prepareEnrollmentData has finished;
            // otherwise null params and a null wrapper are passed on.
            if (requestDataFactory != null) {
                requestParams = requestDataFactory.generateRequestParams(ClientActionType.PREPARE_ENROLLMENT);
                clientRequestWrapper = requestDataFactory.createActionRequestWrapperEnroll(requestParams);
            }

            sendPssRequest(requestParams, clientRequestWrapper);
        } catch (GeneralSecurityException e) {
            final PsaErrorData errorData = PsaErrorFactory.create(e, "Enroll error."
                    + " Exception during generating request params");
            failWithError(errorData, e);
        } catch (Exception e) {
            final PsaErrorData errorData = PsaErrorFactory.create(e, "Enroll error."
                    + " Exception during creating wrapper enroll");
            failWithError(errorData, e);
        }
    }

    private BodyDecryptor<ClientPrepareEnrollmentResponse> createResponseDecryptor() {
        return new ResponseDataBodyDecryptor<>(ClientPrepareEnrollmentResponse.class);
    }

    //region view callback
    @Override
    public void showProgress(final String message) {
        if (viewHelper != null) {
            viewHelper.showProgress(message);
        }
    }

    @Override
    public void hideProgress() {
        if (viewHelper != null) {
            viewHelper.hideProgress();
        }
    }
    //endregion

    private void updateUserIdentificator() {
        final String installationId = enrollData != null ? enrollData.getInstallationId() : null;

        // Called with null when enrollData is absent.
        PsaManager.getInstance().setUserIdentificator(installationId);
    }

    private void saveRegistrationData() {
        // The registration record is written only when both enrollData and enrollResultData exist.
        // appPNS and externalId below are written even if null.
        final RegistrationData regData = (enrollData != null && enrollResultData != null)
                ? new RegistrationData(enrollData.getPubPss(), enrollData.getInstallationId(), enrollResultData.getEnrollmentId())
                : null;
        if (regData != null) {
            secureStorage.putRegistrationData(regData);
        }

        final String appPNS = enrollData != null ? enrollData.getAppPns() : null;
        secureStorage.putAppPNS(appPNS);

        final String externalId = enrollResultData != null ? enrollResultData.getExternalId() : null;
        secureStorage.putExternalId(externalId);
    }

    private DependenciesEntryPoint createEntryPoint(final PsaData psaData, final ClientActionCodeBlock clientActionCodeBlock) {
        // Must run before getCodeBlockManager() is read below. If the manager stays null, the
        // entry point gets null for both the manager and its handler.
        codeBlockInteractions.initCodeBlockManager(clientActionCodeBlock.getDataType(), context);

        final DependenciesEntryPoint entryPoint = new DependenciesEntryPoint(
                context,
                null,
                psaData,
                logger,
                handler,
                viewHelper != null ? (ViewGroup) viewHelper.getRoot() : null,
                codeBlockInteractions.getCodeBlockManager() != null ? codeBlockInteractions.getCodeBlockManager().getHandler() : null,
                codeBlockInteractions.getCodeBlockManager(),
                PsaManager.getInstance().getResourceProvider());

        entryPoint.addCodeBlockParams(codeBlockInteractions.createCodeBlockParams(clientActionCodeBlock));

        // Extra params are appended after the code block params.
        entryPoint.appendParams(buildExtraParams());

        return entryPoint;
    }

    /**
     * Keys are added only for non-null values, so the map is empty when enrollData is null.
     */
    private Map<String, Object> buildExtraParams() {
        final Map<String, Object> paramsMap = new HashMap<>();

        if (enrollData != null) {
            final String enrollNumber = enrollData.getPhoneNumber();
            if (enrollNumber != null) {
                paramsMap.put("key_enroll_phone_number", enrollNumber);
            }

            final String locale = enrollData.getLocale();
            if (locale != null) {
                paramsMap.put("key_enroll_locale", locale);
            }
        }

        return paramsMap;
    }

    private void prepareInBackground(final CompleteListener onCompleteListener){
        // Created on the calling thread before the worker starts, so the completion is posted back
        // to that thread.
        final Handler mainHandler = new Handler();

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean prepared = false;
                try {
                    prepareEnrollmentData();
                    prepared = true;
                } catch (final Exception e) {
                    // prepared stays false, so the listener receives false.
                    logger.exception("", e);
                } finally {
                    // the listener is always notified on the main thread, even if an error propagates
                    final boolean result = prepared;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onCompleteListener.onCompleted(result);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs on the worker thread and requires enrollData and its appPns. If either is missing it
     * throws, and the caller reports a failed preparation.
     */
    private void prepareEnrollmentData() throws Exception {
        if (enrollData == null) {
            throw new IllegalStateException("");
        }

        final String appPNS = enrollData.getAppPns();
        if (appPNS == null) {
            throw new IllegalStateException("");
        }

        final DeviceManager deviceManager = new DeviceManager(context);

        final String applicationId = deviceManager.getApplicationId();
        // The enrollment id is derived from the application id, which is also passed as the
        // external id.
        final String enrollmentId = deviceManager.generateEnrollmentId(applicationId);

        // Set before the public key is restored, so a key failure leaves enrollResultData filled
        // but requestDataFactory null.
        enrollResultData = new PsaEnrollResultData(enrollmentId, applicationId);

        final PublicKey pubPss = CryptUtils.Asymmetric.restorePublicKey(enrollData.getPubPss());

        final PsaManager psaManager = PsaManager.getInstance();
        final PsaData psaData = new PsaData.PsaDataBuilder()
                .setPubPss(pubPss)
                .setEnrollmentId(enrollmentId)
                .setInstallationId(enrollData.getInstallationId())
                .setExternalId(applicationId)
                .setAppPNS(appPNS)
                .setSessionId(0L)
                .setPssEndpoint(psaManager.getPssServerUrl())
                .setScreenshotImageType(psaManager.getScreenshotImageType())
                .setScreenshotEnabled(psaManager.isScreenShotEnabled())
                .setDebugOptions(psaManager.getDebugOptions())
                .setPageTheme(enrollData.getPageTheme())
                .setFontFamily(fontFamily)
                .setPsaType(enrollData.getPsaType())
                .createPsaData();

        final RequestParamsFactory requestParamsFactory = new RequestParamsFactory(new RandomNPsaFactory());
        // Assigned last, so a non-null requestDataFactory means every earlier step succeeded.
        requestDataFactory = new RequestDataFactory(psaData, requestParamsFactory);
    }

    private void sendPssRequest(final RequestParams requestParams,
                                final ClientActionRequestWrapper clientRequestWrapper) {
        try {
            httpClient.sendPssActionAsync(requestParams,
                    clientRequestWrapper,
                    this);
        } catch (Exception e){
            final Enum clientActionType = requestParams.getClientActionType();
            final String actionTypeId = clientActionType != null ? clientActionType.toString() : null;
            final PsaErrorData errorData = PsaErrorFactory.create(e, actionTypeId);
            failWithError(errorData, e);
        }
    }

    /**
     * code starts at 0, which equals Activity.RESULT_CANCELED. Success needs isSuccess and no
     * errorData. An exception while saving or building the intent turns the result into a failure.
     */
    private void finishEnroll(boolean isSuccess, PsaErrorData errorData) {
        int code = 0;
        Intent intent;

        try {
            if (isSuccess && errorData == null) {
                saveRegistrationData();
                final PsaEnrollResultData resultData = this.enrollResultData;
                intent = resultData != null ? PsaIntentUtils.enrollResultToIntent(resultData) : PsaIntentUtils.psaErrorDataToIntent(null);
            } else {
                intent = PsaIntentUtils.psaErrorDataToIntent(errorData);
            }
        } catch (Exception e) {
            final String errMgs = "Enrollment has been completed unsuccessful.";
            // Replaces the incoming errorData so the intent carries this exception.
            errorData = PsaErrorFactory.create(e, errMgs);
            intent = PsaIntentUtils.psaErrorDataToIntent(errorData);

            final String error = errMgs + " cause: " + e.getMessage();
            logger.exception(error, e);
            isSuccess = false;
        }

        if (isSuccess) {
            code = Activity.RESULT_OK;
        } else {
            // Only a failure resets the enrollment state; markEnrolled below writes storage only
            // on success.
            PsaManager.getInstance().resetEnroll();
        }

        updateUserIdentificator();

        markEnrolled(isSuccess);

        hideProgress();

        // The listener is called last, after storage, the user identificator and progress have
        // been updated.
        resultListener.onEnrollResult(code, intent);
    }

    private void markEnrolled(boolean isSuccess) {
        if (isSuccess) {
            // Only success writes the enrolled state; failure leaves storage untouched.
            secureStorage.setEnrolled(2);
        }
    }

    private void logError(final PsaErrorData errorData, final Exception e) {
        final String message = errorData.getMessage();
        logger.exception(message, e);
    }

    /**
     * It is error method. It should be called in case of error.
     * <p>
     * Logs info.
     * Hide progress bar.
     * Generate failed result to cancel
     * </p>
     *
     * @param errorData error data that contains error message
     * @param e         - exception - source of error
     */
    private void failWithError(final PsaErrorData errorData, final Exception e) {
        // Logging comes first; finishEnroll hides progress again and reports the failure.
        logError(errorData, e);
        hideProgress();
        finishEnroll(false, errorData);
    }

    /**
     * Unlike the failure callbacks, this does not post through handler. It runs on whatever thread
     * HttpClient calls back on.
     */
    @Override
    public void onPssRequestSuccess(RequestParams requestParams,
                                    ClientActionResponseWrapper clientResponseWrapper) {
        final ClientActionResponseParser responseParser = new ClientActionResponseParser(createResponseDecryptor(), logger);
        final ClientActionCodeBlock clientActionCodeBlock = responseParser.parsePssResponse(requestParams, clientResponseWrapper);

        // Both null cases call finishEnroll directly, so, unlike failWithError, nothing is logged.
        if (clientActionCodeBlock != null) {
            final PsaData psaData = requestParams.getPsaData();
            if (psaData != null) {
                runCodeBlock(psaData, clientActionCodeBlock);
            } else {
                final PsaErrorData errorData = new PsaErrorData(PsaErrorStatus.PSA_ERROR, "error in psaData");
                finishEnroll(false, errorData);
            }
        } else {
            final PsaErrorData errorData = new PsaErrorData(PsaErrorStatus.PSA_ERROR, "codeBlock is null");
            finishEnroll(false, errorData);
        }
    }

    private void runCodeBlock(PsaData psaData, ClientActionCodeBlock clientActionCodeBlock) {
        final DependenciesEntryPoint entryPoint = createEntryPoint(psaData, clientActionCodeBlock);

        if (codeBlockInteractions.getCodeBlockManager() != null) {
            // A false return goes through onCodeBlockFailed, which posts the failure via handler
            // instead of finishing inline.
            if (!codeBlockInteractions.executeCodeBlock(clientActionCodeBlock, entryPoint, this)) {
                onCodeBlockFailed(DexMessage.FAILED_DEX_EXECUTOR_EXECUTION);
            }
        }
    }

    @Override
    public void onPssRequestFailed(final Exception exception) {
        // Posted through handler so the failure is handled on the handler's thread rather than the
        // HTTP callback's.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final PsaErrorData errorData = PsaErrorFactory.create(exception, "");
                failWithError(errorData, exception);
            }
        });
    }

    @Override
    public void onDexFailed(DexMessage message, boolean isUploadedCodeBlock) {
        final PsaErrorData errorData = PsaErrorFactory.create(message);
        logError(errorData, null);

        hideProgress();

        // Loaded dex is released before finishing with the failure result.
        codeBlockInteractions.releaseDex();

        finishEnroll(false, errorData);
    }

    @Override
    public void onDexSuccess(DexMessage message) {
        finishEnroll(true, null);
    }

    @Override
    public void onCodeBlockFailed(final DexMessage message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final PsaErrorData errorData = PsaErrorFactory.create(message);
                failWithError(errorData, null);
            }
        });
    }
}
