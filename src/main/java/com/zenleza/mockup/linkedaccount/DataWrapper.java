/*
 * Gson envelope whose only field is a nested ServiceData object under the "data" key. Callers
 * reach its values through getData(), which returns null when the key is absent, so that result
 * must be checked before reading from it.
 */
package com.zenleza.mockup.linkedaccount;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class DataWrapper {

    /**
     * Payload under "data": a link to follow, a linked account id and a session id. Each is null
     * when its key is absent.
     */
    public static final class ServiceData {

        @SerializedName("followLink")
        @Nullable
        private String followLink;

        @SerializedName("linkedAccountId")
        @Nullable
        private String linkedAccountId;

        @SerializedName("sessionId")
        @Nullable
        private String sessionId;

        @Nullable
        public final String getFollowLink() {
            return followLink;
        }

        @Nullable
        public final String getLinkedAccountId() {
            return linkedAccountId;
        }

        @Nullable
        public final String getSessionId() {
            return sessionId;
        }
    }

    @SerializedName("data")
    @Nullable
    private ServiceData data;

    @Nullable
    public final ServiceData getData() {
        return data;
    }
}
