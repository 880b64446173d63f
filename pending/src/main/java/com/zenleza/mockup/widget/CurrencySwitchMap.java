package com.zenleza.mockup.widget;

import com.zenleza.mockup.core.domain.model.common.Currency;

public final class CurrencySwitchMap {
    /**
     * Indexed by Currency ordinal: USD gives 1, EUR gives 2, and every other currency gives 0.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$Currency = new int[Currency.values().length];

    static {
        // Ordinals are read at class initialization, so reordering Currency constants keeps this
        // mapping correct.
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[Currency.USD.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[Currency.EUR.ordinal()] = 2;
    }
}
