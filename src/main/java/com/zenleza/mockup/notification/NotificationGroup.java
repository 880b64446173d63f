/*
 * Lists the notification groups Gson reads from and writes to JSON. Each constant's wire name
 * equals its Java name, and an unrecognized string reads as null.
 */
package com.zenleza.mockup.notification;

import com.google.gson.annotations.SerializedName;

public enum  NotificationGroup {
    @SerializedName("IncomingPurseTransfer")
    IncomingPurseTransfer,
    @SerializedName("OutgoingPurseTransfer")
    OutgoingPurseTransfer,
    @SerializedName("CardOperation")
    CardOperation,
    @SerializedName("Tickets")
    Tickets,
    @SerializedName("News")
    News,
    @SerializedName("Merchant")
    Merchant,
}
