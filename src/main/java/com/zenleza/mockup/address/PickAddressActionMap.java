/*
 * Numbers the two address-pick navigation actions for switches: ACTION_PICK_ADDRESS_CARD_REISSUE
 * is 1 and ACTION_PICK_ADDRESS_CARD_ORDER is 2.
 */
package com.zenleza.mockup.address;

import com.zenleza.mockup.navigation.action.NavigationAction;

/*
 *   Ordinal lookup table for switches over navigation actions.
 */
public final class PickAddressActionMap {
    /**
     * Every other NavigationAction ordinal keeps the default 0.
     */
    public static final int[] $SwitchMap$com$epa$mockup$j0$f$a = new int[NavigationAction.values().length];

    static {
        $SwitchMap$com$epa$mockup$j0$f$a[NavigationAction.ACTION_PICK_ADDRESS_CARD_REISSUE.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$j0$f$a[NavigationAction.ACTION_PICK_ADDRESS_CARD_ORDER.ordinal()] = 2;
    }
}
