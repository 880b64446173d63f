package com.zenleza.mockup.carddelivery.type;

import io.reactivex.rxjava3.core.Single;

import com.zenleza.mockup.payment.delivery.DeliveryTypesResponse;

import org.jetbrains.annotations.NotNull;

public interface ShippingTrackingSource {
    /**
     * Returns a non-null Single of delivery types for the given non-null string.
     */
    @NotNull
    Single<DeliveryTypesResponse> loadTracking(@NotNull String str);
}
