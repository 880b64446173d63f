/*
 * Gives two PaymentMethod constants the numbers 1 and 2 by ordinal. The array is sized by
 * values().length, so any ordinal is in range, and all other constants stay 0.
 */
package com.zenleza.mockup.transfer.business;

public final class PaymentTypeSwitchMap {
    public static final int[] paymentMethodOrdinals = new int[com.zenleza.mockup.template.PaymentMethod.values().length];

    static {
        paymentMethodOrdinals[com.zenleza.mockup.template.PaymentMethod.INTERNAL_PAYMENT.ordinal()] = 1;
        paymentMethodOrdinals[com.zenleza.mockup.template.PaymentMethod.TRANSFER_TO_WEBMONEY.ordinal()] = 2;
    }
}
