package com.zenleza.mockup.modules.payments.common.status.invoicecheck;

import com.zenleza.mockup.core.domain.model.common.TransactionStatus;

// Ordinal lookup table for switches over TransactionStatus.
public final class StatusSwitchMap {
    /**
     * Sized by values().length, so every TransactionStatus ordinal is a valid index. Constants not
     * assigned below stay 0, which no case label uses, so they reach the default branch.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus = new int[TransactionStatus.values().length];

    static {
        // The values 1 to 8 are the case labels the switch sites match on. Renumbering an entry
        // changes which branch runs.
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.WAITING_FOR_AUTOMATIC_ADMISSION.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.WAITING_FOR_MANUAL_ADMISSION.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.SUCCEED.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.REFUNDED.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.BLOCKED.ordinal()] = 5;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.REJECTED.ordinal()] = 6;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.OPEN.ordinal()] = 7;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.PAY.ordinal()] = 8;
    }
}
