/*
 * Maps BankAccount.AccountType ordinals to case numbers, with PERSONAL as 1 and COMMON as 2. Any
 * unlisted constant keeps 0, so a switch reaches its default branch.
 */
package com.zenleza.mockup.receive.bank.common;

import com.zenleza.mockup.account.model.BankAccount;

// Ordinal lookup table used by switches over BankAccount.AccountType.
public final class BankTypeMapping {
    public static final int[] $SwitchMap$com$epa$mockup$data$payment$account$model$BankAccount$BankAccountType =
            new int[BankAccount.AccountType.values().length];

    static {
        $SwitchMap$com$epa$mockup$data$payment$account$model$BankAccount$BankAccountType[BankAccount.AccountType.PERSONAL.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$data$payment$account$model$BankAccount$BankAccountType[BankAccount.AccountType.COMMON.ordinal()] = 2;
    }
}
