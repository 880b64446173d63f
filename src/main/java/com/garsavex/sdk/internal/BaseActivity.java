package com.garsavex.sdk.internal;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import mobi.evraren.garsavex.R;
import mobi.evraren.garsavex.data.SessionArguments;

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

    protected SessionArguments sessionArguments;
    /** The SDK's services, for the screens that read them as a field; null without a session. */
    protected SdkServices apiService;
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
        initialize(savedInstanceState == null, savedInstanceState);
    }

    protected void initialize(boolean isNewState, Bundle savedInstanceState) {
        onCreateContent(sessionArguments != null, savedInstanceState);
    }

    protected void onCreateContent(boolean success, Bundle savedState) {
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

    /** Asks whether to leave the flow; a yes goes to the listener. */
    public void confirmExit(BaseActivityListener listener, ScreenType screen, ExitSource source, FlowSession flowSession) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.vrff_exit_confirmation)
                .setPositiveButton(R.string.vrff_exit_yes, (dialog, which) -> listener.exitConfirmed())
                .setNegativeButton(R.string.vrff_exit_no, null)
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

    public static Intent putBaseExtras(Intent intent, SessionArguments sessionArguments, String sessionUuid, FeatureFlags featureFlags) {
        return putSessionExtras(intent, sessionArguments, sessionUuid, featureFlags);
    }

    public static Intent populateIntentArguments(Intent intent, SessionArguments sessionArguments, String sessionUuid, FeatureFlags featureFlags) {
        return putSessionExtras(intent, sessionArguments, sessionUuid, featureFlags);
    }
}
