/*
 * Turns a limit-check error into a localized message for any operation, pulling the limit minimum
 * or maximum from a LimitsCache when the message needs an amount. Subclasses override
 * getErrorMessage for their own cases and delegate the rest here. A null context returns an empty
 * string, and so does any error not listed in the switch.
 */
package com.zenleza.mockup.rate.error.message;

import android.content.Context;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.core.domain.model.common.Limit;
import com.zenleza.mockup.format.MoneyFormatter;
import com.zenleza.mockup.cardlimits.CheckError;
import com.zenleza.mockup.cardlimits.LimitsCache;
import com.zenleza.mockup.cardlimits.StringResources;
import com.zenleza.mockup.limits.calc.Money;

/**
 * Default implementation of [ErrorMessageProvider] for any operations.
 */
public class DefaultErrorMessage implements ErrorMessageProvider {

    /**
     * Package-private and shared with subclasses, although the shown subclasses also keep their
     * own copy of the same reference.
     */
    LimitsCache provider;

    public DefaultErrorMessage(LimitsCache provider) {
        this.provider = provider;
    }

    @Override
    public String getErrorMessage(Context context, CheckError error, CurrencyCode currency) {

        if (context == null) {
            return "";
        }

        switch (error) {

            case AMOUNT_IS_NOT_POSITIVE:
                return context.getString(StringResources.error_edittext_common_sum_empty);

            // Only this case differs from its plain counterpart, using the with-fee snackbar text.
            case PROCESSED_AMOUNT_IS_NOT_POSITIVE:
                return context.getString(StringResources.error_snackbar_transfer_sum_with_fee_empty);

            case AMOUNT_EXCEED_BALANCE:
            case PROCESSED_AMOUNT_EXCEED_BALANCE:
                return context.getString(StringResources.error_edittext_transfer_sum_and_fee_exceed_balance);

            case AMOUNT_LESS_THAN_MIN_LIMIT:
            case PROCESSED_AMOUNT_LESS_THAN_MIN_LIMIT:
                // The minimum is rounded to cents through Money, formatted with the currency and
                // placed into the with-fee payment-limit template. The maximum case below does the
                // same.
                Limit limit = provider.getLimit(currency);
                Money text = new Money(limit.getMin());
                return String.format(
                        context.getString(StringResources.content_common_payment_limit_min_with_fee),
                        MoneyFormatter.formatCurrency(text.roundToCents().doubleValue(), currency)
                );

            case AMOUNT_EXCEED_MAX_LIMIT:
            case PROCESSED_AMOUNT_EXCEED_MAX_LIMIT:
                Limit limit2 = provider.getLimit(currency);
                Money text2 = new Money(limit2.getMax());
                return String.format(
                        context.getString(StringResources.content_common_payment_limit_max_with_fee),
                        MoneyFormatter.formatCurrency(text2.roundToCents().doubleValue(), currency)
                );
            case BALANCE_IS_NOT_POSITIVE:
                return context.getString(StringResources.error_edittext_finance_balance_not_positive);

            // Any unlisted error yields an empty string, the same result as a null context.
            default:
                return "";
        }
    }
}
