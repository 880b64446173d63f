/*
 * A single asynchronous parcel status request for a delivery address. It emits Kotlin's Unit, so
 * only completion or failure carries meaning.
 */
package com.zenleza.mockup.delivery.tracking;

import com.zenleza.mockup.api.card.model.delivery.address.DeliveryAddressRequest;

import kotlin.Unit;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface ParcelRepository {

    @NotNull
    Single<Unit> fetchParcelStatus(@NotNull DeliveryAddressRequest deliveryAddressRequest);
}
