/*
 * Holds the app-wide configuration as a single shared object reached through the static instance
 * field. Construction pulls four holders from Providers: an environment, FeatureSettings, an
 * endpoint holder and DurationConfig. Every getter forwards to one of them, except the two
 * expired-request codes, which return a fixed 410. Numeric response and error codes, job ids,
 * timeouts and retry settings come from FeatureSettings. URLs, the client id and secret and other
 * string keys come from the endpoint holder. Time spans and the prompt and ignore thresholds come
 * from DurationConfig.
 */
package com.zenleza.mockup.config;

import com.zenleza.mockup.feature.FeatureSettings;

import org.jetbrains.annotations.NotNull;

/**
 * Because the class is final and its constructor is private, it can only exist as the instance
 * below. Implementing EnvironmentProvider lets that instance be passed wherever only an
 * environment name is needed.
 */
public final class AppConfig implements EnvironmentProvider {

    /**
     * Built during class initialization, before INSTANCE and codeResendSeconds are assigned. The
     * constructor's field initializers trigger the static setup of Providers, so the holders kept
     * here are the same objects Providers returns to any other caller.
     */
    public static final AppConfig instance = new AppConfig();

    /** The same instance, under the name the contracts read it by. */
    public static final AppConfig INSTANCE = instance;

    private final ProductionEnvironment environment = Providers.getEnvironment();
    private final FeatureSettings preferences = Providers.getPreferences();
    private final DebugConfigValues endpoints = Providers.getEndpoints();
    private final DurationConfig durations = Providers.getDurations();

    private AppConfig() {
    }

    /**
     * The two codes on which a PIN reset request (PinSetInteractor.requestAccessCode) counts as done.
     */
    public int getPinResetOkCode() { return preferences.getPinResetOkCode(); }
    public int getPinResetOtherOkCode() { return preferences.getPinResetOtherOkCode(); }

    public int getShortcutRemovedErrorCode() { return preferences.getShortcutRemovedErrorCode(); }
    public int getServerErrorCode() { return preferences.getServerErrorCode(); }

    public int getConfirmationNeededErrorCode() { return preferences.getConfirmationNeededErrorCode(); }
    public int getOperationConfirmedCode() { return preferences.getOperationConfirmedCode(); }

    @NotNull
    public String getDefaultChannel() { return preferences.getDefaultChannel(); }
    @NotNull
    public String getCardTermsUrl() { return endpoints.getCardTermsUrl(); }
    @NotNull
    public String getClientId() { return endpoints.getClientId(); }

    @NotNull
    public String getClientSecret() { return endpoints.getClientSecret(); }
    @NotNull
    public String getDomain() { return endpoints.getDomain(); }
    @NotNull
    public String getApiEndpoint() { return endpoints.getApiEndpoint(); }
    @NotNull
    public String getHomePageUrl() { return endpoints.getHomePageUrl(); }
    public int getPlayServicesErrorCode() { return preferences.getPlayServicesErrorCode(); }
    public int getUpdateJobId() { return preferences.getUpdateJobId(); }
    public int getPushNotificationId() { return preferences.getPushNotificationId(); }

    @NotNull
    public String getMixpanelToken() { return endpoints.getMixpanelToken(); }
    @NotNull
    public String getNewsImageUrl() { return endpoints.getNewsImageUrl(); }
    public long getStartTime() { return preferences.getStartTime(); }
    @NotNull
    public String getPolicyPageUrl() {
        return endpoints.getPolicyPageUrl();
    }
    /**
     * Returns FeatureSettings.getToken(), not a value looked up from the platform; whatever that
     * getter yields is reported as the package name.
     */
    @NotNull
    public String getPackageName() {
        return preferences.getToken();
    }
    /**
     * This value is also copied once, widened to long, into the static codeResendSeconds below
     * during class initialization. That field must stay declared after instance: if it were placed
     * before it, instance would still be null when read and class initialization would fail with a
     * NullPointerException.
     */
    public int getCodeResendSeconds() { return preferences.getCodeResendSeconds(); }

    /** The code resend wait in seconds (getCodeResendSeconds), for the callers that read it off the class. */
    public static final long codeResendSeconds = instance.getCodeResendSeconds();
    @NotNull
    public String getScaEndpoint() { return endpoints.getScaEndpoint(); }
    @NotNull
    public String getInstallationId() { return endpoints.getInstallationId(); }
    @NotNull
    public String getScaPubPss() { return endpoints.getScaPubPss(); }
    @NotNull
    public String getStaticDomain() { return endpoints.getStaticDomain(); }

    /**
     * Fulfils EnvironmentProvider by delegating to the ProductionEnvironment from Providers, so it
     * returns "Production".
     */
    @Override
    @NotNull
    public String getEnvironment() { return environment.getEnvironment(); }

    @NotNull
    public String recaptchaSiteKey() { return endpoints.getRecaptchaSiteKey(); }
    @NotNull
    public String getStaticEndpoint() { return endpoints.getStaticEndpoint(); }
    /**
     * Getters ending in Millis that read durations return milliseconds computed in DurationConfig;
     * for example, getHourMillis gives 3,600,000. getMinPromptSessions, getMinIgnoreSessions and
     * getMinPromptEvents read the same holder but return plain counts of 3, 5 and 10.
     */
    public long getHourMillis() { return durations.getHourMillis(); }
    public int getFriendsSyncJobId() { return preferences.getFriendsSyncJobId(); }
    public long getMinPromptSessions() { return durations.getMinPromptSessions(); }
    public int getMaxRetries() { return preferences.getMaxRetries(); }
    public long getMinIgnoreSessions() { return durations.getMinIgnoreSessions(); }
    public long getRetryIntervalMillis() { return preferences.getRetryInterval(); }
    public long getWeekMillis() { return durations.getWeekMillis(); }
    public long getConnectTimeoutSeconds() { return preferences.getConnectTimeoutSeconds(); }
    public long getThreeDayMillis() { return durations.getThreeDayMillis(); }
    public long getReadTimeoutSeconds() { return preferences.getReadTimeoutSeconds(); }
    public long getMinPromptEvents() { return durations.getMinPromptEvents(); }
    public long getWriteTimeoutSeconds() { return preferences.getWriteTimeoutSeconds(); }
    public long getSixtyDayMillis() { return durations.getSixtyDayMillis(); }
    public long getNinetyDayMillis() { return durations.getNinetyDayMillis(); }
    public long getThirtyDayMillis() { return durations.getThirtyDayMillis(); }

    public int getExpiredLinkErrorCode() { return preferences.getExpiredLinkErrorCode(); }
    /**
     * Returns the array from FeatureSettings.getCodes() directly, with no copy made here, so a
     * caller that writes into it writes into whatever that getter returned.
     */
    @NotNull
    public int[] getNetworkErrorCodes() { return preferences.getCodes(); }
    public int getAntifraudErrorCode() { return preferences.getAntifraudErrorCode(); }
    public int getPaymentInProcessCode() { return preferences.getPaymentInProcessCode(); }
    public int getCodeSentResponseCode() { return preferences.getCodeSentResponseCode(); }

    public int getRecalculationErrorCode() { return preferences.getRecalculationErrorCode(); }
    public int getCodeRejectedErrorCode() { return preferences.getCodeRejectedErrorCode(); }
    public int getCardActivatedCode() { return preferences.getCardActivatedCode(); }
    public int getWrongCodeErrorCode() { return preferences.getWrongCodeErrorCode(); }
    public int getRequestCodeBase() { return preferences.getRequestCodeBase(); }
    public int getHideTotalErrorCode() { return preferences.getHideTotalErrorCode(); }
    public int getPollIntervalSeconds() { return preferences.getPollIntervalSeconds(); }
    public int getInvalidCredentialsErrorCode() { return preferences.getInvalidCredentialsErrorCode(); }
    public int getSessionLimit() { return preferences.getSessionLimit(); }
    @NotNull
    public String getLabel() { return preferences.getLabel(); }
    @NotNull
    public String getCurrency() { return preferences.getCurrency(); }

    /** Error code of the server's answer when a restore or confirmation session has expired. */
    public int getSessionExpiredCode() { return 410; }

    /** Error code of the server's answer when a device-linking request has expired. */
    public int getLinkExpiredCode() { return 410; }
}
