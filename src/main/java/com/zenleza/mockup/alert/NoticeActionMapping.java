/*
 * Holds two int tables indexed by RatingType ordinal, which turn each constant into a small case
 * number for a switch. The first table numbers ten constants from 1 to 10. The second numbers only
 * DEFAULT, NEGATIVE and POSITIVE from 1 to 3. Both arrays are sized from
 * RatingType.values().length, so every ordinal is a valid index. Any constant not assigned keeps
 * Java's default of 0 and falls to the switch's default branch. For example, NEGATIVE gives 6 in
 * the first table and 2 in the second, while NEGATIVE_OK gives 8 and 0.
 */
package com.zenleza.mockup.alert;

import com.zenleza.mockup.rating.RatingType;

// Ordinal lookup tables used by two switches over RatingType.
public final class NoticeActionMapping {
    public static final int[] $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle = new int[RatingType.values().length];
    public static final int[] $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle$;

    static {
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[RatingType.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[RatingType.DEFAULT_IGNORE.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[RatingType.NEGATIVE_IGNORE.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[RatingType.POSITIVE_IGNORE.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[RatingType.NEGATIVE_CANCEL.ordinal()] = 5;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[RatingType.NEGATIVE.ordinal()] = 6;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[RatingType.POSITIVE_CANCEL.ordinal()] = 7;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[RatingType.NEGATIVE_OK.ordinal()] = 8;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[RatingType.POSITIVE.ordinal()] = 9;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[RatingType.POSITIVE_OK.ordinal()] = 10;
        // The second table is a blank final, so it must be created here, once, before its entries
        // are filled.
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle$ = new int[RatingType.values().length];
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle$[RatingType.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle$[RatingType.NEGATIVE.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle$[RatingType.POSITIVE.ordinal()] = 3;
    }
}
