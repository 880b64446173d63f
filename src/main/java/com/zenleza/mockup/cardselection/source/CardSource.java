/*
 * Contract that looks up cards for an exchange payload and delivers one WebRedirectInfo through an
 * RxJava Single, which emits once or fails.
 */
package com.zenleza.mockup.cardselection.source;

import com.zenleza.mockup.payment.dto.exchange.ExchangePayload;
import com.zenleza.mockup.redirect.info.WebRedirectInfo;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface CardSource {
    @NotNull
    Single<WebRedirectInfo> findCardsByRequest(@NotNull ExchangePayload exchangePayload);
}
