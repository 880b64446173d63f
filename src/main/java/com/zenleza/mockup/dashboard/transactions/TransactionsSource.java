package com.zenleza.mockup.dashboard.transactions;

import com.zenleza.mockup.core.domain.model.common.Transaction;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Both the filter and the returned Single are declared non-null.
 */
public interface TransactionsSource {
    @NotNull
    Single<List<Transaction>> loadTransactions(@NotNull TransactionFilter transactionFilter);
}
