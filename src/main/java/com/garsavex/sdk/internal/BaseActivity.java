package com.garsavex.sdk.internal;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import mobi.evraren.garsavex.R;
import mobi.evraren.garsavex.data.SessionArguments;
import mobi.evraren.garsavex.util.LanguageCountryLocale;
import mobi.evraren.garsavex.util.LocaleStore;

/**
 * Base of the flow's screens: reads the session from the intent, gives the session's services,
 * asks before leaving and returns the flow's result to the host.
 */
public abstract class BaseActivity extends ComponentActivity {
    public static final String EXTRA_SESSION_ARGUMENTS = "EXTRA_SESSION_ARGUMENTS";
    public static final String EXTRA_SESSION_UUID = "EXTRA_SESSION_UUID";
    public static final String EXTRA_FEATURE_FLAGS = "EXTRA_FEATURE_FLAGS";
    public static final String EXTRA_FLOW_SESSION = "EXTRA_FLOW_SESSION";
    public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";

    public interface BaseActivityListener {
        void exitConfirmed();
    }

    /** Gives the language the flow is shown in now. */
    public interface LanguageProvider {
        LanguageCountryLocale getLanguage();
    }

    protected final LanguageProvider languageProvider = LocaleStore::selected;

    protected SessionArguments sessionArguments;
    /** The SDK's services, for the screens that read them as a field; null without a session. */
    protected SdkServices apiService;
    /** The session's services, for the capture screen that reads them as a field; null without a session. */
    protected SessionServices verificationContext;
    private int flowStatus;
    private FeatureFlags featureFlags;
    private String sessionUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sessionArguments = intent.getParcelableExtra(EXTRA_SESSION_ARGUMENTS);
        featureFlags = (FeatureFlags) intent.getSerializableExtra(EXTRA_FEATURE_FLAGS);
        sessionUuid = intent.getStringExtra(EXTRA_SESSION_UUID);
        apiService = sessionArguments != null ? getSdkServices() : null;
        verificationContext = sessionArguments != null ? getSessionServices() : null;
        initialize(savedInstanceState == null, savedInstanceState);
    }

    protected void initialize(boolean isNewState, Bundle savedInstanceState) {
        onCreateContent(sessionArguments != null, savedInstanceState);
    }

    protected void onCreateContent(boolean success, Bundle savedState) {
        onCreated(success, savedState);
    }

    /** onCreateContent under the name the capture screen overrides. */
    protected void onCreated(boolean success, Bundle savedState) {
        initPresenter(savedState != null, savedState);
    }

    /** onCreateContent under the name the country screen overrides: builds its presenter. */
    protected void initPresenter(boolean restored, Bundle savedState) {
    }

    public SessionArguments getSessionArguments() {
        return sessionArguments;
    }

    public FeatureFlags getFeatureFlags() {
        return featureFlags;
    }

    public String getSessionUuid() {
        return sessionUuid;
    }

    /** The session's arguments, flags and uuid under the names the Kotlin screens call. */
    public SessionArguments sessionArguments() {
        return sessionArguments;
    }

    public FeatureFlags featureFlags() {
        return featureFlags;
    }

    public String sessionUuid() {
        return sessionUuid;
    }

    /** The session uuid and the flags under the names the intro and document screens use. */
    public String getSessionInfo() {
        return sessionUuid;
    }

    public String getSdkInvokeId() {
        return sessionUuid;
    }

    public String getSessionToken() {
        return sessionUuid;
    }

    public FeatureFlags getSettings() {
        return featureFlags;
    }

    /** getSessionUuid under the name the upload screen uses. */
    public String getSessionId() {
        return sessionUuid;
    }

    /** Whether back may close the screen by itself; screens that must ask first say no. */
    protected boolean isBackAllowed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (isBackAllowed()) {
            super.onBackPressed();
        }
    }

    /** The flow's status that finishSession hands to the host with the result. */
    public void setFlowStatus(int status) {
        flowStatus = status;
    }

    public SessionServices getSessionServices() {
        return SessionLifecycle.sessionServices(sessionArguments);
    }

    public SdkServices getSdkServices() {
        return SessionLifecycle.sdkServices(sessionArguments);
    }

    public SdkServices getServices() {
        return getSdkServices();
    }

    public SessionServices getDependencies() {
        return getSessionServices();
    }

    public SdkServices sessionServices() {
        return getSdkServices();
    }

    /** The server's calls, with the session's analytics, as the intro screen hands them on. */
    public BackendClient getBackendClient() {
        return new BackendClient(getSdkServices().getApi(), getSdkServices().getAnalytics());
    }

    /** Asks whether to leave the flow; a yes goes to the listener. */
    public void confirmExit(BaseActivityListener listener, ScreenType screen, ExitSource source, FlowSession flowSession) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.vrff_exit_confirmation)
                .setPositiveButton(R.string.vrff_exit_yes, (dialog, which) -> listener.exitConfirmed())
                .setNegativeButton(R.string.vrff_exit_no, null)
                .show();
    }

    /** confirmExit under the name the country screen uses. */
    public void showExitDialog(BaseActivityListener listener, ScreenType screen, ExitSource source, FlowSession flowSession) {
        confirmExit(listener, screen, source, flowSession);
    }

    /** A screen's loading failed: the message with a retry, which goes to the given callback. */
    public void handleError(Runnable retry, ScreenType screen, ExitSource source, FlowSession flowSession) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.vrff_error_title)
                .setCancelable(false)
                .setPositiveButton(R.string.vrff_retry, (dialog, which) -> retry.run())
                .show();
    }

    /** confirmExit under the name the upload and document screens use. */
    public void showExitConfirmation(BaseActivityListener listener, ScreenType screen, ExitSource source, FlowSession flowSession) {
        confirmExit(listener, screen, source, flowSession);
    }

    /** finishSession under the name the upload screen uses. */
    public void closeFlow(boolean success, int resultCode, FlowSession flowSession) {
        finishSession(success, resultCode, flowSession);
    }

    /** finishSession under the names the country, document and intro screens use. */
    public void handleError(boolean success, int resultCode, FlowSession flowSession) {
        finishSession(success, resultCode, flowSession);
    }

    public void finishVerification(boolean success, int resultCode, FlowSession flowSession) {
        finishSession(success, resultCode, flowSession);
    }

    public void finishWithResult(boolean success, int resultCode, FlowSession flowSession) {
        finishSession(success, resultCode, flowSession);
    }

    /** Ends the flow: the host gets the result code with the success flag and the session. */
    public void finishSession(boolean success, int resultCode, FlowSession flowSession) {
        Intent data = new Intent()
                .putExtra("success", success)
                .putExtra(EXTRA_SESSION_UUID, sessionUuid)
                .putExtra(EXTRA_FLOW_SESSION, flowSession)
                .putExtra("status", flowStatus)
                .putExtra(EXTRA_RESULT_CODE, resultCode);
        setResult(resultCode, data);
        finish();
    }

    public static Intent putSessionExtras(Intent intent, SessionArguments sessionArguments, String sessionUuid, FeatureFlags featureFlags) {
        return intent.putExtra(EXTRA_SESSION_ARGUMENTS, sessionArguments)
                .putExtra(EXTRA_SESSION_UUID, sessionUuid)
                .putExtra(EXTRA_FEATURE_FLAGS, featureFlags);
    }

    public static Intent putArguments(Intent intent, SessionArguments sessionArguments, String sessionUuid, FeatureFlags featureFlags) {
        return putSessionExtras(intent, sessionArguments, sessionUuid, featureFlags);
    }

    public static Intent addSessionExtras(Intent intent, SessionArguments sessionArguments, String sessionUuid, FeatureFlags featureFlags) {
        return putSessionExtras(intent, sessionArguments, sessionUuid, featureFlags);
    }

    public static Intent putBaseExtras(Intent intent, SessionArguments sessionArguments, String sessionUuid, FeatureFlags featureFlags) {
        return putSessionExtras(intent, sessionArguments, sessionUuid, featureFlags);
    }

    public static Intent populateIntentArguments(Intent intent, SessionArguments sessionArguments, String sessionUuid, FeatureFlags featureFlags) {
        return putSessionExtras(intent, sessionArguments, sessionUuid, featureFlags);
    }
}
