package com.zenleza.mockup.auth.items;

import com.zenleza.mockup.authorization.confirmation.AuthResponse;
import com.zenleza.mockup.authorization.confirmation.DeviceRegistrationRequest;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Loads an AuthResponse for a device registration request.
 */
public interface ItemsLoader {
    @NotNull
    q_2<AuthResponse> load(@NotNull DeviceRegistrationRequest deviceRegistrationRequest);
}
