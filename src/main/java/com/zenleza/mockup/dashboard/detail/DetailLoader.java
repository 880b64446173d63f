package com.zenleza.mockup.dashboard.detail;

import com.zenleza.mockup.confirmation.ConfirmationResponse;
import com.zenleza.mockup.confirmation.DeviceVerifyRequestBody;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Sends the device verification request and loads its ConfirmationResponse; the result is never null.
 */
public interface DetailLoader {
    @NotNull
    Single<ConfirmationResponse> bindDevice(@NotNull DeviceVerifyRequestBody body);
}
