/*
 * Lookup table from CurrencyCode ordinal to a case number: USD gives 1, EUR gives 2, and every
 * other currency keeps the array default 0.
 */
package com.zenleza.mockup.widget;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

public final class CurrencySwitchMap {
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$Currency = new int[CurrencyCode.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.USD.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.EUR.ordinal()] = 2;
    }
}
