package com.zenleza.mockup.dashboard.transactions;

import com.zenleza.mockup.core.domain.model.common.Transaction;

import java.util.List;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Both the filter and the returned q_2 are declared non-null.
 */
public interface TransactionsSource {
    @NotNull
    q_2<List<Transaction>> loadTransactions(@NotNull TransactionFilter transactionFilter);
}
