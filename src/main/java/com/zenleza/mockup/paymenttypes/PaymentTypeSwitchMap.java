/*
 * Maps INTERNAL_PAYMENT to 1 and the other listed transfer method to 2 for switch statements;
 * every other PaymentMethod constant reads 0, which matches no case.
 */
package com.zenleza.mockup.paymenttypes;

import com.zenleza.mockup.template.PaymentMethod;

// Ordinal lookup table used by switches over PaymentMethod.
public final class PaymentTypeSwitchMap {
    public static final int[] $SwitchMap$com$epa$mockup$payment$type$PaymentType = new int[PaymentMethod.values().length];

    static {
        $SwitchMap$com$epa$mockup$payment$type$PaymentType[PaymentMethod.INTERNAL_PAYMENT.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$payment$type$PaymentType[PaymentMethod.TRANSFER_TO_WEBMONEY.ordinal()] = 2;
    }
}
