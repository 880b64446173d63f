package com.zenleza.mockup.feature;

import com.zenleza.mockup.config2.AppConfig;

import org.jetbrains.annotations.NotNull;

/**
 * The app's fixed settings under the names config.AppConfig reads them by. Every value is one of
 * config2.AppConfig's (same count and types: 25 ints, 5 longs, 4 strings, one array), so the two
 * never disagree: timeouts (seconds), job and notification ids, limits, and the server's error
 * codes that the screens compare answers with.
 */
public final class FeatureSettings {

    private final AppConfig values = new AppConfig();

    // Server error codes.
    public int getPinResetOkCode() { return values.getPinResetOkCode(); }
    public int getPinResetOtherOkCode() { return values.getPinResetOtherOkCode(); }
    public int getShortcutRemovedErrorCode() { return values.getShortcutRemovedErrorCode(); }
    public int getServerErrorCode() { return values.getCodeH(); }
    public int getConfirmationNeededErrorCode() { return values.getConfirmationNeededErrorCode(); }
    public int getOperationConfirmedCode() { return values.getOperationConfirmedCode(); }
    public int getPlayServicesErrorCode() { return values.getPlayServicesErrorCode(); }
    public int getExpiredLinkErrorCode() { return values.getCodeL(); }
    public int getAntifraudErrorCode() { return values.getAntifraudErrorCode(); }
    public int getPaymentInProcessCode() { return values.getPaymentInProcessCode(); }
    public int getCodeSentResponseCode() { return values.getCodeSentResponseCode(); }
    /** Same number as getLabel() in text form. */
    public int getRecalculationErrorCode() { return values.getRecalculationErrorCode(); }
    /** Same number as getCurrency() in text form. */
    public int getCodeRejectedErrorCode() { return values.getCodeRejectedErrorCode(); }
    public int getCardActivatedCode() { return values.getCardActivatedCode(); }
    public int getWrongCodeErrorCode() { return values.getWrongCodeErrorCode(); }
    public int getRequestCodeBase() { return values.getCodeW(); }
    public int getPollIntervalSeconds() { return values.getCodeX(); }
    public int getInvalidCredentialsErrorCode() { return values.getCodeY(); }
    public int getSessionLimit() { return values.getCodeZ(); }
    @NotNull
    public int[] getCodes() { return values.getCodes(); }
    @NotNull
    public String getLabel() { return values.getStringQ(); }
    @NotNull
    public String getCurrency() { return values.getStringR(); }

    // Counts, countdowns and job/notification ids.
    public int getHideTotalErrorCode() { return values.getHideTotalErrorCode(); }
    public int getMaxRetries() { return values.getMaxRetries(); }
    public int getUpdateJobId() { return values.getUpdateJobId(); }
    public int getFriendsSyncJobId() { return values.getFriendsSyncJobId(); }
    public int getPushNotificationId() { return values.getPushNotificationId(); }
    public int getCodeResendSeconds() { return values.getCodeResendSeconds(); }

    // Durations: connect, read and write timeouts in seconds, retry interval and delay.
    public long getConnectTimeoutSeconds() { return values.getConnectTimeoutSeconds(); }
    public long getReadTimeoutSeconds() { return values.getReadTimeoutSeconds(); }
    public long getWriteTimeoutSeconds() { return values.getWriteTimeoutSeconds(); }
    public long getRetryInterval() { return values.getRetryInterval(); }
    public long getStartTime() { return values.getRetryDelay(); }

    @NotNull
    public String getDefaultChannel() { return values.getDefaultChannel(); }
    @NotNull
    public String getToken() { return values.getToken(); }
}
