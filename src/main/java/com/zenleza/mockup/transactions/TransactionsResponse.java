/*
 * Gson target for a transaction list reply; the list is null when the "transactions" key is absent
 * or null, so callers must check it before iterating.
 */
package com.zenleza.mockup.transactions;

import com.zenleza.mockup.core.domain.model.common.Transaction;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class TransactionsResponse {
    @SerializedName("transactions")
    @Nullable
    private List<Transaction> transactions;

    @Nullable
    public final List<Transaction> getTransactions() {
        return this.transactions;
    }
}
