/*
 * Gson model wrapping the JSON "accounts" array; getAccounts returns null when that key is absent.
 */
package com.zenleza.mockup.account.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class AccountsList {

    @SerializedName("accounts")
    @Nullable
    private List<BankAccount> accounts;

    @Nullable
    public final List<BankAccount> getAccounts() {
        return accounts;
    }
}
