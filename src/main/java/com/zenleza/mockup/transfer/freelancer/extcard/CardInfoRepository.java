/*
 * Declares a lookup that turns a card number string into card details, delivered as an RxJava
 * Single.
 */
package com.zenleza.mockup.transfer.freelancer.extcard;

import com.zenleza.mockup.payment.card.model.CardInfo;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface CardInfoRepository {

    @NotNull
    Single<CardInfo> getCardInfo(@NotNull String cardNumber);
}
