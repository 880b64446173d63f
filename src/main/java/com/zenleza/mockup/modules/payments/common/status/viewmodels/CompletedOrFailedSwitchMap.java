/*
 * Maps PaymentState constants to case numbers in an ordinal-indexed array. Only COMPLETED (1) and
 * FAILED (2) are set, so any other state, PENDING among them, reads 0.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels;

import com.zenleza.mockup.antifraud.PaymentState;

// Ordinal lookup table for switches over OperationStatus.
public final class CompletedOrFailedSwitchMap {
    public static final int[] $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus = new int[PaymentState.values().length];

    static {
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[PaymentState.COMPLETED.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[PaymentState.FAILED.ordinal()] = 2;
    }
}
