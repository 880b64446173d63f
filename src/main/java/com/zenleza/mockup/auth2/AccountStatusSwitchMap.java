/*
 * Builds an int table once, at class initialization, indexed by ClientStatus ordinal, and gives
 * eight statuses the numbers 1 to 8. Ordinals are read at run time, so reordering the enum leaves
 * each status on its number.
 */
package com.zenleza.mockup.auth2;

import com.zenleza.mockup.core.domain.model.common.ClientStatus;

// Ordinal lookup table for switches over account statuses.
public final class AccountStatusSwitchMap {
    /**
     * Sized to the whole enum, so every ordinal is in range. A status not set below reads 0, the
     * int default.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus = new int[ClientStatus.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[ClientStatus.EMAIL_NOT_CONFIRMED.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[ClientStatus.NOT_APPROVED.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[ClientStatus.WAITING_MANUAL_REGISTRATION.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[ClientStatus.APPROVED.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[ClientStatus.LEAD.ordinal()] = 5;
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[ClientStatus.REJECTED.ordinal()] = 6;
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[ClientStatus.BANNED.ordinal()] = 7;
        $SwitchMap$com$epa$mockup$core$domain$model$common$AccountStatus[ClientStatus.BLOCKED.ordinal()] = 8;
    }
}
