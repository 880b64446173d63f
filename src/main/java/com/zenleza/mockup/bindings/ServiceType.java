/*
 * Gson reads and writes these constants as "AIS", "PIS" and "CBPII"; any other string reads as
 * null.
 */
package com.zenleza.mockup.bindings;

import com.google.gson.annotations.SerializedName;

public enum ServiceType {
    @SerializedName("AIS") AIS,
    @SerializedName("PIS") PIS,
    @SerializedName("CBPII") CBPII
}
