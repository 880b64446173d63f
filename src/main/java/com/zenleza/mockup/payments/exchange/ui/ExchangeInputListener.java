/*
 * Callback contract for an exchange amount field: it receives edited text with its format and
 * cursor position, currency switches, and the conversion direction to watch.
 */
package com.zenleza.mockup.payments.exchange.ui;

import android.text.Editable;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

import org.jetbrains.annotations.NotNull;

public interface ExchangeInputListener {
    void onInputChanged(@NotNull Editable text, @NotNull String format, int selectionStart);

    void onCurrencyChanged(@NotNull CurrencyCode currency);

    void setInputListener(@NotNull CurExchangeEditText.Direction direction);
}
