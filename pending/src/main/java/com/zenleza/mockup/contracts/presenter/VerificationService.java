package com.zenleza.mockup.contracts.presenter;

import kotlin.Unit;

import m.c.a.b.q_2;

import com.zenleza.mockup.pin.free.model.ConfirmationRequest;
import com.zenleza.mockup.pin.free.model.ConfirmationResponse;
import com.zenleza.mockup.pin.free.model.FreePinInfo;

import org.jetbrains.annotations.NotNull;

public interface VerificationService {
    /**
     * sendCode emits Unit, so its success carries no data. The other calls return typed results.
     */
    @NotNull
    q_2<Unit> sendCode(@NotNull String phone);

    @NotNull
    q_2<ConfirmationResponse> verifyCode(@NotNull String item, @NotNull ConfirmationRequest request);

    @NotNull
    q_2<FreePinInfo> getSocialInfo(@NotNull String transactionId);
}
