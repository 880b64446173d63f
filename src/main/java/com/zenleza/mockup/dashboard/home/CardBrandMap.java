/*
 * Assigns the case labels 1 to 4 to MAESTRO, MASTERCARD, VISA and MIR by ordinal. Any other
 * CardBrand constant reads 0.
 */
package com.zenleza.mockup.dashboard.home;

import com.zenleza.mockup.model.CardBrand;

// Switch lookup table for card brands.
public final class CardBrandMap {
    /**
     * The length comes from CardBrand.values(), so indexing with any constant's ordinal() stays in
     * bounds.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$CardBrand = new int[CardBrand.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$CardBrand[CardBrand.MAESTRO.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$CardBrand[CardBrand.MASTERCARD.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$CardBrand[CardBrand.VISA.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$CardBrand[CardBrand.MIR.ordinal()] = 4;
    }
}
