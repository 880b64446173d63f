/*
 * Two link targets, which Gson reads and writes as "self" and "blank".
 */
package com.zenleza.mockup.model;

import com.google.gson.annotations.SerializedName;

public enum LinkTarget {
    @SerializedName("self")
    SELF,
    @SerializedName("blank")
    BLANK
}
