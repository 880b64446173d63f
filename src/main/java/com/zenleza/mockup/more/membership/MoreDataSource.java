/*
 * Declares a reactive source: a Single yielding one CurrencyDetails, and a Completable fetch
 * taking a string key and a flag.
 */
package com.zenleza.mockup.more.membership;

import com.zenleza.mockup.account.bank.CurrencyDetails;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface MoreDataSource {
    @NotNull
    Single<CurrencyDetails> observeState();

    @NotNull
    Completable fetchItems(@NotNull String key, boolean enabled);
}
