/*
 * Two-constant enum recording an authenticator's state: ENABLED or DISABLE.
 */
package com.zenleza.mockup.auth.authenticator;

public enum AuthenticatorState {
    ENABLED,
    DISABLE
}
