/*
 * Builds user-facing error text for currency exchange checks. It overrides the empty-amount,
 * minimum and maximum cases and passes every other error to DefaultErrorMessage. A null context
 * yields an empty string before any lookup.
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
 * Implementation of [DefaultErrorMessage] for [OperationType2.CurrencyExchange] operations.
 */
public class CurrencyExchangeErrorMessage extends DefaultErrorMessage {
    /**
     * Holds the same LimitsCache that the constructor also passes to the parent.
     */
    private LimitsCache provider;

    public CurrencyExchangeErrorMessage(LimitsCache provider) {
        super(provider);
        this.provider = provider;
    }

    @Override
    public String getErrorMessage(Context context, CheckError error, CurrencyCode currency) {
        if (context == null) {
            return "";
        }

        switch (error) {
            case AMOUNT_IS_NOT_POSITIVE:
            // Unlike the default, the processed-amount case reuses the plain empty-sum text rather
            // than the with-fee message.
            case PROCESSED_AMOUNT_IS_NOT_POSITIVE:
                return context.getString(StringResources.error_edittext_common_sum_empty);
            case AMOUNT_LESS_THAN_MIN_LIMIT:
            case PROCESSED_AMOUNT_LESS_THAN_MIN_LIMIT:
                // The limit minimum is wrapped in Money, rounded to cents and turned back into a
                // double. It is then formatted with the currency and substituted into the resource
                // string.
                Limit limit = provider.getLimit(currency);
                Money text = new Money(limit.getMin());
                return String.format(
                        context.getString(StringResources.error_edittext_sum_given_less_than),
                        MoneyFormatter.formatCurrency(text.roundToCents().doubleValue(), currency)
                );
            case AMOUNT_EXCEED_MAX_LIMIT:
            case PROCESSED_AMOUNT_EXCEED_MAX_LIMIT:
                Limit limit2 = provider.getLimit(currency);
                Money text2 = new Money(limit2.getMax());
                return String.format(
                        context.getString(StringResources.error_edittext_sum_given_greater_than),
                        MoneyFormatter.formatCurrency(text2.roundToCents().doubleValue(), currency)
                );
            default:
                // Balance errors and any unlisted error get the default texts, so changes made
                // there apply here too.
                return super.getErrorMessage(context, error, currency);
        }
    }
}
