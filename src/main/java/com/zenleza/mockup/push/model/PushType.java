/*
 * Push notification kinds that Gson reads from the lowercase strings named in each constant's
 * annotation.
 */
package com.zenleza.mockup.push.model;

import com.google.gson.annotations.SerializedName;

public enum PushType {
    @SerializedName("news") NEWS,
    @SerializedName("card_order") CARD_ORDER,
    @SerializedName("registration") REGISTRATION,
    @SerializedName("card_activation") CARD_ACTIVATION,
}
