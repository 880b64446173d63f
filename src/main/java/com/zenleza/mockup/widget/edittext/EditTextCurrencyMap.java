/*
 * Uses the same ordinal-indexed scheme with its own numbering: USD is 1 and EUR is 2, the reverse
 * of CurrencyOrdinalMap, while RUB and every other constant read 0.
 */
package com.zenleza.mockup.widget.edittext;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

public final class EditTextCurrencyMap {
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$Currency = new int[CurrencyCode.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.USD.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Currency[CurrencyCode.EUR.ordinal()] = 2;
    }
}
