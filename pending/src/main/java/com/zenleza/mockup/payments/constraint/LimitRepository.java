package com.zenleza.mockup.payments.constraint;

import com.zenleza.mockup.limits.OperationLimits;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface LimitRepository {
    /**
     * Limits are looked up by a transaction type string, not by an enum.
     */
    @NotNull
    q_2<OperationLimits> findLimitsByType(@NotNull String transactionType);
}
