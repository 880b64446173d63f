/*
 * Numbers the AddressValidationError values for switches: EMPTY_ADDRESS 1, EMPTY_CITY 2,
 * EMPTY_POSTCODE 3, INVALID_POSTCODE 4, EMPTY_REGION 5.
 */
package com.zenleza.mockup.address2;

import com.zenleza.mockup.payment.enrollment.address.AddressValidationError;

/*
 *   Ordinal lookup table for switches over address validation errors.
 */
public final class AddressValidationMap {
    /**
     * Indexed by ordinal and sized to values().length; an error value not listed in the static
     * block reads as 0, apart from the five numbered cases.
     */
    public static final int[] $SwitchMap$com$epa$mockup$y$h$e$a$a = new int[AddressValidationError.values().length];

    static {
        $SwitchMap$com$epa$mockup$y$h$e$a$a[AddressValidationError.EMPTY_ADDRESS.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$y$h$e$a$a[AddressValidationError.EMPTY_CITY.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$y$h$e$a$a[AddressValidationError.EMPTY_POSTCODE.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$y$h$e$a$a[AddressValidationError.INVALID_POSTCODE.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$y$h$e$a$a[AddressValidationError.EMPTY_REGION.ordinal()] = 5;
    }
}
