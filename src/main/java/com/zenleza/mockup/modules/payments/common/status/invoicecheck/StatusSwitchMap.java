/*
 * Maps each InvoiceState constant to a case number through an array indexed by ordinal. The array
 * is filled once, when the class is first initialised, and a caller reads table[state.ordinal()]
 * and branches on the result.
 */
package com.zenleza.mockup.modules.payments.common.status.invoicecheck;

import com.zenleza.mockup.core.domain.model.common.InvoiceState;

// Ordinal lookup table for switches over TransactionStatus.
public final class StatusSwitchMap {
    /**
     * The length equals InvoiceState.values().length, so any ordinal indexes in range. The eight
     * listed constants get 1 to 8, and a constant added to the enum later would read 0, a value
     * none of the assigned keys share.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus = new int[InvoiceState.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[InvoiceState.WAITING_FOR_AUTOMATIC_ADMISSION.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[InvoiceState.WAITING_FOR_MANUAL_ADMISSION.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[InvoiceState.SUCCEED.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[InvoiceState.REFUNDED.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[InvoiceState.BLOCKED.ordinal()] = 5;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[InvoiceState.REJECTED.ordinal()] = 6;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[InvoiceState.OPEN.ordinal()] = 7;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[InvoiceState.PAY.ordinal()] = 8;
    }
}
