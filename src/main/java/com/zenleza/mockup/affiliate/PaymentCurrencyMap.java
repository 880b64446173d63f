/*
 * Numbers PaymentStatus and CurrencyCode values for switches, with one array per enum indexed by
 * ordinal: CANCELED 1, PAID_OUT 2, FOR_PAYMENT 3, and USD 1, EUR 2, RUB 3.
 */
package com.zenleza.mockup.affiliate;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

/*
 *   Ordinal lookup tables for switches over payment statuses and currencies.
 */
public final class PaymentCurrencyMap {
    /**
     * UNKNOWN is left out, so its slot stays 0; with four PaymentStatus constants the array has
     * four entries.
     */
    public static final int[] $SwitchMap$com$epa$mockup$r0$k$a$o_2 = new int[PaymentStatus.values().length];
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$m_2;

    static {
        $SwitchMap$com$epa$mockup$r0$k$a$o_2[PaymentStatus.CANCELED.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$r0$k$a$o_2[PaymentStatus.PAID_OUT.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$r0$k$a$o_2[PaymentStatus.FOR_PAYMENT.ordinal()] = 3;
        // This final field is assigned once, here in the static block.
        $SwitchMap$com$epa$mockup$core$domain$model$common$m_2 = new int[CurrencyCode.values().length];
        $SwitchMap$com$epa$mockup$core$domain$model$common$m_2[CurrencyCode.USD.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$m_2[CurrencyCode.EUR.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$m_2[CurrencyCode.RUB.ordinal()] = 3;
    }
}
