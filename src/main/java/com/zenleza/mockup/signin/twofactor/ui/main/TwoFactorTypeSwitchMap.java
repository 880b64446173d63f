/*
 * Builds a lookup from TwoFactorAuthenticatorType ordinals to case numbers 1 to 3, so a branch can
 * test the number instead of the ordinal.
 */
package com.zenleza.mockup.signin.twofactor.ui.main;

import com.zenleza.mockup.api.TwoFactorAuthenticatorType;

public final class TwoFactorTypeSwitchMap {
    public static final int[] $SwitchMap$com$epa$mockup$api$TwoFactorAuthenticatorType = new int[TwoFactorAuthenticatorType.values().length];

    static {
        // GoogleAuthenticator has ordinal 0 but gets 3, SmsAuthenticator (ordinal 1) gets 1, and
        // PushAuthenticator (ordinal 3) gets 2. MissedCallAuthenticator and
        // StrongCustomerAuthenticator keep the default 0.
        $SwitchMap$com$epa$mockup$api$TwoFactorAuthenticatorType[TwoFactorAuthenticatorType.SmsAuthenticator.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$api$TwoFactorAuthenticatorType[TwoFactorAuthenticatorType.PushAuthenticator.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$api$TwoFactorAuthenticatorType[TwoFactorAuthenticatorType.GoogleAuthenticator.ordinal()] = 3;
    }
}
