/*
 * Contract that fetches OperationLimits for a transaction type string through an RxJava Single.
 */
package com.zenleza.mockup.payments.constraint;

import com.zenleza.mockup.limits.OperationLimits;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface LimitRepository {
    @NotNull
    Single<OperationLimits> findLimitsByType(@NotNull String transactionType);
}
