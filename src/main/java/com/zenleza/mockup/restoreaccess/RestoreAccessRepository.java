/*
 * Offers three asynchronous password-restore calls. One starts a restore from a request, and two
 * act on an identifier. Each returns PasswordRestoreResponse through a Single.
 */
package com.zenleza.mockup.restoreaccess;

import com.zenleza.mockup.cards.ConfirmRestoreRequest;
import com.zenleza.mockup.cards.PasswordRestoreRequest;
import com.zenleza.mockup.cards.PasswordRestoreResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface RestoreAccessRepository {

    @NotNull
    Single<PasswordRestoreResponse> requestRestore(@NotNull PasswordRestoreRequest request);

    @NotNull
    Single<PasswordRestoreResponse> confirmRestore(@NotNull String id, @NotNull ConfirmRestoreRequest request);

    @NotNull
    Single<PasswordRestoreResponse> getRestoreStatus(@NotNull String id);
}
