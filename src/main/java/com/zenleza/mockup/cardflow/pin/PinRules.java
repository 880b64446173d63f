/*
 * Checks operation permission and fee for an operation type and currency. Permission needs both
 * values non-null, while the fee call accepts nulls and may return null.
 */
package com.zenleza.mockup.cardflow.pin;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.cardlimits.OperationType2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PinRules {

    boolean isAllowed(@NotNull OperationType2 action, @NotNull CurrencyCode currencyCode);

    @Nullable
    Double calculateFee(@Nullable OperationType2 action, @Nullable CurrencyCode currencyCode);
}
