/*
 * Gson target for a push reply: success, failure and canonical_ids counts plus a list of
 * FirebasePushResponseResults.
 */
package com.pelvenia.pss.dto.notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FirebasePushResponse implements NotificationResponse {
    @SerializedName("canonical_ids")
    private int canonicalIds;
    private int failure;
    private List<FirebasePushResponseResults> results;
    private int success;
}
