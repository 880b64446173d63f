/*
 * Maps CurrencyCode ordinals to case numbers: USD gives 1, EUR gives 2, and every other code keeps
 * the array default 0.
 */
package com.zenleza.mockup.cardorder;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

/* Ordinal-to-case table used by switches over CurrencyCode. */
public final class CurrencyMap {
    /**
     * Sized from values(), so indexing by any CurrencyCode ordinal stays in bounds.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$CurrencyCode = new int[CurrencyCode.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$CurrencyCode[CurrencyCode.USD.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$CurrencyCode[CurrencyCode.EUR.ordinal()] = 2;
    }
}
