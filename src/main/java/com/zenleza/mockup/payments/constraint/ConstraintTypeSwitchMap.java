/*
 * Gives every ConstraintType a switch case number, but the numbering does not follow declaration
 * order.
 */
package com.zenleza.mockup.payments.constraint;

// Ordinal lookup table used by switches over ConstraintType.
public final class ConstraintTypeSwitchMap {
    /**
     * Example: LIMIT has ordinal 1 but maps to 3, and HEADER has ordinal 2 and maps to 2, so
     * callers must read the table rather than use ordinal + 1.
     */
    public static final int[] $SwitchMap$com$epa$mockup$payments$constraint$ConstraintType = new int[ConstraintType.values().length];

    static {
        $SwitchMap$com$epa$mockup$payments$constraint$ConstraintType[ConstraintType.FEE.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$payments$constraint$ConstraintType[ConstraintType.HEADER.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$payments$constraint$ConstraintType[ConstraintType.LIMIT.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$payments$constraint$ConstraintType[ConstraintType.LIMIT_SHIMMER.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$payments$constraint$ConstraintType[ConstraintType.FEE_SHIMMER.ordinal()] = 5;
    }
}
