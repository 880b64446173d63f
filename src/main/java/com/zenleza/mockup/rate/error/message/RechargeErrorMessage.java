/*
 * Supplies recharge-specific texts for the non-processed empty, minimum and maximum amount errors.
 * Every other error, including all processed-amount variants, goes to DefaultErrorMessage. A null
 * context yields an empty string first.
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
 * Implementation of [DefaultErrorMessage] for [OperationType2.RechargeFromWebmoney] operations.
 */
public class RechargeErrorMessage extends DefaultErrorMessage {
    /**
     * The same reference that the constructor passes to the parent's provider field.
     */
    private LimitsCache provider3;

    public RechargeErrorMessage(LimitsCache provider3) {
        super(provider3);
        this.provider3 = provider3;
    }

    @Override
    public String getErrorMessage(Context context, CheckError error, CurrencyCode currency) {

        if (context == null) {
            return "";
        }

        switch (error) {

            case AMOUNT_IS_NOT_POSITIVE:
                return context.getString(StringResources.error_edittext_common_sum_empty);

            // Only the plain amount case is handled here. For example,
            // PROCESSED_AMOUNT_LESS_THAN_MIN_LIMIT falls through to the default and gets the
            // with-fee payment-limit text instead of this one.
            case AMOUNT_LESS_THAN_MIN_LIMIT:
                Limit limit = provider3.getLimit(currency);
                Money text = new Money(limit.getMin());
                return String.format(
                        context.getString(StringResources.error_edittext_sum_less_than),
                        MoneyFormatter.formatCurrency(text.roundToCents().doubleValue(), currency)
                );

            case AMOUNT_EXCEED_MAX_LIMIT:
                // The maximum is rounded to cents through Money before formatting, as for the
                // minimum above.
                Limit limit2 = provider3.getLimit(currency);
                Money text2 = new Money(limit2.getMax());
                return String.format(
                        context.getString(StringResources.error_edittext_sum_greater_than),
                        MoneyFormatter.formatCurrency(text2.roundToCents().doubleValue(), currency)
                );
            default:
                // Balance errors and BALANCE_IS_NOT_POSITIVE also get their texts from the parent.
                return super.getErrorMessage(context, error, currency);
        }
    }
}
