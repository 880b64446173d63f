/*
 * Declares card settings operations, each returning an RxJava Single or Completable that callers
 * subscribe to for the result. They cover blocking a card, checking whether blocking is allowed,
 * and fetching the card's label, number and status text.
 */
package com.zenleza.mockup.card.redesign.settings;

import com.zenleza.mockup.core.domain.model.common.Card;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface CardSettingsRepository {
    @NotNull
    io.reactivex.rxjava3.core.Completable blockCard(@NotNull Card card);

    /**
     * Unlike the other lookups, this one also takes a currency along with the card.
     */
    @NotNull
    Single<String> getCardLabel(@NotNull Card card, @NotNull String currency);

    @NotNull
    Single<String> getCardNumber(@NotNull Card card);

    @NotNull
    Single<String> getStatusText(@NotNull Card card);

    @NotNull
    Single<Boolean> isBlockAllowed(@NotNull Card card);
}
