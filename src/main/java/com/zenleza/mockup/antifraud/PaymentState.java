/*
 * Status values of a payment; Gson maps capitalized JSON strings such as "Pending" to these
 * constants.
 */
package com.zenleza.mockup.antifraud;

import com.google.gson.annotations.SerializedName;

public enum PaymentState {
    @SerializedName("New")
    NEW,
    @SerializedName("Pending")
    PENDING,
    @SerializedName("Completed")
    COMPLETED,
    @SerializedName("Failed")
    FAILED,
    @SerializedName("Processing")
    PROCESSING;
}
