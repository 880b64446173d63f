package com.zenleza.mockup.enrollment;

import com.zenleza.mockup.device.auth.AppDeviceRequest;
import com.zenleza.mockup.device.auth.DevicesResponse;
import com.zenleza.mockup.device.auth.ScaDevicesResponse;
import com.zenleza.mockup.device.auth.VerificationCodeRequest;
import com.zenleza.mockup.device.auth.OneTimeLoginResponse;
import com.zenleza.mockup.device.auth.ConfirmationCheckResponse;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Queries return Single, while saveItem, updateItem and removeItem return Completable. observeByKey takes
 * provider before login, but searchItems takes login before provider, so check the argument order
 * at each call site.
 */
public interface AccountRepository {

    @NotNull
    Single<ScaDevicesResponse> observeAll();

    @NotNull
    Single<RestoreStatus> observeByKey(@NotNull String provider, @NotNull String login);

    @NotNull
    Completable saveItem(@NotNull AppDeviceRequest result);

    @NotNull
    Single<OneTimeLoginResponse> searchItems(@NotNull String login, @NotNull String provider);

    @NotNull
    Single<ConfirmationCheckResponse> loadItems(@NotNull String token);

    @NotNull
    Completable updateItem(@NotNull String login, @NotNull VerificationCodeRequest provider);

    @NotNull
    Completable removeItem(@NotNull String login);

    @NotNull
    Single<DevicesResponse> getDevices();
}
