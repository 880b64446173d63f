/*
 * Document states Gson reads from "New", "Draft" and "WaitingForUserChanges"; SENT has no
 * @SerializedName, so Gson uses the string "SENT".
 */
package com.zenleza.mockup.payment.enrollment.document;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum DocumentStatus {
    @SerializedName("New")
    NEW,
    @SerializedName("Draft")
    DRAFT,
    @SerializedName("WaitingForUserChanges")
    WAITING_FOR_USER_CHANGES,
    @Expose
    SENT;

}
