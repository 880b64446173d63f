/*
 * Gives four InvoiceState constants case numbers in an ordinal-indexed array built at class
 * initialisation: BLOCKED 1, REJECTED 2, REFUNDED 3, SUCCEED 4.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels;

import com.zenleza.mockup.core.domain.model.common.InvoiceState;

// Ordinal lookup table for switches over TransactionStatus.
public final class PaymentStatusSwitchMap {
    /**
     * OPEN, PAY, WAITING_FOR_AUTOMATIC_ADMISSION and WAITING_FOR_MANUAL_ADMISSION stay at 0, so a
     * lookup for them matches none of the four keys.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus = new int[InvoiceState.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[InvoiceState.BLOCKED.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[InvoiceState.REJECTED.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[InvoiceState.REFUNDED.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[InvoiceState.SUCCEED.ordinal()] = 4;
    }
}
