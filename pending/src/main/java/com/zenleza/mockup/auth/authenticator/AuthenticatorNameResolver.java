package com.zenleza.mockup.auth.authenticator;

import com.zenleza.mockup.authorization.confirmation.DeviceRegistrationRequest;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Resolves a name string from a device registration request.
 */
public interface AuthenticatorNameResolver {
    @NotNull
    q_2<String> resolveName(@NotNull DeviceRegistrationRequest request);
}
