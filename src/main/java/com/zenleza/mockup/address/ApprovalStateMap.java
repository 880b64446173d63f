/*
 * Gives each ApprovalStatus a case number by ordinal: APPROVED 1, NOT_APPROVED 2, NOT_LOADED 3,
 * PENDING 4.
 */
package com.zenleza.mockup.address;

import com.zenleza.mockup.core.domain.model.common.ApprovalStatus;

/*
 *   Ordinal lookup table for switches over approval states.
 */
public final class ApprovalStateMap {
    /**
     * Sized by values().length, so every ordinal is in range; any constant not set in the static
     * block keeps Java's default of 0.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$e1 = new int[ApprovalStatus.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$e1[ApprovalStatus.APPROVED.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$e1[ApprovalStatus.NOT_APPROVED.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$e1[ApprovalStatus.NOT_LOADED.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$e1[ApprovalStatus.PENDING.ordinal()] = 4;
    }
}
