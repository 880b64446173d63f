/*
 * Gives PaymentState constants case numbers through an ordinal-indexed array, built once in the
 * static initialiser.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels;

import com.zenleza.mockup.antifraud.PaymentState;

// Ordinal lookup table for switches over OperationStatus.
public final class AllProcessingStatesSwitchMap {
    /**
     * PENDING, PROCESSING, COMPLETED and FAILED get 1 to 4 in that order, independent of their
     * ordinals. For example, if COMPLETED were ordinal 0, slot 0 would still hold 3; any unlisted
     * constant reads 0.
     */
    public static final int[] $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus = new int[PaymentState.values().length];

    static {
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[PaymentState.PENDING.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[PaymentState.PROCESSING.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[PaymentState.COMPLETED.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[PaymentState.FAILED.ordinal()] = 4;
    }
}
