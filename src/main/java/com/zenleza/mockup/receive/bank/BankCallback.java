/*
 * Receives the chosen bank account together with its currency string.
 */
package com.zenleza.mockup.receive.bank;

import com.zenleza.mockup.account.model.BankAccount;

import org.jetbrains.annotations.NotNull;

public interface BankCallback {
    void onBankChosen(@NotNull String currency, @NotNull BankAccount attributes);
}
