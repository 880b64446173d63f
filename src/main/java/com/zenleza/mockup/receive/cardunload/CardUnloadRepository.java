/*
 * Unloads an amount in a given currency from a card number and returns the resulting balance
 * through a Single.
 */
package com.zenleza.mockup.receive.cardunload;

import com.zenleza.mockup.payment.dto.balance.BalanceInfo;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface CardUnloadRepository {
    @NotNull
    Single<BalanceInfo> unloadCard(@NotNull String cardNumber, double amount, @NotNull String currency);
}
