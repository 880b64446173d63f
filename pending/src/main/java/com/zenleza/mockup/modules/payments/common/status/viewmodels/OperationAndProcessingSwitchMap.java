package com.zenleza.mockup.modules.payments.common.status.viewmodels;

import com.zenleza.mockup.payment.dto.exchange.OperationStatus;
import com.zenleza.mockup.status.common.model.ResultStatus;

// Ordinal lookup tables for switches over ResultStatus and OperationStatus.
public final class OperationAndProcessingSwitchMap {
    public static final int[] $SwitchMap$com$epa$mockup$status$common$model$ResultStatus = new int[ResultStatus.values().length];
    /**
     * The table is indexed by ordinals of the imported OperationStatus, whatever the field name
     * says. It is assigned once, in the static block.
     */
    public static final int[] $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus;

    static {
        // SUCCESS is unlabelled here and reads 0, so it takes the default branch rather than a
        // case.
        $SwitchMap$com$epa$mockup$status$common$model$ResultStatus[ResultStatus.WAITING.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$status$common$model$ResultStatus[ResultStatus.FAILED.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus = new int[OperationStatus.values().length];
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[OperationStatus.FAILED.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[OperationStatus.COMPLETED.ordinal()] = 2;
    }
}
