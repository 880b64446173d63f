package com.zenleza.mockup.modules.payments.common.status.viewmodels;

import com.zenleza.mockup.core.domain.model.common.TransactionStatus;

// Ordinal lookup table for switches over TransactionStatus.
public final class PaymentStatusSwitchMap {
    /**
     * Only BLOCKED, REJECTED, REFUNDED and SUCCEED get labels 1 to 4. OPEN, PAY and the waiting
     * states read 0 and fall to the default branch.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus = new int[TransactionStatus.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.BLOCKED.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.REJECTED.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.REFUNDED.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.SUCCEED.ordinal()] = 4;
    }
}
