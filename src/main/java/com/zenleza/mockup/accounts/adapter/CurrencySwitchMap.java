/*
 * Maps the USD, EUR and GBP ordinals to case numbers 1, 2 and 3 so a switch can branch on an int;
 * every other currency code stays at 0.
 */
package com.zenleza.mockup.accounts.adapter;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

// Ordinal lookup table for switches over Currency.
public final class CurrencySwitchMap {
    /**
     * The length follows CurrencyCode.values(), so every ordinal has a slot in the table.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$Currency = new int[CurrencyCode.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.USD.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.EUR.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.GBP.ordinal()] = 3;
    }
}
