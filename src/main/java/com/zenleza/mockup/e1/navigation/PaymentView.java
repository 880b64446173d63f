/*
 * View contract for the payment screen. Through it the presenter toggles enablement, pushes card
 * and currency lists or single selections, and switches between content and empty states. The
 * card, currency code and direction selections may be null; the wallet and lists may not.
 */
package com.zenleza.mockup.e1.navigation;

import com.zenleza.mockup.core.domain.model.common.Card;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.core.domain.model.common.Wallet;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PaymentView {
    void setEnabled(boolean enabled);

    void showCard(@Nullable Card card);

    void showContent2();

    void showCurrency(@NotNull Wallet wallet);

    void showEmpty2();

    void showItems(@NotNull List<? extends CurrencyCode> list);

    void showList(@NotNull List<Card> list);

    void showStatus(@Nullable CurrencyCode currencyCode);

    void showType(@Nullable TransferDirection transactionType);
}
