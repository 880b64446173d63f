/*
 * Holds fixed settings as final instance fields with constant initializers, each read through a
 * getter that returns the field as stored. These cover network timeouts, a retry count, interval
 * and delay, job and notification ids, a notification channel name, a token string, a code-resend
 * period and many integer response and error codes. The only value built from another member is
 * the codes array. With no setters, a value changes only by editing its initializer, and every
 * AppConfig instance carries the same values.
 */
package com.zenleza.mockup.config2;

import org.jetbrains.annotations.NotNull;

public final class AppConfig {
    @NotNull
    private final String token = "YOUR_SITE_KEY";
    /**
     * The three network timeouts are named in seconds and all set to 90, but each has its own
     * getter, so one can change without the others.
     */
    private final long connectTimeoutSeconds = 90;
    private final long readTimeoutSeconds = 90;
    private final long writeTimeoutSeconds = 90;
    /**
     * These two are the only negative codes in this class; every other code is positive.
     */
    private final int pinResetOkCode = -403;
    private final int pinResetOtherOkCode = -401;
    private final int shortcutRemovedErrorCode = 11001;
    private final int codeH = 30050;
    private final int confirmationNeededErrorCode = 29002;
    private final int operationConfirmedCode = 29015;
    private final int playServicesErrorCode = 53003;
    private final int codeL = 29003;
    private final int antifraudErrorCode = 29011;
    private final int paymentInProcessCode = 40009;
    @NotNull
    private final int[] codes = {20049, 20051, 20053, 20095, getAntifraudErrorCode()};
    private final int codeSentResponseCode = 20127;
    /**
     * stringQ and stringR hold the same numbers as recalculationErrorCode and codeRejectedErrorCode
     * in text form, so both forms must change together.
     */
    @NotNull
    private final String stringQ = "20110";
    @NotNull
    private final String stringR = "20113";
    private final int recalculationErrorCode = 20110;
    private final int codeRejectedErrorCode = 20113;
    private final int cardActivatedCode = 10092;
    private final int wrongCodeErrorCode = 13009;
    private final int codeW = 13010;
    private final int codeX = 34004;
    private final int codeY = 30023;
    private final int codeZ = 19055;
    @NotNull
    private final String defaultChannel = "notification_channel_default";
    private final int hideTotalErrorCode = 14;
    /**
     * retryInterval (3000) and retryDelay (7) carry no unit in the code and are not derived from
     * each other, so changing one leaves the other as is.
     */
    private final long retryInterval = 3000;
    private final int maxRetries = 3;
    private final int updateJobId = 101;
    private final int friendsSyncJobId = 102;
    private final int pushNotificationId = 17;
    private final long retryDelay = 7;
    /**
     * The resend period is named in seconds and set to 30.
     */
    private final int codeResendSeconds = 30;

    public long getRetryDelay() {
        return this.retryDelay;
    }

    @NotNull
    public String getToken() {
        return this.token;
    }

    public int getCodeResendSeconds() {
        return this.codeResendSeconds;
    }

    public int getUpdateJobId() {
        return this.updateJobId;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public long getRetryInterval() {
        return this.retryInterval;
    }

    public long getConnectTimeoutSeconds() {
        return this.connectTimeoutSeconds;
    }

    public long getReadTimeoutSeconds() {
        return this.readTimeoutSeconds;
    }

    public long getWriteTimeoutSeconds() {
        return this.writeTimeoutSeconds;
    }

    public int getPinResetOkCode() {
        return this.pinResetOkCode;
    }

    @NotNull
    public int[] getCodes() {
        return this.codes;
    }

    public int getCodeY() {
        return this.codeY;
    }

    public int getShortcutRemovedErrorCode() {
        return this.shortcutRemovedErrorCode;
    }

    public int getCodeH() {
        return this.codeH;
    }

    public int getWrongCodeErrorCode() {
        return this.wrongCodeErrorCode;
    }

    public int getCodeL() {
        return this.codeL;
    }

    public int getCardActivatedCode() {
        return this.cardActivatedCode;
    }

    public int getConfirmationNeededErrorCode() {
        return this.confirmationNeededErrorCode;
    }

    public int getCodeW() {
        return this.codeW;
    }

    public int getPlayServicesErrorCode() {
        return this.playServicesErrorCode;
    }

    public int getAntifraudErrorCode() {
        return this.antifraudErrorCode;
    }

    public int getCodeSentResponseCode() {
        return this.codeSentResponseCode;
    }

    public int getPaymentInProcessCode() {
        return this.paymentInProcessCode;
    }

    @NotNull
    public String getStringQ() {
        return this.stringQ;
    }

    @NotNull
    public String getStringR() {
        return this.stringR;
    }

    public int getCodeRejectedErrorCode() {
        return this.codeRejectedErrorCode;
    }

    public int getRecalculationErrorCode() {
        return this.recalculationErrorCode;
    }

    public int getCodeX() {
        return this.codeX;
    }

    public int getPinResetOtherOkCode() {
        return this.pinResetOtherOkCode;
    }

    public int getCodeZ() {
        return this.codeZ;
    }

    public int getOperationConfirmedCode() {
        return this.operationConfirmedCode;
    }

    @NotNull
    public String getDefaultChannel() {
        return this.defaultChannel;
    }

    public int getPushNotificationId() {
        return this.pushNotificationId;
    }

    public int getFriendsSyncJobId() {
        return this.friendsSyncJobId;
    }

    public int getHideTotalErrorCode() {
        return this.hideTotalErrorCode;
    }
}
