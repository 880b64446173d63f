/*
 * Two transfer directions, read and written by Gson as In and Out.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

public enum TransferDirection {
    @SerializedName("In")
    IN,
    @SerializedName("Out")
    OUT
}
