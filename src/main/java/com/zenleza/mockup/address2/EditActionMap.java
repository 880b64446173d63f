/*
 * Holds two lookup arrays for NavigationAction. Each maps ACTION_EDIT_ADDRESS to 1 and leaves
 * every other ordinal at 0.
 */
package com.zenleza.mockup.address2;

import com.zenleza.mockup.navigation.action.NavigationAction;

/*
 *   Ordinal lookup tables for switches over navigation actions.
 */
public final class EditActionMap {
    public static final int[] $SwitchMap$com$epa$mockup$j0$f$a = new int[NavigationAction.values().length];
    public static final int[] $SwitchMap$com$epa$mockup$j0$f$a$;

    static {
        $SwitchMap$com$epa$mockup$j0$f$a[NavigationAction.ACTION_EDIT_ADDRESS.ordinal()] = 1;
        // The second array is built inside the static block, so it is filled the same way as the
        // first and is set once, during class initialization, before any read.
        $SwitchMap$com$epa$mockup$j0$f$a$ = new int[NavigationAction.values().length];
        $SwitchMap$com$epa$mockup$j0$f$a$[NavigationAction.ACTION_EDIT_ADDRESS.ordinal()] = 1;
    }
}
