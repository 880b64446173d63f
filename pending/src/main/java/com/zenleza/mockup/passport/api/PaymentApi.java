package com.zenleza.mockup.passport.api;

import com.zenleza.mockup.registration.LoginTokenBody;
import com.zenleza.mockup.registration.status.RegistrationBody;

import m.c.a.b.b;
import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every method is declared to return a non-null value. Callers should not null-check the result.
 */
public interface PaymentApi {
    @NotNull
    q_2<LoginTokenBody> fetchStatement(@NotNull String cardId, @NotNull String token);

    @NotNull
    b cancelTransfer(@NotNull String transferId, @NotNull String sid, @NotNull String amount);

    @NotNull
    q_2<LoginTokenBody> fetchHistory(@NotNull String checkSum, @NotNull String token);

    @NotNull
    q_2<LoginTokenBody> fetchProfile(@NotNull String token);

    @NotNull
    q_2<LoginTokenBody> fetchLimits(@NotNull String checkSum, @NotNull String token);

    /**
     * from and till are the only nullable parameters in this interface. The other arguments must
     * be non-null.
     */
    @NotNull
    q_2<LoginTokenBody> fetchPayments(@NotNull String accountId, @Nullable String from, @Nullable String till, boolean recurring, boolean autopay);

    @NotNull
    b confirmPayment(@NotNull String paymentId, @NotNull String sid, @NotNull String code);

    @NotNull
    b submitPayment(@NotNull String cardId, @NotNull String amount, @NotNull String sid);

    @NotNull
    q_2<LoginTokenBody> fetchDeposits(@NotNull String sid, @NotNull String proxy);

    @NotNull
    q_2<LoginTokenBody> fetchTransfers(@NotNull String checkSum, @NotNull String recId);

    @NotNull
    q_2<LoginTokenBody> requestCards(@NotNull String who, @NotNull RegistrationBody data);
}
