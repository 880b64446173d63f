/*
 * Contract for phone confirmation: send a code to a phone, verify a code against a
 * ConfirmationRequest, and fetch FreePinInfo by transaction id, each as a Single.
 */
package com.zenleza.mockup.contracts.presenter;

import kotlin.Unit;

import io.reactivex.rxjava3.core.Single;

import com.zenleza.mockup.pin.free.model.ConfirmationRequest;
import com.zenleza.mockup.pin.free.model.ConfirmationResponse;
import com.zenleza.mockup.pin.free.model.FreePinInfo;

import org.jetbrains.annotations.NotNull;

public interface VerificationService {
    @NotNull
    Single<Unit> sendCode(@NotNull String phone);

    @NotNull
    Single<ConfirmationResponse> verifyCode(@NotNull String item, @NotNull ConfirmationRequest request);

    @NotNull
    Single<FreePinInfo> getSocialInfo(@NotNull String transactionId);
}
