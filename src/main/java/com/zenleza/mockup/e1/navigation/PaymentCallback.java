/*
 * Callback contract for hiding progress and for pushing a card, wallet, currency code and transfer
 * direction to a payment screen; every show argument may be null.
 */
package com.zenleza.mockup.e1.navigation;

import com.zenleza.mockup.core.domain.model.common.Card;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.core.domain.model.common.Wallet;

import org.jetbrains.annotations.Nullable;

public interface PaymentCallback {
    void hideProgress();

    void showAccount(@Nullable Card card);

    void showAmount(@Nullable Wallet wallet);

    void showInfo(@Nullable CurrencyCode status);

    void showState(@Nullable TransferDirection state);
}
