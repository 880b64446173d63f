/*
 * Builds two ordinal-to-case tables once, in the static block. Card brands map to 1 through 4, and
 * card types map REAL to 1 and NP to 2, the reverse of the numbering in AccountTypeSwitchMap.
 */
package com.zenleza.mockup.accounts.adapter;

import com.zenleza.mockup.model.CardBrand;

// Ordinal lookup tables for switches over CardBrand and Card.Type.
public final class CardBrandSwitchMap {
    public static final int[] $SwitchMap$com$epa$mockup$cards$CardBrand = new int[CardBrand.values().length];
    /**
     * Blank final that the static block assigns after it fills the brand table. Its case numbers
     * differ from the other class's card-type table, so a number from one table must not be
     * matched against the other.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$Card$Type;

    static {
        $SwitchMap$com$epa$mockup$cards$CardBrand[CardBrand.MASTERCARD.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$cards$CardBrand[CardBrand.MAESTRO.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$cards$CardBrand[CardBrand.VISA.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$cards$CardBrand[CardBrand.MIR.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Card$Type = new int[com.zenleza.mockup.core.domain.model.common.Card.CardType.values().length];
        $SwitchMap$com$epa$mockup$core$domain$model$common$Card$Type[com.zenleza.mockup.core.domain.model.common.Card.CardType.REAL.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Card$Type[com.zenleza.mockup.core.domain.model.common.Card.CardType.NP.ordinal()] = 2;
    }
}
