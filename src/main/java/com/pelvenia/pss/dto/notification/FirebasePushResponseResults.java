/*
 * One entry of a push reply, holding an error string and an id read from the message_id key.
 */
package com.pelvenia.pss.dto.notification;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FirebasePushResponseResults {
    private String error;
    @SerializedName("message_id")
    private String messageId;
}
