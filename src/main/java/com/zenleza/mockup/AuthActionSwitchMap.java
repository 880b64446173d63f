/*
 * Builds one int array sized to NavigationAction, filled once when the class initializes, that
 * gives three actions fixed case numbers through their ordinal().
 */
package com.zenleza.mockup;

import com.zenleza.mockup.navigation.action.NavigationAction;

/**
 * Switch-case indexes for {@link NavigationAction} constants.
 */
public final class AuthActionSwitchMap {
    public static final int[] $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction = new int[NavigationAction.values().length];

    static {
        // Indexing by ordinal() keeps ACTION_AUTH_ACCESS_CODE at case 1 even if the enum is
        // reordered; actions not listed here read 0.
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.ACTION_AUTH_ACCESS_CODE.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.ACTION_UNLOCK_ACCESS_CODE.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.VERIFICATION_UPLOAD.ordinal()] = 3;
    }
}
