package com.zenleza.mockup.cardselection.source;

import com.zenleza.mockup.payment.dto.exchange.ExchangePayload;
import com.zenleza.mockup.redirect.info.WebRedirectInfo;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface CardSource {
    /**
     * Cards are looked up by the whole exchange payload, not by a card id.
     */
    @NotNull
    q_2<WebRedirectInfo> findCardsByRequest(@NotNull ExchangePayload exchangePayload);
}
