/*
 * Turns each listed TransferMethod constant into a number from 1 to 10 by indexing an int array
 * with the constant's ordinal, so a switch on the looked-up number can branch per method. The
 * ordinals are read when the class is initialized, so the table follows the enum's current order.
 */
package com.zenleza.mockup.transfer.business;

public final class TransferTargetSwitchMap {
    /**
     * Sized from values().length so any ordinal is in range. Constants not listed below keep
     * Java's default 0, which is distinct from the numbers 1 to 10 assigned there.
     */
    public static final int[] transferMethodOrdinals = new int[com.zenleza.mockup.bankfield.help.TransferMethod.values().length];

    static {
        transferMethodOrdinals[com.zenleza.mockup.bankfield.help.TransferMethod.CURRENCY_EXCHANGE.ordinal()] = 1;
        transferMethodOrdinals[com.zenleza.mockup.bankfield.help.TransferMethod.MY_EPA_CARD_IN.ordinal()] = 2;
        transferMethodOrdinals[com.zenleza.mockup.bankfield.help.TransferMethod.ANOTHER_PERSON.ordinal()] = 3;
        transferMethodOrdinals[com.zenleza.mockup.bankfield.help.TransferMethod.EXTERNAL_CARD_IN.ordinal()] = 4;
        transferMethodOrdinals[com.zenleza.mockup.bankfield.help.TransferMethod.TO_WEBMONEY.ordinal()] = 5;
        transferMethodOrdinals[com.zenleza.mockup.bankfield.help.TransferMethod.BANK_ACCOUNT_IN.ordinal()] = 6;
        transferMethodOrdinals[com.zenleza.mockup.bankfield.help.TransferMethod.TO_YANDEX.ordinal()] = 7;
        transferMethodOrdinals[com.zenleza.mockup.bankfield.help.TransferMethod.TO_QIWI.ordinal()] = 8;
        transferMethodOrdinals[com.zenleza.mockup.bankfield.help.TransferMethod.TO_MOBILE_PHONE.ordinal()] = 9;
        transferMethodOrdinals[com.zenleza.mockup.bankfield.help.TransferMethod.TO_VK.ordinal()] = 10;
    }
}
