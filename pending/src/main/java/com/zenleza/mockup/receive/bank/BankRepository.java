package com.zenleza.mockup.receive.bank;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

import java.util.List;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface BankRepository {

    /**
     * Requests requisites for every listed currency at once; results come back through q_2.
     */
    @NotNull
    q_2<List<CurrencyRequisites>> loadBanks(@NotNull List<? extends CurrencyCode> currenciesCodes);
}
