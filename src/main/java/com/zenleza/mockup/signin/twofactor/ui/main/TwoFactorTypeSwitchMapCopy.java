/*
 * Holds a separate array with the same mapping as TwoFactorTypeSwitchMap: Sms to 1, Push to 2,
 * Google to 3, and 0 for the other two constants.
 */
package com.zenleza.mockup.signin.twofactor.ui.main;

import com.zenleza.mockup.api.TwoFactorAuthenticatorType;

public final class TwoFactorTypeSwitchMapCopy {
    /**
     * Sized from values().length, so it has five slots, one per enum constant. A new constant
     * grows the array automatically but maps to 0 until it is assigned below.
     */
    public static final int[] $SwitchMap$com$epa$mockup$api$TwoFactorAuthenticatorType = new int[TwoFactorAuthenticatorType.values().length];

    static {
        $SwitchMap$com$epa$mockup$api$TwoFactorAuthenticatorType[TwoFactorAuthenticatorType.SmsAuthenticator.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$api$TwoFactorAuthenticatorType[TwoFactorAuthenticatorType.PushAuthenticator.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$api$TwoFactorAuthenticatorType[TwoFactorAuthenticatorType.GoogleAuthenticator.ordinal()] = 3;
    }
}
