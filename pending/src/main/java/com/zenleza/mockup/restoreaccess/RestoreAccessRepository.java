package com.zenleza.mockup.restoreaccess;

import com.zenleza.mockup.cards.ConfirmRestoreRequest;
import com.zenleza.mockup.cards.PasswordRestoreRequest;
import com.zenleza.mockup.cards.PasswordRestoreResponse;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface RestoreAccessRepository {

    /**
     * All three calls yield a PasswordRestoreResponse. Confirmation and status lookup take the
     * restore id.
     */
    @NotNull
    q_2<PasswordRestoreResponse> requestRestore(@NotNull PasswordRestoreRequest request);

    @NotNull
    q_2<PasswordRestoreResponse> confirmRestore(@NotNull String id, @NotNull ConfirmRestoreRequest request);

    @NotNull
    q_2<PasswordRestoreResponse> getRestoreStatus(@NotNull String id);
}
