/*
 * Holds two ordinal-indexed lookup tables filled in one static initialiser. UploadStatusCode
 * SUCCESS, FAILED and WAITING map to 1, 2 and 3, and InvoiceState SUCCEED maps to 1.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels;

import com.zenleza.mockup.core.domain.model.common.InvoiceState;
import com.zenleza.mockup.model.transfer.UploadStatus.UploadStatusCode;

// Ordinal lookup tables for switches over ResultStatus and TransactionStatus.
public final class ViewModelStatusSwitchMap {
    public static final int[] $SwitchMap$com$epa$mockup$status$common$model$ResultStatus = new int[UploadStatusCode.values().length];
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus;

    static {
        $SwitchMap$com$epa$mockup$status$common$model$ResultStatus[UploadStatusCode.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$status$common$model$ResultStatus[UploadStatusCode.FAILED.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$status$common$model$ResultStatus[UploadStatusCode.WAITING.ordinal()] = 3;
        // Created inside the static block after the first table is filled. Only SUCCEED is set, so
        // a lookup for any other InvoiceState, such as REFUNDED, returns 0.
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus = new int[InvoiceState.values().length];
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[InvoiceState.SUCCEED.ordinal()] = 1;
    }
}
