package com.zenleza.mockup.card.activation;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface GeoRepository {

    /**
     * There is only one constant, so an emitted value can only be ACTIVATE_GPS.
     */
    enum GpsAction{
        ACTIVATE_GPS;
    }

    @NotNull
    q_2<GpsAction> activateGps(@NotNull String cardId,
                               @NotNull String cardType);
}
