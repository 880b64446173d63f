/*
 * Supplies the user-facing texts for the authorization, enrollment, biometric prompt and
 * screenshot notification screens, reading almost all of them from string resources through the
 * stored Context. Only the transaction details text is computed: describeTransaction picks a
 * resource by operation type and, for mass payments, fills in the number of payments. The
 * progress-view text is an empty string, and the notification icon is a platform drawable.
 */
package com.pelvenia.psa.dex.ui.texts;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.pelvenia.psa.dex.common.data.dto.gui_data.TransactionInfo;
import com.pelvenia.psa.dex.common.ui.ResourceProvider;
import com.pelvenia.psa.dex.design.R;

public class TransactionResourceProvider implements ResourceProvider {
    /**
     * Strings are looked up on each call rather than cached, so they follow this Context's current
     * resources.
     */
    private Context context;
    public TransactionResourceProvider(Context context) {
        this.context = context;
    }

    /**
     * Maps the operation type to a description. Types without a case fall through to the default
     * description, and a null operationType throws NullPointerException from the switch.
     */
    private String describeTransaction(TransactionInfo transactionInfo) {
        switch (transactionInfo.operationType) {
            case PaymentOperationConfirm:
                return context.getString(R.string.default_transaction_description_payment);
            case MassPayment:
                // The value counts payments rather than adding up amounts. A null list gives 0,
                // and a list of 3 entries fills the resource placeholder with 3.
                int sum = 0;
                if (transactionInfo.paymentInfoList != null) {
                    sum = transactionInfo.paymentInfoList.size();
                }
                return context.getString(R.string.default_transaction_description_payment_mass, sum);
            case Authorization:
                return context.getString(R.string.long_transaction_description);
        }
        return context.getString(R.string.default_transaction_description);
    }

    @Override
    public String provideTextForAuthScreenTitle(TransactionInfo transactionInfo) {
        // The transactionInfo argument is ignored, so every transaction gets the same title.
        return context.getString(R.string.auth_transaction_title);
    }

    @Override
    public String provideTextForAuthorizationProgressView() {
        return "";
    }

    @Override
    public String provideTextForConfirmButton() {
        return context.getString(R.string.auth_button_authorize);
    }

    @Override
    public String provideTextForConfirmBiometricButton() {
        return context.getString(R.string.auth_button_biometric);
    }

    @Override
    public String provideTextForEnrollmentTitle() {
        return context.getString(R.string.enroll_title);
    }

    @Override
    public String provideTextForEnrollmentDescription() {
        return context.getString(R.string.enroll_description);
    }

    @Override
    public String provideTextForBiometricPromtTitle() {
        return context.getString(R.string.biometric_promt_title);
    }

    @Override
    public String provideTextForBiometricPromtSubTitle() {
        return context.getString(R.string.biometric_promt_sub_title);
    }

    @Override
    public String provideTextForBiometricPromtDescription() {
        return context.getString(R.string.biometric_promt_description);
    }

    @Override
    public String provideTextForBiometricPromtCancelButton() {
        return context.getString(R.string.biometric_promt_cancel_button);
    }

    @Override
    public String provideTextForRecipient() {
        return context.getString(R.string.recipient);
    }

    @Override
    public String provideTextForFee() {
        return context.getString(R.string.fee);
    }

    @Override
    public String provideTextForPaymentDetailsButton() {
        return context.getString(R.string.payment_details_button);
    }

    @Override
    public SpannableStringBuilder provideTextForTransactionDetails(TransactionInfo transactionInfo) {
        String desc = describeTransaction(transactionInfo);
        return new SpannableStringBuilder(desc);
    }

    @Override
    public String provideScreenshotsChannelName() {
        return context.getString(R.string.screenshot_service_channel_name);
    }

    @Override
    public int provideScreenshotsNotificationIconId() {
        // The icon comes from the Android platform resources, not from this app's R class.
        return android.R.drawable.ic_menu_camera;
    }

    @Override
    public String provideScreenshotsNotificationText() {
        return context.getString(R.string.screenshot_service_content_title);
    }
}
