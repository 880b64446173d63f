package com.zenleza.mockup.transfer.freelancer.extcard;

import com.zenleza.mockup.payment.card.model.CardInfo;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface CardInfoRepository {

    /**
     * Card details are looked up from the card number string.
     */
    @NotNull
    q_2<CardInfo> getCardInfo(@NotNull String cardNumber);
}
