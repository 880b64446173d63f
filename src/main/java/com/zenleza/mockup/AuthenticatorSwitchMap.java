/*
 * Fills a lookup array once, at class initialization, so a switch can turn each
 * TwoFactorAuthenticatorType into a fixed case number via ordinal().
 */
package com.zenleza.mockup;

import com.zenleza.mockup.api.TwoFactorAuthenticatorType;

/**
 * Switch-case indexes for {@link TwoFactorAuthenticatorType} constants.
 */
public final class AuthenticatorSwitchMap {
    /**
     * One slot per TwoFactorAuthenticatorType; the five listed map to 1 through 5.
     */
    public static final int[] $SwitchMap$com$epa$mockup$auth$AuthenticatorType = new int[TwoFactorAuthenticatorType.values().length];

    static {
        // SmsAuthenticator reads 1 whatever its ordinal is, so reordering the enum keeps the cases
        // intact; a constant added later reads 0 until it is listed here.
        $SwitchMap$com$epa$mockup$auth$AuthenticatorType[TwoFactorAuthenticatorType.SmsAuthenticator.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$auth$AuthenticatorType[TwoFactorAuthenticatorType.PushAuthenticator.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$auth$AuthenticatorType[TwoFactorAuthenticatorType.GoogleAuthenticator.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$auth$AuthenticatorType[TwoFactorAuthenticatorType.StrongCustomerAuthenticator.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$auth$AuthenticatorType[TwoFactorAuthenticatorType.MissedCallAuthenticator.ordinal()] = 5;
    }
}
