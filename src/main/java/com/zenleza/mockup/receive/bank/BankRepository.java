package com.zenleza.mockup.receive.bank;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface BankRepository {

    /**
     * Requests requisites for every listed currency at once; results come back through Single.
     */
    @NotNull
    Single<List<CurrencyRequisites>> loadBanks(@NotNull List<? extends CurrencyCode> currenciesCodes);
}
