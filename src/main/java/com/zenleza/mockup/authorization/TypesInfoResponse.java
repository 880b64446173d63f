/*
 * Receives, through Gson, a reply listing types with an enabled flag each; Gson fills the private
 * fields by reflection from the @SerializedName keys, and the getters return them unchanged.
 */
package com.zenleza.mockup.authorization;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TypesInfoResponse {
    @SerializedName("typesInfo")
    @NotNull
    private List<TypeInfo> typesInfo;

    @NotNull
    public final List<TypeInfo> getTypesInfo() {
        return this.typesInfo;
    }

    public static final class TypeInfo {
        @SerializedName("type")
        @NotNull
        private String type;
        @SerializedName("enabled")
        private boolean enabled;

        /**
         * An absent "enabled" key leaves this false, the boolean default.
         */
        public final boolean getEnabled() {
            return this.enabled;
        }

        @NotNull
        public final String getType() {
            return this.type;
        }
    }
}
