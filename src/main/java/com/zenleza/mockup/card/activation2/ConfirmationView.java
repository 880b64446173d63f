/*
 * View contract for a card confirmation step. It extends the base ProgressView2 and reports a
 * CurrencyCode status, success or failure with the card and address, and error messages.
 */
package com.zenleza.mockup.card.activation2;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.core.domain.model.common.AddressInfo;
import com.zenleza.mockup.core.domain.model.common.Card;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

import org.jetbrains.annotations.NotNull;

public interface ConfirmationView extends ProgressView2 {
    void showStatus(@NotNull CurrencyCode status);

    void onConfirmed(@NotNull Card card, @NotNull AddressInfo addressInfo);

    void error(@NotNull String message);

    void onFailed(@NotNull Card card, @NotNull AddressInfo addressInfo);
}
