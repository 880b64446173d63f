/*
 * Maps CardBrand ordinals to switch case numbers: MAESTRO 1, MASTERCARD 2, VISA 3, MIR 4.
 */
package com.zenleza.mockup.cardselection;

import com.zenleza.mockup.model.CardBrand;

// Ordinal lookup table used by switches over CardBrand.
public final class CardBrandSwitchMap {
    /**
     * Sized to all CardBrand constants, so a brand not set in the static block reads 0 and matches
     * no numbered case.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$CardBrand = new int[CardBrand.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$CardBrand[CardBrand.MAESTRO.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$CardBrand[CardBrand.MASTERCARD.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$CardBrand[CardBrand.VISA.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$CardBrand[CardBrand.MIR.ordinal()] = 4;
    }
}
