/*
 * Declares reactive payment requests: fetches emit a single LoginTokenBody response through
 * Single, and the cancel, confirm and submit actions return a Completable that only reports
 * completion or an error.
 */
package com.zenleza.mockup.passport.api;

import com.zenleza.mockup.registration.LoginTokenBody;
import com.zenleza.mockup.registration.status.RegistrationBody;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PaymentApi {
    @NotNull
    Single<LoginTokenBody> fetchStatement(@NotNull String cardId, @NotNull String token);

    /**
     * Amounts travel as strings, so callers format them before the call.
     */
    @NotNull
    Completable cancelTransfer(@NotNull String transferId, @NotNull String sid, @NotNull String amount);

    @NotNull
    Single<LoginTokenBody> fetchHistory(@NotNull String checkSum, @NotNull String token);

    @NotNull
    Single<LoginTokenBody> fetchProfile(@NotNull String token);

    @NotNull
    Single<LoginTokenBody> fetchLimits(@NotNull String checkSum, @NotNull String token);

    /**
     * The from and till bounds are nullable; the recurring and autopay flags are primitive and
     * cannot be.
     */
    @NotNull
    Single<LoginTokenBody> fetchPayments(@NotNull String accountId, @Nullable String from, @Nullable String till, boolean recurring, boolean autopay);

    @NotNull
    Completable confirmPayment(@NotNull String paymentId, @NotNull String sid, @NotNull String code);

    @NotNull
    Completable submitPayment(@NotNull String cardId, @NotNull String amount, @NotNull String sid);

    @NotNull
    Single<LoginTokenBody> fetchDeposits(@NotNull String sid, @NotNull String proxy);

    @NotNull
    Single<LoginTokenBody> fetchTransfers(@NotNull String checkSum, @NotNull String recId);

    /**
     * Unlike the other requests it sends a RegistrationBody object along with the string argument.
     */
    @NotNull
    Single<LoginTokenBody> requestCards(@NotNull String who, @NotNull RegistrationBody data);
}
