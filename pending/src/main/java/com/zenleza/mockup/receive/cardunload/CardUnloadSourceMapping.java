package com.zenleza.mockup.receive.cardunload;

import com.zenleza.mockup.navigation.action.NavigationAction;

// Ordinal lookup table used by switches over NavigationAction.
public final class CardUnloadSourceMapping {
    public static final int[] $SwitchMap$com$epa$mockup$navigation$source$ScreenSource = new int[NavigationAction.values().length];

    static {
        // Only these four card-unload sources get cases 1 to 4. Any other ScreenSource reads 0 and
        // falls to the switch's default branch.
        $SwitchMap$com$epa$mockup$navigation$source$ScreenSource[NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_RECHARGE_LIST_TAB.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$navigation$source$ScreenSource[NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_HOME.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$navigation$source$ScreenSource[NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_CARD_DETAIL.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$navigation$source$ScreenSource[NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_SECTION.ordinal()] = 4;
    }
}
