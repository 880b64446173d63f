/*
 * Carries the amount, resulting balance and fee of one calculation, each starting at zero.
 */
package com.zenleza.mockup.cardlimits;

import com.zenleza.mockup.limits.calc.Money;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

import java.io.Serializable;
import java.math.RoundingMode;

public class OperationAmounts implements Serializable{
    public Money amount;
    public Money balance;
    public Money fee;

    public OperationAmounts() {
        amount = Money.ZERO;
        balance = Money.ZERO;
        fee = Money.ZERO;
        CurrencyCode currencyCode = CurrencyCode.USD;
    }

    /**
     * Rescales each non-null field and returns this, so a calculator can round and pass the same
     * object to OperationResult.ok in one step; null fields stay null.
     */
    public OperationAmounts round(int scale, RoundingMode roundingMode) {
        if (amount != null) {
            amount = amount.withScale(scale, roundingMode);
        }
        if (balance != null) {
            balance = balance.withScale(scale, roundingMode);
        }
        if (fee != null) {
            fee = fee.withScale(scale, roundingMode);
        }
        return this;
    }
}
