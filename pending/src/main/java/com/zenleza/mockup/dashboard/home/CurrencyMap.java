package com.zenleza.mockup.dashboard.home;

import com.zenleza.mockup.core.domain.model.common.Currency;

// Switch lookup table for currencies.
public final class CurrencyMap {
    /**
     * Indexed by ordinal: USD maps to 1, EUR to 2, every other currency to 0.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$Currency = new int[Currency.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[Currency.USD.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[Currency.EUR.ordinal()] = 2;
    }
}
