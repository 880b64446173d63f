/*
 * Maps RatingType ordinals to case numbers for another switch: POSITIVE to 1 and NEGATIVE to 2.
 * The eight other constants, DEFAULT included, stay 0.
 */
package com.zenleza.mockup.rating.ui;

import com.zenleza.mockup.rating.RatingType;

public final class RatingSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] typeMapping = new int[RatingType.values().length];
        typeMapping[RatingType.POSITIVE.ordinal()] = 1;
        typeMapping[RatingType.NEGATIVE.ordinal()] = 2;
        $EnumSwitchMapping$0 = typeMapping;
    }
}
