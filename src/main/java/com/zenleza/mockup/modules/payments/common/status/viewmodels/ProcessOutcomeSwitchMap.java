/*
 * Converts a PaymentState to a case key by indexing this array with its ordinal. COMPLETED yields
 * 1 and FAILED yields 2, while PENDING, PROCESSING and any other constant yield 0.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels;

import com.zenleza.mockup.antifraud.PaymentState;

// Ordinal lookup table for switches over OperationStatus.
public final class ProcessOutcomeSwitchMap {
    public static final int[] $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus = new int[PaymentState.values().length];

    static {
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[PaymentState.COMPLETED.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[PaymentState.FAILED.ordinal()] = 2;
    }
}
