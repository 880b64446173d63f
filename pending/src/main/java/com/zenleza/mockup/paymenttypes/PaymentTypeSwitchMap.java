package com.zenleza.mockup.paymenttypes;

import com.zenleza.mockup.payment.type.PaymentType;

// Ordinal lookup table used by switches over PaymentType.
public final class PaymentTypeSwitchMap {
    /**
     * Only two payment types get case numbers. Every other ordinal maps to 0 and takes the default
     * branch.
     */
    public static final int[] $SwitchMap$com$epa$mockup$payment$type$PaymentType = new int[PaymentType.values().length];

    static {
        $SwitchMap$com$epa$mockup$payment$type$PaymentType[PaymentType.INTERNAL_PAYMENT.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$payment$type$PaymentType[PaymentType.TRANSFER_TO_WEBMONEY.ordinal()] = 2;
    }
}
