package com.zenleza.mockup.carddelivery.type;

import m.c.a.b.q_2;

import com.zenleza.mockup.payment.delivery.DeliveryTypesResponse;

import org.jetbrains.annotations.NotNull;

public interface ShippingTrackingSource {
    /**
     * Returns a non-null q_2 of delivery types for the given non-null string.
     */
    @NotNull
    q_2<DeliveryTypesResponse> loadTracking(@NotNull String str);
}
