package com.zenleza.mockup.transfer;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.antifraud.PaymentProvider;

import org.jetbrains.annotations.Nullable;

/**
 * Every getter is nullable, so consumers must cope with any field being unset, including rate and
 * reference.
 */
public interface TransferDetails {

    @Nullable
    CurrencyCode getAmount();

    @Nullable
    CurrencyCode getFee();

    @Nullable
    PaymentProvider getSource();

    @Nullable
    Object getExtra();

    @Nullable
    PaymentProvider getTarget();

    @Nullable
    Double getRate();

    @Nullable
    String getReference();
}
