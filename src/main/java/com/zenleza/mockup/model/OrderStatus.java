/*
 * Five order states. Gson matches them to JSON by the capitalised @SerializedName strings, not by
 * the constant names.
 */
package com.zenleza.mockup.model;

import com.google.gson.annotations.SerializedName;

public enum OrderStatus {
    @SerializedName("New")
    NEW,
    @SerializedName("Pending")
    PENDING,
    @SerializedName("Confirmed")
    CONFIRMED,
    @SerializedName("Rejected")
    REJECTED,
    @SerializedName("Suspended")
    SUSPENDED
}
