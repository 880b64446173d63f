package com.zenleza.mockup;

import com.zenleza.mockup.navigation.action.NavigationAction;

/**
 * Switch-case indexes for {@link NavigationAction} constants.
 */
public final class ScreenSwitchMap {
    /**
     * Length follows NavigationAction.values(), so every action has a slot; only fourteen get nonzero
     * indexes.
     */
    public static final int[] $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction = new int[NavigationAction.values().length];

    static {
        // Indexes 1 to 14 follow listing order; an unlisted action keeps the array default 0.
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.SECTION.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.SECTION_WITH_RATING.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.CARD_DETAIL.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.ACTION_ACTIVATE_NP_CARD.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.ACTION_ACTIVATE_NP_CARD_FROM_DEEP_LINK.ordinal()] = 5;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.HOME_WITH_RATING.ordinal()] = 6;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.CARD_DETAIL_WITH_RATING.ordinal()] = 7;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.ACTION_OPEN_CHANGE_PASSWORD.ordinal()] = 8;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.OPEN_TEMPLATE_VIA_SHORTCUT.ordinal()] = 9;
        // Ordinals are read when this class loads, so reordering the enum needs no edit here.
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.TICKET.ordinal()] = 10;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.TICKET_FROM_SHORTCUT.ordinal()] = 11;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.ACCESS_DENIED.ordinal()] = 12;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.TRANSFER_OUT_FROM_MENU.ordinal()] = 13;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.TRANSFER_OUT_WITH_RATING.ordinal()] = 14;
    }
}
