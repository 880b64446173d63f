package com.zenleza.mockup.modules.payments.common.status.invoicecheck;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface AsyncMapper<I, O> {

    /**
     * Implementations must return a non-null Single of O.
     */
    @NotNull
    Single<O> execute(I obj);
}
