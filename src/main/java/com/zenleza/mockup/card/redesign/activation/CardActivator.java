/*
 * Declares a single Completable operation that activates a card from its identifier and CVV.
 */
package com.zenleza.mockup.card.redesign.activation;

import org.jetbrains.annotations.NotNull;

public interface CardActivator {
    @NotNull
    io.reactivex.rxjava3.core.Completable activateCard(@NotNull String cardId, @NotNull String cvv);
}
