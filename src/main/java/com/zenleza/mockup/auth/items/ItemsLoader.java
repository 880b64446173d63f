/*
 * Declares one asynchronous load that takes a device registration request and yields an
 * AuthResponse through an RxJava Single.
 */
package com.zenleza.mockup.auth.items;

import com.zenleza.mockup.authorization.confirmation.AuthResponse;
import com.zenleza.mockup.authorization.confirmation.DeviceRegistrationRequest;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface ItemsLoader {
    @NotNull
    Single<AuthResponse> load(@NotNull DeviceRegistrationRequest deviceRegistrationRequest);
}
