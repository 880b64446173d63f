package com.zenleza.mockup.modules.payments.common.status.viewmodels;

import com.zenleza.mockup.payment.dto.exchange.OperationStatus;

// Ordinal lookup table for switches over OperationStatus.
public final class ProcessingStatesSwitchMap {
    /**
     * Maps PENDING, PROCESSING, COMPLETED and FAILED to cases 1 to 4. Any other OperationStatus
     * constant reads 0 and hits the default branch.
     */
    public static final int[] $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus = new int[OperationStatus.values().length];

    static {
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[OperationStatus.PENDING.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[OperationStatus.PROCESSING.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[OperationStatus.COMPLETED.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[OperationStatus.FAILED.ordinal()] = 4;
    }
}
