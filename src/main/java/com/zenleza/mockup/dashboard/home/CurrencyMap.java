/*
 * Labels USD as 1 and EUR as 2 by ordinal. Every other CurrencyCode, including RUB, reads 0.
 */
package com.zenleza.mockup.dashboard.home;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

// Switch lookup table for currencies.
public final class CurrencyMap {
    /**
     * Sized from CurrencyCode.values(), so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$Currency = new int[CurrencyCode.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.USD.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.EUR.ordinal()] = 2;
    }
}
