/*
 * Deep link target screens. Gson matches each constant to the JSON string in its annotation.
 */
package com.zenleza.mockup.deeplink.model;

import com.google.gson.annotations.SerializedName;

public enum DeepLinkScreen {
    @SerializedName("chat-support") SUPPORT,
    @SerializedName("transaction-detail") TRANSACTION_DETAIL,
    @SerializedName("dashboard") DASHBOARD,
}
