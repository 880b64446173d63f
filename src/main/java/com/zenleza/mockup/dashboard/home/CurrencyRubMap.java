/*
 * Labels USD as 1, EUR as 2 and RUB as 3 by ordinal. Any other CurrencyCode constant reads the int
 * default of 0.
 */
package com.zenleza.mockup.dashboard.home;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

// Switch lookup table for currencies, including RUB.
public final class CurrencyRubMap {
    /**
     * The length follows CurrencyCode.values() at class initialization, so each ordinal fits.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$Currency = new int[CurrencyCode.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.USD.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.EUR.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.RUB.ordinal()] = 3;
    }
}
