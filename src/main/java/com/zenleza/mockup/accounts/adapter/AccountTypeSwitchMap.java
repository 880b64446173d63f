/*
 * Gives each card type's ordinal a case number so a switch can branch on an int: NP maps to 1 and
 * REAL maps to 2.
 */
package com.zenleza.mockup.accounts.adapter;

// Ordinal lookup table for switches over Card.Type.
public final class AccountTypeSwitchMap {
    /**
     * Sized from values(), so every ordinal has a slot, and any constant not set below reads 0,
     * which matches no case.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$Card$Type = new int[com.zenleza.mockup.core.domain.model.common.Card.CardType.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$Card$Type[com.zenleza.mockup.core.domain.model.common.Card.CardType.NP.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Card$Type[com.zenleza.mockup.core.domain.model.common.Card.CardType.REAL.ordinal()] = 2;
    }
}
