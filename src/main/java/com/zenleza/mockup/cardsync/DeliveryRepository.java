/*
 * Two asynchronous lookups, each emitting a single CardResult: one is keyed by a card number plus
 * a CardOrderRequest, the other by CardOrderParams alone.
 */
package com.zenleza.mockup.cardsync;

import com.zenleza.mockup.payment.delivery.CardOrderParams;
import com.zenleza.mockup.api.card.model.issue.order.CardOrderRequest;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface DeliveryRepository {

    @NotNull
    Single<CardResult> fetchDeliveryByNumber(@NotNull String cardNumber,
                                          @NotNull CardOrderRequest cardOrderRequest);

    @NotNull
    Single<CardResult> fetchDeliveryByRequest(@NotNull CardOrderParams cardOrderParams);
}
