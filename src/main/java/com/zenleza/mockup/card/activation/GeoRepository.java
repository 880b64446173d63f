/*
 * Declares an asynchronous GPS activation for a card, identified by its id and type, that emits a
 * single GpsAction result.
 */
package com.zenleza.mockup.card.activation;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface GeoRepository {

    enum GpsAction{
        ACTIVATE_GPS;
    }

    @NotNull
    Single<GpsAction> activateGps(@NotNull String cardId,
                               @NotNull String cardType);
}
