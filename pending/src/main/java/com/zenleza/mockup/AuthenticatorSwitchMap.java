package com.zenleza.mockup;

import com.zenleza.mockup.auth.AuthenticatorType;

/**
 * Switch-case indexes for {@link AuthenticatorType} constants.
 */
public final class AuthenticatorSwitchMap {
    /**
     * One slot per AuthenticatorType; the five listed map to 1 through 5.
     */
    public static final int[] $SwitchMap$com$epa$mockup$auth$AuthenticatorType = new int[AuthenticatorType.values().length];

    static {
        // A type added to the enum stays 0 until listed here.
        $SwitchMap$com$epa$mockup$auth$AuthenticatorType[AuthenticatorType.SmsAuthenticator.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$auth$AuthenticatorType[AuthenticatorType.PushAuthenticator.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$auth$AuthenticatorType[AuthenticatorType.GoogleAuthenticator.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$auth$AuthenticatorType[AuthenticatorType.StrongCustomerAuthenticator.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$auth$AuthenticatorType[AuthenticatorType.MissedCallAuthenticator.ordinal()] = 5;
    }
}
