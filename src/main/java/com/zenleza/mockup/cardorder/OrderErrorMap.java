/*
 * Only ALREADY_EXISTS gets case 1; AVAILABLE, ANOTHER_CURRENCY_ORDERED_KYC1 and UNAVAILABLE_KYC2
 * keep 0 and fall outside that case.
 */
package com.zenleza.mockup.cardorder;

/* Ordinal-to-case table used by switches over OrderAvailability. */
public final class OrderErrorMap {
    public static final int[] $SwitchMap$com$epa$mockup$cardorder$OrderAvailability = new int[OrderAvailability.values().length];

    static {
        $SwitchMap$com$epa$mockup$cardorder$OrderAvailability[OrderAvailability.ALREADY_EXISTS.ordinal()] = 1;
    }
}
