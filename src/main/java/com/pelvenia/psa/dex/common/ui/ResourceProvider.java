/*
 * Contract for an implementer that supplies the texts the UI shows: plain strings, one int icon id
 * for the screenshots notification, and span-styled transaction details. Callers depend only on
 * this interface, so wording and resources can change without touching the screens.
 */
package com.pelvenia.psa.dex.common.ui;

import android.text.SpannableStringBuilder;

import com.pelvenia.psa.dex.common.data.dto.gui_data.TransactionInfo;

public interface ResourceProvider {
    String provideTextForEnrollmentTitle();

    String provideTextForEnrollmentDescription();

    String provideTextForBiometricPromtTitle();

    String provideTextForBiometricPromtSubTitle();

    String provideTextForBiometricPromtDescription();

    String provideTextForBiometricPromtCancelButton();

    String provideTextForConfirmBiometricButton();

    String provideTextForAuthorizationProgressView();

    /**
     * Returns a SpannableStringBuilder so the text built from transactionInfo can carry styling
     * spans, not just plain characters.
     */
    SpannableStringBuilder provideTextForTransactionDetails(TransactionInfo transactionInfo);

    String provideTextForFee();

    String provideTextForPaymentDetailsButton();

    String provideTextForAuthScreenTitle(TransactionInfo transactionInfo);

    /**
     * The only method that returns a resource id rather than text.
     */
    int provideScreenshotsNotificationIconId();

    String provideScreenshotsNotificationText();

    String provideScreenshotsChannelName();

    String provideTextForRecipient();

    String provideTextForConfirmButton();
}
