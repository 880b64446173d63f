package com.zenleza.mockup.dashboard.transactions;

import com.zenleza.mockup.core.domain.model.common.TransactionDirection;
import com.zenleza.mockup.core.domain.model.common.TransactionStatus;

// Switch lookup tables for transaction directions and statuses.
public final class StatusMap {
    /**
     * Each table is sized from its enum's values(), so adding constants never overflows it.
     * Unlisted constants stay 0 and match no case.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection = new int[TransactionDirection.values().length];
    /**
     * Both status tables are filled identically: AUTH_DECLINE 1, REFUND_AUTH_DECLINE 2,
     * WAIT_CONFIRMATION 3, REFUND_WAIT_CONFIRMATION 4.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus;
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$;

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection[TransactionDirection.IN.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection[TransactionDirection.OUT.ordinal()] = 2;
        // Status arrays are created in the static block, not at declaration. Each must exist
        // before its first entry is written.
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus = new int[TransactionStatus.values().length];
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.AUTH_DECLINE.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.REFUND_AUTH_DECLINE.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.WAIT_CONFIRMATION.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionStatus.REFUND_WAIT_CONFIRMATION.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$ = new int[TransactionStatus.values().length];
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$[TransactionStatus.AUTH_DECLINE.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$[TransactionStatus.REFUND_AUTH_DECLINE.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$[TransactionStatus.WAIT_CONFIRMATION.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$[TransactionStatus.REFUND_WAIT_CONFIRMATION.ordinal()] = 4;
    }
}
