/*
 * Holds two ordinal-indexed tables, one for UploadStatusCode and one for PaymentState, each
 * turning a constant into a case number. Both are filled in one static initialiser when the class
 * is first used.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels;

import com.zenleza.mockup.antifraud.PaymentState;
import com.zenleza.mockup.model.transfer.UploadStatus.UploadStatusCode;

// Ordinal lookup tables for switches over ResultStatus and OperationStatus.
public final class OperationAndProcessingSwitchMap {
    /**
     * Only WAITING (1) and FAILED (2) are set; SUCCESS and any other code read 0.
     */
    public static final int[] $SwitchMap$com$epa$mockup$status$common$model$ResultStatus = new int[UploadStatusCode.values().length];
    public static final int[] $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus;

    static {
        $SwitchMap$com$epa$mockup$status$common$model$ResultStatus[UploadStatusCode.WAITING.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$status$common$model$ResultStatus[UploadStatusCode.FAILED.ordinal()] = 2;
        // Assigned in the static block rather than at declaration, but still before any caller can
        // read it. Here FAILED gets 1 and COMPLETED gets 2, the reverse of the other PaymentState
        // tables.
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus = new int[PaymentState.values().length];
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[PaymentState.FAILED.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$repository$payments$operation$model$OperationStatus[PaymentState.COMPLETED.ordinal()] = 2;
    }
}
