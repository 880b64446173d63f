/*
 * Turns each OperationStatus constant into a small case number via table[status.ordinal()], so
 * branching depends on fixed keys rather than on ordinals that shift if the enum is reordered.
 */
package com.zenleza.mockup.modules.payments.common.status.invoicecheck;

import com.zenleza.mockup.payment.dto.exchange.OperationStatus;

// Ordinal lookup table for switches over ProcessingStatus.
public final class PaymentResultSwitchMap {
    /**
     * Sized from values() when the class loads, so every constant has a slot; Pending, Completed
     * and Failed get 1, 2 and 3, and the rest keep the int default 0.
     */
    public static final int[] $SwitchMap$com$epa$mockup$data$payments$api$model$ProcessingStatus = new int[OperationStatus.values().length];

    static {
        $SwitchMap$com$epa$mockup$data$payments$api$model$ProcessingStatus[OperationStatus.Pending.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$data$payments$api$model$ProcessingStatus[OperationStatus.Completed.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$data$payments$api$model$ProcessingStatus[OperationStatus.Failed.ordinal()] = 3;
    }
}
