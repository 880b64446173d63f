/*
 * Gson model for an accounts payload: a flat list of common accounts plus a list of
 * personal-account groups, each group an AccountsList with its own inner list. Each getter returns
 * null when its JSON key is missing.
 */
package com.zenleza.mockup.account.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class AccountsResponse {

    @SerializedName("commonAccount")
    @Nullable
    private BankAccount commonAccount;

    @SerializedName("commonAccounts")
    @Nullable
    private List<BankAccount> commonAccounts;

    @SerializedName("personalAccounts")
    @Nullable
    private List<AccountsList> personalAccounts;

    @Nullable
    public final List<BankAccount> getCommonAccounts() {
        return commonAccounts;
    }

    @Nullable
    public final List<AccountsList> getPersonalAccounts() {
        return personalAccounts;
    }
}
