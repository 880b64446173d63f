/*
 * Three int tables indexed by ordinal. TransferDirection IN and OUT map to 1 and 2. Two separate
 * TransactionDetailState tables each map AUTH_DECLINE, REFUND_AUTH_DECLINE, WAIT_CONFIRMATION and
 * REFUND_WAIT_CONFIRMATION to 1 to 4. Any unlisted constant reads 0.
 */
package com.zenleza.mockup.dashboard.transactions;

import com.zenleza.mockup.core.domain.model.common.TransferDirection;
import com.zenleza.mockup.core.domain.model.common.TransactionDetailState;

// Switch lookup tables for transaction directions and statuses.
public final class StatusMap {
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection = new int[TransferDirection.values().length];
    /**
     * This is a blank final, so Java requires the static block to assign it exactly once before it
     * can be used.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus;
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$;

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection[TransferDirection.IN.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionDirection[TransferDirection.OUT.ordinal()] = 2;
        // This must run before the stores below, or they would index a null array. Its length
        // comes from TransactionDetailState.values(), so every ordinal fits.
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus = new int[TransactionDetailState.values().length];
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionDetailState.AUTH_DECLINE.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionDetailState.REFUND_AUTH_DECLINE.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionDetailState.WAIT_CONFIRMATION.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionDetailState.REFUND_WAIT_CONFIRMATION.ordinal()] = 4;
        // A separate array holding the same four labels. Because the field is public, changes to
        // one table's contents do not show up in the other.
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$ = new int[TransactionDetailState.values().length];
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$[TransactionDetailState.AUTH_DECLINE.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$[TransactionDetailState.REFUND_AUTH_DECLINE.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$[TransactionDetailState.WAIT_CONFIRMATION.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$[TransactionDetailState.REFUND_WAIT_CONFIRMATION.ordinal()] = 4;
    }
}
