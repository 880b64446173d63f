package com.zenleza.mockup.modules.payments.common.status.invoicecheck;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface AsyncMapper<I, O> {

    /**
     * Implementations must return a non-null q_2 of O.
     */
    @NotNull
    q_2<O> map(I obj);
}
