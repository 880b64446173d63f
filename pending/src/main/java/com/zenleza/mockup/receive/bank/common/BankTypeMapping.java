package com.zenleza.mockup.receive.bank.common;

import com.zenleza.mockup.account.model.BankAccount;

// Ordinal lookup table used by switches over BankAccount.BankAccountType.
public final class BankTypeMapping {
    /**
     * Sized by values().length, so every ordinal is a valid index. PERSONAL selects case 1 and
     * COMMON case 2. Any other type reads 0 and takes the switch's default.
     */
    public static final int[] $SwitchMap$com$epa$mockup$data$payment$account$model$BankAccount$BankAccountType =
            new int[BankAccount.BankAccountType.values().length];

    static {
        $SwitchMap$com$epa$mockup$data$payment$account$model$BankAccount$BankAccountType[BankAccount.BankAccountType.PERSONAL.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$data$payment$account$model$BankAccount$BankAccountType[BankAccount.BankAccountType.COMMON.ordinal()] = 2;
    }
}
