package com.zenleza.mockup.e1.transaction;

import com.zenleza.mockup.core.domain.model.common.TransactionDirection;
import com.zenleza.mockup.core.domain.model.common.TransactionState;

// Ordinal lookup tables used by switches over direction and state.
public final class LinkSwitchMap {
    /**
     * Each table maps an enum ordinal to a case number starting at 1. Ordinals not listed stay 0
     * and match no case.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection = new int[TransactionDirection.values().length];
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection$;
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionState;

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection[TransactionDirection.IN.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection[TransactionDirection.OUT.ordinal()] = 2;
        // This second direction table numbers OUT first, so the same direction gets different
        // numbers in the two tables.
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection$ = new int[TransactionDirection.values().length];
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection$[TransactionDirection.OUT.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection$[TransactionDirection.IN.ordinal()] = 2;
        // Only four states are listed, and every other state reads 0.
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionState = new int[TransactionState.values().length];
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionState[TransactionState.AUTH_DECLINE.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionState[TransactionState.REFUND_AUTH_DECLINE.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionState[TransactionState.WAIT_CONFIRMATION.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionState[TransactionState.REFUND_WAIT_CONFIRMATION.ordinal()] = 4;
    }
}
