/*
 * Picks the error-message provider for an operation type and hands each provider the same
 * LimitsCache for looking up limits.
 */
package com.zenleza.mockup.rate.error.factory;

import com.zenleza.mockup.cardlimits.LimitsCache;
import com.zenleza.mockup.cardlimits.OperationType2;
import com.zenleza.mockup.rate.error.message.CurrencyExchangeErrorMessage;
import com.zenleza.mockup.rate.error.message.DefaultErrorMessage;
import com.zenleza.mockup.rate.error.message.ErrorMessageProvider;
import com.zenleza.mockup.rate.error.message.RechargeErrorMessage;

/**
 * Produces [ErrorMessageProvider] implementations.
 */
public class ErrorMessageFactory {

    public static ErrorMessageProvider create(OperationType2 type, LimitsCache provider) {

        // Each call returns a new provider, and every type other than the two listed gets
        // DefaultErrorMessage. A null type throws NullPointerException from the switch.
        switch (type) {

            case CurrencyExchange:
                return new CurrencyExchangeErrorMessage(provider);

            case RechargeFromWebmoney:
                return new RechargeErrorMessage(provider);

            default:
                return new DefaultErrorMessage(provider);
        }

    }
}
