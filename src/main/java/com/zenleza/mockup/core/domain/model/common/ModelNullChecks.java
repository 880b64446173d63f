/*
 * Lets callers treat a missing currency code and CurrencyCode.UNKNOWN alike with one call.
 */
package com.zenleza.mockup.core.domain.model.common;

import org.jetbrains.annotations.Nullable;

public final class ModelNullChecks {

    public static final boolean isNullOrUnknown(@Nullable CurrencyCode currencyCode) {
        return currencyCode == null || currencyCode == CurrencyCode.UNKNOWN;
    }

}
