/*
 * Maps RatingType ordinals to case numbers: DEFAULT to 1, POSITIVE to 2 and NEGATIVE to 3. The
 * seven other constants stay 0, the array default.
 */
package com.zenleza.mockup.rating;

public final class RatingTypeSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] typeMapping = new int[RatingType.values().length];
        typeMapping[RatingType.DEFAULT.ordinal()] = 1;
        typeMapping[RatingType.POSITIVE.ordinal()] = 2;
        typeMapping[RatingType.NEGATIVE.ordinal()] = 3;
        $EnumSwitchMapping$0 = typeMapping;
    }
}
