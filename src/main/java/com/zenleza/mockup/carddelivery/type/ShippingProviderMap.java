/*
 * Holds an array, indexed by Card.DeliveryMethod.DeliveryMethodType ordinal, that gives each of
 * the four listed carriers a case number from 1 to 4; it is filled once when the class
 * initialises.
 */
package com.zenleza.mockup.carddelivery.type;

import com.zenleza.mockup.core.domain.model.common.Card;

/* Ordinal-to-case table used by switches over the delivery carrier. */
public final class ShippingProviderMap {
    /**
     * Sized from values(), so any carrier ordinal is in bounds; a constant not assigned in the
     * static block keeps the int default 0.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$Delivery$Option$Carrier = new int[Card.DeliveryMethod.DeliveryMethodType.values().length];

    static {
        $SwitchMap$com$epa$mockup$core$domain$model$common$Delivery$Option$Carrier[Card.DeliveryMethod.DeliveryMethodType.RoyalMail.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Delivery$Option$Carrier[Card.DeliveryMethod.DeliveryMethodType.Dhl.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Delivery$Option$Carrier[Card.DeliveryMethod.DeliveryMethodType.RussianPost.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$Delivery$Option$Carrier[Card.DeliveryMethod.DeliveryMethodType.RussianPostWTC.ordinal()] = 4;
    }
}
