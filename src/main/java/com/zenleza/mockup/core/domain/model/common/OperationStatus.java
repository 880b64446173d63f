/*
 * Maps operation statuses from JSON, and toString stays the default, giving COMPLETED rather than
 * Completed.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

public enum OperationStatus {
    @SerializedName("Created") CREATED,
    @SerializedName("Pending") PENDING,
    @SerializedName("Waiting") WAITING,
    @SerializedName("Completed") COMPLETED,
    @SerializedName("Rejected") REJECTED,
    @SerializedName("Refunded") REFUNDED
}
