package com.zenleza.mockup.modules.payments.common.status.viewmodels;

import com.zenleza.mockup.status.common.model.ResultStatus;

// Ordinal lookup table for switches over ResultStatus.
public final class OperationResultSwitchMap {
    /**
     * WAITING and any other ResultStatus stay 0, so only SUCCESS and FAILED get their own branch.
     */
    public static final int[] $SwitchMap$com$epa$mockup$status$common$model$ResultStatus = new int[ResultStatus.values().length];

    static {
        $SwitchMap$com$epa$mockup$status$common$model$ResultStatus[ResultStatus.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$status$common$model$ResultStatus[ResultStatus.FAILED.ordinal()] = 2;
    }
}
