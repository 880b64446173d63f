/*
 * Gson request body built in one step; the id passed to the constructor is sent under the JSON key
 * "confirmation".
 */
package com.zenleza.mockup.payment.dto;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class IdRequest {

    @SerializedName("confirmation")
    @Nullable
    private String confirmation;

    public IdRequest(@Nullable String id) {
        this.confirmation = id;
    }
}
