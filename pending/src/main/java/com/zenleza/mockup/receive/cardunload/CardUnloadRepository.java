package com.zenleza.mockup.receive.cardunload;

import com.zenleza.mockup.payment.dto.balance.BalanceInfo;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface CardUnloadRepository {
    /**
     * The amount is a double in the given currency; the result is a BalanceInfo.
     */
    @NotNull
    q_2<BalanceInfo> unloadCard(@NotNull String cardNumber, double amount, @NotNull String currency);
}
