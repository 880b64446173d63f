package com.zenleza.mockup.more.membership;

import com.zenleza.mockup.account.bank.CurrencyDetails;

import m.c.a.b.b;
import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface MoreDataSource {
    /**
     * Both methods are declared non-null, so implementations must never return null.
     */
    @NotNull
    q_2<CurrencyDetails> observeState();

    @NotNull
    b fetchItems(@NotNull String key, boolean enabled);
}
