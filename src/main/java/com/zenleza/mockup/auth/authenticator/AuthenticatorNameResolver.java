/*
 * Declares one asynchronous lookup that turns a device registration request into a name string,
 * delivered through a Single.
 */
package com.zenleza.mockup.auth.authenticator;

import com.zenleza.mockup.authorization.confirmation.DeviceRegistrationRequest;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface AuthenticatorNameResolver {
    @NotNull
    Single<String> resolveName(@NotNull DeviceRegistrationRequest request);
}
