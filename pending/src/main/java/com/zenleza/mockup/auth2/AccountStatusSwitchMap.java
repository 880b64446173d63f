package com.zenleza.mockup.auth2;

import com.zenleza.mockup.core.domain.model.common.AccountStatus;

// Ordinal lookup table for switches over account statuses.
public final class AccountStatusSwitchMap {
    /**
     * The eight listed statuses get distinct numbers from 1 to 8 in listing order. Any
     * AccountStatus constant not listed reads 0. The length follows values().length, so added
     * constants never overflow the array.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus = new int[AccountStatus.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[AccountStatus.EMAIL_NOT_CONFIRMED.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[AccountStatus.NOT_APPROVED.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[AccountStatus.WAITING_MANUAL_REGISTRATION.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[AccountStatus.APPROVED.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[AccountStatus.LEAD.ordinal()] = 5;
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[AccountStatus.REJECTED.ordinal()] = 6;
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[AccountStatus.BANNED.ordinal()] = 7;
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[AccountStatus.BLOCKED.ordinal()] = 8;
    }
}
