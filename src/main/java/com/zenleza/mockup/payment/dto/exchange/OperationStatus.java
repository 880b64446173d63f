/*
 * Three operation statuses whose constant names and JSON names are the same: Pending, Completed,
 * Failed.
 */
package com.zenleza.mockup.payment.dto.exchange;

import com.google.gson.annotations.SerializedName;

public enum OperationStatus {

    @SerializedName("Pending")
    Pending,

    @SerializedName("Completed")
    Completed,

    @SerializedName("Failed")
    Failed
}
