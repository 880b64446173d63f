/*
 * Holds three ordinal-to-case tables used by switches: two over TransferDirection with opposite
 * numbering, and one over TransactionDetailState. Any entry not assigned stays 0, which matches no
 * case.
 */
package com.zenleza.mockup.e1.transaction;

import com.zenleza.mockup.core.domain.model.common.TransferDirection;
import com.zenleza.mockup.core.domain.model.common.TransactionDetailState;

// Ordinal lookup tables used by switches over direction and state.
public final class LinkSwitchMap {
    /**
     * This TransferDirection is the core model enum imported above, not the one in e1.navigation.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection = new int[TransferDirection.values().length];
    /**
     * Declared without an initializer; the static block creates it after the first table. It
     * numbers OUT as 1 and IN as 2, the reverse of the table above.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection$;
    /**
     * Only four states get a case: AUTH_DECLINE 1, REFUND_AUTH_DECLINE 2, WAIT_CONFIRMATION 3 and
     * REFUND_WAIT_CONFIRMATION 4. Any other state reads 0.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionState;

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection[TransferDirection.IN.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection[TransferDirection.OUT.ordinal()] = 2;
        // Both later arrays are filled in the static block, so they are complete before any switch
        // reads them.
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection$ = new int[TransferDirection.values().length];
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection$[TransferDirection.OUT.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection$[TransferDirection.IN.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionState = new int[TransactionDetailState.values().length];
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionState[TransactionDetailState.AUTH_DECLINE.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionState[TransactionDetailState.REFUND_AUTH_DECLINE.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionState[TransactionDetailState.WAIT_CONFIRMATION.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionState[TransactionDetailState.REFUND_WAIT_CONFIRMATION.ordinal()] = 4;
    }
}
