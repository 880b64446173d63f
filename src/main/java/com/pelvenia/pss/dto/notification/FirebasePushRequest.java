/*
 * Push request body for Gson, where SerializedName writes messageRecipient, timeToMessageLive and
 * collapseKey under the keys to, time_to_live and collapse_key.
 */
package com.pelvenia.pss.dto.notification;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FirebasePushRequest implements NotificationRequest {
    @SerializedName("to")
    private String messageRecipient;
    @SerializedName("time_to_live")
    private int timeToMessageLive;
    @SerializedName("collapse_key")
    private String collapseKey;
    private String priority;
    /**
     * Payload sent as the data key, wrapping the notification with its type.
     */
    private NotificationWrapper data;
    private FirebasePushRequestNotification notification;
}
