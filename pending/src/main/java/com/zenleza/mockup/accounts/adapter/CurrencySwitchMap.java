package com.zenleza.mockup.accounts.adapter;

import com.zenleza.mockup.core.domain.model.common.Currency;

// Ordinal lookup table for switches over Currency.
public final class CurrencySwitchMap {
    /**
     * Sized by Currency.values(), so every ordinal is in range; currencies other than USD, EUR and
     * GBP read 0.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$Currency = new int[Currency.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[Currency.USD.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[Currency.EUR.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[Currency.GBP.ordinal()] = 3;
    }
}
