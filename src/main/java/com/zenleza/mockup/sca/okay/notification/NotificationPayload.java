/*
 * Gson model of a notification payload: a data section with session and tenant ids, and an
 * optional transientData section carrying a user id.
 */
package com.zenleza.mockup.sca.okay.notification;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotificationPayload {

    @SerializedName("data")
    @NotNull
    private NotificationData data;

    @SerializedName("transientData")
    @Nullable
    private TransientData transientData;

    public final static class TransientData {
        @SerializedName("userId")
        @Nullable
        private String userId;

        @Nullable
        public final String getUserId() {
            return userId;
        }
    }

    public final static class NotificationData {

        /**
         * Gson leaves a primitive long at 0 when the JSON omits its key, so a missing sessionId
         * reads as 0 rather than null.
         */
        @SerializedName("sessionId")
        private long sessionId;

        @SerializedName("tenantId")
        private long tenantId;

        public final long getSessionId() {
            return sessionId;
        }

    }

    @NotNull
    public final NotificationData getData() {
        return data;
    }

    /**
     * This is null when transientData is absent from the JSON, so check it before reading the user
     * id.
     */
    @Nullable
    public final TransientData getTransientData() {
        return transientData;
    }
}
