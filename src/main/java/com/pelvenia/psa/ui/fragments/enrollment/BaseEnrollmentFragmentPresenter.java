/*
 * Drives one enrollment attempt. onPresenterReady calls performEnroll, which builds PsaData and a
 * RequestDataFactory in onPrepareData. Once preparation succeeds, it sends a PREPARE_ENROLLMENT
 * request whose response is decrypted as ClientPrepareEnrollmentResponse. The failure paths here
 * (failed preparation, an exception while sending, onFailed, unsuccessful completion) all end in
 * finishEnrollment. finishEnrollment stores registration data on success, closes the screen with a
 * result code and intent, and lowers the idling counter raised in the constructor. Subclasses
 * supply successful completion and the onInstallationIdSet hook.
 */
package com.pelvenia.psa.ui.fragments.enrollment;

import android.app.Activity;
import android.content.Intent;

import com.pelvenia.cmvp.core.viewmodel.EmptyViewModel;
import com.pelvenia.psa.CompleteListener;
import com.pelvenia.psa.DeviceManager;
import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.api.converters.PsaIntentUtils;
import com.pelvenia.psa.api.entities.PsaEnrollResultData;
import com.pelvenia.psa.api.entities.PsaErrorData;
import com.pelvenia.psa.api.entities.SpaEnrollData;
import com.pelvenia.psa.api.enums.PsaErrorStatus;
import com.pelvenia.psa.data.RequestDataFactory;
import com.pelvenia.psa.data.factories.PsaErrorFactory;
import com.pelvenia.psa.dex.common.PsaIdlingResource;
import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.RegistrationData;
import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.data.factories.RandomNPsaFactory;
import com.pelvenia.psa.dex.common.data.factories.RequestParamsFactory;
import com.pelvenia.psa.dex.common.okhttp.HttpClient;
import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.BodyDecryptor;
import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.ResponseDataBodyDecryptor;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.ui.PsaPresenter;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionType;
import com.pelvenia.pss.dto.enroll.ClientPrepareEnrollmentResponse;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * Base presenter for enrollment process.
 */
public abstract class BaseEnrollmentFragmentPresenter extends
        PsaPresenter<ClientPrepareEnrollmentResponse, EmptyViewModel, EnrollmentFragmentViewHelper> {

    /**
     * Shared counter from PsaManager. It is raised in the constructor and lowered at the end of
     * finishEnrollment, so it stays raised until the screen is closed.
     */
    private PsaIdlingResource idlingResource;

    /**
     * Null until onPrepareData reaches its last step; onRelease clears it again.
     */
    private RequestDataFactory requestDataFactory;

    /**
     * Holds the generated enrollment id and external id. It is built in onPrepareData and used
     * both for stored data and for the success intent.
     */
    private PsaEnrollResultData enrollResultData;
    private SpaEnrollData enrollData;
    private FontFamily fontFamily;

    BaseEnrollmentFragmentPresenter(SecureStorage secureStorage,
                                    HttpClient httpClient,
                                    Logger logger,
                                    SpaEnrollData spaEnrollData,
                                    FontFamily fontFamily) {
        super(secureStorage, httpClient, logger);
        enrollData = spaEnrollData;
        this.fontFamily = fontFamily;

        idlingResource = PsaManager.getInstance().getIdlingResource();
        // Matched by the decrement at the end of finishEnrollment; if finishEnrollment never runs,
        // the counter stays raised.
        idlingResource.increment();
    }

    private void sendPrepareEnrollmentRequest() {
        try {
            RequestParams requestParams = null;
            ClientActionRequestWrapper requestWrapper = null;
            if (requestDataFactory != null) {
                // Builds the request parameters for PREPARE_ENROLLMENT, then wraps them into the
                // enrollment action request.
                requestParams = requestDataFactory.generateRequestParams(ClientActionType.PREPARE_ENROLLMENT);
                requestWrapper = requestDataFactory.createActionRequestWrapperEnroll(requestParams);
            }
            performRequest(requestParams, requestWrapper);
        } catch (Exception e) {
            // Any exception while building or sending the request becomes error data, and onFailed
            // then closes the screen as failed.
            onFailed(PsaErrorFactory.create(e, "Prepare enrollment request failed."), e);
        }
    }

    private void updateUserIdentificator() {
        // If onRelease has already cleared enrollData, the identificator is set to null.
        String userIdentificator = enrollData != null ? enrollData.getInstallationId() : null;
        PsaManager.getInstance().setUserIdentificator(userIdentificator);
    }

    private void saveEnrollmentData() {
        SecureStorage secureStorage = getSecureStorage();

        RegistrationData registrationData = null;
        // RegistrationData is built only when both the enrollment input and the result exist;
        // otherwise null is stored.
        if (enrollData != null && enrollResultData != null) {
            registrationData = new RegistrationData(
                    enrollData.getPubPss(),
                    enrollData.getInstallationId(),
                    enrollResultData.getEnrollmentId());
        }
        secureStorage.putRegistrationData(registrationData);
        // The app PNS comes from the input data, while the external id comes from the generated
        // result.
        secureStorage.putAppPNS(enrollData != null ? enrollData.getAppPns() : null);
        secureStorage.putExternalId(enrollResultData != null ? enrollResultData.getExternalId() : null);
    }

    @Override
    protected void completeDexUnsuccessfully(PsaErrorData errorData, DexMessage responseMessage, boolean isKeyGenActive) {
        // Unsuccessful completion ignores the response message and key-generation flag and closes
        // with the given error.
        finishEnrollment(false, errorData);
    }

    @Override
    protected BodyDecryptor<ClientPrepareEnrollmentResponse> createBodyDecryptor() {
        return new ResponseDataBodyDecryptor<>(ClientPrepareEnrollmentResponse.class);
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        // Only non-null values are added; with no enrollData the returned map is empty.
        Map<String, Object> extraParams = new HashMap<>();
        if (enrollData != null) {
            String phoneNumber = enrollData.getPhoneNumber();
            if (phoneNumber != null) {
                extraParams.put("key_enroll_phone_number", phoneNumber);
            }
            String locale = enrollData.getLocale();
            if (locale != null) {
                extraParams.put("key_enroll_locale", locale);
            }
        }
        return extraParams;
    }

    @Override
    public String[] getRequiredPermissions() {
        return PsaManager.getRequiredPermissions();
    }

    @Override
    protected void onFailed(PsaErrorData errorData, Exception cause) {
        // Base handling runs first, then the screen is closed as a failed enrollment.
        super.onFailed(errorData, cause);
        finishEnrollment(false, errorData);
    }

    @Override
    protected void onPrepareData() throws Exception {
        // Both enrollData and its app PNS are required; throwing here stops preparation before any
        // request data is built.
        if (enrollData == null) {
            throw new IllegalStateException("");
        }

        String appPNS = enrollData.getAppPns();
        if (appPNS == null) {
            throw new IllegalStateException("");
        }

        DeviceManager deviceManager = new DeviceManager(getContext());
        // The external id is the device's application id, and DeviceManager derives the enrollment
        // id from it.
        String externalId = deviceManager.getApplicationId();
        String enrollmentId = deviceManager.generateEnrollmentId(externalId);

        enrollResultData = new PsaEnrollResultData(enrollmentId, externalId);

        // The server public key arrives in encoded form inside enrollData and is restored to a
        // PublicKey for PsaData.
        PublicKey publicKey = CryptUtils.Asymmetric.restorePublicKey(enrollData.getPubPss());

        PsaManager psaManager = PsaManager.getInstance();

        PsaData psaData = new PsaData.PsaDataBuilder()
                .setPubPss(publicKey)
                .setEnrollmentId(enrollmentId)
                .setInstallationId(enrollData.getInstallationId())
                .setExternalId(externalId)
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

        RequestParamsFactory requestParamsFactory = new RequestParamsFactory(new RandomNPsaFactory());

        // Assigned last, so it stays null if any earlier step throws.
        requestDataFactory = new RequestDataFactory(psaData, requestParamsFactory);
    }

    @Override
    protected void onPresenterReady() {
        performEnroll();
    }

    @Override
    protected void onRelease() {
        // After release, later calls to saveEnrollmentData or updateUserIdentificator write null
        // values.
        requestDataFactory = null;
        enrollData = null;
        enrollResultData = null;
    }

    public void performEnroll() {
        // Preparation runs in the background. On success the listener sends the prepare request;
        // otherwise it reports a generic PSA_ERROR with no cause.
        prepareDataInBackground(new CompleteListener() {
            @Override
            public void onCompleted(boolean success) {
                if (!success) {
                    PsaErrorData errorData = PsaErrorFactory.create(PsaErrorStatus.PSA_ERROR,
                            "prepareDataInBackground failed");
                    onFailed(errorData, null);
                } else {
                    sendPrepareEnrollmentRequest();
                }
            }
        });
    }

    void finishEnrollment(boolean success, PsaErrorData errorData) {
        Intent resultIntent;

        // On the success path storage is written before the intent is built. An exception anywhere
        // here sets success to false, which yields an error intent and RESULT_CANCELED.
        try {
            if (success && errorData == null) {
                saveEnrollmentData();
                if (enrollResultData != null) {
                    resultIntent = PsaIntentUtils.enrollResultToIntent(enrollResultData);
                } else {
                    // Without result data, an error intent built from null is returned even on the
                    // success path.
                    resultIntent = PsaIntentUtils.psaErrorDataToIntent(null);
                }
            } else {
                resultIntent = PsaIntentUtils.psaErrorDataToIntent(errorData);
            }
        } catch (Exception e) {
            resultIntent = PsaIntentUtils.psaErrorDataToIntent(PsaErrorFactory.create(e, "Enrollment has been completed unsuccessful."));
            getLogger().exception("Enrollment has been completed unsuccessful.", e);
            success = false;
        }

        int resultCode;
        if (success) {
            resultCode = Activity.RESULT_OK;
        } else {
            // A failed enrollment resets PsaManager's enrollment state before the screen closes.
            PsaManager.getInstance().resetEnroll();
            resultCode = Activity.RESULT_CANCELED;
        }

        // The identificator and the subclass hook are updated before progress is hidden and the
        // screen is closed, and the idling counter is lowered last.
        updateUserIdentificator();
        onInstallationIdSet(success);
        getViewHelper().hideProgress();
        getScreen().closeScreen(resultCode, resultIntent);

        idlingResource.decrement();
    }

    /**
     * Called from finishEnrollment with the final success value, after the user identificator has
     * been updated.
     */
    protected abstract void onInstallationIdSet(boolean success);

}
