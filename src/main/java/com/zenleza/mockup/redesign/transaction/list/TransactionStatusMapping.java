/*
 * Holds two tables indexed by TransactionDetailState ordinal for two separate switches. The first
 * numbers four states: AUTH_DECLINE is 1, REFUND_AUTH_DECLINE is 2, WAIT_CONFIRMATION is 3 and
 * REFUND_WAIT_CONFIRMATION is 4. The second numbers only the two decline states. Unlisted states
 * keep 0. For example, WAIT_CONFIRMATION gives 3 in the first table but 0 in the second, so the
 * second switch takes its default branch.
 */
package com.zenleza.mockup.redesign.transaction.list;

import com.zenleza.mockup.core.domain.model.common.TransactionDetailState;

// Ordinal lookup tables used by two switches over TransactionStatus.
public final class TransactionStatusMapping {
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus = new int[TransactionDetailState.values().length];
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$;

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionDetailState.AUTH_DECLINE.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionDetailState.REFUND_AUTH_DECLINE.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionDetailState.WAIT_CONFIRMATION.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus[TransactionDetailState.REFUND_WAIT_CONFIRMATION.ordinal()] = 4;
        // A blank final, created here before its two entries are filled.
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$ = new int[TransactionDetailState.values().length];
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$[TransactionDetailState.AUTH_DECLINE.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$TransactionStatus$[TransactionDetailState.REFUND_AUTH_DECLINE.ordinal()] = 2;
    }
}
