/*
 * Supplies the text and icon id that the implemented ResourceProvider interface asks for on the
 * authorization screen, biometric prompt, enrollment screen and screenshots notification. Most
 * values are looked up as string resources through ResourceUtils on each call, and a few are fixed
 * empty strings. The authorization title and transaction details come from the arguments map of
 * the TransactionInfo passed in, with keys matched ignoring case. The title falls back to a
 * resource chosen by operation type. The class holds no state.
 */
package com.zenleza.mockup.sca.core;

import android.text.SpannableStringBuilder;

import com.zenleza.mockup.core.utils.ResourceUtils;
import com.zenleza.mockup.format.HtmlFormatter;
import com.zenleza.mockup.sca.DrawableIds2;
import com.zenleza.mockup.sca.StringResourceIds;
import com.pelvenia.psa.dex.common.data.dto.gui_data.OperationType;
import com.pelvenia.psa.dex.common.data.dto.gui_data.TransactionInfo;
import com.pelvenia.psa.dex.common.ui.ResourceProvider;

import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScaResourceProvider implements ResourceProvider {
    @Override
    public int provideScreenshotsNotificationIconId() {
        // The screenshots notification uses the launcher drawable id as its icon.
        return DrawableIds2.ic_launcher;
    }

    @NotNull
    @Override
    public String provideScreenshotsNotificationText() {
        return "";
    }

    @NotNull
    @Override
    public String provideTextForAuthScreenTitle(@Nullable TransactionInfo info) {

        // First, take the value of the first argument whose key equals OperationTitle ignoring
        // case, so operationtitle or OPERATIONTITLE also match; a null info, a null map or a
        // missing key leaves text null.
        String text = null;
        if (info != null && info.arguments != null) {
            Set<Map.Entry<String, String>> entries = info.arguments.entrySet();
            Map.Entry<String, String> entry = null;
            if (entries != null) {
                for (Map.Entry<String, String> elem : entries) {
                    if (StringsKt.equals(elem.getKey(), "OperationTitle", true)) {
                        entry = elem;
                        break;
                    }
                }
            }
            // A matching key with a null value also leaves text null, so the operation-type
            // fallback below still runs.
            if (entry != null) {
                text = entry.getValue();
            }
        }

        if (text != null) {
            return text;
        }

        OperationType operationType = null;

        if (info != null) {
            operationType = info.operationType;
        }

        // Second, Authorization and TwoFactorAuthorization get the login title; any other type, a
        // null type or a null info reaches the payment title below. Example: an info with no
        // arguments and type Authorization returns the login confirmation title.
        if (operationType != null) {
            switch (operationType) {
                case Authorization:
                case TwoFactorAuthorization:
                    return ResourceUtils.getString(StringResourceIds.sca_auth_screen_confirm_login_title, null, 2, null);
                default:
                    break;
            }
        }
        return ResourceUtils.getString(StringResourceIds.sca_auth_screen_confirm_payment_title, null, 2, null);
    }

    @NotNull
    @Override
    public SpannableStringBuilder provideTextForTransactionDetails(@Nullable TransactionInfo info) {
        // Same lookup as for the title, using the OperationDetails key ignoring case; only the
        // first matching entry is used.
        String details = null;
        if (info != null && info.arguments != null) {
            Set<Map.Entry<String, String>> entries = info.arguments.entrySet();
            Map.Entry<String, String> entry = null;
            if (entries != null) {
                for (Map.Entry<String, String> elem : entries) {
                    if (StringsKt.equals(elem.getKey(), "OperationDetails", true)) {
                        entry = elem;
                        break;
                    }
                }
            }
            if (entry != null) {
                details = entry.getValue();
            }
        }

        // The value found is treated as HTML and turned into styled text. With no value, including
        // a key mapped to null, an empty builder is returned rather than null, which keeps the
        // NotNull contract.
        return details == null ?
                new SpannableStringBuilder() :
                new SpannableStringBuilder(HtmlFormatter.INSTANCE.fromHtmlCompat(details));
    }

    @NotNull
    @Override
    public String provideTextForPaymentDetailsButton() {
        return ResourceUtils.getString(StringResourceIds.sca_auth_mass_payment_details, null, 2, null);
    }

    @NotNull
    @Override
    public String provideScreenshotsChannelName() {
        return "";
    }

    @NotNull
    @Override
    public String provideTextForBiometricPromtCancelButton() {
        // Uses the common dialog cancel label rather than a prompt-specific string.
        return ResourceUtils.getString(StringResourceIds.btn_dialog_common_cancel, null, 2, null);
    }

    @NotNull
    @Override
    public String provideTextForBiometricPromtDescription() {
        return "";
    }

    @NotNull
    @Override
    public String provideTextForBiometricPromtSubTitle() {
        return ResourceUtils.getString(StringResourceIds.sca_biometric_prompt_subtitle, null, 2, null);
    }

    @NotNull
    @Override
    public String provideTextForBiometricPromtTitle() {
        return ResourceUtils.getString(StringResourceIds.sca_biometric_prompt_title, null, 2, null);
    }

    @NotNull
    @Override
    public String provideTextForAuthorizationProgressView() {
        return "";
    }

    @NotNull
    @Override
    public String provideTextForConfirmBiometricButton() {
        return ResourceUtils.getString(StringResourceIds.sca_auth_screen_confirm_biometric_btn, null, 2, null);
    }

    @NotNull
    @Override
    public String provideTextForConfirmButton() {
        return ResourceUtils.getString(StringResourceIds.sca_auth_screen_confirm_btn, null, 2, null);
    }

    @NotNull
    @Override
    public String provideTextForEnrollmentDescription() {
        return ResourceUtils.getString(StringResourceIds.sca_enrollment_description, null, 2, null);
    }

    @NotNull
    @Override
    public String provideTextForEnrollmentTitle() {
        return ResourceUtils.getString(StringResourceIds.sca_enrollment_title, null, 2, null);
    }

    @NotNull
    @Override
    public String provideTextForFee() {
        return ResourceUtils.getString(StringResourceIds.content_common_fee, null, 2, null);
    }

    @NotNull
    @Override
    public String provideTextForRecipient() {
        return ResourceUtils.getString(StringResourceIds.content_common_recipient, null, 2, null);
    }
}
