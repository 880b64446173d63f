package com.zenleza.mockup.payments.constraint;

import com.zenleza.mockup.navigation.action.NavigationAction;

// Ordinal lookup table used by switches over NavigationAction.
public final class ConstraintKindSwitchMap {
    /**
     * Despite the class name, this table is indexed by Screen ordinals. Only the eight
     * CONSTRAINT_BS_ screens get case numbers 1 to 8. Any other screen reads 0 and reaches the
     * default branch.
     */
    public static final int[] $SwitchMap$com$epa$mockup$navigation$screens$Screen = new int[NavigationAction.values().length];

    static {
        $SwitchMap$com$epa$mockup$navigation$screens$Screen[NavigationAction.CONSTRAINT_BS_DEFAULT.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$navigation$screens$Screen[NavigationAction.CONSTRAINT_BS_WM_V2.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$navigation$screens$Screen[NavigationAction.CONSTRAINT_BS_EXCHANGE.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$navigation$screens$Screen[NavigationAction.CONSTRAINT_BS_ZERO_FEE.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$navigation$screens$Screen[NavigationAction.CONSTRAINT_BS_WM_V1.ordinal()] = 5;
        $SwitchMap$com$epa$mockup$navigation$screens$Screen[NavigationAction.CONSTRAINT_BS_DIRECTION.ordinal()] = 6;
        $SwitchMap$com$epa$mockup$navigation$screens$Screen[NavigationAction.CONSTRAINT_BS_BANK_ACCOUNT.ordinal()] = 7;
        $SwitchMap$com$epa$mockup$navigation$screens$Screen[NavigationAction.CONSTRAINT_BS_FROM_WM_V1.ordinal()] = 8;
    }
}
