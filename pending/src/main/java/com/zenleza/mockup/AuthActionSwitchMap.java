package com.zenleza.mockup;

import com.zenleza.mockup.navigation.launch.LaunchAction;

/**
 * Switch-case indexes for {@link LaunchAction} constants.
 */
public final class AuthActionSwitchMap {
    /**
     * Indexed by ordinal: the listed actions map to 1 through 3, and any other action stays 0.
     */
    public static final int[] $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction = new int[LaunchAction.values().length];

    static {
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[LaunchAction.ACTION_AUTH_ACCESS_CODE.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[LaunchAction.ACTION_UNLOCK_ACCESS_CODE.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[LaunchAction.VERIFICATION_UPLOAD.ordinal()] = 3;
    }
}
