package com.zenleza.mockup.enrollment;

import com.zenleza.mockup.device.auth.AppDeviceRequest;
import com.zenleza.mockup.device.auth.DevicesResponse;
import com.zenleza.mockup.device.auth.ScaDevicesResponse;
import com.zenleza.mockup.device.auth.VerificationCodeRequest;
import com.zenleza.mockup.device.auth.OneTimeLoginResponse;
import com.zenleza.mockup.device.auth.ConfirmationCheckResponse;

import m.c.a.b.b;
import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Queries return q_2, while saveItem, updateItem and removeItem return b. observeByKey takes
 * provider before login, but searchItems takes login before provider, so check the argument order
 * at each call site.
 */
public interface AccountRepository {

    @NotNull
    q_2<ScaDevicesResponse> observeAll();

    @NotNull
    q_2<RestoreStatus> observeByKey(@NotNull String provider, @NotNull String login);

    @NotNull
    b saveItem(@NotNull AppDeviceRequest result);

    @NotNull
    q_2<OneTimeLoginResponse> searchItems(@NotNull String login, @NotNull String provider);

    @NotNull
    q_2<ConfirmationCheckResponse> loadItems(@NotNull String token);

    @NotNull
    b updateItem(@NotNull String login, @NotNull VerificationCodeRequest provider);

    @NotNull
    b removeItem(@NotNull String login);

    @NotNull
    q_2<DevicesResponse> getDevices();
}
