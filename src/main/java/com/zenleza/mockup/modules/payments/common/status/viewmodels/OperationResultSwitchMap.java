/*
 * Maps UploadStatusCode constants to case numbers by ordinal: SUCCESS reads 1, FAILED reads 2, and
 * any other code, WAITING included, reads the default 0.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels;

import com.zenleza.mockup.model.transfer.UploadStatus.UploadStatusCode;

// Ordinal lookup table for switches over ResultStatus.
public final class OperationResultSwitchMap {
    public static final int[] $SwitchMap$com$epa$mockup$status$common$model$ResultStatus = new int[UploadStatusCode.values().length];

    static {
        $SwitchMap$com$epa$mockup$status$common$model$ResultStatus[UploadStatusCode.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$status$common$model$ResultStatus[UploadStatusCode.FAILED.ordinal()] = 2;
    }
}
