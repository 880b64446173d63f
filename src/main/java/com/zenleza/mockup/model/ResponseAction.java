/*
 * The Gson names differ from the constants: REPLACE maps to "ReplaceResponse" in JSON.
 */
package com.zenleza.mockup.model;

import com.google.gson.annotations.SerializedName;

public enum ResponseAction {
    @SerializedName("Submit")
    SUBMIT,
    @SerializedName("ReplaceResponse")
    REPLACE,
    @SerializedName("Cancel")
    CANCEL
}
