/*
 * Maps each CurrencyCode to a small case number through its ordinal: EUR to 1, USD to 2, RUB to 3;
 * every other constant stays at the int default 0.
 */
package com.zenleza.mockup.widget;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

public final class CurrencyOrdinalMap {
    /**
     * Sized from CurrencyCode.values(), so every constant's ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$Currency = new int[CurrencyCode.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.EUR.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.USD.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.RUB.ordinal()] = 3;
    }
}
