/*
 * Holds two switch tables over LimitPeriod. The first numbers the eight fixed-period constants 1
 * to 8, and the second numbers only the two custom-period constants, as 1 and 2.
 */
package com.zenleza.mockup.payments.constraint;

// Ordinal lookup tables used by switches over LimitPeriod.
public final class PeriodSwitchMap {
    public static final int[] $SwitchMap$com$epa$mockup$payments$constraint$LimitPeriod = new int[LimitPeriod.values().length];
    /**
     * Assigned in the static block, after the first table is filled, not inline.
     */
    public static final int[] $SwitchMap$com$epa$mockup$payments$constraint$LimitPeriod$;

    static {
        $SwitchMap$com$epa$mockup$payments$constraint$LimitPeriod[LimitPeriod.MAX_AMOUNT_DAILY.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$payments$constraint$LimitPeriod[LimitPeriod.MAX_AMOUNT_WEEKLY.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$payments$constraint$LimitPeriod[LimitPeriod.MAX_AMOUNT_MONTHLY.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$payments$constraint$LimitPeriod[LimitPeriod.MAX_AMOUNT_ALL_TIME.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$payments$constraint$LimitPeriod[LimitPeriod.NUM_TRANSACTIONS_PER_DAY.ordinal()] = 5;
        $SwitchMap$com$epa$mockup$payments$constraint$LimitPeriod[LimitPeriod.NUM_TRANSACTIONS_PER_WEEK.ordinal()] = 6;
        $SwitchMap$com$epa$mockup$payments$constraint$LimitPeriod[LimitPeriod.NUM_TRANSACTIONS_PER_MONTH.ordinal()] = 7;
        $SwitchMap$com$epa$mockup$payments$constraint$LimitPeriod[LimitPeriod.NUM_TRANSACTIONS_ALL_TIME.ordinal()] = 8;
        // The custom periods read 0 in the first table and fall to a switch's default there. For
        // example, MAX_AMOUNT_CUSTOM_PERIOD reads 0 in the first table and 1 in this one, while
        // UNKNOWN reads 0 in both.
        $SwitchMap$com$epa$mockup$payments$constraint$LimitPeriod$ = new int[LimitPeriod.values().length];
        $SwitchMap$com$epa$mockup$payments$constraint$LimitPeriod$[LimitPeriod.MAX_AMOUNT_CUSTOM_PERIOD.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$payments$constraint$LimitPeriod$[LimitPeriod.NUM_TRANSACTIONS_CUSTOM_PERIOD.ordinal()] = 2;
    }
}
