package com.zenleza.mockup.carddelivery.type;

import com.zenleza.mockup.core.domain.model.common.Delivery;

/* Ordinal-to-case table used by switches over the delivery carrier. */
public final class ShippingProviderMap {
    /**
     * The array is sized by Carrier.values() at class load; RoyalMail, Dhl, RussianPost and
     * RussianPostWTC get cases 1 to 4, and any other carrier stays 0 and takes the default.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$Delivery$Option$Carrier = new int[Delivery.Option.Carrier.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$Delivery$Option$Carrier[Delivery.Option.Carrier.RoyalMail.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Delivery$Option$Carrier[Delivery.Option.Carrier.Dhl.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Delivery$Option$Carrier[Delivery.Option.Carrier.RussianPost.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Delivery$Option$Carrier[Delivery.Option.Carrier.RussianPostWTC.ordinal()] = 4;
    }
}
